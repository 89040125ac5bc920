/*
 * Exercises DpVideoFragment in a Robolectric activity against a BackendServer started once per
 * class. The spin test runs three spins in order on one page. First, an empty ad id makes the ad
 * fail. Next, a valid slot plays a reward, and its report is caught through EventBus. Last, after
 * the seed caps home_spin_rewards at one a day, the report is refused, and both failure paths must
 * leave the button enabled and spinInProgress cleared. The feed test turns TTAdSdk's ready flag
 * off by reflection, builds the page, then starts the SDKs and expects the draw feed to be
 * attached.
 */
package com.galsarel.fuxiaotu.fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.event.ReportSuccessEvent;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import static com.galsarel.fuxiaotu.Loopers.waitFor;
import static com.galsarel.fuxiaotu.Loopers.waitForTimed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The draw-video page: its feed comes once the ad SDKs are up; a spin plays a reward video and reports
 * home_spin_rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class DpVideoSpinTest {
    /**
     * Set by on() when a successful report is posted; it stays null until the rewarded spin is
     * reported.
     */
    private ReportSuccessEvent reported;

    @BeforeClass
    public static void startBackend() throws Exception {
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    /**
     * Receives events only while this test object is registered, which happens just around the
     * rewarded spin.
     */
    @Subscribe
    public void on(ReportSuccessEvent event) {
        reported = event;
    }

    /**
     * Replaces AdManager's cached ad list with one reward slot for adId; the "1~999" range and
     * advancenumber 1 are passed through unchanged.
     */
    private static void rewardSlot(String adId) {
        AdManager.getInstance().setCacheAds(Collections.singletonList(JsonUtils.getGson().fromJson(
                "{\"adid\":\"" + adId + "\",\"adname\":\"激励视频\",\"number\":\"1~999\",\"advancenumber\":1}",
                FeatureListBean.AdConfig.CommonCacheAd.class)));
    }

    /** A failed ad or a refused report ends the spin as an unrewarded close does: the button works again. */
    private static void waitForSpinEnded(DpVideoFragment page, String toast) throws Exception {
        // Waits until the button is enabled again and spinInProgress is cleared, then checks that
        // the latest toast gives the expected reason.
        waitForTimed(() -> page.mLlSpin.isEnabled() && !page.spinInProgress);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpinIsRewardedOrEndsOnAFailedAdOrARefusedReport() throws Exception {
        waitFor(() -> !SpUtils.get("FeatureBean", "").isEmpty());
        // AdManager is one object for the whole run: drop what an earlier test's preload left behind.
        AdManager.getInstance().cacheLoading = false;
        AdManager.getInstance().rewardCache.clear();
        // With an empty ad id the ad does not load, so the first spin ends unrewarded and shows
        // the too-fast toast.
        rewardSlot("");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DpVideoFragment page = new DpVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.mLlSpin.performClick();
        waitForSpinEnded(page, "广告点太快咯，请过一会再试");

        rewardSlot("spin");
        // The EventBus default instance outlives the test, so the finally block unregisters even
        // if the wait fails.
        EventBus.getDefault().register(this);
        try {
            page.mLlSpin.performClick();
            waitFor(() -> reported != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("home_spin_rewards", reported.getReportBean().getActionType());
        // The rewarded spin reports 200 gold under home_spin_rewards, and spinInProgress must be
        // cleared after a success too.
        assertEquals(200, reported.getReportBean().getGoldNum());
        assertFalse(page.spinInProgress);

        // Caps the action at one a day on the server, and the spin just rewarded used it up, so
        // the next report is refused with the daily-limit toast.
        BackendServer.seed().action("home_spin_rewards").addProperty("dailyLimit", 1);
        page.mLlSpin.performClick();
        waitForSpinEnded(page, "今日奖励次数已用完，请明日再来");
    }

    @Test
    public void theDrawFeedIsAttachedOnceTheAdSdksAreUp() throws Exception {
        waitFor(() -> !SpUtils.get("FeatureBean", "").isEmpty());
        // As in a fresh process, where the page is made before the SDKs report ready.
        Field ready = TTAdSdk.class.getDeclaredField("ready");
        // Clears the SDK's static ready flag, which an earlier test in the same process may have
        // set, so the page is created while the SDKs count as not ready.
        ready.setAccessible(true);
        ready.set(null, false);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DpVideoFragment page = new DpVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Nothing is attached while the SDKs are not ready.
        assertEquals(0, page.mFlDrawContainer.getChildCount());

        // The page already exists when the SDKs start, so the feed must be attached in response to
        // readiness and not only when the page is created.
        AdManager.getInstance().initAdSdks(MvpApplication.getContext());
        waitFor(() -> page.mFlDrawContainer.getChildCount() == 1);
    }
}
