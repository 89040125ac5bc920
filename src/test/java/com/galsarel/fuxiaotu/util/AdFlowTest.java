/*
 * Drives AdManager's reward, interstitial, splash and native ad flows in Robolectric, against a
 * local BackendServer whose feature config supplies the ad slots. Each test waits until a
 * GetFeatureSuccessEvent reaches this class's EventBus subscribers, then resets AdManager's shared
 * cache fields. Callbacks record outcomes in calls as prefixed strings, and tests assert their
 * exact order. Feature, splash and LogBean events are collected in events, which logged() searches
 * to confirm what analytics were sent. Some tests replace the slot list with setCacheAds, or use
 * an empty ad id, to make a load fail.
 */
package com.galsarel.fuxiaotu.util;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeAdView;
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
import static com.galsarel.fuxiaotu.Loopers.waitForTimed;

/**
 * The ads run on the slots and limits the start hands AdManager from the feature config (seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {
    /**
     * Every event this instance received, in arrival order; JUnit makes a new instance per test,
     * so the list starts empty each time.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Callback outcomes in order; tests compare the whole list, so any extra or reordered call
     * fails them.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Empty prefix, so its outcomes appear as plain "failed", "reward" and "close".
     */
    private final AdManager.AdCallback callback = caller("");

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
        // Drops sticky events left on the process-wide bus before this instance registers.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
        // Blocks until the feature config has arrived, so the ad slots AdManager gets from it are
        // in place.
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

    /** A caller whose calls are noted with its prefix in front. */
    private AdManager.AdCallback caller(String prefix) {
        return new AdManager.AdCallback() {
            @Override
            public void onFailed() {
                calls.add(prefix + "failed");
            }

            @Override
            public void onReward() {
                calls.add(prefix + "reward");
            }

            @Override
            public void onClose(String ecpm, String referer) {
                calls.add(prefix + "close");
            }
        };
    }

    /** One reward slot for every show, keeping one ad cached. */
    private static List<FeatureListBean.AdConfig.CommonCacheAd> rewardSlot(String adid) {
        // adid is pasted into the JSON unescaped, so it must contain no quote; an empty adid gives
        // a slot whose load fails.
        return Collections.singletonList(JsonUtils.getGson().fromJson("{\"adid\":\"" + adid
                + "\",\"adname\":\"激励视频\",\"number\":\"1~999\",\"advancenumber\":1}",
                FeatureListBean.AdConfig.CommonCacheAd.class));
    }

    private void requestReward(AppCompatActivity page, AdManager.AdCallback caller, boolean prefetch) {
        // prefetch true only fills the cache; false shows an ad and reports to caller.
        AdManager.getInstance().requestAdWithChecks(page, "集卡页", "CollectPage", "", "集卡-看视频", caller, prefetch, false);
    }

    private boolean logged(String event, String adType) {
        // True only for a LogBean whose event and ad_type both match.
        return events.stream().anyMatch(e -> e instanceof LogBean && event.equals(((LogBean) e).event)
                && adType.equals(((LogBean) e).ad_type));
    }

    @Test
    public void aRewardedVideoReachesTheRewardThenTheClose() throws Exception {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdManager.getInstance().requestAdWithChecks(page, "集卡页", "CollectPage", "", "集卡-看视频", callback, false, false);
        waitFor(() -> calls.contains("close"));
        assertEquals(Arrays.asList("reward", "close"), calls);
        // Robolectric starts each test with fresh preferences, so one rewarded view sets today's
        // count to exactly 1.
        assertEquals(1, (int) SpUtils.get(DateUtils.getCurrentDate() + "todayRewardTimes", 0));
    }

    @Test
    public void theDailyLimitStopsTheRequestWithItsTip() throws Exception {
        // Fifty views are already counted for today, which the config's daily limit does not allow
        // beyond.
        SpUtils.put(DateUtils.getCurrentDate() + "todayRewardTimes", 50);
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdManager.getInstance().requestAdWithChecks(page, "集卡页", "CollectPage", "", "集卡-看视频", callback, false, false);
        // A fixed number of rounds of draining and sleeping, rather than waitFor, because the
        // expected outcome is that no callback ever arrives.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("今日已达到广告播放上限，请明天再来", ShadowToast.getTextOfLatestToast());
        assertTrue(events.stream().anyMatch(e -> e instanceof LogBean && "ad_limit".equals(((LogBean) e).event)));
        // A request stopped by the limit calls none of the callback's methods.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void aFailedLoadReachesOnFailed() throws Exception {
        // The only slot has an empty ad id, so its load fails.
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
        // The splash container goes GONE once the splash ends.
        waitFor(() -> activity.flSplash.getVisibility() == View.GONE);
        assertTrue(logged("advertising_show", "开屏"));
        List<Boolean> splash = new ArrayList<>();
        events.stream().filter(ShowSplashEvent.class::isInstance).forEach(e -> splash.add(((ShowSplashEvent) e).isShow()));
        // The splash was announced shown once and then hidden once, in that order.
        assertEquals(Arrays.asList(true, false), splash);
        Loopers.close(controller);
    }

    @Test
    public void theNewcomerPageShowsANativeAd() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewcomerHundredFragment()).commitNow();
        waitFor(() -> logged("advertising_show", "信息流"));
    }

    @Test
    public void aPrefetchThatFailsWhileACachedAdPlaysLeavesTheCallerAlone() throws Exception {
        AdManager ads = AdManager.getInstance();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The first prefetch fills the cache from reward_1; the slot is then swapped to an empty
        // id, so the second prefetch fails while the cached ad plays for the real request.
        ads.setCacheAds(rewardSlot("reward_1"));
        requestReward(page, null, true);
        waitFor(() -> ads.rewardCache.size() == 1);
        ads.setCacheAds(rewardSlot(""));
        requestReward(page, null, true);
        requestReward(page, callback, false);
        waitForTimed(() -> calls.contains("close"));
        // The failed prefetch adds no "failed" to the caller's outcomes.
        assertEquals(Arrays.asList("reward", "close"), calls);
    }

    @Test
    public void aPrefetchThatFillsAsTheCachedAdStartsIsTheNextOnePlayed() throws Exception {
        AdManager ads = AdManager.getInstance();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ads.setCacheAds(rewardSlot("reward_1"));
        requestReward(page, null, true);
        waitFor(() -> ads.rewardCache.size() == 1);
        requestReward(page, caller("1 "), false);
        // A prefetch starts in the moment the cached ad's 200 ms wait ends, just before the ad plays.
        new Handler(getMainLooper()).postDelayed(() -> requestReward(page, null, true), 200);
        shadowOf(getMainLooper()).idle();
        // After the first ad closes, the cache holds the ad the racing prefetch loaded, and the
        // second request plays that one.
        waitForTimed(() -> calls.contains("1 close") && ads.rewardCache.size() == 1);
        requestReward(page, caller("2 "), false);
        waitForTimed(() -> calls.size() == 4);
        assertEquals(Arrays.asList("1 reward", "1 close", "2 reward", "2 close"), calls);
    }

    @Test
    public void twoQuickRequestsForTheOneCachedGromoreAdPlayItOnce() throws Exception {
        AdManager ads = AdManager.getInstance();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ads.setCacheAds(rewardSlot("reward_1"));
        // The Gromore path keeps its cache in rewardCacheList; both the flag and the list are
        // reset in finally so the shared AdManager does not carry them into later tests.
        ads.setUseGromore(true);
        try {
            ads.rewardCacheList.clear();
            requestReward(page, null, true);
            waitFor(() -> ads.rewardCacheList.size() == 1);
            requestReward(page, callback, false);
            // A second request sent at once for the same single cached ad; it produces no second
            // reward or close.
            requestReward(page, callback, false);
            waitForTimed(() -> calls.contains("close"));
            assertEquals(Arrays.asList("reward", "close"), calls);
        } finally {
            ads.setUseGromore(false);
            ads.rewardCacheList.clear();
        }
    }

    @Test
    public void eachInterstitialRequestHearsItsOwnOutcome() throws Exception {
        AdManager ads = AdManager.getInstance();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A finished preload does not block the request that shows it.
        ads.loadInterstitialAd(page, "inter_1", "插屏", "集卡页", "CollectPage", 100, 1, null, true);
        waitFor(() -> ads.interstitialCache.get("inter_1") != null);
        ads.loadInterstitialAd(page, "inter_1", "插屏", "集卡页", "CollectPage", 100, 0, caller("a "), false);
        waitForTimed(() -> calls.contains("a close"));
        // A request while another loads is refused, and the first keeps its close.
        ads.loadInterstitialAd(page, "inter_2", "插屏", "集卡页", "CollectPage", 100, 0, caller("b "), false);
        // Sent while b's inter_2 is still loading, so it is refused and "c failed" comes before
        // b's outcomes.
        ads.loadInterstitialAd(page, "inter_2", "插屏", "集卡页", "CollectPage", 100, 0, caller("c "), false);
        waitForTimed(() -> calls.contains("b close"));
        // A preload of another slot that fails does not end a request.
        ads.loadInterstitialAd(page, "inter_3", "插屏", "集卡页", "CollectPage", 100, 0, caller("d "), false);
        // An empty id makes this preload fail; d still gets its reward and close.
        ads.loadInterstitialAd(page, "", "插屏", "集卡页", "CollectPage", 100, 1, null, true);
        waitForTimed(() -> calls.contains("d close"));
        // a closes first, then the refused c, then b's and d's outcomes in order.
        assertEquals(Arrays.asList("a close", "c failed", "b reward", "b close", "d reward", "d close"), calls);
    }

    @Test
    public void aCachedInterstitialIsTheOneOfItsSlotAndMustStillBeReady() throws Exception {
        AdManager ads = AdManager.getInstance();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ads.loadInterstitialAd(page, "inter_5", "插屏", "集卡页", "CollectPage", 100, 1, null, true);
        ads.loadInterstitialAd(page, "inter_6", "插屏", "集卡页", "CollectPage", 100, 1, null, true);
        waitFor(() -> ads.interstitialCache.get("inter_5") != null && ads.interstitialCache.get("inter_6") != null);
        // Each slot shows its own cached ad, once.
        ads.loadInterstitialAd(page, "inter_5", "插屏", "集卡页", "CollectPage", 100, 0, caller("e "), false);
        waitForTimed(() -> calls.contains("e close"));
        ads.loadInterstitialAd(page, "inter_6", "插屏", "集卡页", "CollectPage", 100, 0, caller("g "), false);
        // Each slot closes its own cached ad, once.
        waitForTimed(() -> calls.size() == 2);
        // An ad that is no longer ready (expired) ends the request with a failure.
        ads.interstitialCache.put("inter_7", new ArrayList<>(Collections.singletonList(new ATInterstitial(page, "inter_7"))));
        ads.loadInterstitialAd(page, "inter_7", "插屏", "集卡页", "CollectPage", 100, 0, caller("f "), false);
        waitForTimed(() -> calls.contains("f failed"));
        assertEquals(Arrays.asList("e close", "g close", "f failed"), calls);
    }

    @Test
    public void anInterstitialAboutToShowOrOnScreenRefusesAnotherRequest() throws Exception {
        AdManager ads = AdManager.getInstance();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ads.loadInterstitialAd(page, "inter_8", "插屏", "集卡页", "CollectPage", 100, 1, null, true);
        waitFor(() -> ads.interstitialCache.get("inter_8") != null);
        // A preload that fails while the cached ad waits to show leaves the request in place.
        ads.loadInterstitialAd(page, "inter_8", "插屏", "集卡页", "CollectPage", 100, 0, caller("h "), false);
        // The failing preload is sent while h's cached ad waits to show, and it leaves h's request
        // in place.
        ads.loadInterstitialAd(page, "", "插屏", "集卡页", "CollectPage", 100, 1, null, true);
        shadowOf(getMainLooper()).idle();
        // Refused because h is still about to show, which puts "i failed" first.
        ads.loadInterstitialAd(page, "inter_9", "插屏", "集卡页", "CollectPage", 100, 0, caller("i "), false);
        waitForTimed(() -> calls.contains("h close"));
        // A loaded ad is on screen until its close.
        ads.loadInterstitialAd(page, "inter_9", "插屏", "集卡页", "CollectPage", 100, 0, caller("k "), false);
        // Runs main-looper tasks one at a time, so the loop stops while k's ad is on screen and
        // before its close.
        while (!calls.contains("k reward")) {
            shadowOf(getMainLooper()).runOneTask();
        }
        // Refused because k is still on screen, which puts "j failed" between k's reward and
        // close.
        ads.loadInterstitialAd(page, "inter_9", "插屏", "集卡页", "CollectPage", 100, 0, caller("j "), false);
        waitForTimed(() -> calls.contains("k close"));
        assertEquals(Arrays.asList("i failed", "h close", "k reward", "j failed", "k close"), calls);
    }

    @Test
    public void aClosedSplashHearsNothingOfTheRefill() throws Exception {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> splash = new ArrayList<>();
        AdManager.getInstance().loadSplashAd(page, "开屏", "SplashPage", "启动开屏", new FrameLayout(page),
                new AdManager.SplashCallback() {
                    @Override
                    public void onCacheFailed() {
                        splash.add("failed");
                    }

                    @Override
                    public void onCacheLoaded() {
                        splash.add("loaded");
                    }

                    @Override
                    public void onCacheClear() {
                        splash.add("clear");
                    }
                }, false);
        // After the clear, the splash cache is refilled to one ad, but the splash callback
        // receives nothing more.
        waitFor(() -> splash.contains("clear") && AdManager.getInstance().cacheSplashAds.size() == 1);
        assertEquals(Arrays.asList("loaded", "clear"), splash);
    }

    @Test
    public void aPreloadedNativeAdIsCachedUnderItsOwnPlacement() throws Exception {
        AdManager ads = AdManager.getInstance();
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> ends = new ArrayList<>();
        AdManager.BannerCallback loaded = new AdManager.BannerCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                ends.add("end");
            }
        };
        // native_a is only preloaded with no callback, while native_b is a real load whose end is
        // recorded.
        ads.loadNativeAd(page, "native_a", "信息流", "新人百元页", "NewcomerHundredPage", 100, null, true);
        ads.loadNativeAd(page, "native_b", "信息流", "新人百元页", "NewcomerHundredPage", 100, loaded, false);
        // Waits for both the native_b load to end and native_a to be cached.
        waitFor(() -> ends.size() == 1 && ads.nativeAdCache.containsKey("native_a"));
        // Loading native_a again is served from its cache entry.
        ads.loadNativeAd(page, "native_a", "信息流", "新人百元页", "NewcomerHundredPage", 100, loaded, false);
        ads.showNativeAd(page, new ATNativeAdView(page), "信息流", "native_a", "信息流", "新人百元页", "NewcomerHundredPage");
        waitFor(() -> logged("advertising_show", "信息流"));
        // The show is logged under native_a's own placement id.
        assertTrue(events.stream().anyMatch(e -> e instanceof LogBean && "advertising_show".equals(((LogBean) e).event)
                && "native_a".equals(((LogBean) e).referer)));
    }
}
