package com.galsarel.fuxiaotu.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image control whose picture has no word of its own: it writes its content description over the
 * picture, shrunk to fit, white with a dark outline so that it reads on any colour. The word shows and
 * hides with the control, and taps on it are the control's.
 */
public class LabelImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence label = getContentDescription();
        if (label == null) return;
        String text = label.toString();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        float fit = Math.min(width * 0.9f / paint.measureText(text), height * 0.7f / paint.getTextSize());
        if (fit < 1) paint.setTextSize(paint.getTextSize() * fit);
        float x = getPaddingLeft() + width / 2;
        float y = getPaddingTop() + (height - paint.ascent() - paint.descent()) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(paint.getTextSize() / 6);
        paint.setColor(Color.parseColor("#CC3A2A1A"));
        canvas.drawText(text, x, y, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, x, y, paint);
    }
}
