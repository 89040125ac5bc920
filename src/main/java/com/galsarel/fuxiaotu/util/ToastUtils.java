/*
 * Shows a short toast with the application context. Calls made off the main thread are posted to
 * the main looper, where the same method runs again on the main thread.
 */
package com.galsarel.fuxiaotu.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galsarel.fuxiaotu.app.MvpApplication;

/**
 * Short toasts from any thread.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MvpApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // The re-posted call runs on the main looper, so it takes the first branch and shows
            // the toast.
            new Handler(Looper.getMainLooper()).post(() -> showToast(msg));
        }
    }
}
