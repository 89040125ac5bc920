package com.galsarel.fuxiaotu.util;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarel.fuxiaotu.Loopers;
import com.galsarel.fuxiaotu.MainActivity;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.event.GetFeatureSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.ShowSplashEvent;
import com.galsarel.fuxiaotu.fragment.NewcomerHundredFragment;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galsarel.fuxiaotu.Loopers.waitFor;

/**
 * The ads run on the slots and limits the start hands AdManager from the feature config (seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    private final List<Object> events = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();

    private final AdManager.AdCallback callback = new AdManager.AdCallback() {
        @Override
        public void onFailed() {
            calls.add("failed");
        }

        @Override
        public void onReward2() {
            calls.add("reward");
        }

        @Override
        public void onClose(String ecpm, String referer) {
            calls.add("close");
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void listen() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
        waitFor(() -> events.stream().anyMatch(GetFeatureSuccessEvent.class::isInstance));
        // AdManager is one object for the whole run: drop what an earlier test's preload left behind.
        AdManager.getInstance().cacheLoading = false;
        AdManager.getInstance().rewardCache.clear();
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(GetFeatureSuccessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(ShowSplashEvent event) {
        events.add(event);
    }

    @Subscribe
    public void on(LogBean event) {
        events.add(event);
    }

    private boolean logged(String event, String adType) {
        return events.stream().anyMatch(e -> e instanceof LogBean && event.equals(((LogBean) e).event)
                && adType.equals(((LogBean) e).ad_type));
    }

    @Test
    public void aRewardedVideoReachesTheRewardThenTheClose() throws Exception {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdManager.getInstance().requestAdWithChecks(page, "集卡页", "CollectPage", "", "集卡-看视频", callback, false, false);
        waitFor(() -> calls.contains("close"));
        assertEquals(Arrays.asList("reward", "close"), calls);
        assertEquals(1, (int) SpUtils.get(DateUtils.getCurrentDate() + "todayRewardTimes", 0));
    }

    @Test
    public void theDailyLimitStopsTheRequestWithItsTip() throws Exception {
        SpUtils.put(DateUtils.getCurrentDate() + "todayRewardTimes", 50);
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdManager.getInstance().requestAdWithChecks(page, "集卡页", "CollectPage", "", "集卡-看视频", callback, false, false);
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("今日已达到广告播放上限，请明天再来", ShadowToast.getTextOfLatestToast());
        assertTrue(events.stream().anyMatch(e -> e instanceof LogBean && "ad_limit".equals(((LogBean) e).event)));
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aFailedLoadReachesOnFailed() throws Exception {
        AdManager.getInstance().setCacheAds(Collections.singletonList(JsonUtils.getGson().fromJson(
                "{\"adid\":\"\",\"adname\":\"激励视频\",\"number\":\"1~999\",\"advancenumber\":1}",
                FeatureListBean.AdConfig.CommonCacheAd.class)));
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdManager.getInstance().requestAdWithChecks(page, "集卡页", "CollectPage", "", "集卡-看视频", callback, false, false);
        waitFor(() -> !calls.isEmpty());
        assertEquals(Collections.singletonList("failed"), calls);
    }

    @Test
    public void theSplashShowsBeforeTheTabs() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor(() -> activity.flSplash.getVisibility() == View.GONE);
        assertTrue(logged("advertising_show", "开屏"));
        List<Boolean> splash = new ArrayList<>();
        events.stream().filter(ShowSplashEvent.class::isInstance).forEach(e -> splash.add(((ShowSplashEvent) e).isShow()));
        assertEquals(Arrays.asList(true, false), splash);
        Loopers.close(controller);
    }

    @Test
    public void theNewcomerPageShowsANativeAd() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewcomerHundredFragment()).commitNow();
        waitFor(() -> logged("advertising_show", "信息流"));
    }
}
