package com.galsarel.fuxiaotu.mvp.Contrant;

import com.galsarel.fuxiaotu.entry.DrawCashBean;
import com.galsarel.fuxiaotu.entry.DrawPhoneBean;
import com.galsarel.fuxiaotu.entry.GetAliPayBean;
import com.galsarel.fuxiaotu.entry.GetWechatBean;
import com.galsarel.fuxiaotu.entry.RedemptionRecordRollBean;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.TenBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.entry.WithdrawSuccessBean;
import com.galsarel.fuxiaotu.entry.WithdrawTaskBean;

import java.util.List;

/**
 * The withdraw page (WithdrawFragment): tiers and their conditions, the withdraw task, the ten-yuan
 * challenge, the cash lottery, the piggy bank and binding a WeChat or Alipay account.
 */
public interface WithdrawContract {
    interface IV {
        void GetWithdrawDataSuccess(WithdrawBean bean);

        void GetWithdrawTaskSuccess(WithdrawTaskBean bean);

        /** The task/v2 answer held no task: every withdraw task is done. */
        void GetEmptyWithdrawTask();

        void GetUserInfoSuccess(UserInfoBean bean);

        void GetDrawCashDataSuccess(DrawCashBean bean);

        void GetTenDataSuccess(TenBean bean);

        void GetRecordDataSuccess(List<RedemptionRecordRollBean> data);

        void ReportActionSuccess(ReportBean bean);

        void WithdrawSuccess(WithdrawSuccessBean bean);

        /** code: the server's failure code ("20031": the tier's conditions are not met). */
        void WithdrawFailure(String msg, String code);

        void WithdrawTenSuccess();

        void DrawSuccess(DrawPhoneBean bean);

        void DrawFailure(String msg);

        void DrawPiggySuccess();

        void GetWechatDataSuccess(GetWechatBean bean);

        /** scene: why the WeChat authorization config could not be had. */
        void GetWechatDataFailure(String scene);

        void GetAliDataSuccess(GetAliPayBean bean);

        void BindAccountSuccess(String msg);

        void BindFailure(String msg);

        void HttpFailure(String msg);
    }
}
