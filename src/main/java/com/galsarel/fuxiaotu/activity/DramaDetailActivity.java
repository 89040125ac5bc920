/*
 * Plays one drama from the intent in the drama SDK's detail widget, paying for locked episodes
 * with reward videos. initData registers this activity as AdManager's unlock listener before
 * building the widget, so the SDK's requestUnlock and setCustomAdCallback calls land here.
 * requestUnlock plays an ad, and its onClose reports the outcome to the stored customAdCallback.
 * onDestroy gives up the listener slot.
 */
package com.galsarel.fuxiaotu.activity;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXRewardAdResult;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.common.BaseActivity;
import com.galsarel.fuxiaotu.entry.SelectedDramaBean;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.ToastUtils;

import java.util.Map;

/**
 * Plays one drama ("dramaData", from "scene") in the drama SDK's detail widget. A locked episode
 * is unlocked by a reward video: the SDK asks through requestUnlock, and a rewarded close tells
 * the SDK's custom-ad callback that the ad was watched.
 */
public class DramaDetailActivity extends BaseActivity implements AdManager.DramaUnlockListener {
    /** Episodes that play before the first unlock (the draw widget also leaves one free). */
    public static final int FREE_EPISODES = 1;
    /** Episodes opened by one watched ad. */
    public static final int UNLOCK_AMOUNT = 1;

    public SelectedDramaBean dramaData;
    public String scene;
    public IDJXWidget dramaWidget;
    public IDJXDramaUnlockListener.CustomAdCallback customAdCallback;
    public boolean adRewarded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drama_detail;
    }

    @Override
    public void initData() {
        dramaData = (SelectedDramaBean) getIntent().getSerializableExtra("dramaData");
        scene = getIntent().getStringExtra("scene");
        // With no drama there is nothing to play; the activity closes before it touches AdManager.
        if (dramaData == null) {
            finish();
            return;
        }
        AdManager.getInstance().setUnlockListener(this);
        dramaWidget = AdManager.getInstance().createDramaDetailWidget(dramaData.getPlayletId(), 1,
                AdManager.getInstance().obtainSpecificDetailConfig(FREE_EPISODES, UNLOCK_AMOUNT));
        // If the widget could not be built, the container stays empty.
        if (dramaWidget != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_drama_container, dramaWidget.getFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void requestUnlock(DJXDramaUnlockInfo unlockInfo, IDJXDramaUnlockListener.UnlockCallback unlockCallback) {
        // Reset for each request, so a reward from an earlier ad cannot unlock this one.
        adRewarded = false;
        AdManager.getInstance().requestAd(this, "短剧详情页", "DramaDetailPage", "YOUR_UNLOCK_AD_PLACEMENT_ID", scene, 0,
                new AdManager.AdCallback() {
                    @Override
                    public void onReward() {
                        adRewarded = true;
                    }

                    @Override
                    public void onClose(String ecpm, String hashId) {
                        // Without an SDK callback there is nowhere to report, so the close is
                        // ignored.
                        if (customAdCallback == null) return;
                        if (adRewarded) {
                            // A rewarded close reports the show with its ecpm and then a positive
                            // verification. A close without a reward reports a failed verification
                            // and asks the user to retry.
                            customAdCallback.onShow(ecpm);
                            customAdCallback.onRewardVerify(new DJXRewardAdResult(true, null));
                        } else {
                            customAdCallback.onRewardVerify(new DJXRewardAdResult(false, null));
                            ToastUtils.showToast("奖励领取失败，请重试");
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failed load only shows a toast; the SDK gets no result for this
                        // request.
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                    }
                });
    }

    @Override
    public void setCustomAdCallback(IDJXDramaUnlockListener.CustomAdCallback callback) {
        this.customAdCallback = callback;
    }

    @Override
    public void onDramaReady() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdExtras(Map<String, Object> map) {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onRewardParams(Map<String, Object> map) {
    }

    @Override
    protected void onDestroy() {
        // Cleared only if the slot still holds this activity, so a detail screen that registered
        // since keeps its listener.
        if (AdManager.getInstance().unlockListener == this) {
            AdManager.getInstance().setUnlockListener(null);
        }
        super.onDestroy();
    }
}
