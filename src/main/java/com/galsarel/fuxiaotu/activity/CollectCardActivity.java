/*
 * Drives the card-collecting page. It loads the current round's detail through the presenter and
 * draws nine piece counts, a universal-card count, task buttons, a charge bar and a countdown, and
 * it opens full-screen dialogs for creating, failing, cancelling and receiving cards. Each user
 * action (ad-gated gift box, charge and video tasks, sign-in claim, piece exchange) sends one
 * presenter request, and most success callbacks reply by asking for the detail again, so
 * GetDataSuccess redraws the whole page. rewardType, exchangeCard, cardSource, chargeReady and
 * adRewarded are shared by the click handlers and those callbacks, so each must be set before the
 * request whose reply reads it. Most interactions also post a LogBean on the default EventBus, and
 * many carry a referer that tells whether today matches the stored install date.
 */
package com.galsarel.fuxiaotu.activity;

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
import com.galsarel.fuxiaotu.activity.common.BaseActivity;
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
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.NumberUtils;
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

/**
 * 集卡页面Activity，负责碎片集卡、奖励合成、看视频/充电任务等核心交互逻辑。
 */
public class CollectCardActivity extends BaseActivity implements CollectContract.IV {
    // 使用 XML 中定义的 ID 来绑定控件
    @BindView(R.id.iv_bottom)
    public ImageView mIvBottom;   // 底部背景图

    /**
     * The second guide step scrolls the page so that this view's top lands at the top of the
     * screen.
     */
    @BindView(R.id.iv_center)
    public ImageView mIvCenter;   // 中间背景图

    @BindView(R.id.iv_jigsaw_1)
    public ImageView mIvJigsaw1;  // 拼图碎片1

    @BindView(R.id.iv_jigsaw_2)
    public ImageView mIvJigsaw2;  // 拼图碎片2

    @BindView(R.id.iv_jigsaw_3)
    public ImageView mIvJigsaw3;  // 拼图碎片3

    @BindView(R.id.iv_jigsaw_4)
    public ImageView mIvJigsaw4;  // 拼图碎片4

    @BindView(R.id.iv_jigsaw_5)
    public ImageView mIvJigsaw5;  // 拼图碎片5

    @BindView(R.id.iv_jigsaw_6)
    public ImageView mIvJigsaw6;  // 拼图碎片6

    @BindView(R.id.iv_jigsaw_7)
    public ImageView mIvJigsaw7;  // 拼图碎片7

    @BindView(R.id.iv_jigsaw_8)
    public ImageView mIvJigsaw8;  // 拼图碎片8

    @BindView(R.id.iv_jigsaw_9)
    public ImageView mIvJigsaw9;  // 拼图碎片9

    @BindView(R.id.tv_card_number_1)
    public TextView mTvCardNumber1;  // 碎片1的数量显示

    @BindView(R.id.tv_card_number_2)
    public TextView mTvCardNumber2;  // 碎片2的数量显示

    @BindView(R.id.tv_card_number_3)
    public TextView mTvCardNumber3;  // 碎片3的数量显示

    @BindView(R.id.tv_card_number_4)
    public TextView mTvCardNumber4;  // 碎片4的数量显示

    @BindView(R.id.tv_card_number_5)
    public TextView mTvCardNumber5;  // 碎片5的数量显示

    @BindView(R.id.tv_card_number_6)
    public TextView mTvCardNumber6;  // 碎片6的数量显示

    @BindView(R.id.tv_card_number_7)
    public TextView mTvCardNumber7;  // 碎片7的数量显示

    @BindView(R.id.tv_card_number_8)
    public TextView mTvCardNumber8;  // 碎片8的数量显示

    @BindView(R.id.tv_card_number_9)
    public TextView mTvCardNumber9;  // 碎片9的数量显示

    /**
     * GetDataSuccess fills this from the charge percent, cast to int.
     */
    @BindView(R.id.progress)
    public ProgressBar progress;  // 进度条，显示充电进度

    /**
     * GetDataSuccess swaps this image to match chargeReady: the claim image at 100 percent or
     * more, otherwise the charge image. Its click handler reads the same flag.
     */
    @BindView(R.id.iv_charge)
    public ImageView mIvCharge;  // 充电操作按钮图标

    /**
     * Stays hidden while the first-time guide is running, and the last guide step shows it again.
     */
    @BindView(R.id.iv_reward)
    public ImageView mIvReward;  // 我的奖励按钮图标

    @BindView(R.id.iv_give_up)
    public ImageView mIvGiveUp;  // 放弃集卡按钮图标

    @BindView(R.id.tv_charge_progress)
    public TextView mTvChargeProgress;  // 充电进度百分比显示

    /**
     * Shows the total universal cards minus the used ones, the same difference stored in
     * changeableCardNum.
     */
    @BindView(R.id.tv_universal_number)
    public TextView mTvUniversalNumber;  // 万能卡数量显示

    /**
     * m_countDownTimer rewrites this once a second. Because onFinish is empty, the text keeps the
     * last tick's value when the time runs out.
     */
    @BindView(R.id.tv_remind)
    public TextView mTvRemind;  // 活动剩余时间提醒

    @BindView(R.id.iv_guide1)
    public ImageView mIvGuide1;  // 新手引导步骤1

    @BindView(R.id.iv_guide2)
    public ImageView mIvGuide2;  // 新手引导步骤2

    @BindView(R.id.iv_guide3)
    public ImageView mIvGuide3;  // 新手引导步骤3

    @BindView(R.id.ns_root)
    public NestedScrollView mNsRoot;  // 根布局的滚动视图，用于实现滚动效果

    /**
     * All three overlays share one click handler, so a tap on any of them moves the guide forward
     * by exactly one step.
     */
    @BindView(R.id.view_guide_1)
    public View mViewGuide1;  // 引导视图1，用于显示引导框

    @BindView(R.id.view_guide_2)
    public View mViewGuide2;  // 引导视图2，用于显示引导框

    @BindView(R.id.view_guide_3)
    public View mViewGuide3;  // 引导视图3，用于显示引导框

    @BindView(R.id.tv_task_video_reward)
    public TextView mTvTaskVideoReward;  // 视频任务奖励显示

    @BindView(R.id.tv_task_sign)
    public TextView mTvTaskSign;  // 每日签到任务显示

    @BindView(R.id.tv_sign_button)
    public TextView mTvSignButton;  // 签到按钮

    @BindView(R.id.tv_task_video)
    public TextView mTvTaskVideo;  // 视频任务显示

    @BindView(R.id.tv_video_button)
    public TextView mTvVideoButton;  // 视频任务按钮

    @BindView(R.id.tv_task_sign_reward)
    public TextView mTvTaskSignReward;  // 签到任务奖励显示

    /**
     * The rotation runnable calls next() on this view before it sets each new text.
     */
    @BindView(R.id.tv_roll)
    public AutoTextView mTvSearch;  // 自动滚动的提示文本

    /**
     * Toggles exchange mode, but only while changeableCardNum is not zero. Otherwise the click
     * only shows a toast.
     */
    @BindView(R.id.iv_exchange)
    public ImageView mIvExchange;  // 转化按钮

