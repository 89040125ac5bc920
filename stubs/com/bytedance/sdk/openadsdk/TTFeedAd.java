// Stand-in for the Pangle (CSJ/GroMore) ad SDK: a loaded feed ad, drawn as a plain placeholder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTFeedAd {
    private final Context context;
    private View adView;

    TTFeedAd(Context context) {
        this.context = context;
    }

    public View getAdView() {
        if (adView == null) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            view.setText("AD");
            adView = view;
        }
        return adView;
    }
}
