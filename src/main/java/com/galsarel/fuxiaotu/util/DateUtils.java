package com.galsarel.fuxiaotu.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as "yyyy-MM-dd": compared with the stored "appInstallTime" and used as the prefix of the
 * per-day SpUtils keys.
 */
public class DateUtils {

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
