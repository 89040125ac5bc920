/*
 * Drives a card-collecting activity page: it asks the presenter for the activity detail, and each
 * view callback of CollectContract.IV either redraws the page or opens one of several full-screen
 * dialogs. GetDataSuccess is the hub. It restarts the countdown, branches on round status, and
 * fills the nine card counts, the puzzle images, the task buttons, the charge progress and the
 * universal-card label. Most successful actions (create, charge, exchange, claim, video report,
 * open box) end by requesting the detail again, so the page is redrawn from server data rather
 * than patched in place. The fields selectedReward, exchangeMode, changeableCardNum, chargeReady,
 * adWatched and lastRewardSource carry state between click handlers, presenter callbacks and
 * dialogs. Every request goes through the presenter field, so createPresenter must run before any
 * click, page-show or resume handler fires.
 */
package com.galsarel.fuxiaotu.fragment;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.SignInActivity;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.CollectBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.OpenBoxBean;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.mvp.Contrant.CollectContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.CollectPresenter;
import com.galsarel.fuxiaotu.ui.AutoTextView;
import com.galsarel.fuxiaotu.ui.RewardDialogManager;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.NumberUtils;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.TimeUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectFragment extends BaseFragment implements CollectContract.IV {

    /**
     * Tips cycled through the mTvSearch ticker; bindClickListeners replaces the list from the
     * stored feature config, and startRolling refuses to start while it is empty.
     */
    public List<String> rollTips = new ArrayList<>();
    /**
     * Rebuilt on every showMyRewardDialog call; the close handler dismisses whichever instance the
     * field holds when it is clicked, not necessarily the one it was built with.
     */
    public FullScreenDialog myRewardDialog;
    public FullScreenDialog cancelDialog;
    /**
     * Held so GetDataSuccess can cancel the previous countdown before starting another; without
     * that, every detail refresh would add one more timer writing to mTvRemind each second.
     */
    public CountDownTimer remindTimer;
    public String lastRewardSource;                        //领卡来源场景，用于埋点
    /**
     * Ticker period in seconds; rollRunnable multiplies by 1000L, so 5 becomes a 5000 ms delay,
     * computed in long arithmetic.
     */
    public int rollIntervalSeconds = 5;
    public boolean visibleToUser;          // 当前 Fragment 是否可见
    /**
     * Read only in setUserVisibleHint, which clears it after opening the create dialog.
     */
    public boolean pendingShow;            // 标记是否要显示弹窗
    public FullScreenDialog failDialog;
    /**
     * Used only for the tip ticker; startRolling and releaseResources call
     * removeCallbacksAndMessages(null), which drops every post on this handler, so anything else
     * posted here would be cancelled too.
     */
    public Handler handler = new Handler();
    public int rollIndex = 0;
    /**
     * One tick of the ticker: it reschedules itself first, then advances the AutoTextView and
     * writes the next tip, so with 3 tips rollIndex 0,1,2,3 shows tips 0,1,2,0.
     */
    public Runnable rollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Posting the next run before touching the view keeps the loop alive even when a
                // later line throws and the catch swallows the error.
                handler.postDelayed(this, rollIntervalSeconds * 1000L);
                mTvSearch.next();
                // The modulo keeps the index inside the list even though rollIndex only grows, and
                // it still holds if rollTips is swapped for a shorter list between ticks.
                currentRollText = rollTips.get(rollIndex % rollTips.size());
                mTvSearch.setText(currentRollText);
                rollIndex++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Besides choosing the prize shown in dialogs, this is the first argument of every activity
     * request below; GetDataSuccess overwrites it with the bean's id for failed and running
     * rounds, and showCreateDialog resets it to 1.
     */
    public int selectedReward = 1;           //选中的奖品ID
    /**
     * Last tip written to the ticker; assigned only in rollRunnable.
     */
    public String currentRollText;

    public FullScreenDialog getCardDialog;    //拿卡成功
    /**
     * Shared by the video-task, open-box and charge ad flows: each resets it before requesting an
     * ad, onReward sets it, and onClose sends the request only when it is true.
     */
    public boolean adWatched; // 记录用户是否观看完广告
    /**
     * Card number 1 to 9 from the last puzzle tap in exchange mode; ExchangeCardSuccess reads it
     * to show which card was obtained.
     */
    public int selectedCardIndex;      //选中卡
    public FullScreenDialog createActiveDialog;    //创建活动
    /**
     * Recomputed on each normal-status detail load; while it is zero the exchange toggle only
     * shows a toast.
     */
    public int changeableCardNum = 0;  //万能卡数量
    public CollectPresenter presenter;

    @BindView(R.id.ns_root)
    public NestedScrollView mNsRoot;
    /**
     * advanceGuide moves it 0, 1, 2, 3; at 3 no branch matches, so further clicks on the overlays
     * do nothing.
     */
    public int guideStep = 0; // 0=iv_guide_1, 1=iv_guide_2, 2=iv_guide3 viewGuide,3=ivReward
    @BindView(R.id.iv_guide1)
    public ImageView mIvGuide1;
    @BindView(R.id.iv_guide2)
    public ImageView mIvGuide2;
    @BindView(R.id.iv_guide3)
    public ImageView mIvGuide3;
    @BindView(R.id.iv_reward)
    public ImageView mIvReward;
    @BindView(R.id.view_guide_1)
    public View mViewGuide1;
    @BindView(R.id.view_guide_2)
    public View mViewGuide2;
    @BindView(R.id.view_guide_3)
    public View mViewGuide3;

    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_give_up)
    public ImageView mIvGiveUp;        //放弃合成
    @BindView(R.id.iv_center)
    public ImageView mIvCenter;
    @BindView(R.id.tv_remind)
    public TextView mTvRemind;     //活动倒计时
    @BindView(R.id.iv_bottom)
    public ImageView mIvBottom;
    @BindView(R.id.iv_exchange_reward)
    public ImageView mIvExchangeReward;    //合成奖励图片
    @BindView(R.id.iv_exchange)
    public ImageView mIvExchange;
    @BindView(R.id.iv_exchange_1)
    public ImageView mIvExchange1;       // 兑换 1
    @BindView(R.id.iv_exchange_2)
    public ImageView mIvExchange2;       // 兑换 2
    @BindView(R.id.iv_exchange_3)
    public ImageView mIvExchange3;       // 兑换 3
    @BindView(R.id.iv_exchange_4)
    public ImageView mIvExchange4;       // 兑换 4
    @BindView(R.id.iv_exchange_5)
    public ImageView mIvExchange5;       // 兑换 5
    @BindView(R.id.iv_exchange_6)
    public ImageView mIvExchange6;       // 兑换 6
    @BindView(R.id.iv_exchange_7)
    public ImageView mIvExchange7;
    @BindView(R.id.iv_exchange_8)
    public ImageView mIvExchange8;
    @BindView(R.id.iv_exchange_9)
    public ImageView mIvExchange9;         //兑换 9
    /**
     * Toggled by mIvExchange and forced back to false after a successful exchange; the puzzle
     * click handlers send an exchange only while it is true.
     */
    public boolean exchangeMode = false; // 是否处于点击兑换模式 false集合 true兑换
    /**
     * Set just before opening the sign-in screen so that onResume reloads the detail once on
     * return, then clears it.
     */
    public boolean refreshOnResume = false;
    /**
     * Wall-clock millis of the latest onResume.
     */
    public long resumeTime;
    /**
     * Mirrors whether the last detail had a charge percent of 100 or more; the charge icon uses it
     * to choose between claiming a card and playing an ad.
     */
    public boolean chargeReady = false;  // 充电进度是否已满

    @BindView(R.id.tv_card_number_1)
    public TextView mTvCardNumber1;    // 卡片数量 1
    @BindView(R.id.tv_card_number_2)
    public TextView mTvCardNumber2;
    @BindView(R.id.tv_card_number_3)
    public TextView mTvCardNumber3;
    @BindView(R.id.tv_card_number_4)
    public TextView mTvCardNumber4;
    @BindView(R.id.tv_card_number_5)
    public TextView mTvCardNumber5;
    @BindView(R.id.tv_card_number_6)
    public TextView mTvCardNumber6;
    @BindView(R.id.tv_card_number_7)
    public TextView mTvCardNumber7;
    @BindView(R.id.tv_card_number_8)
    public TextView mTvCardNumber8;
    @BindView(R.id.tv_card_number_9)
    public TextView mTvCardNumber9;    // 卡片数量 9

    @BindView(R.id.iv_jigsaw_1)
    public ImageView mIvJigsaw1;   // 拼图 1
    @BindView(R.id.iv_jigsaw_2)
    public ImageView mIvJigsaw2;   // 拼图 2
    @BindView(R.id.iv_jigsaw_3)
    public ImageView mIvJigsaw3;   // 拼图 3
    @BindView(R.id.iv_jigsaw_4)
    public ImageView mIvJigsaw4;   // 拼图 4
    @BindView(R.id.iv_jigsaw_5)
    public ImageView mIvJigsaw5;   // 拼图 5
    @BindView(R.id.iv_jigsaw_6)
    public ImageView mIvJigsaw6;   // 拼图 6
    @BindView(R.id.iv_jigsaw_7)
    public ImageView mIvJigsaw7;   // 拼图 7
    @BindView(R.id.iv_jigsaw_8)
    public ImageView mIvJigsaw8;   // 拼图 8
    @BindView(R.id.iv_jigsaw_9)
    public ImageView mIvJigsaw9;   // 拼图 9

    @BindView(R.id.tv_universal_number)
    public TextView mTvUniversalNumber;    // 万能卡数量
    @BindView(R.id.tv_roll)
    public AutoTextView mTvSearch;
    @BindView(R.id.tv_task_video)
    public TextView mTvTaskVideo;  //看视频任务描述
    @BindView(R.id.tv_task_video_reward)
    public TextView mTvTaskVideoReward;    //看视频任务奖励
    @BindView(R.id.tv_video_button)
    public TextView mTvVideoButton;        //看视频按钮状态
    @BindView(R.id.tv_task_sign)
    public TextView mTvTaskSign;       //签到任务描述
    @BindView(R.id.tv_sign_button)
    public TextView mTvSignButton;     //签到按钮状态
    @BindView(R.id.tv_task_sign_reward)
    public TextView mTvTaskSignReward;
    @BindView(R.id.iv_charge)
    public ImageView mIvCharge;        //充电图片
    @BindView(R.id.progress)
    public ProgressBar progress;       //进度条
    @BindView(R.id.tv_charge_progress)
    public TextView mTvChargeProgress;     //进度

    @BindView(R.id.iv_open_box)
    public ImageView mIvOpenBox;   //拆礼盒按钮



    /**
     * The empty check keeps rollRunnable from taking a modulo by zero; clearing all posts first
     * means a second call restarts one loop instead of running two interleaved ones, and delay 0
     * runs the first tick on the next handler pass.
     */
    private void startRolling() {
        if (!ListUtils.isEmpty(rollTips)) {
            handler.removeCallbacksAndMessages(null); // 避免重复
            handler.postDelayed(rollRunnable, 0);
        }
    }

    @Override
    public void releaseResources() {
        // The tip rotation reposts itself; it starts again when the view is made anew.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Each tap on any of the three overlay views advances one step; a step logs the click for the
     * guide shown now, then for steps 0 and 1 reveals the next guide image and logs its show
     * event, while step 2 removes the overlays and ends the guide.
     */
    private void advanceGuide() {
        if (guideStep == 0) {
            LogBean mLogBean = new LogBean("sedcard_guide_click");
            // Referer is the same-day label when the stored install date equals today's date
            // string, the other label otherwise; the same expression is repeated in every log
            // event in this class.
            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mLogBean.setScene("合成奖励引导");
            EventBus.getDefault().post(mLogBean);
            mIvGuide1.setVisibility(View.GONE);
            mIvGuide2.setVisibility(View.VISIBLE);
// 滚动到 ivCenter 顶部位置
            Rect rect = new Rect();
            // rect.top is the visible top of mIvCenter in window coordinates, and that number is
            // used directly as the scroll offset below.
            mIvCenter.getGlobalVisibleRect(rect);
            int scrollPosition = rect.top; // 获取 ivCenter 的顶部位置

// 滚动到 ivCenter 的顶部
            mNsRoot.scrollTo(0, scrollPosition);

            // Set before the show event is posted, so the next tap already takes the second
            // branch.
            guideStep = 1;
            LogBean mShowLogBean = new LogBean("sedcard_guide_show");
            mShowLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mShowLogBean.setScene("拆礼盒引导");
            EventBus.getDefault().post(mShowLogBean);
        } else if (guideStep == 1) {
            LogBean mLogBean = new LogBean("sedcard_guide_click");
            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mLogBean.setScene("拆礼盒引导");
            EventBus.getDefault().post(mLogBean);
            mIvGuide2.setVisibility(View.GONE);
            mIvGuide3.setVisibility(View.VISIBLE);
            // From here the next tap runs the final branch; the page is scrolled down so the third
            // guide target is on screen.
            guideStep = 2;
            // 滚动到 ScrollView 的底部
            mNsRoot.fullScroll(View.FOCUS_DOWN);
            LogBean mShowLogBean = new LogBean("sedcard_guide_show");
            mShowLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mShowLogBean.setScene("充电引导");
            EventBus.getDefault().post(mShowLogBean);
        } else if (guideStep == 2) {
            LogBean mLogBean = new LogBean("sedcard_guide_click");
            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mLogBean.setScene("充电引导");
            EventBus.getDefault().post(mLogBean);
            mIvGuide3.setVisibility(View.GONE);
            mViewGuide1.setVisibility(View.GONE);
            mViewGuide2.setVisibility(View.GONE);
            mViewGuide3.setVisibility(View.GONE);
            // The reward entry stays hidden while the guide runs (GetDataSuccess hides it) and
            // comes back only when the guide ends.
            mIvReward.setVisibility(View.VISIBLE);
            guideStep = 3;
            // 滚动到 ScrollView 的顶部
            mNsRoot.fullScroll(View.FOCUS_UP);
            // Persisting the flag stops GetDataSuccess from showing the guide again on every later
            // detail load.
            SpUtils.put("collect_guide", true);
        }
    }

    /**
     * Draws the nine card tiles purely from exchangeMode: counts visible and exchange badges gone
     * in collect mode, the reverse in exchange mode; callers must run it after every change to
     * exchangeMode.
     */
    private void refreshCardViews() {
        if (exchangeMode) {
            // 文本隐藏
            mTvCardNumber1.setVisibility(View.GONE);
            mTvCardNumber2.setVisibility(View.GONE);
            mTvCardNumber3.setVisibility(View.GONE);
            mTvCardNumber4.setVisibility(View.GONE);
            mTvCardNumber5.setVisibility(View.GONE);
            mTvCardNumber6.setVisibility(View.GONE);
            mTvCardNumber7.setVisibility(View.GONE);
            mTvCardNumber8.setVisibility(View.GONE);
            mTvCardNumber9.setVisibility(View.GONE);
            // 图标显示兑换样式
            mIvExchange1.setVisibility(View.VISIBLE);
            mIvExchange2.setVisibility(View.VISIBLE);
            mIvExchange3.setVisibility(View.VISIBLE);
            mIvExchange4.setVisibility(View.VISIBLE);
            mIvExchange5.setVisibility(View.VISIBLE);
            mIvExchange6.setVisibility(View.VISIBLE);
            mIvExchange7.setVisibility(View.VISIBLE);
            mIvExchange8.setVisibility(View.VISIBLE);
            mIvExchange9.setVisibility(View.VISIBLE);
        } else {
            // 文本恢复显示
            mTvCardNumber1.setVisibility(View.VISIBLE);
            mTvCardNumber2.setVisibility(View.VISIBLE);
            mTvCardNumber3.setVisibility(View.VISIBLE);
            mTvCardNumber4.setVisibility(View.VISIBLE);
            mTvCardNumber5.setVisibility(View.VISIBLE);
            mTvCardNumber6.setVisibility(View.VISIBLE);
            mTvCardNumber7.setVisibility(View.VISIBLE);
            mTvCardNumber8.setVisibility(View.VISIBLE);
            mTvCardNumber9.setVisibility(View.VISIBLE);
            // 隐藏兑换图标
            mIvExchange1.setVisibility(View.GONE);
            mIvExchange2.setVisibility(View.GONE);
            mIvExchange3.setVisibility(View.GONE);
            mIvExchange4.setVisibility(View.GONE);
            mIvExchange5.setVisibility(View.GONE);
            mIvExchange6.setVisibility(View.GONE);
            mIvExchange7.setVisibility(View.GONE);
            mIvExchange8.setVisibility(View.GONE);
            mIvExchange9.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh prize-choice dialog on each call; it has no close icon and cannot be
     * cancelled, so it stays until a create request succeeds and the following detail load
     * dismisses createActiveDialog.
     */
    private void showCreateDialog() {
        // The dialog opens with prize 1 selected, so that is the prize until another is tapped.
        selectedReward = 1;
        // 使用自定义的布局
        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_create, null);
        // With the close icon hidden and setCancelable(false), confirm is the only exit from this
        // dialog.
        mRoot.findViewById(R.id.iv_close).setVisibility(View.GONE);
        final ImageView ivReward1 = mRoot.findViewById(R.id.iv_reward_1_bg);
        final ImageView ivReward2 = mRoot.findViewById(R.id.iv_reward_2_bg);
        final ImageView ivReward3 = mRoot.findViewById(R.id.iv_reward_3_bg);
        final ImageView ivSelect1 = mRoot.findViewById(R.id.iv_select_1);
        final ImageView ivSelect2 = mRoot.findViewById(R.id.iv_select_2);
        final ImageView ivSelect3 = mRoot.findViewById(R.id.iv_select_3);

        ivReward1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three prize taps act like radio buttons: each shows its own check mark,
                // hides the other two and records the prize number 1, 2 or 3.
                ivSelect1.setVisibility(View.VISIBLE);
                ivSelect2.setVisibility(View.GONE);
                ivSelect3.setVisibility(View.GONE);
                selectedReward = 1;
                LogBean mLogBean = new LogBean("sedcard_pop_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("我的奖品弹窗");
                mLogBean.setResult("奖品1");
                EventBus.getDefault().post(mLogBean);
            }
        });
        ivReward2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSelect1.setVisibility(View.GONE);
                ivSelect2.setVisibility(View.VISIBLE);
                ivSelect3.setVisibility(View.GONE);
                selectedReward = 2;
                LogBean mLogBean = new LogBean("sedcard_pop_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("我的奖品弹窗");
                mLogBean.setResult("奖品2");
                EventBus.getDefault().post(mLogBean);

            }
        });
        ivReward3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSelect1.setVisibility(View.GONE);
                ivSelect2.setVisibility(View.GONE);
                ivSelect3.setVisibility(View.VISIBLE);
                selectedReward = 3;
                LogBean mLogBean = new LogBean("sedcard_pop_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("我的奖品弹窗");
                mLogBean.setResult("奖品3");
                EventBus.getDefault().post(mLogBean);
            }
        });
        final ImageView ivConfirm = mRoot.findViewById(R.id.iv_confirm);
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean mLogBean = new LogBean("sedcard_pop_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("我的奖品弹窗");
                mLogBean.setResult("开启按钮");
                EventBus.getDefault().post(mLogBean);
                // Sends the reward last tapped; without a tap, prize 1, which the dialog opens with.
                presenter.CreateActive(ApiConfig.BASE_URL + "/iap/app/iaa/card/createActive", RequestParams.createActive(selectedReward));
            }
        });

        // Skips building and showing the window when the activity is gone or destroyed; the
        // inflated view and its listeners are then simply dropped.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            createActiveDialog = new FullScreenDialog(mContext);
            createActiveDialog.setCancelable(false);
            Window window = createActiveDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // 总是重新创建对话框以确保布局更新
            createActiveDialog.show();

            // 设置自定义布局
            window.setContentView(mRoot);
            // The show event is logged only when the dialog was actually shown, as in the other
            // dialog builders.
            LogBean mLogBean = new LogBean("sedcard_pop_show");
            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mLogBean.setScene("创建活动弹窗");
            EventBus.getDefault().post(mLogBean);
        }
    }

    /**
     * Shown for a failed round; both buttons dismiss it and open the create dialog, and since it
     * cannot be cancelled, leaving it always leads to choosing a new prize.
     */
    private void showFailDialog() {
        // 使用自定义的布局
        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_default, null);

        final ImageView ivClose = mRoot.findViewById(R.id.iv_close);
        final ImageView ivConfirm = mRoot.findViewById(R.id.iv_confirm);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failDialog != null && failDialog.isShowing()) {
                    failDialog.dismiss();
                }
                showCreateDialog();
                LogBean mLogBean = new LogBean("sedcard_pop_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("合成失败弹窗");
                mLogBean.setResult("关闭");
                EventBus.getDefault().post(mLogBean);
            }
        });
        final ImageView ivCard = mRoot.findViewById(R.id.iv_card);
        final TextView mTvRewardName = mRoot.findViewById(R.id.tv_reward_name);

        // Prize name and image follow selectedReward, which GetDataSuccess set from the failed
        // round's id; a value other than 1, 2 or 3 leaves the layout's defaults.
        if (selectedReward == 1) {
            mTvRewardName.setText("iPhone15");
            ivCard.setImageResource(R.mipmap.ic_collect_reward_1);
        } else if (selectedReward == 2) {
            mTvRewardName.setText("iPad pro");
            ivCard.setImageResource(R.mipmap.ic_collect_reward_2);
        } else if (selectedReward == 3) {
            mTvRewardName.setText("九阳烤箱");
            ivCard.setImageResource(R.mipmap.ic_collect_reward_3);
        }
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failDialog != null && failDialog.isShowing()) {
                    failDialog.dismiss();
                }
                showCreateDialog();
                LogBean mLogBean = new LogBean("sedcard_pop_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("合成失败弹窗");
                mLogBean.setResult("选择新一轮奖品");
                EventBus.getDefault().post(mLogBean);
            }
        });
        if (getActivity() != null && !getActivity().isDestroyed()) {
            failDialog = new FullScreenDialog(mContext);
            failDialog.setCancelable(false);
            Window window = failDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // 总是重新创建对话框以确保布局更新
            failDialog.show();

            // 设置自定义布局
            window.setContentView(mRoot);
            LogBean mLogBean = new LogBean("sedcard_pop_show");
            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mLogBean.setScene("合成失败");
            EventBus.getDefault().post(mLogBean);
        }
    }

    /**
     * cardNumber 0 is a universal fragment, 1 to 9 a card; other numbers keep the layout's image
     * with the number in the title.
     */
    private void showRewardDialog(int cardNumber) {
        // 使用自定义的布局
        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_get_card, null);

        // The close and confirm handlers differ only in the result they log; both just dismiss the
        // dialog.
        final ImageView ivClose = mRoot.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCardDialog != null && getCardDialog.isShowing()) {
                    getCardDialog.dismiss();
                }
                LogBean mLogBean = new LogBean("sedcard_get_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                // The scene is the universal-card label for card 0, otherwise lastRewardSource,
                // which only the sign-in, video and open-box flows set; after a charge or exchange
                // claim it keeps whatever earlier flow left, or null if none ran.
                if (cardNumber == 0) {
                    mLogBean.setScene("万能卡");
                } else
                    mLogBean.setScene(lastRewardSource);
                mLogBean.setResult("关闭");
                EventBus.getDefault().post(mLogBean);
            }
        });
        final ImageView ivConfirm = mRoot.findViewById(R.id.iv_confirm);
        final TextView mTvRewardName = mRoot.findViewById(R.id.tv_reward_name);
        final TextView mTvTitle = mRoot.findViewById(R.id.tv_title);
        // The prize name comes from selectedReward, not from cardNumber.
        if (selectedReward == 1) {
            mTvRewardName.setText("iPhone15");
        } else if (selectedReward == 2) {
            mTvRewardName.setText("iPad pro");
        } else if (selectedReward == 3) {
            mTvRewardName.setText("九阳烤箱");
        }
        final ImageView ivCard = mRoot.findViewById(R.id.iv_card);
        if (cardNumber == 0) {
            mTvTitle.setText("恭喜您获得万能碎片");
        } else {
            mTvTitle.setText("恭喜您获得卡片" + cardNumber);
        }
        // Numbers outside 0 to 9 match no case and keep the image from the layout, while the title
        // still shows the number.
        switch (cardNumber) {
            case 0:
                ivCard.setImageResource(R.mipmap.ic_collect_wn);
                break;
            case 1:
                ivCard.setImageResource(R.mipmap.pic_collect_jigsaw_select_1);
                break;
            case 2:
                ivCard.setImageResource(R.mipmap.pic_collect_jigsaw_select_2);
                break;
            case 3:
                ivCard.setImageResource(R.mipmap.pic_collect_jigsaw_select_3);
                break;
            case 4:
                ivCard.setImageResource(R.mipmap.pic_collect_jigsaw_select_4);
                break;
            case 5:
                ivCard.setImageResource(R.mipmap.pic_collect_jigsaw_select_5);
                break;
            case 6:
                ivCard.setImageResource(R.mipmap.pic_collect_jigsaw_select_6);
                break;
            case 7:
                ivCard.setImageResource(R.mipmap.pic_collect_jigsaw_select_7);
                break;
            case 8:
                ivCard.setImageResource(R.mipmap.pic_collect_jigsaw_select_8);
                break;
            case 9:
                ivCard.setImageResource(R.mipmap.pic_collect_jigsaw_select_9);
                break;
        }
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCardDialog != null && getCardDialog.isShowing()) {
                    getCardDialog.dismiss();
                }
                LogBean mLogBean = new LogBean("sedcard_get_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                if (cardNumber == 0) {
                    mLogBean.setScene("万能卡");
                } else
                    mLogBean.setScene(lastRewardSource);
                mLogBean.setResult("我知道了");
                EventBus.getDefault().post(mLogBean);
            }
        });

        if (getActivity() != null && !getActivity().isDestroyed()) {

            // Unlike the other dialogs, the show event is posted before the dialog is built.
            LogBean mLogBean = new LogBean("sedcard_get_show");
            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            if (cardNumber == 0) {
                mLogBean.setScene("万能卡");
            } else mLogBean.setScene(lastRewardSource);
            mLogBean.setResult("卡片");
            EventBus.getDefault().post(mLogBean);

            getCardDialog = new FullScreenDialog(mContext);
            getCardDialog.setCancelable(false);
            Window window = getCardDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // 总是重新创建对话框以确保布局更新
            getCardDialog.show();

            // 设置自定义布局
            window.setContentView(mRoot);
        }
    }


    /**
     * Confirm sends the close request but leaves this dialog open; CancelActiveSuccess dismisses
     * it, while a failure only toasts through HttpFailure, so the user can retry or close.
     */
    private void showCancelDialog() {
        // 使用自定义的布局
        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_cancel, null);

        final ImageView ivClose = mRoot.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.dismiss();
                }
                LogBean mLogBean = new LogBean("sedcard_pop_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("提前结束弹窗");
                mLogBean.setResult("关闭");
                EventBus.getDefault().post(mLogBean);
            }
        });
        final ImageView ivConfirm = mRoot.findViewById(R.id.iv_confirm);
        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean mLogBean = new LogBean("sedcard_pop_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("提前结束弹窗");
                mLogBean.setResult("确认提前结束");
                EventBus.getDefault().post(mLogBean);
                // The id sent is the current selectedReward, which GetDataSuccess set from the
                // running round.
                presenter.CancelActive(ApiConfig.BASE_URL + "/iap/app/iaa/card/close", RequestParams.activeId(selectedReward));
            }
        });
        if (getActivity() != null && !getActivity().isDestroyed()) {
            cancelDialog = new FullScreenDialog(mContext);
            cancelDialog.setCancelable(false);
            Window window = cancelDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // 总是重新创建对话框以确保布局更新
            cancelDialog.show();

            // 设置自定义布局
            window.setContentView(mRoot);
            LogBean mLogBean = new LogBean("sedcard_pop_show");
            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mLogBean.setScene("提前结束弹窗");
            EventBus.getDefault().post(mLogBean);
        }
    }


    /**
     * Display-only dialog: only the close icon is wired.
     */
    private void showMyRewardDialog() {
        // 使用自定义的布局
        View mRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_my_ward, null);


        final ImageView ivClose = mRoot.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myRewardDialog != null && myRewardDialog.isShowing()) {
                    myRewardDialog.dismiss();
                }
                LogBean mLogBean = new LogBean("sedcard_pop_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("我的奖品弹窗");
                mLogBean.setResult("关闭");
                EventBus.getDefault().post(mLogBean);
            }
        });

        if (getActivity() != null && !getActivity().isDestroyed()) {
            myRewardDialog = new FullScreenDialog(mContext);
            myRewardDialog.setCancelable(false);
            Window window = myRewardDialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // 总是重新创建对话框以确保布局更新
            myRewardDialog.show();

            // 设置自定义布局
            window.setContentView(mRoot);
            LogBean mLogBean = new LogBean("sedcard_pop_show");
            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mLogBean.setScene("我的奖品弹窗");
            EventBus.getDefault().post(mLogBean);
        }
    }

    /**
     * After a round is closed early, the page goes straight to choosing a prize for a new round.
     */
    @Override
    public void CancelActiveSuccess() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        showCreateDialog();
    }

    /**
     * The response data is not read; the detail reload is what dismisses the create dialog and
     * draws the new round.
     */
    @Override
    public void CreateActiveSuccess(String data) {
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * The response is not read; the reload redraws the charge progress and chargeReady.
     */
    @Override
    public void ChargeSuccess(String data) {
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * Shows the card from the tap that started the exchange, leaves exchange mode so the tiles
     * show counts again, then reloads the counts; if several taps were in flight, the last tapped
     * number is shown.
     */
    @Override
    public void ExchangeCardSuccess() {
        showRewardDialog(selectedCardIndex);
        exchangeMode = false;
        refreshCardViews();
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * data carries the card number as text, e.g. "4" shows card 4; the reload then updates counts
     * and task buttons.
     */
    @Override
    public void GetCardSuccess(String data) {
        showRewardDialog(NumberUtils.toInt(data));
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * Redraws the page from one detail response; status 2 and 3 branch to dialogs, and every other
     * status fills the card, task and charge areas.
     */
    @Override
    public void GetDataSuccess(CollectBean bean) {
        // This dismissal is how the create dialog closes after CreateActiveSuccess triggers this
        // reload.
        if (createActiveDialog != null && createActiveDialog.isShowing()) {
            createActiveDialog.dismiss();
        }
        // 如果已经存在倒计时定时器，先停止它
        if (remindTimer != null) {
            remindTimer.cancel();
            remindTimer = null;
        }

        // 活动剩余时间倒计时
        remindTimer = new CountDownTimer(bean.getRemindTime(), 1000) {
            @Override
            public void onTick(long l) {
                // onTick can fire after the bound views are gone, hence the null check.
                if (mTvRemind != null) {
                    mTvRemind.setText("活动剩余:" + TimeUtils.formatRemainTime(l));
                }
            }

            @Override
            public void onFinish() {
            }
        };
        remindTimer.start();
        // Status 2 shows the fail dialog for the failed round's prize and leaves the page content as it was.
        if (bean.getStatus() == 2) {
            selectedReward = bean.getId();
            showFailDialog();
            return;
        }
        // 根据状态管理弹窗逻辑
        if (bean.getStatus() == 3) {
            // 只有当Fragment可见时才显示弹窗
            if (visibleToUser) {
                showCreateDialog();
            }
            return;
        }
        {
            selectedReward = bean.getId();
            // Keeps the cards left, total minus used, e.g. 5 and 2 give 3, as the label below shows
            // them ("万能卡:3"); the exchange toggle checks this count.
            changeableCardNum = bean.getChangeableCardNum() - bean.getChangeableCardUseNum();
            // cardContent is a JSON object of owned counts keyed "1" to "9"; on a parse error the
            // catch leaves whatever keys were read before it.
            Map<String, Integer> map = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(bean.getCardContent());
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    int value = jsonObject.getInt(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // cardConfig holds the needed count per card under the same keys, so each label reads
            // owned/needed, e.g. 2 owned of 3 gives "2/3".
            Map<String, Integer> cardConfigMap = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(bean.getActiveCardDO().getCardConfig());
                Iterator<String> keys = jsonObject.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    int value = jsonObject.getInt(key);
                    cardConfigMap.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A key missing from either map concatenates as "null" in the label.
            mTvCardNumber1.setText(map.get("1") + "/" + cardConfigMap.get("1"));
            mTvCardNumber2.setText(map.get("2") + "/" + cardConfigMap.get("2"));
            mTvCardNumber3.setText(map.get("3") + "/" + cardConfigMap.get("3"));
            mTvCardNumber4.setText(map.get("4") + "/" + cardConfigMap.get("4"));
            mTvCardNumber5.setText(map.get("5") + "/" + cardConfigMap.get("5"));
            mTvCardNumber6.setText(map.get("6") + "/" + cardConfigMap.get("6"));
            mTvCardNumber7.setText(map.get("7") + "/" + cardConfigMap.get("7"));
            mTvCardNumber8.setText(map.get("8") + "/" + cardConfigMap.get("8"));
            mTvCardNumber9.setText(map.get("9") + "/" + cardConfigMap.get("9"));
            // A card with zero owned shows its grey image, any other count its full image.
            mIvJigsaw1.setImageResource(map.get("1") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_1 : R.mipmap.pic_collect_jigsaw_select_1);
            mIvJigsaw2.setImageResource(map.get("2") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_2 : R.mipmap.pic_collect_jigsaw_select_2);
            mIvJigsaw3.setImageResource(map.get("3") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_3 : R.mipmap.pic_collect_jigsaw_select_3);
            mIvJigsaw4.setImageResource(map.get("4") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_4 : R.mipmap.pic_collect_jigsaw_select_4);
            mIvJigsaw5.setImageResource(map.get("5") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_5 : R.mipmap.pic_collect_jigsaw_select_5);
            mIvJigsaw6.setImageResource(map.get("6") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_6 : R.mipmap.pic_collect_jigsaw_select_6);
            mIvJigsaw7.setImageResource(map.get("7") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_7 : R.mipmap.pic_collect_jigsaw_select_7);
            mIvJigsaw8.setImageResource(map.get("8") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_8 : R.mipmap.pic_collect_jigsaw_select_8);
            mIvJigsaw9.setImageResource(map.get("9") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_9 : R.mipmap.pic_collect_jigsaw_select_9);
            mTvTaskVideoReward.setText("必得卡片" + bean.getActiveCardDO().getVideoCard());
            mTvTaskSignReward.setText("必得卡片" + bean.getActiveCardDO().getSignCard());
            mTvTaskVideo.setText("看视频:(" + bean.getVideoCount() + "/" + bean.getActiveCardDO().getVideoNum() + ")");
            // The video button is always drawn selected, whatever its text.
            mTvVideoButton.setSelected(true);
            // todaySign 0 means not signed today: the button opens the sign-in screen and sets
            // refreshOnResume so the page reloads on return.
            if (bean.getTodaySign() == 0) {
                mTvTaskSign.setText("签到:(0/1)");
                mTvSignButton.setSelected(true);
                mTvSignButton.setText("去完成");
                // Listeners are replaced on every detail load and capture this bean, so a click
                // always uses the latest response.
                mTvSignButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogBean mLogBean = new LogBean("sedcard_button_click");
                        mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                        mLogBean.setScene("签到去完成");
                        EventBus.getDefault().post(mLogBean);
                        refreshOnResume = true;
                        startActivity(SignInActivity.class);
                    }
                });
            }
            else {
                mTvTaskSign.setText("签到:(1/1)");
                // Signed today: signCardStatus "0" offers a claim; any other value marks the task
                // done and greys the button without changing its listener.
                if (bean.getSignCardStatus().equals("0")) {
                    mTvSignButton.setText("领取奖励");
                    mTvSignButton.setSelected(true);
                    mTvSignButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogBean mLogBean = new LogBean("sedcard_button_click");
                            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                            mLogBean.setScene("签到领取");
                            EventBus.getDefault().post(mLogBean);
                            lastRewardSource = "签到";
                            // The three getCard calls pass the task's card with type 4 for
                            // sign-in, 2 for video and 3 for charge.
                            presenter.GetCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/getCard", RequestParams.getCard(selectedReward, bean.getActiveCardDO().getSignCard(), 4));
                        }
                    });
                } else {
                    mTvSignButton.setText("已完成");
                    mTvSignButton.setSelected(false);
                }
            }
            // Once the watched count reaches the required number the button turns into a claim;
            // there is no done state for this task here.
            if (bean.getVideoCount() >= bean.getActiveCardDO().getVideoNum()) {
                mTvVideoButton.setText("领取奖励");
                mTvVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogBean mLogBean = new LogBean("sedcard_button_click");
                        mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                        mLogBean.setScene("看视频任务领取");
                        EventBus.getDefault().post(mLogBean);
                        lastRewardSource = "看视频";
                        presenter.GetCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/getCard", RequestParams.getCard(selectedReward, bean.getActiveCardDO().getVideoCard(), 2));
                    }
                });
            } else {
                mTvVideoButton.setText("去完成");
                mTvVideoButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogBean mLogBean = new LogBean("sedcard_button_click");
                        mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                        mLogBean.setScene("看视频任务去完成");
                        EventBus.getDefault().post(mLogBean);
                        // Reset before each ad; only onReward sets it, and onClose reports the
                        // view only when it was set.
                        adWatched = false;
                        // Ad flow: only a full view (onReward before onClose) reports the view,
                        // and the report's success reloads the detail so the count and button
                        // update.
                        AdManager.getInstance().requestAdWithChecks(getActivity(), "集卡页", "CollectPage", "YOUR_AD_PLACEMENT_ID", "通过集卡活动观看广告", new AdManager.AdCallback() {
                            @Override
                            public void onClose(String ecpm, String extraData) {
                                if (adWatched) {
                                    presenter.VideoReport(ApiConfig.BASE_URL + "/iap/app/iaa/card/videoReport", RequestParams.activeId(selectedReward));
                                } else {
                                    ToastUtils.showToast("完整观看完广告后才能获得奖励");
                                }
                            }

                            @Override
                            public void onReward() {
                                adWatched = true;
                            }

                            @Override
                            public void onFailed() {
                                ToastUtils.showToast("广告点太快咯，请过一会再试");
                            }
                        }, false, false);

                    }
                });
            }
            // The bar takes the percent cast to int, which truncates, e.g. 62.5 gives a bar of 62
            // while the label shows the full value.
            mTvChargeProgress.setText(bean.getChargeVideoPercent() + "%");
            progress.setProgress((int) bean.getChargeVideoPercent());
            if (bean.getChargeVideoPercent() >= 100) {
                mIvCharge.setImageResource(R.mipmap.pic_collect_get_charge_reward);
                chargeReady = true;
            } else {
                chargeReady = false;
                mIvCharge.setImageResource(R.mipmap.pic_collect_charge);
            }
            // Same remaining-card figure as changeableCardNum above.
            mTvUniversalNumber.setText("万能卡:" + (bean.getChangeableCardNum() - bean.getChangeableCardUseNum()));
            // Until advanceGuide stores collect_guide, every detail load restarts the guide from
            // its first image and hides the reward entry.
            boolean collectGuide = SpUtils.get("collect_guide", false);
            if (!collectGuide) {
                mIvReward.setVisibility(View.GONE);
                LogBean mLogBean = new LogBean("sedcard_guide_show");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("合成奖励引导");
                EventBus.getDefault().post(mLogBean);
                mIvGuide1.setVisibility(View.VISIBLE);
                mIvGuide2.setVisibility(View.GONE);
                mIvGuide3.setVisibility(View.GONE);
                mViewGuide1.setVisibility(View.VISIBLE);
                mViewGuide2.setVisibility(View.VISIBLE);
                mViewGuide3.setVisibility(View.VISIBLE);
                // All three overlays call advanceGuide, so a tap anywhere on them moves the guide
                // one step.
                mViewGuide1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        advanceGuide();
                    }
                });
                mViewGuide2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        advanceGuide();
                    }
                });
                mViewGuide3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        advanceGuide();
                    }
                });
            }
        }
    }

    /**
     * Only toasts; open dialogs, modes and counts stay as they were, so a failed request can be
     * retried from the same screen.
     */
    @Override
    public void HttpFailure(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * No running round: the user must pick a prize and create one.
     */
    @Override
    public void NoActive() {
        showCreateDialog();
    }

    /**
     * Type 1 is a gold reward shown by RewardDialogManager with no-op callbacks and no detail
     * reload; any other type is a card, shown and then reloaded.
     */
    @Override
    public void OpenGiftBoxSuccess(OpenBoxBean bean) {
        if (bean.getType() == 1) {
            LogBean mLogBean = new LogBean("sedcard_get_show");
            mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            mLogBean.setScene("拆礼盒");
            mLogBean.setResult("元宝");
            EventBus.getDefault().post(mLogBean);
            ReportBean reportBean = new ReportBean();
            // The gold amount arrives as text and is converted for the reward dialog.
            reportBean.setGoldNum(NumberUtils.toInt(bean.getGoldNum()));
            RewardDialogManager.getInstance().showRewardDialog(getActivity(), reportBean, false, new RewardDialogManager.AcceptCallback() {
                @Override
                public void onAccept() {

                }
            }, new RewardDialogManager.CancelCallback() {
                @Override
                public void onCancel() {

                }
            }, new RewardDialogManager.OnDialogDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

        } else {
            // Set before the dialog is built so its log events carry the open-box scene.
            lastRewardSource = "拆礼盒";
            showRewardDialog(NumberUtils.toInt(bean.getCardNo()));
            presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
        }

    }

    @Override
    public void VideoReportSuccess() {
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * Reloads the detail only when a flow asked for it, then logs a page view only when the app's
     * current page id is not already this page, so repeated resumes while it is current log once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            refreshOnResume = false;
            presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
        }
        resumeTime = System.currentTimeMillis();
        if (!MvpApplication.getInstance().getCurrentPageId().equals("CollectPage")) {
            LogBean mLogBean = new LogBean("page_view");
            mLogBean.setPage_id("CollectPage");
            mLogBean.setPage_title("集卡页");
            // Referer and result carry the previous page's title and id, read before they are
            // overwritten below; here the install-day label goes in the scene slot.
            mLogBean.setReferer(MvpApplication.getInstance().getCurrentPageTitle());
            mLogBean.setResult(MvpApplication.getInstance().getCurrentPageId());
            mLogBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            MvpApplication.getInstance().setCurrentPageTitle("集卡页");
            MvpApplication.getInstance().setCurrentPageId("CollectPage");
            EventBus.getDefault().post(mLogBean);
        }
    }

    /**
     * Must run before any handler here, since every request goes through this field.
     */
    @Override
    public void createPresenter() {
        presenter = new CollectPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_card;
    }


    /**
     * Keeps visibleToUser current for the status-3 branch of GetDataSuccess.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;

        // 变为可见且有待显示的弹窗时，显示创建活动弹窗
        if (isVisibleToUser && pendingShow) {
            showCreateDialog();
            pendingShow = false;
        }
    }

    /**
     * Each page show reloads the detail and counts shows per day under a key built from today's
     * date, e.g. the third show today stores and logs 3; a new date starts a new key at 0.
     */
    @Override
    public void onPageShow() {
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
        LogBean mLogBean = new LogBean("sedcard_page_show");
        mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        // 获取当天的显示次数
        int showTimes = SpUtils.get(DateUtils.getCurrentDate() + "colllectShowTimes", 0);
        showTimes += 1; // 每次调用加一
        mLogBean.setResult(String.valueOf(showTimes));
        SpUtils.put(DateUtils.getCurrentDate() + "colllectShowTimes", showTimes);
        EventBus.getDefault().post(mLogBean);
    }

    /**
     * Wires every button once; listeners that depend on the detail (task buttons, guide overlays)
     * are set in GetDataSuccess instead.
     */
    @Override
    public void bindClickListeners() {
        mIvGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
                LogBean mLogBean = new LogBean("sedcard_button_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("提前结束");
                EventBus.getDefault().post(mLogBean);
            }
        });
        // Always answers with a toast saying cards are still missing; no request is sent.
        mIvExchangeReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast("仍有卡片未收集，请完成任务后获得卡片");
            }
        });
        mIvOpenBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBean mLogBean = new LogBean("sedcard_button_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                mLogBean.setScene("拆礼盒");
                EventBus.getDefault().post(mLogBean);
                // Reset so a view rewarded in an earlier ad flow cannot unlock this box.
                adWatched = false;
                AdManager.getInstance().requestAdWithChecks(getActivity(), "集卡页", "CollectPage", "YOUR_AD_PLACEMENT_ID", "通过集卡活动观看广告", new AdManager.AdCallback() {
                    @Override
                    public void onClose(String ecpm, String extraData) {
                        if (adWatched) {
                            presenter.OpenGiftBox(ApiConfig.BASE_URL + "/iap/app/iaa/card/openGiftBox", RequestParams.activeId(selectedReward));
                        } else {
                            ToastUtils.showToast("完整观看完广告后才能获得奖励");
                        }
                    }

                    @Override
                    public void onReward() {
                        adWatched = true;
                    }

                    @Override
                    public void onFailed() {
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                    }
                }, false, false);

            }
        });

        // With charge full, claims a card with type 3 and card 0; otherwise plays an ad, and a
        // full view sends a charge whose success reloads the progress.
        mIvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogBean mLogBean = new LogBean("sedcard_button_click");
                mLogBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(mLogBean);
                if (chargeReady) {
                    mLogBean.setScene("充电领取");
                    presenter.GetCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/getCard", RequestParams.getCard(selectedReward, 0, 3));
                } else {
                    mLogBean.setScene("充电去完成");
                    adWatched = false;
                    AdManager.getInstance().requestAdWithChecks(getActivity(), "集卡页", "CollectPage", "YOUR_AD_PLACEMENT_ID", "通过集卡活动观看广告", new AdManager.AdCallback() {
                        @Override
                        public void onClose(String ecpm, String extraData) {
                            if (adWatched) {
                                presenter.Charge(ApiConfig.BASE_URL + "/iap/app/iaa/card/charge", RequestParams.activeId(selectedReward));
                            } else {
                                ToastUtils.showToast("完整观看完广告后才能获得奖励");
                            }
                        }

                        @Override
                        public void onReward() {
                            adWatched = true;
                        }

                        @Override
                        public void onFailed() {
                            ToastUtils.showToast("广告点太快咯，请过一会再试");
                        }
                    }, false, false);
                }
                EventBus.getDefault().post(mLogBean);
            }
        });

        // 隐藏返回按钮
        mIvBack.setVisibility(View.GONE);
        // 进入点击兑换模式
        mIvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no card is left the toggle neither enters nor leaves exchange mode.
                if (changeableCardNum == 0) {
                    ToastUtils.showToast("万能卡数量为0，请充电后重试");
                } else {
                    exchangeMode = !exchangeMode;
                    refreshCardViews();
                }
            }
        });
        // 卡片点击兑换
        mIvJigsaw1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeMode) {
                    selectedCardIndex = 1;
                    presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(selectedReward, 1));
                }
            }
        });
        mIvJigsaw2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeMode) {
                    selectedCardIndex = 2;
                    presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(selectedReward, 2));

                }
            }
        });
        mIvJigsaw3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeMode) {
                    selectedCardIndex = 3;
                    presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(selectedReward, 3));

                }
            }
        });
        mIvJigsaw4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeMode) {
                    selectedCardIndex = 4;
                    presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(selectedReward, 4));

                }
            }
        });
        mIvJigsaw5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeMode) {
                    selectedCardIndex = 5;
                    presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(selectedReward, 5));

                }
            }
        });
        mIvJigsaw6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeMode) {
                    selectedCardIndex = 6;
                    presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(selectedReward, 6));

                }
            }
        });
        mIvJigsaw7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeMode) {
                    selectedCardIndex = 7;
                    presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(selectedReward, 7));
                }
            }
        });
        mIvJigsaw8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeMode) {
                    selectedCardIndex = 8;
                    presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(selectedReward, 8));
                }
            }
        });
        mIvJigsaw9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeMode) {
                    selectedCardIndex = 9;
                    presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(selectedReward, 9));
                }
            }
        });

        mIvReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyRewardDialog();
            }
        });
        // With no stored config, Gson returns null for the empty string and the resulting
        // exception inside the try is swallowed, leaving rollTips as it was.
        String featureJson = SpUtils.get("FeatureBean", "");
        FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureJson, FeatureListBean.class);
        try {
            FeatureListBean.ActivitiesConfig.Data data = JsonUtils.getGson().fromJson(featureListBean.getActivitiesConfig().getValue(), FeatureListBean.ActivitiesConfig.Data.class);
            if (data != null) {
                rollTips = data.getRewardTips();
            }
        } catch (Exception e) {
        }
        // Runs after rollTips may have been replaced, so the ticker starts with the configured
        // tips, or not at all when the list is empty.
        startRolling();
    }

}
