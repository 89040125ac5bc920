/*
 * Sends the card page's eight requests through HttpClient and routes each success to its
 * CollectContract.IV callback. The private Callback base class gives all of them one failure path:
 * HttpFailure with the server or network message. GetData splits a success into two cases: a null
 * payload means the user has no round and calls NoActive, and anything else is the round's detail.
 * Requests whose answer carries nothing the view needs decode it as Object and ignore it.
 */
package com.galsarel.fuxiaotu.mvp.presenter;

import com.galsarel.fuxiaotu.entry.CollectBean;
import com.galsarel.fuxiaotu.entry.OpenBoxBean;
import com.galsarel.fuxiaotu.mvp.Contrant.CollectContract;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;

import java.util.Map;

/**
 * The card page's requests. The detail answers no data when the user has no round yet (NoActive);
 * every failure goes to HttpFailure.
 */
public class CollectPresenter {
    private final CollectContract.IV view;

    public CollectPresenter(CollectContract.IV view) {
        this.view = view;
    }

    public void GetData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, CollectBean.class, new Callback<CollectBean>() {
            @Override
            public void onSuccess(CollectBean data) {
                // The server signals "no round" with a success envelope holding null data, not
                // with an error code; a real failure still goes to HttpFailure.
                if (data == null) {
                    view.NoActive();
                } else {
                    view.GetDataSuccess(data);
                }
            }
        });
    }

    public void CreateActive(String url, Map<String, Object> params) {
        HttpClient.post(url, params, String.class, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                view.CreateActiveSuccess(data);
            }
        });
    }

    public void CancelActive(String url, Map<String, Object> params) {
        // With Object as the data type, any payload is decoded loosely and thrown away; only the
        // fact of success reaches the view.
        HttpClient.post(url, params, Object.class, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.CancelActiveSuccess();
            }
        });
    }

    public void GetCard(String url, Map<String, Object> params) {
        // Decoded as String, so a JSON number such as 3 reaches GetCardSuccess as the text "3".
        HttpClient.post(url, params, String.class, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                view.GetCardSuccess(data);
            }
        });
    }

    public void ExchangeCard(String url, Map<String, Object> params) {
        HttpClient.post(url, params, Object.class, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.ExchangeCardSuccess();
            }
        });
    }

    public void Charge(String url, Map<String, Object> params) {
        HttpClient.post(url, params, String.class, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                view.ChargeSuccess(data);
            }
        });
    }

    public void VideoReport(String url, Map<String, Object> params) {
        HttpClient.post(url, params, Object.class, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.VideoReportSuccess();
            }
        });
    }

    public void OpenGiftBox(String url, Map<String, Object> params) {
        HttpClient.post(url, params, OpenBoxBean.class, new Callback<OpenBoxBean>() {
            @Override
            public void onSuccess(OpenBoxBean data) {
                view.OpenGiftBoxSuccess(data);
            }
        });
    }

    /** Every request's failure is shown the same way. */
    private abstract class Callback<T> implements HttpCallback<T> {
        /**
         * Callback is abstract and non-static: each request supplies only onSuccess, and this
         * shared onFailure reaches the enclosing presenter's view.
         */
        @Override
        public void onFailure(String msg, String code) {
            view.HttpFailure(msg);
        }
    }
}
