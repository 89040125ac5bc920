/*
 * Reads a color resource through the application context, so callers need no Context of their own.
 */
package com.galsarel.fuxiaotu.util;

import androidx.core.content.ContextCompat;

import com.galsarel.fuxiaotu.app.MvpApplication;

public class ResourceUtils {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MvpApplication.getContext(), colorRes);
    }
}
