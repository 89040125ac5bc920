/*
 * Relays the quiz page's three requests (a page of questions, the progress hints and the reward
 * report) to HttpClient. Each decoded answer goes to the matching AnswerContract.IV callback. All
 * three send any failure to HttpFailure with the message only.
 */
package com.galsarel.fuxiaotu.mvp.presenter;

import com.galsarel.fuxiaotu.entry.AnswerBean;
import com.galsarel.fuxiaotu.entry.ProcessBean;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.mvp.Contrant.AnswerContract;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;

import java.util.Map;

/**
 * Loads the idiom questions page by page, the progress-to-cash hints, and reports a right answer.
 */
public class AnswerPresenter {
    /**
     * The view receives every callback on the main thread, because HttpClient posts them there.
     */
    private final AnswerContract.IV view;

    public AnswerPresenter(AnswerContract.IV view) {
        this.view = view;
    }

    /**
     * The caller supplies the full url and the parameter map; both are sent unchanged.
     */
    public void GetData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, AnswerBean.class, new HttpCallback<AnswerBean>() {
            @Override
            public void onSuccess(AnswerBean data) {
                view.GetDataSuccess(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                // The failure code, NETWORK_ERROR included, is not passed on, so the view cannot
                // tell a network error from a server refusal.
                view.HttpFailure(msg);
            }
        });
    }

    public void GetProcess(String url, Map<String, Object> params) {
        HttpClient.post(url, params, ProcessBean.class, new HttpCallback<ProcessBean>() {
            @Override
            public void onSuccess(ProcessBean data) {
                view.GetProcessSuccess(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                view.HttpFailure(msg);
            }
        });
    }

    public void ReportAction(String url, Map<String, Object> params) {
        HttpClient.post(url, params, ReportBean.class, new HttpCallback<ReportBean>() {
            @Override
            public void onSuccess(ReportBean data) {
                view.ReportActionSuccess(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                view.HttpFailure(msg);
            }
        });
    }
}
