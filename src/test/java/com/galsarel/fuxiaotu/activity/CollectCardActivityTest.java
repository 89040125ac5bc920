/*
 * Exercises CollectCardActivity against a local BackendServer. Most tests open the page through
 * openWithRound, which picks prize 2 in the create dialog; they then tap views and wait on the
 * main looper until the board's labels show the expected counts. The controller field holds the
 * open page so @After can close it, and dialogs are reached through the activity's fields.
 * AdManager is a single instance for the run, so @Before resets its reward cache and ad unit, and
 * @After dismisses a loading dialog left open. Server state is read back with OkHttp from the test
 * thread through post and serverDetail.
 */
package com.galsarel.fuxiaotu.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.CollectBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.base.BaseResponse;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import com.galsarel.fuxiaotu.Loopers;

/**
 * The card page against the backend stand-in (seed "card": prize 2 needs pieces
 * 1,1,1,1,1,2,1,2,2; the first gift box of a day holds piece 1; 25% charge per video; video task 5
 * videos → piece 8; sign card piece 9). The stand-in ad plays to its end and rewards.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectCardActivityTest {
    /**
     * JUnit builds a new instance for each test, so this starts null and holds only the page that
     * the current test opened.
     */
    private ActivityController<CollectCardActivity> controller;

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
        // The app's start stores the feature config and the user info, and the page is not opened
        // before both exist.
        waitFor(() -> !SpUtils.get("FeatureBean", "").isEmpty() && SpUtils.getUserInfo() != null);
        // Marks the first-use guide as already seen so it does not cover the board; the guide test
        // sets it back to false.
        SpUtils.put("collect_guide", true);
        // AdManager is one object for the whole run: drop what an earlier test's preload left behind.
        AdManager.getInstance().cacheLoading = false;
        AdManager.getInstance().rewardCache.clear();
        // The reward ad unit, as the feature config's adConfig would give it (no first-commit code hands it over).
        AdManager.getInstance().setCacheAds(Collections.singletonList(JsonUtils.getGson().fromJson(
                "{\"adid\": \"b_collect_reward\", \"adname\": \"taku\", \"number\": \"1~999\", \"advancenumber\": 2}",
                FeatureListBean.AdConfig.CommonCacheAd.class)));
    }

    @After
    public void close() throws Exception {
        // AdManager outlives the test: close an ad loading dialog a test left open while its page still stands.
        if (AdManager.getInstance().loadingDialog != null && AdManager.getInstance().loadingDialog.isShowing()) {
            AdManager.getInstance().loadingDialog.dismiss();
        }
        // A test that failed before opening the page leaves controller null.
        if (controller != null) Loopers.close(controller);
    }

    /** Opens the page, which finds no round, and starts one for prize 2. */
    private CollectCardActivity openWithRound() throws Exception {
        controller = Robolectric.buildActivity(CollectCardActivity.class).setup();
        CollectCardActivity activity = controller.get();
        // The page finds no round, so it has to open the create dialog on its own.
        waitFor(() -> activity.createDialog != null && activity.createDialog.isShowing());
        // Tapping the second prize's background selects prize 2, which the confirm tap then
        // starts.
        activity.createDialog.findViewById(R.id.iv_reward_2_bg).performClick();
        activity.createDialog.findViewById(R.id.iv_confirm).performClick();
        // Piece 6 needs two cards in prize 2's recipe (1,1,1,1,1,2,1,2,2), so "0/2" on it shows
        // that the new round's board has been drawn.
        waitFor(() -> !activity.createDialog.isShowing() && "0/2".contentEquals(activity.mTvCardNumber6.getText()));
        return activity;
    }

    private static String dialogTitle(CollectCardActivity activity) {
        // Reads the get-card dialog's title; callers must first wait for getCardDialog to exist.
        return ((TextView) activity.getCardDialog.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Lets the main looper and its clock run until done holds, then runs what is due (pending layout
     * passes), so the next tap does not close a window in the middle of one.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        Loopers.waitForTimed(done);
        shadowOf(getMainLooper()).idle();
    }

    /** Posts to the stand-in from the test thread (the main looper does not run) and answers the response body. */
    private static String post(String path, Map<String, Object> params) throws Exception {
        // The params go as a JSON body to the same base URL the app uses.
        RequestBody body = RequestBody.create(MediaType.get("application/json"), JsonUtils.toJson(params));
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(ApiConfig.BASE_URL + path).post(body).build()).execute()) {
            // try-with-resources closes the response once its body has been read.
            return response.body().string();
        }
    }

    /** The round as the stand-in has it now. */
    private static CollectBean serverDetail() throws Exception {
        // The anonymous TypeToken keeps the generic argument, so Gson can build
        // BaseResponse<CollectBean> rather than a raw map.
        BaseResponse<CollectBean> answer = JsonUtils.getGson().fromJson(post("/iap/app/iaa/card/detail", RequestParams.cardDetail()),
                new TypeToken<BaseResponse<CollectBean>>() {
                }.getType());
        return answer.getData();
    }

    @Test
    public void startingARoundShowsItsBoard() throws Exception {
        CollectCardActivity activity = openWithRound();

        // rewardType keeps the prize picked in the create dialog.
        assertEquals(2, activity.rewardType);
        assertEquals("0/1", activity.mTvCardNumber1.getText().toString());
        assertEquals("0/2", activity.mTvCardNumber9.getText().toString());
        // The video task counts to 5, and its reward is piece 8.
        assertEquals("看视频:(0/5)", activity.mTvTaskVideo.getText().toString());
        assertEquals("必得卡片8", activity.mTvTaskVideoReward.getText().toString());
        assertEquals("去完成", activity.mTvSignButton.getText().toString());
        assertEquals("万能卡:0", activity.mTvUniversalNumber.getText().toString());
        // Only the prefix is checked: 71:59 is the first minute of a 72-hour round, and the
        // seconds depend on how long the wait took.
        waitFor(() -> activity.mTvRemind.getText().toString().startsWith("活动剩余:71:59:"));
    }

    @Test
    public void aGiftBoxAfterARewardedAdGivesACardTheBoardShows() throws Exception {
        CollectCardActivity activity = openWithRound();

        // The box gives its card only after the reward ad, so the dialog wait below also covers
        // the ad.
        activity.findViewById(R.id.iv_open_box).performClick();
        waitFor(() -> activity.getCardDialog != null && activity.getCardDialog.isShowing());
        assertEquals("恭喜您获得卡片1", dialogTitle(activity));
        waitFor(() -> "1/1".contentEquals(activity.mTvCardNumber1.getText()));
        // Piece 2 stays at 0, which shows that exactly one card was given.
        assertEquals("0/1", activity.mTvCardNumber2.getText().toString());
    }

    @Test
    public void aChargedUniversalCardIsExchangedForAPiece() throws Exception {
        CollectCardActivity activity = openWithRound();
        // Four taps at 25% each reach 100%: 25, 50, 75, 100, each label shown with one decimal, as
        // in "25.0%".
        for (int percent = 25; percent <= 100; percent += 25) {
            activity.mIvCharge.performClick();
            String label = percent + ".0%";
            waitFor(() -> label.contentEquals(activity.mTvChargeProgress.getText()));
        }
        // A fifth tap on a full charge turns it into one universal card and sets the charge back
        // to 0.0%.
        activity.mIvCharge.performClick();
        waitFor(() -> activity.getCardDialog != null && activity.getCardDialog.isShowing());
        assertEquals("恭喜您获得万能碎片", dialogTitle(activity));
        waitFor(() -> "万能卡:1".contentEquals(activity.mTvUniversalNumber.getText()));
        assertEquals("0.0%", activity.mTvChargeProgress.getText().toString());
        // The dialog is closed so the exchange taps reach the page.
        activity.getCardDialog.dismiss();

        // Exchange mode comes first; the next jigsaw tap picks the piece the universal card
        // becomes, here piece 9, which goes from 0/2 to 1/2.
        activity.mIvExchange.performClick();
        activity.mIvJigsaw9.performClick();
        waitFor(() -> "1/2".contentEquals(activity.mTvCardNumber9.getText()));
        assertEquals("恭喜您获得卡片9", dialogTitle(activity));
        assertEquals("万能卡:0", activity.mTvUniversalNumber.getText().toString());
        // With no universal card left, exchange mode is off again.
        assertFalse(activity.isCanExchange);
    }

    @Test
    public void givingUpShowsTheCreateDialog() throws Exception {
        CollectCardActivity activity = openWithRound();

        activity.mIvGiveUp.performClick();
        // The cancel dialog shows at once on the tap, so no wait is needed before this check.
        assertTrue(activity.cancelDialog.isShowing());
        activity.cancelDialog.findViewById(R.id.iv_confirm).performClick();
        waitFor(() -> !activity.cancelDialog.isShowing());
        assertTrue(activity.createDialog.isShowing());
        // Status 3 is what the server holds for the round after the give-up; the expired round in
        // another test reads 2.
        assertEquals(3, serverDetail().getStatus());
    }

    @Test
    public void anAdClosedWithoutRewardGivesNothing() throws Exception {
        CollectCardActivity activity = openWithRound();

        // The stand-in ad has not started yet; the SDK reports a close without a reward, as for a
        // user who leaves the ad early.
        activity.findViewById(R.id.iv_open_box).performClick();
        AdManager.getInstance().rewardCallback.onClose("0", "");
        assertEquals("完整观看完广告后才能获得奖励", ShadowToast.getTextOfLatestToast());
        // The pause gives any reward request that might still go out time to reach the server
        // before its state is read.
        Thread.sleep(300);
        // All nine pieces still count 0 in the round's card content.
        assertEquals("{\"1\":0,\"2\":0,\"3\":0,\"4\":0,\"5\":0,\"6\":0,\"7\":0,\"8\":0,\"9\":0}",
                serverDetail().getCardContent());
    }

    @Test
    public void signingInMarksTodayAndThePageOffersTheSignCard() throws Exception {
        CollectCardActivity activity = openWithRound();

        activity.mTvSignButton.performClick();
        // The sign button starts SignInActivity; its intent is then built into a separate
        // controller so the sign-in page actually runs.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SignInActivity> signIn = Robolectric.buildActivity(SignInActivity.class, next).setup();
        TextView button = signIn.get().findViewById(R.id.tv_sign_in);
        // A short wall-clock pause and an idle let the sign-in page load before its button is
        // tapped.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        button.performClick();
        waitFor(() -> "已签到".contentEquals(button.getText()));
        Loopers.close(signIn);

        // Pausing and resuming imitates coming back from the sign-in page, after which the page is
        // expected to show the new sign count.
        controller.pause().resume();
        waitFor(() -> "签到:(1/1)".contentEquals(activity.mTvTaskSign.getText()));
        assertEquals("领取奖励", activity.mTvSignButton.getText().toString());
        activity.mTvSignButton.performClick();
        // Claiming the sign reward gives piece 9 (0/2 to 1/2), and the button then reads as done.
        waitFor(() -> "1/2".contentEquals(activity.mTvCardNumber9.getText()));
        waitFor(() -> "已完成".contentEquals(activity.mTvSignButton.getText()));
    }

    @Test
    public void aRoundWhoseTimeRanOutShowsTheFailDialogForItsPrize() throws Exception {
        // A round of no length, started on an earlier visit, has run out by the time the page opens.
        JsonObject card = BackendServer.seed().root.getAsJsonObject("card");
        // The seed's duration is kept so that finally can restore it, and later tests start rounds
        // of the normal length again.
        JsonElement hours = card.get("durationHours");
        // A duration of 0 hours makes the created round over as soon as it exists.
        card.addProperty("durationHours", 0);
        try {
            // The round is created by a direct server call, not through the page, so the page
            // first meets it as an expired round.
            post("/iap/app/iaa/card/createActive", RequestParams.createActive(2));
        } finally {
            card.add("durationHours", hours);
        }
        controller = Robolectric.buildActivity(CollectCardActivity.class).setup();
        CollectCardActivity activity = controller.get();
        waitFor(() -> activity.failDialog != null && activity.failDialog.isShowing());
        // The fail dialog names prize 2, the prize of the expired round.
        assertEquals("iPad pro", ((TextView) activity.failDialog.findViewById(R.id.tv_reward_name)).getText().toString());
        // Status 2 is what the server holds for the expired round.
        assertEquals(2, serverDetail().getStatus());

        activity.failDialog.findViewById(R.id.iv_confirm).performClick();
        assertFalse(activity.failDialog.isShowing());
        assertTrue(activity.createDialog.isShowing());
        // The create dialog opens with prize 1 selected.
        assertEquals(1, activity.rewardType);
    }

    @Test
    public void fiveWatchedVideosLetTheVideoTaskGiveItsCard() throws Exception {
        CollectCardActivity activity = openWithRound();
        // Each tap plays a rewarded video, counting the task from 1/5 to 5/5; each label is
        // awaited before the next tap.
        for (int watched = 1; watched <= 5; watched++) {
            activity.mTvVideoButton.performClick();
            String label = "看视频:(" + watched + "/5)";
            waitFor(() -> label.contentEquals(activity.mTvTaskVideo.getText()));
        }
        // At 5/5 the button offers the reward instead of another video.
        assertEquals("领取奖励", activity.mTvVideoButton.getText().toString());

        activity.mTvVideoButton.performClick();
        waitFor(() -> "1/2".contentEquals(activity.mTvCardNumber8.getText()));
        assertEquals("恭喜您获得卡片8", dialogTitle(activity));
        // Claiming resets the task to 0/5, so it can be done again.
        assertEquals("看视频:(0/5)", activity.mTvTaskVideo.getText().toString());
        assertEquals("去完成", activity.mTvVideoButton.getText().toString());
    }

    @Test
    public void theFirstUseGuideEndsAfterThreeTapsAndIsRemembered() throws Exception {
        // With the guide not yet seen, the page opens on the first guide step.
        SpUtils.put("collect_guide", false);
        CollectCardActivity activity = openWithRound();
        assertEquals(View.VISIBLE, activity.mIvGuide1.getVisibility());
        // The prizes button stays hidden while the guide shows.
        assertEquals(View.GONE, activity.mIvReward.getVisibility());

        // Each tap on the same view advances one step: 1 to 2, then 2 to 3, and the third tap
        // hides the guide.
        activity.mViewGuide1.performClick();
        assertEquals(View.VISIBLE, activity.mIvGuide2.getVisibility());
        activity.mViewGuide1.performClick();
        assertEquals(View.VISIBLE, activity.mIvGuide3.getVisibility());
        activity.mViewGuide1.performClick();
        assertEquals(View.GONE, activity.mIvGuide3.getVisibility());
        assertEquals(View.GONE, activity.mViewGuide1.getVisibility());
        assertEquals(View.VISIBLE, activity.mIvReward.getVisibility());
        // The finished guide is stored, so the next opening skips it.
        assertTrue(SpUtils.get("collect_guide", Boolean.FALSE));
    }

    @Test
    public void myPrizesOpensItsDialog() throws Exception {
        CollectCardActivity activity = openWithRound();

        activity.mIvReward.performClick();
        // The prizes dialog shows at once on the tap, and its close button hides it again.
        assertTrue(activity.myRewardDialog.isShowing());
        activity.myRewardDialog.findViewById(R.id.iv_close).performClick();
        assertFalse(activity.myRewardDialog.isShowing());
    }
}
