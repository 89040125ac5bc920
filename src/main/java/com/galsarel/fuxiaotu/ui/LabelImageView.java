package com.galsarel.fuxiaotu.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image control whose picture has no word of its own: it writes its content description over the
 * picture, shrunk to fit, dark on a light picture and white on a dark one. The word shows and hides with
 * the control, and taps on it are the control's.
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
        // Orange and lighter pictures take a dark word; the reds keep white, as the app's red text buttons do.
        paint.setColor(Color.luminance(pictureColor()) > 0.3f ? Color.parseColor("#FF3A2A1A") : Color.WHITE);
        canvas.drawText(text, x, y, paint);
    }

    /** The colour in the middle of the picture: a shape's fill, or a bitmap's centre pixel. */
    private int pictureColor() {
        Drawable picture = getDrawable();
        if (picture instanceof GradientDrawable && ((GradientDrawable) picture).getColor() != null) {
            return ((GradientDrawable) picture).getColor().getDefaultColor();
        }
        if (picture instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) picture).getBitmap();
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
        return Color.BLACK;
    }
}
