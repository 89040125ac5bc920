/*
 * A TextSwitcher whose factory builds plain TextViews with white text. It sets no animations of
 * its own, so setText switches lines with whatever in and out animations the layout or caller
 * supplies.
 */
package com.galsarel.fuxiaotu.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * A rolling text line in white (the newcomer page's tv_roll).
 */
public class AutoTextViewWhite extends TextSwitcher {

    public AutoTextViewWhite(Context context) {
        this(context, null);
    }

    public AutoTextViewWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            return textView;
        });
    }
}
