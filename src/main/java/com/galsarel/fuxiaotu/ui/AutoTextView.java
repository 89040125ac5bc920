/*
 * A TextSwitcher whose factory builds its single-line, vertically centred TextViews. next()
 * installs a pair of 300 ms slide animations, so the following setText rolls the new line in from
 * below while the old one slides out at the top.
 */
package com.galsarel.fuxiaotu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

/**
 * A rolling text line (tv_roll): next() makes the following setText roll the new text up from below
 * while the old one leaves at the top.
 */
public class AutoTextView extends TextSwitcher {
    private static final long ROLL_MILLIS = 300;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(() -> {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine(true);
            return textView;
        });
    }

    public void next() {
        // Offsets are fractions of the view's own height. Going from 1 to 0 starts the incoming
        // text one full height below and ends it in place; going from 0 to -1 moves the outgoing
        // text one height up and out.
        setInAnimation(roll(1f, 0f));
        setOutAnimation(roll(0f, -1f));
    }

    private static Animation roll(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ROLL_MILLIS);
        return animation;
    }
}
