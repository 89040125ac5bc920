package com.galsarel.fuxiaotu.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentCoinsAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentPacketAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.entry.WithdrawTaskBean;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {


    @BindView(R.id.cl_withdraw_task)
    public ConstraintLayout mClWithdrawTask;
    @BindView(R.id.pg_withdraw_task)
    public ProgressBar mPgWithdrawTask;
    @BindView(R.id.tv_withdraw_task_progress)
    public TextView mTvWithdrawTaskProgress;
    @BindView(R.id.tv_withdraw_progress)
    public TextView mTvWithdrawProgress;
    @BindView(R.id.tv_withdraw_task_reward)
    public TextView mtvWithdrawTaskReward;
    @BindView(R.id.iv_reward_type)
    public ImageView mIvRewardType;
    @BindView(R.id.iv_reward_wechat)
    public ImageView mIvRewardWechat;
    @BindView(R.id.tv_reward_number)
    public TextView mTvRewardNumber;
    @BindView(R.id.tv_reward_wechat_number)
    public TextView mTvRewardWechatNumber;
    @BindView(R.id.ll_reward_wechat)
    public LinearLayout mLlRewardWechatNumber;
    @BindView(R.id.tv_pocket_condition_tips)
    public TextView mTvPocketConditionTips;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public int redPacketCount;
    public boolean isLoaded;
    public String tipsText;
    public int currentPage;
    public int requestCount;
    public FullScreenDialog superRedDialog, cashProcessDialog, videoDialog;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public MediaPlayer mediaPlayer;
    public View contentView2, videoView;
    public WithdrawTaskBean currentTask;
    public WithdrawTaskBean pendingTask;
    public String activityId;
    public WithdrawBean.LevelInfo levelInfo;
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public List<WithdrawBean.GoldRedemption> goldRedemptions;
    public List<WithdrawBean.RedPacketRedemption> redPacketList;
    public int coinsIndex;
    public int packetIndex;
    public int levelIndex;



    @Override
    public void GetWithdrawDataSuccess(WithdrawBean dataBean) {
        levelInfo=dataBean.getLevelInfo();
        goldRedemptions = dataBean.getGoldRedemption();

        // Re-marks the previously chosen item after a refresh. The index is checked so a shorter
        // list from the server leaves nothing selected instead of throwing.
        if (!ListUtils.isEmpty(goldRedemptions) && coinsIndex < goldRedemptions.size()) {
            goldRedemptions.get(coinsIndex).setSelect(true);
        }
        coinsAdapter.q1(goldRedemptions);
        coinsAdapter.notifyDataSetChanged();
        updateCoinsCondition(coinsIndex);
        // Scans for the first redemption with a nonzero redemptionNum and stores the first
        // "gold_remind_ge" actionNum from the entry at levelIndex, not from gr. The entry's list
        // must be readable by index even when levelIndex is past the last item's conditions.
        if (!ListUtils.isEmpty(goldRedemptions) && coinsAdapter.N().size() > levelIndex) {
            for (WithdrawBean.GoldRedemption gr : goldRedemptions) {
                if (gr.getRedemptionNum() != 0) {
                    for (WithdrawBean.GoldRedemption.RedemptionConditions rc : ((WithdrawBean.GoldRedemption) coinsAdapter.N().get(levelIndex)).redemptionConditions) {
                        if (rc.getConditionCode().startsWith("gold_remind_ge")) {
                            int actionNum = rc.getActionNum();
                            // The key is prefixed with today's date, so the stored value applies
                            // only to the current day.
                            SpUtils.put(DateUtils.getToday() + "nextLevelActionNum", (actionNum));
                            break;
                        }
                    }
                }
                // Stops the outer scan once a positive value is stored. A value already saved
                // earlier today also ends the scan at the first item whose redemptionNum is zero.
                if (SpUtils.get(DateUtils.getToday() + "nextLevelActionNum", 0).intValue() > 0) {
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


        packetAdapter.q1(redPacketList);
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
        ToastUtils.show(str);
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
        MvpApplication.getInstance().reportPopupShow("提现成功弹窗");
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
        logBean.setReferer(((String) (SpUtils.get("appInstallTime", ""))).equals(DateUtils.getToday()) ? "当天" : "非当天");
        EventBus.getDefault().post(logBean);
    }


}
