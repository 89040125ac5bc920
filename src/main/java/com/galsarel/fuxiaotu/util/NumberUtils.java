package com.galsarel.fuxiaotu.util;

import android.os.SystemClock;

import java.math.BigDecimal;

/**
 * Number parsing that tolerates server strings, and a double-click guard.
 */
public class NumberUtils {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    /** The integer part of a number string ("12", "12.5"), or 0 when it is not a number. */
    public static int toInt(String value) {
        if (value == null) return 0;
        try {
            return new BigDecimal(value.trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An amount in yuan ("0.3") as whole fen (30). */
    public static int formatAmount(String yuan) {
        if (yuan == null) return 0;
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True when called again within FAST_CLICK_MS of the last call. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }
}
