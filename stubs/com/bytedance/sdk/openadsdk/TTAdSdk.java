// Stand-in for the Pangle (CSJ/GroMore) ad SDK entry point: init checks the config, start reports on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static boolean initialized;
    private static boolean ready;

    public static boolean init(Context context, TTAdConfig config) {
        initialized = context != null && config != null && !TextUtils.isEmpty(config.appId);
        return initialized;
    }

    /**
     * In this stub start only checks the init result and fails with a fixed code 4000, whereas the
     * SDK does its setup before reporting.
     */
    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                callback.fail(4000, "sdk is not initialized");
                return;
            }
            ready = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
