/*
 * A title-less Dialog whose window has a transparent background and is sized to match the parent
 * in both directions. The size is set at construction and again after each show. Callers supply
 * the content view and show it.
 */
package com.galsarel.fuxiaotu.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that fills the screen over a dimmed, transparent background; callers set its content view.
 */
public class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context) {
        super(context);
        // Needs to run before any content view is set, because window features can't be requested
        // after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            // A transparent background lets the content view's own drawing, corners and margins
            // show instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // Applies the full-screen size again after the window is shown, so the dialog fills
            // the screen once it is on display.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
