package com.galsarel.fuxiaotu.fragment;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.TenBean;
import com.galsarel.fuxiaotu.entry.WithdrawTaskBean;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConstants;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.NumberUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ResourceUtils;
import com.galsarel.fuxiaotu.util.ScreenUtil;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;

/**
 * <p>描述：提现页面</p>
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    public WithdrawTaskBean currentTask;
    public int retryCount;
    public TenBean tenBean;
    public boolean canWithdraw;
    public boolean canClick;
    public boolean isDataLoaded;
    public int freeWithdrawCount;
    public int withdrawAdLimit;
    public int adCount;
    public boolean isTaskShown;
    public String cashAdLimitJump;
    public int adFlag;
    public FeatureListBean.AdConfig.CommonFullAd commonFullAd;
    public int dialogWidth;//dialog大小
    public FullScreenDialog tenDialog;
    public View contentView2;
    public FullScreenDialog taskDialog;
    public View taskView;
    public int withdrawCount;
    public FeatureListBean.AdConfig.ReturnVideoConfig returnVideoConfig;
    public WithdrawPresenter presenter;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();//红包兑换数
    public int finishedCount = 0;//完成的任务数量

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
                if (time.equals(DateUtils.getToday())) {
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
                    if (time.equals(DateUtils.getToday())) {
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
        MvpApplication.getInstance().setShowingDialog("提现返利弹窗");
        taskDialog = new FullScreenDialog(mContext);
        taskDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setShowingDialog("");

                if (returnVideoConfig != null && returnVideoConfig.isOpen()) {
                    int probability = returnVideoConfig.getProbability();
                    // nextInt(100) yields 0 to 99, so a probability of 30 plays the video about
                    // 30% of the time, 0 never and 100 or more always.
                    if (new Random().nextInt(100) < probability) {
                        // onReward2 and onFailed are empty, so in this branch the refetch and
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
                                                RequestParams.getWithdrawDataParams());
                                        presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2",
                                                RequestParams.getWithdrawTaskParams("launchConfig"));
                                        afterTaskDialogDismiss(WithdrawFragment.this);
                                    }

                                    @Override
                                    public void onReward2() {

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
        if (time.equals(DateUtils.getToday())) {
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
            ToastUtils.show("正在获取活动数据，请稍后");
            return;
        }
        contentView2 = LayoutInflater.from(mContext).inflate(R.layout.dialog_ten, null);
        ImageView ivTagLeft = contentView2.findViewById(R.id.iv_tag_left);
        ImageView ivTagCenter = contentView2.findViewById(R.id.iv_tag_center);
        ImageView ivTagRight = contentView2.findViewById(R.id.iv_tag_right);
        ImageView ivLeft = contentView2.findViewById(R.id.iv_left);
        ImageView ivCenter = contentView2.findViewById(R.id.iv_center);
        ImageView ivRight = contentView2.findViewById(R.id.iv_right);
        TextView tvConfirm = contentView2.findViewById(R.id.tv_confirm);
        TextView tvTaskNumber = contentView2.findViewById(R.id.tv_task_number);
        LinearLayout llTips = contentView2.findViewById(R.id.ll_tips);
        TextView tvFinishDay = contentView2.findViewById(R.id.tv_finish_day);
        View view1 = contentView2.findViewById(R.id.view_first);
        View view2 = contentView2.findViewById(R.id.view_second);
        View view3 = contentView2.findViewById(R.id.view_third);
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
                if (time.equals(DateUtils.getToday())) {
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
                                if (time.equals(DateUtils.getToday())) {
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
        MvpApplication.getInstance().setShowingDialog("十元挑战弹窗");
        tenDialog = new FullScreenDialog(mContext);
        tenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setShowingDialog("");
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
        window.setContentView(contentView2);
    }

    public static Handler getDelayHandler(WithdrawFragment fragment) {
        return fragment.delayHandler;
    }
}
