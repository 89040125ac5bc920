/*
 * Screen metrics in pixels and unrounded dp. The status-bar height is taken from StatusBarUtils.
 */
package com.galsarel.fuxiaotu.util;

import android.content.Context;

/**
 * Screen metrics for the splash ad's size (AdManager).
 */
public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static float getScreenWidthDp(Context context) {
        // Returns the width in dp without rounding, so 1080 px at density 2.75 gives about 392.7.
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dp(Context context, int px) {
        // Unlike ScreenUtil.px2dp, this keeps the fraction instead of rounding to an int.
        return px / context.getResources().getDisplayMetrics().density;
    }
}
