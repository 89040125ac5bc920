package com.galsarel.fuxiaotu.mvp.base;

/**
 * The outcome of one HttpClient request, delivered on the main thread.
 */
public interface HttpCallback<T> {
    void onSuccess(T data);

    /** code: the envelope's code as text, or HttpClient.NETWORK_ERROR when no answer was read. */
    void onFailure(String msg, String code);
}
