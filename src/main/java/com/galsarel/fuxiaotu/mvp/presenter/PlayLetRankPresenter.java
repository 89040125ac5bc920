/*
 * Requests the ranking lists and decodes the whole payload into SearchRecommendAllBean, reading
 * total alongside it. Failures are shown as a toast and never reach the view.
 */
package com.galsarel.fuxiaotu.mvp.presenter;

import com.galsarel.fuxiaotu.entry.SearchRecommendAllBean;
import com.galsarel.fuxiaotu.mvp.Contrant.PlayLetRankContract;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Asks for the three ranking lists; the answer is {wordOfMouth, popular, hotSearch, total}.
 */
public class PlayLetRankPresenter {
    private final PlayLetRankContract.IV view;

    public PlayLetRankPresenter(PlayLetRankContract.IV view) {
        this.view = view;
    }

    public void GetData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, JsonObject.class, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The same JsonObject is read twice: Gson maps its list members onto the bean,
                // while total is read directly and defaults to 0 when absent.
                view.GetRecommendDataSuccess(JsonUtils.getGson().fromJson(data, SearchRecommendAllBean.class),
                        data.has("total") ? data.get("total").getAsInt() : 0);
            }

            @Override
            public void onFailure(String msg, String code) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
