/*
 * A ProgressBar that draws itself as a vertical bar. It paints a light track over the whole view,
 * then a darker fill whose height is progress/max of the view. setCurrMode picks which edge the
 * fill grows from and redraws.
 */
package com.galsarel.fuxiaotu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress bar that fills upwards (mode 0, the charge bar) or downwards (mode 1, the withdraw guide's
 * connectors) instead of sideways.
 */
public class VerticalProgressBar extends ProgressBar {
    private final Paint trackPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private int currMode;

    public VerticalProgressBar(Context context) {
        this(context, null);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        // Uses the horizontal style so the bar stays determinate and keeps progress and max for
        // onDraw.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        trackPaint.setColor(Color.parseColor("#FFFFE0B2"));
        fillPaint.setColor(Color.parseColor("#FFFF7A1A"));
    }

    public void setCurrMode(int currMode) {
        this.currMode = currMode;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Progress is clamped to max. For example, a height of 200 px with progress 30 and max 100
        // fills 60 px, and progress 150 fills all 200. A max of 0 fills nothing.
        float filled = getMax() <= 0 ? 0 : height * Math.min(getProgress(), getMax()) / (float) getMax();
        canvas.drawRect(0, 0, width, height, trackPaint);
        // Mode 1 fills from the top down. Every other value, including the default 0, fills from
        // the bottom up.
        if (currMode == 1) {
            canvas.drawRect(0, 0, width, filled, fillPaint);
        } else {
            canvas.drawRect(0, height - filled, width, height, fillPaint);
        }
    }
}
