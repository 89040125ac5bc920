package com.galsarel.fuxiaotu.fragment;

import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ToastUtils;

/**
 * Reward callback for WithdrawFragment. It reports the action with the close type and message only
 * after onReward has set adRewarded. Otherwise it only shows a toast.
 */
public class WithdrawReportListener implements AdManager.AdCallback {
    public final ReportBean report;
    public final WithdrawFragment fragment;

    public WithdrawReportListener(WithdrawFragment withdrawFragment, ReportBean reportBean) {
        this.fragment = withdrawFragment;
        this.report = reportBean;
    }

    @Override
    public void onFailed() {
        ToastUtils.showToast("广告点太快咯，请过一会再试");
    }

    @Override
    public void onClose(String type, String msg) {
        if (fragment.adRewarded) {
            fragment.presenter.ReportAction(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction",
                    RequestParams.getActionParams(report.getActionType(),
                            type,
                            msg));
        } else {
            ToastUtils.showToast("奖励领取失败，请重试");
        }
    }

    @Override
    public void onReward() {
        fragment.adRewarded = true;
    }
}
