/*
 * Sends the draw-video page's reward report through HttpClient. It passes the ReportBean to the
 * view, or only the failure message to HttpFailure.
 */
package com.galsarel.fuxiaotu.mvp.presenter;

import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.mvp.Contrant.DpVideoContract;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;

import java.util.Map;

/**
 * Reports a rewarded action of the draw-video page.
 */
public class DpVideoPresenter {
    private final DpVideoContract.IV view;

    public DpVideoPresenter(DpVideoContract.IV view) {
        this.view = view;
    }

    public void ReportAction(String url, Map<String, Object> params) {
        HttpClient.post(url, params, ReportBean.class, new HttpCallback<ReportBean>() {
            @Override
            public void onSuccess(ReportBean data) {
                view.ReportActionSuccess(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                // The failure code is dropped, so a network error and a refused report reach the
                // view the same way.
                view.HttpFailure(msg);
            }
        });
    }
}
