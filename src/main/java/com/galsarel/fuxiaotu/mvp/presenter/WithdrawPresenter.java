/*
 * Sends the withdraw page's fourteen requests through HttpClient and routes each decoded answer to
 * its WithdrawContract.IV callback. Four requests (Withdraw, DrawCash, GetWechatData and
 * BindAccount) implement HttpCallback directly, so their failures reach dedicated callbacks. The
 * rest extend the private Callback base, whose onFailure sends the message to HttpFailure. Only
 * Withdraw passes on the server's failure code, which lets the view tell unmet tier conditions
 * from other refusals. GetWithdrawTask is the one request that splits a success: a null payload
 * means no task is left.
 */
package com.galsarel.fuxiaotu.mvp.presenter;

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
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * The withdraw page's requests. The withdrawal, the lottery draw, the WeChat config and the account
 * binding report their failures to their own callbacks; every other failure goes to HttpFailure.
 */
public class WithdrawPresenter {
    /**
     * Every callback arrives on the main thread because HttpClient posts it there, so the view may
     * update its widgets directly.
     */
    private final WithdrawContract.IV view;

    public WithdrawPresenter(WithdrawContract.IV view) {
        this.view = view;
    }

    public void GetWithdrawData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, WithdrawBean.class, new Callback<WithdrawBean>() {
            @Override
            public void onSuccess(WithdrawBean data) {
                view.GetWithdrawDataSuccess(data);
            }
        });
    }

    public void GetWithdrawTask(String url, Map<String, Object> params) {
        HttpClient.post(url, params, WithdrawTaskBean.class, new Callback<WithdrawTaskBean>() {
            @Override
            public void onSuccess(WithdrawTaskBean data) {
                // A success with null data, not an error code, means every withdraw task is done,
                // so the view gets GetEmptyWithdrawTask instead of a null bean.
                if (data == null) {
                    view.GetEmptyWithdrawTask();
                } else {
                    view.GetWithdrawTaskSuccess(data);
                }
            }
        });
    }

    public void GetUserInfo(String url, Map<String, Object> params) {
        HttpClient.post(url, params, UserInfoBean.class, new Callback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean data) {
                view.GetUserInfoSuccess(data);
            }
        });
    }

    public void GetDrawCashData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, DrawCashBean.class, new Callback<DrawCashBean>() {
            @Override
            public void onSuccess(DrawCashBean data) {
                view.GetDrawCashDataSuccess(data);
            }
        });
    }

    public void GetTenData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, TenBean.class, new Callback<TenBean>() {
            @Override
            public void onSuccess(TenBean data) {
                view.GetTenDataSuccess(data);
            }
        });
    }

    public void GetRecordData(String url, Map<String, Object> params) {
        // A list payload needs the Type overload of post: the TypeToken subclass keeps
        // List<RedemptionRecordRollBean> so that HttpClient can wrap it in BaseResponse for Gson.
        HttpClient.post(url, params, new TypeToken<List<RedemptionRecordRollBean>>() {
        }.getType(), new Callback<List<RedemptionRecordRollBean>>() {
            @Override
            public void onSuccess(List<RedemptionRecordRollBean> data) {
                view.GetRecordDataSuccess(data);
            }
        });
    }

    public void ReportAction(String url, Map<String, Object> params) {
        HttpClient.post(url, params, ReportBean.class, new Callback<ReportBean>() {
            @Override
            public void onSuccess(ReportBean data) {
                view.ReportActionSuccess(data);
            }
        });
    }

    public void Withdraw(String url, Map<String, Object> params) {
        HttpClient.post(url, params, WithdrawSuccessBean.class, new HttpCallback<WithdrawSuccessBean>() {
            @Override
            public void onSuccess(WithdrawSuccessBean data) {
                view.WithdrawSuccess(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                // The code is kept here: for example "20031" when the tier's conditions are not
                // met, or "-1" (NETWORK_ERROR) when no answer was read.
                view.WithdrawFailure(msg, code);
            }
        });
    }

    public void WithdrawTen(String url, Map<String, Object> params) {
        // With Object as the data type, the payload is decoded loosely and ignored; success alone
        // triggers WithdrawTenSuccess.
        HttpClient.post(url, params, Object.class, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.WithdrawTenSuccess();
            }
        });
    }

    public void DrawCash(String url, Map<String, Object> params) {
        HttpClient.post(url, params, DrawPhoneBean.class, new HttpCallback<DrawPhoneBean>() {
            @Override
            public void onSuccess(DrawPhoneBean data) {
                view.DrawSuccess(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                // Lottery failures go to DrawFailure with the message only, so the view can handle
                // a failed draw apart from other errors.
                view.DrawFailure(msg);
            }
        });
    }

    public void DrawPiggy(String url, Map<String, Object> params) {
        HttpClient.post(url, params, Object.class, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.DrawPiggySuccess();
            }
        });
    }

    public void GetWechatData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, GetWechatBean.class, new HttpCallback<GetWechatBean>() {
            @Override
            public void onSuccess(GetWechatBean data) {
                view.GetWechatDataSuccess(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                // The failure message is passed on as the scene argument of GetWechatDataFailure.
                view.GetWechatDataFailure(msg);
            }
        });
    }

    public void GetAliData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, GetAliPayBean.class, new Callback<GetAliPayBean>() {
            @Override
            public void onSuccess(GetAliPayBean data) {
                view.GetAliDataSuccess(data);
            }
        });
    }

    public void BindAccount(String url, Map<String, Object> params) {
        // Decoded as String: a success payload is handed to BindAccountSuccess as its message,
        // while a refusal's msg goes to BindFailure.
        HttpClient.post(url, params, String.class, new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                view.BindAccountSuccess(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                view.BindFailure(msg);
            }
        });
    }

    /** The failure of the requests without a failure callback of their own. */
    private abstract class Callback<T> implements HttpCallback<T> {
        /**
         * Callback is non-static so this shared onFailure can reach the presenter's view;
         * subclasses supply only onSuccess.
         */
        @Override
        public void onFailure(String msg, String code) {
            view.HttpFailure(msg);
        }
    }
}
