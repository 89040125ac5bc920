/*
 * Requests one page of home dramas and pulls the records array out of the raw JsonObject payload
 * as MainPlayletBean objects. It passes that list, with the total, to the view; failures only show
 * a toast.
 */
package com.galsarel.fuxiaotu.mvp.presenter;

import com.galsarel.fuxiaotu.entry.MainPlayletBean;
import com.galsarel.fuxiaotu.mvp.Contrant.SelectedContract;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Asks for one page of dramas; the answer is {records, total}.
 */
public class SelectedDramaPresenter {
    private final SelectedContract.IV view;

    public SelectedDramaPresenter(SelectedContract.IV view) {
        this.view = view;
    }

    public void GetData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, JsonObject.class, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The TypeToken subclass carries List<MainPlayletBean> to Gson, which would
                // otherwise build untyped maps for the elements.
                List<MainPlayletBean> records = JsonUtils.getGson().fromJson(data.get("records"),
                        new TypeToken<List<MainPlayletBean>>() {
                        }.getType());
                view.GetDataSuccess(records, data.get("total").getAsInt());
            }

            @Override
            public void onFailure(String msg, String code) {
                // The view is not told of the failure; the toast is the only report of it.
                ToastUtils.showToast(msg);
            }
        });
    }
}
