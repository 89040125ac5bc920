package com.galsarel.fuxiaotu.activity;

import android.content.Intent;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.SelectedDramaBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.JsonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertTrue;
import static com.galsarel.fuxiaotu.Loopers.waitFor;

/**
 * A locked episode of the drama page opens through a watched reward video.
 */
@RunWith(RobolectricTestRunner.class)
public class DramaUnlockTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void anEpisodeUnlocksThroughTheAd() throws Exception {
        // The drama player comes with the ad SDKs, which the app starts once the feature config is in.
        waitFor(TTAdSdk::isSdkReady);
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
        View screen = page.getWindow().getDecorView();
        waitFor(() -> shows(screen, "第1集"));

        // Episode 2 is past the free one: the player asks the page to unlock it, and the page shows its ad.
        ArrayList<View> next = new ArrayList<>();
        screen.findViewsWithText(next, "下一集", View.FIND_VIEWS_WITH_TEXT);
        next.get(0).performClick();
        waitFor(() -> shows(screen, "第2集"));
        assertTrue(page.adRewarded);
    }

    private static boolean shows(View screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
