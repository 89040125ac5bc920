/*
 * Sends each presenter request as a JSON POST of its parameter map, decodes the reply as a
 * BaseResponse envelope around the caller's data type, and hands the result to an HttpCallback on
 * the main thread. Transport errors, non-2xx statuses, and empty or unparsable bodies all end in
 * onFailure with NETWORK_ERROR. A parsed envelope whose code is not SUCCESS ends in onFailure with
 * its own msg and code as text.
 */
package com.galsarel.fuxiaotu.mvp.base;

import android.os.Handler;
import android.os.Looper;

import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The presenters' network layer: posts a RequestParams body as JSON, reads the BaseResponse envelope and
 * calls back on the main thread.
 */
public class HttpClient {
    public static final String NETWORK_ERROR = "-1";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * One client is shared by all requests, with 10 seconds to connect and 15 seconds to read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Built on the main looper, so every callback, success or failure, runs on the UI thread
     * whichever OkHttp thread finished the call.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void post(String url, Map<String, Object> params, Class<T> dataType, HttpCallback<T> callback) {
        // The cast picks the Type overload; without it this call would resolve back to this same
        // method and recurse forever.
        post(url, params, (Type) dataType, callback);
    }

    public static <T> void post(String url, Map<String, Object> params, Type dataType, HttpCallback<T> callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, JsonUtils.toJson(params)))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.error("HttpClient", url + " " + e);
                MAIN.post(() -> callback.onFailure("网络异常，请稍后重试", NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                BaseResponse<T> answer;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    // Builds BaseResponse<dataType> so Gson fills data with the caller's type,
                    // e.g. a List<RedemptionRecordRollBean> when the Type comes from a TypeToken.
                    Type envelope = TypeToken.getParameterized(BaseResponse.class, dataType).getType();
                    answer = JsonUtils.getGson().fromJson(body.string(), envelope);
                    // Gson turns an empty body into null rather than throwing, so that case is
                    // made a failure here.
                    if (answer == null) throw new IOException("empty answer");
                } catch (IOException | JsonParseException e) {
                    // Parse errors are wrapped so they take the same logged network-error path as
                    // transport failures and report NETWORK_ERROR.
                    onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
                    return;
                }
                MAIN.post(() -> {
                    if (answer.isSuccess()) {
                        // data may be null on a success envelope; CollectPresenter.GetData and
                        // WithdrawPresenter.GetWithdrawTask treat that null as a case of its own.
                        callback.onSuccess(answer.getData());
                    } else {
                        callback.onFailure(answer.getMsg(), String.valueOf(answer.getCode()));
                    }
                });
            }
        });
    }
}