    @BindView(R.id.iv_exchange_1)
    public ImageView mIvExchange1;  // 碎片1的转化图标

    @BindView(R.id.iv_exchange_2)
    public ImageView mIvExchange2;  // 碎片2的转化图标

    @BindView(R.id.iv_exchange_3)
    public ImageView mIvExchange3;  // 碎片3的转化图标

    @BindView(R.id.iv_exchange_4)
    public ImageView mIvExchange4;  // 碎片4的转化图标

    @BindView(R.id.iv_exchange_5)
    public ImageView mIvExchange5;  // 碎片5的转化图标

    @BindView(R.id.iv_exchange_6)
    public ImageView mIvExchange6;  // 碎片6的转化图标

    @BindView(R.id.iv_exchange_7)
    public ImageView mIvExchange7;  // 碎片7的转化图标

    @BindView(R.id.iv_exchange_8)
    public ImageView mIvExchange8;  // 碎片8的转化图标

    @BindView(R.id.iv_exchange_9)
    public ImageView mIvExchange9;  // 碎片9的转化图标

    /**
     * Its click handler only shows a toast saying that cards are still missing. It sends no
     * request.
     */
    @BindView(R.id.iv_exchange_reward)
    public ImageView mIvExchangeReward;  // 兑换奖品按钮

    /**
     * Created in initPresenter with this activity as its view. Every server call goes through it,
     * and the results come back through the CollectContract.IV callbacks below.
     */
    public CollectPresenter presenter;  // 数据管理器，负责集卡功能的数据获取与处理

    /**
     * Three ad flows share this flag: gift box, charge and video task. Each flow sets it to false
     * just before it requests its ad, and only that ad's onReward sets it to true again.
     */
    public boolean adRewarded;                     // 标识视频广告是否完整观看
    public List<String> leftTextList = new ArrayList<>(); // 提示文字列表，用于轮播显示
    /**
     * Multiplied by 1000L for the handler delay, so the default of 5 gives 5000 ms between texts.
     */
    public int secondInterval = 5;                 // 提示文字更换间隔（秒），控制轮播频率
    public Handler m_hintTextHandler = new Handler(); // 提示文字轮播的处理器
    /**
     * Only ever grows. The runnable takes it modulo the list size, so with 3 texts, positions 0..5
     * show indexes 0,1,2,0,1,2.
     */
    public int hintTextPosition = 0;               // 当前提示文字在列表中的位置
    public String currentHintText;                 // 当前显示的提示文本内容

    /**
     * While true, a tap on a piece sends an exchange request for that piece. ExchangeCardSuccess
     * sets it back to false.
     */
    public boolean isCanExchange = false;          // 标识是否处于转化模式（影响碎片点击行为）
    /**
     * Goes into every request built here, through activeId, getCard, exchangeCard and
     * createActive. Besides the prize taps in the create dialog, GetDataSuccess overwrites it with
     * the round id from the detail.
     */
    public int rewardType = 1;                     // 奖励类型：1=手机，2=平板，3=电器
    /**
     * Total universal cards minus used ones, taken from the latest detail. mIvExchange checks it
     * for zero before it turns on exchange mode.
     */
    public int changeableCardNum = 0;              // 万能卡数量，用于碎片转化

    public int exchangeCard;                       // 碎片转化目标索引（1-9，对应碎片位置）

    /**
     * Holds at most one live timer. GetDataSuccess cancels the old one before it starts a new one,
     * and onDestroy cancels it.
     */
    public CountDownTimer m_countDownTimer;        // 活动剩余时间倒计时定时器实例

    /**
     * The sign, video and gift-box handlers set this before their requests. The get-card dialog
     * logs it as the scene for every card except a universal one.
     */
    public String cardSource;                       // 碎片来源名称（用于日志统计）

    /**
     * 初始化查看提示定时器
     */
    private void startShowHintText() {
        // Removing every pending callback first means a second call restarts the rotation rather
        // than running two chains at once. With an empty list, nothing is posted at all.
        if (!ListUtils.isEmpty(leftTextList)) {
            // 移除之前的回调
            m_hintTextHandler.removeCallbacksAndMessages(null);
            // 立即开始轮播
            m_hintTextHandler.postDelayed(runnable, 0);
        }
    }

