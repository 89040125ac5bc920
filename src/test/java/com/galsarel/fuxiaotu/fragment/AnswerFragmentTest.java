/*
 * Hosts AnswerFragment in a plain AppCompatActivity and plays the quiz against a local
 * BackendServer. open() marks the fragment visible, adds it, and keeps the host controller so
 * @After can close it. button picks the right or wrong answer image from correctSide, and level
 * reads the number out of the level label. The instance listens on the default EventBus for report
 * successes and page-change requests, and serverUser reads the user back through HttpClient. Tests
 * that go through a reward ad first reset the shared AdManager through rewardAdUnit.
 */
package com.galsarel.fuxiaotu.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarel.fuxiaotu.Loopers;
import com.galsarel.fuxiaotu.MainActivity;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;
import com.galsarel.fuxiaotu.entry.event.ReportSuccessEvent;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.galsarel.fuxiaotu.server.BackendServer;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.JsonUtils;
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

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.galsarel.fuxiaotu.Loopers.waitFor;
import static com.galsarel.fuxiaotu.Loopers.waitForTimed;

/**
 * The idiom quiz against the backend stand-in (seed: rightForVideo 5, idiom_answer 100 gold + 0.01 yuan,
 * old_user_packet 0.05 yuan; answer.json: 40 idioms, levels cycle through them).
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerFragmentTest {
    /**
     * Filled by the subscribers below; JUnit makes a new instance for each test, so both lists
     * start empty.
     */
    private final List<ReportBean> reports = new ArrayList<>();
    private final List<String> pages = new ArrayList<>();
    /**
     * The host of the current test's fragment, or null if open() was never called.
     */
    private ActivityController<AppCompatActivity> host;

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
        EventBus.getDefault().register(this);
        // The quiz needs the feature config and the user info that the app's start stores, so the
        // tests wait for both.
        waitForTimed(() -> !SpUtils.get("FeatureBean", "").isEmpty() && SpUtils.getUserInfo() != null);
    }

    @After
    public void close() throws Exception {
        // The host is closed before unregistering, so events its teardown posts can still be
        // collected.
        if (host != null) Loopers.close(host);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(ReportSuccessEvent event) {
        reports.add(event.getReportBean());
    }

    @Subscribe
    public void on(ChangeMainPageWithTag event) {
        pages.add(event.getTag());
    }

    private AnswerFragment open() throws Exception {
        AnswerFragment fragment = new AnswerFragment();
        // Visible before it is added, as MainActivity's pager does, so the questions load once.
        fragment.setUserVisibleHint(true);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow attaches the fragment synchronously to the content view, so its views exist
        // when open returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static ImageView button(AnswerFragment fragment, boolean right) {
        // With correctSide 0 the right answer is mIvAnswer1: right=true with side 0, or
        // right=false with any other side, gives mIvAnswer1, and every other case gives
        // mIvAnswer2.
        return (fragment.correctSide == 0) == right ? fragment.mIvAnswer1 : fragment.mIvAnswer2;
    }

    private static int level(AnswerFragment fragment) {
        // Strips every non-digit, so a label like 第12关 gives 12; a label with no digit would make
        // parseInt throw.
        return Integer.parseInt(fragment.mTvLevel.getText().toString().replaceAll("\\D", ""));
    }

    private static void waitForLevel(AnswerFragment fragment, int level) throws Exception {
        // Compares the whole label, so waiting for level 1 cannot also pass on level 10.
        waitForTimed(() -> ("第" + level + "关").contentEquals(fragment.mTvLevel.getText()));
    }

    private static UserInfoBean serverUser() throws Exception {
        List<UserInfoBean> answer = new ArrayList<>();
        // The answer comes through the callback, so it is collected in a list and awaited; a
        // failure adds nothing, so the wait is not satisfied by it.
        HttpClient.post(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2", RequestParams.getUserInfoParams(),
                UserInfoBean.class, new HttpCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        answer.add(data);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                    }
                });
        waitForTimed(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Lets the main looper and its clock run until done holds (timers and animations included). */
    @Test
    public void aRightAnswerIsRewardedOnTheServerAndShowsTheRewardDialog() throws Exception {
        AnswerFragment fragment = open();
        waitForLevel(fragment, 1);
        // Level 1 shows the first idiom of answer.json.
        assertEquals("守株？？", fragment.mTvQuestion.getText().toString());

        button(fragment, true).performClick();
        waitForTimed(() -> fragment.rewardDialog != null);
        // The right answer is worth 100 gold and 0.01 yuan, as idiom_answer is seeded.
        assertEquals("+100元宝", ((TextView) fragment.rewardDialog.findViewById(R.id.tv_coins_number)).getText().toString());
        assertEquals("+0.01元", ((TextView) fragment.rewardDialog.findViewById(R.id.tv_packet_number)).getText().toString());
        waitForTimed(() -> "100".contentEquals(fragment.mTvCoins.getText()));
        // The cash part is checked on the server as well, not only in the dialog.
        assertEquals("0.01", serverUser().getRedPackTotalValue());
    }

    @Test
    public void aWrongAnswerEarnsNothingAndMovesOn() throws Exception {
        AnswerFragment fragment = open();
        waitForLevel(fragment, 1);

        button(fragment, false).performClick();
        // The error panel shows at once, and the quiz moves on to level 2 by itself.
        assertEquals(View.VISIBLE, fragment.mLlError.getVisibility());
        waitForLevel(fragment, 2);
        assertNull(fragment.rewardDialog);
        // After a wrong answer the server holds no gold.
        assertEquals("0", serverUser().getGoldCoinTotal());
    }

    /** The reward ad unit, as the feature config's adConfig would give it (no first-commit code hands it over). */
    private static void rewardAdUnit() {
        // AdManager is one object for the whole run: drop what an earlier test's preload left behind.
        AdManager.getInstance().cacheLoading = false;
        AdManager.getInstance().rewardCache.clear();
        AdManager.getInstance().setCacheAds(Collections.singletonList(JsonUtils.getGson().fromJson(
                "{\"adid\": \"b_answer_reward\", \"adname\": \"taku\", \"number\": \"1~999\", \"advancenumber\": 2}",
                FeatureListBean.AdConfig.CommonCacheAd.class)));
    }

    @Test
    public void theGatedRightAnswerGoesThroughTheAdAndLandsItsReward() throws Exception {
        rewardAdUnit();
        // Storing 5, the same as the config's rightForVideo, makes this right answer the gated
        // one, which goes through the ad rather than the reward dialog.
        SpUtils.put("rightNumberForVideo", 5);
        AnswerFragment fragment = open();
        waitForLevel(fragment, 1);

        button(fragment, true).performClick();
        waitForTimed(() -> !reports.isEmpty());
        // The ad's reward is reported as old_user_packet, and the counter is back at 0.
        assertEquals("old_user_packet", reports.get(0).getActionType());
        assertEquals(View.VISIBLE, fragment.mLlRight.getVisibility());
        assertEquals(0, fragment.rightNumberForVideo);
        assertNull(fragment.rewardDialog);
        assertEquals("0.05", serverUser().getRedPackTotalValue());
    }

    @Test
    public void theNextPageLoadsAfterTheLastQuestionOfAPage() throws Exception {
        // Starting at answer 50 puts the quiz on the last question of the first page, so the next
        // level needs page 2.
        SpUtils.put("answerNumber", 50);
        AnswerFragment fragment = open();
        waitForLevel(fragment, 50);

        // The wrong answer only serves to move the quiz on.
        button(fragment, false).performClick();
        waitForLevel(fragment, 51);
        assertEquals(2, SpUtils.get("answerPage", 1).intValue());
        // Sequence 51 is the first question of the newly loaded page.
        assertEquals(51, fragment.questions.get(fragment.questionIndex).getSequence());
        assertEquals("叶公？？", fragment.mTvQuestion.getText().toString());
    }

    @Test
    public void doublingTheRewardThroughAnAdLandsTheExtraRewardAndMovesOn() throws Exception {
        rewardAdUnit();
        AnswerFragment fragment = open();
        waitForLevel(fragment, 1);
        button(fragment, true).performClick();
        waitForTimed(() -> fragment.rewardDialog != null);

        // The right-answer countdown may already have moved on while the answer's request was under way.
        int level = level(fragment);
        // Tapping the right panel asks to double the reward through the ad.
        fragment.mLlRight.performClick();
        waitForTimed(() -> !reports.isEmpty());
        assertEquals("old_user_packet", reports.get(0).getActionType());
        waitForLevel(fragment, level + 1);
        // 0.01 for the answer plus 0.05 for the ad's reward makes 0.06.
        assertEquals("0.06", serverUser().getRedPackTotalValue());
    }

    @Test
    public void revivingThroughAnAdLandsItsRewardAndKeepsTheStreak() throws Exception {
        rewardAdUnit();
        AnswerFragment fragment = open();
        waitForLevel(fragment, 1);
        button(fragment, false).performClick();

        int level = level(fragment);
        // Tapping the error panel revives through the ad.
        fragment.mLlError.performClick();
        waitForTimed(() -> !reports.isEmpty());
        assertEquals("old_user_packet", reports.get(0).getActionType());
        assertEquals(View.INVISIBLE, fragment.mLlError.getVisibility());
        assertTrue(fragment.lastAnswerRight);
        waitForLevel(fragment, level + 1);
        // Only the ad's 0.05 lands, since the wrong answer itself paid nothing.
        assertEquals("0.05", serverUser().getRedPackTotalValue());
    }

    @Test
    public void findingTheAnswerAnswersRightOnceInItsInterval() throws Exception {
        AnswerFragment fragment = open();
        waitForLevel(fragment, 1);

        // Finding the answer counts as a right answer: the right panel shows and the reward dialog
        // follows.
        fragment.mIvFindAnswer.performClick();
        assertEquals(View.VISIBLE, fragment.mLlRight.getVisibility());
        waitForTimed(() -> fragment.rewardDialog != null);
        waitForLevel(fragment, 2);
        // A second tap on the next level, inside the same interval, is refused, so answered stays
        // false and only one 0.01 reaches the server.
        fragment.mIvFindAnswer.performClick();
        assertFalse(fragment.answered);
        assertEquals("0.01", serverUser().getRedPackTotalValue());
    }

    @Test
    public void findingTheAnswerAfterAWrongAnswerChangesNothing() throws Exception {
        AnswerFragment fragment = open();
        waitForLevel(fragment, 1);
        button(fragment, false).performClick();

        // After a wrong answer this tap leaves the error panel up and the right panel hidden.
        fragment.mIvFindAnswer.performClick();
        assertFalse(fragment.lastAnswerRight);
        assertEquals(View.VISIBLE, fragment.mLlError.getVisibility());
        assertEquals(View.INVISIBLE, fragment.mLlRight.getVisibility());
    }

    @Test
    public void theFirstPromoIconOpensTheWithdrawTab() throws Exception {
        AnswerFragment fragment = open();
        // The icon shows the picture the config links to (a blank one leaves nothing to tap).
        waitFor(() -> fragment.mIvFloat1.getDrawable() instanceof BitmapDrawable);
        fragment.mIvFloat1.performClick();
        assertEquals(1, pages.size());
        // The tag the icon posts must select the tab titled 福利 among MainActivity.TABS.
        assertEquals("福利", MainActivity.TABS.stream().filter(tab -> tab.tags.contains(pages.get(0))).findFirst().get().title);
    }

    @Test
    public void theMusicIsDownloadedOnceAndPlaysWhileTheTabIsVisible() throws Exception {
        AnswerFragment fragment = open();
        // The player has to exist and be playing, which needs the music file to be in place first.
        waitFor(() -> fragment.player != null && fragment.player.isPlaying());
        try (InputStream served = BackendServer.class.getResourceAsStream("media/answer_music.flac")) {
            // The file saved at musicPath must match the served resource byte for byte.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(fragment.musicPath)));
        }
        // Hiding the tab pauses the player, and showing it again resumes playback.
        fragment.setUserVisibleHint(false);
        assertFalse(fragment.player.isPlaying());
        fragment.setUserVisibleHint(true);
        assertTrue(fragment.player.isPlaying());

        Loopers.close(host);
        // A fragment opened after the first host is closed starts no download thread, because the
        // file was already downloaded.
        assertNull(open().musicThread);
    }
}
