/*
 * Drives the collect tab in a Robolectric activity against a BackendServer that is started once
 * per class on a free port, with its address handed to ApiConfig before any fragment is built.
 * Before each test the setup waits until app startup has stored the feature config and user info,
 * sets the collect_guide flag, and loads one reward ad slot into the shared AdManager. The first
 * test picks prize 3 in the round dialog and then opens a gift box. The second checks that the
 * rotating tip callback is unscheduled when the host is torn down. Teardown dismisses any
 * AdManager loading dialog and closes the host.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import com.galsarel.fuxiaotu.Loopers;

/**
 * The collect tab against the backend stand-in (seed "card": prize 3 needs one of each piece but two of
 * piece 9; the first gift box of a day holds piece 1).
 */
@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {
    /**
     * Kept so close() can tear down the activity a test built; null means there is nothing to
     * close.
     */
    private ActivityController<AppCompatActivity> host;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets BackendServer pick a free port, and the returned base URL serves every API
        // call made in this class.
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void waitForStart() throws Exception {
        // The tab's requests need the stored feature config and user info, so no test starts until
        // SpUtils holds both.
        waitFor(() -> !SpUtils.get("FeatureBean", "").isEmpty() && SpUtils.getUserInfo() != null);
        SpUtils.put("collect_guide", true);
        // The reward ad unit, as the feature config's adConfig would give it (no first-commit code hands it over).
        AdManager.getInstance().setCacheAds(Collections.singletonList(JsonUtils.getGson().fromJson(
                "{\"adid\": \"b_collect_reward\", \"adname\": \"taku\", \"number\": \"1~999\", \"advancenumber\": 2}",
                FeatureListBean.AdConfig.CommonCacheAd.class)));
    }

    @After
    public void close() throws Exception {
        // AdManager is a single instance shared by all tests, so a loading dialog one test leaves
        // showing is dismissed here and does not carry into the next.
        if (AdManager.getInstance().loadingDialog != null && AdManager.getInstance().loadingDialog.isShowing()) {
            AdManager.getInstance().loadingDialog.dismiss();
        }
        if (host != null) Loopers.close(host);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // After Loopers.waitForTimed sees the condition hold, idling the main looper runs the UI
        // work posted by the last response before any assertions.
        Loopers.waitForTimed(done);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theTabStartsARoundAndAGiftBoxFillsAPiece() throws Exception {
        CollectFragment fragment = new CollectFragment();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the fragment as shown to the user, as a pager would when the tab is selected; the
        // test then waits for the round dialog.
        fragment.setUserVisibleHint(true);

        waitFor(() -> fragment.createActiveDialog != null && fragment.createActiveDialog.isShowing());
        // The close icon is expected to be hidden while no round is running.
        assertEquals(View.GONE, fragment.createActiveDialog.findViewById(R.id.iv_close).getVisibility());
        fragment.createActiveDialog.findViewById(R.id.iv_reward_3_bg).performClick();
        fragment.createActiveDialog.findViewById(R.id.iv_confirm).performClick();
        // Prize 3 needs two of piece 9 in the seed, so a counter of "0/2" shows that the round
        // started with the chosen prize.
        waitFor(() -> "0/2".contentEquals(fragment.mTvCardNumber9.getText()));
        assertEquals(3, fragment.selectedReward);
        // The back arrow is expected to be hidden once a round is running.
        assertEquals(View.GONE, fragment.mIvBack.getVisibility());

        fragment.mIvOpenBox.performClick();
        // The day's first gift box holds piece 1 in the seed, so its counter reaches 1/1 and the
        // card dialog's title names card 1.
        waitFor(() -> "1/1".contentEquals(fragment.mTvCardNumber1.getText()));
        assertEquals("恭喜您获得卡片1",
                ((TextView) fragment.getCardDialog.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theTipRotationEndsWithThePage() throws Exception {
        CollectFragment fragment = new CollectFragment();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Attaching the fragment has already queued rollRunnable on its handler for the rotating
        // tip.
        assertTrue(fragment.handler.hasCallbacks(fragment.rollRunnable));

        // host is cleared after this close so that close() does not tear it down a second time.
        Loopers.close(host);
        host = null;
        // After teardown, no rollRunnable may stay queued to run against a destroyed view.
        assertFalse(fragment.handler.hasCallbacks(fragment.rollRunnable));
    }
}
