/*
 * Requests favourites and history pages as raw JsonObject payloads, then splits each into its list
 * and count with the records and total helpers before calling the view. Deleting favourites only
 * signals success. Unlike the card and withdraw presenters, failures never reach the view; each
 * shows its message as a toast.
 */
package com.galsarel.fuxiaotu.mvp.presenter;

import com.galsarel.fuxiaotu.entry.HistoryDramaBean;
import com.galsarel.fuxiaotu.entry.MyFavoriteBean;
import com.galsarel.fuxiaotu.mvp.Contrant.MyFavoriteContract;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Asks for a page of favourites or history (answer {records, total}) and deletes favourites.
 */
public class MyFavoritePresenter {
    private final MyFavoriteContract.IV view;

    public MyFavoritePresenter(MyFavoriteContract.IV view) {
        this.view = view;
    }

    public void GetFavoriteData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, JsonObject.class, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                // The anonymous TypeToken subclass keeps the element type at run time, so Gson
                // builds MyFavoriteBean objects rather than generic maps.
                List<MyFavoriteBean> list = records(data, new TypeToken<List<MyFavoriteBean>>() {
                }.getType());
                view.GetFavoriteDataSuccess(list, total(data));
            }

            @Override
            public void onFailure(String msg, String code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void GetHistoryData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, JsonObject.class, new HttpCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                List<HistoryDramaBean> list = records(data, new TypeToken<List<HistoryDramaBean>>() {
                }.getType());
                view.GetHistoryDataSuccess(list, total(data));
            }

            @Override
            public void onFailure(String msg, String code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void DeleteFavoriteData(String url, Map<String, Object> params) {
        HttpClient.post(url, params, Object.class, new HttpCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                view.DeleteFavoriteDataSuccess();
            }

            @Override
            public void onFailure(String msg, String code) {
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * Decodes only the records member into the given list type. If records is absent, data.get
     * returns null and Gson yields null, not an empty list.
     */
    private static <T> List<T> records(JsonObject data, Type type) {
        return JsonUtils.getGson().fromJson(data.get("records"), type);
    }

    private static int total(JsonObject data) {
        // A missing total counts as 0, so {records: []} alone gives total 0.
        return data.has("total") ? data.get("total").getAsInt() : 0;
    }
}
