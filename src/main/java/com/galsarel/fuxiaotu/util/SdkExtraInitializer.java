package com.galsarel.fuxiaotu.util;

import android.content.Context;

/**
 * Starts the extra SDKs that follow the main ad SDK's start (AdManager). They are stand-ins on this
 * build that need no set-up, so it only logs the start.
 */
public class SdkExtraInitializer {
    public static void init(Context context) {
        LogUtils.log("SdkExtraInitializer", "extra SDKs started");
    }
}
