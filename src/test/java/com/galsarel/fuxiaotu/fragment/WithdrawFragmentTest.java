/*
 * Runs WithdrawFragment inside a Robolectric AppCompatActivity against a local BackendServer that
 * is started once for the class, with ApiConfig pointed at it. Before each test, the app's startup
 * must already have cached the feature config and the user in SpUtils, and AdManager must hold its
 * ad slots. A test then sets up the server by posting the same requests the app's network layer
 * sends (reports, WeChat authorization, bind, redemption). It opens the fragment, clicks its
 * views, and checks both the fragment's fields and dialogs and the user as the server reports it
 * afterwards. The after-test hook clears what would leak into the next test: AdManager's dialog,
 * the fragment's EventBus registration and the host activity.
 */
package com.galsarel.fuxiaotu.fragment;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.GetWechatBean;
import com.galsarel.fuxiaotu.entry.SelectedDrawCashBean;

import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.WithdrawTaskBean;
import com.galsarel.fuxiaotu.entry.event.AddCalendarEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import com.galsarel.fuxiaotu.Loopers;

/**
 * The withdraw tab against the backend stand-in (seed "withdraw": the 0.3 yuan gold tier needs 3000
 * gold, the 5 yuan one 50000 gold and seven days; a coin ad report gives 300 gold).
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentTest {
    /**
     * Activity that hosts the fragment; null until open() runs, and closed by close() after each
     * test.
     */
    private ActivityController<AppCompatActivity> host;
    /**
     * Set by open(); close() unregisters it from the process-wide EventBus so a later test's
     * RefreshUserInfoBean posts do not reach it.
     */
    private WithdrawFragment fragment;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The base URL the server returns becomes ApiConfig's base, so every request the app and
        // the helpers below send in this class goes to it.
        ApiConfig.setBaseUrl(BackendServer.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BackendServer.stop();
    }

    @Before
    public void waitForStart() throws Exception {
        // Both the feature config string and the cached user must be present, because open() and
        // the helpers read SpUtils straight away.
        waitFor(() -> !SpUtils.get("FeatureBean", "").isEmpty() && SpUtils.getUserInfo() != null);
        // The reward slots come with the feature config; the stand-in ad plays to its reward.
        waitFor(() -> AdManager.getInstance().cacheAds != null && !AdManager.getInstance().cacheAds.isEmpty());
        // AdManager is one object for the whole run: drop what an earlier test's preload left behind.
        AdManager.getInstance().cacheLoading = false;
        AdManager.getInstance().rewardCache.clear();
    }

    @After
    public void close() throws Exception {
        // AdManager is a shared singleton, so a loading dialog it still shows is dismissed here
        // rather than left open when the host activity closes.
        if (AdManager.getInstance().loadingDialog != null && AdManager.getInstance().loadingDialog.isShowing()) {
            AdManager.getInstance().loadingDialog.dismiss();
        }
        if (fragment != null && EventBus.getDefault().isRegistered(fragment)) EventBus.getDefault().unregister(fragment);
        if (host != null) Loopers.close(host);
    }

    /**
     * Polls until the condition holds, then drains the main looper once, so UI work posted by the
     * step that met the condition has run before the caller asserts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        Loopers.waitForTimed(done);
        shadowOf(getMainLooper()).idle();
    }

    private WithdrawFragment open() throws Exception {
        fragment = new WithdrawFragment();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its views exist as soon as this line
        // returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Sets the visibility hint a tab pager would set.
        fragment.setUserVisibleHint(true);
        // Both tier lists hold three entries when loaded; tests index into them directly, for
        // example coinsAdapter item 2 for the 5 yuan tier.
        waitFor(() -> fragment.coinsAdapter.getData().size() == 3 && fragment.packetAdapter.getData().size() == 3);
        return fragment;
    }

    /** Posts to the stand-in as the app's network layer does and returns the answer's data. */
    private static <T> T post(String url, Map<String, Object> params, Class<T> type) throws Exception {
        // Holds either the answer's data or an AssertionError built from the failure message, so
        // the wait ends on either outcome; onSuccess must deliver non-null data for the wait to
        // end.
        AtomicReference<Object> answer = new AtomicReference<>();
        HttpClient.post(url, params, type, new HttpCallback<T>() {
            @Override
            public void onSuccess(T data) {
                answer.set(data);
            }

            @Override
            public void onFailure(String msg, String code) {
                answer.set(new AssertionError(msg));
            }
        });
        waitFor(() -> answer.get() != null);
        // Rethrows a server failure in the test's own thread, so the test fails with the server's
        // message.
        if (answer.get() instanceof AssertionError) throw (AssertionError) answer.get();
        // type.cast checks the stored value against the requested class before returning it.
        return type.cast(answer.get());
    }

    /** The user as the server has it now. */
    private static UserInfoBean serverUser() throws Exception {
        // Reads the user from the server rather than from SpUtils, so assertions compare against
        // the server's figures and not a possibly stale cache.
        return post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2", RequestParams.getUserInfoParams(), UserInfoBean.class);
    }

    /** Reports a watched reward ad `times` times, as the host does for a ReportEvent. */
    private static void report(String action, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // Each call posts one report; at 300 gold per coin report,
            // report("watch_videos_for_coins", 10) adds 3000 gold, exactly the 0.3 yuan tier's
            // price.
            post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction", RequestParams.getActionParams(action), ReportBean.class);
        }
        // The host refreshes the cached user after a reward, as it does on RefreshUserInfoBean.
        String gold = serverUser().getGoldCoinTotal();
        EventBus.getDefault().post(new RefreshUserInfoBean());
        // The wait is for equality with the server's total rather than for a change, so it also
        // ends when the cache was already current.
        waitFor(() -> gold.equals(SpUtils.getUserInfo().getGoldCoinTotal()));
    }

    /** What the WeChat mini program does with the path and query getOauthConfig answers: authorizes `openId`. */
    private static void authorizeWechat(String openId) throws Exception {
        // getOauthConfig answers with a path and a query string; joined with "?" they parse as one
        // relative Uri.
        GetWechatBean config = post(ApiConfig.PAY_URL + "/api/getOauthConfig", RequestParams.getCommonParams(), GetWechatBean.class);
        Uri page = Uri.parse(config.getPath() + "?" + config.getQuery());
        Map<String, Object> params = new HashMap<>();
        // Every query parameter of that page becomes a post parameter under the same name.
        for (String name : page.getQueryParameterNames()) params.put(name, page.getQueryParameter(name));
        // Put after the copied parameters, so it replaces any openId the query already carried.
        params.put("openId", openId);
        // The page's path is relative, so it is appended to PAY_URL after a slash.
        post(ApiConfig.PAY_URL + "/" + page.getPath(), params, Object.class);
    }

    @Test
    public void thePageShowsTheTiersAndTheBalance() throws Exception {
        report("watch_videos_for_coins", 2);
        // Compared with the server's figure rather than a fixed sum, because the server is started
        // once per class and earlier tests may already have changed the balance.
        String gold = serverUser().getGoldCoinTotal();
        WithdrawFragment page = open();
        assertEquals(gold, page.mTvCoinsTotal.getText().toString());

        assertEquals("0.3", page.coinsAdapter.getData().get(0).getRedemptionText());
        // The packet tier's redemption value is compared as the number 5, while the coin tier's
        // above is the string "0.3".
        assertEquals(5, page.packetAdapter.getData().get(1).getRedemptionText());
    }

    /** Binds a WeChat account the way the app's bind path does once WeChat has authorized one. */
    private static void bindWechat() throws Exception {
        authorizeWechat("wx_test_openid");
        // The bind request comes after the authorization, so the server has an authorized openId
        // to bind.
        post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/bindApply", RequestParams.buildBindParams("1", RequestParams.getAccountId(), "1"),
                String.class);
        EventBus.getDefault().post(new RefreshUserInfoBean());
        // Waits until the refreshed cached user carries the bound openId, so open() afterwards
        // sees a WeChat account.
        waitFor(() -> "wx_test_openid".equals(SpUtils.getUserInfo().getWechatAccount()));
    }

    @Test
    public void aCoinWithdrawalLowersTheBalanceOnTheServerAndShowsTheSuccessDialog() throws Exception {
        bindWechat();
        // Ten reports at 300 gold each add the 3000 gold the 0.3 yuan tier needs.
        report("watch_videos_for_coins", 10);
        long before = Long.parseLong(serverUser().getGoldCoinTotal());
        WithdrawFragment page = open();
        // The first tier, 0.3 yuan, is the one selected on opening, and its conditions are met.
        assertTrue(page.coinsWithdrawAllowed);

        page.mIvCoinsWithdraw.performClick();
        waitFor(() -> page.successDialog != null && page.successDialog.isShowing());
        // The yuan sign is stripped so only the amount is compared.
        assertEquals("0.3", ((TextView) page.successDialog.findViewById(R.id.tv_number)).getText().toString().replace("元", ""));
        // The tier's 3000 gold go, its 300 rebate golds come back, and the first withdrawal finishes
        // the first withdraw task (500 gold).
        assertEquals(before - 3000 + 300 + 500, Long.parseLong(serverUser().getGoldCoinTotal()));
    }

    @Test
    public void aTierWhoseConditionsAreNotMetShowsTheConditionDialog() throws Exception {
        bindWechat();
        WithdrawFragment page = open();
        // The 5 yuan tier needs 50000 gold and seven days.
        page.coinsAdapter.getOnItemClickListener().onItemClick(page.coinsAdapter, page.mRvCoins, 2);
        // Selecting the 5 yuan tier recomputes the flag; the gold added so far is far below its
        // 50000.
        assertFalse(page.coinsWithdrawAllowed);

        page.mIvCoinsWithdraw.performClick();
        // The refusal needs no server answer, so one drain of the main looper is enough for the
        // dialog to show.
        shadowOf(getMainLooper()).idle();
        assertTrue(page.conditionDialog.isShowing());
        assertEquals("立即领元宝", ((TextView) page.conditionDialog.findViewById(R.id.tv_confirm)).getText().toString());
        // No withdrawal request was sent, so the success dialog was never created.
        assertNull(page.successDialog);
    }

    @Test
    public void theLotteryDrawsTheItemTheServerChose() throws Exception {
        bindWechat();
        SpUtils.put("has_show_guide", true);
        WithdrawFragment page = open();
        // The lottery data and the first float icon both come from loads that finish after open(),
        // so both are awaited.
        waitFor(() -> page.drawCashData != null && page.mIvFloat1.getVisibility() == View.VISIBLE);
        // Read after open() so the only change measured afterwards is the lottery's win.
        String packetBefore = serverUser().getRedPackTotalValue();

        // Float icon 1 is the cash lottery; it opens on its watch button, and each watched ad is reported.
        page.mIvFloat1.performClick();
        waitFor(() -> page.drawCashData.getVideo() >= 1);
        while (page.drawCashData.getVideo() < page.drawCashData.getNeedVideo()) {
            // Captured per round so the lambda below has a fixed value; each round waits for the
            // count to rise by one before the next click.
            int watched = page.drawCashData.getVideo();
            page.hintIconView.performClick();
            waitFor(() -> page.drawCashData.getVideo() > watched);
        }
        waitFor(() -> page.completeIconView.getVisibility() == View.VISIBLE);

        page.completeIconView.performClick();
        waitFor(() -> page.drawPhone != null);
        waitFor(() -> page.drawHandler.hasMessages(2) || page.drawCashSuccessDialog != null);
        SelectedDrawCashBean stop = null;
        // Takes the last selected cell; if no cell is selected, stop stays null and the assertion
        // below throws.
        for (SelectedDrawCashBean cell : page.drawCashAdapter.getData()) {
            if (cell.select) stop = cell;
        }
        assertEquals(page.drawPhone.getId(), stop.getSelectedDramaBean().getId());
        BigDecimal won = new BigDecimal(page.drawPhone.getRewards().get(0).getValue());
        // stripTrailingZeros is needed because BigDecimal.equals also compares scale: "1.50" and
        // "1.5" are unequal until both are stripped.
        assertEquals(new BigDecimal(packetBefore).add(won).stripTrailingZeros(),
                new BigDecimal(serverUser().getRedPackTotalValue()).stripTrailingZeros());
    }

    @Test
    public void thePiggyBankPaysOutAfterItsAds() throws Exception {
        report("watch_videos_for_coins", 2);
        SpUtils.put("has_show_guide", true);
        WithdrawFragment page = open();
        waitFor(() -> page.mIvFloat2.getVisibility() == View.VISIBLE);
        // Read before the piggy bank is opened, so the payout is the whole difference checked at
        // the end.
        long before = Long.parseLong(serverUser().getGoldCoinTotal());
        int piggy = SpUtils.getUserInfo().getEnablePiggyNum();
        assertTrue(piggy > 0);

        // Float icon 2 is the piggy bank; its claim button asks for depositAdNumber ads first.
        page.mIvFloat2.performClick();
        TextView claim = page.piggyView.findViewById(R.id.tv_get_reward);
        // The count of watched piggy ads is kept in SpUtils under today's date followed by
        // "piggyAdTimes"; each click must raise it by one before the next.
        for (int i = 0; i < page.piggyAdTimesRequired; i++) {
            int watched = SpUtils.get(DateUtils.getCurrentDate() + "piggyAdTimes", 0);
            claim.performClick();
            waitFor(() -> SpUtils.get(DateUtils.getCurrentDate() + "piggyAdTimes", 0) > watched);
        }
        assertEquals("立即领取", claim.getText().toString());
        claim.performClick();
        // The cached piggy amount drops to 0 once the claim has gone through, and the server's
        // gold must rise by exactly the piggy amount read before.
        waitFor(() -> SpUtils.getUserInfo().getEnablePiggyNum() == 0);
        assertEquals(before + piggy, Long.parseLong(serverUser().getGoldCoinTotal()));
    }

    @Test
    public void aRedPacketWithdrawalLowersTheRedPacketOnTheServer() throws Exception {
        bindWechat();
        // Ten red-packet ads give the 1 yuan packet tier its 100 fen.
        report("watch_videos_for_redPacket", 10);
        BigDecimal before = new BigDecimal(serverUser().getRedPackTotalValue());
        WithdrawFragment page = open();

        // The 1 yuan tier is the one selected on opening, which the dialog's amount and the drop
        // of exactly one yuan below both reflect.
        page.mIvPocketWithdraw.performClick();
        waitFor(() -> page.successDialog != null && page.successDialog.isShowing());
        assertEquals("1", ((TextView) page.successDialog.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(before.subtract(BigDecimal.ONE).stripTrailingZeros(),
                new BigDecimal(serverUser().getRedPackTotalValue()).stripTrailingZeros());
    }

    @Test
    public void theTenYuanChallengeShowsTheServersDays() throws Exception {
        report("watch_videos_for_redPacket", 10);
        SpUtils.put("has_show_guide", true);
        WithdrawFragment page = open();
        // The challenge data and the third float icon both appear only after loads that follow
        // open().
        waitFor(() -> page.tenBean != null && page.mIvFloat3.getVisibility() == View.VISIBLE);

        // Float icon 3 is the challenge: today is its first day, and today's ten ads finish it.
        page.mIvFloat3.performClick();
        // The dialog shows on the click itself, with no wait.
        assertTrue(page.tenDialog.isShowing());
        assertEquals("今日挑战已完成", ((TextView) page.tenView.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("累计完成 1 天", ((TextView) page.tenView.findViewById(R.id.tv_finish_day)).getText().toString());
    }

    @Test
    public void aWithdrawalMovesTheTaskCardOnAndShowsTheTaskReward() throws Exception {
        bindWechat();
        report("watch_videos_for_coins", 10);
        WithdrawFragment page = open();
        waitFor(() -> page.mClWithdrawTask.getVisibility() == View.VISIBLE);
        // The first task: one withdrawal earns 500 gold.
        assertEquals("0/1", page.mTvWithdrawProgress.getText().toString());
        assertEquals("次可额外获得500元宝", page.mtvWithdrawTaskReward.getText().toString());

        page.mIvCoinsWithdraw.performClick();
        waitFor(() -> page.successDialog != null && page.successDialog.isShowing());
        // Confirming the success dialog leads to the rebate dialog, not straight to the task
        // reward.
        page.successView.findViewById(R.id.tv_confirm).performClick();
        // The 300 rebate golds come first; once they are taken the card moves to the next task.
        waitFor(() -> page.returnDialog != null && page.returnDialog.isShowing());
        page.returnView.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> page.tipDialog != null && page.tipDialog.isShowing());
        // The tip dialog shows the finished task's 500 gold and the next task, which asks for two
        // more withdrawals.
        assertEquals("500", ((TextView) page.rewardDialogView.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("再提现2次，可额外获得0.5红包", ((TextView) page.rewardDialogView.findViewById(R.id.tv_return_tips)).getText().toString());
        // The card's progress restarts at zero against the new task's target of 2.
        assertEquals("0/2", page.mTvWithdrawProgress.getText().toString());
    }

    @Test
    public void bindingAlipayWithoutAnAnswerFromAlipayBindsNothing() throws Exception {
        report("watch_videos_for_coins", 10);
        WithdrawFragment page = open();
        // Alipay as the withdraw account: nothing on the page offers the choice yet, the field is it.
        page.isWechatAccount = false;
        page.mIvCoinsWithdraw.performClick();
        // No Alipay account is bound, so the withdraw click opens the binding dialog instead of
        // withdrawing.
        assertTrue(page.bindingDialog.isShowing());

        // Alipay is not installed here: its auth task answers with no result bundle.
        page.bindingDialogView.findViewById(R.id.iv_confirm).performClick();
        // Advances the paused main looper by two seconds, so delayed work after the auth answer
        // has run before the checks.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.bindingDialog.isShowing());
        // The server still holds an empty Alipay account.
        assertEquals("", serverUser().getAliAccount());
    }

    @Test
    public void theRollShowsTheLatestWithdrawal() throws Exception {
        report("watch_videos_for_coins", 10);
        // Redeems the 0.3 yuan gold tier directly, so the roll feed has a recent withdrawal to
        // show.
        post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/redemption", RequestParams.redemptionParams("", "gold_0.3", "1", "0", ""),
                Object.class);
        WithdrawFragment page = open();
        // The roll cycles its views, so the wait is on whichever view is current ending with the
        // 0.3 yuan withdrawal text.
        waitFor(() -> ((TextView) page.mTvRoll.getCurrentView()).getText().toString().endsWith("提现0.3元到账~"));
        assertEquals(View.VISIBLE, page.mClRoll.getVisibility());
    }

    @Test
    public void theSuperRedTaskChainsItsAdsFromOneTap() throws Exception {
        WithdrawFragment page = open();
        // Called through the fragment's static helper rather than a click.
        WithdrawFragment.callShowSuperRedDialog(page);
        TextView confirm = page.dialogView.findViewById(R.id.tv_confirm);
        assertEquals("去领现金", confirm.getText().toString());

        // No APK to try here: the task is skipTimes reward ads, and each rewarded one starts the next.
        confirm.performClick();
        waitFor(() -> page.difficultyDialog != null && page.difficultyDialog.isShowing());
        // The chain stops after skipTimes rewarded ads, when the difficulty dialog opens.
        assertEquals(page.skipTimes, page.completedCount);
    }

    @Test
    public void bindingWechatBindsTheAccountTheMiniProgramAuthorized() throws Exception {
        report("watch_videos_for_coins", 10);
        WithdrawFragment page = open();
        page.mIvCoinsWithdraw.performClick();
        // No WeChat account is bound for this user, so the withdraw click opens the binding
        // dialog.
        assertTrue(page.bindingDialog.isShowing());

        // Not authorized yet: the page opens the mini program and logs it (WeChat itself is not installed here).
        page.bindingDialogView.findViewById(R.id.iv_confirm).performClick();
        // ShadowLog keeps android.util.Log output, so the app's analytics entry under the tag
        // "LogBean" can be searched for the started authorization.
        waitFor(() -> ShadowLog.getLogsForTag("LogBean").stream()
                .anyMatch(log -> log.msg.contains("authorization_began") && log.msg.contains("\"result\":\"成功\"")));
        // Authorizes from the mini program's side between the two clicks, so the second click
        // finds an authorized openId to bind.
        authorizeWechat("wx_mini_openid");

        page.bindingDialogView.findViewById(R.id.iv_confirm).performClick();
        waitFor(() -> "wx_mini_openid".equals(SpUtils.getUserInfo().getWechatAccount()));
        assertEquals("wx_mini_openid", serverUser().getWechatAccount());
        // A successful bind closes the binding dialog.
        assertFalse(page.bindingDialog.isShowing());
    }

    @Test
    public void withdrawalsGoThroughWhenNoUserIsCached() throws Exception {
        bindWechat();
        report("watch_videos_for_coins", 10);
        report("watch_videos_for_redPacket", 10);
        WithdrawFragment page = open();
        // The user fetch has not answered yet: nothing is cached.
        SpUtils.put("UserInfo", null);

        page.mIvPocketWithdraw.performClick();
        waitFor(() -> page.successDialog != null && page.successDialog.isShowing());
        assertEquals("1", ((TextView) page.successDialog.findViewById(R.id.tv_number)).getText().toString());
        page.successDialog.dismiss();

        // Cleared again before each step, so that step also runs without a cached user.
        SpUtils.put("UserInfo", null);
        page.mIvCoinsWithdraw.performClick();
        waitFor(() -> page.successDialog.isShowing());
        assertEquals("0.3", ((TextView) page.successDialog.findViewById(R.id.tv_number)).getText().toString().replace("元", ""));
        // The rebate dialog's close asks for the user, and the answer fills the cache.
        page.successView.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> page.returnDialog != null && page.returnDialog.isShowing());
        SpUtils.put("UserInfo", null);
        page.returnDialog.dismiss();
        // The dismissal's user request refills the cache, which this wait confirms.
        waitFor(() -> SpUtils.getUserInfo() != null);
    }

    @Test
    public void aCashTaskUnderReviewMovesTheTaskCardOnOnce() throws Exception {
        WithdrawFragment page = open();
        waitFor(() -> page.currentTask != null);
        // The card showed a cash task paid after review; the server has moved on to task_1.
        WithdrawTaskBean cash = new WithdrawTaskBean();
        cash.redemptionTaskCode = "task_cash";
        cash.needNum = 1;
        cash.actionNum = 0;
        cash.rewardType = 7;
        cash.rewardValue = "1";
        page.currentTask = cash;
        // Runs the fragment's task refresh through its static helper; the server's current task
        // differs from the hand-built one, which brings up the tip dialog.
        WithdrawFragment.refresh(page);
        waitFor(() -> page.tipDialog != null && page.tipDialog.isShowing());

        page.rewardDialogView.findViewById(R.id.tv_confirm).performClick();
        // The review notice opens, and the task refresh that follows finds the card on task_1.
        assertTrue(page.coinsDialog.isShowing());
        // Advances the clock three seconds so the delayed task refresh runs and moves the card.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("task_1", page.currentTask.getRedemptionTaskCode());
        assertFalse(page.tipDialog.isShowing());
    }

    /** Counts the calendar reminders asked of the host. */
    public static class CalendarRequests {
        /**
         * Number of AddCalendarEvent posts seen while registered.
         */
        int count;

        @Subscribe
        public void onAddCalendar(AddCalendarEvent event) {
            count++;
        }
    }

    @Test
    public void cancellingTheCalendarDialogAddsNoReminder() throws Exception {
        SpUtils.put("has_show_guide", true);
        CalendarRequests requests = new CalendarRequests();
        EventBus.getDefault().register(requests);
        try {
            WithdrawFragment page = open();
            // The calendar dialog opens by itself after open(), with no click.
            waitFor(() -> page.calendarDialog != null && page.calendarDialog.isShowing());
            page.calendarDialogView.findViewById(R.id.tv_cancel).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(page.calendarDialog.isShowing());
            assertEquals(0, requests.count);
        } finally {
            // Unregistered in finally so the shared EventBus drops this subscriber even when an
            // assertion fails.
            EventBus.getDefault().unregister(requests);
        }
    }

    @Test
    public void aTaskAppThatRanLongEnoughIsClaimedOnceFromTheSuperRedDialog() throws Exception {
        report("watch_videos_for_coins", 10);
        WithdrawFragment page = open();
        // The task APK was downloaded, installed and has run for a minute; usage access is granted.
        Context app = page.requireContext();
        File apk = new File(app.getExternalFilesDir(null), "task.apk");
        // createNewFile returns false for a file that already exists, so a task.apk left behind
        // would fail this line.
        assertTrue(apk.createNewFile());
        PackageInfo task = new PackageInfo();
        task.packageName = "com.example.task";
        task.applicationInfo = new ApplicationInfo();
        task.applicationInfo.packageName = task.packageName;
        // The task package is installed, and its archive info is tied to the apk path, so the page
        // can map the downloaded file to the package.
        shadowOf(app.getPackageManager()).installPackage(task);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), task);
        long now = System.currentTimeMillis();
        // The package shows 60_000 ms, one minute, in the foreground.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(task.packageName)
                        .setFirstTimeStamp(now - 30_000).setLastTimeStamp(now).setTotalTimeInForeground(60_000).build());
        // Grants this app the usage-stats operation, so the page can read the stats added above.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        WithdrawFragment.callShowSuperRedDialog(page);
        ((TextView) page.dialogView.findViewById(R.id.tv_confirm)).performClick();
        shadowOf(getMainLooper()).idle();
        // Today's superRedTimes counter goes from 0 to 1: the task is claimed once.
        assertEquals(1, (int) SpUtils.get(DateUtils.getCurrentDate() + "superRedTimes", 0));
    }

    @Test
    public void aVideoSurfaceMadeAgainReleasesTheEarlierPlayer() throws Exception {
        WithdrawFragment page = open();
        // Sets up the tutorial's surface and callback; the surface callbacks below are then driven
        // by hand.
        page.playVideoTutorial();
        SurfaceHolder holder = page.surfaceView.getHolder();
        page.surfaceCallback.surfaceCreated(holder);
        MediaPlayer first = page.mediaPlayer;
        // The surface goes and comes back, as when the app leaves the screen and returns.
        page.surfaceCallback.surfaceDestroyed(holder);
        page.surfaceCallback.surfaceCreated(holder);
        // END is the state MediaPlayer enters after release(), so the first player was released
        // when the second surface came.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
