package com.galsarel.fuxiaotu.util;

import java.util.Locale;

/**
 * Formats a span of milliseconds as "HH:mm:ss".
 */
public class TimeUtils {

    public static String formatRemainTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
