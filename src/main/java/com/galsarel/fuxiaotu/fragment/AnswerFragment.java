/*
 * Runs the idiom quiz screen. It loads pages of 50 questions through AnswerPresenter and shows one
 * at a time, with the right answer on a random side. Each tap updates a saved correct-answer
 * streak and starts a countdown, and a correct answer is reported so the server's reward appears
 * in an animated dialog. Each cycle runs playPaperAnimation, whose SVGA finish calls showQuestion,
 * then a tap, then a countdown or ad callback that advances currentLevel and questionIndex and
 * plays the paper animation again. Level, page, streak and cached configuration live in SpUtils.
 * Background music is downloaded once into app storage and plays only while the page is visible
 * and the host is not stopped.
 */
package com.galsarel.fuxiaotu.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.InviterActivity;
import com.galsarel.fuxiaotu.activity.SuggestionActivity;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.AnswerBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.ProcessBean;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;
import com.galsarel.fuxiaotu.entry.event.RefreshProcessSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoBean;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.ReportEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.AnswerContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.AnswerPresenter;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ResourceUtils;
import com.galsarel.fuxiaotu.util.ScreenUtil;
import com.galsarel.fuxiaotu.util.SoundPlayer;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class AnswerFragment extends BaseFragment implements AnswerContract.IV {

    /**
     * The four digit image slots, thousands to ones, that updateDigits fills to draw the current
     * streak.
     */
    @BindView(R.id.iv_thousand)
    public ImageView mIvThousand;
    @BindView(R.id.iv_hundred)
    public ImageView mIvHundred;
    @BindView(R.id.iv_ten)
    public ImageView mIvTen;
    @BindView(R.id.iv_single)
    public ImageView mIvSingle;
    /**
     * Panel shown after a correct answer; tapping it cancels the countdowns and offers a rewarded
     * ad logged as the double-reward option.
     */
    @BindView(R.id.ll_right)
    public LinearLayout mLlRight;
    @BindView(R.id.iv_role)
    public ImageView mIvRole;
    @BindView(R.id.iv_answer_status_1)
    public ImageView mIvAnswerStatus1;
    @BindView(R.id.iv_answer_status_2)
    public ImageView mIvAnswerStatus2;
    /**
     * Panel shown after a wrong answer; tapping it offers a rewarded ad that, when rewarded, sets
     * lastAnswerRight so the streak survives the next miss.
     */
    @BindView(R.id.ll_error)
    public LinearLayout mLlError;
    @BindView(R.id.iv_answer_1)
    public ImageView mIvAnswer1;
    @BindView(R.id.iv_answer_2)
    public ImageView mIvAnswer2;
    /**
     * Countdown rows inside the right and wrong panels; the shared onTick writes the remaining
     * seconds into whichever one rightState selects.
     */
    @BindView(R.id.ll_countdown_right)
    public LinearLayout mLlCountDownRight;
    @BindView(R.id.ll_countdown_error)
    public LinearLayout mLlCountDownError;
    @BindView(R.id.tv_countdown_right)
    public TextView mTvCountdownRight;
    @BindView(R.id.tv_countdown_error)
    public TextView mTvCountdownError;
    /**
     * Optional shortcut icons: initData fills them from iconConfigs entries numbered 7 and 8 and
     * routes taps through routeTag.
     */
    @BindView(R.id.iv_float_1)
    public ImageView mIvFloat1;
    @BindView(R.id.iv_float_2)
    public ImageView mIvFloat2;
    /**
     * Plays paper.svga once per question change; the onFinished callback set in initView is what
     * calls showQuestion.
     */
    @BindView(R.id.svg_image)
    public SVGAImageView svgImage;
    /**
     * Hint animations placed over the correct button once answerHintTimer runs out, hidden again
     * on any tap or new question.
     */
    @BindView(R.id.svg_guide_1)
    public SVGAImageView svgGuide1;
    @BindView(R.id.svg_guide_2)
    public SVGAImageView svgGuide2;
    /**
     * Markers over the correct button when the next correct tap needs a rewarded ad, shown by
     * showQuestion.
     */
    @BindView(R.id.svg_answer_1)
    public SVGAImageView svgAnswer1;
    @BindView(R.id.svg_answer_2)
    public SVGAImageView svgAnswer2;
    @BindView(R.id.tv_question)
    public TextView mTvQuestion;
    @BindView(R.id.tv_level)
    public TextView mTvLevel;
    @BindView(R.id.tv_answer_1)
    public TextView mTvAnswer1;
    @BindView(R.id.tv_answer_2)
    public TextView mTvAnswer2;
    @BindView(R.id.iv_find_answer)
    public ImageView mIvFindAnswer;
    @BindView(R.id.tv_benefit_right)
    public TextView mTvBenefit;
    @BindView(R.id.tv_double_answer_1_packet)
    public TextView mTvDoublePacket1;
    @BindView(R.id.tv_double_answer_1_coins)
    public TextView mTvDoubleCoins1;
    @BindView(R.id.tv_double_answer_2_packet)
    public TextView mTvDoublePacket2;
    @BindView(R.id.tv_double_answer_2_coins)
    public TextView mTvDoubleCoins2;
    @BindView(R.id.tv_double_reward)
    public TextView mTvDoubleReward;
    @BindView(R.id.tv_packet_number)
    public TextView mTvRedPocket;
    @BindView(R.id.tv_coins_number)
    public TextView mTvCoins;
    @BindView(R.id.tv_pocket_tips)
    public TextView mTvPocketTips;
    @BindView(R.id.tv_coins_tips)
    public TextView mTvCoinsTips;
    @BindView(R.id.iv_withdraw_packet)
    public ImageView mIvWithdrawPacket;
    @BindView(R.id.iv_withdraw_coins)
    public ImageView mIvWithdrawCoins;
    @BindView(R.id.cl_continuous_right)
    public ConstraintLayout mClContinuousRight;
    @BindView(R.id.cl_continuous_error)
    public ConstraintLayout mClContinuousError;

    /**
     * Correct answers since the last ad-gated one, restored from SpUtils. When it is a positive
     * multiple of rightForVideo the next correct tap needs an ad: with rightForVideo 3, three
     * correct answers make it 3 and the fourth question is gated.
     */
    public int rightNumberForVideo;
    public int rightForVideo;
    /**
     * Millisecond timestamp of the last accepted find-answer tap; findAnswerTime is the throttle
     * in seconds.
     */
    public long lastFindAnswerTime;
    public int findAnswerTime;
    /**
     * Display durations in seconds of the countdowns after a right or wrong answer, read from the
     * answer config; they stay 0 when no config was parsed.
     */
    public int rightShowTime;
    public int wrongShowTime;
    public CountDownTimer rightCountDown;
    public CountDownTimer wrongCountDown;
    public AnswerPresenter presenter;
    /**
     * One-based level number, saved as "answerNumber" and matched against each question row's
     * sequence in GetDataSuccess.
     */
    public int currentLevel;
    /**
     * 0 means the first button holds the right answer, 1 the second; showQuestion picks it again
     * for every question.
     */
    public int correctSide;
    /**
     * Selects which countdown text the two timers' shared onTick logic writes, true for the right
     * panel.
     */
    public boolean rightState;
    /**
     * Current streak of correct answers, saved as "continuousRight"; applyWrongAnswer decides when
     * it drops to 0.
     */
    public int continuousRight;
    /**
     * Whether the previous answer counted as right; a wrong answer clears the streak only when
     * this is already false.
     */
    public boolean lastAnswerRight;
    public List<AnswerBean.Data> questions;
    /**
     * Index into questions; stays -1 until initData sets it, and playPaperAnimation does nothing
     * while it is negative.
     */
    public int questionIndex = -1;
    public Handler downloadHandler;
    public Runnable downloadRunnable;
    /**
     * Static folder path ending in "/", used for the cached music file.
     */
    public static String documentsPath;
    /**
     * Seconds without an answer before answerHintTimer shows the hint animation.
     */
    public int rightTipsTimes;
    public CountDownTimer answerHintTimer;
    /**
     * Half the screen width in pixels, the horizontal target of the gold coin fly animation.
     */
    public int screenHalfWidth;
    public MediaPlayer player;
    public Thread musicThread;
    public String musicPath;
    public String musicUrl;
    /**
     * Set by setUserVisibleHint; together with stopped it decides whether music may play.
     */
    public boolean visible;
    /**
     * Becomes true in initView, so setUserVisibleHint calls that arrive earlier skip view work,
     * music and page logging.
     */
    public boolean viewReady = false;
    /**
     * Checked each loop pass of the download runnable; setting it ends the copy early.
     */
    public boolean stopDownload = false;
    /**
     * Makes the first GetDataSuccess start with the paper animation instead of drawing the
     * question directly.
     */
    public boolean firstLoad;
    public boolean stopped;
    /**
     * Config strings shown as they are in the benefit percentage and double-reward texts.
     */
    public String rightBenefit;
    public String doubleNumber;
    /**
     * True from any answer tap until the next question is drawn; the ad panels advance to the next
     * level on close only when it is set.
     */
    public boolean answered;
    /**
     * Cleared before each rewarded ad and set only by onReward, so onClose can tell a completed ad
     * from an early close.
     */
    public boolean adRewarded;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    public void initPresenter() {
        // Created here; setUserVisibleHint checks presenter for null because it can be called
        // before this runs.
        presenter = new AnswerPresenter(this);
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initData() {
        // Shows cached balances at once; refreshUserInfo and onResume repeat this later.
        refreshWallet();
        // Handler() binds to the looper of the thread running initData, so playMusic runs there.
        // Only MSG_DOWNLOAD_DONE acts; the MSG_START_ANIMATION messages sent for each chunk fall
        // through.
        downloadHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DOWNLOAD_DONE) {
                    // A download that finishes while the page is hidden or the host is stopped
                    // does not start audio; onResume or a later visible hint calls playMusic.
                    if (visible && !stopped) {
                        playMusic();
                    }
                }
            }
        };
        // Runs on musicThread. It downloads into one fixed file name, so the existence check
        // before starting it skips the download after the first success. Setting stopDownload ends
        // the copy loop early, and a failure deletes the partial file so the next start fetches it again.
        downloadRunnable = new Runnable() {
            @Override
            public void run() {
                // With no musicUrl configured the runnable returns before opening any connection.
                if (TextUtils.isEmpty(musicUrl)) {
                    return;
                }
                try {
                    // Writes only when external storage is mounted, since documentsPath lies in
                    // the app's external files area.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {

                        URL url = new URL(musicUrl);
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        conn.connect();
                        int length = conn.getContentLength();
                        InputStream is = conn.getInputStream();

                        File file = new File(documentsPath);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        long currentTime = System.currentTimeMillis();
                        musicPath = documentsPath + "answerMusic" + ".m4a";
                        File musicFile = new File(musicPath);
                        FileOutputStream fos = new FileOutputStream(musicFile);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        // read returns -1 at end of stream, and that len <= 0 case posts
                        // MSG_DOWNLOAD_DONE and leaves the loop; a positive len is appended to the
                        // file.
                        while (!stopDownload) {
                            len = is.read(buffer);
                            downloadHandler.sendEmptyMessage(MSG_START_ANIMATION);
                            if (len > 0)
                                fos.write(buffer, 0, len);
                            else {
                                downloadHandler.sendEmptyMessage(MSG_DOWNLOAD_DONE);
                                break;
                            }
                        }
                        fos.close();
                        is.close();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new File(musicPath).delete();
                }
            }
        };

        // The app's external Documents directory with a trailing "/", so file names can be
        // appended directly.
        documentsPath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/";
        // Makes the first GetDataSuccess go through playPaperAnimation instead of filling the
        // question in place.
        firstLoad = true;
        // Requests the saved page (default 1) with 50 rows; the page size matches the modulo used
        // for questionIndex below and the paging in showQuestion.
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/idiom/list", RequestParams.getPageParams(SpUtils.get("answerPage", 1), 50));
        // Withdrawal progress arrives in GetProcessSuccess, which builds the two tip texts.
        presenter.GetProcess(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/redemptionProcess", RequestParams.getUserParams());
        // The cached feature config's launch config value is itself a JSON string, so it is parsed
        // a second time into Data; any exception in this block leaves every config field at its
        // default of 0 or null.
        String strFeatureBean = SpUtils.get("FeatureBean", "");
        if (!TextUtils.isEmpty(strFeatureBean)) {
            FeatureListBean featureBean = JsonUtils.getGson().fromJson(strFeatureBean, FeatureListBean.class);
            try {
                FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson().fromJson(featureBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                FeatureListBean.LaunchConfig.AnswerConfig answerConfig = data.getAnswerConfig();
                // Without an answer config the zeros stay: rightForVideo 0 turns off the ad gate,
                // and a rightTipsTimes of 0 gives the hint timer no delay.
                if (answerConfig != null) {
                    rightShowTime = answerConfig.getRightShowTime();
                    wrongShowTime = answerConfig.getWrongShowTime();
                    rightTipsTimes = answerConfig.getRightTipsTimes();
                    rightForVideo = answerConfig.getRightForVideo();
                    findAnswerTime = answerConfig.getFindAnswerTime();
                    rightBenefit = answerConfig.getRightBenefit();
                    doubleNumber = answerConfig.getDoubleNumber();
                    musicUrl = answerConfig.getMusicUrl();
                }
                try {
                    // Parses the same value again just for the icon list; a failure here is
                    // swallowed and leaves iconConfigs as it was.
                    iconConfigs = JsonUtils.getGson().fromJson(featureBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class).getIconConfig();
                } catch (Exception e) {

                }
                // Each float view takes the first entry with its number while still INVISIBLE;
                // once it is made VISIBLE, later entries with the same number are skipped.
                if (!ListUtils.isEmpty(iconConfigs)) {
                    for (int i = 0; i < iconConfigs.size(); i++) {
                        // Copies the loop variable into a local the click listener can capture.
                        int index = i;
                        if (iconConfigs.get(i).getNumber() == 7 && mIvFloat1.getVisibility() == View.INVISIBLE) {
                            mIvFloat1.setVisibility(View.VISIBLE);
                            Glide.with(mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat1);
                            mIvFloat1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    routeTag(iconConfigs.get(index).getPagTag());
                                }
                            });
                        } else if (iconConfigs.get(i).getNumber() == 8 && mIvFloat2.getVisibility() == View.INVISIBLE) {
                            mIvFloat2.setVisibility(View.VISIBLE);
                            Glide.with(mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat2);
                            mIvFloat2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    routeTag(iconConfigs.get(index).getPagTag());
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        // The fixed file name turns the download into a cache: once answerMusic.m4a exists, no
        // thread is started on later launches.
        try {
            File file = new File(documentsPath);
            if (!file.exists()) {
                file.mkdir();
            }
            musicPath = documentsPath + "answerMusic" + ".m4a";
            File musicFile = new File(musicPath);
            if (!musicFile.exists()) {
                musicThread = new Thread(downloadRunnable);
                musicThread.start();
            }

        } catch (Exception e) {

        }
        // Without a parsed config these fields are null and are concatenated as they are.
        mTvBenefit.setText(rightBenefit + "%");
        mTvDoubleReward.setText("翻倍后最高可得" + doubleNumber + "元");
        currentLevel = SpUtils.get("answerNumber", 1);
        // Gives a first guess of the row within a 50-row page: level 73 gives index 23.
        // GetDataSuccess replaces it when a loaded row's sequence equals currentLevel.
        questionIndex = currentLevel % 50;
        continuousRight = SpUtils.get("continuousRight", 0);
        // Restores the ad-gate counter so the gate survives a restart of the screen.
        rightNumberForVideo = SpUtils.get("rightNumberForVideo", 0);

        // Draws the restored streak digits before any answer is given.
        updateDigits();
        screenHalfWidth = ScreenUtil.getScreenWidth(mContext) / 2;
        // Handles taps on the first answer button. It covers the correct case, with or without the
        // ad gate, and the wrong case.
        mIvAnswer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svgGuide1.setVisibility(View.GONE);
                svgGuide2.setVisibility(View.GONE);
                // Set before the ad branch, so a question waiting on an ad still counts as
                // answered for the panel ads' onClose checks.
                answered = true;
                if (correctSide == 0) {
                    // Same gate test as the marker shown in showQuestion, so the marked question
                    // is exactly the one whose right answer needs an ad.
                    if (rightNumberForVideo > 0 && rightForVideo > 0 && rightNumberForVideo % rightForVideo == 0) {
                        adRewarded = false;
                        // If the ad fails or is closed without reward, nothing is recorded and
                        // both buttons stay clickable, so the player can tap again.
                        AdManager.getInstance().requestAdWithChecks(getActivity(), "", "", "", "成语-激励选项", new AdManager.AdCallback() {
                            @Override
                            public void onFailed() {
                                ToastUtils.showToast("广告点太快咯，请过一会再试");
                            }

                            @Override
                            public void onClose(String ecpm, String extraData) {
                                // onReward must set adRewarded before the ad closes; an ad
                                // closed without it counts as not answered.
                                if (adRewarded) {
                                    EventBus.getDefault().post(new ReportEvent("old_user_packet", ecpm, extraData, "成语-激励选项"));
                                    // Repeats applyRightAnswer's state changes, but resets the
                                    // counter to 0 and sends no ReportAction, so no reward dialog
                                    // follows an ad-gated answer.
                                    rightNumberForVideo = 0;
                                    svgAnswer1.setVisibility(View.GONE);
                                    svgAnswer2.setVisibility(View.GONE);
                                    mIvAnswer1.setClickable(false);
                                    answerHintTimer.cancel();
                                    mIvAnswer2.setClickable(false);
                                    rightState = true;
                                    lastAnswerRight = true;
                                    continuousRight++;
                                    mIvRole.setImageResource(R.mipmap.pic_answer_role_right);
                                    SpUtils.put("continuousRight", continuousRight);
                                    mLlRight.setVisibility(View.VISIBLE);
                                    mLlError.setVisibility(View.INVISIBLE);
                                    mLlCountDownRight.setVisibility(View.VISIBLE);
                                    rightCountDown.cancel();
                                    wrongCountDown.cancel();
                                    rightCountDown.start();
                                    mClContinuousError.setVisibility(View.INVISIBLE);
                                    if (continuousRight > 1) {
                                        mClContinuousRight.setVisibility(View.VISIBLE);
                                    }
                                    updateDigits();
                                    mIvAnswer1.setImageResource(R.mipmap.bg_answer_right);
                                    mIvAnswerStatus1.setVisibility(View.VISIBLE);

                                    SoundPlayer.getInstance().play(mContext, R.raw.voice_answer_right);
                                }

                            }

                            @Override
                            public void onReward() {
                                adRewarded = true;
                            }
                        }, false, false);
                    } else {
                        // The ungated right answer: applyRightAnswer updates the state and
                        // requests the reward, then the buttons are locked so only one answer
                        // counts.
                        applyRightAnswer();
                        answerHintTimer.cancel();
                        mIvAnswer1.setClickable(false);
                        mIvAnswer2.setClickable(false);
                        mIvAnswer1.setImageResource(R.mipmap.bg_answer_right);
                        mIvAnswerStatus1.setVisibility(View.VISIBLE);

                        SoundPlayer.getInstance().play(mContext, R.raw.voice_answer_right);
                    }

                } else {
                    // A wrong tap is logged with the day count and the question text; questions
                    // must already be loaded, which holds because the buttons become clickable
                    // only after a question is drawn.
                    LogBean logBean = new LogBean("Answer_options");
                    logBean.setResult("第" + RequestParams.getDayCount() + "天");
                    logBean.setPage_id("错误");
                    logBean.setPage_title(questions.get(questionIndex).getContent());
                    EventBus.getDefault().post(logBean);
                    answerHintTimer.cancel();
                    mIvAnswer1.setClickable(false);
                    mIvAnswer2.setClickable(false);
                    // Locks both buttons before applyWrongAnswer so the countdown it starts cannot
                    // be restarted by a second tap.
                    applyWrongAnswer();
                    mIvAnswer1.setImageResource(R.mipmap.bg_answer_wrong);
                    mIvAnswerStatus1.setVisibility(View.VISIBLE);

                    SoundPlayer.getInstance().play(mContext, R.raw.voice_answer_wrong);
                }
            }
        });
        // Mirror of the first button's handler: correctSide 1 is the right side here, and the
        // second button's background and status icon change.
        mIvAnswer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                svgGuide1.setVisibility(View.GONE);
                svgGuide2.setVisibility(View.GONE);
                answered = true;
                if (correctSide == 1) {
                    if (rightNumberForVideo > 0 && rightForVideo > 0 && rightNumberForVideo % rightForVideo == 0) {
                        adRewarded = false;
                        AdManager.getInstance().requestAdWithChecks(getActivity(), "", "", "", "成语-激励选项", new AdManager.AdCallback() {
                            @Override
                            public void onFailed() {
                                ToastUtils.showToast("广告点太快咯，请过一会再试");
                            }

                            @Override
                            public void onClose(String ecpm, String extraData) {
                                if (adRewarded) {
                                    EventBus.getDefault().post(new ReportEvent("old_user_packet", ecpm, extraData, "成语-激励选项"));
                                    rightNumberForVideo = 0;
                                    svgAnswer1.setVisibility(View.GONE);
                                    svgAnswer2.setVisibility(View.GONE);
                                    answerHintTimer.cancel();
                                    mIvAnswer1.setClickable(false);
                                    mIvAnswer2.setClickable(false);
                                    rightState = true;
                                    lastAnswerRight = true;
                                    continuousRight++;
                                    mIvRole.setImageResource(R.mipmap.pic_answer_role_right);
                                    SpUtils.put("continuousRight", continuousRight);
                                    mLlRight.setVisibility(View.VISIBLE);
                                    mLlError.setVisibility(View.INVISIBLE);
                                    mLlCountDownRight.setVisibility(View.VISIBLE);
                                    rightCountDown.cancel();
                                    wrongCountDown.cancel();
                                    rightCountDown.start();
                                    mClContinuousError.setVisibility(View.INVISIBLE);
                                    if (continuousRight > 1) {
                                        mClContinuousRight.setVisibility(View.VISIBLE);
                                    }
                                    updateDigits();
                                    mIvAnswer2.setImageResource(R.mipmap.bg_answer_right);
                                    mIvAnswerStatus2.setVisibility(View.VISIBLE);
                                    SoundPlayer.getInstance().play(mContext, R.raw.voice_answer_right);
                                }

                            }

                            @Override
                            public void onReward() {
                                adRewarded = true;
                            }
                        }, false, false);

                    } else {
                        answerHintTimer.cancel();
                        mIvAnswer1.setClickable(false);
                        mIvAnswer2.setClickable(false);
                        applyRightAnswer();
                        mIvAnswer2.setImageResource(R.mipmap.bg_answer_right);
                        mIvAnswerStatus2.setVisibility(View.VISIBLE);
                        SoundPlayer.getInstance().play(mContext, R.raw.voice_answer_right);
                    }

                } else {
                    LogBean logBean = new LogBean("Answer_options");
                    logBean.setResult("第" + RequestParams.getDayCount() + "天");
                    logBean.setPage_id("错误");
                    logBean.setPage_title(questions.get(questionIndex).getContent());
                    EventBus.getDefault().post(logBean);
                    answerHintTimer.cancel();
                    mIvAnswer1.setClickable(false);
                    mIvAnswer2.setClickable(false);
                    applyWrongAnswer();
                    mIvAnswer2.setImageResource(R.mipmap.bg_answer_wrong);
                    mIvAnswerStatus2.setVisibility(View.VISIBLE);
                    SoundPlayer.getInstance().play(mContext, R.raw.voice_answer_wrong);
                }


            }
        });


        // Counts down rightShowTime seconds in one-second ticks; onTick shows millisUntilFinished
        // / 1000, so 4980 ms shows as 4.
        rightCountDown = new CountDownTimer(rightShowTime * 1000L, 1000) {

            public void onTick(long millisUntilFinished) {
                if (rightState)
                    mTvCountdownRight.setText(millisUntilFinished / 1000 + "");
                else
                    mTvCountdownError.setText(millisUntilFinished / 1000 + "");
            }

            public void onFinish() {
                // When the countdown ends, the next level is reached: index and level move on
                // together, the level is saved, and the paper animation leads to showQuestion.
                questionIndex++;
                currentLevel++;
                SpUtils.put("answerNumber", currentLevel);
                playPaperAnimation();
                mLlError.setVisibility(View.INVISIBLE);
                mLlRight.setVisibility(View.INVISIBLE);
            }
        };
        // Same advance as rightCountDown but lasting wrongShowTime; applyWrongAnswer sets
        // rightState to false first, so its ticks land in the error countdown text.
        wrongCountDown = new CountDownTimer(wrongShowTime * 1000L, 1000) {

            public void onTick(long millisUntilFinished) {
                if (rightState)
                    mTvCountdownRight.setText(millisUntilFinished / 1000 + "");
                else
                    mTvCountdownError.setText(millisUntilFinished / 1000 + "");
            }

            public void onFinish() {
                questionIndex++;
                currentLevel++;
                SpUtils.put("answerNumber", currentLevel);
                playPaperAnimation();
                mLlError.setVisibility(View.INVISIBLE);
                mLlRight.setVisibility(View.INVISIBLE);
            }
        };
        // Ticks are ignored; the single onFinish after rightTipsTimes seconds shows the hint
        // unless an answer or a new question cancelled the timer first.
        answerHintTimer = new CountDownTimer(rightTipsTimes * 1000L, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // Decoding needs a live Activity, so a destroyed host gets no hint.
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    SVGAParser parser = new SVGAParser(getActivity());
                    try {
                        parser.decodeFromAssets("show_right_answer.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                // correctSide is read when decoding completes, so the hint follows
                                // the question on screen at that moment.
                                if (correctSide == 0) {
                                    svgGuide1.setVisibility(View.VISIBLE);
                                    svgGuide1.setVideoItem(videoItem);
                                    svgGuide1.startAnimation();
                                } else {
                                    svgGuide2.setVisibility(View.VISIBLE);
                                    svgGuide2.setVideoItem(videoItem);
                                    svgGuide2.startAnimation();
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } catch (Exception e) {

                    }
                }

            }
        };
    }


    @Override
    public void initView() {
        // From here on setUserVisibleHint may log page views and play music.
        viewReady = true;
        // Registers for refreshUserInfo, which EventBus delivers on the main thread.
        EventBus.getDefault().register(this);
        // Gives the level text a 10 dp top margin, converted to pixels for this screen.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mTvLevel.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.dp2px(mContext, 10);
        mTvLevel.setLayoutParams(layoutParams);
        // Keeps the last paper frame on screen and plays it once, so onFinished fires once per
        // playPaperAnimation.
        svgImage.setClearsAfterStop(false);
        svgImage.setLoops(1);
        svgImage.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {
                LogUtils.log("svgImageCallback", "onStep");
            }

            @Override
            public void onRepeat() {
                LogUtils.log("svgImageCallback", "onRepeat");
            }

            @Override
            public void onFinished() {
                LogUtils.log("svgImageCallback", "onFinished");
                // The end of the paper animation is the only trigger here for drawing the next
                // question.
                showQuestion();
            }

            @Override
            public void onPause() {
                LogUtils.log("svgImageCallback", "onPause");
            }
        });
        // Keeps the last frame of the guide and answer-marker animations instead of clearing them
        // when they stop.
        svgGuide1.setClearsAfterStop(false);
        svgGuide2.setClearsAfterStop(false);
        svgAnswer1.setClearsAfterStop(false);
        svgAnswer2.setClearsAfterStop(false);
        // Double-reward panel: a rewarded ad whose callbacks take over moving on to the next
        // level.
        mLlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean = new LogBean("elements_click");
                logBean.setResult("第" + RequestParams.getDayCount() + "天");
                logBean.setPage_id("翻倍奖励");
                EventBus.getDefault().post(logBean);
                // Cancelling both countdowns stops them from moving to the next level while the ad
                // plays; onFailed or onClose does the advance instead.
                rightCountDown.cancel();
                wrongCountDown.cancel();
                mLlCountDownRight.setVisibility(View.INVISIBLE);
                adRewarded = false;
                AdManager.getInstance().loadRewardVideo(getActivity(), "", "", "", "成语-翻倍奖励", new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                        // A failed ad still moves on, so the screen never stalls on this panel.
                        questionIndex++;
                        currentLevel++;
                        SpUtils.put("answerNumber", currentLevel);
                        playPaperAnimation();
                    }

                    @Override
                    public void onClose(String ecpm, String extraData) {
                        // answered is true whenever this panel is reachable, so closing the ad
                        // always moves to the next level, rewarded or not.
                        if (answered) {
                            questionIndex++;
                            currentLevel++;
                            SpUtils.put("answerNumber", currentLevel);
                            playPaperAnimation();
                        }
                        // Only a completed ad hides the panel and posts the ReportEvent for the
                        // reward.
                        if (adRewarded) {
                            mLlRight.setVisibility(View.INVISIBLE);
                            EventBus.getDefault().post(new ReportEvent("old_user_packet", ecpm, extraData, "成语-翻倍奖励"));
                        }
                    }

                    @Override
                    public void onReward() {
                        adRewarded = true;
                    }
                }, false, false);
            }
        });
        // Revive panel: the same ad flow as the double-reward panel, but a reward protects the
        // streak instead of hiding the double panel.
        mLlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean = new LogBean("elements_click");
                logBean.setResult("第" + RequestParams.getDayCount() + "天");
                logBean.setPage_id("复活领奖");
                EventBus.getDefault().post(logBean);
                rightCountDown.cancel();
                wrongCountDown.cancel();
                mLlCountDownError.setVisibility(View.INVISIBLE);
                adRewarded = false;
                AdManager.getInstance().loadRewardVideo(getActivity(), "", "", "", "成语-复活领奖", new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                        questionIndex++;
                        currentLevel++;
                        SpUtils.put("answerNumber", currentLevel);
                        playPaperAnimation();
                    }

                    @Override
                    public void onClose(String ecpm, String extraData) {
                        if (adRewarded) {
                            mLlError.setVisibility(View.INVISIBLE);
                            // Example: with a streak of 5, a wrong answer keeps 5 and clears
                            // lastAnswerRight; reviving sets it back, so a second wrong answer in
                            // a row still keeps 5 instead of dropping to 0.
                            lastAnswerRight = true;
                            EventBus.getDefault().post(new ReportEvent("old_user_packet", ecpm, extraData, "成语-复活领奖"));
                        }
                        // Moves on after the ad closes, whatever the reward outcome.
                        if (answered) {
                            questionIndex++;
                            currentLevel++;
                            SpUtils.put("answerNumber", currentLevel);
                            playPaperAnimation();
                        }
                    }

                    @Override
                    public void onReward() {
                        adRewarded = true;
                    }
                }, false, false);
            }
        });
        // Throttled to one use per findAnswerTime seconds; e.g. with 30, a second tap within 30 s
        // is ignored. It simulates a tap on the correct button, so the ad gate still applies; once
        // the question is answered the buttons are locked and the tap does nothing.
        mIvFindAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean = new LogBean("elements_click");
                logBean.setResult("第" + RequestParams.getDayCount() + "天");
                logBean.setPage_id("找答案");
                EventBus.getDefault().post(logBean);
                if (mIvAnswer1.isClickable() && System.currentTimeMillis() - lastFindAnswerTime > findAnswerTime * 1000L) {
                    lastFindAnswerTime = System.currentTimeMillis();
                    if (correctSide == 0) {
                        mIvAnswer1.performClick();
                    } else {
                        mIvAnswer2.performClick();
                    }
                }

            }
        });
        // Both withdraw buttons post the same ChangeMainPageWithTag event for the host to switch
        // to the withdraw page.
        mIvWithdrawPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
            }
        });
        mIvWithdrawCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ChangeMainPageWithTag("withdraw"));
            }
        });

    }

    /**
     * Applies an ungated correct answer: it updates counters and streak, shows the right panel
     * with its countdown, and asks the server for the reward, which arrives in
     * ReportActionSuccess.
     */
    private void applyRightAnswer() {
        // Moves the ad-gate counter on; showQuestion tests it to decide whether the next question
        // is gated.
        rightNumberForVideo++;
        rightState = true;
        lastAnswerRight = true;
        continuousRight++;
        mIvRole.setImageResource(R.mipmap.pic_answer_role_right);
        SpUtils.put("continuousRight", continuousRight);
        mLlRight.setVisibility(View.VISIBLE);
        mLlError.setVisibility(View.INVISIBLE);
        mLlCountDownRight.setVisibility(View.VISIBLE);
        // Cancels both timers before starting one, so only a single countdown can later move to
        // the next level.
        rightCountDown.cancel();
        wrongCountDown.cancel();
        rightCountDown.start();
        mClContinuousError.setVisibility(View.INVISIBLE);
        // The streak badge appears only from two correct answers in a row, matching the threshold
        // in updateDigits.
        if (continuousRight > 1) {
            mClContinuousRight.setVisibility(View.VISIBLE);
        }
        updateDigits();
        // The response drives ReportActionSuccess, which logs the reward amounts and shows the
        // reward dialog.
        presenter.ReportAction(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction", RequestParams.getActionParams("idiom_answer"));
    }

    /**
     * Icon entries from the launch config; click listeners look up their entry again by index when
     * tapped.
     */
    public List<FeatureListBean.LaunchConfig.IconConfig> iconConfigs;


    /**
     * Maps a config page tag to a main-page switch event or an Activity launch; unknown tags do
     * nothing, and a null tag throws NullPointerException in the string switch.
     */
    private void routeTag(String tag) {
        switch (tag) {
            case "main":
                EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                break;
            case "benefit":
                EventBus.getDefault().post(new ChangeMainPageWithTag("benefit"));
                break;
            case "hundred":
                EventBus.getDefault().post(new ChangeMainPageWithTag("hundred"));
                break;
            case "drawPhone":
                EventBus.getDefault().post(new ChangeMainPageWithTag("drawPhone"));
                break;
            case "suggestion":
                startActivity(SuggestionActivity.class);
                break;
            case "collect":
                EventBus.getDefault().post(new ChangeMainPageWithTag("collect"));
                break;
            case "invite":
                startActivity(InviterActivity.class);
                break;
            case "newcomerHundred":
                EventBus.getDefault().post(new ChangeMainPageWithTag("newcomerHundred"));
                break;
            default:
                break;
        }
    }

    /**
     * MSG_START_ANIMATION starts the reward fly-in on animHandler, which does not check the
     * message code; MSG_DOWNLOAD_DONE makes downloadHandler play music.
     */
    public static final int MSG_START_ANIMATION = 1;
    public static final int MSG_DOWNLOAD_DONE = 2;

    /**
     * Plays the cached music, creating the player lazily on first use and resuming it on later
     * calls.
     */
    private void playMusic() {
        File file = new File(musicPath);
        // Returns quietly while the file is still missing, for example before the first download
        // finishes.
        if (!file.exists()) {
            return;
        }
        if (player == null) {
            try {
                player = new MediaPlayer();
                player.setDataSource(musicPath);
                // Prepares asynchronously; the prepared listener starts playback, so the first
                // call returns before any sound.
                player.prepareAsync();
            } catch (Exception e) {
                LogUtils.log("WithdrawFragment", "playVideo Exception");
            }

            player.setOnPreparedListener(mp -> {
                //异步准备完成后开始播放
                player.start();
            });
            player.setOnCompletionListener(mp -> {
                //当播放完的时候会调用这个回调方法
            });
        } else {
            // After the first call the existing player is resumed, continuing where pauseMusic
            // left it.
            player.start();
        }

    }

    /**
     * Returning to the foreground refreshes balances and resumes music only if this page is the
     * visible one.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshWallet();
        stopped = false;
        if (visible) {
            playMusic();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the host as stopped so a download finishing in the background does not start
        // playback.
        stopped = true;
        pauseMusic();
    }

    /**
     * Draws the question at questionIndex, or fetches the next page once the index runs past the
     * loaded rows.
     */
    private void showQuestion() {
        if (ListUtils.isEmpty(questions)) return;
        // Past the end of the rows, the saved page goes up by one (page 2 becomes 3) and
        // GetDataSuccess draws the question once it arrives.
        if (questionIndex >= questions.size()) {
            int page = SpUtils.get("answerPage", 1) + 1;
            SpUtils.put("answerPage", page);
            presenter.GetData(ApiConfig.BASE_URL + "/iap/app/idiom/list", RequestParams.getPageParams(page, 50));
        } else {

            LogBean logBean = new LogBean("Answering_levels");
            logBean.setResult("第" + RequestParams.getDayCount() + "天");
            logBean.setPage_id("第" + currentLevel + "关");
            logBean.setPage_title(questions.get(questionIndex).getContent());
            EventBus.getDefault().post(logBean);

            // Clears answered before the buttons open, so panel ads can tell an answered question
            // from a fresh one.
            answered = false;
            mTvQuestion.setText(questions.get(questionIndex).getContent());
            mTvLevel.setText("第" + currentLevel + "关");
            // Picks the side of the right answer anew for each question; both status icons are set
            // now but stay hidden until a tap.
            Random random = new Random();
            correctSide = random.nextInt(2);
            mIvRole.setImageResource(R.mipmap.pic_answer_role_normal);

            if (correctSide == 0) {
                mIvAnswerStatus1.setImageResource(R.mipmap.ic_answer_right);
                mIvAnswerStatus2.setImageResource(R.mipmap.ic_answer_wrong);
                // Pads the answers with a space on each side.
                mTvAnswer1.setText(" " + questions.get(questionIndex).getRightAnswer() + " ");
                mTvAnswer2.setText(" " + questions.get(questionIndex).getWrongAnswer() + " ");
            } else {
                mIvAnswerStatus1.setImageResource(R.mipmap.ic_answer_wrong);
                mIvAnswerStatus2.setImageResource(R.mipmap.ic_answer_right);
                mTvAnswer1.setText(" " + questions.get(questionIndex).getWrongAnswer() + " ");
                mTvAnswer2.setText(" " + questions.get(questionIndex).getRightAnswer() + " ");
            }
            // When the next correct tap will need an ad, the marker animation is placed over the
            // correct button with the double labels beside it.
            if (rightNumberForVideo > 0 && rightForVideo > 0 && rightNumberForVideo % rightForVideo == 0) {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    try {
                        SVGAParser parser = new SVGAParser(getActivity());
                        parser.decodeFromAssets("answer_for_video.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                if (correctSide == 0) {
                                    svgAnswer1.setVisibility(View.VISIBLE);
                                    svgAnswer2.setVisibility(View.GONE);
                                    svgAnswer1.setVideoItem(videoItem);
                                    svgAnswer1.startAnimation();
                                    mTvDoublePacket1.setVisibility(View.VISIBLE);
                                    mTvDoubleCoins1.setVisibility(View.VISIBLE);
                                    mTvDoublePacket2.setVisibility(View.GONE);
                                    mTvDoubleCoins2.setVisibility(View.GONE);
                                    // The labels under the first button need room, so the second
                                    // button drops to a 29 dp top margin instead of the usual 8
                                    // dp.
                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvAnswer2.getLayoutParams();
                                    layoutParams.topMargin = ScreenUtil.dp2px(mContext, 29);
                                    mIvAnswer2.setLayoutParams(layoutParams);
                                } else {
                                    svgAnswer1.setVisibility(View.GONE);
                                    svgAnswer2.setVisibility(View.VISIBLE);
                                    svgAnswer2.setVideoItem(videoItem);
                                    svgAnswer2.startAnimation();
                                    mTvDoublePacket1.setVisibility(View.GONE);
                                    mTvDoubleCoins1.setVisibility(View.GONE);
                                    mTvDoublePacket2.setVisibility(View.VISIBLE);
                                    mTvDoubleCoins2.setVisibility(View.VISIBLE);
                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvAnswer2.getLayoutParams();
                                    layoutParams.topMargin = ScreenUtil.dp2px(mContext, 8);
                                    mIvAnswer2.setLayoutParams(layoutParams);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } catch (Exception e) {
                    }
                }
            } else {
                mTvDoublePacket1.setVisibility(View.GONE);
                mTvDoubleCoins1.setVisibility(View.GONE);
                mTvDoublePacket2.setVisibility(View.GONE);
                mTvDoubleCoins2.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvAnswer2.getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dp2px(mContext, 8);
                mIvAnswer2.setLayoutParams(layoutParams);
            }
            // Buttons open only after the question text and sides are set, so a tap always matches
            // the current correctSide.
            mIvAnswer1.setClickable(true);
            mIvAnswer2.setClickable(true);
            svgGuide1.setVisibility(View.GONE);
            svgGuide2.setVisibility(View.GONE);
            // Restarts the hint delay from zero for the new question.
            answerHintTimer.cancel();
            answerHintTimer.start();
        }

    }

    /**
     * Applies a wrong answer: it shows the wrong panel and role image, starts the wrong countdown,
     * and applies the streak rule.
     */
    private void applyWrongAnswer() {
        mClContinuousRight.setVisibility(View.INVISIBLE);
        mClContinuousError.setVisibility(View.VISIBLE);
        mIvRole.setImageResource(R.mipmap.pic_answer_role_wrong);
        rightState = false;
        // Only a second wrong answer in a row resets the streak: with streak 4, one miss keeps 4
        // and a following miss sets it to 0.
        if (!lastAnswerRight) {
            continuousRight = 0;
            SpUtils.put("continuousRight", 0);
        }
        lastAnswerRight = false;
        mLlRight.setVisibility(View.INVISIBLE);
        mLlError.setVisibility(View.VISIBLE);
        mLlCountDownError.setVisibility(View.VISIBLE);
        rightCountDown.cancel();
        wrongCountDown.cancel();
        // Cancels both timers before starting one, so only the wrong countdown runs.
        wrongCountDown.start();
    }

    /**
     * Runs on the main thread; it reloads withdrawal progress and wallet text when another part of
     * the app reports fresh user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfoSuccessEvent event) {
        presenter.GetProcess(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/redemptionProcess", RequestParams.getUserParams());
        refreshWallet();
    }

    /**
     * Takes the balance texts from the cached user info in SpUtils; when none is cached the views
     * keep their current text.
     */
    private void refreshWallet() {
        if (SpUtils.getUserInfo() != null) {
            mTvRedPocket.setText(SpUtils.getUserInfo().getRedPackTotalValue());
            mTvCoins.setText(SpUtils.getUserInfo().getGoldCoinTotal());
        }
    }

    /**
     * Draws the streak with digit images, hiding leading places: 57 shows only the ten and one
     * slots (5 and 7), and 1234 shows all four.
     */
    private void updateDigits() {
        // At 0 or 1 the digit views are left as they were; the streak badge itself is shown only
        // above 1.
        if (continuousRight > 1) {
            // Each place uses its own modulo, so values of 10000 or more show only the last four
            // digits: 12345 shows 2345.
            int thousand = (continuousRight / 1000) % 10;
            int hundred = (continuousRight / 100) % 10;
            int ten = (continuousRight / 10) % 10;
            int single = continuousRight % 10;
            if (continuousRight >= 1000) {
                mIvThousand.setVisibility(View.VISIBLE);
                setDigitImage(mIvThousand, thousand);
            } else
                mIvThousand.setVisibility(View.GONE);
            if (continuousRight >= 100) {
                mIvHundred.setVisibility(View.VISIBLE);
                setDigitImage(mIvHundred, hundred);
            } else
                mIvHundred.setVisibility(View.GONE);
            if (continuousRight >= 10) {
                mIvTen.setVisibility(View.VISIBLE);
                setDigitImage(mIvTen, ten);
            } else
                mIvTen.setVisibility(View.GONE);
            setDigitImage(mIvSingle, single);
        }
    }

    /**
     * Maps a digit 0 to 9 to its image; any other value leaves the image unchanged.
     */
    private void setDigitImage(ImageView imageView, int digit) {
        switch (digit) {
            case 0:
                imageView.setImageResource(R.mipmap.ic_answer_number_0);
                break;
            case 1:
                imageView.setImageResource(R.mipmap.ic_answer_number_1);
                break;
            case 2:
                imageView.setImageResource(R.mipmap.ic_answer_number_2);
                break;
            case 3:
                imageView.setImageResource(R.mipmap.ic_answer_number_3);
                break;
            case 4:
                imageView.setImageResource(R.mipmap.ic_answer_number_4);
                break;
            case 5:
                imageView.setImageResource(R.mipmap.ic_answer_number_5);
                break;
            case 6:
                imageView.setImageResource(R.mipmap.ic_answer_number_6);
                break;
            case 7:
                imageView.setImageResource(R.mipmap.ic_answer_number_7);
                break;
            case 8:
                imageView.setImageResource(R.mipmap.ic_answer_number_8);
                break;
            case 9:
                imageView.setImageResource(R.mipmap.ic_answer_number_9);
                break;
        }
    }

    /**
     * Tracks whether the page is the one on screen; this can be called before initPresenter and
     * initView, which the null and viewReady checks cover.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visible = isVisibleToUser;
        // Retries the question request each time the page appears without loaded questions.
        if (isVisibleToUser && presenter != null && ListUtils.isEmpty(questions)) {
            presenter.GetData(ApiConfig.BASE_URL + "/iap/app/idiom/list", RequestParams.getPageParams(SpUtils.get("answerPage", 1), 50));
        }
        if (isVisibleToUser) {
            if (viewReady) {
                // The page view is logged only once the guide flag is set; the referer comes from
                // the previous page saved in MvpApplication.
                if (SpUtils.get("has_show_guide", false)) {
                    LogBean logBean = new LogBean("page_view");
                    logBean.setPage_id("AnswerPage");
                    logBean.setPage_title("成语答题");
                    logBean.setReferer(MvpApplication.getInstance().getLastPageId());
                    logBean.setResult(MvpApplication.getInstance().getLastPageTitle());
                    // Scene compares the saved install date with today to mark install-day visits.
                    logBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                    EventBus.getDefault().post(logBean);
                }

                // Records this page as the latest, so the next page's log names it as referer.
                MvpApplication.getInstance().setLastPageId("AnswerPage");
                MvpApplication.getInstance().setLastPageTitle("成语答题");
                playMusic();
            }
        } else {
            // Leaving the page pauses the music and logs page_out.
            if (viewReady) {
                pauseMusic();
                LogBean logBean = new LogBean("page_out");
                logBean.setPage_id("AnswerPage");
                logBean.setPage_title("成语答题");
                logBean.setReferer(MvpApplication.getInstance().getLastPageId());
                logBean.setResult(MvpApplication.getInstance().getLastPageTitle());
                logBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);
                MvpApplication.getInstance().setLastPageId("AnswerPage");
                MvpApplication.getInstance().setLastPageTitle("成语答题");
            }
        }
    }


    /**
     * Receives a page of questions: it finds the row for the current level, stores the list, then
     * either animates in or draws the question directly.
     */
    @Override
    public void GetDataSuccess(AnswerBean bean) {
        // Rows are matched by sequence, not position; if no row matches, questionIndex keeps its
        // earlier value.
        for (int i = 0; i < bean.getRows().size(); i++) {
            if (currentLevel == bean.getRows().get(i).getSequence()) {
                questionIndex = i;
                break;
            }
        }
        questions = bean.getRows();
        // On the first load the paper animation comes first, and its finish calls showQuestion.
        if (firstLoad) {
            firstLoad = false;
            playPaperAnimation();
        } else {
            // Later loads draw the question in place, mostly repeating showQuestion but with no
            // padding around the answer texts.
            LogBean logBean = new LogBean("Answering_levels");
            logBean.setResult("第" + RequestParams.getDayCount() + "天");
            logBean.setPage_id("第" + currentLevel + "关");
            logBean.setPage_title(questions.get(questionIndex).getContent());
            EventBus.getDefault().post(logBean);
            answered = false;
            mTvQuestion.setText(questions.get(questionIndex).getContent());
            mTvLevel.setText("第" + currentLevel + "关");
            Random random = new Random();
            correctSide = random.nextInt(2);
            mIvRole.setImageResource(R.mipmap.pic_answer_role_normal);

            if (correctSide == 0) {
                mIvAnswerStatus1.setImageResource(R.mipmap.ic_answer_right);
                mIvAnswerStatus2.setImageResource(R.mipmap.ic_answer_wrong);
                mTvAnswer1.setText(questions.get(questionIndex).getRightAnswer());
                mTvAnswer2.setText(questions.get(questionIndex).getWrongAnswer());
            } else {
                mIvAnswerStatus1.setImageResource(R.mipmap.ic_answer_wrong);
                mIvAnswerStatus2.setImageResource(R.mipmap.ic_answer_right);
                mTvAnswer1.setText(questions.get(questionIndex).getWrongAnswer());
                mTvAnswer2.setText(questions.get(questionIndex).getRightAnswer());
            }
            // In the ad-gate case the decode callbacks all call showQuestion, which draws the
            // question again with a newly chosen correct side and shows the marker.
            if (rightNumberForVideo > 0 && rightForVideo > 0 && rightNumberForVideo % rightForVideo == 0) {
                if (getActivity() != null && !getActivity().isDestroyed()) {
                    try {
                        SVGAParser parser = new SVGAParser(getActivity());
                        parser.decodeFromAssets("answer_for_video.svga", new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                showQuestion();
                            }

                            @Override
                            public void onError() {
                                showQuestion();
                            }
                        });
                    } catch (Exception e) {
                        showQuestion();
                    }
                }
            } else {
                mTvDoublePacket1.setVisibility(View.GONE);
                mTvDoubleCoins1.setVisibility(View.GONE);
                mTvDoublePacket2.setVisibility(View.GONE);
                mTvDoubleCoins2.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mIvAnswer2.getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dp2px(mContext, 8);
                mIvAnswer2.setLayoutParams(layoutParams);
            }
            mIvAnswer1.setClickable(true);
            mIvAnswer2.setClickable(true);
            svgGuide1.setVisibility(View.GONE);
            svgGuide2.setVisibility(View.GONE);
            answerHintTimer.cancel();
            answerHintTimer.start();
        }
    }

    /**
     * Builds the two withdrawal tip texts from the progress data, colours the amounts, caches the
     * bean and tells listeners that progress changed.
     */
    @Override
    public void GetProcessSuccess(ProcessBean bean) {
        String text;
        // A shortage other than "0" adds how much is still needed; otherwise only the amount that
        // can be withdrawn is shown.
        if (!bean.getRedPacketGoldShortage().equals("0")) {
            text = "再领" + bean.getRedPacketShortageValue() + "红包可领取" + bean.getRedPacketAvailableForWithdrawal() + "元";
        } else {
            text = "可领取" + bean.getRedPacketAvailableForWithdrawal() + "元";
        }
        SpannableString spannableString = new SpannableString(text);
        String searchTextRed1 = "再领";
        String searchTextRed2 = "红包";
        String searchTextRed3 = "领取";
        String searchTextRed4 = "元";

        // 查找并设置文本为绿色
        int startRed1 = text.indexOf(searchTextRed1);
        int endRed2 = text.indexOf(searchTextRed2);
        // The first span runs from just after "再领" up to "红包": in "再领3.5红包可领取10元" it colours
        // "3.5".
        if (startRed1 >= 0) {
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.green_85));
            spannableString.setSpan(greenSpan, startRed1 + 2, endRed2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The second span runs from just after "领取" up to "元": in the same text it colours "10".
        startRed1 = text.indexOf(searchTextRed3);
        endRed2 = text.indexOf(searchTextRed4);
        if (startRed1 > 0) {
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.green_85));
            spannableString.setSpan(greenSpan, startRed1 + 2, endRed2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvPocketTips.setText(spannableString);
        // Same construction for the gold balance, which the tip calls 元宝.
        if (!bean.getGoldShortage().equals("0")) {
            text = "再领" + bean.getGoldShortage() + "元宝可领取" + bean.getAvailableForWithdrawal() + "元";
        } else {
            text = "可领取" + bean.getAvailableForWithdrawal() + "元";
        }
        SpannableString spannableString2 = new SpannableString(text);
        String searchTextGold1 = "再领";
        String searchTextGold2 = "元宝";
        String searchTextGold3 = "领取";
        String searchTextGold4 = "元";

        // 查找并设置文本为绿色

        startRed1 = text.indexOf(searchTextGold1);
        endRed2 = text.indexOf(searchTextGold2);
        if (startRed1 >= 0) {
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.green_85));
            spannableString2.setSpan(greenSpan, startRed1 + 2, endRed2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        startRed1 = text.indexOf(searchTextGold3);
        endRed2 = text.indexOf(searchTextGold4);
        if (startRed1 > 0) {
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.green_85));
            // The gold text's first "元" sits inside "元宝", so this span ends at text.length() - 1
            // instead: in "再领200元宝可领取0.3元" it colours "0.3".
            spannableString2.setSpan(greenSpan, startRed1 + 2, text.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mTvCoinsTips.setText(spannableString2);
        // Caches the progress bean as JSON in SpUtils under "ProcessBean" before the refresh event
        // is posted.
        SpUtils.put("ProcessBean", JsonUtils.toJson(bean));
        EventBus.getDefault().post(new RefreshProcessSuccessEvent());

    }

    /**
     * Position in the six-step fly-in sequence; 6 means the next message cleans up.
     */
    public int animIndex = 0;

    /**
     * Runs the reward fly-in one message at a time. Steps 0 to 5 each animate the matching packet
     * and gold view, and the step after them clears the lists and closes the dialog.
     */
    @SuppressLint("HandlerLeak")

    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 设置动画，并启动飞入效果
            if (animIndex <= 5) {
                // Either list may be shorter or empty; missing views are skipped while the step
                // count still advances.
                if (!ListUtils.isEmpty(pocketViews) && pocketViews.size() > animIndex) {
                    final ImageView pocketView = pocketViews.get(animIndex);
                    // Each view shrinks to 20% around its centre while moving, over 500 ms, and is
                    // set to GONE when its animation ends.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    scaleAnimation.setRepeatCount(0);
                    // Translating by minus its position moves the packet to the parent's top-left
                    // corner.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, -pocketView.getX(), 0, -pocketView.getY());
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    translateAnimation.setDuration(500);
                    translateAnimation.setRepeatCount(0);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(translateAnimation);
                    pocketView.setVisibility(View.VISIBLE);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            pocketView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            pocketView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    pocketView.startAnimation(animationSet);
                }

                if (!ListUtils.isEmpty(goldViews) && goldViews.size() > animIndex) {
                    final ImageView goldView = goldViews.get(animIndex);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    scaleAnimation.setRepeatMode(Animation.REVERSE);
                    scaleAnimation.setRepeatCount(0);
                    // Gold flies to x = screenHalfWidth at the parent's top instead of the corner.
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, screenHalfWidth - goldView.getX(), 0, -goldView.getY());
                    translateAnimation.setRepeatMode(Animation.REVERSE);
                    translateAnimation.setDuration(500);
                    translateAnimation.setRepeatCount(0);
                    AnimationSet animationSet = new AnimationSet(true);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(translateAnimation);
                    goldView.setVisibility(View.VISIBLE);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            goldView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            goldView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    goldView.startAnimation(animationSet);
                }
                animIndex++;
                // Steps start 150 ms apart (0, 150, … 750 ms); after the sixth the wait is 500 ms,
                // so cleanup at 1250 ms comes just as the last 500 ms animation ends.
                animHandler.sendEmptyMessageDelayed(0, animIndex == 6 ? 500 : 150);
            } else {
                // Cleanup stops any running animations, empties both lists, closes the dialog and
                // resets the step counter for the next reward.
                if (!ListUtils.isEmpty(pocketViews)) {
                    for (ImageView view : pocketViews) {
                        view.clearAnimation();
                    }
                    pocketViews.clear();
                }
                if (!ListUtils.isEmpty(goldViews)) {
                    for (ImageView view : goldViews) {
                        view.clearAnimation();
                    }
                    goldViews.clear();
                }
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                }
                animIndex = 0;
            }
        }
    };

    /**
     * Plays the page-turn animation that ends in showQuestion; it does nothing while questionIndex
     * is negative or the Activity is gone.
     */
    public void playPaperAnimation() {
        if (questionIndex >= 0) {
            if (getActivity() != null && !getActivity().isDestroyed()) {

                try {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("paper.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            // Clears the old question and resets both buttons and status icons
                            // while the paper covers the change.
                            mTvQuestion.setText("");
                            mTvLevel.setText("");
                            svgImage.setVideoItem(videoItem);
                            svgImage.startAnimation();
                            mIvAnswer1.setImageResource(R.mipmap.bg_answer_normal);
                            mIvAnswer2.setImageResource(R.mipmap.bg_answer_normal);
                            mIvAnswerStatus1.setVisibility(View.GONE);
                            mIvAnswerStatus2.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            // If paper.svga cannot be decoded, the question is drawn without the
                            // animation so play can go on.
                            showQuestion();
                        }
                    });
                } catch (Exception e) {
                    showQuestion();
                }
            }
        }
    }

    /**
     * Views animated by animHandler, refilled by showRewardDialog and emptied at the end of each
     * sequence.
     */
    public List<ImageView> pocketViews = new ArrayList<>();
    public List<ImageView> goldViews = new ArrayList<>();

    /**
     * Shows the reward dialog with the server's packet and gold amounts and hands its twelve
     * fly-in views to animHandler.
     */
    private void showRewardDialog(ReportBean bean) {
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_answer_reward, null);

        ImageView pocketView1 = view.findViewById(R.id.view_pocket1);
        ImageView pocketView2 = view.findViewById(R.id.view_pocket2);
        ImageView pocketView3 = view.findViewById(R.id.view_pocket3);
        ImageView pocketView4 = view.findViewById(R.id.view_pocket4);
        ImageView pocketView5 = view.findViewById(R.id.view_pocket5);
        ImageView pocketView6 = view.findViewById(R.id.view_pocket6);
        ImageView goldView1 = view.findViewById(R.id.view_gold1);
        ImageView goldView2 = view.findViewById(R.id.view_gold2);
        ImageView goldView3 = view.findViewById(R.id.view_gold3);
        ImageView goldView4 = view.findViewById(R.id.view_gold4);
        ImageView goldView5 = view.findViewById(R.id.view_gold5);
        ImageView goldView6 = view.findViewById(R.id.view_gold6);
        TextView tvRewardPacket = view.findViewById(R.id.tv_packet_number);
        TextView tvRewardCoins = view.findViewById(R.id.tv_coins_number);
        tvRewardPacket.setText("+" + bean.getRedPacketValue() + "元");
        tvRewardCoins.setText("+" + bean.getGoldNum() + "元宝");

        // Reuses the lists, dropping views from an earlier dialog, so index i always points at the
        // current dialog's i-th view.
        if (pocketViews == null) {
            pocketViews = new ArrayList<>();
        } else {
            pocketViews.clear();
        }
        pocketViews.add(pocketView1);
        pocketViews.add(pocketView2);
        pocketViews.add(pocketView3);
        pocketViews.add(pocketView4);
        pocketViews.add(pocketView5);
        pocketViews.add(pocketView6);
        if (goldViews == null) {
            goldViews = new ArrayList<>();
        } else {
            goldViews.clear();
        }
        goldViews.add(goldView1);
        goldViews.add(goldView2);
        goldViews.add(goldView3);
        goldViews.add(goldView4);
        goldViews.add(goldView5);
        goldViews.add(goldView6);

        rewardDialog = new AlertDialog.Builder(mContext).create();
        rewardDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                MvpApplication.getInstance().setDialogShowing(true);
                // Drops any pending steps from an earlier dialog before the new sequence starts.
                animHandler.removeCallbacksAndMessages(null);
                animHandler.sendEmptyMessage(MSG_START_ANIMATION);
            }
        });
        rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setDialogShowing(false);
            }
        });
        Window window = rewardDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable: the dialog closes through animHandler's cleanup step or when a newer
        // dialog replaces it.
        rewardDialog.setCancelable(false);
        rewardDialog.show();
        window.setContentView(view);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the width to 95% of the display, but the MATCH_PARENT settings below replace it, so
        // the dialog ends up full screen with no decor padding.
        lp.width = (int) (display.getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        WindowManager.LayoutParams mLayoutParams = rewardDialog.getWindow().getAttributes();
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        rewardDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        rewardDialog.getWindow().setAttributes(mLayoutParams);
        rewardDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public AlertDialog rewardDialog;

    /**
     * The server's reward for a correct answer: it is logged with the amounts, shown in the
     * dialog, and a user-info refresh is requested so balances update.
     */
    @Override
    public void ReportActionSuccess(ReportBean bean) {
        LogBean logBean = new LogBean("Answer_options");
        logBean.setResult("第" + RequestParams.getDayCount() + "天");
        logBean.setPage_id("正确");
        logBean.setPage_title(questions.get(questionIndex).getContent());
        logBean.setScene(bean.getRedPacketValue() + "元");
        logBean.setAd_result(bean.getGoldNum() + "元宝");
        EventBus.getDefault().post(logBean);
        showRewardDialog(bean);
        EventBus.getDefault().post(new RefreshUserInfoBean());
        if (continuousRight > 1) {
            mLlRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every presenter request failure shows its message as a toast; no state is rolled back.
     */
    @Override
    public void HttpFailure(String msg) {

        ToastUtils.showToast(msg);
    }

    /**
     * Pauses only a player that exists and is playing; playMusic resumes it.
     */
    private void pauseMusic() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Cancels the hint timer so its onFinish cannot decode an animation after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (answerHintTimer != null) {
            answerHintTimer.cancel();
            answerHintTimer = null;
        }
    }
}
