// Stand-in for the AnyThink (TopOn/Taku) splash: nothing is drawn; load, show and dismiss report on the main looper.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

/**
 * In this stub, the timeout, container, skip info and show config are ignored; load succeeds for
 * any non-empty placement id with no request, and show draws nothing, only posting show then
 * dismiss, unlike the real SDK.
 */
public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdEZListener listener;
    private ATAdSourceStatusListener sourceStatusListener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdEZListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener listener) {
        this.sourceStatusListener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ATAdInfo info = new ATAdInfo(placementId, null);
            if (sourceStatusListener != null) {
                sourceStatusListener.onAdSourceAttempt(info);
            }
            if (TextUtils.isEmpty(placementId)) {
                AdError error = new AdError("3001", "placement id is empty");
                if (sourceStatusListener != null) {
                    sourceStatusListener.onAdSourceLoadFail(info, error);
                }
                listener.onNoAdError(error);
                return;
            }
            ready = true;
            if (sourceStatusListener != null) {
                sourceStatusListener.onAdSourceLoadFilled(info);
            }
            listener.onAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready ? new ATAdInfo(placementId, null) : null);
    }

    public void show(Activity activity, ViewGroup container, ATSplashSkipInfo skipInfo, ATShowConfig showConfig) {
        if (!ready) {
            handler.post(() -> listener.onNoAdError(new AdError("4001", "ad is not ready")));
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, null);
        handler.post(() -> listener.onAdShow(info));
        handler.post(() -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()));
    }
}
