package com.galsarel.fuxiaotu.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.RedemptionRecordRollBean;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;
import com.galsarel.fuxiaotu.entry.event.GuideFinishEvent;
import com.galsarel.fuxiaotu.entry.event.HideAllGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.ShowNotifyWithdrawEvent;
import com.galsarel.fuxiaotu.entry.event.SwitchCircleCountdownEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    public String withdrawResult;
    public boolean adWatched;
    public boolean actionReported;
    public int retryCount;
    public CountDownTimer countDownTimer;
    public int countdownSeconds;
    public TextView countdownView;
    public int coinCount;
    public boolean canWithdraw;
    public boolean coinsTabSelected;
    public int guideStep;
    public FullScreenDialog drawCashDialog;
    public List<String> cashTips;
    public boolean animateCoins;
    public String taskRule;
    public boolean guideShown;
    public String amountText;
    public boolean permissionRequested;
    public long lastClickTime;
    public int animCount;
    public int adRetryCount;
    public String amount;
    public String cashRedJump;
    public boolean hasReward;
    public int pushTime;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public String amountText2;
    public FullScreenDialog dialogD3;
    public View contentView;
    @BindView(R.id.iv_float_1)
    public ImageView mIvFloat1;
    @BindView(R.id.iv_float_2)
    public ImageView mIvFloat2;
    @BindView(R.id.iv_float_3)
    public ImageView mIvFloat3;
    @BindView(R.id.iv_float_4)
    public ImageView mIvFloat4;
    @BindView(R.id.iv_float_5)
    public ImageView mIvFloat5;
    @BindView(R.id.tv_condition)
    public TextView mTvCondition;
    public int countDownTime;
    public FullScreenDialog locationPermissionDialog;
    public View locationView;
    public WithdrawPresenter presenter;
    public FullScreenDialog dialogY1;
    public View guideView2;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public int guideStep2 = 1;
    public boolean adClosedEarly = false;

    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WithdrawFragment.handleRefreshMessage(WithdrawFragment.this);
        }
    };
    public boolean firstScroll = true;

    /**
     * Both earlier dialogs are dismissed first so the success dialog never stacks on them;
     * dialogD3 is then replaced by a new instance.
     */
    private void showDrawCashSuccessDialog() {
        if (drawCashDialog != null && drawCashDialog.isShowing()) {
            drawCashDialog.dismiss();
        }
        if (dialogD3 != null && dialogD3.isShowing()) {
            dialogD3.dismiss();
        }
        // The draw-cash detail is requested again every time this dialog opens, independently of
        // the animation below.
        presenter.GetDrawCashData(ApiConfig.baseUrl + "/iap/app/iaa/cash-lottery/detail", RequestParams.commonParams());
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_draw_cash_success, null);
        final ProgressBar progressBar = contentView.findViewById(R.id.progress);
        TextView tv_number = contentView.findViewById(R.id.tv_number);
        tv_number.setText(amountText2);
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
        // run completes, which opens the tip dialog with amountText2.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showWithdrawSuccessDialog(amountText2);
            }
        });

        // The tracked page is set while the dialog is up and cleared to an empty name when it is
        // dismissed.
        MvpApplication.getApp().trackPage("提现账号绑定弹窗");
        dialogD3 = new FullScreenDialog(context);
        dialogD3.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getApp().trackPage("");
            }
        });
        Window window = dialogD3.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogD3.setCancelable(false);
        // The content view is set on the window after show(), so it replaces whatever layout the
        // dialog installed while showing.
        dialogD3.show();
        window.setContentView(contentView);

        LogBean bean = new LogBean("withdrawal_tip_show");
        // The referer is "当天" only when the stored install date string equals today's date string;
        // a missing install time ("") always gives "非当天".
        String referer = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天";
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

    public static void callHandleFile(WithdrawFragment fragment, File file) {
        fragment.handleFile(file);
    }

    private void showGuideTipsDialog() {
        guideView2 = LayoutInflater.from(context).inflate(R.layout.dialog_withdraw_fragment_tips, null);
        ConstraintLayout constraintLayout = guideView2.findViewById(R.id.cl_guide);
        ImageView ivDir = guideView2.findViewById(R.id.iv_guide_dir);
        ImageView ivDialog = guideView2.findViewById(R.id.iv_guide_dialog);
        countdownView = guideView2.findViewById(R.id.tv_countdown);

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
                if (dialogY1 != null && dialogY1.isShowing()) {
                    dialogY1.dismiss();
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

        ConstraintLayout constraintLayout2 = guideView2.findViewById(R.id.cl_confirm);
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
                // Reset before each request; only onReward2 sets it, so onClose can tell whether
                // the reward callback arrived.
                adClosedEarly = false;
                AdManager.getInstance().requestAd(getActivity(), "提现页面", "AccountPage", "YOUR_AD_PLACEMENT_ID", "", adGuide, new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        constraintLayout.setVisibility(View.GONE);
                        ivDir.setVisibility(View.GONE);
                        ivDialog.setVisibility(View.GONE);
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", true);
                        if (dialogY1 != null && dialogY1.isShowing()) {
                            dialogY1.dismiss();
                        }
                        EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                        EventBus.getDefault().post(new GuideFinishEvent());
                        ToastUtils.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String referer, String scene) {
                        if (adClosedEarly) {
                            // The counter key is prefixed with today's date, so each day counts
                            // from 0.
                            SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", (int) SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1);
                            adWatched = true;
                            presenter.ReportAction(ApiConfig.baseUrl + "/iap/app/iaa/welfare/reportAction", RequestParams.actionParams("watch_videos_for_coins", referer, scene));
                            // guideStep2 starts at 1; only at step 3 does a rewarded close skip
                            // navigating back to main.
                            if(guideStep2!=3){
                                EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                                EventBus.getDefault().post(new GuideFinishEvent(adClosedEarly));
                            }
                        }else{
                            // Without a reward, the close still leaves the guide and posts
                            // GuideFinishEvent with false.
                            actionReported = true;
                            EventBus.getDefault().post(new ChangeMainPageWithTag("main"));
                            EventBus.getDefault().post(new GuideFinishEvent(adClosedEarly));
                        }
                        constraintLayout.setVisibility(View.GONE);
                        ivDir.setVisibility(View.GONE);
                        ivDialog.setVisibility(View.GONE);
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide", true);
                        if (dialogY1 != null && dialogY1.isShowing()) {
                            dialogY1.dismiss();
                        }
                    }

                    @Override
                    public void onReward2() {
                        adClosedEarly = true;
                    }
                });
            }
        });

        dialogY1 = new FullScreenDialog(context);
        dialogY1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getApp().trackPage("");
                // Cancelling on dismiss stops the timer from clicking confirm after the dialog is
                // gone.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
        dialogY1.setOnShowListener(new DialogInterface.OnShowListener() {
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
                            if (guideView2 != null && dialogY1 != null && dialogY1.isShowing()) {
                                View tvConfirmGuide = guideView2.findViewById(R.id.cl_confirm);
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
        Window window = dialogY1.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogY1.setCancelable(false);
        dialogY1.show();
        window.setContentView(guideView2);
        MvpApplication.getApp().trackPage("完成任务引导");

        LogBean bean = new LogBean("guide_pop");
        bean.setScene("完成任务引导弹窗");
        String referer = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天";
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
                    String referer = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天";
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
            String referer = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天";
            logBean13.setReferer(referer);
            EventBus.getDefault().post(logBean13);
        }
    }

    public static void callShowWithdrawReturnDialog(WithdrawFragment fragment) {
        fragment.showWithdrawReturnDialog();
    }

    public static void callShowSuperRedDialog(WithdrawFragment fragment) {
        fragment.showSuperRedDialog2();
    }
}