    /**
     * Reschedules itself on every run, which forms an endless chain on m_hintTextHandler. Only
     * removeCallbacksAndMessages, as called in startShowHintText and onDestroy, stops it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the view work, so an exception below is caught and
            // printed and the rotation still goes on.
            try {
                // 重新设置定时器，确保每次运行都在预期的时间后再次执行
                m_hintTextHandler.postDelayed(this, secondInterval * 1000L);
                mTvSearch.next();
                // With 4 texts and hintTextPosition at 6, this picks index 2.
                currentHintText = leftTextList.get(hintTextPosition % leftTextList.size());
                mTvSearch.setText(currentHintText);
                hintTextPosition++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect_card;
    }

    /**
     * Any request sent from initData or the listeners needs this presenter to exist already.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenter(this);
    }

    /**
     * Steps through a three-stage guide kept in guideStep. At each stage it logs a click for the
     * scene being left, swaps the guide images, scrolls, and logs a show event for the next scene.
     * Once guideStep reaches 3, further taps do nothing.
     */
    private void onGuideButtonClick() {
        if (guideStep == 0) {
            LogBean logBean = new LogBean("sedcard_guide_click");
            // The referer is "当天" only when the stored install date string equals today's date
            // string. If no install date is stored, the default is used for the comparison.
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("合成奖励引导");
            EventBus.getDefault().post(logBean);
            mIvGuide1.setVisibility(View.GONE);
            mIvGuide2.setVisibility(View.VISIBLE);
            Rect rectangle = new Rect();
            // getGlobalVisibleRect fills the rectangle with the view's visible bounds in screen
            // coordinates. Its top becomes the vertical scroll position of the root scroll view.
            mIvCenter.getGlobalVisibleRect(rectangle);
            int posY = rectangle.top;
            mNsRoot.scrollTo(0, posY);
            // The increment comes after the scroll, and the show event for the next scene follows.
            // The next tap therefore takes the following branch.
            guideStep++;
            logBean = new LogBean("sedcard_guide_show");
            installTime = SpUtils.get("appInstallTime", "");
            today = DateUtils.getCurrentDate();
            referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("拆礼盒引导");
            EventBus.getDefault().post(logBean);
        } else if (guideStep == 1) {
            LogBean logBean = new LogBean("sedcard_guide_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("拆礼盒引导");
            EventBus.getDefault().post(logBean);
            mIvGuide2.setVisibility(View.GONE);
            mIvGuide3.setVisibility(View.VISIBLE);
            guideStep++;
            // Scrolls to the bottom of the page, where the third guide image points.
            mNsRoot.fullScroll(View.FOCUS_DOWN);

            logBean = new LogBean("sedcard_guide_show");
            installTime = SpUtils.get("appInstallTime", "");
            today = DateUtils.getCurrentDate();
            referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("充电引导");
            EventBus.getDefault().post(logBean);
        } else if (guideStep == 2) {
            // The last step removes every overlay and shows the reward button again, ending the
            // guide.
            LogBean logBean = new LogBean("sedcard_guide_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("充电引导");
            EventBus.getDefault().post(logBean);
            mIvGuide3.setVisibility(View.GONE);
            mViewGuide1.setVisibility(View.GONE);
            mViewGuide2.setVisibility(View.GONE);
            mViewGuide3.setVisibility(View.GONE);
            mIvReward.setVisibility(View.VISIBLE);
            guideStep++;
            // Scrolls back to the top. The flag saved next keeps GetDataSuccess from starting the
            // guide again on later loads.
            mNsRoot.fullScroll(View.FOCUS_UP);
            // 引导完成后保存标识
            SpUtils.put("collect_guide", true);
        }
    }

    /**
     * The sign button sets this before it opens SignInActivity. The next onResume clears it and
     * reloads the detail, so the sign task shows its new state.
     */
    public boolean returnFromSign = false;

    /**
     * Reloads the detail only when coming back from sign-in, then stamps resumeTime for the
     * duration that onStop reports.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the reload, so later resumes from other screens do not send the detail
        // request again.
        if (returnFromSign) {
            returnFromSign = false;
            presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
        }
        resumeTime = System.currentTimeMillis();
        // A page_view event goes out only when the app-wide current page id is something else. It
        // records the previous page as referer and result, and then marks this page as current.
        if (!MvpApplication.getInstance().getCurrentPageId().equals("CollectPage")) {
            LogBean logBean = new LogBean("page_view");
            logBean.setPage_id("CollectPage");
            logBean.setPage_title("集卡页");
            logBean.setReferer(MvpApplication.getInstance().getCurrentPageTitle());
            logBean.setResult(MvpApplication.getInstance().getCurrentPageId());
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setScene(referer);
            MvpApplication.getInstance().setCurrentPageTitle("集卡页");
            MvpApplication.getInstance().setCurrentPageId("CollectPage");
            EventBus.getDefault().post(logBean);
        }
    }

    /**
     * Set in every onResume. onStop subtracts it from the current time.
     */
    public long resumeTime;

    /**
     * Posts a page_out event with the time spent since the last resume. If the activity count is
     * not zero, this page becomes the app-wide last page.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogBean logBean = new LogBean("page_out");
        logBean.setPage_id("CollectPage");
        logBean.setPage_title("集卡页");
        logBean.setReferer(MvpApplication.getInstance().getLastPageTitle());
        logBean.setResult(MvpApplication.getInstance().getLastPageId());
        // The duration goes out as a string of milliseconds. Resumed at 10000 and stopped at
        // 25000, it sends "15000".
        logBean.setElement_name(String.valueOf(System.currentTimeMillis() - resumeTime));
        EventBus.getDefault().post(logBean);
        // The last-page fields are kept unchanged when the activity count is zero.
        if (MvpApplication.getInstance().getActivityCount() != 0) {
            MvpApplication.getInstance().setLastPageId("CollectPage");
            MvpApplication.getInstance().setLastPageTitle("集卡页");
        }
    }

    /**
     * Wires every static button. It then reads the reward tips from the stored feature config and
     * starts the hint rotation. The task buttons are wired later, in GetDataSuccess, because their
     * actions depend on the loaded detail.
     */
    @Override
    public void initListener() {
        // Opening the confirm dialog sends no request yet. Only its confirm button sends the
        // cancel request.
        mIvGiveUp.setOnClickListener(v -> {
            showCancelDialog(); // 显示取消对话框
            LogBean logBean = new LogBean("sedcard_button_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("提前结束");
            EventBus.getDefault().post(logBean);
        });

        mIvExchangeReward.setOnClickListener(v -> {
            ToastUtils.showToast("仍有卡片未收集，请完成任务后获得卡片");
        });

        findViewById(R.id.iv_open_box).setOnClickListener(v -> {
            LogBean logBean = new LogBean("sedcard_button_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("拆礼盒");
            EventBus.getDefault().post(logBean);
            // Reset before each ad so that a reward from an earlier ad cannot open the gift box.
            // The box is opened only if onReward fired before the ad closed.
            adRewarded = false;
            // After the ad closes with a reward, the gift box is opened for the current
            // rewardType. OpenGiftBoxSuccess then shows either gold or a card.
            AdManager.getInstance().requestAdWithChecks(this, "集卡页", "CollectPage", "YOUR_AD_PLACEMENT_ID", "通过集卡活动观看广告", new AdManager.AdCallback() {
                @Override
                public void onFailed() {
                    ToastUtils.showToast("广告点太快咯，请过一会再试");
                }

                @Override
                public void onClose(String ecpm, String extraData) {
                    if (adRewarded) {
                        presenter.OpenGiftBox(ApiConfig.BASE_URL + "/iap/app/iaa/card/openGiftBox", RequestParams.activeId(rewardType));
                    } else {
                        ToastUtils.showToast("完整观看完广告后才能获得奖励");
                    }
                }

                @Override
                public void onReward() {
                    adRewarded = true;
                }
            }, false, false);
        });

        // The charge button has two modes chosen by chargeReady, which GetDataSuccess sets. A full
        // bar claims a card directly, and anything less first requires a rewarded ad.
        mIvCharge.setOnClickListener(v -> {
            LogBean logBean = new LogBean("sedcard_button_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            EventBus.getDefault().post(logBean);
            if (chargeReady) {
                logBean.setScene("充电领取");
                // Card number 0 and source value 3 are sent for the charge claim. A returned 0
                // makes showGetCardDialog show the universal-card art.
                presenter.GetCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/getCard", RequestParams.getCard(rewardType, 0, 3)); // 充电领取
            } else {
                logBean.setScene("充电去完成");
                // Reset so that only a reward from this charge ad counts. onClose sends Charge
                // only if onReward fired first. ChargeSuccess then reloads the detail to refresh
                // the bar.
                adRewarded = false;
                AdManager.getInstance().requestAdWithChecks(this, "集卡页", "CollectPage", "YOUR_AD_PLACEMENT_ID", "集卡-充电", new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String ecpm, String extraData) {
                        if (adRewarded) {
                            presenter.Charge(ApiConfig.BASE_URL + "/iap/app/iaa/card/charge", RequestParams.activeId(rewardType));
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
            EventBus.getDefault().post(logBean);
        });

        // Leaves the page through the normal back handling, which leads to onStop and, if the
        // activity finishes, onDestroy.
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            onBackPressed();
        });

        mIvExchange.setOnClickListener(v -> {
            // Zero universal cards blocks exchange mode entirely, so no exchange request can go
            // out without a card to spend.
            if (changeableCardNum == 0) {
                ToastUtils.showToast("万能卡数量为0，请充电后重试");
            } else {
                // A second tap turns the mode off again. refreshCardNumberState then swaps the
                // count texts and exchange icons to match.
                isCanExchange = !isCanExchange;
                refreshCardNumberState(); // 碎片状态刷新
            }
        });

        // 为每个碎片ImageView添加点击事件，点击后实现碎片转化
        mIvJigsaw1.setOnClickListener(v -> {
            // Taps on a piece are ignored outside exchange mode. The other eight handlers below
            // follow the same pattern with their own index.
            if (isCanExchange) {
                // Stored before the request because ExchangeCardSuccess shows this index. If it
                // were missing, the dialog would show the previous exchange's card.
                exchangeCard = 1;
                presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(rewardType, 1));
            }
        });
        mIvJigsaw2.setOnClickListener(v -> {
            if (isCanExchange) {
                exchangeCard = 2;
                presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(rewardType, 2));
            }
        });
        mIvJigsaw3.setOnClickListener(v -> {
            if (isCanExchange) {
                exchangeCard = 3;
                presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(rewardType, 3));
            }
        });
        mIvJigsaw4.setOnClickListener(v -> {
            if (isCanExchange) {
                exchangeCard = 4;
                presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(rewardType, 4));
            }
        });
        mIvJigsaw5.setOnClickListener(v -> {
            if (isCanExchange) {
                exchangeCard = 5;
                presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(rewardType, 5));
            }
        });
        mIvJigsaw6.setOnClickListener(v -> {
            if (isCanExchange) {
                exchangeCard = 6;
                presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(rewardType, 6));
            }
        });
        mIvJigsaw7.setOnClickListener(v -> {
            if (isCanExchange) {
                exchangeCard = 7;
                presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(rewardType, 7));
            }
        });
        mIvJigsaw8.setOnClickListener(v -> {
            if (isCanExchange) {
                exchangeCard = 8;
                presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(rewardType, 8));
            }
        });
        mIvJigsaw9.setOnClickListener(v -> {
            if (isCanExchange) {
                exchangeCard = 9;
                presenter.ExchangeCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/exchange", RequestParams.exchangeCard(rewardType, 9));
            }
        });
        // Opens a dialog that has only a close button. It sends no request.
        mIvReward.setOnClickListener(v -> {
            showMyRewardDialog(); // 显示我的奖励弹窗
        });

        // 初始化奖励提示文本
        String featureBeanJson = SpUtils.get("FeatureBean", "");
        // The tips come from the feature config cached as JSON under "FeatureBean". Its activities
        // value is itself a JSON string, which needs a second parse below.
        FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureBeanJson, FeatureListBean.class);
        try {
            // If the first parse yields no bean or config, this dereference throws inside the try,
            // and the current tip list stays in place.
            FeatureListBean.ActivitiesConfig.Data collectInfo = JsonUtils.getGson().fromJson(featureListBean.getActivitiesConfig().getValue(), FeatureListBean.ActivitiesConfig.Data.class);
            if (collectInfo != null) {
                // 更新奖励提示文本列表
                leftTextList = collectInfo.getRewardTips();
            }
        } catch (Exception e) {
            // 配置缺失或格式错误时保留当前提示列表
        }
        // Runs after the config read, so the rotation uses the tips from the config when they
        // loaded.
        startShowHintText();
    }

    /**
     * 根据转化模式刷新碎片数量文本与转化图标的显示
     */
    private void refreshCardNumberState() {
        // Exchange mode hides every count text and shows every exchange icon, and normal mode does
        // the opposite. All nine pairs always switch together.
        if (isCanExchange) {
            // 转化模式：隐藏文本，显示转化图标
            mTvCardNumber1.setVisibility(View.GONE);
            mTvCardNumber2.setVisibility(View.GONE);
            mTvCardNumber3.setVisibility(View.GONE);
            mTvCardNumber4.setVisibility(View.GONE);
            mTvCardNumber5.setVisibility(View.GONE);
            mTvCardNumber6.setVisibility(View.GONE);
            mTvCardNumber7.setVisibility(View.GONE);
            mTvCardNumber8.setVisibility(View.GONE);
            mTvCardNumber9.setVisibility(View.GONE);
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
            // 普通模式：显示文本，隐藏转化图标
            mTvCardNumber1.setVisibility(View.VISIBLE);
            mTvCardNumber2.setVisibility(View.VISIBLE);
            mTvCardNumber3.setVisibility(View.VISIBLE);
            mTvCardNumber4.setVisibility(View.VISIBLE);
            mTvCardNumber5.setVisibility(View.VISIBLE);
            mTvCardNumber6.setVisibility(View.VISIBLE);
            mTvCardNumber7.setVisibility(View.VISIBLE);
            mTvCardNumber8.setVisibility(View.VISIBLE);
            mTvCardNumber9.setVisibility(View.VISIBLE);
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
     * Holds the most recent create dialog. GetDataSuccess dismisses it once a new round's detail
     * arrives after CreateActive.
     */
    public FullScreenDialog createDialog;

    /**
     * Builds the prize-choice dialog for a new round. Each prize tap updates rewardType and the
     * check marks. Confirm sends CreateActive, whose success reloads the detail, and
     * GetDataSuccess then closes this dialog.
     */
    private void showCreateDialog() {
        // The dialog opens with prize 1 selected (iv_select_1), so that is the prize until another is tapped.
        rewardType = 1;
        // 使用LayoutInflater来加载自定义布局文件
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_create, null);
        // 获取关闭按钮，设置点击事件，点击后返回上一页面
        View ivClose = dialogView.findViewById(R.id.iv_close);
        // Closing does not dismiss the dialog; it leaves the page through onBackPressed. Without
        // an active round, nothing else here is usable.
        ivClose.setOnClickListener((view) -> {
            onBackPressed();
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("我的奖品弹窗");
            logBean.setResult("关闭");
            EventBus.getDefault().post(logBean);
        });
        // 获取三种不同奖励类型的背景视图和选择按钮
        ImageView iv_reward_1_bg = dialogView.findViewById(R.id.iv_reward_1_bg);
        ImageView iv_reward_2_bg = dialogView.findViewById(R.id.iv_reward_2_bg);
        ImageView iv_reward_3_bg = dialogView.findViewById(R.id.iv_reward_3_bg);

        // Exactly one of these check marks is visible after each prize tap, always the one that
        // matches rewardType.
        ImageView iv_select_1 = dialogView.findViewById(R.id.iv_select_1);
        ImageView iv_select_2 = dialogView.findViewById(R.id.iv_select_2);
        ImageView iv_select_3 = dialogView.findViewById(R.id.iv_select_3);

        ImageView iv_confirm = dialogView.findViewById(R.id.iv_confirm);

        // 设置奖励类型1的点击事件，选择奖励1
        iv_reward_1_bg.setOnClickListener((view) -> {
            iv_select_1.setVisibility(View.VISIBLE); // 显示选中状态
            iv_select_2.setVisibility(View.GONE);    // 隐藏其他选中状态
            iv_select_3.setVisibility(View.GONE);
            rewardType = 1; // 设置奖励类型为1
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("我的奖品弹窗");
            logBean.setResult("奖品1");
            EventBus.getDefault().post(logBean);
        });
        // 设置奖励类型2的点击事件，选择奖励2
        iv_reward_2_bg.setOnClickListener((view) -> {
            iv_select_1.setVisibility(View.GONE);
            iv_select_2.setVisibility(View.VISIBLE);
            iv_select_3.setVisibility(View.GONE);
            rewardType = 2; // 设置奖励类型为2
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("我的奖品弹窗");
            logBean.setResult("奖品2");
            EventBus.getDefault().post(logBean);
        });
        // 设置奖励类型3的点击事件，选择奖励3
        iv_reward_3_bg.setOnClickListener((view) -> {
            iv_select_1.setVisibility(View.GONE);
            iv_select_2.setVisibility(View.GONE);
            iv_select_3.setVisibility(View.VISIBLE);
            rewardType = 3; // 设置奖励类型为3
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("我的奖品弹窗");
            logBean.setResult("奖品3");
            EventBus.getDefault().post(logBean);
        });

        // 设置确认按钮的点击事件，点击后请求开启集卡活动
        iv_confirm.setOnClickListener((view) -> {
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("我的奖品弹窗");
            logBean.setResult("开启按钮");
            EventBus.getDefault().post(logBean);
            // rewardType holds the last prize tapped, or 1 if none was tapped.
            presenter.CreateActive(ApiConfig.BASE_URL + "/iap/app/iaa/card/createActive", RequestParams.createActive(rewardType));
        });

        // 页面已销毁时不再显示
        if (!isDestroyed()) {
            // 创建并配置对话框
            createDialog = new FullScreenDialog(mContext);
            // Non-cancelable, so the wired buttons are how this code closes it.
            createDialog.setCancelable(false);
            Window dialogWindow = createDialog.getWindow();
            // A transparent window background and a MATCH_PARENT layout let the inflated view draw
            // over the whole screen. The other dialogs use the same setup.
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            // The window fills the screen in both width and height.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            // The content view is put on the window after show(), and the show event is logged
            // only when the dialog was actually created.
            createDialog.show();
            // 设置对话框的内容视图
            dialogWindow.setContentView(dialogView);
            LogBean logBean = new LogBean("sedcard_pop_show");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("创建活动弹窗");
            EventBus.getDefault().post(logBean);
        }
    }

    // 失败的弹窗
    public FullScreenDialog failDialog;

    /**
     * Shown when the detail reports status 2. It names the prize of the round that failed, using
     * the rewardType that GetDataSuccess set just before the call. Both of its buttons lead
     * straight to the create dialog.
     */
    private void showFailDialog() {
        // 使用LayoutInflater来加载自定义布局文件
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_default, null);
        // 获取关闭按钮，设置点击事件，点击后关闭对话框并显示创建活动弹窗
        View ivClose = dialogView.findViewById(R.id.iv_close);
        // Close and confirm do the same thing: dismiss, then open the create dialog. Only the
        // logged result differs.
        ivClose.setOnClickListener((view) -> {
            if (failDialog != null && failDialog.isShowing()) {
                failDialog.dismiss();
            }
            showCreateDialog();
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("合成失败弹窗");
            logBean.setResult("关闭");
            EventBus.getDefault().post(logBean);
        });
        ImageView card = dialogView.findViewById(R.id.iv_card);
        TextView tv_reward_name = dialogView.findViewById(R.id.tv_reward_name);
        // Picks the prize name and art from rewardType. A value other than 1, 2 or 3 leaves
        // whatever the layout holds.
        if (rewardType == 1) {
            tv_reward_name.setText("iPhone15");
            card.setImageResource(R.mipmap.ic_collect_reward_1);

        } else if (rewardType == 2) {
            tv_reward_name.setText("iPad pro");
            card.setImageResource(R.mipmap.ic_collect_reward_2);
        } else if (rewardType == 3) {
            tv_reward_name.setText("九阳烤箱");
            card.setImageResource(R.mipmap.ic_collect_reward_3);
        }
        // showCreateDialog first resets rewardType to 1, so the new round starts from the first
        // prize.
        dialogView.findViewById(R.id.iv_confirm).setOnClickListener((view) -> {
            if (failDialog != null && failDialog.isShowing()) {
                failDialog.dismiss();
            }
            showCreateDialog();
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("合成失败弹窗");
            logBean.setResult("选择新一轮奖品");
            EventBus.getDefault().post(logBean);
        });

        // 页面已销毁时不再显示
        if (!isDestroyed()) {
            // 创建并配置对话框
            failDialog = new FullScreenDialog(mContext);
            failDialog.setCancelable(false);
            Window dialogWindow = failDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            failDialog.show();
            // 设置对话框的内容视图
            dialogWindow.setContentView(dialogView);
            LogBean logBean = new LogBean("sedcard_pop_show");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("合成失败");
            EventBus.getDefault().post(logBean);
        }
    }

    /**
     * Holds the most recent card dialog. Its buttons dismiss only this dialog.
     */
    public FullScreenDialog getCardDialog;

    /**
     * Shows the card just received. cardNo 0 means a universal card, and 1 to 9 mean the matching
     * piece. The buttons only dismiss and log, and any data reload is left to the caller.
     */
    private void showGetCardDialog(int cardNo) {
        // 使用LayoutInflater来加载自定义布局文件
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_get_card, null);
        // 获取关闭按钮，设置点击事件，点击后关闭对话框
        View ivClose = dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener((view) -> {
            if (getCardDialog != null && getCardDialog.isShowing()) {
                getCardDialog.dismiss();
            }
            LogBean logBean = new LogBean("sedcard_get_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            // A universal card logs the fixed scene "万能卡". Any other card logs cardSource,
            // whichever source was last assigned.
            if (cardNo == 0) {
                logBean.setScene("万能卡");
            } else {
                logBean.setScene(cardSource);
            }
            logBean.setResult("关闭");
            EventBus.getDefault().post(logBean);
        });
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        TextView tv_reward_name = dialogView.findViewById(R.id.tv_reward_name);
        // Same prize-name choice as in the fail dialog, read from rewardType when the dialog is
        // built.
        if (rewardType == 1) {
            tv_reward_name.setText("iPhone15");
        } else if (rewardType == 2) {
            tv_reward_name.setText("iPad pro");
        } else if (rewardType == 3) {
            tv_reward_name.setText("九阳烤箱");
        }
        ImageView card = dialogView.findViewById(R.id.iv_card);

        // Example: cardNo 4 gives the title "恭喜您获得卡片4". A number outside 0 to 9 still gets the
        // numbered title, but the switch below sets no image for it.
        if (cardNo == 0) {
            tv_title.setText("恭喜您获得万能碎片");
        } else {
            tv_title.setText("恭喜您获得卡片" + cardNo);
        }
        // Each piece shows its "select" art, the same art used on the board once the piece is
        // owned.
        switch (cardNo) {
            case 1:
                card.setImageResource(R.mipmap.pic_collect_jigsaw_select_1);
                break;
            case 2:
                card.setImageResource(R.mipmap.pic_collect_jigsaw_select_2);
                break;
            case 3:
                card.setImageResource(R.mipmap.pic_collect_jigsaw_select_3);
                break;
            case 4:
                card.setImageResource(R.mipmap.pic_collect_jigsaw_select_4);
                break;
            case 5:
                card.setImageResource(R.mipmap.pic_collect_jigsaw_select_5);
                break;
            case 6:
                card.setImageResource(R.mipmap.pic_collect_jigsaw_select_6);
                break;
            case 7:
                card.setImageResource(R.mipmap.pic_collect_jigsaw_select_7);
                break;
            case 8:
                card.setImageResource(R.mipmap.pic_collect_jigsaw_select_8);
                break;
            case 9:
                card.setImageResource(R.mipmap.pic_collect_jigsaw_select_9);
                break;
            case 0:
                card.setImageResource(R.mipmap.ic_collect_wn);
        }
        dialogView.findViewById(R.id.iv_confirm).setOnClickListener((view) -> {
            if (getCardDialog != null && getCardDialog.isShowing()) {
                getCardDialog.dismiss();
            }
            LogBean logBean = new LogBean("sedcard_get_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            if (cardNo == 0) {
                logBean.setScene("万能卡");
            } else {
                logBean.setScene(cardSource);
            }
            logBean.setResult("我知道了");
            EventBus.getDefault().post(logBean);

        });

        // 页面已销毁时不再显示
        if (!isDestroyed()) {
            // In this dialog the show event is logged before the dialog is created. In the others
            // it is logged after show().
            LogBean logBean = new LogBean("sedcard_get_show");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            if (cardNo == 0) {
                logBean.setScene("万能卡");
            } else {
                logBean.setScene(cardSource);
            }
            logBean.setResult("卡片");
            EventBus.getDefault().post(logBean);
            // 创建并配置对话框
            getCardDialog = new FullScreenDialog(mContext);
            getCardDialog.setCancelable(false);
            Window dialogWindow = getCardDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getCardDialog.show();
            // 设置对话框的内容视图
            dialogWindow.setContentView(dialogView);
        }
    }

    // 提前放弃
    public FullScreenDialog cancelDialog;

    /**
     * Confirms giving up the round early. Confirm sends CancelActive and leaves the dialog open,
     * and CancelActiveSuccess dismisses it and opens the create dialog. Close only dismisses.
     */
    private void showCancelDialog() {
        // 使用LayoutInflater来加载自定义布局文件
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_cancel, null);
        // 获取关闭按钮，设置点击事件，点击后关闭对话框
        View ivClose = dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener((view) -> {
            if (cancelDialog != null && cancelDialog.isShowing()) {
                cancelDialog.dismiss();
            }
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("提前结束弹窗");
            logBean.setResult("关闭");
            EventBus.getDefault().post(logBean);
        });

        // No dismiss here. The dialog stays up until the cancel succeeds or the user closes it.
        dialogView.findViewById(R.id.iv_confirm).setOnClickListener((view) -> {
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("提前结束弹窗");
            logBean.setResult("确认提前结束");
            EventBus.getDefault().post(logBean);
            // The request carries the current rewardType as its active id.
            presenter.CancelActive(ApiConfig.BASE_URL + "/iap/app/iaa/card/close", RequestParams.activeId(rewardType));
        });

        // 页面已销毁时不再显示
        if (!isDestroyed()) {
            // 创建并配置对话框
            cancelDialog = new FullScreenDialog(mContext);
            cancelDialog.setCancelable(false);
            Window dialogWindow = cancelDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            cancelDialog.show();
            // 设置对话框的内容视图
            dialogWindow.setContentView(dialogView);
            LogBean logBean = new LogBean("sedcard_pop_show");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("提前结束弹窗");
            EventBus.getDefault().post(logBean);
        }
    }

    // 我的奖励
    public FullScreenDialog myRewardDialog;

    /**
     * Shows the static my-reward layout. Only its close button is wired, and it dismisses and
     * logs.
     */
    private void showMyRewardDialog() {
        // 使用LayoutInflater来加载自定义布局文件
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_collect_my_ward, null);
        // 获取关闭按钮，设置点击事件，点击后关闭对话框
        View ivClose = dialogView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener((view) -> {
            if (myRewardDialog != null && myRewardDialog.isShowing()) {
                myRewardDialog.dismiss();
            }
            LogBean logBean = new LogBean("sedcard_pop_click");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("我的奖品弹窗");
            logBean.setResult("关闭");
            EventBus.getDefault().post(logBean);
        });

        // 页面已销毁时不再显示
        if (!isDestroyed()) {
            // 创建并配置对话框
            myRewardDialog = new FullScreenDialog(mContext);
            myRewardDialog.setCancelable(false);
            Window dialogWindow = myRewardDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            myRewardDialog.show();
            // 设置对话框的内容视图
            dialogWindow.setContentView(dialogView);
            LogBean logBean = new LogBean("sedcard_pop_show");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("我的奖品弹窗");
            EventBus.getDefault().post(logBean);
        }
    }

    /**
     * Counts guide steps from 0. It is never reset in this class, so a guide already stepped
     * through in this activity instance does not start again from step 0.
     */
    public int guideStep = 0;

    /**
     * Set by every GetDataSuccess that draws the task section, true exactly when the charge
     * percent is at least 100.
     */
    public boolean chargeReady = false;

    // 加载集卡数据并上报页面展示次数
    @Override
    public void initData() {
        // First detail load. The result arrives in GetDataSuccess, or in NoActive when there is no
        // round.
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
        LogBean logBean = new LogBean("sedcard_page_show");
        String installTime = SpUtils.get("appInstallTime", "");
        String today = DateUtils.getCurrentDate();
        String referer = installTime.equals(today) ? "当天" : "非当天";
        logBean.setReferer(referer);
        // The key starts with today's date, so the show count starts again from 0 each day.
        int times = SpUtils.get(DateUtils.getCurrentDate() + "colllectShowTimes", 0);
        int collectCount = times + 1;
        logBean.setResult(String.valueOf(collectCount));
        // Example: stored 2 for today gives result "3", and 3 is stored for the next open.
        SpUtils.put(DateUtils.getCurrentDate() + "colllectShowTimes", collectCount);
        EventBus.getDefault().post(logBean);
    }

    /**
     * Every presenter failure ends here as a toast. No dialog or flag is reset, so the page keeps
     * showing what it had.
     */
    @Override
    public void HttpFailure(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * With no round, the create dialog opens and its confirm starts one.
     */
    @Override
    public void NoActive() {
        showCreateDialog();
    }

    /**
     * Redraws the page from the detail. The create dialog is closed and the countdown restarted,
     * then status 2 or 3 branches to a dialog. Otherwise the piece counts, task buttons, charge
     * bar and universal count are drawn, and the guide starts if it is not yet marked done.
     */
    @Override
    public void GetDataSuccess(CollectBean collectBean) {
        // This closes the create dialog after a successful CreateActive, which triggers this
        // reload.
        if (createDialog != null && createDialog.isShowing()) {
            createDialog.dismiss();
        }

        // Cancelling first keeps two timers from writing mTvRemind at once when the detail loads
        // again.
        if (m_countDownTimer != null) {
            m_countDownTimer.cancel();
            m_countDownTimer = null;
        }
        // getRemindTime is used as the total in milliseconds with a 1000 ms tick. For 90000, about
        // 90 updates follow, each with the remaining milliseconds.
        m_countDownTimer = new CountDownTimer(collectBean.getRemindTime(), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 实时更新 UI 显示倒计时剩余时间
                if (mTvRemind != null) {
                    // The null check keeps a tick from writing to a view that was never bound.
                    mTvRemind.setText("活动剩余:" + TimeUtils.formatRemainTime(millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
            }
        };
        m_countDownTimer.start();
        // The timer starts before this status check, so the remaining time keeps counting even
        // while the fail or create dialog is up. The fail dialog names the failed round's prize.
        // Status 2 and 3 return before the counts or the task buttons are updated, so those keep
        // their previous values.
        if (collectBean.getStatus() == 2) {
            // Set before showFailDialog because that dialog reads rewardType for the prize name
            // and art.
            rewardType = collectBean.getId();
            showFailDialog();
            return;
        } else if (collectBean.getStatus() == 3) {
            showCreateDialog();
            return;
        }
        // From here on, rewardType is the active round's id and goes into every later task
        // request.
        rewardType = collectBean.getId();
        // Example: 5 universal cards with 2 used gives 3, which enables exchange mode and shows
        // "万能卡:3" below.
        changeableCardNum = collectBean.getChangeableCardNum() - collectBean.getChangeableCardUseNum();
        String cardContent = collectBean.getCardContent();
        // Keys are piece numbers as strings, "1" to "9". The values are counts owned, read from
        // the card content JSON.
        Map<String, Integer> userMap = new HashMap<>();

        try {
            JSONObject userJson = new JSONObject(cardContent);
            Iterator<String> keys = userJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getInt throws JSONException for a non-numeric value. The catch then keeps the
                // entries read so far.
                int value = userJson.getInt(key);
                userMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same key scheme, but the values are the counts each piece needs, taken from the
        // round's card config.
        String cardConfig = collectBean.getActiveCardDO().getCardConfig();
        Map<String, Integer> cardConfigMap = new HashMap<>();
        try {
            JSONObject cardJson = new JSONObject(cardConfig);
            Iterator<String> keys = cardJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                int value = cardJson.getInt(key);
                cardConfigMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each label reads owned over required, so 2 owned of 3 needed shows "2/3".
        mTvCardNumber1.setText(userMap.get("1") + "/" + cardConfigMap.get("1"));
        mTvCardNumber2.setText(userMap.get("2") + "/" + cardConfigMap.get("2"));
        mTvCardNumber3.setText(userMap.get("3") + "/" + cardConfigMap.get("3"));
        mTvCardNumber4.setText(userMap.get("4") + "/" + cardConfigMap.get("4"));
        mTvCardNumber5.setText(userMap.get("5") + "/" + cardConfigMap.get("5"));
        mTvCardNumber6.setText(userMap.get("6") + "/" + cardConfigMap.get("6"));
        mTvCardNumber7.setText(userMap.get("7") + "/" + cardConfigMap.get("7"));
        mTvCardNumber8.setText(userMap.get("8") + "/" + cardConfigMap.get("8"));
        mTvCardNumber9.setText(userMap.get("9") + "/" + cardConfigMap.get("9"));

        // A piece shows its select art once at least one is owned. A count of 0 keeps the unselect
        // art.
        mIvJigsaw1.setImageResource(userMap.get("1") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_1 :
                R.mipmap.pic_collect_jigsaw_select_1);
        mIvJigsaw2.setImageResource(userMap.get("2") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_2 :
                R.mipmap.pic_collect_jigsaw_select_2);
        mIvJigsaw3.setImageResource(userMap.get("3") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_3 :
                R.mipmap.pic_collect_jigsaw_select_3);
        mIvJigsaw4.setImageResource(userMap.get("4") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_4 :
                R.mipmap.pic_collect_jigsaw_select_4);
        mIvJigsaw5.setImageResource(userMap.get("5") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_5 :
                R.mipmap.pic_collect_jigsaw_select_5);
        mIvJigsaw6.setImageResource(userMap.get("6") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_6 :
                R.mipmap.pic_collect_jigsaw_select_6);
        mIvJigsaw7.setImageResource(userMap.get("7") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_7 :
                R.mipmap.pic_collect_jigsaw_select_7);
        mIvJigsaw8.setImageResource(userMap.get("8") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_8 :
                R.mipmap.pic_collect_jigsaw_select_8);
        mIvJigsaw9.setImageResource(userMap.get("9") == 0 ? R.mipmap.pic_collect_jigsaw_unselect_9 :
                R.mipmap.pic_collect_jigsaw_select_9);

        // Shows which piece number the video and sign tasks grant, as set in the round's config.
        mTvTaskVideoReward.setText("必得卡片" + collectBean.getActiveCardDO().getVideoCard());
        mTvTaskSignReward.setText("必得卡片" + collectBean.getActiveCardDO().getSignCard());
        // Example: 1 of 3 videos watched shows "看视频:(1/3)".
        mTvTaskVideo.setText("看视频:(" + collectBean.getVideoCount() + "/" + collectBean.getActiveCardDO().getVideoNum() + ")");
        mTvVideoButton.setSelected(true);
        // The sign button has three states. Not signed today opens the sign page. Signed with
        // signCardStatus "0" lets the card be claimed. Any other status is done and unselected.
        if (collectBean.getTodaySign() == 0) {
            mTvTaskSign.setText("签到:(0/1)");
            mTvSignButton.setSelected(true);
            mTvSignButton.setText("去完成");
            // Listeners are replaced on every redraw, so each click uses the collectBean of the
            // latest load.
            mTvSignButton.setOnClickListener(v -> {
                LogBean logBean = new LogBean("sedcard_button_click");
                String installTime = SpUtils.get("appInstallTime", "");
                String today = DateUtils.getCurrentDate();
                String referer = installTime.equals(today) ? "当天" : "非当天";
                logBean.setReferer(referer);
                logBean.setScene("签到去完成");
                EventBus.getDefault().post(logBean);
                // Set before leaving so that onResume knows to reload the detail when sign-in
                // returns.
                returnFromSign = true;
                startActivity(SignInActivity.class);
            });
        } else {
            mTvTaskSign.setText("签到:(1/1)");
            if (collectBean.getSignCardStatus().equals("0")) {
                mTvSignButton.setText("领取奖励");
                mTvSignButton.setSelected(true);
                mTvSignButton.setOnClickListener(v -> {
                    LogBean logBean = new LogBean("sedcard_button_click");
                    String installTime = SpUtils.get("appInstallTime", "");
                    String today = DateUtils.getCurrentDate();
                    String referer = installTime.equals(today) ? "当天" : "非当天";
                    logBean.setReferer(referer);
                    logBean.setScene("签到领取");
                    EventBus.getDefault().post(logBean);
                    cardSource = "签到";
                    // Claims the sign card with source value 4. GetCardSuccess shows the returned
                    // card and reloads, which flips this button to done.
                    presenter.GetCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/getCard", RequestParams.getCard(rewardType, collectBean.getActiveCardDO().getSignCard(), 4));
                });
            } else {
                mTvSignButton.setText("已完成");
                mTvSignButton.setSelected(false);
            }
        }
        // Once the watched count reaches the required number, the button claims the video card.
        // Otherwise each tap plays one rewarded ad and reports it.
        if (collectBean.getVideoCount() >= collectBean.getActiveCardDO().getVideoNum()) {
            mTvVideoButton.setText("领取奖励");
            mTvVideoButton.setOnClickListener(v -> {
                LogBean logBean = new LogBean("sedcard_button_click");
                String installTime = SpUtils.get("appInstallTime", "");
                String today = DateUtils.getCurrentDate();
                String referer = installTime.equals(today) ? "当天" : "非当天";
                logBean.setReferer(referer);
                logBean.setScene("看视频任务领取");
                EventBus.getDefault().post(logBean);
                cardSource = "看视频";
                // Source value 2 marks the video-task claim in the getCard request.
                presenter.GetCard(ApiConfig.BASE_URL + "/iap/app/iaa/card/getCard", RequestParams.getCard(rewardType, collectBean.getActiveCardDO().getVideoCard(), 2));
            });
        } else {
            mTvVideoButton.setText("去完成");
            mTvVideoButton.setOnClickListener(v -> {
                LogBean logBean = new LogBean("sedcard_button_click");
                String installTime = SpUtils.get("appInstallTime", "");
                String today = DateUtils.getCurrentDate();
                String referer = installTime.equals(today) ? "当天" : "非当天";
                logBean.setReferer(referer);
                logBean.setScene("看视频任务去完成");
                EventBus.getDefault().post(logBean);
                // Reset before each ad so that a reward from an earlier ad cannot unlock this one.
                // onReward must fire before onClose for the report to be sent.
                adRewarded = false;
                // Each rewarded video is reported once. VideoReportSuccess reloads the detail so
                // that the count and this button update.
                AdManager.getInstance().requestAdWithChecks(this, "集卡页", "CollectPage", "YOUR_AD_PLACEMENT_ID", "集卡-看视频", new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.showToast("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String ecpm, String extraData) {
                        if (adRewarded) {
                            presenter.VideoReport(ApiConfig.BASE_URL + "/iap/app/iaa/card/videoReport", RequestParams.activeId(rewardType));
                        } else {
                            ToastUtils.showToast("完整观看完广告后才能获得奖励");
                        }
                    }

                    @Override
                    public void onReward() {
                        adRewarded = true;
                    }
                }, false, false);
            });
        }
        // The text shows the percent as received, and the bar below gets it cast to int.
        mTvChargeProgress.setText(collectBean.getChargeVideoPercent() + "%");
        progress.setProgress((int) collectBean.getChargeVideoPercent());
        // This threshold drives both the charge icon and chargeReady. A full bar turns the next
        // charge tap into a direct claim with no ad.
        if (collectBean.getChargeVideoPercent() >= 100) {
            mIvCharge.setImageResource(R.mipmap.pic_collect_get_charge_reward);
            chargeReady = true;
        } else {
            chargeReady = false;
            mIvCharge.setImageResource(R.mipmap.pic_collect_charge);
        }
        // Shows the same difference that is stored in changeableCardNum above.
        mTvUniversalNumber.setText("万能卡:" + (collectBean.getChangeableCardNum() - collectBean.getChangeableCardUseNum()));
        // Until the guide finishes and saves "collect_guide", every load shows the first guide
        // image and all three overlays, and hides the reward button.
        if (!SpUtils.get("collect_guide", Boolean.FALSE)) {
            mIvReward.setVisibility(View.GONE);
            LogBean logBean = new LogBean("sedcard_guide_show");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("合成奖励引导");
            EventBus.getDefault().post(logBean);
            mIvGuide1.setVisibility(View.VISIBLE);
            mIvGuide2.setVisibility(View.GONE);
            mIvGuide3.setVisibility(View.GONE);
            mViewGuide1.setVisibility(View.VISIBLE);
            mViewGuide2.setVisibility(View.VISIBLE);
            mViewGuide3.setVisibility(View.VISIBLE);
            // The overlays are the only click targets wired to onGuideButtonClick, so the guide
            // moves forward only through them.
            mViewGuide1.setOnClickListener(v -> onGuideButtonClick());
            mViewGuide2.setOnClickListener(v -> onGuideButtonClick());
            mViewGuide3.setOnClickListener(v -> onGuideButtonClick());
        }
    }

    /**
     * Shows the card for the index stored by the piece tap. It then leaves exchange mode and
     * reloads the detail, which lowers the universal count.
     */
    @Override
    public void ExchangeCardSuccess() {
        showGetCardDialog(exchangeCard);
        // Turning the mode off here means that one tap spends one universal card. Another exchange
        // needs mIvExchange pressed again.
        isCanExchange = false;
        refreshCardNumberState();
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * The returned data is not read. The reload alone redraws the charge bar and icon.
     */
    @Override
    public void ChargeSuccess(String data) {
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * The reload that follows closes the create dialog in GetDataSuccess and draws the new round.
     */
    @Override
    public void CreateActiveSuccess(String data) {
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * The returned data is taken as the card number, where 0 means universal. It is shown first,
     * then the detail is reloaded so the counts include the new card.
     */
    @Override
    public void GetCardSuccess(String data) {
        showGetCardDialog(NumberUtils.toInt(data));
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * Reloading updates the watched count. When it reaches the required number, the video button
     * switches to claiming.
     */
    @Override
    public void VideoReportSuccess() {
        presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
    }

    /**
     * 放弃成功
     */
    @Override
    public void CancelActiveSuccess() {
        // Reached after confirm in the cancel dialog. The round is over, so the page goes straight
        // to choosing a new prize.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        showCreateDialog();
    }

    /**
     * Type 1 means gold: a reward dialog shows the gold amount and the detail is not reloaded. Any
     * other type is treated as a card, which is shown and followed by a reload.
     */
    @Override
    public void OpenGiftBoxSuccess(OpenBoxBean openBoxBean) {
        if (openBoxBean.getType() == 1) {
            LogBean logBean = new LogBean("sedcard_get_show");
            String installTime = SpUtils.get("appInstallTime", "");
            String today = DateUtils.getCurrentDate();
            String referer = installTime.equals(today) ? "当天" : "非当天";
            logBean.setReferer(referer);
            logBean.setScene("拆礼盒");
            logBean.setResult("元宝");
            EventBus.getDefault().post(logBean);
            ReportBean reportBean = new ReportBean();
            // Only the gold amount is filled in the report bean. The accept, cancel and dismiss
            // callbacks do nothing.
            reportBean.setGoldNum(NumberUtils.toInt(openBoxBean.getGoldNum()));
            RewardDialogManager.getInstance().showRewardDialog(this, reportBean, false, new RewardDialogManager.AcceptCallback() {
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
            // Set before the dialog is built so that its show event logs the gift box as the
            // source.
            cardSource = "拆礼盒";
            showGetCardDialog(NumberUtils.toInt(openBoxBean.getCardNo()));
            presenter.GetData(ApiConfig.BASE_URL + "/iap/app/iaa/card/detail", RequestParams.cardDetail());
        }
    }

    /**
     * Stops the countdown and the hint rotation so that neither runs against this destroyed
     * activity's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops further onTick calls, which would otherwise keep writing to mTvRemind
        // after destroy.
        if (m_countDownTimer != null) {
            m_countDownTimer.cancel();
            m_countDownTimer = null;
        }
        // 停止提示文字轮播，避免页面销毁后继续执行
        m_hintTextHandler.removeCallbacksAndMessages(null);
    }
}
