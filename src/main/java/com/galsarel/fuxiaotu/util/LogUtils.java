/*
 * Thin wrappers over Android Log at info and error level. The one-argument forms use the app tag.
 */
package com.galsarel.fuxiaotu.util;

import android.util.Log;

/**
 * Logcat output under the app's tag.
 */
public class LogUtils {
    private static final String TAG = "fuxiaotu";

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }
}
