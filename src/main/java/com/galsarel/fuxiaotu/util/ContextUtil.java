package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.content.Context;

public class ContextUtil {

    /** True when there is no context or it is an activity that is finishing or destroyed. */
    public static boolean isInvalid(Context context) {
        if (context == null) return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }
}
