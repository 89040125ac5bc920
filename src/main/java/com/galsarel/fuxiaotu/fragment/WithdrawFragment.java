package com.galsarel.fuxiaotu.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.galsarel.fuxiaotu.adapter.DrawCashAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentCoinsAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentPacketAdapter;
import com.galsarel.fuxiaotu.entry.DrawCashBean;
import com.galsarel.fuxiaotu.entry.DrawPhoneBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.TenBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.entry.WithdrawTaskBean;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.ui.AutoTextView;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Withdraw page fragment and the view side of WithdrawContract. Each FullScreenDialog field is
 * paired with a View field that holds its content.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    /**
     * The two request codes must stay distinct so a returned result can be matched to the request
     * that started it.
     */
    public static final int REQUEST_CODE_FIRST = 110;
    public static final int REQUEST_CODE_SECOND = 120;
    public String tag;
    public boolean canWithdraw;
    public boolean isLoading;
    public WithdrawTaskBean pendingTask; // 待完成的任务
    public boolean hasReward;
    public int cashCoinNumber;
    public boolean isQueryDone;
    public String cashCoinJump;
    public int step;
    public boolean canWithdraw2;
    public CountDownTimer countDownTimer;
    public WithdrawTaskBean currentTask;
    public int taskId; // 任务id
    public int retryCount; // 记录重试次数
    public boolean actionReported; // 行为上报
    public String activityId;
    public TextView progressText;
    public TenBean tenBean;
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public int completedTaskCount;
    public WithdrawBean.LevelInfo levelInfo;
    public FullScreenDialog processDialog;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public int cashState;
    public FullScreenDialog signDialog;
    public View processView;
    public List<WithdrawBean.RedPacketRedemption> redPacketList;
    public int userType;
    public View signView;
    public FullScreenDialog tipDialog;
    public int jsType;
    public boolean isAutoOpen; // 提现成功后是否允许自动打开抽现金
    public String withdrawResult;
    public View tipView;
    public boolean isExitApp; // 是否已经退出应用
    public int completedCount;
    public CountDownTimer leftTimer;
    public FullScreenDialog progressDialog;
    public List<String> packageNames;
    public TextView leftTimeText;
    public View progressDialogView;
    public boolean isShowSignEnable;
    public List<String> cashTips;
    public FullScreenDialog videoDialog;
    public ProgressBar progressBar;
    public boolean firstScroll = true;
    public String cashRedTip;
    public View videoView;
    public TextView amountText;
    public boolean canWithdraw3;
    public long lastClickTime;
    public boolean isRewardShown;
    public int videoCount;
    public ImageView dialogBgImage;
    public boolean isPaused;
    public int assistType;
    public List<File> apkFiles; // apk文件集合
    public TextView rewardNumText;
    public int activityNum;
    public boolean hasChecked;
    public Map<String, UsageStats> usageStatsMap; // 记录最近使用的应用信息
    public ImageView closeImage;
    public int switchState;
    public boolean hasPermission;
    public File apkFile;
    public RecyclerView drawCashRecycler;
    public String appName;
    public boolean isInstalled;
    public FullScreenDialog installDialog;
    public DrawCashAdapter drawCashAdapter;
    public String packageName;
    public String remindText;
    public View installView;
    public List<Integer> drawCashAmounts;
    public int coinNumber;
    public boolean isNewUser;
    public FullScreenDialog exitDialog;
    public int selectedDrawCashIndex;
    public String gettingCoin;
    public int signDay;
    public View exitView;
    public int selectedAmount;
    public FeatureListBean.AdConfig.CommonFullAd commonFullAd;
    public boolean isSigned;
    public MediaPlayer mediaPlayer;
    public FeatureListBean.LaunchConfig.JumpVideoSwitch jumpVideoSwitch;
    public SurfaceView surfaceView;
    public boolean isDrawing;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public SurfaceHolder surfaceHolder;
    public FeatureListBean.LaunchConfig.CashTaskPop cashTaskPop;
    public boolean isSuperRedShown;
    public DrawPhoneBean drawPhoneBean;
    public FullScreenDialog calendarDialog;
    public FullScreenDialog redPacketDialog;
    public String drawPhoneNumber;
    public View calendarView;
    public View redPacketView;
    public DrawCashBean drawCashBean;
    public int redPacketCount;
    public FullScreenDialog coinDialog;
    public FullScreenDialog drawCashDialog;
    public View coinDialogView;
    public View drawCashView;
    public FullScreenDialog rewardDialog;
    public View rewardView;
    public int dialogWidth;
    public boolean isPermissionRequested;
    public FullScreenDialog permissionDialog;
    public View permissionView;
    public FullScreenDialog guideDialog;
    @BindView(com.galsarel.fuxiaotu.R.id.cl_condition_coins)
    public ConstraintLayout llCoinsCondition;
    public View guideView;
    @BindView(com.galsarel.fuxiaotu.R.id.cl_guide_inside)
    public ConstraintLayout mClGuideInside;
    @BindView(com.galsarel.fuxiaotu.R.id.cl_guide_outside)
    public ConstraintLayout mClGuideOutside;
    @BindView(com.galsarel.fuxiaotu.R.id.cl_roll)
    public ConstraintLayout mClRoll;
    @BindView(com.galsarel.fuxiaotu.R.id.cl_withdraw_task)
    public ConstraintLayout mClWithdrawTask;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_watch_ad)
    public ImageView mIvCoinsWatchAd;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_coins_withdraw)
    public ImageView mIvCoinsWithdraw;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_float_1)
    public ImageView mIvFloat1;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_float_2)
    public ImageView mIvFloat2;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_float_3)
    public ImageView mIvFloat3;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_float_4)
    public ImageView mIvFloat4;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_float_5)
    public ImageView mIvFloat5;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_guide_dialog)
    public ImageView mIvGuideDialog;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_guide_dir)
    public ImageView mIvGuideDir;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_head)
    public ImageView mIvHead;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_pocket_watch_ad)
    public ImageView mIvPacketWatchAd;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_pocket_withdraw)
    public ImageView mIvPocketWithdraw;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_record)
    public ImageView mIvRecord;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_reward_type)
    public ImageView mIvRewardType;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_reward_wechat)
    public ImageView mIvRewardWechat;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_setting)
    public ImageView mIvSetting;
    @BindView(com.galsarel.fuxiaotu.R.id.iv_suggestion)
    public ImageView mIvSuggestion;
    @BindView(com.galsarel.fuxiaotu.R.id.ll_reward_wechat)
    public LinearLayout mLlRewardWechatNumber;
    @BindView(com.galsarel.fuxiaotu.R.id.nl_root)
    public NestedScrollView mNlRoot;
    @BindView(com.galsarel.fuxiaotu.R.id.pg_coins)
    public ProgressBar mPgCoins;
    @BindView(com.galsarel.fuxiaotu.R.id.pg_pocket)
    public ProgressBar mPgPocket;
    @BindView(com.galsarel.fuxiaotu.R.id.pg_withdraw_task)
    public ProgressBar mPgWithdrawTask;
    @BindView(com.galsarel.fuxiaotu.R.id.rv_coins)
    public RecyclerView mRvCoins;
    @BindView(com.galsarel.fuxiaotu.R.id.rv_pocket)
    public RecyclerView mRvPocket;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_coins_progress)
    public TextView mTvCoinsProgress;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_coins_total)
    public TextView mTvCoinsTotal;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_coins_value)
    public TextView mTvCoinsValue;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_condition)
    public TextView mTvCondition;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_nickname)
    public TextView mTvNickName;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_pocket_condition_max)
    public TextView mTvPacketConditionMax;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_pocket_condition_now)
    public TextView mTvPacketConditionNow;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_pocket_condition_tips)
    public TextView mTvPocketConditionTips;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_pocket_progress)
    public TextView mTvPocketProgress;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_red_pocket)
    public TextView mTvRedPacket;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_reward_number)
    public TextView mTvRewardNumber;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_reward_wechat_number)
    public TextView mTvRewardWechatNumber;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_roll)
    public AutoTextView mTvRoll;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_rule_content)
    public TextView mTvRuleContent;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_withdraw_pocket_tips)
    public TextView mTvWithdrawPocketTips;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_withdraw_progress)
    public TextView mTvWithdrawProgress;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_withdraw_sign)
    public TextView mTvWithdrawSign;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_withdraw_task_progress)
    public TextView mTvWithdrawTaskProgress;
    @BindView(com.galsarel.fuxiaotu.R.id.tv_withdraw_task_reward)
    public TextView mtvWithdrawTaskReward;
    public int coinBalance;
    public FullScreenDialog successDialog;
    public int pocketBalance;
    public View successView;
    public FullScreenDialog ruleDialog;
    public int countdownSeconds;
    public List<FeatureListBean.LaunchConfig.IconConfig> iconConfigs;
    public FullScreenDialog failDialog;
    public FeatureListBean.LaunchConfig.CashTip cashTip;
    public View failView;
    public FeatureListBean.AdConfig.ReturnVideoConfig returnVideoConfig;
    public FullScreenDialog returnDialog;
    public FullScreenDialog withdrawTaskDialog;
    public List<FeatureListBean.LaunchConfig.CashRule> cashRules;
    public View returnView;
    public View withdrawTaskView;
    public WithdrawPresenter presenter;
    public List<WithdrawBean.GoldRedemption> goldRedemptions;
    public FeatureListBean.LaunchConfig.CalendarDialog calendarConfig;
    public boolean isReturnShown;
    public boolean isCalendarShown;
    public FullScreenDialog usageDialog;
    public int currentTab;
    public boolean isWithdrawing;
    public View usageView;
    public FeatureListBean.LaunchConfig.WithdrawConfig withdrawConfig;
    public FullScreenDialog locationPermissionDialog;
    public String currentRollText;
    public int selectedCoinIndex;
    public boolean isVisibleToUser;
    public View locationView;
    public boolean isFirst = true;
    public boolean isFirstIn = true;
    public boolean canClick = true;
    /**
     * Starts empty rather than null, so it can be iterated before any data arrives.
     */
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public int rewardType = 0;
    /**
     * Paging starts at 1, not 0.
     */
    public int pageIndex = 1;
    /**
     * Starts empty rather than null, so string calls on it are fine before it is assigned.
     */
    public String flag = "";
    public boolean isDelayPending = false;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Every message ends in onDelayMessage; its what and obj are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            WithdrawFragment.onDelayMessage(WithdrawFragment.this);
        }
    };
    public boolean isFirstLocation = true;
    public String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    public String[] fineLocationPermission = {"android.permission.ACCESS_FINE_LOCATION"}; // 精确位置权限
    public String[] coarseLocationPermission = {"android.permission.ACCESS_COARSE_LOCATION"};
    public String[] queryPackagesPermission = {"android.permission.QUERY_ALL_PACKAGES"};
    public int locationRequestCount = 0;
    public boolean canShowReturn = true;
    public int videoPlayCount = 0;
    // 在 SurfaceView 创建后播放 videoUrl 指向的视频
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                WithdrawFragment.this.mediaPlayer = new MediaPlayer();
                WithdrawFragment.this.mediaPlayer.setDisplay(holder);
                WithdrawFragment.this.mediaPlayer.setDataSource(WithdrawFragment.this.mContext, Uri.parse(WithdrawFragment.this.videoUrl));
                // The listeners are set after prepareAsync. This still works because the prepared
                // callback is delivered later through the looper, not inside this call.
                WithdrawFragment.this.mediaPlayer.prepareAsync();
                WithdrawFragment.this.mediaPlayer.setAudioStreamType(3);
            } catch (Exception e) {
                LogUtils.e("WithdrawFragment", "playVideo Exception");
            }
            WithdrawFragment.this.mediaPlayer.setOnPreparedListener(player -> {
                // Seeking to 0 before start makes each preparation play from the beginning.
                WithdrawFragment.this.mediaPlayer.seekTo(0);
                WithdrawFragment.this.mediaPlayer.start();
            });
            // The empty completion listener means playback stops at the end and does not loop.
            WithdrawFragment.this.mediaPlayer.setOnCompletionListener(player -> {});
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            MediaPlayer player = WithdrawFragment.this.mediaPlayer;
            // The display is only detached and paused when the player is playing. A prepared but
            // idle player keeps its display.
            if (player != null && player.isPlaying()) {
                // The display is detached before the surface it draws on goes away.
                WithdrawFragment.this.mediaPlayer.setDisplay(null);
                WithdrawFragment.this.mediaPlayer.pause();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}
    };
    /**
     * Step counter for animHandler. Values 0 to 5 animate a coin, and 6 triggers the cleanup.
     */
    public int animIndex = 0;
    /**
     * Only the first six entries (indexes 0 to 5) are ever animated.
     */
    public List<ImageView> goldImages = new ArrayList<>();
    // 金币飞入动画：依次播放每张金币图片，结束后关闭弹窗
    @SuppressLint("HandlerLeak")
    public Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            WithdrawFragment fragment = WithdrawFragment.this;
            if (fragment.animIndex <= 5) {
                boolean empty = ListUtils.isEmpty(fragment.goldImages);
                // Used only for the last wait, which gives the final 1000 ms animation time to
                // finish before cleanup.
                long lastDelay = 1000L;
                if (!empty) {
                    int size = WithdrawFragment.this.goldImages.size();
                    WithdrawFragment fragment1 = WithdrawFragment.this;
                    int index = fragment1.animIndex;
                    if (size > index) {
                        ImageView image = fragment1.goldImages.get(index);
                        // Shrinks to 20% around the image centre over the same 1000 ms as the
                        // move.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(1000L);
                        // With a repeat count of 0 the reverse mode never applies, so each
                        // animation plays once.
                        scaleAnimation.setRepeatMode(Animation.REVERSE);
                        scaleAnimation.setRepeatCount(0);
                        // Moves the image by (dialogWidth - x, -y), toward the top-right of the
                        // dialog. For example, with dialogWidth 600 and an image at x=100, y=300,
                        // it moves 500 right and 300 up.
                        TranslateAnimation translateAnimation = new TranslateAnimation(0f,
                                WithdrawFragment.this.dialogWidth - image.getX(), 0f, -image.getY());
                        translateAnimation.setRepeatMode(Animation.REVERSE);
                        translateAnimation.setDuration(1000L);
                        translateAnimation.setRepeatCount(0);
                        // Scale and move run together with one shared interpolator.
                        AnimationSet animationset = new AnimationSet(true);//代表可以使用Interpolator
                        animationset.addAnimation(scaleAnimation);
                        animationset.addAnimation(translateAnimation);
                        image.setVisibility(View.VISIBLE);
                        animationset.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The view is hidden on end because it would otherwise jump back
                                // to its start position once the animation is over.
                                image.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                                image.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        image.startAnimation(animationset);
                    }
                }
                WithdrawFragment fragment1 = WithdrawFragment.this;
                fragment1.animIndex++;
                // Steps are 150 ms apart. The wait after the sixth coin is 1000 ms. Coins start at
                // 0, 150, 300, 450, 600 and 750 ms, and cleanup runs at 750 + 1000 = 1750 ms, when
                // the last coin's animation ends.
                WithdrawFragment.getAnimHandler(fragment1).sendEmptyMessageDelayed(0, WithdrawFragment.this.animIndex != 6 ? 150L : lastDelay);
            } else {
                // Cleanup clears the coin list, so a later run needs freshly added images.
                if (!ListUtils.isEmpty(fragment.goldImages)) {
                    for (ImageView goldImage : WithdrawFragment.this.goldImages) {
                        goldImage.clearAnimation();
                    }
                    WithdrawFragment.this.goldImages.clear();
                }
                Dialog reward = WithdrawFragment.this.returnDialog;
                if (reward != null && reward.isShowing()) {
                    WithdrawFragment.this.returnDialog.dismiss();
                }
                Dialog dialog = WithdrawFragment.this.tipDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.tipDialog.dismiss();
                }
                // Reset so that the next run starts again from the first coin.
                WithdrawFragment.this.animIndex = 0;
            }
        }
    };
    public boolean isFirstDraw = true;
    public int targetCoins = 0;
    public int currentCoins = 0;
    public double currentNum = 0.0;
    public int drawCount = 0;
    public List<String> rollTexts = new ArrayList<>();
    /**
     * With the default of 5, the next switch is posted 5000 ms later.
     */
    public int rollInterval = 5; // 滚动文字切换间隔，单位秒
    public Handler rollHandler = new Handler();
    public int rollIndex = 0;
    // 循环切换滚动文字
    public Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                WithdrawFragment.this.rollHandler.postDelayed(this, WithdrawFragment.this.rollInterval * 1000L);
                WithdrawFragment.this.mTvRoll.next();
                // rollIndex modulo the list size cycles through the texts. For example, with 3
                // texts the sequence is 0, 1, 2, 0. An empty list makes the modulo throw on every
                // tick, and the visible text is then not updated.
                WithdrawFragment.this.currentRollText = WithdrawFragment.this.rollTexts.get(WithdrawFragment.this.rollIndex
                        % WithdrawFragment.this.rollTexts.size());
                WithdrawFragment.this.mTvRoll.setText(WithdrawFragment.this.currentRollText);
                WithdrawFragment.this.rollIndex++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public long progressDelay = 100L;
    public int drawPhoneState = 0;
}
