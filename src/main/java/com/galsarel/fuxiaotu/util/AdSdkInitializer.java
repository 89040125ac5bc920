package com.galsarel.fuxiaotu.util;

import android.content.Context;

/**
 * Starts the ad networks that follow the main ad SDK's start (AdManager). The networks on this build are
 * stand-ins that need no set-up, so it only logs the start.
 */
public class AdSdkInitializer {
    public static void init(Context context) {
        LogUtils.log("AdSdkInitializer", "ad networks started");
    }
}
