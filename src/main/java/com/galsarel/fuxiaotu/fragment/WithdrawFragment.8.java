package com.galsarel.fuxiaotu.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.WithdrawTaskBean;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.ui.VerticalProgressBar;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.NumberUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ScreenUtil;
import com.galsarel.fuxiaotu.util.SoundPlayer;
import com.galsarel.fuxiaotu.util.SpUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;

//提现模块

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    public int currentTab = 0;
    public int guideStep2 = 1;
    public WithdrawPresenter presenter;
    public View guideView, failureView, successView, returnView;
    public int dialogWidth;
    public boolean canWithdraw, canWithdraw2, assistTxValues;
    public String withdrawResult;
    public List<String> cashTips;
    public List<FeatureListBean.LaunchConfig.IconConfig> iconConfigs;
    public long lastClickTime;
    public boolean adClosedEarly = false;
    public boolean hasPendingTask;
    public WithdrawTaskBean pendingTask;
    public WithdrawTaskBean currentTask;
    public boolean coinsTabSelected;
    public boolean isCoinsReady;
    public FullScreenDialog coinsDialog;//弹窗---提现条件
    public FullScreenDialog successDialog;//弹窗---提现成功
    public FullScreenDialog successDialog;
    public FullScreenDialog returnDialog;//弹窗---返利
    public FullScreenDialog failureDialog;//弹窗---提现条件提示
    public boolean animateCoins;
    public List<ImageView> goldImages = new ArrayList<>();
    public boolean guideShown;
    public FeatureListBean.LaunchConfig.JumpVideoSwitch jumpVideoSwitch;
    public int withdrawAdLimit;
    public String cashAdLimitJump;
    /**
     * This is read as a percent and compared with a roll from 0 to 99.
     */
    public int closeAdProbability;//提现成功---关闭广告弹窗概率
    public int rewardCount;
    public boolean isAutoOpen;
    public int retryCount;
    public int countdownSeconds2;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public FeatureListBean.LaunchConfig.CashTip cashTip;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public int adRetryCount;
    public boolean isFirstLoad;

    public FeatureListBean.AdConfig.ReturnVideoConfig returnVideoConfig;

    public FeatureListBean.LaunchConfig.CashTaskPop cashTaskPop;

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
        MvpApplication.getInstance().setCurrentPopup("提现条件提示弹窗");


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
        MvpApplication.getInstance().setCurrentPopup("提现成功弹窗");
        coinsDialog.show();
        // 设置 dialog 的关闭监听
        coinsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentPopup("");
                // 这里执行关闭后要做的逻辑
                currentTask = pendingTask;
                WithdrawFragment.refresh(WithdrawFragment.this);
            }
        });
        // This runs after show() for the same reason as the other dialogs. The dismiss listener
        // above is attached after show(), but it still fires on the later dismiss.
        window.setContentView(guideView); // 设置 view
    }

    public static void accessSwitchTab(WithdrawFragment fragment, int index) {
        fragment.switchTab(index);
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
                    String string = com.galsarel.fuxiaotu.util.DateUtils.getToday();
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
                    presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.withdrawDataParams());
                }

            }
        });


        MvpApplication.getInstance().setCurrentPopup("提现返利弹窗");
        returnDialog = new FullScreenDialog(context);
        returnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoundPlayer.getInstance().stop();
                MvpApplication.getInstance().setCurrentPopup("");
                presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2", RequestParams.userInfoParams());
                presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2", RequestParams.withdrawTaskParams("launchConfig"));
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
                        adClosedEarly = false;
                        AdManager.getInstance().loadRewardVideo(getActivity(), "返利弹窗", "returnDialog", "", "收下提现返利时观看广告", new AdManager.AdCallback() {
                            @Override
                            public void onFailed() {

                            }

                            @Override
                            public void onClose(String adId, String event) {
                                // As with the success dialog, the next step follows only a
                                // rewarded ad. Closing the ad early ends the flow here.
                                if (!adClosedEarly) return;
                                WithdrawFragment.triggerNextStep(WithdrawFragment.this);
                            }

                            @Override
                            public void onReward2() {
                                adClosedEarly = true;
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
        String string = com.galsarel.fuxiaotu.util.DateUtils.getToday();
        if (appInstallTime.equals(string)) {
            logBean.setReferer("当天");
        } else {
            logBean.setReferer("非当天");
        }
        logBean.setResult(withdrawResult);
        EventBus.getDefault().post(logBean);
    }

    public static void accessShowTips(WithdrawFragment fragment, String tips) {
        fragment.showTips(tips);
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
        tvWechatNickname.setText(SpUtils.getUserInfo().getWxNikeName());
        tvNumber.setText(cashValue);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean logBean = new LogBean("withdrawal_pop_click");
                String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                String string = com.galsarel.fuxiaotu.util.DateUtils.getToday();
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
                // The ad runs only when canWithdraw is true and the roll falls under
                // closeAdProbability. With closeAdProbability 20, rolls 0 to 19 show it, about one
                // close in five. A value of 0 or less never shows it, and 100 or more always does
                // when canWithdraw holds.
                if (randomValue < closeAdProbability && canWithdraw) {
                    adClosedEarly = false;
                    AdManager.getInstance().loadRewardVideo(getActivity(), "关闭提现成功弹窗", "returnDialog", "", "提现-关闭提现成功弹窗", new AdManager.AdCallback() {
                        @Override
                        public void onFailed() {

                        }

                        // Here the follow-up runs only in onClose after onReward2. If the ad closes
                        // without a reward, nothing follows, so no pending task, return dialog or
                        // refresh follows.
                        @Override
                        public void onClose(String adId, String event) {
                            if (!adClosedEarly) return;
                            // This branch order must match the no-ad branch below. A pending task
                            // (which needs currentTask to be non-null) comes first, then the
                            // rebate dialog when retryCount is positive, and only then the next
                            // step plus the three refresh requests.
                            if (hasPendingTask && currentTask != null) {
                                showTaskDialog();
                            } else {
                                if (retryCount > 0) {
                                    showWithdrawReturnDialog();
                                } else {
                                    WithdrawFragment.triggerNextStep(WithdrawFragment.this);
                                    presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2", RequestParams.userInfoParams());
                                    presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.withdrawDataParams());
                                    presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2", RequestParams.withdrawTaskParams("launchConfig"));
                                }
                            }

                        }

                        @Override
                        public void onReward2() {
                            adClosedEarly = true;
                        }
                    }, false, false);
                } else {
                    // This must stay the same as the ad-reward branch above. Here the follow-up
                    // runs at once because no ad was shown.
                    if (hasPendingTask && currentTask != null) {
                        showTaskDialog();
                    } else {
                        if (retryCount > 0) {
                            showWithdrawReturnDialog();
                        } else {
                            WithdrawFragment.triggerNextStep(WithdrawFragment.this);
                            presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2", RequestParams.userInfoParams());
                            presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.withdrawDataParams());
                            presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2", RequestParams.withdrawTaskParams("launchConfig"));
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
        MvpApplication.getInstance().setCurrentPopup("提现成功弹窗");
        successDialog.show();
        // The listener is attached after show(), but it still runs when the confirm button
        // dismisses the dialog. It is the only place the success sound is stopped.
        successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentPopup("");
                SoundPlayer.getInstance().stop();
            }
        });
        SoundPlayer.getInstance().play(context, R.raw.voice_withdraw_success);
        window.setContentView(successView); // 设置 view
        // This show event is the only one of these logs that also carries the stored
        // "appInstallTimeString" value.
        LogBean logBean = new LogBean("withdrawal_pop_show");
        String appInstallTime = (String) SpUtils.get("appInstallTime", "");
        String string = com.galsarel.fuxiaotu.util.DateUtils.getToday();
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

}
