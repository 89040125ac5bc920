// Stand-in for the AnyThink (TopOn/Taku) native ad: it draws nothing and reports its impression when prepared.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.anythink.core.api.ATAdInfo;

/**
 * In this stub, renderAdContainer does nothing and prepare only posts an impression, whereas the
 * real SDK renders and binds the ad.
 */
public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo adInfo;
    private ATNativeEventExListener listener;

    NativeAd(String placementId) {
        this.adInfo = new ATAdInfo(placementId, null);
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        this.listener = listener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {}

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo prepareInfo) {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdImpressed(view, adInfo);
            }
        });
    }

    public void destory() {
        listener = null;
    }
}
