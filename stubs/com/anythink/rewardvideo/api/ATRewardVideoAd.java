// Stand-in for the AnyThink (TopOn/Taku) rewarded video: no video plays; load and show report on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;

import java.util.HashMap;
import java.util.Map;

/**
 * In this stub, load succeeds for any non-empty placement id, the download listener and scenario
 * are ignored, and show plays no video but posts start, end, reward and close at once, unlike the
 * real SDK.
 */
public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {}

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailed(new AdError("3001", "placement id is empty"));
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    /** Plays the loaded ad once to its end: start, end, reward, close. */
    public void show(Activity activity, String scenario) {
        ATAdInfo info = new ATAdInfo(placementId, localExtra);
        if (!ready) {
            handler.post(() -> listener.onRewardedVideoAdPlayFailed(new AdError("4001", "ad is not ready"), info));
            return;
        }
        ready = false;
        handler.post(() -> listener.onRewardedVideoAdPlayStart(info));
        handler.post(() -> listener.onRewardedVideoAdPlayEnd(info));
        handler.post(() -> listener.onReward(info));
        handler.post(() -> listener.onRewardedVideoAdClosed(info));
    }
}
