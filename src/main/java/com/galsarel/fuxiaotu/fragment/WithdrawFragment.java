package com.galsarel.fuxiaotu.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.alipay.sdk.app.OpenAuthTask;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.InviterActivity;
import com.galsarel.fuxiaotu.activity.PropertyActivity;
import com.galsarel.fuxiaotu.activity.SettingActivity;
import com.galsarel.fuxiaotu.activity.SuggestionActivity;
import com.galsarel.fuxiaotu.adapter.DrawCashAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentCoinsAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentPacketAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.DrawCashBean;
import com.galsarel.fuxiaotu.entry.DrawPhoneBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.GetAliPayBean;
import com.galsarel.fuxiaotu.entry.GetWechatBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.RedemptionRecordRollBean;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.SelectedDrawCashBean;
import com.galsarel.fuxiaotu.entry.TenBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.entry.WithdrawSuccessBean;
import com.galsarel.fuxiaotu.entry.WithdrawTaskBean;
import com.galsarel.fuxiaotu.entry.event.AddCalendarEvent;
import com.galsarel.fuxiaotu.entry.event.BindWechatSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;
import com.galsarel.fuxiaotu.entry.event.GuideFinishEvent;
import com.galsarel.fuxiaotu.entry.event.HideAllGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.HideGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.LoginSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshCashDataEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshProcessSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoBean;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.ReportEvent;
import com.galsarel.fuxiaotu.entry.event.ReportSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.RequestLocationPermissionsEvent;
import com.galsarel.fuxiaotu.entry.event.ShowGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.ShowNotifyWithdrawEvent;
import com.galsarel.fuxiaotu.entry.event.ShowSplashEvent;
import com.galsarel.fuxiaotu.entry.event.SwitchCircleCountdownEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.ui.AutoTextView;
import com.galsarel.fuxiaotu.ui.RewardDialogManager;
import com.galsarel.fuxiaotu.ui.VerticalProgressBar;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.ContextUtil;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.ImageLoader;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.NumberUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ResourceUtils;
import com.galsarel.fuxiaotu.util.ScreenUtil;
import com.galsarel.fuxiaotu.util.SoundPlayer;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.TimeUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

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
    public boolean gotItSwitch;
    public boolean isLoading;
    public WithdrawTaskBean pendingTask; // 待完成的任务
    public boolean configLoaded;
    public int cashCoinNumber;
    public boolean skipTimeSwitch;
    public String cashCoinJump;
    public int step;
    public boolean cashSuccess;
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
                // A surface made again after surfaceDestroyed gets a new player, so the earlier one is
                // released first.
                if (WithdrawFragment.this.mediaPlayer != null) {
                    WithdrawFragment.this.mediaPlayer.release();
                }
                WithdrawFragment.this.mediaPlayer = new MediaPlayer();
                WithdrawFragment.this.mediaPlayer.setDisplay(holder);
                WithdrawFragment.this.mediaPlayer.setDataSource(WithdrawFragment.this.mContext, Uri.parse(WithdrawFragment.this.videoUrl));
                // The listeners are set after prepareAsync. This still works because the prepared
                // callback is delivered later through the looper, not inside this call.
                WithdrawFragment.this.mediaPlayer.prepareAsync();
                WithdrawFragment.this.mediaPlayer.setAudioStreamType(3);
            } catch (Exception e) {
                LogUtils.error("WithdrawFragment", "playVideo Exception");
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
                // rollIndex modulo the list size cycles through the records. For example, with 3
                // records the sequence is 0, 1, 2, 0. showRollView starts the roll only when there
                // are records.
                WithdrawFragment.this.currentRollText = WithdrawFragment.this.redemptionRecords.get(WithdrawFragment.this.rollIndex
                        % WithdrawFragment.this.redemptionRecords.size());
                WithdrawFragment.this.mTvRoll.setText(WithdrawFragment.this.currentRollText);
                WithdrawFragment.this.rollIndex++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public long progressDelay = 100L;
    public int drawPhoneState = 0;
    public boolean isCoinsReady;
    public List<Integer> drawOrder;
    public int lastPosition;
    public int currentPosition;
    public int rollCount = 0;
    public boolean skipOffSwitch;
    public boolean isFirstShow;
    public int coinsTotal;
    public int packetTotal;
    public int coinsTarget;
    public int packetTarget;
    public boolean isLoaded;
    public int adWatchCount;
    public View contentView;
    public FullScreenDialog bindingDialog;
    public View bindingDialogView;
    public boolean isBindingDialogShown;
    public int clickCount = 0;

    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startFloatAnimations();
        }
    };
    public FullScreenDialog promptDialog;

    // Moves the highlight around the draw grid, slowing down on each step; after 15 steps it stops on the drawn prize.
    @SuppressLint("HandlerLeak")
    public Handler drawHandler = new Handler() {

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void handleMessage(Message msg) {
            // Message 1 advances the highlight one cell; any other message ends the roll and
            // shows the prize dialog.
            if (msg.what == 1) {
                if (rollCount < 15) {
                    // A drawOrder entry outside the adapter data skips the step, and no next
                    // message is scheduled.
                    if (drawOrder.get(currentPosition) < drawCashAdapter.getData().size()) {
                        drawCashAdapter.getData().get(lastPosition).setSelect(false);
                        drawCashAdapter.getData().get(drawOrder.get(currentPosition)).setSelect(true);
                        drawCashAdapter.notifyItemChanged(lastPosition);
                        drawCashAdapter.notifyItemChanged(drawOrder.get(currentPosition));
                        lastPosition = drawOrder.get(currentPosition);
                        int i = lastPosition;
                        // The delay grows 30 ms per step, capped at 800 ms: from 100 ms, step 15
                        // waits 550 ms, and the cap is reached on step 24.
                        animDuration = Math.min((long) (animDuration + 30), 800);
                        LogUtils.log("drawPhoneTest", "lastPosition:" + i + ";;drawOrder.get(currentPosition):" + drawOrder.get(currentPosition));
                        // drawOrder is walked cyclically over 8 entries, so it must hold at least
                        // 8 positions.
                        currentPosition = (currentPosition + 1) % 8;
                        rollCount++;
                        // Pending messages are cleared first so only one tick is ever queued on
                        // this handler.
                        drawHandler.removeCallbacksAndMessages(null);
                        drawHandler.sendEmptyMessageDelayed(1, animDuration);
                    }
                } else {
                    // Past 15 steps, each step checks whether the highlighted cell is the drawn
                    // prize before moving on.
                    if (drawOrder.get(currentPosition) < drawCashAdapter.getData().size()) {
                        drawCashAdapter.getData().get(lastPosition).setSelect(false);
                        drawCashAdapter.getData().get(drawOrder.get(currentPosition)).setSelect(true);
                        drawCashAdapter.notifyItemChanged(lastPosition);
                        drawCashAdapter.notifyItemChanged(drawOrder.get(currentPosition));

                        // On a match, lastPosition is left unchanged and no further step is
                        // queued, so the highlight stays on the prize.
                        if (drawCashAdapter.getData().get(drawOrder.get(currentPosition)).getSelectedDramaBean().getId() == drawPhone.getId()) {
                            drawHandler.removeCallbacksAndMessages(null);
                            // The 500 ms pause keeps the prize highlighted before message 2
                            // refreshes the state.
                            drawHandler.sendEmptyMessageDelayed(2, 500);
                        } else {
                            lastPosition = drawOrder.get(currentPosition);
                            int i = lastPosition;
                            animDuration = Math.min(animDuration + 30, 800);
                            LogUtils.log("drawPhoneTest", "lastPosition:" + i + ";;drawOrder.get(currentPosition):" + drawOrder.get(currentPosition));
                            currentPosition = (currentPosition + 1) % 8;
                            rollCount++;
                            drawHandler.removeCallbacksAndMessages(null);
                            drawHandler.sendEmptyMessageDelayed(1, animDuration);
                        }

                    }
                }
            } else {
                drawHandler.removeCallbacksAndMessages(null);
                showDrawCashSuccessDialog();
            }
        }
    };
    public long animDuration = 100;
    public DrawPhoneBean drawPhone;
    public int mSuccessCash;
    public int mOnLineTimes;
    public FullScreenDialog superRedDialog;
    public int difficultiesTimes;
    public boolean withdrawing;
    public ImageView adIconView;
    public ImageView hintIconView;
    public TextView hintText;
    public ImageView completeIconView;
    public int cashSuccessTime;
    public RecyclerView drawCashRecyclerView;
    public boolean drawing;
    public FullScreenDialog difficultyDialog;
    public View calendarDialogView;
    public View difficultyView;
    public DrawCashBean drawCashData;
    public int skipTimes;
    public FeatureListBean.LaunchConfig.CalendarDialog calendarDialogConfig;
    public boolean calendarButtonEnabled;
    public boolean isAdShowing;
    public boolean adWatched;
    public TextView countdownView;
    public int coinCount;
    public boolean coinsTabSelected;
    public String taskRule;
    public boolean permissionRequested;
    public int secondsCount;
    public int adRetryCount;
    public String amount;
    public String cashRedJump;
    public int pushTime;
    public String drawCashReward;
    public FullScreenDialog drawCashSuccessDialog;
    public int countDownTime;
    public FullScreenDialog guideTipsDialog;
    public View guideTipsView;
    public String withdrawAmount;
    public FullScreenDialog taskRuleDialog;
    public boolean isRefreshing;
    public String permissionTopImageUrl;
    public View taskRuleView;
    public String cashText;
    public int adTimes;
    public boolean hasShownGuide;
    public String jumpUrl;
    public FullScreenDialog cashProcessDialog;
    public String sceneName;
    public View usagePermissionView;
    public int withdrawType;
    public View withdrawView;
    public FullScreenDialog piggyDialog;
    public View piggyView;
    public int piggyAdTimesRequired;
    public int balance;
    public FullScreenDialog tutorialDialog;
    public String withdrawId;
    public View dialogView;
    public int rewardCount;
    public CountDownTimer autoClaimTimer;
    public TextView countdownText;
    public boolean hasRequestedOnClose;
    public int autoClaimSeconds;
    public boolean showTaskRuleOnClose;
    public String superRedState;
    public View headerView;
    public View footerView;
    public int selectedIndex;
    public boolean isFirstLoad = true;
    public String downloadResult;
    public boolean isDataLoaded;
    public int freeWithdrawCount;
    public int adCount;
    public boolean isTaskShown;
    public String cashAdLimitJump;
    public int adFlag;
    public FullScreenDialog tenDialog;
    public View tenView;
    public FullScreenDialog taskDialog;
    public View taskView;
    public int withdrawCount;
    public int finishedCount = 0;//完成的任务数量
    public View failureView;
    public boolean largeExposedSwitch;
    public FullScreenDialog coinsDialog;//弹窗---提现条件
    public FullScreenDialog failureDialog;//弹窗---提现条件提示

    /**
     * This is read as a percent and compared with a roll from 0 to 99.
     */
    public int closeAdProbability;//提现成功---关闭广告弹窗概率
    public int rewardRound;
    public View rewardDialogView;

    /**
     * 提现条件提示弹窗
     */
    public FullScreenDialog conditionDialog;

    /**
     * Position in coinsAdapter's data. showConditionsDialog reads the item at this position.
     */
    public int coinsIndex;//当前选项

    /**
     * Position in packetAdapter's data. showConditionsDialog reads the item at this position.
     */
    public int packetIndex;//当前选项

    /**
     * 提现条件提示弹窗的内容
     */
    public View conditionView;

    /**
     * Set to false when the packet tab finds an unmet ad or balance condition.
     */
    public boolean packetWithdrawAllowed = true;
    public int gold;
    public int timeAdds;
    public int loginDays;

    /**
     * Daily cap on ads watched from this dialog. Zero or less turns the cap off.
     */
    public int withdrawAdLimit;

    /**
     * Set to false when the coins tab finds an unmet ad or balance condition.
     */
    public boolean coinsWithdrawAllowed = true;

    /**
     * onReward sets this to true. onClose credits the view only while it is true.
     */
    public boolean adRewarded = false;
    public boolean adRewardFlag;
    public int taskCount;
    public int redeemedPosition;
    public FullScreenDialog piggyBankDialog;
    public String cashRuleJson = "";
    public List<String> redemptionRecords = new ArrayList<>();
    public boolean animateCoins = false;
    public boolean isPhoneBound = false;
    public boolean adRequired = true;
    public int selectedPosition;
    public String withdrawTip;
    public View emptyView;
    public String tipsText;
    public int currentPage;
    public int requestCount;
    public int levelIndex;
    public boolean mRewardReported;
    public boolean mIsRequesting;
    public boolean mHasShown;
    public int mCurrentValue;
    public String mExtraInfo;
    public String mConfigValue;

    /**
     * The value is in seconds and is converted to milliseconds in shouldRequestPermission.
     */
    public int mPermissionIntervalSeconds = 0;
    public boolean superRedEnabled;
    public int superRedDailyLimit;
    public int superRedFirstTimes;
    public int superRedInterval;
    public List<String> mTextList;
    public FullScreenDialog mUserInfoDialog;
    public boolean mIsFirstShow = true;
    public boolean mSkipAutoWithdraw;
    public boolean mIsRedPacket;
    public boolean mShowWithdrawAd = true;
    public int mTaskProgress;
    public int mTaskCount = 0;

    /**
     * True means the next reward report is shown on its own. False means it is added to the mLast*
     * amounts.
     */
    public boolean mIsSingleReward = true;

    /**
     * These are the amounts from the latest reward report, used only when summing a doubled
     * reward.
     */
    public int mLastGoldNum = 0;
    public int mLastRedPacketNum = 0;
    public double mLastRedPacketValue = 0.0;
    public int mLastPiggyNum = 0;
    public File mUploadFile;
    public boolean mWithdrawSucceeded;
    public int mCurrentIndex;

    /**
     * Defaults to true until something changes it.
     */
    public boolean isWechatAccount = true;
    public boolean iconsInitialized;
    public FullScreenDialog noticeDialog;
    public boolean calendarShow;
    public FullScreenDialog resultDialog;
    public String videoUrl;
    public int needRedemptionNum;
    public boolean pushSwitch;
    public boolean assistTxValues;
    public int cashRedNumber;
    public FullScreenDialog expiredSdkDialog;
    public FullScreenDialog expiredWechatDialog;
    public FullScreenDialog hiddenDialog;
    public FullScreenDialog appNotInstalledDialog;
    public FullScreenDialog watchCountDialog;
    public boolean dataLoaded;

    /**
     * Starts at 1. The coin withdraw button reads it while the guide overlay is visible to choose
     * between guide step 3 and ending the guide.
     */
    public int newGuideFlow = 1;

    /**
     * Returns without doing anything when the package is not installed or has no launcher
     * activity.
     */
    private void startAppByPackage(String packageName) {
        PackageManager packageManager = getActivity().getPackageManager();
        PackageInfo pi = null;
        try {
            // getPackageInfo throws for a missing package; the catch leaves pi null so the check
            // below returns.
            pi = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null || pi.packageName == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pi.packageName);
        Iterator<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, 0).iterator();
        // Only the first launcher activity found is started.
        ResolveInfo resolveInfo = resolveInfos.hasNext() ? resolveInfos.next() : null;
        if (resolveInfo != null) {
            String packageN = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the other app open in its own task.
            resolveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName cn = new ComponentName(packageN, className);
            resolveIntent.setComponent(cn);
            startActivity(resolveIntent);
        }
    }

    private void updateCoinsCondition(int position) {
        // An index past the data leaves every view and coinsWithdrawAllowed unchanged.
        if (position >= coinsAdapter.getData().size()) {
            return;
        }
        coinsWithdrawAllowed = true;
        WithdrawBean.GoldRedemption.RedemptionConditions serverData = null;
        // Each condition overwrites the shared text and progress views, so the last matching
        // condition in the list is the one shown.
        for (WithdrawBean.GoldRedemption.RedemptionConditions data : coinsAdapter.getData().get(position).redemptionConditions) {
            serverData = data;
            if (data.getConditionCode().startsWith("gold_remind_ge")) {
                if (SpUtils.getUserInfo() != null) {
                    mTvCondition.setText("到达" + data.getActionNum() + "元宝可提现，当前有" + SpUtils.getUserInfo().getGoldCoinTotal() + "元宝");
                }
                mPgCoins.setMax(data.getActionNum());
                mPgCoins.setProgress(data.getNum());
                mTvCoinsProgress.setText("" + data.getNum() + "/" + data.getActionNum());
                llCoinsCondition.setVisibility(View.VISIBLE);
            }
            if (data.getConditionCode().startsWith("day_ad_video")) {
                if (data.getActionNum() > data.getNum()) {
                    mTvWithdrawSign.setVisibility(View.VISIBLE);
                    mTvWithdrawSign.setText("观看广告" + data.getNum() + "/" + data.getActionNum());
                    mTvWithdrawPocketTips.setText("今日未打卡，观看广告" + data.getNum() + "/" + data.getActionNum());
                } else {
                    mTvWithdrawSign.setText("");
                    mTvWithdrawSign.setVisibility(View.GONE);
                    if (levelInfo != null) {
                        mTvWithdrawPocketTips.setText("Lv." + levelInfo.getLevel() + "(观看广告" + levelInfo.getActionNumber() + "/" + levelInfo.getNecessaryActionNumber() + ")");
                    }
                }
            }
            if (data.getConditionCode().startsWith("total_login")) {
                mTvCondition.setText("累计登录" + data.getActionNum() + "天立即提现到账");
                mPgCoins.setMax(data.getActionNum());
                mPgCoins.setProgress(data.getNum());
                mTvCoinsProgress.setText("" + data.getNum() + "/" + data.getActionNum());
                llCoinsCondition.setVisibility(View.VISIBLE);
            }
            // Any single unmet condition (actionNum above num) blocks coin withdrawal, whatever
            // its code.
            if (data.getActionNum() > data.getNum()) {
                coinsWithdrawAllowed = false;
            }
        }
        // The panel is hidden only when every condition is met and there was at least one; with an
        // empty list its visibility is left as it was.
        if (coinsWithdrawAllowed && serverData != null) {
            llCoinsCondition.setVisibility(View.GONE);
        }

    }

    private void updatePacketCondition(int position) {
        if (position >= packetAdapter.getData().size()) {
            return;
        }
        // The header texts and the progress bar use the packetIndex entry, while the allow check
        // below uses position.
        mTvPacketConditionMax.setText(String.valueOf(packetAdapter.getData().get(packetIndex).getRedemptionText()));
        // Without stored user info, the red packet figures keep their earlier text and progress.
        if (SpUtils.getUserInfo() != null) {
            mTvPacketConditionNow.setText(SpUtils.getUserInfo().getRedPackTotalValue());
        }
        packetWithdrawAllowed = true;
        mPgPocket.setMax(packetAdapter.getData().get(packetIndex).getRedemptionText());
        // The red packet total is stored as a string and converted for the progress bar.
        if (SpUtils.getUserInfo() != null) {
            mPgPocket.setProgress(NumberUtils.toInt(SpUtils.getUserInfo().getRedPackTotalValue()));
            mTvPocketProgress.setText("" + SpUtils.getUserInfo().getRedPackTotalValue() + "/" + packetAdapter.getData().get(packetIndex).getRedemptionText());
        }
        // The first unmet condition blocks packet withdrawal; an empty list leaves it allowed.
        for (WithdrawBean.RedPacketRedemption.RedemptionConditions data : packetAdapter.getData().get(position).redemptionConditions) {
            if (data.getActionNum() > data.getNum()) {
                packetWithdrawAllowed = false;
                break;
            }
        }
    }

    private void showBindAccountDialog(boolean needAuthorization) {
        // A dialog that is still showing is dismissed first, so only one binding dialog is on
        // screen.
        if (bindingDialog != null && bindingDialog.isShowing()) {
            bindingDialog.dismiss();
        }
        bindingDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_binding_new, null);
        ImageView iv_close = bindingDialogView.findViewById(R.id.iv_close);
        ImageView iv_confirm = bindingDialogView.findViewById(R.id.iv_confirm);
        ImageView iv_head = bindingDialogView.findViewById(R.id.iv_head);
        TextView tv_nickname = bindingDialogView.findViewById(R.id.tv_nickname);

        if (!TextUtils.isEmpty(SpUtils.getUserInfo().getWxAvatarImg())) {
            ImageLoader.load(mContext, SpUtils.getUserInfo().getWxAvatarImg(), iv_head);
        } else {
            Glide.with(mContext).asBitmap().load(R.mipmap.withdraw_tips_logo).into(iv_head);
        }
        tv_nickname.setText(SpUtils.getUserInfo().getWxNikeName());
        iv_confirm.setOnClickListener(view -> {
            LogBean bean = new LogBean("withdrawal_tip_click");
            // The referer is "当天" only when the stored install date equals today's date.
            bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            bean.setResult("绑定账号");
            EventBus.getDefault().post(bean);
            // needAuthorization chooses between requesting the OAuth config from the server and
            // starting startAlipayAuth.
            if (needAuthorization) {
                LogBean bean2 = new LogBean("authorization_began");
                bean2.setReferer(!((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "非当天" : "当天");
                bean2.setResult("发起请求");
                EventBus.getDefault().post(bean2);

                presenter.GetWechatData(ApiConfig.PAY_URL + "/api/getOauthConfig", RequestParams.getCommonParams());
            } else {
                startAlipayAuth(bindingDialogView);
            }

        });
        iv_close.setOnClickListener(v -> {
            bindingDialog.dismiss();
            LogBean bean = new LogBean("withdrawal_tip_click");
            bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            bean.setResult("关闭");
            EventBus.getDefault().post(bean);
        });

        // The current-dialog name is set here and cleared in the dismiss listener, together with
        // isBindingDialogShown.
        MvpApplication.getInstance().setCurrentDialog("提现账号绑定弹窗");
        bindingDialog = new FullScreenDialog(mContext);
        bindingDialog.setOnDismissListener(dialog -> {
            MvpApplication.getInstance().setCurrentDialog("");
            isBindingDialogShown = false;
        });
        //得到Dialog对话框的窗口界面
        Window window = bindingDialog.getWindow();
        //设置背景色
        window.setBackgroundDrawableResource(R.color.transparent);
        //设置大小
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Not cancelable, so back and outside taps do nothing; only the close button dismisses it.
        bindingDialog.setCancelable(false);
        bindingDialog.show();
        window.setContentView(bindingDialogView);

        LogBean bean = new LogBean("withdrawal_tip_show");
        bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        EventBus.getDefault().post(bean);

    }

    /**
     * Builds and shows the calendar permission dialog after closing any earlier one. Title,
     * content and cancel-button visibility come from the stored launch config.
     */
    private void addCalendarEvent() {
        if (calendarDialog != null && calendarDialog.isShowing()) {
            calendarDialog.dismiss();
        }
        calendarDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_request_permission, null);
        // An empty stored string leaves featureListBean null. The failure then lands in the catch
        // below.
        String json = SpUtils.get("FeatureBean", "");
        FeatureListBean featureListBean = JsonUtils.getGson().fromJson(json, FeatureListBean.class);
        try {
            FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
            calendarDialogConfig = data.getCalendarDialog();
            calendarButtonEnabled = data.isCalendarButton();
            isAdShowing = data.isRequestLocation();
        } catch (Exception e) {
            // missing or malformed launch config keeps the previous values
        }

        // calendarDialogConfig may still hold the value from an earlier call when parsing fails. If it
        // is null, the layout's own texts stay.
        if (calendarDialogConfig != null) {
            TextView tvTitle = calendarDialogView.findViewById(R.id.dialogTitle);
            TextView tvContent = calendarDialogView.findViewById(R.id.dialogContent);
            tvTitle.setText(calendarDialogConfig.getTitle());
            tvContent.setText(calendarDialogConfig.getContent());
        }
        TextView tv_cancel = calendarDialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = calendarDialogView.findViewById(R.id.tv_confirm);
        View view_divider_horizontal = calendarDialogView.findViewById(R.id.view_divider_horizontal);
        // The cancel button and divider are only ever made visible here, never hidden.
        if (calendarButtonEnabled) {
            tv_cancel.setVisibility(View.VISIBLE);
            view_divider_horizontal.setVisibility(View.VISIBLE);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean dialogLog2 = new LogBean("calendar_pop_click");
                // The referer is "当天" only when the stored install date equals today.
                dialogLog2.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                dialogLog2.setScene("提现页面");
                dialogLog2.setResult("取消");
                EventBus.getDefault().post(dialogLog2);
                if (calendarDialog != null && calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                }
                if (calendarDialog != null && calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                }
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean dialogLog2 = new LogBean("calendar_pop_click");
                dialogLog2.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                dialogLog2.setScene("提现页面");
                dialogLog2.setResult("确定");
                EventBus.getDefault().post(dialogLog2);
                if (calendarDialog != null && calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                }
                ;
                if (calendarDialog != null && calendarDialog.isShowing()) {
                    calendarDialog.dismiss();
                }
                EventBus.getDefault().post(new AddCalendarEvent("提现页面"));
            }
        });
        calendarDialog = new FullScreenDialog(mContext);
        Window window = calendarDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // -1 is MATCH_PARENT for both width and height, so the transparent window fills the
        // screen.
        window.setLayout(-1, -1);
        // Not cancelable, so back and outside taps do nothing and only the two buttons dismiss it.
        calendarDialog.setCancelable(false);
        calendarDialog.show();
        window.setContentView(calendarDialogView);
        // Queued handler messages are dropped first, so message 1 is the only one pending after
        // the dismiss.
        calendarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).sendEmptyMessage(1);
            }
        });
        LogBean dialogLog = new LogBean("calendar_pop_show");
        dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        dialogLog.setScene("提现页面");
        EventBus.getDefault().post(dialogLog);
    }

    /**
     * Static entry to installApk for callers that hold only the fragment.
     */
    public static void callHandleFile(WithdrawFragment fragment, File file) {
        fragment.installApk(file);
    }

    /**
     * Shows the task progress dialog as completedTaskCount of difficultiesTimes, replacing the
     * super red and difficulty dialogs. It does nothing if the activity is gone or destroyed.
     */
    private void showDifficultyDialog() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (superRedDialog != null && superRedDialog.isShowing()) {
                superRedDialog.dismiss();
            }
            if (difficultyDialog != null && difficultyDialog.isShowing()) {
                difficultyDialog.dismiss();
            }
            difficultyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_difficulty, null);
            ImageView ivConfirm = difficultyView.findViewById(R.id.iv_confirm);
            TextView textProg = difficultyView.findViewById(R.id.tv_progress);
            textProg.setText("(" + completedTaskCount + "/" + difficultiesTimes + ")");
            ImageView ivClose = difficultyView.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogBean dialogLog = new LogBean("Difficulty_window_click");
                    dialogLog.setResult("提现场景");
                    dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                    dialogLog.setScene("继续完成任务");
                    EventBus.getDefault().post(dialogLog);
                    AdManager.getInstance().loadRewardVideo(getActivity(), "返利弹窗", "returnDialog", "", "强制下载-观看视频", new AdManager.AdCallback() {
                        @Override
                        public void onClose(String source, String evtId) {
                            // Both counters reset whenever the ad closes, whether or not it was
                            // watched to the end.
                            completedTaskCount = 0;
                            completedCount = 0;
                            if (difficultyDialog != null && difficultyDialog.isShowing()) {
                                difficultyDialog.dismiss();
                            }
                            // The super red dialog is reopened only if one was created before.
                            if (superRedDialog != null) {
                                showSuperRedDialog();
                            }
                        }

                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onReward() {

                        }
                    }, false, false);
                }
            });

            ivConfirm.setOnClickListener(new WithdrawSkipClickListener(this, textProg));
            difficultyDialog = new FullScreenDialog(mContext);
            Window window = difficultyDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(-1, -1);
            window.setWindowAnimations(R.style.DialogAnimation);
            difficultyDialog.setCancelable(false);
            MvpApplication.getInstance().setCurrentDialog("提现成功弹窗");
            difficultyDialog.show();
            difficultyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            window.setContentView(difficultyView);
            LogBean dialogLog = new LogBean("Difficulty_window_show");
            dialogLog.setScene("提现场景");
            dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            EventBus.getDefault().post(dialogLog);
        }

    }

    /**
     * Builds and shows the cash lottery dialog, first closing any open one. It shows the video
     * progress until needVideo is reached, and the draw button after that. autoClick fires the
     * matching button once the dialog is shown.
     */
    private void showDrawCashDialog(boolean autoClick) {
        // Reset on every call so a new dialog always accepts the first start tap.
        drawing = false;
        if (drawCashDialog != null && drawCashDialog.isShowing()) {
            drawCashDialog.dismiss();
        }
        // Without detail data the dialog is not shown. The detail request is sent and this call
        // returns, so a later call is needed to open it.
        if (drawCashData == null) {
            ToastUtils.showToast("正在获取活动数据，请稍后..");
            presenter.GetDrawCashData(ApiConfig.BASE_URL + "/iap/app/iaa/cash-lottery/detail", RequestParams.getCommonParams());
            return;
        }
        // Any nonzero lottery count for today blocks the dialog, so the draw can only be opened
        // while the count is still zero.
        if (drawCashData.getTodayLotteryCount() != 0) {
            ToastUtils.showToast("今日抽奖机会已用完，请明日再来");
            return;
        }
        drawCashView = LayoutInflater.from(mContext).inflate(R.layout.dialog_draw_cash, null);
        ImageView ivClose = drawCashView.findViewById(R.id.iv_close);
        adIconView = drawCashView.findViewById(R.id.iv_bottom);
        hintIconView = drawCashView.findViewById(R.id.iv_watch_ad);
        progressBar = drawCashView.findViewById(R.id.progress);
        progressText = drawCashView.findViewById(R.id.tv_progress);
        hintText = drawCashView.findViewById(R.id.tv_progress_tips);
        completeIconView = drawCashView.findViewById(R.id.iv_confirm);
        drawCashRecyclerView = drawCashView.findViewById(R.id.rv_data);
        // cells on the rim of the 3x3 grid, clockwise
        drawOrder = new ArrayList();
        drawOrder.add(0);
        drawOrder.add(1);
        drawOrder.add(2);
        drawOrder.add(5);
        drawOrder.add(8);
        drawOrder.add(7);
        drawOrder.add(6);
        drawOrder.add(3);

        // Maps reward items onto grid cells so that drawOrder step i lands on reward item i: cells
        // 0,1,2,5,8,7,6,3 hold items 0 to 7. Only when there are more than 7 items is the grid
        // filled, and items past index 7 never appear.
        if (drawCashData.getRewardItems().size() > 7) {
            // reward items laid out around an empty centre cell
            List<SelectedDrawCashBean> selectedDrawCashBeans = new ArrayList<>();
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(0)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(1)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(2)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(7)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean());
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(3)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(6)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(5)));
            selectedDrawCashBeans.add(new SelectedDrawCashBean(drawCashData.getRewardItems().get(4)));
            drawCashAdapter = new DrawCashAdapter(selectedDrawCashBeans);
            drawCashRecyclerView.setAdapter(drawCashAdapter);
            drawCashRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            drawCashAdapter.notifyDataSetChanged();
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawCashDialog != null && drawCashDialog.isShowing()) {
                    drawCashDialog.dismiss();
                }
                LogBean dialogLog = new LogBean("activities_cash_click_new");
                dialogLog.setResult("关闭");
                dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(dialogLog);
            }
        });
        completeIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // drawing stops repeat taps from sending a second lottery request. It is cleared
                // only when the dialog is rebuilt in showDrawCashDialog.
                if (drawing) return;
                drawing = true;
                LogBean dialogLog = new LogBean("activities_cash_click_new");
                dialogLog.setResult("开始抽奖");
                dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(dialogLog);
                // rollCount and animDuration go back to their starting values 0 and 100 before
                // every draw request.
                rollCount = 0;
                animDuration = 100;
                presenter.DrawCash(ApiConfig.BASE_URL + "/iap/app/iaa/cash-lottery/lottery", RequestParams.getCommonParams());
            }
        });

        hintIconView.setOnClickListener(new View.OnClickListener() {
            @Override
             public void onClick(View view) {
                LogBean dialogLog = new LogBean("activities_cash_click_new");
                dialogLog.setResult("观看视频");
                dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(dialogLog);
                // Cleared before every ad so a verification from an earlier video cannot count for
                // this one.
                adRewarded = false;
                MvpApplication.getInstance().recordVideoType("cash_lottery_video");
                AdManager.getInstance().loadRewardVideo(getActivity(), "", "", "", "抽现金活动", new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String source, String evtId) {
                        // adRewarded turns true only in onReward, so the action is
                        // reported only when the reward was verified before the ad closed.
                        if (adRewarded) {
                            presenter.ReportAction(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction", RequestParams.getActionParams("cash_lottery_video", source, evtId));
                        } else {
                            ToastUtils.showToast("完整观看完广告后才能获得奖励");
                        }
                    }

                    @Override
                    public void onReward() {
                        adRewarded = true;
                    }

                }, false, false);
            }
        });
        drawCashDialog = new FullScreenDialog(mContext);
        // The bar runs in tenths of a video, so needVideo 30 gives a max of 300 and each watched
        // video adds 10.
        progressBar.setMax(drawCashData.getNeedVideo() * 10);
        if (drawCashData.getVideo() < drawCashData.getNeedVideo()) {
            adIconView.setVisibility(View.VISIBLE);
            hintIconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            completeIconView.setVisibility(View.GONE);

            // show at least 5% progress once any video has been watched
            if (drawCashData.getVideo() != 0 && drawCashData.getNeedVideo() * 10 * 0.05 > drawCashData.getVideo() * 10) {
                progressBar.setProgress((int) (drawCashData.getNeedVideo() * 0.05 * 10));
            } else {
                progressBar.setProgress(drawCashData.getVideo() * 10);
            }
            progressText.setText(drawCashData.getVideo() + "/" + drawCashData.getNeedVideo());
            hintText.setText("还差" + (drawCashData.getNeedVideo() - drawCashData.getVideo()) + "个广告，可抽奖赢提现");
        } else {
            completeIconView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            adIconView.setVisibility(View.GONE);
            hintIconView.setVisibility(View.GONE);
        }
        // The dialog is built but not shown if the activity has been destroyed. drawCashDialog
        // still points at the unshown instance.
        if (getActivity() != null && getActivity().isDestroyed()) {
            return;
        }

        // With autoClick, once the dialog is visible it taps the watch-ad button while videos are
        // still missing, or otherwise the start-draw button.
        drawCashDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (autoClick) {
                    if (drawCashData.getVideo() < drawCashData.getNeedVideo()) {
                        hintIconView.performClick();
                    } else completeIconView.performClick();
                }
            }
        });
        Window window = drawCashDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(-1, -1);
        window.setWindowAnimations(R.style.DialogAnimation);
        drawCashDialog.setCancelable(false);
        drawCashDialog.show();
        window.setContentView(drawCashView);
        LogBean dialogLog = new LogBean("activities_cash_show");
        // The counter key carries today's date, so the count restarts each day. The first show of
        // a day logs 1, the next logs 2.
        int times = SpUtils.get(DateUtils.getCurrentDate() + "drawCashTimes", 0) + 1;
        dialogLog.setResult(String.valueOf(times));
        SpUtils.put(DateUtils.getCurrentDate() + "drawCashTimes", times);
        dialogLog.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        EventBus.getDefault().post(dialogLog);

    }

    /**
     * Both earlier dialogs are dismissed first so the success dialog never stacks on them;
     * drawCashSuccessDialog is then replaced by a new instance.
     */
    private void showDrawCashSuccessDialog() {
        if (drawCashDialog != null && drawCashDialog.isShowing()) {
            drawCashDialog.dismiss();
        }
        if (drawCashSuccessDialog != null && drawCashSuccessDialog.isShowing()) {
            drawCashSuccessDialog.dismiss();
        }
        // The draw-cash detail is requested again every time this dialog opens, independently of
        // the animation below.
        presenter.GetDrawCashData(ApiConfig.BASE_URL + "/iap/app/iaa/cash-lottery/detail", RequestParams.getCommonParams());
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_draw_cash_success, null);
        final ProgressBar progressBar = contentView.findViewById(R.id.progress);
        TextView tv_number = contentView.findViewById(R.id.tv_number);
        tv_number.setText(drawCashReward);
        progressBar.setMax(100);
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentPosition = (int) animation.getAnimatedValue();
                progressBar.setProgress(currentPosition);
            }
        });
        animator.start();
        // The listener is added after start(), but the end callback still runs once the 1000 ms
        // run completes, which opens the tip dialog with drawCashReward.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showWithdrawSuccessDialog(drawCashReward);
            }
        });

        // The tracked page is set while the dialog is up and cleared to an empty name when it is
        // dismissed.
        MvpApplication.getInstance().setCurrentDialog("提现账号绑定弹窗");
        drawCashSuccessDialog = new FullScreenDialog(context);
        drawCashSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentDialog("");
            }
        });
        Window window = drawCashSuccessDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        drawCashSuccessDialog.setCancelable(false);
        // The content view is set on the window after show(), so it replaces whatever layout the
        // dialog installed while showing.
        drawCashSuccessDialog.show();
        window.setContentView(contentView);

        LogBean bean = new LogBean("withdrawal_tip_show");
        // The referer is "当天" only when the stored install date string equals today's date string;
        // a missing install time ("") always gives "非当天".
        String referer = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天";
        bean.setReferer(referer);
        EventBus.getDefault().post(bean);
    }

    public static Handler getRefreshHandler(WithdrawFragment fragment) {
        return fragment.refreshHandler;
    }

    private void startFloatAnimations() {
        firstScroll = true;
        // The start offset is three quarters of mIvFloat1's width, e.g. width 200 gives -150
        // sliding to 0 over 500 ms; before layout the width is 0 and nothing moves.
        TranslateAnimation animation2In = new TranslateAnimation(-mIvFloat1.getWidth() * 3 / 4, 0, 0, 0);
        animation2In.setRepeatMode(Animation.REVERSE);
        animation2In.setDuration(500);
        // With a repeat count of 0 the animation runs once, so REVERSE has no visible effect.
        animation2In.setRepeatCount(0);
        AnimationSet animationSetLeft = new AnimationSet(true);
        animationSetLeft.addAnimation(animation2In);
        // Fill-after keeps each view at its end position once the slide finishes.
        animationSetLeft.setFillAfter(true);

        TranslateAnimation animation2Out = new TranslateAnimation(mIvFloat1.getWidth() * 3 / 4, 0, 0, 0);
        animation2Out.setRepeatMode(Animation.REVERSE);
        animation2Out.setDuration(500);
        animation2Out.setRepeatCount(0);
        AnimationSet animationSetRight = new AnimationSet(true);
        animationSetRight.addAnimation(animation2Out);
        animationSetRight.setFillAfter(true);
        // Only visible floats animate; the left set is shared by views 2 and 4, the right set by
        // 1, 3 and 5.
        if (mIvFloat2.getVisibility() == View.VISIBLE) {
            mIvFloat2.startAnimation(animationSetLeft);
        }
        if (mIvFloat4.getVisibility() == View.VISIBLE) {
            mIvFloat4.startAnimation(animationSetLeft);
        }
        if (mIvFloat1.getVisibility() == View.VISIBLE) {
            mIvFloat1.startAnimation(animationSetRight);
        }
        if (mIvFloat3.getVisibility() == View.VISIBLE) {
            mIvFloat3.startAnimation(animationSetRight);
        }
        if (mIvFloat5.getVisibility() == View.VISIBLE) {
            mIvFloat5.startAnimation(animationSetRight);
        }
    }

    private void showGuideTipsDialog() {
        guideTipsView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_fragment_tips, null);
        ConstraintLayout constraintLayout = guideTipsView.findViewById(R.id.cl_guide);
        ImageView ivDir = guideTipsView.findViewById(R.id.iv_guide_dir);
        ImageView ivDialog = guideTipsView.findViewById(R.id.iv_guide_dialog);
        countdownView = guideTipsView.findViewById(R.id.tv_countdown);

        constraintLayout.setVisibility(View.VISIBLE);
        ivDir.setVisibility(View.VISIBLE);
        ivDialog.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.VISIBLE);
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first so its onFinish cannot fire performClick on the
                // confirm button after the guide is closed.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                constraintLayout.setVisibility(View.GONE);
                ivDir.setVisibility(View.GONE);
                ivDialog.setVisibility(View.GONE);
                EventBus.getDefault().post(new HideAllGuideUiEvent());
                // has_show_guide is written on every exit path: skip, ad failure and ad close.
                SpUtils.put("has_show_guide", true);
                if (guideTipsDialog != null && guideTipsDialog.isShowing()) {
                    guideTipsDialog.dismiss();
                }
                LogBean bean = new LogBean("guide_click");
                bean.setScene("完成任务引导弹窗");
                bean.setResult("下一步");
                EventBus.getDefault().post(bean);
                EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                EventBus.getDefault().post(new GuideFinishEvent());
            }
        });

        // The condition counter is reset to 0 of 6 whenever the guide dialog is built.
        mTvCondition.setText("观看广告0/6");

        ConstraintLayout constraintLayout2 = guideTipsView.findViewById(R.id.cl_confirm);
        constraintLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                LogBean bean = new LogBean("guide_click");
                bean.setScene("完成任务引导弹窗");
                bean.setResult("立即完成");
                EventBus.getDefault().post(bean);
                String feature = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = JsonUtils.getGson().fromJson(feature, FeatureListBean.class);

                // adGuide stays 0 when the config is absent or unparsable. An empty stored
                // FeatureBean makes Gson return null, and the resulting exception is caught here
                // as well.
                int adGuide = 0;
                try {
                    FeatureListBean.AdConfig.Data adConfigData = JsonUtils.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    if (adConfigData != null) {
                        adGuide = adConfigData.getAd_guide();
                    }
                } catch (Exception ignored) {

                }
                // Reset before each request; only onReward sets it, so onClose can tell whether
                // the reward callback arrived.
                adRewarded = false;
                AdManager.getInstance().requestAd(getActivity(), "提现页面", "AccountPage", "YOUR_AD_PLACEMENT_ID", "", adGuide, new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        constraintLayout.setVisibility(View.GONE);
                        ivDir.setVisibility(View.GONE);
                        ivDialog.setVisibility(View.GONE);
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", true);
                        if (guideTipsDialog != null && guideTipsDialog.isShowing()) {
                            guideTipsDialog.dismiss();
                        }
                        EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                        EventBus.getDefault().post(new GuideFinishEvent());
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String referer, String scene) {
                        if (adRewarded) {
                            // The counter key is prefixed with today's date, so each day counts
                            // from 0.
                            SpUtils.put(DateUtils.getCurrentDate() + "withdrawAdTimes", (int) SpUtils.get(DateUtils.getCurrentDate() + "withdrawAdTimes", 0) + 1);
                            adWatched = true;
                            presenter.ReportAction(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction", RequestParams.getActionParams("watch_videos_for_coins", referer, scene));
                            // newGuideFlow starts at 1; only at step 3 does a rewarded close skip
                            // navigating back to main.
                            if(newGuideFlow!=3){
                                EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                                EventBus.getDefault().post(new GuideFinishEvent(adRewarded));
                            }
                        }else{
                            // Without a reward, the close still leaves the guide and posts
                            // GuideFinishEvent with false.
                            actionReported = true;
                            EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                            EventBus.getDefault().post(new GuideFinishEvent(adRewarded));
                        }
                        constraintLayout.setVisibility(View.GONE);
                        ivDir.setVisibility(View.GONE);
                        ivDialog.setVisibility(View.GONE);
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", true);
                        if (guideTipsDialog != null && guideTipsDialog.isShowing()) {
                            guideTipsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onReward() {
                        adRewarded = true;
                    }
                });
            }
        });

        guideTipsDialog = new FullScreenDialog(context);
        guideTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentDialog("");
                // Cancelling on dismiss stops the timer from clicking confirm after the dialog is
                // gone.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
        guideTipsDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The timer is created once, and only when countdownSeconds is positive; later
                // shows reuse it.
                if (countDownTimer == null && countdownSeconds > 0) {
                    // Ticks every 100 ms. For example, 4350 ms remaining shows "4.3秒后自动领取"
                    // (4350/1000 = 4, 4350/100 % 10 = 3).
                    countDownTimer = new CountDownTimer(countdownSeconds * 1000L, 100L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (countdownView != null) {
                                countdownView.setText((millisUntilFinished / 1000) + "." + ((millisUntilFinished / 100) % 10) + "秒后自动领取");
                            }
                        }

                        @Override
                        public void onFinish() {
                            // On expiry the confirm button is clicked programmatically, starting
                            // the ad request, but only if the dialog is still showing.
                            if (guideTipsView != null && guideTipsDialog != null && guideTipsDialog.isShowing()) {
                                View tvConfirmGuide = guideTipsView.findViewById(R.id.cl_confirm);
                                tvConfirmGuide.performClick(); // 模拟点击
                            }
                        }
                    };
                }
                if (countDownTimer != null) {
                    // Cancel then start restarts the countdown from the full duration on every
                    // show.
                    countDownTimer.cancel();
                    countDownTimer.start();
                } else {
                    // With no countdown configured, the label is hidden instead of showing stale
                    // text.
                    countdownView.setVisibility(View.GONE);
                }
            }
        });
        Window window = guideTipsDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        guideTipsDialog.setCancelable(false);
        guideTipsDialog.show();
        window.setContentView(guideTipsView);
        MvpApplication.getInstance().setCurrentDialog("完成任务引导");

        LogBean bean = new LogBean("guide_pop");
        bean.setScene("完成任务引导弹窗");
        String referer = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天";
        bean.setReferer(referer);
        EventBus.getDefault().post(bean);
    }

    public static void callShowTaskDialog(WithdrawFragment fragment) {
        fragment.showTaskDialog();
    }

    private void sendWithdrawNotify() {
        // Nothing is posted unless pushSwitch is set; withdrawResult fills both the tip text and
        // the amount.
        if (pushSwitch) {
            RedemptionRecordRollBean bean = new RedemptionRecordRollBean();
            bean.setWxAvatarImg(SpUtils.getUserInfo().getWxAvatarImg());
            bean.setUserName(SpUtils.getUserInfo().getWxNikeName());
            bean.setTips("微信提现已提交，提现金额 " + withdrawResult + "元！");
            bean.setAmount(withdrawResult);
            bean.setShowTime(pushTime);
            ShowNotifyWithdrawEvent showNotifyWithdrawEvent = new ShowNotifyWithdrawEvent(bean);
            EventBus.getDefault().post(showNotifyWithdrawEvent);
        }
    }

    public static void callShowDifficultyDialog(WithdrawFragment fragment) {
        fragment.showDifficultyDialog();
    }

    private void showLocationPermissionDialog() {
        // The view and its click listener are created once and reused; locationPermissionDialog is likewise kept
        // across calls.
        if (locationView == null) {
            locationView = LayoutInflater.from(context).inflate(R.layout.dialog_check_location_permission, null);
            TextView tvCertain = locationView.findViewById(R.id.dialogCertain);
            //确定
            tvCertain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] PERMISSION_LOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    LogBean logBean16 = new LogBean("loca_authorized_click");
                    String referer = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天";
                    logBean16.setReferer(referer);
                    EventBus.getDefault().post(logBean16);
                    // The request time is stored before asking, so it is recorded even if the user
                    // denies.
                    SpUtils.put("lastPermissionTime", System.currentTimeMillis());
                    // The cast requires context to be an Activity, otherwise it throws
                    // ClassCastException; the result comes back under request code 110.
                    EasyPermissions.requestPermissions((Activity) context, getResources().getString(R.string.sys_location_permission), 110, PERMISSION_LOCATION);
                }
            });
        }
        if (locationPermissionDialog == null) {
            locationPermissionDialog = new FullScreenDialog(context);
        }
        // Showing a dialog on a finishing activity can throw, so nothing is shown or logged then.
        if (!getActivity().isFinishing()) {
            // The countdown switch event is posted only when the dialog is actually shown.
            EventBus.getDefault().post(new SwitchCircleCountdownEvent(false));
            Window w = locationPermissionDialog.getWindow();
            w.setBackgroundDrawableResource(R.color.transparent);
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            w.setWindowAnimations(R.style.DialogAnimation);
            locationPermissionDialog.setCancelable(false);
            locationPermissionDialog.show();
            w.setContentView(locationView);
            locationPermissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            LogBean logBean13 = new LogBean("loca_authorized_show");
            String referer = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天";
            logBean13.setReferer(referer);
            EventBus.getDefault().post(logBean13);
        }
    }

    public static void callShowWithdrawReturnDialog(WithdrawFragment fragment) {
        fragment.showWithdrawReturnDialog();
    }

    public static void callShowSuperRedDialog(WithdrawFragment fragment) {
        fragment.showSuperRedDialog();
    }

    /**
     * Rebuilds the piggy dialog from a fresh layout on every call, after dismissing any copy still
     * on screen. When there is no stored user info, the value and claim views keep their layout
     * defaults.
     */
    private void showPiggyDialog() {
        Dialog dialog = piggyDialog;
        if (dialog != null && dialog.isShowing()) {
            piggyDialog.dismiss();
        }
        ImageView closeView = (ImageView) (piggyView = LayoutInflater.from(mContext).inflate(com.galsarel.fuxiaotu.R.layout.dialog_piggy, null))
                .findViewById(com.galsarel.fuxiaotu.R.id.iv_close);
        TextView valueView = (TextView) piggyView.findViewById(com.galsarel.fuxiaotu.R.id.tv_piggy_value);
        TextView tipsView = (TextView) piggyView.findViewById(com.galsarel.fuxiaotu.R.id.tv_tips);
        TextView claimView = (TextView) piggyView.findViewById(com.galsarel.fuxiaotu.R.id.tv_get_reward);
        if (SpUtils.getUserInfo() != null) {
            // A zero enabled count shows the unselected button and the bank totals. Otherwise the
            // button is selected and the enabled amount is shown.
            if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
                claimView.setBackground(mContext.getDrawable(com.galsarel.fuxiaotu.R.mipmap.sign_in_button_unselected));
                valueView.setText(SpUtils.getUserInfo().getPiggyBankTotal() + "\u2248"
                        + SpUtils.getUserInfo().getPiggyBankTotalValue() + "\u5143");
                claimView.setText("\u660e\u65e5\u9886\u53d6");
            } else {
                claimView.setBackground(mContext.getDrawable(com.galsarel.fuxiaotu.R.mipmap.sign_in_button_selected));
                // Today's ad count is stored under a date-prefixed key
                if (piggyAdTimesRequired > SpUtils.get(DateUtils.getCurrentDate() + "piggyAdTimes", 0).intValue()) {
                    claimView.setText("\u5b8c\u6210" + piggyAdTimesRequired + "\u6b21\u6253\u5361\u540e\u9886\u53d6\n("
                            + String.valueOf(SpUtils.get(DateUtils.getCurrentDate() + "piggyAdTimes", Integer.valueOf(0)))
                            + "/" + piggyAdTimesRequired + ")");
                } else {
                    claimView.setText("\u7acb\u5373\u9886\u53d6");
                }
                valueView.setText(SpUtils.getUserInfo().getEnablePiggyNum() + "\u2248"
                        + SpUtils.getUserInfo().getEnablePiggyValue() + "\u5143");
            }
        }
        // Highlight key words in the tips text
        String tipsText = tipsView.getText().toString();
        int indexOf = tipsText.indexOf("\u989d\u5916");
        SpannableString string = new SpannableString(tipsText);
        // The span covers as many characters as the searched text has, two here and three below.
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        string.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(com.galsarel.fuxiaotu.R.color.red_de)), indexOf, indexOf + 2, 17);
        int indexOf1 = tipsText.indexOf("\u4e00\u6b21\u6027");
        string.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(com.galsarel.fuxiaotu.R.color.red_de)), indexOf1, indexOf1 + 3, 17);
        tipsView.setText(string);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean bean = new LogBean("depositClick");
                // The referer takes one of two values, depending on whether the stored install
                // date string equals today's date.
                bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                bean.setResult("\u5173\u95ed\u6309\u94ae");
                EventBus.getDefault().post(bean);
                Dialog dialog = WithdrawFragment.this.piggyDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.piggyDialog.dismiss();
                }
                // Clears anything already queued on the handler before posting message 1 with a
                // 1000 ms delay, so only one such message is pending.
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).sendEmptyMessageDelayed(1, 1000L);
                // Both calendar permissions are needed. When either is missing, permission is
                // requested and no calendar event is posted on this click.
                String[] permissions = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"};
                if (!EasyPermissions.hasPermissions(WithdrawFragment.this.mContext, permissions)) {
                    WithdrawFragment.this.addCalendarEvent();
                } else {
                    EventBus.getDefault().post(new AddCalendarEvent("\u5b58\u94b1\u7f50"));
                }
            }
        });
        // Claim handling lives in WithdrawPiggyClickListener, which gets the claim and value views so
        // it can update them.
        claimView.setOnClickListener(new WithdrawPiggyClickListener(this, claimView, valueView));
        // The current page name is set while the dialog is up and cleared to "" when it is
        // dismissed.
        MvpApplication.getInstance().setCurrentDialog("\u5b58\u94b1\u7f50\u5f39\u7a97");
        (piggyDialog = new FullScreenDialog(mContext)).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                MvpApplication.getInstance().setCurrentDialog("");
            }
        });
        piggyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                // Showing this dialog drops every pending message on that handler, including the
                // delayed message queued by the close button of an earlier piggy dialog.
                WithdrawFragment.getDelayHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
            }
        });
        Window window = piggyDialog.getWindow();
        window.setBackgroundDrawableResource(com.galsarel.fuxiaotu.R.color.transparent);
        // -1 is MATCH_PARENT for both width and height.
        window.setLayout(-1, -1);
        // Back and outside touches do not close these dialogs, so only the buttons wired above
        // dismiss them.
        piggyDialog.setCancelable(false);
        piggyDialog.show();
        // The content view goes into the window after show().
        window.setContentView(piggyView);
        LogBean bean = new LogBean("depositShow");
        bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "\u5f53\u5929"
                : "\u975e\u5f53\u5929");
        EventBus.getDefault().post(bean);
    }

    public static void accessRefreshData(WithdrawFragment fragment) {
        WithdrawFragment.refresh(fragment);
    }

    /**
     * Does nothing once the activity is gone. The super red dialog is only dismissed here, not
     * cleared, so the handlers below can show it again when this dialog closes.
     */
    private void showSuperRedDescribeDialog() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        Dialog dialog = superRedDialog;
        if (dialog != null && dialog.isShowing()) {
            superRedDialog.dismiss();
        }
        Dialog dialog1 = taskRuleDialog;
        if (dialog1 != null && dialog1.isShowing()) {
            taskRuleDialog.dismiss();
        }
        TextView confirmView = (TextView) (taskRuleView = LayoutInflater.from(mContext)
                .inflate(com.galsarel.fuxiaotu.R.layout.dialog_super_red_describe, null))
                .findViewById(com.galsarel.fuxiaotu.R.id.dialogCertain);
        TextView cancelView = (TextView) taskRuleView.findViewById(com.galsarel.fuxiaotu.R.id.dialogCancel);
        ImageView closeView = (ImageView) taskRuleView.findViewById(com.galsarel.fuxiaotu.R.id.iv_close);
        TextView contentView = (TextView) taskRuleView.findViewById(com.galsarel.fuxiaotu.R.id.dialogContent);
        contentView.setText(taskRule);
        // Makes long descriptions scroll inside the text view, with the scrollbar kept visible.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentView.setScrollbarFadingEnabled(false);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = WithdrawFragment.this.taskRuleDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.taskRuleDialog.dismiss();
                }
                WithdrawFragment fragment = WithdrawFragment.this;
                if (fragment.superRedDialog != null) {
                    fragment.superRedDialog.show();
                }
                LogBean bean = new LogBean("task_click");
                bean.setResult("\u63d0\u73b0\u573a\u666f");
                bean.setScene("\u6211\u77e5\u9053\u4e86");
                bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = WithdrawFragment.this.taskRuleDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.taskRuleDialog.dismiss();
                }
                WithdrawFragment fragment = WithdrawFragment.this;
                if (fragment.superRedDialog != null) {
                    fragment.superRedDialog.show();
                }
                LogBean bean = new LogBean("task_click");
                bean.setResult("\u63d0\u73b0\u573a\u666f");
                bean.setScene("\u5173\u95ed");
                bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = WithdrawFragment.this.taskRuleDialog;
                if (dialog != null && dialog.isShowing()) {
                    WithdrawFragment.this.taskRuleDialog.dismiss();
                }
                WithdrawFragment fragment = WithdrawFragment.this;
                if (fragment.superRedDialog != null) {
                    // Sets completedCount equal to skipTimes before continuing the withdraw
                    // flow for this choice.
                    fragment.completedCount = fragment.skipTimes;
                    fragment.showDifficultyDialog();
                }
                LogBean bean = new LogBean("task_click");
                bean.setResult("\u63d0\u73b0\u573a\u666f");
                bean.setScene("\u8fd8\u662f\u96be\u4ee5\u5b8c\u6210");
                bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean);
            }
        });
        Window window = (taskRuleDialog = new FullScreenDialog(mContext)).getWindow();
        window.setBackgroundDrawableResource(com.galsarel.fuxiaotu.R.color.transparent);
        window.setLayout(-1, -1);
        window.setWindowAnimations(com.galsarel.fuxiaotu.R.style.DialogAnimation);
        taskRuleDialog.setCancelable(false);
        MvpApplication.getInstance().setCurrentDialog("\u7ea2\u5305\u653b\u7565\u5f39\u7a97");
        taskRuleDialog.show();
        // This listener runs after every dismissal, including the ones made by the three buttons
        // above, and shows the super red dialog again whenever one exists.
        taskRuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                WithdrawFragment fragment = WithdrawFragment.this;
                if (fragment.superRedDialog != null) {
                    fragment.superRedDialog.show();
                }
            }
        });
        window.setContentView(taskRuleView);
        LogBean bean = new LogBean("task_show");
        bean.setScene("\u63d0\u73b0\u573a\u666f");
        bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "\u5f53\u5929"
                : "\u975e\u5f53\u5929");
        EventBus.getDefault().post(bean);
    }

    /**
     * Does nothing once the activity is gone. Otherwise it hides the super red dialog and shows the
     * usage-access prompt in its place. When the dialog is dismissed, the super red dialog is
     * shown again if it exists.
     */
    private void showUsagePermissionDialog() {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            Dialog dialog = superRedDialog;
            if (dialog != null && dialog.isShowing()) {
                superRedDialog.dismiss();
            }
            Dialog dialog1 = cashProcessDialog;
            if (dialog1 != null && dialog1.isShowing()) {
                cashProcessDialog.dismiss();
            }
            ImageView topView = (ImageView) (usagePermissionView = LayoutInflater.from(mContext)
                    .inflate(com.galsarel.fuxiaotu.R.layout.dialog_request_query_permission, null))
                    .findViewById(com.galsarel.fuxiaotu.R.id.iv_top);
            // With an image URL set, the image is loaded into the top view and the tips text is
            // hidden (8 is View.GONE).
            if (!TextUtils.isEmpty(permissionTopImageUrl)) {
                Glide.with(mContext).load(permissionTopImageUrl).into(topView);
                usagePermissionView.findViewById(com.galsarel.fuxiaotu.R.id.tv_tips).setVisibility(8);
            }
            ImageView confirmView = (ImageView) usagePermissionView.findViewById(com.galsarel.fuxiaotu.R.id.iv_confirm);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The application flag is set before leaving for the system usage-access
                    // settings screen.
                    MvpApplication.getInstance().setGoingToUsageSettings(true);
                    LogBean bean = new LogBean("SystemProcess_click");
                    bean.setScene("\u7acb\u523b\u5f00\u542f");
                    bean.setResult("\u63d0\u73b0\u573a\u666f");
                    bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                            ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                    EventBus.getDefault().post(bean);
                    // This action string is Settings.ACTION_USAGE_ACCESS_SETTINGS.
                    WithdrawFragment.this.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                }
            });
            ((TextView) usagePermissionView.findViewById(com.galsarel.fuxiaotu.R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog = WithdrawFragment.this.cashProcessDialog;
                    if (dialog != null && dialog.isShowing()) {
                        WithdrawFragment.this.cashProcessDialog.dismiss();
                    }
                    WithdrawFragment fragment = WithdrawFragment.this;
                    if (fragment.superRedDialog != null) {
                        fragment.superRedDialog.show();
                    }
                    LogBean bean = new LogBean("SystemProcess_click");
                    bean.setScene("\u6682\u4e0d\u5f00\u542f");
                    bean.setResult("\u63d0\u73b0\u573a\u666f");
                    bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                            ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                    EventBus.getDefault().post(bean);
                }
            });
            usagePermissionView.findViewById(com.galsarel.fuxiaotu.R.id.ll_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawFragment.this.playVideoTutorial();
                    LogBean bean = new LogBean("SystemProcess_click");
                    bean.setScene("\u67e5\u770b\u89c6\u9891\u6559\u7a0b");
                    bean.setResult("\u63d0\u73b0\u573a\u666f");
                    bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                            ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                    EventBus.getDefault().post(bean);
                }
            });
            // Pulse the confirm button
            ScaleAnimation animation = new ScaleAnimation(1.0F, 0.95F, 1.0F, 0.95F, 1, 0.5F, 1, 0.5F);
            animation.setDuration(800L);
            animation.setRepeatMode(2);
            animation.setRepeatCount(-1);
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(animation);
            confirmView.startAnimation(set);
            Window window = (cashProcessDialog = new FullScreenDialog(mContext)).getWindow();
            window.setBackgroundDrawableResource(com.galsarel.fuxiaotu.R.color.transparent);
            window.setLayout(-1, -1);
            window.setWindowAnimations(com.galsarel.fuxiaotu.R.style.DialogAnimation);
            cashProcessDialog.setCancelable(false);
            MvpApplication.getInstance().setCurrentDialog("\u63d0\u73b0\u6210\u529f\u5f39\u7a97");
            cashProcessDialog.show();
            cashProcessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface di) {
                    WithdrawFragment fragment = WithdrawFragment.this;
                    if (fragment.superRedDialog != null) {
                        fragment.superRedDialog.show();
                    }
                }
            });
            window.setContentView(usagePermissionView);
            LogBean bean = new LogBean("SystemProcess_show");
            bean.setScene("\u63d0\u73b0\u573a\u666f");
            bean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "\u5f53\u5929"
                    : "\u975e\u5f53\u5929");
            EventBus.getDefault().post(bean);
        }
    }

    private void showSuperRedDialog() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (superRedDialog != null && superRedDialog.isShowing()) {
            superRedDialog.dismiss();
        }
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_super_red, null);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tv_number = dialogView.findViewById(R.id.tv_number);
        TextView tv_wechat_nickname = dialogView.findViewById(R.id.tv_wechat_nickname);
        ImageView iv_head = dialogView.findViewById(R.id.iv_head);
        TextView tv_status2 = dialogView.findViewById(R.id.tv_status2);
        TextView tv_use_time = dialogView.findViewById(R.id.tv_use_time);
        ImageView iv_state_2 = dialogView.findViewById(R.id.iv_state_2);
        ImageView iv_state_3 = dialogView.findViewById(R.id.iv_state_3);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        ImageView iv_qa = dialogView.findViewById(R.id.iv_qa);
        countdownText = dialogView.findViewById(R.id.tv_countdown);
        iv_qa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuperRedDescribeDialog();

                LogBean downloadClickLog = new LogBean("Download_click");
                String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                if (appInstallTime.equals(DateUtils.getCurrentDate())) {
                    downloadClickLog.setReferer("当天");
                } else {
                    downloadClickLog.setReferer("非当天");
                }
                downloadClickLog.setResult(downloadResult);
                downloadClickLog.setPage_id("提现场景");
                downloadClickLog.setScene("任务攻略");
                EventBus.getDefault().post(downloadClickLog);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogBean downloadClickLog = new LogBean("Download_click");
                String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                if (appInstallTime.equals(DateUtils.getCurrentDate())) {
                    downloadClickLog.setReferer("当天");
                } else {
                    downloadClickLog.setReferer("非当天");
                }
                downloadClickLog.setResult(downloadResult);
                downloadClickLog.setPage_id("提现场景");
                downloadClickLog.setScene("关闭");
                EventBus.getDefault().post(downloadClickLog);

                if (!hasUsageStatsPermission()) {
                    if (!hasRequestedOnClose) {
                        if (skipOffSwitch) {
                            hasRequestedOnClose = true;
                            showUsagePermissionDialog();
                            return;
                        }
                    }
                }

                if (showTaskRuleOnClose) {
                    boolean hasShowTaskRule = SpUtils.get(DateUtils.getCurrentDate() + "hasShowTaskRule", false);
                    if (!hasShowTaskRule) {
                        SpUtils.put(DateUtils.getCurrentDate() + "hasShowTaskRule", true);
                        showSuperRedDescribeDialog();
                        return;
                    }
                }
                if (superRedDialog != null && superRedDialog.isShowing()) {
                    superRedDialog.dismiss();
                }
            }
        });

        if (!TextUtils.isEmpty(amount)) {
            tv_number.setText("￥" + amount + "元");
        }

        if (SpUtils.getUserInfo() != null && !TextUtils.isEmpty(SpUtils.getUserInfo().getWxNikeName())) {
            tv_wechat_nickname.setText(SpUtils.getUserInfo().getWxNikeName());
        }

        if (SpUtils.getUserInfo() != null && !TextUtils.isEmpty(SpUtils.getUserInfo().getWxAvatarImg())) {
            ImageLoader.load(context, SpUtils.getUserInfo().getWxAvatarImg(), iv_head);
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }
                if (autoClaimTimer != null) {
                    autoClaimTimer.cancel();
                    autoClaimTimer = null;
                }

                LogBean downloadClickLog = new LogBean("Download_click");
                String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                if (appInstallTime.equals(DateUtils.getCurrentDate())) {
                    downloadClickLog.setReferer("当天");
                } else {
                    downloadClickLog.setReferer("非当天");
                }
                downloadClickLog.setResult(downloadResult);
                downloadClickLog.setPage_id("提现场景");
                downloadClickLog.setScene("去领现金");
                EventBus.getDefault().post(downloadClickLog);

                if (!hasUsageStatsPermission()) {
                    showUsagePermissionDialog();
                    return;
                }

                getActivity().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

                if (apkFile == null) {
                    File externalFilesDir = getActivity().getExternalFilesDir(null); // 获取与当前APP关联的外部存储目录
                    apkFiles.clear();
                    File fileDir = externalFilesDir;
                    collectRecentApks(fileDir);
                    fileDir = getActivity().getExternalCacheDir(); // 获取外部缓存目录
                    collectRecentApks(fileDir);
                    if (!ListUtils.isEmpty(apkFiles)) {
                        for (File apkFile2 : apkFiles) {
                            if (!ListUtils.isEmpty(cashTips)) {
                                String packageName = null;
                                try {
                                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile2.getAbsolutePath(), 0);
                                    if (packageInfo != null) {
                                        packageName = packageInfo.packageName;
                                        LogUtils.log("APKFiles", "Package Name: " + packageName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                for (String cashTip : cashTips) {
                                    if (!TextUtils.isEmpty(packageName)) {
                                        if (packageName.equals(cashTip)) {
                                            apkFile = apkFile2;
                                        }
                                    }
                                }
                                if (apkFile == null && usageStatsMap.get(apkFile2.getName()) == null) {
                                    apkFile = apkFile2; // 获取第一个符合条件的APK文件
                                }
                                if (apkFile != null) {
                                    break;
                                }
                            } else {
                                if (usageStatsMap.get(apkFile2.getName()) == null) {
                                    apkFile = apkFile2; // 获取第一个符合条件的APK文件
                                    break;
                                }
                            }
                        }
                    }
                }
                if (apkFile != null) {
                    String packageName = null;
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                        if (packageInfo != null) {
                            packageName = packageInfo.packageName;
                            LogUtils.log("APKFiles", "Package Name: " + packageName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isAppInstalled(packageName)) {
                        long elapsedTime = getRemainingUsageTime();
                        if (elapsedTime < 0) {
                            redeem();
                            SpUtils.put("firstShowSuper", true);
                            int times = SpUtils.get(DateUtils.getCurrentDate() + "superRedTimes", 0);
                            times++;
                            SpUtils.put(DateUtils.getCurrentDate() + "superRedTimes", times);
                            return;
                        } else {
                            startAppByPackage(packageName);
                        }
                    } else {
                        installApk(apkFile);
                    }
                } else {
                    if (completedCount >= skipTimes) {
                        showDifficultyDialog();
                    } else {
                        adRewarded = false;
                        AdManager.getInstance().loadRewardVideo(getActivity(), "返利弹窗", "returnDialog", "",
                                "强制下载-观看视频", new AdManager.AdCallback() {
                                    @Override
                                    public void onFailed() {
                                    }

                                    @Override
                                    public void onClose(String event_id, String event_name) {
                                        if (adRewarded) {
                                            completedCount++;
                                            if (completedCount >= skipTimes) {
                                                showDifficultyDialog();
                                            } else {
                                                continueGuide(WithdrawFragment.this);
                                            }
                                        } else {
                                            ToastUtils.showToast("观看完整广告才能继续提现进度哦");
                                        }
                                    }

                                    @Override
                                    public void onReward() {
                                        adRewarded = true;
                                    }

                                }, false, false);
                    }
                }

            }
        });
        superRedDialog = new FullScreenDialog(context);

        superRedDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                String packageName = null;
                if (apkFile == null) {
                    File externalFilesDir = getActivity().getExternalFilesDir(null); // 获取与当前APP关联的外部存储目录
                    apkFiles.clear();
                    File fileDir = externalFilesDir;
                    collectRecentApks(fileDir);
                    fileDir = getActivity().getExternalCacheDir(); // 获取外部缓存目录
                    collectRecentApks(fileDir);
                    if (!ListUtils.isEmpty(apkFiles)) {
                        for (File apkFile2 : apkFiles) {
                            if (!ListUtils.isEmpty(cashTips)) {
                                try {
                                    PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile2.getAbsolutePath(), 0);
                                    if (packageInfo != null) {
                                        packageName = packageInfo.packageName;
                                        LogUtils.log("APKFiles", "Package Name: " + packageName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                for (String cashTip : cashTips) {
                                    if (!TextUtils.isEmpty(packageName)) {
                                        if (packageName.equals(cashTip)) {
                                            apkFile = apkFile2;
                                        }
                                    }
                                }
                                if (apkFile == null && usageStatsMap.get(apkFile2.getName()) == null) {
                                    apkFile = apkFile2; // 获取第一个符合条件的APK文件
                                }
                                if (apkFile != null) {
                                    break;
                                }
                            } else {
                                if (usageStatsMap.get(apkFile2.getName()) == null) {
                                    apkFile = apkFile2; // 获取第一个符合条件的APK文件
                                    break;
                                }
                            }
                        }
                    }
                }
                if (apkFile != null) {
                    String packageName2 = null;
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                        if (packageInfo != null) {
                            packageName2 = packageInfo.packageName;
                            LogUtils.log("APKFiles", "Package Name: " + packageName2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isAppInstalled(packageName2)) {
                        LogBean downloadShowLog = new LogBean("Download_show");
                        String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                        if (appInstallTime.equals(DateUtils.getCurrentDate())) {
                            downloadShowLog.setReferer("当天");
                        } else {
                            downloadShowLog.setReferer("非当天");
                        }
                        downloadShowLog.setResult("注册体验");
                        downloadResult = "注册体验";
                        tv_confirm.setText("去注册体验");
                        downloadShowLog.setScene("提现场景");
                        EventBus.getDefault().post(downloadShowLog);
                        long elapsedTime = getRemainingUsageTime();
                        if (elapsedTime < 0) {
                            iv_state_2.setImageResource(R.mipmap.ic_super_confirm);
                            tv_status2.setTextColor(getResources().getColor(R.color.green_64));
                            iv_state_3.setImageResource(R.mipmap.ic_super_confirm);
                            tv_use_time.setTextColor(getResources().getColor(R.color.green_64));
                        } else {
                            iv_state_2.setImageResource(R.mipmap.ic_super_confirm);
                            tv_status2.setTextColor(getResources().getColor(R.color.green_64));
                            tv_use_time.setText("注册体验" + TimeUtils.formatRemainTime(elapsedTime));
                            tv_use_time.setTextColor(getResources().getColor(R.color.orange_91));
                            iv_state_3.setImageResource(R.mipmap.ic_super_loading);
                        }
                    } else {
                        LogBean downloadShowLog = new LogBean("Download_show");
                        String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                        if (appInstallTime.equals(DateUtils.getCurrentDate())) {
                            downloadShowLog.setReferer("当天");
                        } else {
                            downloadShowLog.setReferer("非当天");
                        }
                        downloadShowLog.setResult("下载安装");
                        downloadResult = "下载安装";
                        downloadShowLog.setScene("提现场景");
                        EventBus.getDefault().post(downloadShowLog);
                    }
                } else {
                    LogBean downloadShowLog = new LogBean("Download_show");
                    String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                    if (appInstallTime.equals(DateUtils.getCurrentDate())) {
                        downloadShowLog.setReferer("当天");
                    } else {
                        downloadShowLog.setReferer("非当天");
                    }
                    downloadShowLog.setResult("下载安装");
                    downloadResult = "下载安装";
                    downloadShowLog.setScene("提现场景");
                    EventBus.getDefault().post(downloadShowLog);

                    iv_state_2.setImageResource(R.mipmap.ic_super_loading);
                    tv_status2.setTextColor(getResources().getColor(R.color.orange_91));
                }

                boolean isFirstShowSuper = SpUtils.get("isFirstShowSuper", true);
                if (isFirstShowSuper) {
                    SpUtils.put("isFirstShowSuper", false);

                    LogBean logBean = new LogBean("Trigger_pop");
                    String time = (String) SpUtils.get("appInstallTime", "");

                    if (!time.equals(DateUtils.getCurrentDate())) {
                        logBean.setReferer("非当天");
                    } else {
                        logBean.setReferer("当天");
                    }
                    if (!TextUtils.isEmpty(downloadResult) && downloadResult.equals("下载安装")) {
                        logBean.setResult("下载引导");
                    } else {
                        logBean.setResult("激活引导");
                    }
                    EventBus.getDefault().post(logBean);
                }
                if (autoClaimTimer == null && autoClaimSeconds > 0) {
                    autoClaimTimer = new CountDownTimer(autoClaimSeconds * 1000L, 100) {
                        @Override
                        public void onTick(long l) {
                            if (countdownText != null) {
                                countdownText.setText((l / 1000) + "." + (l / 100) % 10 + "秒后自动领取");
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (dialogView != null) {
                                if (superRedDialog != null && superRedDialog.isShowing()) {
                                    dialogView.findViewById(R.id.tv_confirm).performClick();
                                }
                            }
                            countdownText.setVisibility(View.GONE);
                        }
                    };
                }

                if (autoClaimTimer != null) {
                    autoClaimTimer.cancel();
                    autoClaimTimer.start();
                    countdownText.setVisibility(View.VISIBLE);
                } else {
                    countdownText.setVisibility(View.GONE);
                }

            }
        });

        // 查找待安装的APK文件
        if (apkFile == null) {
            File externalFilesDir = getActivity().getExternalFilesDir(null); // 获取与当前APP关联的外部存储目录
            apkFiles.clear();
            collectRecentApks(externalFilesDir);
            collectRecentApks(getActivity().getExternalCacheDir()); // 获取外部缓存目录
            if (!ListUtils.isEmpty(apkFiles)) {
                for (File apkFile2 : apkFiles) {
                    if (!ListUtils.isEmpty(cashTips)) {
                        String packageName = null;
                        try {
                            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile2.getAbsolutePath(), 0);
                            if (packageInfo != null) {
                                packageName = packageInfo.packageName;
                                LogUtils.log("APKFiles", "Package Name: " + packageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (String cashTip : cashTips) {
                            if (!TextUtils.isEmpty(packageName) && packageName.equals(cashTip)) {
                                apkFile = apkFile2;
                                break;
                            }
                        }
                        if (apkFile == null && usageStatsMap.get(apkFile2.getName()) == null) {
                            apkFile = apkFile2; // 获取第一个符合条件的APK文件
                        }
                        if (apkFile != null) {
                            break;
                        }
                    } else {
                        if (usageStatsMap.get(apkFile2.getName()) == null) {
                            apkFile = apkFile2; // 获取第一个符合条件的APK文件
                            break;
                        }
                    }
                }
            }
        }
        if (apkFile != null) {
            String packageName = null;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                if (packageInfo != null) {
                    packageName = packageInfo.packageName;
                    LogUtils.log("APKFiles", "Package Name: " + packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isAppInstalled(packageName)) {
                downloadResult = "注册体验";
                tv_confirm.setText("去注册体验");
                if (getRemainingUsageTime() < 0) {
                    iv_state_2.setImageResource(R.mipmap.ic_super_confirm);
                    tv_status2.setTextColor(getResources().getColor(R.color.green_64));
                    iv_state_3.setImageResource(R.mipmap.ic_super_confirm);
                    tv_use_time.setTextColor(getResources().getColor(R.color.green_64));
                } else {
                    iv_state_2.setImageResource(R.mipmap.ic_super_confirm);
                    tv_status2.setTextColor(getResources().getColor(R.color.green_64));
                    tv_use_time.setText("注册体验" + TimeUtils.formatRemainTime(getRemainingUsageTime()));
                    tv_use_time.setTextColor(getResources().getColor(R.color.orange_91));
                    iv_state_3.setImageResource(R.mipmap.ic_super_loading);
                }
            } else {
                downloadResult = "下载安装";
            }
        } else {
            downloadResult = "下载安装";
            iv_state_2.setImageResource(R.mipmap.ic_super_loading);
            tv_status2.setTextColor(getResources().getColor(R.color.orange_91));
        }

        boolean isFirstShowSuper = SpUtils.get("isFirstShowSuper", true);
        if (isFirstShowSuper) {
            SpUtils.put("isFirstShowSuper", false);

            LogBean logBean = new LogBean("Trigger_pop");
            String time = (String) SpUtils.get("appInstallTime", "");
            if (time.equals(DateUtils.getCurrentDate())) {
                logBean.setReferer("当天");
            } else {
                logBean.setReferer("非当天");
            }
            if (!TextUtils.isEmpty(downloadResult) && downloadResult.equals("下载安装")) {
                logBean.setResult("下载引导");
            } else {
                logBean.setResult("激活引导");
            }
            EventBus.getDefault().post(logBean);
        }

        Window window = superRedDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.DialogAnimation);
        superRedDialog.setCancelable(false);
        MvpApplication.getInstance().setCurrentDialog("提现成功弹窗");
        superRedDialog.show();
        superRedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentDialog("");
                if (autoClaimTimer != null) {
                    autoClaimTimer.cancel();
                    autoClaimTimer = null;
                }
            }
        });
        window.setContentView(dialogView);
    }

    /**
     * Static accessor for the fragment's anim handler, used from the dialog's show listener.
     */
    public static Handler getAnimHandler(WithdrawFragment fragment) {
        return fragment.animHandler;
    }

    private void showTaskDialog() {
        // With no task loaded nothing is shown on this call; the user info and task requests are
        // sent and the method returns.
        if (currentTask == null) {
            //拉取数据
            presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2",
                    RequestParams.getUserInfoParams());
            presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2",
                    RequestParams.getWithdrawTaskParams("launchConfig"));
            return;
        }
        taskView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_task_tips, null);
        dialogWidth = ScreenUtil.getScreenWidth(mContext) / 2;
        TextView tvTimes = taskView.findViewById(R.id.tv_times);
        // Remaining count excludes the withdrawal being made now and never goes below zero, e.g.
        // need 5, done 2 gives 5 - 2 - 1 = 2.
        int difCount = Math.max(currentTask.getNeedNum().intValue() - currentTask.getActionNum().intValue() - 1, 0);
        tvTimes.setText(String.valueOf(difCount) + "次");
        ConstraintLayout llConfirm = taskView.findViewById(R.id.ll_confirm);
        TextView tvTips = taskView.findViewById(R.id.tv_tips);
        ProgressBar progressBar = taskView.findViewById(R.id.progress);
        // Bar units are tenths of an action so the animator below can move it smoothly, e.g. need
        // 5, done 2 gives max 50 and start 20.
        progressBar.setMax(currentTask.getNeedNum().intValue() * 10);
        progressBar.setProgress(currentTask.getActionNum().intValue() * 10);
        tvTips.setText("再提现" + difCount + "次，就有机会提现");
        ImageView ivWechat = taskView.findViewById(R.id.iv_wechat);
        TextView tvRewardNumber = taskView.findViewById(R.id.tv_reward_number);
        TextView tvReturnNumber = taskView.findViewById(R.id.tv_return_number);
        ImageView ivRewardType = taskView.findViewById(R.id.iv_reward_type);
        LinearLayout llRewardWechatNumber = taskView.findViewById(R.id.ll_reward_wechat_number);
        TextView tvWithdrawNumber = taskView.findViewById(R.id.tv_withdraw_number);
        ImageView iv_close = taskView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean = new LogBean("Large_exposed_click");
                logBean.setResult("关闭");
                // Referer is "当天" only when the stored install date equals today; with nothing
                // stored the empty default never matches.
                String time = (String) SpUtils.get("appInstallTime", "");
                if (time.equals(DateUtils.getCurrentDate())) {
                    logBean.setReferer("当天");
                } else {
                    logBean.setReferer("非当天");
                }
                EventBus.getDefault().post(logBean);
                if (taskDialog != null && taskDialog.isShowing()) {
                    taskDialog.dismiss();
                }
            }
        });

        // The gift line is set only for a positive count; otherwise the layout text stays.
        if (retryCount > 0) {
            tvReturnNumber.setText("本次提现赠送" + retryCount + "元宝");
        }
        // Reward type 1 shows the gold icon, 2 the packet icon, and any other value the wechat row
        // with the value as the amount.
        if (currentTask.getRewardType().intValue() == 1) {
            ivRewardType.setVisibility(View.VISIBLE);
            tvRewardNumber.setVisibility(View.VISIBLE);
            tvRewardNumber.setText(currentTask.getRewardValue());
            ivWechat.setVisibility(View.GONE);
            ivRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
            llRewardWechatNumber.setVisibility(View.GONE);
        } else if (currentTask.getRewardType().intValue() == 2) {
            ivRewardType.setVisibility(View.VISIBLE);
            tvRewardNumber.setVisibility(View.VISIBLE);
            tvRewardNumber.setText(currentTask.getRewardValue());
            ivRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);
            ivWechat.setVisibility(View.GONE);
            llRewardWechatNumber.setVisibility(View.GONE);
        } else {
            ivRewardType.setVisibility(View.GONE);
            tvRewardNumber.setVisibility(View.GONE);
            ivWechat.setVisibility(View.VISIBLE);
            llRewardWechatNumber.setVisibility(View.VISIBLE);
            tvWithdrawNumber.setText(currentTask.getRewardValue());
        }
        // Animates from the done count to one more action in 1000 ms, e.g. 20 to 30, so the bar
        // shows the current withdrawal as already counted.
        ValueAnimator animator = ValueAnimator.ofInt(currentTask.getActionNum().intValue() * 10, currentTask.getActionNum().intValue() * 10 + 10);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                progressBar.setProgress(progress);
            }
        });
        animator.start();
        llConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored so one tap logs and dismisses once.
                if (!NumberUtils.isFastClick()) {
                    LogBean logBean = new LogBean("Large_exposed_click");
                    logBean.setResult("继续提现");
                    String time = (String) SpUtils.get("appInstallTime", "");
                    if (time.equals(DateUtils.getCurrentDate())) {
                        logBean.setReferer("当天");
                    } else {
                        logBean.setReferer("非当天");
                    }
                    EventBus.getDefault().post(logBean);
                    if (taskDialog != null && taskDialog.isShowing()) {
                        taskDialog.dismiss();
                    }
                }
            }
        });
        // The showing-dialog name is set before show and cleared in onDismiss, so every path that
        // dismisses the dialog also clears it.
        MvpApplication.getInstance().setCurrentDialog("提现返利弹窗");
        taskDialog = new FullScreenDialog(mContext);
        taskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentDialog("");

                if (returnVideoConfig != null && returnVideoConfig.isOpen()) {
                    int probability = returnVideoConfig.getProbability();
                    // nextInt(100) yields 0 to 99, so a probability of 30 plays the video about
                    // 30% of the time, 0 never and 100 or more always.
                    if (new Random().nextInt(100) < probability) {
                        // onReward and onFailed are empty, so in this branch the refetch and
                        // afterTaskDialogDismiss run only from onClose.
                        AdManager.getInstance().loadRewardVideo(getActivity(),
                                "提现任务进度弹窗", "returnDialog", "", "",
                                new AdManager.AdCallback() {
                                    @Override
                                    public void onClose(String tag, String position) {
                                        //再次拉取数据
                                        presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2",
                                                RequestParams.getUserInfoParams());
                                        presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo",
                                                RequestParams.getCommonParams());
                                        presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2",
                                                RequestParams.getWithdrawTaskParams("launchConfig"));
                                        afterTaskDialogDismiss(WithdrawFragment.this);
                                    }

                                    @Override
                                    public void onReward() {

                                    }

                                    @Override
                                    public void onFailed() {

                                    }
                                }, false, false);
                    } else {
                        // Without the video the follow-up runs at once from onDismiss.
                        afterTaskDialogDismiss(WithdrawFragment.this);
                    }
                } else {
                    afterTaskDialogDismiss(WithdrawFragment.this);
                }
            }
        });
        Window window = taskDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // Full screen with a transparent background so the layout draws its own dim and card.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.DialogAnimation);
        // Back press cannot close the dialog; only the close and confirm buttons dismiss it.
        taskDialog.setCancelable(false);
        taskDialog.show();
        window.setContentView(taskView);
        LogBean logBean = new LogBean("Large_exposed_show");
        String time = (String) SpUtils.get("appInstallTime", "");
        if (time.equals(DateUtils.getCurrentDate())) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        EventBus.getDefault().post(logBean);
    }

    /**
     * Static entry point that runs the fragment's loadData.
     */
    public static void callLoadData(WithdrawFragment fragment) {
        fragment.loadData();
    }

    /**
     * 展示挑战弹窗
     */
    private void showTenDialog() {
        // Dismisses a challenge dialog that is still open so two are never stacked when this is
        // called again.
        if (tenDialog != null && tenDialog.isShowing()) {
            tenDialog.dismiss();
        }
        // The challenge data arrives asynchronously; until it does, only a toast is shown.
        if (tenBean == null){
            ToastUtils.showToast("正在获取活动数据，请稍后");
            return;
        }
        tenView = LayoutInflater.from(mContext).inflate(R.layout.dialog_ten, null);
        ImageView ivTagLeft = tenView.findViewById(R.id.iv_tag_left);
        ImageView ivTagCenter = tenView.findViewById(R.id.iv_tag_center);
        ImageView ivTagRight = tenView.findViewById(R.id.iv_tag_right);
        ImageView ivLeft = tenView.findViewById(R.id.iv_left);
        ImageView ivCenter = tenView.findViewById(R.id.iv_center);
        ImageView ivRight = tenView.findViewById(R.id.iv_right);
        TextView tvConfirm = tenView.findViewById(R.id.tv_confirm);
        TextView tvTaskNumber = tenView.findViewById(R.id.tv_task_number);
        LinearLayout llTips = tenView.findViewById(R.id.ll_tips);
        TextView tvFinishDay = tenView.findViewById(R.id.tv_finish_day);
        View view1 = tenView.findViewById(R.id.view_first);
        View view2 = tenView.findViewById(R.id.view_second);
        View view3 = tenView.findViewById(R.id.view_third);
        //在设置数据之前初始化完成任务数
        finishedCount = 0;
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tenDialog != null && tenDialog.isShowing()) {
                    tenDialog.dismiss();
                }
                LogBean logBean = new LogBean("activities_challenge_click");
                String time = (String) SpUtils.get("appInstallTime", "");
                if (time.equals(DateUtils.getCurrentDate())) {
                    logBean.setReferer("当天");
                } else {
                    logBean.setReferer("非当天");
                }
                logBean.setResult("立即挑战");
                EventBus.getDefault().post(logBean);
            }
        });
        // A redemption flag of 1 marks all three days finished and counts 3 without reading the
        // items.
        if (tenBean.getRedemptionFlag() == 1) {
            finishedCount = 3;
            ivLeft.setImageResource(R.mipmap.pic_ten_finish);
            ivCenter.setImageResource(R.mipmap.pic_ten_finish);
            ivRight.setImageResource(R.mipmap.pic_ten_finish);
            tvConfirm.setSelected(true);
            tvConfirm.setText("奖励已领取");
            view1.setSelected(true);
            view2.setSelected(true);
            view3.setSelected(true);
        } else {
            // With fewer than three items the count stays 0 and the images and button keep their
            // layout defaults.
            if (ListUtils.isEmpty(tenBean.getItems()) || tenBean.getItems().size() < 3) {
                //数据不足，不设置进度
            } else {
                if (tenBean.getItems().get(0).getTodayFlag() == 1) {
                    //当天
                    if (tenBean.getItems().get(0).getNum() > tenBean.getItems().get(0).getActionNum()) {
                        //立即开始
                        ivLeft.setImageResource(R.mipmap.pic_ten_start);
                        ivTagLeft.setVisibility(View.VISIBLE);
                        ivTagLeft.setImageResource(R.mipmap.bg_ten_pop_start);
                        tvConfirm.setText("立即挑战");
                        tvConfirm.setSelected(false);
                        tvTaskNumber.setText(String.valueOf(tenBean.getItems().get(0).getNum()));
                    } else {
                        finishedCount++;
                        ivLeft.setImageResource(R.mipmap.pic_ten_finish);
                        ivTagLeft.setVisibility(View.VISIBLE);
                        ivTagLeft.setImageResource(R.mipmap.bg_ten_pop_finish);
                        tvConfirm.setText("今日挑战已完成");
                        tvConfirm.setSelected(true);
                    }
                } else {
                    //非当天，视为已完成
                    view1.setSelected(true);
                    finishedCount++;
                    ivLeft.setImageResource(R.mipmap.pic_ten_finish);
                }
                // Days are applied in order and each today branch rewrites the confirm text and
                // selection, so the last day whose today flag is 1 decides the button state.
                if (tenBean.getItems().get(1).getTodayFlag() == 1) {
                    if (tenBean.getItems().get(1).getNum() > tenBean.getItems().get(1).getActionNum()) {
                        //立即开始
                        ivCenter.setImageResource(R.mipmap.pic_ten_start);
                        ivTagCenter.setVisibility(View.VISIBLE);
                        ivTagCenter.setImageResource(R.mipmap.bg_ten_pop_start);
                        tvConfirm.setText("立即挑战");
                        tvConfirm.setSelected(false);
                        tvTaskNumber.setText(String.valueOf(tenBean.getItems().get(1).getNum()));
                    } else {
                        finishedCount++;
                        ivCenter.setImageResource(R.mipmap.pic_ten_finish);
                        ivTagCenter.setVisibility(View.VISIBLE);
                        ivTagCenter.setImageResource(R.mipmap.bg_ten_pop_finish);
                        tvConfirm.setText("今日挑战已完成");
                        tvConfirm.setSelected(true);
                    }
                } else {
                    if (tenBean.getItems().get(1).getNum() > tenBean.getItems().get(1).getActionNum()) {
                        ivCenter.setImageResource(R.mipmap.pic_ten_unstart);
                    } else {
                        finishedCount++;
                        ivCenter.setImageResource(R.mipmap.pic_ten_finish);
                        view2.setSelected(true);
                    }
                }
                if (tenBean.getItems().get(2).getTodayFlag() == 1) {
                    if (tenBean.getItems().get(2).getNum() > tenBean.getItems().get(2).getActionNum()) {
                        //立即开始
                        ivRight.setImageResource(R.mipmap.pic_ten_start);
                        ivTagRight.setVisibility(View.VISIBLE);
                        ivTagRight.setImageResource(R.mipmap.bg_ten_pop_start);
                        tvConfirm.setText("立即挑战");
                        tvConfirm.setSelected(false);
                        tvTaskNumber.setText(String.valueOf(tenBean.getItems().get(2).getNum()));
                    } else {
                        finishedCount++;
                        ivRight.setImageResource(R.mipmap.pic_ten_finish);
                        ivTagRight.setVisibility(View.VISIBLE);
                        ivTagRight.setImageResource(R.mipmap.bg_ten_pop_finish);
                        tvConfirm.setText("领取奖励");
                        tvConfirm.setSelected(true);
                        view3.setSelected(true);
                        // Only when the third day is today and finished is the confirm listener
                        // replaced: the new click logs and requests the reward, and it does not
                        // dismiss the dialog as the first listener did.
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogBean logBean = new LogBean("activities_challenge_click");
                                String time = (String) SpUtils.get("appInstallTime", "");
                                if (time.equals(DateUtils.getCurrentDate())) {
                                    logBean.setReferer("当天");
                                } else {
                                    logBean.setReferer("非当天");
                                }
                                logBean.setResult("领取奖励");
                                EventBus.getDefault().post(logBean);
                                presenter.WithdrawTen(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionAudit",
                                        RequestParams.getWithdrawTenParams());
                            }
                        });
                    }
                } else {
                    if (tenBean.getItems().get(2).getNum() > tenBean.getItems().get(2).getActionNum()) {
                        ivRight.setImageResource(R.mipmap.pic_ten_unstart);
                    } else {
                        // A finished third day that is not today selects all three connector
                        // views, not only the third.
                        finishedCount++;
                        view1.setSelected(true);
                        view2.setSelected(true);
                        view3.setSelected(true);
                        ivRight.setImageResource(R.mipmap.pic_ten_finish);
                    }
                }
            }
        }
        // The span starts two chars after "完成" and ends at "天", coloring the spaced number, e.g.
        // "累计完成 2 天" gives start 4 and end 7, the text " 2 ".
        String sDay = "累计完成 " + finishedCount + " 天";
        int startNumber = sDay.indexOf("完成");
        int endNumber = sDay.indexOf("天");
        SpannableString sp = new SpannableString(sDay);
        sp.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.yellow_c5)), startNumber + 2, endNumber, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFinishDay.setText(sp);
        MvpApplication.getInstance().setCurrentDialog("十元挑战弹窗");
        tenDialog = new FullScreenDialog(mContext);
        tenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentDialog("");
            }
        });
        tenDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Clears every pending callback and message on the anim handler once the challenge
                // dialog is on screen.
                getAnimHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
            }
        });
        Window window = tenDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back press cannot close the dialog; only the confirm button dismisses it.
        tenDialog.setCancelable(false);
        tenDialog.show();
        window.setContentView(tenView);
    }

    public static Handler getDelayHandler(WithdrawFragment fragment) {
        return fragment.delayHandler;
    }

    private void showWithdrawFailDialog(String dialogSecondTitle) {
        // Any failure dialog still showing is closed before the field is overwritten. Otherwise
        // the old window would stay on screen with nothing left holding it.
        if (failureDialog != null && failureDialog.isShowing()) {
            failureDialog.dismiss();
        }
        failureView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_failure, null);
        ConstraintLayout cl_confirm = failureView.findViewById(R.id.cl_confirm);
        ImageView iv_close = failureView.findViewById(R.id.iv_close);
        TextView tv_tis2 = failureView.findViewById(R.id.dialogSecondTitle);
        tv_tis2.setText(dialogSecondTitle);
        cl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failureDialog != null && failureDialog.isShowing()) {
                    failureDialog.dismiss();
                }
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failureDialog != null && failureDialog.isShowing()) {
                    failureDialog.dismiss();
                }
            }
        });
        failureDialog = new FullScreenDialog(context);
        MvpApplication.getInstance().setCurrentDialog("提现条件提示弹窗");


        Window window1 = failureDialog.getWindow(); // 获取当前的 Window 对象
        window1.setBackgroundDrawableResource(R.color.transparent); // 设置背景为透明
        window1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 设置宽度和高度为全屏
        // The dialog is not cancelable, so back and outside taps do nothing. Only the confirm area
        // and the close icon dismiss it.
        failureDialog.setCancelable(false);
        failureDialog.show();
        // The view is set only after show(). By then the dialog's first-time creation step has
        // run, so the view replaces whatever content that step set.
        window1.setContentView(failureView);
    }

    public static void accessRefreshPage(WithdrawFragment fragment) {
        WithdrawFragment.refresh(fragment);
    }

    private void showWithdrawConditionDialog(String cashValue, int successNum) {
        guideView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_false, null);

        // 在这里设置您的文本内容
        TextView tvTips1 = guideView.findViewById(R.id.tv_tips1);
        // successNum 3 gives "达成提现次数3次". Zero or a negative value falls back to the generic
        // requirement text.
        String txValues = successNum > 0 ? "达成提现次数" + successNum + "次" : "满足提现发起要求";
        tvTips1.setText(txValues);

        TextView tvTips2 = guideView.findViewById(R.id.tv_tips2);
        // adRetryCount is shown as the required level. For example, 5 gives "用户等级达到5级", and zero
        // or less falls back to level 32.
        String txCom = adRetryCount > 0 ? "用户等级达到" + adRetryCount + "级" : "用户等级达到32级";
        tvTips2.setText(txCom);

        TextView tvNumber = guideView.findViewById(R.id.tv_number_content);
        tvNumber.setText(cashValue + "元");
        TextView tvAccount = guideView.findViewById(R.id.tv_account_content);
        // Without stored user info, the account line keeps its layout text.
        if (SpUtils.getUserInfo() != null) {
            tvAccount.setText(SpUtils.getUserInfo().getWxNikeName());
        }

        TextView tv_confirm = guideView.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coinsDialog != null && coinsDialog.isShowing()) {
                    coinsDialog.dismiss();
                }
            }
        });

        ImageView ivP2 = guideView.findViewById(R.id.iv_progress_unselect_2);
        ImageView ivP3 = guideView.findViewById(R.id.iv_progress_unselect_3);
        VerticalProgressBar verticalProgressBar = guideView.findViewById(R.id.pg_1);
        VerticalProgressBar verticalProgressBar2 = guideView.findViewById(R.id.pg_2);
        verticalProgressBar.setCurrMode(1);
        verticalProgressBar2.setCurrMode(1);

        // 创建属性动画，将进度从0变化到100
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(1500); // 设置动画持续时间（1.5秒）

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                verticalProgressBar.setProgress(progress); // 更新进度条
            }
        });

        progressAnimator.start(); // 启动动画

        coinsDialog = new FullScreenDialog(context);
        Window window = coinsDialog.getWindow(); // 获取当前的 Window 对象
        window.setBackgroundDrawableResource(R.color.transparent); // 设置背景为透明
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 设置宽度和高度为全屏
        window.setWindowAnimations(R.style.DialogAnimation);
        coinsDialog.setCancelable(false);
        MvpApplication.getInstance().setCurrentDialog("提现成功弹窗");
        coinsDialog.show();
        // 设置 dialog 的关闭监听
        coinsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentDialog("");
                // 这里执行关闭后要做的逻辑
                currentTask = pendingTask;
                WithdrawFragment.refresh(WithdrawFragment.this);
            }
        });
        // This runs after show() for the same reason as the other dialogs. The dismiss listener
        // above is attached after show(), but it still fires on the later dismiss.
        window.setContentView(guideView); // 设置 view
    }

    private void showWithdrawReturnDialog() {
        returnView = LayoutInflater.from(context).inflate(R.layout.dialogwithdraw_return, null);
        // Half the screen width in pixels. A 1080 px wide screen gives 540.
        dialogWidth = ScreenUtil.getScreenWidth(context) / 2;
        // 获取所有ImageView
        ImageView g1 = returnView.findViewById(R.id.view_gold1);
        ImageView g2 = returnView.findViewById(R.id.view_gold2);
        ImageView g3 = returnView.findViewById(R.id.view_gold3);
        ImageView g4 = returnView.findViewById(R.id.view_gold4);
        ImageView g5 = returnView.findViewById(R.id.view_gold5);
        ImageView g6 = returnView.findViewById(R.id.view_gold6);
// 初始化或清空列表

        ConstraintLayout cl_dialog = returnView.findViewById(R.id.cl_dialog);

        // The list is emptied on every show, so it only ever holds the six gold views from this
        // inflate. Views from an earlier dialog are never kept.
        if (goldImages == null) {
            goldImages = new ArrayList<>();
        } else {
            goldImages.clear(); // 清空列表以重新添加
        }

// 添加 ImageView 到列表
        goldImages.add(g1);
        goldImages.add(g2);
        goldImages.add(g3);
        goldImages.add(g4);
        goldImages.add(g5);
        goldImages.add(g6);

        TextView tv_number = returnView.findViewById(R.id.tv_number);
        TextView tv_confirm = returnView.findViewById(R.id.tv_confirm);
        // The same retryCount that decides whether this dialog opens is shown here as its number.
        tv_number.setText(retryCount+"");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that isFastClick reports as too quick are ignored. This keeps one confirm
                // from logging twice or sending two data requests.
                boolean fastClick = NumberUtils.isFastClick();
                if (!fastClick) {
                    LogBean logBean = new LogBean("rebate_pop_click");
                    String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                    String string = com.galsarel.fuxiaotu.util.DateUtils.getCurrentDate();
                    // The referer is an exact string match between the stored install day and
                    // today's date string.
                    if (appInstallTime.equals(string)) {
                        logBean.setReferer("当天");
                    } else {
                        logBean.setReferer("非当天");
                    }
                    logBean.setResult(withdrawResult);
                    EventBus.getDefault().post(logBean);

                    // This fades out only the inner layout over 500 ms. setFillAfter keeps it
                    // transparent after the animation ends. The dialog itself is not dismissed
                    // here.
                    AlphaAnimation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
                    mHiddenAction.setDuration(500);
                    mHiddenAction.setFillAfter(true);
                    mHiddenAction.setRepeatCount(0);
                    WithdrawFragment.getAnimHandler(WithdrawFragment.this).sendEmptyMessage(1);
                    cl_dialog.startAnimation(mHiddenAction);
                    presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.getCommonParams());
                }

            }
        });


        MvpApplication.getInstance().setCurrentDialog("提现返利弹窗");
        returnDialog = new FullScreenDialog(context);
        returnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoundPlayer.getInstance().stop();
                MvpApplication.getInstance().setCurrentDialog("");
                presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2", RequestParams.getUserInfoParams());
                presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2", RequestParams.getWithdrawTaskParams("launchConfig"));
                // Every dismiss already requests fresh user info and the task list. After that,
                // the ad can only show when a config exists and is open. Without a config, or when
                // closed, the next step runs straight away.
                if (returnVideoConfig != null && returnVideoConfig.isOpen()) {
                    Random random = new Random();
                    // nextInt(100) gives 0 to 99, so getProbability() works as a percent. A
                    // probability of 30 means rolls 0 to 29 show the ad, about 30 in 100
                    // dismissals.
                    int randomValue = random.nextInt(100);// 生成 0 到 99 的随机整数
                    if (randomValue < returnVideoConfig.getProbability()) {
                        adRewarded = false;
                        AdManager.getInstance().loadRewardVideo(getActivity(), "返利弹窗", "returnDialog", "", "收下提现返利时观看广告", new AdManager.AdCallback() {
                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onClose(String adId, String event) {
                                // As with the success dialog, the next step follows only a
                                // rewarded ad. Closing the ad early ends the flow here.
                                if (!adRewarded) return;
                                WithdrawFragment.triggerNextStep(WithdrawFragment.this);
                            }

                            @Override
                            public void onReward() {
                                adRewarded = true;
                            }
                        }, false, false);
                    } else {
                        WithdrawFragment.triggerNextStep(WithdrawFragment.this);
                    }
                } else {
                    WithdrawFragment.triggerNextStep(WithdrawFragment.this);
                }
            }
        });
        Window window = returnDialog.getWindow(); // 获取当前的 Window 对象
        window.setBackgroundDrawableResource(R.color.transparent); // 设置背景为透明
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 设置宽度和高度为全屏
        window.setWindowAnimations(R.style.DialogAnimation);
        // The dialog is not cancelable, so it closes only through code. Its dismiss listener is
        // the only path to the refresh and the optional ad.
        returnDialog.setCancelable(false);
        returnDialog.show();

        // The sound starts after show() and is stopped in the dismiss listener above.
        SoundPlayer.getInstance().play(context, R.raw.voice_withdraw_success);

        window.setContentView(returnView); // 设置 view


        LogBean logBean = new LogBean("rebate_pop_show");
        String appInstallTime = (String) SpUtils.get("appInstallTime", "");
        String string = com.galsarel.fuxiaotu.util.DateUtils.getCurrentDate();
        if (appInstallTime.equals(string)) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        logBean.setResult(withdrawResult);
        EventBus.getDefault().post(logBean);
    }

    private void showWithdrawSuccessDialog(String cashValue) {
        // Showing a dialog on a missing or destroyed activity fails, so nothing is built in that
        // case.
        if (getActivity() == null || getActivity().isDestroyed()) {
            // 如果上下文无效，直接返回
            return;
        }

        // 关闭前一个dialog（如果正在显示）
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }

        successView = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_success, null);

        TextView tvNumber = successView.findViewById(R.id.tv_number);
        TextView tvConfirm = successView.findViewById(R.id.tv_confirm);

        // 获取新的 TextView
        TextView tvTips1 = successView.findViewById(R.id.tv_tips1);
        TextView tvTips2 = successView.findViewById(R.id.tv_tips2);
        TextView tvTips3 = successView.findViewById(R.id.tv_tips3);
        // Without cashTip, the three tip lines keep their layout text.
        if (cashTip != null) {
            // 设置 TextView 的内容
            tvTips1.setText(cashTip.getPrompt_1());
            tvTips2.setText(cashTip.getPrompt_2());
            tvTips3.setText(cashTip.getPrompt_3());
        }
        TextView tvWechatNickname = successView.findViewById(R.id.tv_wechat_nickname);
        if (SpUtils.getUserInfo() != null) {
            tvWechatNickname.setText(SpUtils.getUserInfo().getWxNikeName());
        }
        tvNumber.setText(cashValue);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean = new LogBean("withdrawal_pop_click");
                String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                String string = com.galsarel.fuxiaotu.util.DateUtils.getCurrentDate();
                if (appInstallTime.equals(string)) {
                    logBean.setReferer("当天");
                } else {
                    logBean.setReferer("非当天");
                }
                logBean.setResult(withdrawResult);
                EventBus.getDefault().post(logBean);
                // The success dialog is dismissed before any ad or next step starts. Its dismiss
                // listener stops the success sound and clears the current popup name first.
                if (successDialog != null && successDialog.isShowing()) {
                    successDialog.dismiss();
                }
                Random random = new Random();
                int randomValue = random.nextInt(100);// 生成 0 到 99 的随机整数
                // The ad runs only when gotItSwitch is true and the roll falls under
                // closeAdProbability. With closeAdProbability 20, rolls 0 to 19 show it, about one
                // close in five. A value of 0 or less never shows it, and 100 or more always does
                // when gotItSwitch holds.
                if (randomValue < closeAdProbability && gotItSwitch) {
                    adRewarded = false;
                    AdManager.getInstance().loadRewardVideo(getActivity(), "关闭提现成功弹窗", "returnDialog", "", "提现-关闭提现成功弹窗", new AdManager.AdCallback() {
                        @Override
                        public void onFailed() {

                        }

                        // Here the follow-up runs only in onClose after onReward has marked the
                        // view rewarded. If the ad closes without a reward, no pending task, return
                        // dialog or refresh follows.
                        @Override
                        public void onClose(String adId, String event) {
                            if (!adRewarded) return;
                            // This branch order must match the no-ad branch below. A pending task
                            // (which needs currentTask to be non-null) comes first, then the
                            // rebate dialog when retryCount is positive, and only then the next
                            // step plus the three refresh requests.
                            if (largeExposedSwitch && currentTask != null) {
                                showTaskDialog();
                            } else {
                                if (retryCount > 0) {
                                    showWithdrawReturnDialog();
                                } else {
                                    WithdrawFragment.triggerNextStep(WithdrawFragment.this);
                                    presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2", RequestParams.getUserInfoParams());
                                    presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.getCommonParams());
                                    presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2", RequestParams.getWithdrawTaskParams("launchConfig"));
                                }
                            }

                        }

                        @Override
                        public void onReward() {
                            adRewarded = true;
                        }
                    }, false, false);
                } else {
                    // This must stay the same as the ad-reward branch above. Here the follow-up
                    // runs at once because no ad was shown.
                    if (largeExposedSwitch && currentTask != null) {
                        showTaskDialog();
                    } else {
                        if (retryCount > 0) {
                            showWithdrawReturnDialog();
                        } else {
                            WithdrawFragment.triggerNextStep(WithdrawFragment.this);
                            presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2", RequestParams.getUserInfoParams());
                            presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.getCommonParams());
                            presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2", RequestParams.getWithdrawTaskParams("launchConfig"));
                        }
                    }

                }

            }
        });

        successDialog = new FullScreenDialog(context);
        Window window = successDialog.getWindow(); // 获取当前的 Window 对象
        window.setBackgroundDrawableResource(R.color.transparent); // 设置背景为透明
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // 设置宽度和高度为全屏
        window.setWindowAnimations(R.style.DialogAnimation);
        successDialog.setCancelable(false);
        MvpApplication.getInstance().setCurrentDialog("提现成功弹窗");
        successDialog.show();
        // The listener is attached after show(), but it still runs when the confirm button
        // dismisses the dialog. It is the only place the success sound is stopped.
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentDialog("");
                SoundPlayer.getInstance().stop();
            }
        });
        SoundPlayer.getInstance().play(context, R.raw.voice_withdraw_success);
        window.setContentView(successView); // 设置 view
        // This show event is the only one of these logs that also carries the stored
        // "appInstallTimeString" value.
        LogBean logBean = new LogBean("withdrawal_pop_show");
        String appInstallTime = (String) SpUtils.get("appInstallTime", "");
        String string = com.galsarel.fuxiaotu.util.DateUtils.getCurrentDate();
        if (appInstallTime.equals(string)) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        logBean.setResult(withdrawResult);
        logBean.setAd_interact_type((String) SpUtils.get("appInstallTimeString", ""));
        EventBus.getDefault().post(logBean);
    }

    public static void accessLoadData(WithdrawFragment fragment) {
        fragment.loadData();
    }

    public static void accessUpdateCondition(WithdrawFragment fragment, int value) {
        fragment.updateCoinsCondition(value);
    }

    /**
     * Builds and shows the full-screen withdraw reward popup, plays the success sound, and logs
     * the show event. remainTimes <= 0 hides the extra-reward tip. showTipIndex 1 means 元宝, 2
     * means 红包, and anything else means 现金.
     */
    private void showRewardDialog(int rewardType,String rewardValue,int remainTimes,int showTipIndex,String tipValue) {

        rewardDialogView = LayoutInflater.from(context).inflate(R.layout.dialogwithdraw_return,null);
        dialogWidth = ScreenUtil.getScreenWidth(context)/2;
        TextView tvConfirm = rewardDialogView.findViewById(R.id.tv_confirm);
        TextView tvReturnTips = rewardDialogView.findViewById(R.id.tv_return_tips);
        if (remainTimes > 0) {
            String text = "";
            if (showTipIndex == 1) {
                text ="再提现"+remainTimes+"次，可额外获得"+tipValue+"元宝";
            } else if (showTipIndex ==2){
                text = "再提现"+remainTimes+"次，可额外获得"+tipValue+"红包";
            }else
            {
                text = "再提现"+remainTimes+"次，可额外获得"+tipValue+"现金";

            }
            SpannableString spannableString = new SpannableString(text);
            int i = text.indexOf("次");
            int i1 = text.indexOf("可额外获得");
            if (i>=0){
                // Index 3 is the length of the leading "再提现", so this span colours exactly the
                // remainTimes digits up to "次". For example, remainTimes 12 gives "再提现12次…", "次"
                // at index 5, and colours [3,5).
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.red_46)),3,i,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (i1>=0){
                // Index 5 is the length of "可额外获得", and the span ends two characters before the
                // end, so only the reward amount is coloured. All three suffixes (元宝, 红包, 现金)
                // are two characters, so a new suffix of another length would shift it.
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.red_46)),i1+5,spannableString.length()-2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            tvReturnTips.setText(spannableString);
        }else {
            tvReturnTips.setVisibility(View.GONE);
        }
        TextView tvTitle = rewardDialogView.findViewById(R.id.tv_title);
        tvTitle.setText("提现任务奖励");
        ImageView gold1 = rewardDialogView.findViewById(R.id.view_gold1);
        ImageView gold2 = rewardDialogView.findViewById(R.id.view_gold2);
        ImageView gold3 = rewardDialogView.findViewById(R.id.view_gold3);
        ImageView gold4 = rewardDialogView.findViewById(R.id.view_gold4);
        ImageView gold5 = rewardDialogView.findViewById(R.id.view_gold5);
        ImageView gold6 = rewardDialogView.findViewById(R.id.view_gold6);
        ImageView ivIcon = rewardDialogView.findViewById(R.id.iv_icon);
        // Only types 2 and 7 change the layout; every other type keeps the default icons and
        // button text.
        if (rewardType == 2) {
            ivIcon.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold1.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold2.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold3.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold4.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold5.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold6.setImageResource(R.mipmap.ic_sign_packet_selected);
        }else if(rewardType == 7){
            tvConfirm.setText("立即提现");
            ivIcon.setImageResource(R.mipmap.ic_sign_wechat_selected);
        }

        ConstraintLayout clDialog = rewardDialogView.findViewById(R.id.cl_dialog);
        // The list is refilled on each call, so it holds only the six views of the dialog
        // currently shown, never those of an earlier one.
        if (goldImages == null) {
            goldImages = new ArrayList<>();
        } else {
            goldImages.clear();
        }
        goldImages.add(gold1);
        goldImages.add(gold2);
        goldImages.add(gold3);
        goldImages.add(gold4);
        goldImages.add(gold5);
        goldImages.add(gold6);

        TextView tvNumber = rewardDialogView.findViewById(R.id.tv_number);
        // This is the same view as tvConfirm, so its label may already read "立即提现" for type 7.
        TextView tvConfirm2 = rewardDialogView.findViewById(R.id.tv_confirm);
        tvNumber.setText(String.valueOf(rewardValue));
        tvConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps, so one tap logs, counts and requests data once.
                if (!NumberUtils.isFastClick()) {
                    LogBean logBean5 = new LogBean("rebate_pop_click");
                    String firstDay6 = (String) SpUtils.get("appInstallTime", "");
                    // The referer is "当天" only when the stored install date equals today's date.
                    logBean5.setReferer(firstDay6.equals(DateUtils.getCurrentDate())?"当天":"非当天");
                    logBean5.setResult(withdrawResult);
                    EventBus.getDefault().post(logBean5);

                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setRepeatCount(0);
                    // For non-type-7 rewards, the popup advances to the pending task and fades
                    // out. fillAfter keeps it transparent after the animation ends.
                    if (rewardType!=7)
                    {
                        currentTask = pendingTask;
                        getAnimHandler(WithdrawFragment.this).sendEmptyMessage(1);
                        clDialog.startAnimation(alphaAnimation);

                    }else //微信提现奖励
                    {

                        if (tipDialog!=null&&tipDialog.isShowing())
                        {
                            tipDialog.dismiss();
                        }
                        // currentTask is dereferenced here without a null check, so it must be set
                        // before a type 7 dialog is confirmed. Like the branch below, this one then
                        // moves currentTask on to the pending task.
                        if(currentTask.getRewardDistributeFlag() == 0&&currentTask.getRewardType() == 7){
                            showWithdrawConditionDialog(currentTask.getRewardValue(),currentTask.getNeedNum());
                            //任务提现成功埋点
                            LogBean loguser = new LogBean("withdrawal_success");
                            loguser.setAd_position(RequestParams.getAdPosition());
                            loguser.setResult(currentTask.getRewardValue());
                            loguser.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                            loguser.setPage_type("待审核");
                            loguser.setElement_name("提现任务奖励");

                            // The daily counter key is prefixed with today's date, so it restarts
                            // each day; the second key counts across all days. Both are stored
                            // incremented by one.
                            int withdrawSuccessTimes = SpUtils.get(DateUtils.getCurrentDate() +"withdrawSuccessTimes", 0);
                            int withdrawSuccessTimesAll = SpUtils.get("withdrawSuccessTimes", 0);

                            int withdrawSuccessTimes1 = withdrawSuccessTimes + 1;
                            int withdrawSuccessTimesAll1 = withdrawSuccessTimesAll + 1;

                            loguser.setAd_style(String.valueOf(withdrawSuccessTimes1));
                            loguser.setAd_count(withdrawSuccessTimesAll1);

                            SpUtils.put(DateUtils.getCurrentDate() +"withdrawSuccessTimes",withdrawSuccessTimes1);
                            SpUtils.put("withdrawSuccessTimes",withdrawSuccessTimesAll1);

                            String firstDay1 = (String) SpUtils.get("appInstallTime", "");

                            if (firstDay1.equals(DateUtils.getCurrentDate())) {
                                loguser.setScene("当天");
                            }else
                            {
                                loguser.setScene("非当天");
                            }
                            EventBus.getDefault().post(loguser);
                            currentTask = pendingTask;

                        }else if (currentTask.getRewardType() == 7)
                        {    //重置重复次数，记录提现结果
                            // withdrawResult must be read from currentTask before currentTask is
                            // replaced by pendingTask. Swapping these lines would show and log the
                            // next task's value.
                            retryCount = 0;
                            withdrawResult = currentTask.getRewardValue();
                            currentTask = pendingTask;
                            showWithdrawSuccessDialog(withdrawResult);
                            LogBean logBean = new LogBean("withdrawal_success");
                            logBean.setResult(withdrawResult);

                            logBean.setAd_position(RequestParams.getAdPosition());
                            logBean.setElement_name("提现任务奖励");
                            logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                            logBean.setPage_type("免审核");

                            int withdrawSuccessTimes = SpUtils.get(DateUtils.getCurrentDate() +"withdrawSuccessTimes", 0);
                            int withdrawSuccessTimesAll = SpUtils.get("withdrawSuccessTimes", 0);
                            int withdrawSuccessTimes1 = withdrawSuccessTimes + 1;
                            int withdrawSuccessTimesAll1 = withdrawSuccessTimesAll + 1;
                            logBean.setAd_style(String.valueOf(withdrawSuccessTimes1));

                            logBean.setAd_count(withdrawSuccessTimesAll1);
                            SpUtils.put(DateUtils.getCurrentDate() +"withdrawSuccessTimes",withdrawSuccessTimes1);
                            SpUtils.put("withdrawSuccessTimes",withdrawSuccessTimesAll1);

                            String firstDay = (String) SpUtils.get("appInstallTime", "");
                            if (firstDay.equals(DateUtils.getCurrentDate())) {
                                logBean.setScene("当天");
                            }else
                            {
                                logBean.setScene("非当天");
                            }

                            EventBus.getDefault().post(logBean);

                        }
                    }

                    // Withdraw data is reloaded after every accepted tap, whichever branch ran.
                    WithdrawFragment.this.presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.getCommonParams());
                }
            }
        });
        // The current dialog name is set while the popup is up and cleared in onDismiss.
        MvpApplication.getInstance().setCurrentDialog("提现返利弹窗");
        //全屏弹窗
        tipDialog = new FullScreenDialog(context);
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // On dismiss the page refreshes, the success sound stops and user info is
                // reloaded.
                refresh(WithdrawFragment.this);
                SoundPlayer.getInstance().stop();
                MvpApplication.getInstance().setCurrentDialog("");
                WithdrawFragment.this.presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2",RequestParams.getUserInfoParams());
            }
        });
        Window dialogWindow = tipDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // -1 is MATCH_PARENT in both directions, so the window fills the screen.
        dialogWindow.setLayout(-1,-1);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        // The back key and outside touches do not close this popup.
        tipDialog.setCancelable(false);

        tipDialog.show();

        SoundPlayer.getInstance().play(context, R.raw.voice_withdraw_success);
        dialogWindow.setContentView(rewardDialogView);

        //提现成功弹窗展示埋点
        LogBean logBean4 = new LogBean("cashsucce_pop_show");
        String firstDay5 = (String) SpUtils.get("appInstallTime", "");
        logBean4.setReferer(firstDay5.equals(DateUtils.getCurrentDate())?"当天":"非当天");

        // The show counter persists across days. A stored 4 logs "5" and saves 5.
        int cashsucce_pop_show_times = SpUtils.get("cashsucce_pop_show_times", 0);
        int cashsucce_pop_show_times1 =  cashsucce_pop_show_times+1;
        logBean4.setResult(String.valueOf(cashsucce_pop_show_times1));

        SpUtils.put("cashsucce_pop_show_times",cashsucce_pop_show_times1);


        // The scene uses rewardType (1 is 元宝, 2 is 红包, else 现金), not showTipIndex as the tip text
        // does.
        String value2 = rewardType == 1?"元宝":rewardType == 2?"红包" : "现金";
        logBean4.setScene(value2);
        EventBus.getDefault().post(logBean4);

    }

    /**
     * Static entry point that forwards newTask to the fragment's bind-account dialog.
     */
    public static void updateFlag(WithdrawFragment withdrawFragment, boolean newTask) {
        withdrawFragment.showBindAccountDialog(newTask);
    }

    /**
     * Builds a new condition dialog, shows it, and logs conditions_pop_show. An out-of-range
     * selection returns before anything is shown.
     */
    private void showConditionsDialog(int index){
        if (index ==0){
            if (coinsAdapter.getData().size()==0||coinsIndex>=coinsAdapter.getData().size()){
                return;
            }
        }else {
            if (packetAdapter.getData().size()==0||packetIndex>=packetAdapter.getData().size()){
                return;
            }
        }
        // The field is replaced by a new dialog further down. Closing the old one first keeps it
        // from being left on screen with no reference.
        if (conditionDialog != null && conditionDialog.isShowing()) {
            conditionDialog.dismiss();
        }
        conditionView = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_fragment_tips, null);
        ImageView iv_close = conditionView.findViewById(R.id.iv_close);
        TextView tv_condition=conditionView.findViewById(R.id.tv_condition);
        TextView tv2=conditionView.findViewById(R.id.dialogTitle);
        ConstraintLayout guide=conditionView.findViewById(R.id.cl_guide);
        ImageView iv_guide_dir=conditionView.findViewById(R.id.iv_guide_dir);
        ImageView iv_guide_dialog=conditionView.findViewById(R.id.iv_guide_dialog);

        // The guide overlay shows only until the guide or a confirm button is tapped once. After
        // that the persisted flag hides it for good.
        boolean hasGuide = SpUtils.get("has_show_guide", false);
        if (!hasGuide){
            guide.setVisibility(View.VISIBLE);
            iv_guide_dir.setVisibility(View.VISIBLE);
            iv_guide_dialog.setVisibility(View.VISIBLE);
        }
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guide.setVisibility(View.GONE);
                iv_guide_dir.setVisibility(View.GONE);
                iv_guide_dialog.setVisibility(View.GONE);
                // Lets other screens hide their own guide UI at the same moment.
                EventBus.getDefault().post(new HideAllGuideUiEvent());
                SpUtils.put("has_show_guide", true);
                if (conditionDialog != null && conditionDialog.isShowing()) {
                    conditionDialog.dismiss();
                }
            }
        });
        TextView tv_confirm= conditionView.findViewById(R.id.tv_confirm);
        TextView tv3=conditionView.findViewById(R.id.dialogSecondTitle);
        ConstraintLayout clConfrim=conditionView.findViewById(R.id.cl_confirm);

        //是否是金币tab
        if (index ==0) {
            // Conditions are checked in list order. The first unmet ad-video or balance condition
            // sets up the dialog and stops the loop. The open_charset and total_login branches do
            // not stop the loop, so a later match overwrites their text and listener.
            for (WithdrawBean.GoldRedemption.RedemptionConditions redemptionCondition : coinsAdapter.getData().get(coinsIndex).redemptionConditions) {
                if (redemptionCondition.getConditionCode().startsWith("day_ad_video") || redemptionCondition.getConditionCode().startsWith("gold_remind_ge")) {
                    // getActionNum is the target and getNum is the progress. For example, num 2
                    // and actionNum 5 is unmet and shows "（观看广告2/5）". A met condition adds nothing
                    // to the dialog.
                    if (redemptionCondition.getActionNum() > redemptionCondition.getNum()) {
                        String tv1Content = "";
                        String tv2Content = "";
                        String tv3Content = "";
                        String tv4Content = "";
                        // The check-in placement is the default. The balance branch below replaces
                        // it.
                        String adCode="YOUR_AD_PLACEMENT_ID_CHECK_IN";
                        if (redemptionCondition.getConditionCode().startsWith("day_ad_video")) {
                            tv1Content = "（观看广告" + redemptionCondition.getNum() + "/" + redemptionCondition.getActionNum() + "）";
                            tv_confirm.setText("立即打卡");
                            tv_condition.setVisibility(View.VISIBLE);
                            tv2Content = "提现-立即打卡";
                            tv3Content = "完成打卡任务即可提现";
                            tv4Content = "马上就能提现啦";
                        } else {
                            tv_confirm.setText("立即领元宝");
                            tv_condition.setVisibility(View.GONE);
                            tv2Content = "提现-余额不足";
                            tv3Content = "完成任务即可获得更多元宝";
                            adCode="YOUR_AD_PLACEMENT_ID_BALANCE";
                            tv4Content = "余额不足";
                        }

                        tv2.setText(tv4Content);
                        tv3.setText(tv3Content);
                        tv_condition.setText(tv1Content);

                        // Copies that the anonymous listener can capture.
                        String finalTv2Content = tv2Content;
                        String finalIndex = adCode;
                        // In this branch the listener goes on cl_confirm. The other branches
                        // attach theirs to tv_confirm.
                        clConfrim.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                guide.setVisibility(View.GONE);
                                iv_guide_dir.setVisibility(View.GONE);
                                iv_guide_dialog.setVisibility(View.GONE);
                                EventBus.getDefault().post(new HideAllGuideUiEvent());
                                SpUtils.put("has_show_guide", true);
                                // Reset before each request so a reward from an earlier ad does
                                // not carry over to this one.
                                adRewarded = false;
                                LogBean logBean1 = new LogBean("conditions_pop_click");
                                // If appInstallTime is missing, the default "" never equals
                                // today's date, so the log is tagged "非当天".
                                boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate());
                                logBean1.setReferer(isCurrentDay ? "当天" : "非当天");
                                logBean1.setResult(withdrawResult);
                                EventBus.getDefault().post(logBean1);

                                // The counter key starts with today's date, so each day reads a
                                // fresh key that starts at 0. Once the cap is reached, the ad is
                                // skipped and the user goes to cashAdLimitJump.
                                if (withdrawAdLimit >0){
                                    int times = SpUtils.get(DateUtils.getCurrentDate() + "withdrawAdTimes", 0);
                                    if(times >=withdrawAdLimit){
                                        navigateMainPage(cashAdLimitJump);
                                        if (conditionDialog != null && conditionDialog.isShowing()) {
                                            conditionDialog.dismiss();
                                        }
                                        return;
                                    }
                                }

                                // ad_reachFail stays 0 whenever the config cannot be read. An
                                // empty stored string makes Gson return null, and the resulting
                                // exception inside the try is swallowed.
                                String jsonContent = SpUtils.get("FeatureBean", "");
                                FeatureListBean featureBean = JsonUtils.getGson().fromJson(jsonContent, FeatureListBean.class);
                                int ad_reachFail =0;
                                try {
                                    FeatureListBean.AdConfig.Data adReachLimit =  JsonUtils.getGson().fromJson(featureBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                                    if (adReachLimit!=null)ad_reachFail = adReachLimit.getAd_reachFail();
                                }catch (Exception e){ }
                                AdManager.getInstance().requestAd(getActivity(), "提现页面", "AccountPage", finalIndex, finalTv2Content,ad_reachFail, new AdManager.AdCallback() {
                                    @Override
                                    public void onFailed() {
                                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                                    }

                                    @Override
                                    public void onClose( String targetId,String targetName) {
                                        if (adRewarded) {
                                            // Counts only views that reached onReward. This is
                                            // the same key checked against withdrawAdLimit above.
                                            SpUtils.put(DateUtils.getCurrentDate() + "withdrawAdTimes", SpUtils.get(DateUtils.getCurrentDate() + "withdrawAdTimes", 0) + 1);
                                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins",targetId,targetName,finalTv2Content));
                                        } else {
                                            ToastUtils.showToast("完整观看完广告后才能获得奖励");
                                        }
                                    }

                                    @Override
                                    public void onReward() {
                                        adRewarded = true;
                                    }
                                });
                            }
                        });
                        // The break means only this first unmet condition is offered.
                        coinsWithdrawAllowed = false;
                        break;
                    }
                } else if (redemptionCondition.getConditionCode().contains("open_charset")) {
                    // Matched with contains, unlike the prefix checks above.
                    tv_condition.setText("累计登录开宝箱" + redemptionCondition.getNum() + "/" + redemptionCondition.getActionNum());
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogBean logBean1 = new LogBean("conditions_pop_click");
                            boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate());
                            logBean1.setReferer(isCurrentDay ? "当天" : "非当天");
                            logBean1.setResult(withdrawResult);
                            EventBus.getDefault().post(logBean1);
                            guide.setVisibility(View.GONE);
                            iv_guide_dir.setVisibility(View.GONE);
                            iv_guide_dialog.setVisibility(View.GONE);
                            EventBus.getDefault().post(new HideAllGuideUiEvent());
                            SpUtils.put("has_show_guide", true);
                            if (conditionDialog != null && conditionDialog.isShowing()) {
                                conditionDialog.dismiss();
                            }
                        }
                    });
                }else if (redemptionCondition.getConditionCode().contains("total_login")) {
                    tv3.setText("达到累计登录天数立即提现到账");
                    tv_condition.setText("（累计登录天数：" + redemptionCondition.getNum() + "/" + redemptionCondition.getActionNum()+"）");
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogBean logBean1 = new LogBean("conditions_pop_click");
                            boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate());
                            logBean1.setReferer(isCurrentDay ? "当天" : "非当天");
                            logBean1.setResult(withdrawResult);
                            EventBus.getDefault().post(logBean1);
                            if (conditionDialog != null && conditionDialog.isShowing()) {
                                conditionDialog.dismiss();
                            }
                        }
                    });
                }
            }
        } else {
            //红包tab
            tv2.setText("完成任务即可获得更多红包噢");
            // Default label. The branches below may replace it.
            String btnText="直接领红包";
            tv_confirm.setText(btnText);
            for (WithdrawBean.RedPacketRedemption.RedemptionConditions redemptionCondition : packetAdapter.getData().get(packetIndex).redemptionConditions) {
                // Same rule as the coins tab, except the balance condition prefix is
                // packet_remind_ge.
                if (redemptionCondition.getConditionCode().startsWith("day_ad_video") || redemptionCondition.getConditionCode().startsWith("packet_remind_ge")) {
                    if (redemptionCondition.getActionNum() > redemptionCondition.getNum()) {
                        String tv1Content = "";
                        String tv3Content = "";
                        String tv4Content = "";
                        String adCode="YOUR_AD_PLACEMENT_ID_CHECK_IN";
                        if (redemptionCondition.getConditionCode().startsWith("day_ad_video")) {
                            tv1Content = "（观看广告" + redemptionCondition.getNum() + "/" + redemptionCondition.getActionNum() + "）";
                            tv_confirm.setText("立即打卡");
                            tv_condition.setVisibility(View.VISIBLE);
                            tv3Content = "完成打卡任务即可提现";
                            tv4Content = "马上就能提现啦";
                        } else {
                            tv_confirm.setText("立即领红包");
                            tv_condition.setVisibility(View.GONE);
                            tv3Content = "完成任务即可获得更多红包";
                            adCode="YOUR_AD_PLACEMENT_ID_BALANCE";
                            tv4Content = "余额不足";
                        }

                        tv2.setText(tv4Content);
                        tv3.setText(tv3Content);
                        tv_condition.setText(tv1Content);
                        String finalIndex = adCode;
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogBean logBean = new LogBean("conditions_pop_click");
                                boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate());
                                logBean.setReferer(isCurrentDay ? "当天" : "非当天");
                                logBean.setResult(withdrawResult);
                                EventBus.getDefault().post(logBean);

                                guide.setVisibility(View.GONE);
                                iv_guide_dir.setVisibility(View.GONE);
                                iv_guide_dialog.setVisibility(View.GONE);
                                EventBus.getDefault().post(new HideAllGuideUiEvent());
                                SpUtils.put("has_show_guide", true);
                                adRewarded = false;
                                // This path reads neither withdrawAdLimit nor ad_reachFail. It
                                // does increment the shared daily counter, so views here count
                                // toward the cap that the coins tab enforces.
                                AdManager.getInstance().requestAdWithChecks(getActivity(), "提现页面", "AccountPage", "未达到提现打卡要求观看广告", finalIndex, new AdManager.AdCallback() {
                                    @Override
                                    public void onFailed() {
                                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                                    }
                                    @Override
                                    public void onClose(String targetId,String targetName) {
                                        if (adRewarded) {
                                            SpUtils.put(DateUtils.getCurrentDate() + "withdrawAdTimes", SpUtils.get(DateUtils.getCurrentDate() + "withdrawAdTimes", 0) + 1);
                                            // Reported without the extra content argument that the
                                            // coins tab passes.
                                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_redPacket",targetId,targetName));
                                        } else {
                                            ToastUtils.showToast("完整观看完广告后才能获得奖励");
                                        }
                                    }

                                    @Override
                                    public void onReward() {
                                        adRewarded = true;
                                    }
                                },false,false);
                            }
                        });
                        packetWithdrawAllowed = false;
                        break;
                    }
                } else if (redemptionCondition.getConditionCode().contains("open_charset")) {
                    // Unlike the coins tab, this branch and total_login below stop the loop on
                    // their first match, whether or not the condition is met.
                    tv_condition.setText("累计登录开宝箱" + redemptionCondition.getNum() + "/" + redemptionCondition.getActionNum());
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogBean logBean1 = new LogBean("conditions_pop_click");
                            boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate());
                            logBean1.setReferer(isCurrentDay ? "当天" : "非当天");
                            logBean1.setResult(withdrawResult);
                            EventBus.getDefault().post(logBean1);

                            guide.setVisibility(View.GONE);
                            iv_guide_dir.setVisibility(View.GONE);
                            iv_guide_dialog.setVisibility(View.GONE);
                            EventBus.getDefault().post(new HideAllGuideUiEvent());
                            SpUtils.put("has_show_guide", true);
                            if (conditionDialog != null && conditionDialog.isShowing()) {
                                conditionDialog.dismiss();
                            }
                        }
                    });
                    break;
                }else if (redemptionCondition.getConditionCode().contains("total_login")) {
                    tv3.setText("达到累计登录天数立即提现到账");
                    tv_condition.setText("（累计登录天数：" + redemptionCondition.getNum() + "/" + redemptionCondition.getActionNum()+"）");
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogBean logBean1 = new LogBean("conditions_pop_click");
                            boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate());
                            logBean1.setReferer(isCurrentDay ? "当天" : "非当天");
                            logBean1.setResult(withdrawResult);
                            EventBus.getDefault().post(logBean1);
                            if (conditionDialog != null && conditionDialog.isShowing()) {
                                conditionDialog.dismiss();
                            }
                            // The calendar reminder is requested only while addCalendar is false.
                            boolean addCalendar = SpUtils.get("addCalendar", false);
                            if (!addCalendar)addCalendarEvent();
                        }
                    });
                    // The label is fixed when the dialog is built and does not change if
                    // addCalendar changes while the dialog is open.
                    boolean addCalendar = SpUtils.get("addCalendar", false);
                    if (addCalendar)tv_confirm.setText("明天再来");
                    else tv_confirm.setText("设置提醒");
                    break;
                }
            }
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean1 = new LogBean("conditions_pop_click");
                logBean1.setResult("关闭");
                EventBus.getDefault().post(logBean1);
                // By the time this runs, conditionDialog already refers to the dialog created
                // below.
                conditionDialog.dismiss();
            }
        });
        // A new dialog is made on every call. setCancelable(false) means back and outside taps do
        // not close it. Only the close button and the confirm handlers dismiss it.
        conditionDialog = new FullScreenDialog(mContext);
        MvpApplication.getInstance().setCurrentDialog("提现条件提示弹窗");
        Window dialogWindow3 = conditionDialog.getWindow();
        dialogWindow3.setBackgroundDrawableResource(R.color.transparent);
        // -1 is MATCH_PARENT, so the transparent window fills the screen.
        dialogWindow3.setLayout(-1, -1);
        conditionDialog.setCancelable(false);
        conditionDialog.show();

        // Clears the current-page tag that was set above and stops the tips audio that is started
        // below.
        conditionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentDialog("");
                SoundPlayer.getInstance().stop();
            }
        });
        dialogWindow3.setContentView(conditionView);
        // Starts after the dismiss listener is set, so any dismissal stops the sound.
        SoundPlayer.getInstance().play(mContext, R.raw.voice_withdraw_tips);

        LogBean logBean = new LogBean("conditions_pop_show");
        boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate());
        logBean.setReferer(isCurrentDay ? "当天" : "非当天");
        logBean.setResult(withdrawResult);
        EventBus.getDefault().post(logBean);
    }

    private void redeem() {
        // A limit status of 1 stops before any request is sent.
        if (RequestParams.getWithdrawLimitStatus() == 1) {
            ToastUtils.showToast("今日提现已达上限，请明日再来");
            return;
        }
        // redeemedPosition is one-based, unlike coinsIndex.
        redeemedPosition = coinsIndex + 1;
        mIsRedPacket = false;
        presenter.Withdraw(
                ApiConfig.BASE_URL + "/iap/app/iaa/welfare/redemption",
                RequestParams.redemptionParams(activityId,
                        ((WithdrawBean.GoldRedemption) coinsAdapter.getData().get(coinsIndex)).getRedemptionCode(),
                        isWechatAccount ? "1" : "0", "0", cashRuleJson));
    }

    private void countWithdrawSuccess() {
        if (cashSuccess && isAutoOpen) {
            // Clearing the flag first means each automatic opening is counted at most once.
            isAutoOpen = false;
            // The persisted counter survives restarts. With cashSuccessTime 3, the fourth counted
            // success resets it to 0 and opens the dialog automatically.
            int times = SpUtils.get("withdrawCashSuccessTimes", 0).intValue() + 1;
            if (times > cashSuccessTime) {
                times = 0;
                showDrawCashDialog(false);
            }
            SpUtils.put("withdrawCashSuccessTimes", times);
        }
    }

    private void refreshVideoProgress() {
        if (drawCashData != null) {
            // The local counter is raised before the dialog reads it, so the bar reflects the
            // video just watched without waiting for the server reply.
            drawCashData.setVideo(drawCashData.getVideo() + 1);
        }

        // This branch reads drawCashData without a null check, so it has to be set whenever
        // drawCashDialog is showing.
        if (drawCashDialog != null && drawCashDialog.isShowing()) {
            if (drawCashData.getVideo() < drawCashData.getNeedVideo()) {
                adIconView.setVisibility(View.VISIBLE);
                hintIconView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);

                if (drawCashData.getVideo() == 0
                        || drawCashData.getNeedVideo() * 10 * 0.05 <= drawCashData.getVideo() * 10) {
                    ValueAnimator anim = ValueAnimator.ofInt(progressBar.getProgress(),
                            drawCashData.getVideo() * 10);
                    anim.setDuration(1500);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            progressBar.setProgress(value);
                        }
                    });
                    anim.start();
                } else {
                    progressBar.setProgress((int) (drawCashData.getNeedVideo() * 0.05 * 10));
                }

                progressText.setText(drawCashData.getVideo() + "/" + drawCashData.getNeedVideo());
                hintText.setText("还差" + (drawCashData.getNeedVideo() - drawCashData.getVideo()) + "个广告，可抽奖赢提现");
            } else {
                ValueAnimator anim = ValueAnimator.ofInt(progressBar.getProgress(), progressBar.getMax());
                anim.setDuration(1500);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        progressBar.setProgress(value);
                    }
                });
                anim.start();
                // The views are swapped for the completed icon only after the fill animation ends,
                // so the bar visibly reaches its maximum first.
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        progressBar.setVisibility(View.GONE);
                        hintText.setVisibility(View.GONE);
                        progressText.setVisibility(View.GONE);
                        adIconView.setVisibility(View.GONE);
                        hintIconView.setVisibility(View.GONE);
                        completeIconView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // Server data is requested every time, even when no dialog is open.
        presenter.GetDrawCashData(ApiConfig.BASE_URL + "/iap/app/iaa/cash-lottery/detail",
                RequestParams.getCommonParams());
    }

    private long getRemainingUsageTime() {
        if (apkFile == null) {
            return 0;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);

        // 获取最近一分钟的时间范围
        long endTime = System.currentTimeMillis();
        // Only the last minute is queried, so foreground time older than a minute does not reduce
        // the remaining time.
        long startTime = endTime - (60 * 1000); // 减去一分钟的毫秒数

        Map<String, UsageStats> stats = usageStatsManager.queryAndAggregateUsageStats(startTime, endTime);

        String packageName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
            // If the archive cannot be parsed, packageName stays null, no entry matches, and the
            // full secondsCount time is returned.
            if (packageInfo != null) {
                packageName = packageInfo.packageName;
                LogUtils.log("APKFiles", "Package Name: " + packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (Map.Entry<String, UsageStats> entry : stats.entrySet()) {
            String key = entry.getKey();
            UsageStats usageStats = entry.getValue();
            if (key.equals(packageName)) {
                long totalTimeInForeground = usageStats.getTotalTimeInForeground();
                // Remaining time is secondsCount seconds minus foreground time in the last minute.
                // With secondsCount 30 and 12000 ms in the foreground this returns 18000. It goes
                // negative once the app has run longer than secondsCount seconds.
                long remainingTime = secondsCount * 1000L - totalTimeInForeground; // 总观察时间减去已使用时间
                LogUtils.log("UsageStats", "第二种: " + TimeUtils.formatRemainTime(remainingTime));
                return remainingTime;
            }
        }
        return secondsCount * 1000L;
    }

    private void switchPage(String page) {
        switch (page) {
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
            case "piggy":
                showPiggyDialog();
                break;
            case "ten":
                showTenDialog();
                break;
            case "invite":
                startActivity(InviterActivity.class);
                break;
            case "cash":
                // 未绑定微信账号时先弹出绑定框
                if (SpUtils.getUserInfo() != null
                        && TextUtils.isEmpty(SpUtils.getUserInfo().getWechatAccount())) {
                    // Set before the dialog opens, so the flag is already true during its display.
                    isBindingDialogShown = true;
                    showBindAccountDialog(true);
                    return;
                }

                // 已经绑定提现账号，弹出提现对话框
                showDrawCashDialog(true);
                break;
            case "newcomerHundred":
                EventBus.getDefault().post(new ChangeMainPageWithTag("newcomerHundred"));
                break;
            default:
                break;
        }
    }

    private void playFloatIconAnimation() {
        firstScroll = false;
        // Icons 2 and 4 slide left and icons 1, 3 and 5 slide right, each by three quarters of
        // icon 1's width. setFillAfter keeps them at that offset after the move. If icon 1 has not
        // been laid out yet, its width is 0 and nothing moves.
        TranslateAnimation mShowAction = new TranslateAnimation(0, -mIvFloat1.getWidth() * 3 / 4, 0, 0);
        mShowAction.setRepeatMode(Animation.REVERSE);
        mShowAction.setDuration(500);
        mShowAction.setRepeatCount(0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(mShowAction);
        set.setFillAfter(true);

        TranslateAnimation mHiddenAction = new TranslateAnimation(0, mIvFloat1.getWidth() * 3 / 4, 0, 0);
        mHiddenAction.setRepeatMode(Animation.REVERSE);
        mHiddenAction.setDuration(500);
        mHiddenAction.setRepeatCount(0);
        AnimationSet set2 = new AnimationSet(true);
        set2.addAnimation(mHiddenAction);
        set2.setFillAfter(true);

        if (mIvFloat2.getVisibility() == View.VISIBLE) {
            mIvFloat2.startAnimation(set);
        }
        if (mIvFloat4.getVisibility() == View.VISIBLE) {
            mIvFloat4.startAnimation(set);
        }
        if (mIvFloat1.getVisibility() == View.VISIBLE) {
            mIvFloat1.startAnimation(set2);
        }
        if (mIvFloat3.getVisibility() == View.VISIBLE) {
            mIvFloat3.startAnimation(set2);
        }
        if (mIvFloat5.getVisibility() == View.VISIBLE) {
            mIvFloat5.startAnimation(set2);
        }
    }

    private void showRollView() {
        // The roll view only appears when there are records to show.
        if (!ListUtils.isEmpty(redemptionRecords)) {
            mClRoll.setVisibility(View.VISIBLE);
            // Clearing pending callbacks stops a second call from stacking another roll loop. A
            // delay of 0 starts the roll on the next looper pass.
            rollHandler.removeCallbacksAndMessages(null);
            rollHandler.postDelayed(rollRunnable, 0);
        }
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0 及以上使用 FileProvider
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match the provider declared in the manifest, or getUriForFile
            // throws.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // 旧版本直接使用Uri的文件路径
            uri = Uri.parse("file://" + apkFile.toString());
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    private boolean canOpenUsageSettings() {
        PackageManager packageManager = MvpApplication.getContext().getPackageManager();
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        List<ResolveInfo> resolveInfoList =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // If the list of resolveInfo is not empty, we can open the settings
        return resolveInfoList.size() > 0;
    }

    private boolean hasUsageStatsPermission() {
        if (getActivity() == null) {
            return false;
        }

        UsageStatsManager usageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        long endTime = System.currentTimeMillis();
        long startTime = endTime - (10 * 1000); // 减去十秒的毫秒数

        // This refreshes usageStatsMap as a side effect of the permission check.
        usageStatsMap = usageStatsManager.queryAndAggregateUsageStats(startTime, endTime);

        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT and any other mode return false.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), "com.galsarel.fuxiaotu");
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    private void navigateMainPage(String activityDesc) {
        // A null or empty description falls back to the main page.
        if (TextUtils.isEmpty(activityDesc)) {
            activityDesc = "main";
        }
        EventBus.getDefault().post(new ChangeMainPageWithTag(activityDesc));
    }

    private void collectRecentApks(@NonNull File dir) {
        File[] files = dir.listFiles();
        List<File> newFiles = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".apk")) {
                    // Only APKs modified within the last 30 minutes are kept. Subdirectories are
                    // searched recursively.
                    if (System.currentTimeMillis() - file.lastModified() < 30 * 60 * 1000) {
                        newFiles.add(file);
                        // apkFiles must be non-null before the scan. Repeated scans append the
                        // same files again.
                        apkFiles.add(file);
                        LogUtils.log("APKFiles", "Found APK allDownLoadFiles add");
                    }
                    LogUtils.log("APKFiles", "Found APK: " + file.getAbsolutePath());
                } else if (file.isDirectory()) {
                    collectRecentApks(file);
                }
            }
        }
    }

    /**
     * Static bridge so outside callers can reach the private switchPage.
     */
    public static void callSwitchPage(WithdrawFragment fragment, String page) {
        fragment.switchPage(page);
    }

    private void showBindAccountAd(boolean isReward) {
        AdManager.getInstance().requestAdWithChecks(
                getActivity(), "提现页面", "AccountPage",
                "YOUR_PLACEMENT_ID", "", new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String source, String summary) {
                        // The reward flag chosen at request time is applied when the ad closes.
                        WithdrawFragment.updateFlag(WithdrawFragment.this, isReward);
                    }

                    @Override
                    public void onReward() {
                        // Set only by the onReward callback and never cleared here.
                        WithdrawFragment.this.adRewarded = true;
                    }
                }, false, false);
    }

    /**
     * Static bridge to the private float-icon animation.
     */
    public static void callPlayFloatIconAnimation(WithdrawFragment fragment) {
        fragment.playFloatIconAnimation();
    }

    /**
     * Static bridge to the private ad request.
     */
    public static void callShowWithdrawAd(WithdrawFragment fragment, boolean isReward) {
        fragment.showBindAccountAd(isReward);
    }

    /**
     * Redraws the download and register steps inside the open dialog. It returns early unless the
     * dialog is showing and dialogView exists, because every widget below is looked up in
     * dialogView.
     */
    private void refreshDownloadStatus() {
        if (superRedDialog == null || !superRedDialog.isShowing() || dialogView == null) return;
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tvStatus2 = dialogView.findViewById(R.id.tv_status2);
        TextView tvUseTime = dialogView.findViewById(R.id.tv_use_time);
        ImageView ivState2 = dialogView.findViewById(R.id.iv_state_2);
        ImageView ivState3 = dialogView.findViewById(R.id.iv_state_3);
        // A chosen apkFile is kept, so the directory scan only runs while it is still null and
        // later calls reuse the first match.
        if (apkFile == null) {
            File extrafiles = getActivity().getExternalFilesDir(null);
            // The list is cleared before both directories are scanned, so repeated refreshes do
            // not pile up duplicate entries.
            apkFiles.clear();
            collectRecentApks(extrafiles);
            collectRecentApks(getActivity().getExternalCacheDir());
            if (!ListUtils.isEmpty(apkFiles)) {
                // When cashTips is non-empty, a package-name match wins. Otherwise the file is
                // taken only if usageStatsMap has no entry under its file name, and the loop stops
                // once a file is taken. When cashTips is empty, the first file with no usage
                // entry is taken.
                for (File file : apkFiles) {
                    if (!ListUtils.isEmpty(cashTips)) {
                        String packageName = null;
                        try {
                            // An archive that cannot be parsed yields no PackageInfo, so
                            // packageName stays null and the match loop below finds nothing for
                            // this file.
                            PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                            if (packageInfo != null) {
                                packageName = packageInfo.packageName;
                                LogUtils.log("APKFiles", "Package Name: " + packageName);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (String s : cashTips) {
                            if (!TextUtils.isEmpty(packageName) && packageName.equals(s)) {
                                apkFile = file;
                                break;
                            }
                        }
                        if (apkFile == null && usageStatsMap.get(file.getName()) == null) {
                            apkFile = file;
                        }
                        if (apkFile != null) {
                            break;
                        }
                    } else {
                        if (usageStatsMap.get(file.getName()) == null) {
                            apkFile = file;
                            break;
                        }
                    }
                }
            }
        }
        if (apkFile != null) {
            String packageName = null;
            try {
                PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
                if (packageInfo != null) {
                    packageName = packageInfo.packageName;
                    LogUtils.log("APKFiles", "Package Name: " + packageName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // packageName is still null here if the archive could not be parsed.
            if (isAppInstalled(packageName)) {
                LogBean mLogBean = new LogBean("Download_show");
                // The referer records whether the stored install date equals today's date.
                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                    // 判断是当天的
                    mLogBean.setReferer("当天");
                } else {
                    // 非当天的
                    mLogBean.setReferer("非当天");
                }
                mLogBean.setResult("注册体验");
                downloadResult = "注册体验";
                tvConfirm.setText("去注册体验");
                mLogBean.setScene("提现场景");
                EventBus.getDefault().post(mLogBean);
                // 检查使用时间
                if (getRemainingUsageTime() < 0L) {
                    ivState2.setImageResource(R.mipmap.ic_super_confirm);
                    tvStatus2.setTextColor(getResources().getColor(R.color.green_64));
                    ivState3.setImageResource(R.mipmap.ic_super_confirm);
                    tvUseTime.setTextColor(getResources().getColor(R.color.green_64));
                    redeem();
                    SpUtils.put("firstShowSuper", true);
                    // The counter key contains the current date, so each day starts its own count.
                    // For example, a stored 2 becomes 3 under today's key, and the next day's key
                    // starts from 0.
                    int times = SpUtils.get(DateUtils.getCurrentDate() + "superRedTimes", 0);
                    times = times + 1;
                    SpUtils.put(DateUtils.getCurrentDate() + "superRedTimes", times);
                } else {
                    ivState2.setImageResource(R.mipmap.ic_super_confirm);
                    tvStatus2.setTextColor(getResources().getColor(R.color.green_64));
                    // getRemainingUsageTime() is called again here, so the shown time can differ
                    // slightly from the value tested above.
                    tvUseTime.setText("注册体验" + TimeUtils.formatRemainTime(getRemainingUsageTime()));
                    tvUseTime.setTextColor(getResources().getColor(R.color.orange_91));
                    ivState3.setImageResource(R.mipmap.ic_super_loading);
                }
            } else {
                LogBean mLogBean = new LogBean("Download_show");
                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                    // 判断是当天的
                    mLogBean.setReferer("当天");
                } else {
                    // 非当天的
                    mLogBean.setReferer("非当天");
                }
                mLogBean.setResult("下载安装");
                downloadResult = "下载安装";
                mLogBean.setScene("提现场景");
                EventBus.getDefault().post(mLogBean);
            }
        } else {
            LogBean mLogBean = new LogBean("Download_show");
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                // 判断是当天的
                mLogBean.setReferer("当天");
            } else {
                // 非当天的
                mLogBean.setReferer("非当天");
            }
            mLogBean.setResult("下载安装");
            downloadResult = "下载安装";
            mLogBean.setScene("提现场景");
            EventBus.getDefault().post(mLogBean);
            ivState2.setImageResource(R.mipmap.ic_super_loading);
            tvStatus2.setTextColor(getResources().getColor(R.color.orange_91));

        }
        // The timer is replaced only when autoClaimSeconds is above zero. With zero or less, an
        // earlier timer is left in place and restarted below.
        if (autoClaimSeconds > 0) {
            if (autoClaimTimer != null) {
                autoClaimTimer.cancel();
                autoClaimTimer = null;
            }
            // It ticks every 100 ms so tenths of a second can be shown. With 4350 ms left, seconds
            // is 4 and (4350 / 100) % 10 is 3, giving "4.3".
            autoClaimTimer = new CountDownTimer(autoClaimSeconds * 1000L, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (countdownText != null) {
                        long seconds = millisUntilFinished / 1000;
                        long remainder10 = (millisUntilFinished / 100) % 10;
                        countdownText.setText(seconds + "." + remainder10 + "秒后自动领取");
                    }
                }

                @Override
                public void onFinish() {
                    // The confirm button is clicked programmatically only while the dialog is
                    // still showing, so its normal click handler does the claiming.
                    if (dialogView != null) {
                        if (superRedDialog != null && superRedDialog.isShowing()) {
                            // 自动点击确认按钮
                            View btnConfirm = dialogView.findViewById(R.id.tv_confirm);
                            btnConfirm.performClick();
                        }
                    }
                    countdownText.setVisibility(View.GONE);
                }
            };

        }
        // Cancelling before start() restarts the countdown from its full length instead of letting
        // a second run overlap.
        if (autoClaimTimer != null) {
            autoClaimTimer.cancel();
            autoClaimTimer.start();
            countdownText.setVisibility(View.VISIBLE);
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    /**
     * Starts account authorization through the Alipay SDK. Only a non-empty auth_code is sent on
     * to the presenter; any other result is dropped without a message.
     */
    public void startAlipayAuth(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");
        // The activity is held weakly so the callback does nothing once the activity is gone.
        WeakReference context = new WeakReference<>(getActivity());
        OpenAuthTask alipay = new OpenAuthTask(getActivity());
        alipay.execute("ninxiangleshua", OpenAuthTask.BizType.AccountAuth, params, new OpenAuthTask.Callback() {
            @Override
            public void onResult(int i, String s, Bundle bundle) {
                if ((Context) context.get() != null) {
                    String authtoken = bundle == null ? null : (String) bundle.get("auth_code");
                    if (!TextUtils.isEmpty(authtoken)) {
                        presenter.GetAliData(ApiConfig.PAY_SERVICE_URL + "/api/ali/alipayAuthNotify",
                                RequestParams.buildAliAuthParams(authtoken));
                    }
                }
            }
        }, true);
    }

    @Override
    public void GetDrawCashDataSuccess(DrawCashBean drawCashData) {
        this.drawCashData = drawCashData;
    }

    @Override
    public void GetTenDataSuccess(TenBean tenBean) {
        this.tenBean = tenBean;
    }

    @Override
    public void GetWechatDataSuccess(GetWechatBean getWechatBean) {
        // When is_auth is 1 the account is already authorized. The posted BindWechatSuccessEvent
        // is handled by BindWechatSuccess, which issues the bind request.
        if (getWechatBean.getIs_auth() == 1) {
            LogBean getWeChat = new LogBean("authorization_began");
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                // 判断是当天的
                getWeChat.setReferer("当天");
            } else {
                // 非当天的
                getWeChat.setReferer("非当天");
            }
            getWeChat.setResult("成功(已授权)");
            EventBus.getDefault().post(getWeChat);
            BindWechatSuccessEvent event = new BindWechatSuccessEvent();
            EventBus.getDefault().post(event);
        } else {
            LogBean getWeChat = new LogBean("authorization_began");
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                // 判断是当天的
                getWeChat.setReferer("当天");
            } else {
                // 非当天的
                getWeChat.setReferer("非当天");
            }
            getWeChat.setResult("成功");
            EventBus.getDefault().post(getWeChat);
            IWXAPI weChatAPI = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = getWechatBean.getGh_id();
            // The path and the query are joined with "?". For example, "pages/a" and "x=1" give
            // "pages/a?x=1".
            req.path = getWechatBean.getPath() + "?" + getWechatBean.getQuery();
            req.miniprogramType = 0;
            weChatAPI.sendReq(req);
        }
    }

    @Override
    public void GetUserInfoSuccess(UserInfoBean bean) {
        // The cached user info must be read before the new bean is stored below, so the log
        // carries both the old and the new totals.
        // Before the first fetch nothing is cached, so there is no change to log.
        UserInfoBean userInfoBean = SpUtils.getUserInfo();
        if (userInfoBean != null) {
            LogBean mLogBean = new LogBean("coin_change");
            mLogBean.setScene("提现");
            mLogBean.setBrowser(userInfoBean.getRedPackTotal());
            mLogBean.setBrowser_version(bean.getRedPackTotal());
            mLogBean.setResult(userInfoBean.getGoldCoinTotal());
            mLogBean.setLaunch_params(bean.getGoldCoinTotal());
            EventBus.getDefault().post(mLogBean);
        }
        SpUtils.put("UserInfo", JsonUtils.toJson(bean));
        // Posted only after the new user info is stored, so listeners that reload from storage see
        // the new values.
        EventBus.getDefault().post(new RefreshUserInfoSuccessEvent());
    }

    @Override
    public void DrawSuccess(DrawPhoneBean bean) {
        // Clearing drawing allows another draw. Pending messages are removed so only one message 1
        // is queued, firing after animDuration (100 ms unless changed).
        drawPhone = bean;
        drawing = false;
        drawHandler.removeCallbacksAndMessages(null);
        drawHandler.sendEmptyMessageDelayed(1, animDuration);
        // 记录提现成功日志
        LogBean logBean = new LogBean("activities_cash_succe");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        // Only the first reward's value is kept and logged.
        if (!ListUtils.isEmpty(bean.getRewards())) {
            drawCashReward = bean.getRewards().get(0).getValue();
            logBean.setResult(drawCashReward);
        }
        EventBus.getDefault().post(logBean);
    }

    @Override
    public void DrawPiggySuccess() {
        UserInfoBean userInfoBean = SpUtils.getUserInfo();
        ReportBean rebean = new ReportBean();
        // The report always carries the piggy count. The log and the counter below are only
        // updated when that count is above zero.
        rebean.setGoldNum(userInfoBean.getEnablePiggyNum());
        if (userInfoBean.getEnablePiggyNum() > 0) {
            LogBean logBean = new LogBean("reward_get_show");
            // This counter is not keyed by date, so it keeps growing across days. For example, 4
            // becomes 5.
            int tims = SpUtils.get("reward_Get_Show_Times", 0);
            tims = tims + 1;
            logBean.setResult(String.valueOf(tims));
            SpUtils.put("reward_Get_Show_Times", tims);
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                // 判断是当天的
                logBean.setReferer("当天");
            } else {
                // 非当天的
                logBean.setReferer("非当天");
            }
            logBean.setScene("存钱罐");
            EventBus.getDefault().post(logBean);
        }
        // The reward dialog is shown even when the piggy count is zero.
        RewardDialogManager.getInstance().showRewardDialog(getActivity(), rebean, false, () -> {
        }, () -> {
        }, () -> {
        });
        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Override
    public void DrawFailure(String message) {
        // drawing is reset on failure too, so the user can try again. A null or empty message
        // shows no toast.
        drawing = false;
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        }
    }

    @Override
    public void GetRecordDataSuccess(List<RedemptionRecordRollBean> data) {
        // The records come again each time the tab is shown: the latest answer replaces the last.
        redemptionRecords.clear();
        // 添加新的兑换记录
        for (RedemptionRecordRollBean item : data) {
            redemptionRecords.add(item.getUserName() + "提现" + item.getActualAmount() + "元到账~");
        }
        showRollView();
    }

    @Override
    public void GetWechatDataFailure(String scene) {
        ToastUtils.showToast("网络繁忙，请稍后重试");
        LogBean getWeChat = new LogBean("authorization_began");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            // 判断是当天的
            getWeChat.setReferer("当天");
        } else {
            // 非当天的
            getWeChat.setReferer("非当天");
        }
        getWeChat.setResult("失败");
        getWeChat.setScene(scene);
        EventBus.getDefault().post(getWeChat);
    }

    @Override
    public void BindFailure(String message) {
        ToastUtils.showToast("绑定账号失败，请重试");
        LogBean mLogBean = new LogBean("authorization_server");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            // 判断是当天的
            mLogBean.setReferer("当天");
        } else {
            // 非当天的
            mLogBean.setReferer("非当天");
        }
        mLogBean.setResult("失败");
        EventBus.getDefault().post(mLogBean);
    }

    @Override
    public void BindAccountSuccess(String msg) {
        // After a successful bind, adRequired stays false for this fragment instance.
        adRequired = false;
        LogBean mLogBean = new LogBean("authorization_server");
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            // 判断是当天的
            mLogBean.setReferer("当天");
        } else {
            // 非当天的
            mLogBean.setReferer("非当天");
        }
        mLogBean.setResult("成功");
        EventBus.getDefault().post(mLogBean);
        EventBus.getDefault().post(new RefreshUserInfoBean());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BindWechatSuccess(BindWechatSuccessEvent event) {
        // The bind request is sent only when animateCoins is set and isCurrentSdk6000() is false.
        // Otherwise the event is ignored.
        if (animateCoins && !MvpApplication.getInstance().isCurrentSdk6000()) {
            presenter.BindAccount(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/bindApply",
                    RequestParams.buildBindParams("1", RequestParams.getAccountId(), "1"));
        }
    }

    @Override
    public void GetEmptyWithdrawTask() {
        // isPhoneBound acts as a run-once flag, so the progress animation plays at most once per
        // fragment. A later call, or a call with no task, goes to countWithdrawSuccess() instead.
        if (currentTask != null && !isPhoneBound) {
            isPhoneBound = true;
            // Progress is scaled by 10 so the bar moves in finer steps. For example, needNum 5 and
            // actionNum 3 give max 50 and an animation from 30 to 50 over 1500 ms.
            mPgWithdrawTask.setMax(currentTask.getNeedNum() * 10);
            ValueAnimator animator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, currentTask.getNeedNum() * 10); // 设置动画范围
            animator.setDuration(1500); // 设置动画持续时间
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    int progress = (int) animation.getAnimatedValue();
                    mPgWithdrawTask.setProgress(progress);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    super.onAnimationEnd(animation);
                    // Reward type 7 with distribute flag 0 shows the scene dialog. Type 7
                    // otherwise resets retryCount and shows the tip. Any other type is dispatched
                    // directly. The task panel is hidden in every case.
                    if (currentTask.getRewardDistributeFlag() == 0
                            && currentTask.getRewardType() == 7) {
                        showWithdrawConditionDialog(currentTask.getRewardValue(),
                                currentTask.getNeedNum());
                    } else {
                        if (currentTask.getRewardType() == 7) {
                            retryCount = 0;
                            withdrawResult = currentTask.getRewardValue();
                            showWithdrawSuccessDialog(withdrawResult);
                        } else {
                            showRewardDialog(currentTask.getRewardType(),
                                    currentTask.getRewardValue(), 0, 0, "");
                        }
                    }
                    mClWithdrawTask.setVisibility(View.GONE);
                }
            });
            animator.start(); // 开始动画
        } else {
            countWithdrawSuccess();
            mClWithdrawTask.setVisibility(View.GONE);
        }
    }

    @Override
    public void GetWithdrawDataSuccess(WithdrawBean dataBean) {
        levelInfo=dataBean.getLevelInfo();
        goldRedemptions = dataBean.getGoldRedemption();

        // Re-marks the previously chosen item after a refresh. The index is checked so a shorter
        // list from the server leaves nothing selected instead of throwing.
        if (!ListUtils.isEmpty(goldRedemptions) && coinsIndex < goldRedemptions.size()) {
            goldRedemptions.get(coinsIndex).setSelect(true);
        }
        coinsAdapter.setNewData(goldRedemptions);
        coinsAdapter.notifyDataSetChanged();
        updateCoinsCondition(coinsIndex);
        // Scans for the first redemption with a nonzero redemptionNum and stores the first
        // "gold_remind_ge" actionNum from the entry at levelIndex, not from gr. The entry's list
        // must be readable by index even when levelIndex is past the last item's conditions.
        if (!ListUtils.isEmpty(goldRedemptions) && coinsAdapter.getData().size() > levelIndex) {
            for (WithdrawBean.GoldRedemption gr : goldRedemptions) {
                if (gr.getRedemptionNum() != 0) {
                    for (WithdrawBean.GoldRedemption.RedemptionConditions rc : ((WithdrawBean.GoldRedemption) coinsAdapter.getData().get(levelIndex)).redemptionConditions) {
                        if (rc.getConditionCode().startsWith("gold_remind_ge")) {
                            int actionNum = rc.getActionNum();
                            // The key is prefixed with today's date, so the stored value applies
                            // only to the current day.
                            SpUtils.put(DateUtils.getCurrentDate() + "nextLevelActionNum", (actionNum));
                            break;
                        }
                    }
                }
                // Stops the outer scan once a positive value is stored. A value already saved
                // earlier today also ends the scan at the first item whose redemptionNum is zero.
                if (SpUtils.get(DateUtils.getCurrentDate() + "nextLevelActionNum", 0).intValue() > 0) {
                    break;
                }
            }
        }
        redPacketList = dataBean.getRedPacketRedemption();
        if (!ListUtils.isEmpty(redPacketList) && packetIndex < redPacketList.size()) {
            redPacketList.get(packetIndex).setSelect(true);
        }
        if (!ListUtils.isEmpty(redPacketList)) {
            for (int i = 0; i < redPacketList.size(); i++) {
                // Each item records its own index so a row can report its position without
                // searching the list.
                redPacketList.get(i).setPosition(i);
            }
        }
        // Tips come from redPacketRules, not from the response. When packetIndex is out of range
        // the tips view keeps whatever it showed before. Every rule line ends with a newline,
        // including the last one.
        if (!ListUtils.isEmpty(redPacketRules) && packetIndex < redPacketRules.size()) {
            StringBuilder stringBuilder = new StringBuilder();
            if (!ListUtils.isEmpty(redPacketRules.get(packetIndex).getRule())) {
                for (String s : redPacketRules.get(packetIndex).getRule()) {
                    stringBuilder.append(s).append("\n");
                }
                mTvPocketConditionTips.setVisibility(View.VISIBLE);
                mTvPocketConditionTips.setText(stringBuilder.toString());
            } else {
                mTvPocketConditionTips.setVisibility(View.GONE);
            }
        }


        packetAdapter.setNewData(redPacketList);
        packetAdapter.notifyDataSetChanged();
        updatePacketCondition(packetIndex);
    }

    @Override
    public void GetWithdrawTaskSuccess(WithdrawTaskBean dataBean) {

        // A count strictly above the target hides the card, but a count equal to it stays visible
        // with zero remaining, so keep the comparison strict unless that final state should also
        // hide it.
        if (dataBean.getActionNum() > dataBean.getNeedNum()) {
            mClWithdrawTask.setVisibility(View.GONE);

        } else {
            // Rebases both counts on the previous tier's target so the bar shows progress within
            // this tier only. For example need 10, preNeed 4 and action 6 become need 6 and action
            // 2, which shows "2/6" with 4 remaining.
            dataBean.setNeedNum(dataBean.getNeedNum() - dataBean.getPreNeedNum());
            dataBean.setActionNum(dataBean.getActionNum() - dataBean.getPreNeedNum());
            activityId = dataBean.getRedemptionTaskCode();
            // pendingTask always holds the latest response, while currentTask is replaced only
            // when the same-task animation finishes. The next call therefore animates from the
            // last value that was fully shown.
            pendingTask = dataBean;
            if (currentTask == null) {
                currentTask = dataBean;
                // Max and progress are scaled by ten so the 1500 ms animators get ten integer
                // steps per unit instead of jumping. For example need 6 gives max 60, and action 2
                // gives progress 20.
                mPgWithdrawTask.setMax(dataBean.getNeedNum() * 10);
                mPgWithdrawTask.setProgress(dataBean.getActionNum() * 10);
                mClWithdrawTask.setVisibility(View.VISIBLE);
                mTvWithdrawTaskProgress.setText(String.valueOf(dataBean.getNeedNum() - dataBean.getActionNum()));
                mTvWithdrawProgress.setText(dataBean.getActionNum() + "/" + dataBean.getNeedNum());
                if (dataBean.getRewardType() == 1) {
                    mIvRewardType.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setText(dataBean.getRewardValue());
                    mIvRewardWechat.setVisibility(View.GONE);
                    mIvRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
                    mLlRewardWechatNumber.setVisibility(View.GONE);
                    mtvWithdrawTaskReward.setText("次可额外获得" + dataBean.getRewardValue() + "元宝");
                } else if (dataBean.getRewardType() == 2) {
                    mIvRewardType.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setVisibility(View.VISIBLE);
                    mTvRewardNumber.setText(dataBean.getRewardValue());
                    mIvRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);
                    mIvRewardWechat.setVisibility(View.GONE);
                    mLlRewardWechatNumber.setVisibility(View.GONE);
                    mtvWithdrawTaskReward.setText("次可额外获得" + dataBean.getRewardValue() + "红包");
                } else {
                    mIvRewardType.setVisibility(View.GONE);
                    mTvRewardNumber.setVisibility(View.GONE);
                    mIvRewardWechat.setVisibility(View.VISIBLE);
                    mLlRewardWechatNumber.setVisibility(View.VISIBLE);
                    mTvRewardWechatNumber.setText(dataBean.getRewardValue());
                    mtvWithdrawTaskReward.setText("次可额外获得" + dataBean.getRewardValue() + "元现金");
                }
            } else {
                // The task code changed, meaning a tier was finished. The bar first fills the old
                // task to its full target, and only in onAnimationEnd switches to the new task's
                // numbers captured in dataBean.
                if (!currentTask.getRedemptionTaskCode().equals(dataBean.getRedemptionTaskCode())) {
                    mPgWithdrawTask.setMax(currentTask.getNeedNum() * 10);
                    ValueAnimator animator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, currentTask.getNeedNum() * 10);
                    animator.setDuration(1500);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            int animatedValue = (int) animator.getAnimatedValue();
                            mPgWithdrawTask.setProgress(animatedValue);
                        }
                    });

                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mPgWithdrawTask.setMax(dataBean.getNeedNum() * 10);
                            mPgWithdrawTask.setProgress(dataBean.getActionNum() * 10);
                            WithdrawFragment fragment = WithdrawFragment.this;
                            fragment.showRewardDialog(fragment.currentTask.getRewardType(), currentTask.getRewardValue(), dataBean.getNeedNum() - dataBean.getActionNum(), dataBean.getRewardType(), dataBean.getRewardValue());
                            mClWithdrawTask.setVisibility(View.VISIBLE);
                            mTvWithdrawTaskProgress.setText(String.valueOf(dataBean.getNeedNum() - dataBean.getActionNum()));
                            mTvWithdrawProgress.setText(dataBean.getActionNum() + "/" + dataBean.getNeedNum());
                            if (dataBean.getRewardType() == 1) {
                                mIvRewardType.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setText(dataBean.getRewardValue());
                                mIvRewardWechat.setVisibility(View.GONE);
                                mIvRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
                                mLlRewardWechatNumber.setVisibility(View.GONE);
                                mtvWithdrawTaskReward.setText("次可额外获得" + dataBean.getRewardValue() + "元宝");
                            } else if (dataBean.getRewardType() == 2) {
                                mIvRewardType.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setVisibility(View.VISIBLE);
                                mTvRewardNumber.setText(dataBean.getRewardValue());
                                mIvRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);
                                mIvRewardWechat.setVisibility(View.GONE);
                                mLlRewardWechatNumber.setVisibility(View.GONE);
                                mtvWithdrawTaskReward.setText("次可额外获得" + dataBean.getRewardValue() + "红包");
                            } else {
                                mIvRewardType.setVisibility(View.GONE);
                                mTvRewardNumber.setVisibility(View.GONE);
                                mIvRewardWechat.setVisibility(View.VISIBLE);
                                mLlRewardWechatNumber.setVisibility(View.VISIBLE);
                                mTvRewardWechatNumber.setText(dataBean.getRewardValue());
                                mtvWithdrawTaskReward.setText("次可额外获得" + dataBean.getRewardValue() + "元现金");
                            }

                        }
                    });
                    animator.start();

                } else {
                    // Same task as before: the labels update at once and the bar animates from the
                    // previously shown count to the new one.
                    countWithdrawSuccess();
                    mClWithdrawTask.setVisibility(View.VISIBLE);
                    mTvWithdrawTaskProgress.setText(String.valueOf(dataBean.getNeedNum() - dataBean.getActionNum()));
                    mTvWithdrawProgress.setText(dataBean.getActionNum() + "/" + dataBean.getNeedNum());
                    if (dataBean.getRewardType() == 1) {
                        mIvRewardType.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setText(dataBean.getRewardValue());
                        mIvRewardWechat.setVisibility(View.GONE);
                        mIvRewardType.setImageResource(R.mipmap.ic_sign_gold_selected);
                        mLlRewardWechatNumber.setVisibility(View.GONE);
                        mtvWithdrawTaskReward.setText("次可额外获得" + dataBean.getRewardValue() + "元宝");
                    } else if (dataBean.getRewardType() == 2) {
                        mIvRewardType.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setVisibility(View.VISIBLE);
                        mTvRewardNumber.setText(dataBean.getRewardValue());
                        mIvRewardType.setImageResource(R.mipmap.ic_sign_packet_selected);
                        mIvRewardWechat.setVisibility(View.GONE);
                        mLlRewardWechatNumber.setVisibility(View.GONE);
                        mtvWithdrawTaskReward.setText("次可额外获得" + dataBean.getRewardValue() + "红包");
                    } else {
                        mIvRewardType.setVisibility(View.GONE);
                        mTvRewardNumber.setVisibility(View.GONE);
                        mIvRewardWechat.setVisibility(View.VISIBLE);
                        mLlRewardWechatNumber.setVisibility(View.VISIBLE);
                        mTvRewardWechatNumber.setText(dataBean.getRewardValue());
                        mtvWithdrawTaskReward.setText("次可额外获得" + dataBean.getRewardValue() + "元现金");
                    }

                    mPgWithdrawTask.setMax(dataBean.getNeedNum() * 10);
                    // The start value comes from currentTask, so a second response arriving before
                    // this animation ends starts again from the older count.
                    ValueAnimator animator = ValueAnimator.ofInt(currentTask.getActionNum() * 10, dataBean.getActionNum() * 10);
                    animator.setDuration(1500);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            int animatedValue = (int) animator.getAnimatedValue();
                            mPgWithdrawTask.setProgress(animatedValue);
                        }
                    });

                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // This is the only place currentTask advances, which keeps the start
                            // point of the next animation in step with what the bar last reached.
                            currentTask = pendingTask;
                        }
                    });
                    animator.start();


                }
            }
        }
    }

    @Override
    public void HttpFailure(String str) {
        ToastUtils.showToast(str);
    }

    /**
     * 查看视频教程弹窗
     */
    public void playVideoTutorial() {
        // The dialogs need a live activity window, so nothing is shown once the activity is gone
        // or finishing destruction.
        if (getActivity() == null || getActivity().isDestroyed()) return;
        // Hides the other dialogs so only the success dialog is on screen. cashProcessDialog is
        // kept, not cleared, so it can be shown again when this dialog closes.
        if (superRedDialog != null && superRedDialog.isShowing()) {
            superRedDialog.dismiss();
        }
        if (cashProcessDialog != null && cashProcessDialog.isShowing()) {
            cashProcessDialog.dismiss();
        }


        videoView = LayoutInflater.from(mContext).inflate(R.layout.dialog_query_permission_video, null);
        surfaceView = videoView.findViewById(R.id.sv_video);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        // Releases any player from an earlier showing before the new surface gets its callback, so
        // two players never hold the video at once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        videoView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (videoDialog != null && videoDialog.isShowing()) {
                videoDialog.dismiss();
            }
        });
        videoDialog = new FullScreenDialog(mContext);
        Window window = videoDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.DialogAnimation);
        // Back and outside taps do nothing, so the close button is the only way out.
        videoDialog.setCancelable(false);
        MvpApplication.getInstance().setCurrentDialog("提现成功弹窗");
        videoDialog.show();

        // Detaches the player from the surface and pauses it when the dialog goes away. After that
        // the processing dialog comes back if one exists.
        videoDialog.setOnDismissListener(dialog -> {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.setDisplay(null);
                mediaPlayer.pause();
            }

            if (cashProcessDialog != null) {
                cashProcessDialog.show();
            }
        });
        window.setContentView(videoView);
        LogBean logBean = new LogBean("SystemProcess_show");
        logBean.setScene("提现场景");
        // The referer is "当天" only when the stored install date string equals today's date string,
        // and "非当天" otherwise, including when no install time was stored.
        logBean.setReferer(((String) (SpUtils.get("appInstallTime", ""))).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        EventBus.getDefault().post(logBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshUserInfo(RefreshUserInfoSuccessEvent refreshUserInfoSuccessEvent) {
        refreshCoins();
        // A user-info refresh (as after a bind) that arrives while the binding dialog is open resumes
        // the pending withdrawal, unless mSkipAutoWithdraw is set.
        if (bindingDialog != null && bindingDialog.isShowing()) {
            if (!mSkipAutoWithdraw) {
                mIvCoinsWithdraw.performClick();
            }
            bindingDialog.dismiss();
        }
        if (piggyDialog != null && piggyDialog.isShowing() && piggyView != null) {
            // With no piggy claims left, the reward button switches to the "tomorrow" state.
            if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
                TextView tvGetReward = (TextView) piggyView.findViewById(R.id.tv_get_reward);
                TextView tvPiggyValue = (TextView) piggyView.findViewById(R.id.tv_piggy_value);
                tvGetReward.setBackground(mContext.getDrawable(R.mipmap.sign_in_button_unselected));
                tvPiggyValue.setText(SpUtils.getUserInfo().getPiggyBankTotal() + "≈" + SpUtils.getUserInfo().getPiggyBankTotalValue() + "元");
                tvGetReward.setText("明日领取");
            }
        }
        int withdrawSuccessTimesToday = SpUtils.get(DateUtils.getCurrentDate() + "withdrawSuccessTimesToday", 0);
        int nextLevelActionNum = SpUtils.get(DateUtils.getCurrentDate() + "nextLevelActionNum", 0);
        // This reads the per-day counter that WithdrawSuccess increments, so it resets with each
        // new date key.
        if (nextLevelActionNum > 0 && withdrawSuccessTimesToday >= MvpApplication.getInstance().getSuperRedMinWithdrawTimes()) {
            if (superRedConfig != null && superRedConfig.getProportion() > 0 && withdrawSuccessTimesToday >= superRedConfig.getTimes()) {
                // parseInt throws if the stored gold total is not a plain integer.
                int rangeNeed = nextLevelActionNum - Integer.parseInt(SpUtils.getUserInfo().getGoldCoinTotal());
                if (rangeNeed <= 0) {
                    SpUtils.put("shouldShowSuper", true);
                } else {
                    // Integer percentage of the gap still to cover. With nextLevelActionNum 1000
                    // and 950 coins, rangeNeed is 50 and 50*100/1000 = 5, which is below a
                    // proportion of 10, so the flag is set. If it is not below, shouldShowSuper
                    // keeps its stored value.
                    if (rangeNeed * 100 / nextLevelActionNum < superRedConfig.getProportion()) {
                        SpUtils.put("shouldShowSuper", true);
                    }
                }
            } else {
                SpUtils.put("shouldShowSuper", false);
            }
        } else {
            SpUtils.put("shouldShowSuper", false);
        }
    }

    @Override
    public void ReportActionSuccess(ReportBean data) {
        // Lottery video reports only refresh cash data and progress. They never touch the reward
        // dialog or the mLast* totals.
        if (data.getActionType().equals("cash_lottery_video")) {
            EventBus.getDefault().post(new RefreshCashDataEvent());
            refreshVideoProgress();
        } else {
            mRewardReported = true;
            ReportBean bean = new ReportBean();
            bean.setActionType(data.getActionType());
            bean.setAvailableForWithdrawal(data.getAvailableForWithdrawal());
            bean.setGoldShortage(data.getGoldShortage());
            bean.setWithdrawalProgress(data.getWithdrawalProgress());
            // For a doubled reward, the amounts from the previous report are added on. For
            // example, 100 gold first and 100 from the double show as 200.
            if (!mIsSingleReward) {
                bean.setGoldNum(mLastGoldNum + data.getGoldNum());
                bean.setRedPacketNum(mLastRedPacketNum + data.getRedPacketNum());
                bean.setPiggyNum(mLastPiggyNum + data.getPiggyNum());
                bean.setRedPacketValue(mLastRedPacketValue + data.getRedPacketValue());
            } else {
                bean.setGoldNum(data.getGoldNum());
                bean.setRedPacketNum(data.getRedPacketNum());
                bean.setPiggyNum(data.getPiggyNum());
                bean.setRedPacketValue(data.getRedPacketValue());
            }
            // These keep this report's amounts so that a following double-reward report can add to
            // them.
            mLastRedPacketValue = data.getRedPacketValue();
            mLastGoldNum = data.getGoldNum();
            mLastRedPacketNum = data.getRedPacketNum();
            mLastPiggyNum = data.getPiggyNum();
            // The reward dialog only opens during guide step 3. The coin_change log below is
            // posted for every non-lottery report.
            if (newGuideFlow == 3) {
                LogBean reward_show = new LogBean("reward_show");
                reward_show.setReferer(((String) SpUtils.get("appInstallTime", "")).equals
                        (DateUtils.getCurrentDate
                                ()) ?
                        "当天" : "非当天");
                reward_show.setScene("新手引导看广告奖励弹窗");
                EventBus.getDefault().post(reward_show);
                RewardDialogManager.getInstance().showRewardDialog(getActivity(), bean, mIsSingleReward, () -> {
                    // Claiming without doubling restores single mode for the next report.
                    mIsSingleReward = true;
                    LogBean reward_get_click = new LogBean("reward_get_click");
                    reward_get_click.setReferer(((String) SpUtils.get("appInstallTime", "")).equals
                            (DateUtils.getCurrentDate
                                    ()) ?
                            "当天" : "非当天");
                    reward_get_click.setScene("新手引导看广告奖励弹窗");
                    reward_get_click.setResult("领取奖励");
                    EventBus.getDefault().post(reward_get_click);

                }, () -> {
                    LogBean reward_get_click = new LogBean("reward_get_click");
                    reward_get_click.setReferer(((String) SpUtils.get("appInstallTime", "")).equals
                            (DateUtils.getCurrentDate
                                    ()) ?
                            "当天" : "非当天");
                    reward_get_click.setScene("新手引导看广告奖励弹窗");
                    reward_get_click.setResult("看广告翻倍");
                    EventBus.getDefault().post(reward_get_click);
                    adRewarded = false;
                    // Switching to double mode makes the next ReportActionSuccess add the stored
                    // amounts.
                    mIsSingleReward = false;
                    String featureStr = SpUtils.get("FeatureBean", "");
                    int ad_double = 0;
                    FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureStr, FeatureListBean.class);
                    // Any failure reading the ad config, including no stored feature bean, leaves
                    // ad_double at 0.
                    try {
                        FeatureListBean.AdConfig.Data config = JsonUtils.getGson().fromJson
                                (featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data
                                        .class);
                        if (config != null) {
                            ad_double = config.getAd_double();
                        }
                    } catch (Exception e) {
                    }
                    AdManager.getInstance().requestAd(getActivity(), "首页", "HomePage", "PLACEMENT_ID_HOME_PAGE", "",
                            ad_double,
                            new WithdrawReportListener(this, data));
                }, new RewardDialogManager.OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The guide only finishes here when the user claimed directly. A pending
                        // double reward keeps the page.
                        if (mIsSingleReward) {
                            EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                            EventBus.getDefault().post(new GuideFinishEvent(false));
                        }
                    }
                });
            }
            UserInfoBean userInfo = SpUtils.getUserInfo();
            LogBean redPack = new LogBean("coin_change");
            redPack.setScene("引导弹窗-激励视频");
            redPack.setBrowser(userInfo.getRedPackTotal());
            redPack.setResult(userInfo.getGoldCoinTotal());
            // Launch_params and browser_version record the gold and red packet totals after this
            // reward is added.
            redPack.setLaunch_params(String.valueOf(Integer.parseInt(userInfo.getGoldCoinTotal()) + data.getGoldNum()));
            redPack.setBrowser_version(String.valueOf(Integer.parseInt(userInfo.getRedPackTotal()) + data.getRedPacketNum()));
            EventBus.getDefault().post(redPack);
            EventBus.getDefault().post(new RefreshUserInfoBean());
        }
    }

    @Override
    public void WithdrawFailure(String msg, String code) {
        // Every task dialog is closed before the failure is reported, so none stays open over the
        // error.
        if (superRedDialog != null && superRedDialog.isShowing()) {
            superRedDialog.dismiss();
        }
        if (difficultyDialog != null && difficultyDialog.isShowing()) {
            difficultyDialog.dismiss();
        }
        if (withdrawTaskDialog != null && withdrawTaskDialog.isShowing()) {
            withdrawTaskDialog.dismiss();
        }
        // Code 20031 gets its own dialog and posts no withdrawal_fail log.
        if (!TextUtils.isEmpty(code) && code.equals("20031")) {
            showWithdrawFailDialog(msg);
        } else {
            LogBean withdrawal_fail = new LogBean("withdrawal_fail");
            withdrawal_fail.setReferer(mIsRedPacket ? "红包" : "金币");
            withdrawal_fail.setPay_amount(NumberUtils.formatAmount(withdrawResult));
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                withdrawal_fail.setScene("当天");
            } else {
                withdrawal_fail.setScene("非当天");
            }
            withdrawal_fail.setElement_name(msg);
            EventBus.getDefault().post(withdrawal_fail);
            // The toast is skipped when the activity is gone or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ToastUtils.showToast(msg);
            }
        }
    }

    @Override
    public void WithdrawSuccess(WithdrawSuccessBean data) {
        // This date-keyed counter is the one RefreshUserInfo reads when deciding shouldShowSuper.
        int withdrawSuccessTimes = SpUtils.get(DateUtils.getCurrentDate() + "withdrawSuccessTimesToday", 0) + 1;
        SpUtils.put(DateUtils.getCurrentDate() + "withdrawSuccessTimesToday", withdrawSuccessTimes);
        if (mUploadFile != null && mUploadFile.isFile()) {
            mUploadFile.delete();
            mUploadFile = null;
        }
        if (superRedDialog != null && superRedDialog.isShowing()) {
            superRedDialog.dismiss();
            // missionTimes only grows when the matching task dialog was still showing at success.
            int missionTimes = SpUtils.get("missionTimes", 0) + 1;
            SpUtils.put("missionTimes", missionTimes);
            LogBean mission_accomplished = new LogBean("Mission_accomplished");
            mission_accomplished.setPage_title("提现场景");
            mission_accomplished.setResult("注册体验");
            mission_accomplished.setScene(String.valueOf(missionTimes));
            mission_accomplished.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            EventBus.getDefault().post(mission_accomplished);
        }
        mTaskProgress = 0;
        mTaskCount = 0;
        if (difficultyDialog != null && difficultyDialog.isShowing()) {
            difficultyDialog.dismiss();
            int missionTimes = SpUtils.get("missionTimes", 0) + 1;
            SpUtils.put("missionTimes", missionTimes);
            LogBean mission_accomplished = new LogBean("Mission_accomplished");
            mission_accomplished.setPage_title("提现场景");
            mission_accomplished.setResult("激励广告");
            mission_accomplished.setScene(String.valueOf(missionTimes));
            mission_accomplished.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            EventBus.getDefault().post(mission_accomplished);
        }
        // The ten-task data is cleared and fetched again so it reflects the completed withdrawal.
        tenBean = null;
        mWithdrawSucceeded = true;
        presenter.GetTenData(ApiConfig.BASE_URL + "/iap/app/iaa/tenActiveTask", RequestParams.getCommonParams());
        LogBean withdrawal_success = new LogBean("withdrawal_success");
        withdrawal_success.setAd_position(RequestParams.getAdPosition());
        withdrawal_success.setReferer(mIsRedPacket ? "红包" : "金币");
        withdrawal_success.setResult(String.valueOf(data.getRedemptionAmount()));
        withdrawal_success.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
        withdrawal_success.setPage_type(data.getStatus() == 0 ? "免审核" : "待审核");
        withdrawal_success.setUtm_term(data.getAuditReason());
        withdrawal_success.setElement_name("提现档位");
        int withdrawSuccessTimesForToday = SpUtils.get(DateUtils.getCurrentDate() + "withdrawSuccessTimes", 0);
        // This lifetime counter is the one startWithdraw reads to schedule the super red dialog.
        int withdrawSuccessTimes2 = SpUtils.get("withdrawSuccessTimes", 0);
        withdrawal_success.setAd_style(String.valueOf(withdrawSuccessTimesForToday + 1));
        withdrawal_success.setAd_count(withdrawSuccessTimes2 + 1);
        SpUtils.put(DateUtils.getCurrentDate() + "withdrawSuccessTimes", withdrawSuccessTimesForToday + 1);
        SpUtils.put("withdrawSuccessTimes", withdrawSuccessTimes2 + 1);
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            withdrawal_success.setScene("当天");
        } else {
            withdrawal_success.setScene("非当天");
        }
        EventBus.getDefault().post(withdrawal_success);
        showWithdrawSuccessDialog(withdrawResult);
    }

    @Override
    public void WithdrawTenSuccess() {
        if (tenDialog != null && tenDialog.isShowing()) {
            tenDialog.dismiss();
        }
        // The condition dialog is shown before the ten-task data is requested again.
        showWithdrawConditionDialog("10", 0);
        presenter.GetTenData(ApiConfig.BASE_URL + "/iap/app/iaa/tenActiveTask", RequestParams.getCommonParams());
    }

    public boolean isAppInstalled(String packageName) {
        final PackageManager packageManager = getActivity().getPackageManager();
        // 获取所有已安装程序的包信息
        List<ApplicationInfo> installedPackages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        // An empty packageName never matches here. The check then falls back to the usage stats
        // map, keyed by package name.
        for (ApplicationInfo pi : installedPackages) {
            if (!TextUtils.isEmpty(packageName) && packageName.equals(pi.packageName))
                return true;
        }
        return usageStatsMap.get(packageName) == null ? false : true;
    }

    public boolean shouldRequestPermission() {
        // The default of 0 lets the first request pass. This method does not store a new time
        // itself.
        long lastPermissionTime = (long) SpUtils.get("lastPermissionTime", 0L);
        // 距上次申请权限未超过间隔秒数时不再提示
        if (System.currentTimeMillis() - lastPermissionTime > mPermissionIntervalSeconds * 1000L
                && !EasyPermissions.hasPermissions(mContext, fineLocationPermission)
                && !EasyPermissions.hasPermissions(mContext, coarseLocationPermission)) {
            // It returns false when the dialog was shown, and that only happens if both fine and
            // coarse location are missing. With an interval of 60 the gap must exceed 60000 ms.
            showLocationPermissionDialog();
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideGuidUi(HideGuideUiEvent finishUndoubledEvent) {
        // The event is ignored unless this page is visible to the user.
        if (getUserVisibleHint()) {
            mIvGuideDialog.setVisibility(View.GONE);
            mIvGuideDir.setVisibility(View.GONE);
            mClGuideInside.setVisibility(View.GONE);
            mClGuideOutside.setVisibility(View.GONE);
            LogBean guide_click = new LogBean("guide_click");
            guide_click.setScene("提现页引导弹窗");
            guide_click.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            EventBus.getDefault().post(guide_click);
            // Steps 1 and 3 continue the guide at step 3. Any other step ends the guide and marks
            // it as shown.
            if (newGuideFlow == 1 || newGuideFlow == 3) {
                showGuideTipsDialog();
                EventBus.getDefault().post(new ShowGuideUiEvent(3));
            } else {
                EventBus.getDefault().post(new HideAllGuideUiEvent());
                SpUtils.put("has_show_guide", true);
            }
        }
    }

    public void startWithdraw() {
        // A redemption count of 0 means this tier is used up for today, so nothing is requested.
        if (((WithdrawBean.GoldRedemption) coinsAdapter.getData().get(coinsIndex)).getRedemptionNum() == 0) {
            ToastUtils.showToast("该档位今日已达上限，请选择其他档位");
            return;
        }
        hasUsageStatsPermission();
        int withdrawSuccessTimes = SpUtils.get("withdrawSuccessTimes", 0) + 1;
        int superRedTimesForToday = SpUtils.get(DateUtils.getCurrentDate() + "superRedTimes", 0);
        int remainder = 0;

        // The zero check keeps the modulo from dividing by zero. When the interval is 0, remainder
        // stays 0, so once firstShowSuper is set every attempt meets the second condition.
        if (superRedInterval != 0) {
            // withdrawSuccessTimes already counts the attempt in progress. With
            // superRedFirstTimes 2 and superRedInterval 3, attempts 5, 8, 11 give remainder 0,
            // and attempts below 5 give -1 so they never match.
            int offset = withdrawSuccessTimes - superRedInterval - superRedFirstTimes;
            if (offset < 0) {
                remainder = -1;
            } else {
                remainder = offset % superRedInterval;
            }
        }
        // The super red dialog shows on exactly the superRedFirstTimes-th withdrawal, or on
        // interval hits after firstShowSuper is set. Past the daily limit the withdrawal goes
        // straight to redeem().
        if (superRedEnabled && ((withdrawSuccessTimes == superRedFirstTimes) || (SpUtils.get("firstShowSuper", false) && remainder == 0))) {
            if (superRedTimesForToday < superRedDailyLimit) {
                showSuperRedDialog();
            } else {
                redeem();
            }
        } else {
            redeem();
        }
    }

    public void showWithdrawAd() {
        // When the flag is false, one ad is skipped and the flag is reset, so the next withdrawal
        // shows the ad again.
        if (mShowWithdrawAd) {
            if (isAdded() && getActivity() != null && !getActivity().isDestroyed()) {
                AdManager.getInstance().loadRewardVideo(getActivity(), "提现页面", "AccountPage",
                        "PLACEMENT_ID_ACCOUNT_PAGE",
                        "提现-发起提现", new AdManager.AdCallback() {
                            @Override
                            public void onFailed() {
                                ToastUtils.showToast("广告点太快咯，请过一会再试");
                            }

                            @Override
                            public void onClose(String errorCode, String errorMessage) {
                                startWithdraw();
                            }

                            @Override
                            public void onReward() {
                                adRewarded = true;
                            }
                        }, false, false);
            }
        } else {
            mShowWithdrawAd = true;
            startWithdraw();
        }
    }

    /**
     * Reloads the redemption info after every login, whether or not the tab is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.getCommonParams());
    }

    /**
     * isCoinsReady is false from here until onStop sets it true. The rest of this method only runs
     * while the tab is the visible one (animateCoins).
     */
    @Override
    public void onResume() {
        super.onResume();
        isCoinsReady = false;
        if (animateCoins) {
            lastClickTime = System.currentTimeMillis();
            // A page_view is skipped when returning from welfarePage. Otherwise the page is logged
            // and recorded as the last page, so the next page reports it as its referer.
            if (!MvpApplication.getInstance().getLastPageId().equals("welfarePage")) {
                if (SpUtils.get("has_show_guide", false)) {
                    LogBean logBean = new LogBean("page_view");
                    logBean.setPage_id("AccountPage");
                    logBean.setPage_title("提现页面");
                    logBean.setReferer(MvpApplication.getInstance().getLastPageTitle());
                    logBean.setResult(MvpApplication.getInstance().getLastPageId());
                    // The scene records whether the app install date equals today.
                    logBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");

                    EventBus.getDefault().post(logBean);
                }
                MvpApplication.getInstance().setLastPageId("AccountPage");
                MvpApplication.getInstance().setLastPageTitle("提现页面");
            }
            // Only one of these two dialog flows is handled per resume, and the super red dialog
            // takes precedence.
            if (superRedDialog != null && superRedDialog.isShowing()) {
                // When the remaining time is negative, today's counter is incremented before
                // redeeming. For example, a stored date+"superRedTimes" of 2 becomes 3. The key
                // includes the date, so the count restarts each day.
                if (getRemainingUsageTime() < 0) {
                    SpUtils.put("firstShowSuper", true);
                    int j = (int) SpUtils.get(DateUtils.getCurrentDate() + "superRedTimes", 0);
                    j++;
                    SpUtils.put(DateUtils.getCurrentDate() + "superRedTimes", j);
                    redeem();
                } else {
                    refreshDownloadStatus();
                }
            } else if (cashProcessDialog != null && cashProcessDialog.isShowing()) {
               // Nothing happens until hasUsageStatsPermission() returns true, so the dialog stays
               // open across resumes until then. The super red dialog only continues if one was
               // already created.
               if(hasUsageStatsPermission()){
                    LogBean logBean = new LogBean("SystemProcess_success");
                    logBean.setScene("提现场景");
                    logBean.setReferer(((String) SpUtils.get("appInstallTime","")).equals(DateUtils.getCurrentDate()) ? "当天":"非当天");
                    EventBus.getDefault().post(logBean);
                    cashProcessDialog.dismiss();
                    if(superRedDialog!=null){
                        showSuperRedDialog();
                    }
                }
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        isCoinsReady = true;
    }

    @Override
    public void initPresenter() {
        presenter = new WithdrawPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCashData(RefreshCashDataEvent event) {
        presenter.GetDrawCashData(ApiConfig.BASE_URL + "/iap/app/iaa/cash-lottery/detail", RequestParams.getCommonParams());
    }

    /**
     * adWatched is cleared only when both flags are set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshProcess(RefreshProcessSuccessEvent event) {
        if (adWatched && actionReported) {
            adWatched = false;
        }

    }

    /**
     * The data refresh and the condition dialog dismissal only happen while the tab is visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportSuccessEvent(ReportSuccessEvent event) {
        if (animateCoins) {
            presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.getCommonParams());
            if (conditionDialog != null && conditionDialog.isShowing()) {
                conditionDialog.dismiss();
            }
        }
    }

    /**
     * The permission dialog is closed first. The withdraw button click is then replayed so the
     * withdraw flow runs again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestPermissions(RequestLocationPermissionsEvent event) {
        if (locationPermissionDialog != null && locationPermissionDialog.isShowing()) {
            locationPermissionDialog.dismiss();
        }
        mIvCoinsWithdraw.performClick();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onResume and reportSuccessEvent check this flag to know whether the tab is visible.
        animateCoins = isVisibleToUser;
        if (isVisibleToUser) {
            // Page events are only logged when the coins tab is the selected one.
            if (coinsTabSelected) {
                lastClickTime = System.currentTimeMillis();
                if (SpUtils.get("has_show_guide", false)) {
                    LogBean logBean = new LogBean("page_view");
                    logBean.setPage_id("AccountPage");
                    logBean.setPage_title("提现页面");
                    logBean.setReferer(MvpApplication.getInstance().getLastPageTitle());
                    logBean.setResult(MvpApplication.getInstance().getLastPageId());
                    logBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");

                    EventBus.getDefault().post(logBean);
                    // The calendar event is added at most once per day, and never after
                    // "addCalendar" is set. The day's key is written before addCalendarEvent runs,
                    // so it is not retried that day even if the add fails.
                    if (calendarShow && !SpUtils.get("addCalendar", false) && !(boolean) SpUtils.get(DateUtils.getCurrentDate()+"addCalendar",false)) {
                        SpUtils.put(DateUtils.getCurrentDate()+"addCalendar", true);
                        addCalendarEvent();
                    }
                }
                MvpApplication.getInstance().setLastPageId("AccountPage");
                MvpApplication.getInstance().setLastPageTitle("提现页面");
            }
            mTvNickName.setText(SpUtils.getUserInfo().getWxNikeName());
            if (!TextUtils.isEmpty(SpUtils.getUserInfo().getWxAvatarImg())) {
                ImageLoader.load(mContext, SpUtils.getUserInfo().getWxAvatarImg(), mIvHead);
            } else {
                Glide.with(mContext).asBitmap().load(R.mipmap.withdraw_tips_logo).into(mIvHead);
            }

            // The float icons are set up once per fragment, and only after the guide has been
            // shown. The flag is set before parsing, so a malformed config leaves the icons hidden
            // and is not parsed again.
            if (SpUtils.get("has_show_guide", false) && !iconsInitialized) {
                iconsInitialized = true;
                String FeatureBean = (String) SpUtils.get("FeatureBean", "");
                FeatureListBean bean = JsonUtils.getGson().fromJson(FeatureBean, FeatureListBean.class);
                try {
                    iconConfigs = JsonUtils.getGson().fromJson(bean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class).getIconConfig();
                } catch (Exception e) {
                }
                if (!ListUtils.isEmpty(iconConfigs)) {
                    // Config number 1–5 selects the float view, and any other number is ignored.
                    // Only a view that is still INVISIBLE gets filled, so the first config for a
                    // given number wins and later duplicates are skipped.
                    for (int i = 0; i < iconConfigs.size(); i++) {
                        if (iconConfigs.get(i).getNumber() == 1) {
                            if (mIvFloat1.getVisibility() == View.INVISIBLE) {
                                mIvFloat1.setVisibility(View.VISIBLE);
                                Glide.with(mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat1);
                                // The index is copied into a final local so the listener can use
                                // it. The listener reads iconConfigs at click time, not when it is
                                // registered.
                                int n = i;
                                mIvFloat1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switchPage(iconConfigs.get(n).getPagTag());
                                    }
                                });
                            }
                        } else if (iconConfigs.get(i).getNumber() == 2) {
                            if (mIvFloat2.getVisibility() == View.INVISIBLE) {
                                mIvFloat2.setVisibility(View.VISIBLE);
                                Glide.with(mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat2);
                                int n = i;
                                mIvFloat2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switchPage(iconConfigs.get(n).getPagTag());
                                    }
                                });
                            }
                        } else if (iconConfigs.get(i).getNumber() == 3) {
                            if (mIvFloat3.getVisibility() == View.INVISIBLE) {
                                mIvFloat3.setVisibility(View.VISIBLE);
                                Glide.with(mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat3);
                                int n = i;
                                mIvFloat3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switchPage(iconConfigs.get(n).getPagTag());
                                    }
                                });
                            }
                        } else if (iconConfigs.get(i).getNumber() == 4) {
                            if (mIvFloat4.getVisibility() == View.INVISIBLE) {
                                mIvFloat4.setVisibility(View.VISIBLE);
                                Glide.with(mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat4);
                                int n = i;
                                mIvFloat4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switchPage(iconConfigs.get(n).getPagTag());
                                    }
                                });
                            }
                        } else if (iconConfigs.get(i).getNumber() == 5) {
                            if (mIvFloat5.getVisibility() == View.INVISIBLE) {
                                mIvFloat5.setVisibility(View.VISIBLE);
                                Glide.with(mContext).asBitmap().load(iconConfigs.get(i).getIconLink()).into(mIvFloat5);
                                int n = i;
                                mIvFloat5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        switchPage(iconConfigs.get(n).getPagTag());
                                    }
                                });
                            }
                        }
                    }
                    // View.OnScrollChangeListener needs API 23, so below that the float animation
                    // is not driven by scrolling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mNlRoot.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                // The first scroll plays the animation immediately. Later scrolls
                                // only restart it after the pause.
                                if (firstScroll) {
                                    firstScroll = false;
                                    playFloatIconAnimation();
                                }
                                // Restart the float animation once scrolling has paused for 300 ms
                                WithdrawFragment.getRefreshHandler(WithdrawFragment.this).removeCallbacksAndMessages(null);
                                WithdrawFragment.getRefreshHandler(WithdrawFragment.this).sendEmptyMessageDelayed(1, 300);


                            }
                        });

                    }
                }
            }
            // One-time load of the launch, rule, activities and ad configs into fields. Any field
            // whose config is missing keeps its default.
            if (!configLoaded) {
                configLoaded = true;
                String FeatureBean = (String) SpUtils.get("FeatureBean", "");
                // This local list of rule strings shadows the cashRules field. That is why the
                // field is written through this.cashRules below.
                List<String> cashRules = new ArrayList<>();
                FeatureListBean bean = JsonUtils.getGson().fromJson(FeatureBean, FeatureListBean.class);
                FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson().fromJson(bean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
                try {
                    FeatureListBean.CashPage.Data data1 = JsonUtils.getGson().fromJson(bean.getRuleConfig().getValue(), FeatureListBean.CashPage.Data.class);
                    cashRules = data1.getCashRule();
                    redPacketRules = data1.getRedPacketRule();
                } catch (Exception e) {

                }
                cashTaskPop = data.getCashTaskPop();
                superRedEnabled = data.isSuperRedSwitch();
                superRedFirstTimes = data.getAccumulatedFirstTimes();
                // A missing, zero or negative config value falls back to 4.
                if (superRedFirstTimes <= 0) {
                    superRedFirstTimes = 4;
                }
                superRedInterval = data.getAccumulatedIntervalTimes();
                superRedDailyLimit = data.getAccumulatedLimit();
                skipTimes = data.getSkipTimes();
                difficultiesTimes = data.getDifficultiesTimes();
                secondsCount = data.getSecondsCount();
                cashTips = data.getWhiteList();
                amount = data.getPaymentAmount();
                cashTip = data.getCashTip();
                piggyAdTimesRequired = data.getDepositAdNumber();
                withdrawAdLimit = data.getCashAdLimit();
                cashAdLimitJump = data.getCashAdLimitJump();
                newGuideFlow = data.getNewGuideFlow();
                cashSuccess = data.isCashSuccess();
                cashSuccessTime = data.getCashSuccessTime();
                largeExposedSwitch = data.isLargeexposedSwitch();
                pushSwitch = data.isPushSwitch();
                pushTime = data.getPushTime();
                videoUrl = data.getPermissionVideoUrl();
                permissionTopImageUrl = data.getPermissionGif();
                withdrawConfig = data.getWithdrawConfig();
                autoClaimSeconds = data.getSkipTime();
                skipTimeSwitch = data.isSkipTimeSwitch();
                skipOffSwitch = data.isSkipOffSwitch();
                showTaskRuleOnClose = data.isSuperRedTaskSwitch();
                taskRule = data.getTaskRule();
                superRedConfig = data.getWithdrawalRedConfig();
                gotItSwitch = data.isGotItSwitch();
                closeAdProbability = data.getWithdrawVideoProbability();
                assistTxValues = data.isAssistTxvalues();
                jumpVideoSwitch = data.getJumpVideoSwitch();
                // Without a redemption task, needRedemptionNum stays 0.
                if (data.getRedemptionTask() != null) {
                    needRedemptionNum = data.getRedemptionTask().getNeedRedemptionNum();
                }
                // Each rule string is followed by a newline. For example, ["a", "b"] becomes
                // "a\nb\n". With no rules, the view keeps its previous text.
                StringBuilder builder = new StringBuilder();
                if (!ListUtils.isEmpty(cashRules)) {
                    for (String s : cashRules) {
                        builder.append(s);
                        builder.append("\n");
                    }
                    mTvRuleContent.setText(builder.toString());
                }
                try {
                    this.cashRules = data.getCashRule();
                    if (this.cashRules != null) {
                        // cashRuleJson stays "" when the launch config has no cash rules.
                        cashRuleJson = JsonUtils.toJson(this.cashRules);
                    }
                } catch (Exception e) {
                }
                try {
                    // If the activities config is absent or malformed, adRetryCount stays 0.
                    adRetryCount = JsonUtils.getGson().fromJson(bean.getActivitiesConfig().getValue(), FeatureListBean.ActivitiesConfig.Data.class).getCashsucceTip();
                } catch (Exception e) {
                }
                try {
                    // If the ad config is absent or malformed, returnVideoConfig stays null.
                    returnVideoConfig = JsonUtils.getGson().fromJson(bean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class).getReturnVideoConfig();
                } catch (Exception e) {
                }
            }

            // These requests are sent every time the tab becomes visible, not only the first time.
            presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.getCommonParams());
            presenter.GetRecordData(ApiConfig.BASE_URL + "/iap/app/iaa/redemptionRecordRoll", RequestParams.getCommonParams());
            presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2", RequestParams.getWithdrawTaskParams("launchConfig"));
            presenter.GetTenData(ApiConfig.BASE_URL + "/iap/app/iaa/tenActiveTask", RequestParams.getCommonParams());

            // The header shows cached values from stored user info until the requests above
            // return.
            if (SpUtils.getUserInfo() != null) {
                mTvCoinsTotal.setText(SpUtils.getUserInfo().getGoldCoinTotal());
                mTvCoinsValue.setText(SpUtils.getUserInfo().getGoldCoinTotalValue());
                mTvRedPacket.setText(SpUtils.getUserInfo().getRedPackTotalValue());
            }
        } else {
            // A page_out is logged only when the coins tab was selected. The page is recorded as
            // the last page so the next page reports it as its referer.
            if (coinsTabSelected) {

                lastClickTime = System.currentTimeMillis();
                LogBean logBean = new LogBean("page_out");
                logBean.setPage_id("AccountPage");
                logBean.setPage_title("提现页面");
                logBean.setReferer(MvpApplication.getInstance().getLastPageTitle());
                logBean.setResult(MvpApplication.getInstance().getLastPageId());
                logBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);
                MvpApplication.getInstance().setLastPageId("AccountPage");
                MvpApplication.getInstance().setLastPageTitle("提现页面");
            }
        }

    }

    /**
     * Only step 2 of the guide is handled here; events for other steps are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuidUi(ShowGuideUiEvent showGuideUiEvent){
        if (showGuideUiEvent.getStep() == 2){
            MvpApplication.getInstance().setCurrentDialog("提现页引导弹窗");
            mIvGuideDialog.setVisibility(View.VISIBLE);
            mIvGuideDir.setVisibility(View.VISIBLE);
            mClGuideInside.setVisibility(View.VISIBLE);
            mClGuideOutside.setVisibility(View.VISIBLE);
            LogBean logBean = new LogBean("guide_pop");
            logBean.setScene("提现页引导弹窗");
            // The referer is the same-day marker only when the stored install date string equals
            // today's; an empty stored value never matches.
            logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天":"非当天");
            EventBus.getDefault().post(logBean);
            mClGuideOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    LogBean logBean = new LogBean("guide_click");
                    logBean.setScene("提现页引导弹窗");
                    logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天":"非当天");
                    EventBus.getDefault().post(logBean);
                    // Steps 1 and 3 go on to step 3 with the guide tips dialog. Any other step ends
                    // the guide and saves the flag that records it as shown.
                    if (newGuideFlow == 1 || newGuideFlow == 3){
                        showGuideTipsDialog();
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    }else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide" ,true);
                    }
                }
            });

            // Tapping inside has the same effect as tapping outside.
            mClGuideInside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    LogBean logBean = new LogBean("guide_click");
                    logBean.setScene("提现页引导弹窗");
                    logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天":"非当天");
                    EventBus.getDefault().post(logBean);
                    if (newGuideFlow == 1 || newGuideFlow == 3){
                        showGuideTipsDialog();
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    }else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide" ,true);
                    }
                }
            });
        }
    }

    /**
     * Only one dialog is parked at a time. The branches run in a fixed priority order, so if
     * several dialogs are showing, only the first one found is dismissed and remembered. The rest
     * stay on screen under the splash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSplashEvent(ShowSplashEvent showSplashEvent) {
        // 开屏结束后恢复之前隐藏的弹窗
        if (!showSplashEvent.isShow()) {
            if (hiddenDialog != null) {
                hiddenDialog.show();
                // This is a reference comparison. The download status is refreshed only when the
                // dialog being restored is the same instance as superRedDialog.
                if (hiddenDialog == superRedDialog) {
                    refreshDownloadStatus();
                }
            }
            // Cleared after restoring, so a later end-of-splash event cannot show the same dialog
            // a second time.
            hiddenDialog = null;
            return;
        }

        // 隐藏当前显示的弹窗并记录下来
        if (bindingDialog != null && bindingDialog.isShowing()) {
            bindingDialog.dismiss();
            hiddenDialog = bindingDialog;
        } else if (conditionDialog != null && conditionDialog.isShowing()) {
            conditionDialog.dismiss();
            hiddenDialog = conditionDialog;
        } else if (expiredSdkDialog != null && expiredSdkDialog.isShowing()) {
            expiredSdkDialog.dismiss();
            hiddenDialog = expiredSdkDialog;
        } else if (expiredWechatDialog != null && expiredWechatDialog.isShowing()) {
            expiredWechatDialog.dismiss();
            hiddenDialog = expiredWechatDialog;
        } else if (appNotInstalledDialog != null && appNotInstalledDialog.isShowing()) {
            appNotInstalledDialog.dismiss();
            hiddenDialog = appNotInstalledDialog;
        } else if (tenDialog != null && tenDialog.isShowing()) {
            tenDialog.dismiss();
            hiddenDialog = tenDialog;
        } else if (coinsDialog != null && coinsDialog.isShowing()) {
            coinsDialog.dismiss();
            hiddenDialog = coinsDialog;
        } else if (superRedDialog != null && superRedDialog.isShowing()) {
            superRedDialog.dismiss();
            hiddenDialog = superRedDialog;
        } else if (watchCountDialog != null && watchCountDialog.isShowing()) {
            watchCountDialog.dismiss();
            hiddenDialog = watchCountDialog;
        } else if (cashProcessDialog != null && cashProcessDialog.isShowing()) {
            cashProcessDialog.dismiss();
            hiddenDialog = cashProcessDialog;
        } else if (drawCashDialog != null && drawCashDialog.isShowing()) {
            drawCashDialog.dismiss();
            hiddenDialog = drawCashDialog;
        } else {
            hiddenDialog = null;
        }
    }

    @Override
    public void loadData() {
        // EventBus rejects registering the same subscriber twice, so this method must not run
        // again while the fragment is still registered.
        EventBus.getDefault().register(this);

        String FeatureBean = (String) SpUtils.get("FeatureBean", "");
        if (!TextUtils.isEmpty(FeatureBean)) {
            FeatureListBean featureListBean = JsonUtils.getGson().fromJson(FeatureBean, FeatureListBean.class);
            // Each config section is parsed in its own try block. A malformed section only leaves
            // its own fields at their previous values and does not stop the others from loading.
            try {
                commonFullAd = JsonUtils.getGson()
                        .fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class)
                        .getRebate();
            } catch (Exception e) {
            }
            // Fields are assigned one by one. If a getter throws partway through, the fields set
            // before it keep their new values and the rest keep their old ones.
            try {
                FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson()
                        .fromJson(featureListBean.getLaunchConfig().getValue(),
                                FeatureListBean.LaunchConfig.Data.class);
                countdownSeconds = data.getGuideTime();
                cashCoinNumber = data.getCashCoinNumber();
                cashRedNumber = data.getCashRedNumber();
                cashCoinJump = data.getCashCoinJump();
                cashRedJump = data.getCashRedJump();
                mPermissionIntervalSeconds = data.getPositionRequestTime();
            } catch (Exception e) {
            }
            // The same launch config is parsed a second time here. A failure reading the calendar
            // flag then cannot undo the values set above.
            try {
                calendarShow = JsonUtils.getGson().fromJson(featureListBean.getLaunchConfig().getValue(),
                        FeatureListBean.LaunchConfig.Data.class).isCalendarShow();
            } catch (Exception e) {
            }
        }


        // Withdraw info is requested only for a logged-in user, while the draw details below are
        // requested for everyone.
        if (SpUtils.getUserInfo() != null) {
            presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo",
                    RequestParams.getCommonParams());
        }
        presenter.GetDrawCashData(ApiConfig.BASE_URL + "/iap/app/iaa/cash-lottery/detail", RequestParams.getCommonParams());//发送获取抽奖详情请求

        // Both collections are recreated on every load, so results from an earlier load are
        // dropped before the scan.
        usageStatsMap = new HashMap<>();
        apkFiles = new ArrayList<>();
        // The scan is skipped when the fragment is not attached. In that case both collections
        // stay empty but non-null.
        if (getActivity() != null) {
            collectRecentApks(getActivity().getExternalFilesDir(null));
            collectRecentApks(getActivity().getExternalCacheDir());
        }
    }

    @Override
    public void initView() {
        coinsTabSelected = true;
        dataLoaded = false;

        // Both grids start with null data and three columns. Withdraw taps return early while the
        // data is empty.
        coinsAdapter = new WithdrawFragmentCoinsAdapter(R.layout.item_withdraw_fragment_coins, null);
        mRvCoins.setAdapter(coinsAdapter);
        mRvCoins.setLayoutManager(new GridLayoutManager(mContext, 3));
        coinsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Marks only the tapped position as selected, so the grid shows a single choice.
                for (int i1 = 0; i1 < coinsAdapter.getData().size(); i1++) {
                    coinsAdapter.getData().get(i1).setSelect(i1 == i);
                }
                coinsIndex = i;
                updateCoinsCondition(i);
                coinsAdapter.notifyDataSetChanged();
            }
        });

        mIvCoinsWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Daily counters use keys prefixed with today's date, so each new day starts again
                // from 0.
                int todayCount = SpUtils.get(DateUtils.getCurrentDate() + "coinsAdTimes", 0);
                // A limit of 0 or less turns off the per-coin cap. This cap is checked before the
                // shared withdrawAdTimes cap, so its jump target takes priority.
                if (cashCoinNumber > 0 && todayCount >= cashCoinNumber) {
                    // 超过配置次数 跳转
                    navigateMainPage(cashCoinJump);
                    return;
                }
                int withdrawAdTimes = SpUtils.get(DateUtils.getCurrentDate() + "withdrawAdTimes", 0);
                // The shared cap counts both coin ads and red-packet ads.
                if (withdrawAdLimit > 0 && withdrawAdTimes >= withdrawAdLimit) {
                    navigateMainPage(cashAdLimitJump);
                    return;
                }
                int coins = 0;
                String featureBean = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureBean, FeatureListBean.class);
                FeatureListBean.AdConfig.Data data = null;
                // Failures while reading the ad config value are swallowed, and coins stays 0 for
                // the request.
                try {
                    data = JsonUtils.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    if (data != null) {
                        coins = data.getAd_receiveCoin();
                    }
                } catch (Exception e) {
                }

                // Reset before every request, so a reward from an earlier ad cannot count for this
                // one.
                adRewarded = false;
                AdManager.getInstance().requestAd(getActivity(), "提现页面", "AccountPage", "YOUR_COINS_AD_PLACEMENT_ID", "直接领元宝", coins, new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String method, String slotId) {
                        // 仅在获得奖励后计入今日次数
                        if (adRewarded) {
                            int withdrawAdTimes2 = SpUtils.get(DateUtils.getCurrentDate() + "withdrawAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getCurrentDate() + "withdrawAdTimes", withdrawAdTimes2);
                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", method, slotId, "立即领元宝", assistTxValues));
                            int todayCoins = SpUtils.get(DateUtils.getCurrentDate() + "coinsAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getCurrentDate() + "coinsAdTimes", todayCoins);
                        } else {
                            ToastUtils.showToast("完整观看完广告后才能获得奖励");
                        }

                    }

                    @Override
                    public void onReward() {
                        WithdrawFragment.this.adRewarded = true;
                    }
                });
            }
        });

        mIvCoinsWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the guide overlay is visible, a tap only dismisses it and moves the guide
                // on. No withdrawal starts.
                if (mIvGuideDialog.getVisibility() == View.VISIBLE) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    // Steps 1 and 3 lead to guide step 3 with the guide tips dialog. Any other
                    // step ends the guide and stores has_show_guide so it stays finished.
                    if (newGuideFlow == 1 || newGuideFlow == 3) {
                        showGuideTipsDialog();
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    } else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", true);
                    }
                    return;
                }


                // The click is logged before any check, so taps that abort later are logged too.
                // The referer shows whether the stored install date equals today.
                LogBean logBean = new LogBean("cash_click");
                logBean.setResult("金币提现");
                String currentDate = SpUtils.get("appInstallTime", "");
                String yesOrNo = currentDate.equals(DateUtils.getCurrentDate()) ? "当天" : "非当天";
                logBean.setReferer(yesOrNo);
                EventBus.getDefault().post(logBean);
                if (ContextUtil.isInvalid(mContext)) {
                    return;
                }
                if (ListUtils.isEmpty(coinsAdapter.getData())) {
                    return;
                }
                // coinsIndex is the last tapped position and defaults to 0. withdrawResult is set
                // before the gates below, so the gate handlers can read it.
                withdrawResult = coinsAdapter.getData().get(coinsIndex).getRedemptionText();
                // When coin withdrawal is not allowed, code 0 is passed on. The packet path passes
                // 1.
                if (!coinsWithdrawAllowed) {
                    showConditionsDialog(0);
                    return;
                }
                UserInfoBean userInfoBean = SpUtils.getUserInfo();

                // The bound account is checked only when the application requires binding and the
                // user is cached. isWechatAccount decides which account must be present.
                if (MvpApplication.getInstance().isAccountBindRequired() && userInfoBean != null) {
                    //选择微信，且未绑定微信账号
                    if (isWechatAccount && TextUtils.isEmpty(userInfoBean.getWechatAccount())) {
                        updateFlag(WithdrawFragment.this, true);
                        return;
                    }
                    //选择支付宝，且未绑定支付宝账号
                    if (!isWechatAccount && TextUtils.isEmpty(userInfoBean.getAliAccount())) {
                        updateFlag(WithdrawFragment.this, false);
                        return;
                    }
                }
                // While isAdShowing is set, this tap continues only if shouldRequestPermission()
                // returns true.
                if (isAdShowing && !shouldRequestPermission()) {
                    return;
                }
                // Only a redemption flag of exactly 1 allows the withdrawal.
                if (coinsAdapter.getData().get(coinsIndex).getRedemptionAllow() != 1) {
                    ToastUtils.showToast("每天30个名额，今日名额已满");
                    return;
                }

                isLoading = false;
                // retryCount holds the chosen item's rebate golds before the withdraw ad is shown.
                retryCount = coinsAdapter.getData().get(coinsIndex).getRebateGolds();
                showWithdrawAd();
            }
        });

        packetAdapter = new WithdrawFragmentPacketAdapter(R.layout.item_withdraw_fragment_pocket, null);
        mRvPocket.setAdapter(packetAdapter);
        mRvPocket.setLayoutManager(new GridLayoutManager(mContext, 3));
        packetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                for (int i1 = 0; i1 < packetAdapter.getData().size(); i1++) {
                    packetAdapter.getData().get(i1).setSelect(i1 == i);
                }
                packetIndex = i;
                updatePacketCondition(i);
                packetAdapter.notifyDataSetChanged();
                // Tips show only when a rule exists at the tapped index. If that rule's list is
                // empty, the tips view keeps its previous text and visibility.
                if (!ListUtils.isEmpty(redPacketRules) && i < redPacketRules.size()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!ListUtils.isEmpty(redPacketRules.get(i).getRule())) {
                        for (String rule : redPacketRules.get(i).getRule()) {
                            // One rule per line, including a trailing newline after the last rule.
                            stringBuilder.append(rule).append("\n");
                        }
                        mTvPocketConditionTips.setVisibility(View.VISIBLE);
                        mTvPocketConditionTips.setText(stringBuilder.toString());
                    }
                } else {
                    mTvPocketConditionTips.setVisibility(View.GONE);
                }
            }
        });

        mIvPacketWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gating as the coin ad button, but with the red-packet counter and its own
                // jump target.
                int todayRedEnvelopeCount = SpUtils.get(DateUtils.getCurrentDate() + "redAdTimes", 0);
                if (cashRedNumber > 0 && todayRedEnvelopeCount >= cashRedNumber) {
                    // 超过配置次数 跳转
                    navigateMainPage(cashRedJump);
                    return;
                }
                int withdrawAdTimes = SpUtils.get(DateUtils.getCurrentDate() + "withdrawAdTimes", 0);
                if (withdrawAdLimit > 0 && withdrawAdTimes >= withdrawAdLimit) {
                    navigateMainPage(cashAdLimitJump);
                    return;
                }
                // pocket stays 0 if reading the ad config value fails.
                int pocket = 0;
                String featureBean = SpUtils.get("FeatureBean", "");
                FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureBean, FeatureListBean.class);
                try {
                    FeatureListBean.AdConfig.Data data = JsonUtils.getGson().fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class);
                    if (data != null) {
                        pocket = data.getAd_receiveRed();
                    }
                } catch (Exception e) {
                }
                adRewarded = false;
                AdManager.getInstance().requestAd(getActivity(), "提现页面", "AccountPage", "YOUR_RED_PACKET_AD_PLACEMENT_ID", "直接领红包", pocket, new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String method, String slotId) {
                        // Rewarded close: adds 1 to the shared counter and 1 to the red-packet
                        // counter.
                        if (adRewarded) {
                            int withdrawAdTimes2 = SpUtils.get(DateUtils.getCurrentDate() + "withdrawAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getCurrentDate() + "withdrawAdTimes", withdrawAdTimes2);
                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_redPacket", method, slotId, "立即领红包", assistTxValues));
                            int todayRed = SpUtils.get(DateUtils.getCurrentDate() + "redAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getCurrentDate() + "redAdTimes", todayRed);
                        } else {
                            ToastUtils.showToast("完整观看完广告后才能获得奖励");
                        }

                    }

                    @Override
                    public void onReward() {
                        WithdrawFragment.this.adRewarded = true;
                    }
                });
            }
        });

        mIvPocketWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean logBean = new LogBean("cash_click");
                logBean.setResult("红包提现");
                String currentDate = SpUtils.get("appInstallTime", "");
                String yesOrNo = currentDate.equals(DateUtils.getCurrentDate()) ? "当天" : "非当天";
                logBean.setReferer(yesOrNo);
                EventBus.getDefault().post(logBean);

                if (ContextUtil.isInvalid(mContext)) {
                    return;
                }
                if (ListUtils.isEmpty(packetAdapter.getData())) {
                    return;
                }
                // packetIndex defaults to 0 and follows the last tapped packet item.
                withdrawResult = String.valueOf(packetAdapter.getData().get(packetIndex).getRedemptionText());
                // When red-packet withdrawal is not allowed, code 1 is passed on.
                if (!packetWithdrawAllowed) {
                    showConditionsDialog(1);
                    return;
                }
                UserInfoBean userInfoBean = SpUtils.getUserInfo();
                // Unlike the coin path, this WeChat binding check does not depend on
                // isAccountBindRequired, and there is no Alipay branch.
                if (isWechatAccount && userInfoBean != null && TextUtils.isEmpty(userInfoBean.getWechatAccount())) {
                    showBindAccountAd(true);
                    return;
                }

                // Same gate as the coins: only a redemption flag of exactly 1 proceeds.
                if (packetAdapter.getData().get(packetIndex).getRedemptionAllow() != 1) {
                    ToastUtils.showToast("每天30个名额，今日名额已满");
                    return;
                }
                isLoading = false;
                startPacketWithdraw(WithdrawFragment.this);
            }
        });

        // Totals fill only when cached user info exists. Otherwise the labels keep their layout
        // text.
        if (SpUtils.getUserInfo() != null) {
            mTvCoinsTotal.setText(SpUtils.getUserInfo().getGoldCoinTotal());
            mTvCoinsValue.setText(SpUtils.getUserInfo().getGoldCoinTotalValue());
            mTvRedPacket.setText(SpUtils.getUserInfo().getRedPackTotalValue());
        }
        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry ad plays only when the switch is on. The activity opens on error or on
                // close, whether or not a reward came, so the ad never blocks navigation.
                if (jumpVideoSwitch != null && jumpVideoSwitch.isSettingSwitch()) {
                    AdManager.getInstance().loadRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_ENTRY_AD_PLACEMENT_ID", "功能入口-设置", new AdManager.AdCallback() {
                        @Override
                        public void onFailed() {
                            startActivity(SettingActivity.class);
                        }

                        @Override
                        public void onClose(String method, String slotId) {
                            startActivity(SettingActivity.class);
                        }

                        @Override
                        public void onReward() {

                        }
                    }, false, false);
                } else {
                    startActivity(SettingActivity.class);
                }
            }
        });
        mIvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jumpVideoSwitch != null && jumpVideoSwitch.isRecordSwitch()) {
                    AdManager.getInstance().loadRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_ENTRY_AD_PLACEMENT_ID", "功能入口-账单明细", new AdManager.AdCallback() {
                        @Override
                        public void onFailed() {
                            startActivity(PropertyActivity.class);
                        }

                        @Override
                        public void onClose(String method, String slotId) {
                            startActivity(PropertyActivity.class);
                        }

                        @Override
                        public void onReward() {

                        }
                    }, false, false);
                } else {
                    startActivity(PropertyActivity.class);
                }
            }
        });
        mIvSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gated by the record switch, the same switch as the record icon.
                if (jumpVideoSwitch != null && jumpVideoSwitch.isRecordSwitch()) {
                    AdManager.getInstance().loadRewardVideo(getActivity(), "提现页面", "AccountPage", "YOUR_ENTRY_AD_PLACEMENT_ID", "功能入口-问题反馈", new AdManager.AdCallback() {
                        @Override
                        public void onFailed() {
                            startActivity(SuggestionActivity.class);
                        }

                        @Override
                        public void onClose(String method, String slotId) {
                            startActivity(SuggestionActivity.class);
                        }

                        @Override
                        public void onReward() {

                        }
                    }, false, false);
                } else {
                    startActivity(SuggestionActivity.class);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    /**
     * 刷新页面金币数量
     */
    public void refreshCoins() {

        if (animateCoins){//需要播放动画
            int currentEndValue = 0;
            int startValue = 0;

            // The stored total is parsed first as the target and the displayed text as the
            // starting value; a value that fails to parse stays 0, so an empty text counts up
            // from 0, and when both are 0 nothing animates.
            try {
                startValue = Integer.parseInt(SpUtils.getUserInfo().getGoldCoinTotal());
                currentEndValue = Integer.parseInt(mTvCoinsTotal.getText().toString());
            } catch (Exception ignored) {

            }
            // Equal values start no animator, so the shown text is left untouched.
            if (currentEndValue != startValue){
                // Counts from the shown number to the stored total over 1000 ms.
                ValueAnimator obtainNanoScore = ValueAnimator.ofInt(currentEndValue, startValue);
                obtainNanoScore.setDuration(1000);
                obtainNanoScore.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int)animation.getAnimatedValue();
                        mTvCoinsTotal.setText(String.valueOf(value));
                    }
                });
                obtainNanoScore.start();
            }

            float endValueOfFloat = 0;
            float startValueOfFloat = 0;

            try {
                startValueOfFloat = Float.parseFloat(SpUtils.getUserInfo().getGoldCoinTotalValue());
                endValueOfFloat = Float.parseFloat(mTvCoinsValue.getText().toString());
            } catch (Exception ignored) {

            }
            // Compared exactly as floats, so any difference in the parsed values starts an
            // animation.
            if (endValueOfFloat != startValueOfFloat){
                ValueAnimator goldCoinTotalValue = ValueAnimator.ofFloat(endValueOfFloat, startValueOfFloat);
                goldCoinTotalValue.setDuration(1000);
                goldCoinTotalValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        // Each frame shows two decimals in the device locale, e.g. 3.5 becomes
                        // "3.50".
                        mTvCoinsValue.setText(String.format(Locale.getDefault(),"%.2f",value));
                    }
                });
                goldCoinTotalValue.start();
            }


        }else {
            // Without animation the stored strings are shown exactly as saved.
            mTvCoinsTotal.setText(SpUtils.getUserInfo().getGoldCoinTotal());
            mTvCoinsValue.setText(SpUtils.getUserInfo().getGoldCoinTotalValue());
        }
        // The red packet total is always set directly, never animated.
        mTvRedPacket.setText(SpUtils.getUserInfo().getRedPackTotalValue());
    }

    @Override
    public void GetAliDataSuccess(GetAliPayBean getAliPayBean) {

    }

    /**
     * Runs once the calendar or piggy dialog has closed. When the launch config asks for location
     * (isAdShowing, read with the calendar config), the location prompt follows, once per visit and
     * never over an open piggy dialog.
     */
    public static void onDelayMessage(WithdrawFragment fragment) {
        if (!fragment.isAdded() || fragment.getActivity() == null) {
            return;
        }
        if (fragment.piggyDialog != null && fragment.piggyDialog.isShowing()) {
            return;
        }
        if (fragment.isAdShowing && fragment.isFirstLocation) {
            fragment.isFirstLocation = false;
            fragment.shouldRequestPermission();
        }
    }

    /**
     * The step after a finished withdrawal (success dialog confirmed or rebate dialog closed): the
     * withdraw notice is posted when pushes are on, and the next task refresh may count this
     * success toward opening the cash lottery by itself.
     */
    public static void triggerNextStep(WithdrawFragment fragment) {
        fragment.isAutoOpen = true;
        fragment.sendWithdrawNotify();
    }

    /**
     * Follows the task progress dialog in the order the success dialog uses: the rebate dialog when
     * this withdrawal carries rebate golds, otherwise the next step.
     */
    public static void afterTaskDialogDismiss(WithdrawFragment fragment) {
        if (fragment.retryCount > 0) {
            fragment.showWithdrawReturnDialog();
        } else {
            triggerNextStep(fragment);
        }
    }

    /**
     * Reloads the withdraw-task card once a task reward or review dialog has closed and currentTask
     * has moved on to the pending task.
     */
    public static void refresh(WithdrawFragment fragment) {
        fragment.presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2", RequestParams.getWithdrawTaskParams("launchConfig"));
    }

    /**
     * Without an APK to install, the super red task is done by watching skipTimes videos. After
     * each rewarded one, the next starts from the dialog's confirm button while the dialog is up.
     * It is posted: it runs from the ad's close callback, and AdManager clears the reward callback
     * when that returns, which would drop the next ad's.
     */
    public static void continueGuide(WithdrawFragment fragment) {
        if (fragment.dialogView != null && fragment.superRedDialog != null && fragment.superRedDialog.isShowing()) {
            View confirm = fragment.dialogView.findViewById(R.id.tv_confirm);
            confirm.post(() -> {
                if (confirm.isAttachedToWindow()) confirm.performClick();
            });
        }
    }

    /**
     * Enough skip ads were watched in the difficulty dialog: the super red task counts as done for
     * today and the withdrawal goes ahead. WithdrawSuccess and WithdrawFailure close the dialog.
     */
    public static void onDifficultyTasksCompleted(WithdrawFragment fragment) {
        int times = SpUtils.get(DateUtils.getCurrentDate() + "superRedTimes", 0);
        times++;
        SpUtils.put(DateUtils.getCurrentDate() + "superRedTimes", times);
        fragment.redeem();
    }

    /**
     * Red-packet withdrawal: the same redemption request as the coins, for the chosen packet tier.
     * The fourth parameter marks the packet side ("1"; the coin side sends "0").
     */
    public static void startPacketWithdraw(WithdrawFragment fragment) {
        if (RequestParams.getWithdrawLimitStatus() == 1) {
            ToastUtils.showToast("今日提现已达上限，请明日再来");
            return;
        }
        fragment.mIsRedPacket = true;
        fragment.presenter.Withdraw(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/redemption",
                RequestParams.redemptionParams(fragment.activityId,
                        fragment.packetAdapter.getData().get(fragment.packetIndex).getRedemptionCode(),
                        fragment.isWechatAccount ? "1" : "0", "1", fragment.cashRuleJson));
    }
}
