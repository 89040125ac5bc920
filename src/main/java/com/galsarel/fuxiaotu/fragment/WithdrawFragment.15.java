package com.galsarel.fuxiaotu.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.event.LoginSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshCashDataEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshProcessSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.ReportSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.RequestLocationPermissionsEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.ImageLoader;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    @BindView(R.id.tv_red_pocket)
    public TextView mTvRedPacket;
    @BindView(R.id.tv_coins_total)
    public TextView mTvCoinsTotal;
    @BindView(R.id.tv_coins_value)
    public TextView mTvCoinsValue;
    @BindView(R.id.tv_rule_content)
    public TextView mTvRuleContent;
    @BindView(R.id.iv_coins_withdraw)
    public ImageView mIvCoinsWithdraw;

    @BindView(R.id.iv_head)
    public ImageView mIvHead;
    @BindView(R.id.tv_nickname)
    public TextView mTvNickName;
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
    @BindView(R.id.nl_root)
    public NestedScrollView mNlRoot;

    public WithdrawPresenter presenter;
    public List<FeatureListBean.LaunchConfig.IconConfig> iconConfigs;
    /**
     * Defaults to true until something changes it.
     */
    public boolean isWechatAccount = true;
    public boolean firstScroll = true;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    public boolean canLoadMore = true;

    public FullScreenDialog conditionDialog;
    public long lastClickTime;
    public boolean animateCoins;
    public boolean iconsInitialized;
    public FullScreenDialog noticeDialog;
    public int packetIndex;
    public int coinsIndex;
    public boolean isCoinsReady;
    public boolean coinsTabSelected;
    // Set once the launch configuration has been loaded into the fields below
    public boolean hasReward;
    public int rewardCount;
    /**
     * Starts at 1, but the config value replaces it when the launch configuration is loaded.
     */
    public int guideStep2 = 1;
    public String cashRuleJson = "";

    public FullScreenDialog locationPermissionDialog;
    public boolean calendarShow;
    public FeatureListBean.LaunchConfig.CashTip cashTip;
    public int adRetryCount;
    public String amount;
    public List<String> cashTips;
    public FeatureListBean.AdConfig.ReturnVideoConfig returnVideoConfig;
    public String withdrawResult;

    /**
     * The handler is bound to the looper of the thread that creates the fragment. The message's
     * what value is ignored, so any message replays the float animations.
     */
    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WithdrawFragment.playFloatAnims(WithdrawFragment.this);
        }
    };
    public int animCount;
    public List<FeatureListBean.LaunchConfig.CashRule> cashRules;
    public String permissionTopImageUrl;
    public int cashSuccessTime;
    public int difficultiesTimes;
    public FullScreenDialog resultDialog;
    public FullScreenDialog superRedDialog;
    public FullScreenDialog cashProcessDialog;
    public int superRedFirstTimes;
    public int superRedInterval;
    public int superRedDailyLimit;
    public boolean superRedEnabled;
    public int guideStep;
    public boolean canWithdraw2;
    public FeatureListBean.LaunchConfig.CashTaskPop cashTaskPop;
    public String videoUrl;
    public String taskRule;
    public int needRedemptionNum;
    public boolean hasPendingTask;
    public boolean pushSwitch;
    public int pushTime;
    public int countdownSeconds2;
    public boolean isQueryDone;
    public boolean isAnimating;
    public FeatureListBean.LaunchConfig.WithdrawConfig withdrawConfig;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public FeatureListBean.LaunchConfig.JumpVideoSwitch jumpVideoSwitch;
    public boolean canWithdraw;
    public int closeAdProbability;
    public boolean assistTxValues;
    public int withdrawAdLimit;
    public String cashAdLimitJump;
    public int piggyAdTimesRequired;
    public boolean showTaskRuleOnClose;
    public boolean adWatched;
    public boolean actionReported;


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
                    logBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");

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
                    int j = (int) SpUtils.get(DateUtils.getToday() + "superRedTimes", 0);
                    j++;
                    SpUtils.put(DateUtils.getToday() + "superRedTimes", j);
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
                    logBean.setReferer(((String) SpUtils.get("appInstallTime","")).equals(DateUtils.getToday()) ? "当天":"非当天");
                    EventBus.getDefault().post(logBean);
                    cashProcessDialog.dismiss();
                    if(superRedDialog!=null){
                        showSuperRedDialog2();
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
                    logBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");

                    EventBus.getDefault().post(logBean);
                    // The calendar event is added at most once per day, and never after
                    // "addCalendar" is set. The day's key is written before addCalendarEvent runs,
                    // so it is not retried that day even if the add fails.
                    if (calendarShow && !SpUtils.get("addCalendar", false) && !(boolean) SpUtils.get(DateUtils.getToday()+"addCalendar",false)) {
                        SpUtils.put(DateUtils.getToday()+"addCalendar", true);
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
            if (!hasReward) {
                hasReward = true;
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
                guideStep = data.getSkipTimes();
                difficultiesTimes = data.getDifficultiesTimes();
                animCount = data.getSecondsCount();
                cashTips = data.getWhiteList();
                amount = data.getPaymentAmount();
                cashTip = data.getCashTip();
                piggyAdTimesRequired = data.getDepositAdNumber();
                withdrawAdLimit = data.getCashAdLimit();
                cashAdLimitJump = data.getCashAdLimitJump();
                guideStep2 = data.getNewGuideFlow();
                canWithdraw2 = data.isCashSuccess();
                cashSuccessTime = data.getCashSuccessTime();
                hasPendingTask = data.isLargeexposedSwitch();
                pushSwitch = data.isPushSwitch();
                pushTime = data.getPushTime();
                videoUrl = data.getPermissionVideoUrl();
                permissionTopImageUrl = data.getPermissionGif();
                withdrawConfig = data.getWithdrawConfig();
                countdownSeconds2 = data.getSkipTime();
                isQueryDone = data.isSkipTimeSwitch();
                isAnimating = data.isSkipOffSwitch();
                showTaskRuleOnClose = data.isSuperRedTaskSwitch();
                taskRule = data.getTaskRule();
                superRedConfig = data.getWithdrawalRedConfig();
                canWithdraw = data.isGotItSwitch();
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
            presenter.GetWithdrawTask(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/task/v2", RequestParams.getParamsWithConfig("launchConfig"));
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
                logBean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);
                MvpApplication.getInstance().setLastPageId("AccountPage");
                MvpApplication.getInstance().setLastPageTitle("提现页面");
            }
        }

    }

}
