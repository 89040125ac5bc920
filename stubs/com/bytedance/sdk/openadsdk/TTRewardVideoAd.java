// Stand-in for the Pangle (CSJ/GroMore) rewarded video: no video plays; show reports on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MediationBaseManager mediationManager;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(String codeId) {
        this.mediationManager = new MediationBaseManager(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays the ad to its end, once: show, complete, reward, close. */
    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            handler.post(() -> listener.onVideoError());
            return;
        }
        shown = true;
        // The activity argument is ignored, so the callbacks fire back to back with no wait; the
        // library's bar-click, skip and onRewardVerify callbacks never come, and the reward is
        // always valid, type 0, with an empty Bundle.
        handler.post(() -> listener.onAdShow());
        handler.post(() -> listener.onVideoComplete());
        handler.post(() -> listener.onRewardArrived(true, 0, new Bundle()));
        handler.post(() -> listener.onAdClose());
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
