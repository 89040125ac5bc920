package com.galsarel.fuxiaotu.util;

import android.content.Context;

/**
 * The status bar height, for pages that draw under it.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
