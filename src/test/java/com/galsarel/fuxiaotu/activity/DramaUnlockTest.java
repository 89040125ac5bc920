package com.galsarel.fuxiaotu.activity;

import android.content.Intent;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXRewardAdResult;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.SelectedDramaBean;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galsarel.fuxiaotu.Loopers.waitFor;

/**
 * A locked episode of the drama page opens through a watched reward video.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaUnlockTest {

    @Test
    public void anEpisodeUnlocksThroughTheAd() throws Exception {
        // AdManager is one object for the whole run: drop what an earlier test's preload left behind.
        AdManager.getInstance().cacheLoading = false;
        AdManager.getInstance().rewardCache.clear();
        AdManager.getInstance().setCacheAds(Collections.singletonList(JsonUtils.getGson().fromJson(
                "{\"adid\":\"unlock\",\"adname\":\"激励视频\",\"number\":\"1~999\",\"advancenumber\":1}",
                FeatureListBean.AdConfig.CommonCacheAd.class)));
        SelectedDramaBean drama = new SelectedDramaBean();
        drama.setPlayletId(1001);
        drama.setTitle("归来的千金");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaDetailActivity.class)
                .putExtra("dramaData", drama).putExtra("scene", "首页");
        DramaDetailActivity page = Robolectric.buildActivity(DramaDetailActivity.class, intent).setup().get();
        assertSame(page, AdManager.getInstance().unlockListener);

        // The drama SDK's side: it reaches a locked episode and asks for the unlock, then for the app's ad.
        IDJXDramaUnlockListener sdkSide = AdManager.getInstance()
                .obtainSpecificDetailConfig(DramaDetailActivity.FREE_EPISODES, DramaDetailActivity.UNLOCK_AMOUNT)
                .getUnlockListener();
        DJXRewardAdResult[] result = new DJXRewardAdResult[1];
        DJXDrama locked = new DJXDrama(1001, "归来的千金");
        sdkSide.unlockFlowStart(locked, unlockInfo -> sdkSide.showCustomAd(locked, new IDJXDramaUnlockListener.CustomAdCallback() {
            @Override
            public void onShow(String ecpm) {
            }

            @Override
            public void onRewardVerify(DJXRewardAdResult adResult) {
                result[0] = adResult;
            }
        }), new HashMap<>());

        waitFor(() -> result[0] != null);
        assertTrue(result[0].isRewardVerify());
    }
}
