package com.galsarel.fuxiaotu.fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The withdraw tab against the backend stand-in (seed "withdraw": the 0.3 yuan gold tier needs 3000
 * gold, the 5 yuan one 50000 gold and seven days; a coin ad report gives 300 gold).
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {
    private ActivityController<AppCompatActivity> host;
    private WithdrawFragment fragment;

    @BeforeClass
    public static void startBackend() throws Exception {
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void waitForStart() throws Exception {
        waitFor(() -> !SpUtils.get("FeatureBean", "").isEmpty() && SpUtils.getUserInfo() != null);
        // The reward slots come with the feature config; the stand-in ad plays to its reward.
        waitFor(() -> AdManager.getInstance().cacheAds != null && !AdManager.getInstance().cacheAds.isEmpty());
        // AdManager is one object for the whole run: drop what an earlier test's preload left behind.
        AdManager.getInstance().cacheLoading = false;
        AdManager.getInstance().rewardCache.clear();
    }

    @After
    public void close() {
        if (AdManager.getInstance().loadingDialog != null && AdManager.getInstance().loadingDialog.isShowing()) {
            AdManager.getInstance().loadingDialog.dismiss();
        }
        if (fragment != null && EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().unregister(fragment);
        if (host != null) host.pause().stop().destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue("timed out", done.getAsBoolean());
        shadowOf(getMainLooper()).idle();
    }

    private WithdrawFragment open() throws Exception {
        fragment = new WithdrawFragment();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        waitFor(() -> fragment.coinsAdapter.getData().size() == 3 && fragment.packetAdapter.getData().size() == 3);
        return fragment;
    }

    /** The user as the server has it now. */
    private static UserInfoBean serverUser() throws Exception {
        AtomicReference<UserInfoBean> user = new AtomicReference<>();
        HttpClient.post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2", RequestParams.getUserInfoParams(),
                UserInfoBean.class, new HttpCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        user.set(data);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                    }
                });
        waitFor(() -> user.get() != null);
        return user.get();
    }

    /** Reports a watched reward ad `times` times, as the host does for a ReportEvent. */
    private static void report(String action, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            AtomicReference<ReportBean> answer = new AtomicReference<>();
            HttpClient.post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction", RequestParams.getActionParams(action),
                    ReportBean.class, new HttpCallback<ReportBean>() {
                        @Override
                        public void onSuccess(ReportBean data) {
                            answer.set(data);
                        }

                        @Override
                        public void onFailure(String msg, String code) {
                        }
                    });
            waitFor(() -> answer.get() != null);
        }
        // The host refreshes the cached user after a reward, as it does on RefreshUserInfoBean.
        String gold = serverUser().getGoldCoinTotal();
        EventBus.getDefault().post(new RefreshUserInfoBean());
        waitFor(() -> gold.equals(SpUtils.getUserInfo().getGoldCoinTotal()));
    }

    @Test
    public void thePageShowsTheTiersAndTheBalance() throws Exception {
        report("watch_videos_for_coins", 2);
        String gold = serverUser().getGoldCoinTotal();
        WithdrawFragment page = open();
        assertEquals(gold, page.mTvCoinsTotal.getText().toString());

        assertEquals("0.3", page.coinsAdapter.getData().get(0).getRedemptionText());
        assertEquals(5, page.packetAdapter.getData().get(1).getRedemptionText());
    }
}
