package com.galsarel.fuxiaotu.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentCoinsAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.TenBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.entry.WithdrawSuccessBean;
import com.galsarel.fuxiaotu.entry.event.ChangeMainPageWithTag;
import com.galsarel.fuxiaotu.entry.event.GuideFinishEvent;
import com.galsarel.fuxiaotu.entry.event.HideAllGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.HideGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshCashDataEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoBean;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.ShowGuideUiEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.ui.RewardDialogManager;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.NumberUtils;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/*
    提现
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {
    public WithdrawPresenter presenter;
    public TenBean tenBean;
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public boolean mRewardReported;
    @BindView(R.id.iv_coins_withdraw)
    public ImageView mIvCoinsWithdraw;
    public int coinsIndex;
    public FullScreenDialog tipDialog;
    public FeatureListBean.LaunchConfig.WithdrawConfig withdrawConfig;
    public boolean mIsRequesting;
    public boolean mHasShown;
    public int mCurrentValue;
    public String withdrawResult;
    public String mExtraInfo;
    public String mConfigValue;
    /**
     * The value is in seconds and is converted to milliseconds in shouldRequestPermission.
     */
    public int mPermissionIntervalSeconds = 0;
    public int guideStep2 = 1;
    public FullScreenDialog tenDialog;
    public FullScreenDialog superRedDialog;
    public FullScreenDialog difficultyDialog;
    public boolean adClosedEarly = false;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message takes the same path, whatever its what or content.
            WithdrawFragment.onHandlerMessage(WithdrawFragment.this);
        }
    };
    public boolean superRedEnabled;
    public int superRedDailyLimit;
    public int superRedFirstTimes;
    public int superRedInterval;
    public FeatureListBean.LaunchConfig.JumpVideoSwitch jumpVideoSwitch;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public List<String> mTextList;
    public FullScreenDialog mUserInfoDialog;
    public boolean mIsFirstShow = true;
    @BindView(R.id.iv_guide_dialog)
    public ImageView mIvGuideDialog;
    @BindView(R.id.iv_guide_dir)
    public ImageView mIvGuideDir;
    @BindView(R.id.cl_guide_inside)
    public ConstraintLayout mClGuideInside;
    @BindView(R.id.cl_guide_outside)
    public ConstraintLayout mClGuideOutside;
    public String[] fineLocationPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
    public String[] coarseLocationPermission = {Manifest.permission.ACCESS_COARSE_LOCATION};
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
    public Map<String, UsageStats> usageStatsMap;
    /**
     * These are the amounts from the latest reward report, used only when summing a doubled
     * reward.
     */
    public int mLastGoldNum = 0;
    public int mLastRedPacketNum = 0;
    public double mLastRedPacketValue = 0.0;
    public int mLastPiggyNum = 0;
    public View piggyView;
    public FullScreenDialog piggyDialog;
    public File mUploadFile;
    public FullScreenDialog withdrawTaskDialog;
    public boolean mWithdrawSucceeded;
    public int mCurrentIndex;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshUserInfo(RefreshUserInfoSuccessEvent refreshUserInfoSuccessEvent) {
        refreshCoins();
        // A user-info refresh that arrives while that dialog is open resumes the pending
        // withdrawal, unless mSkipAutoWithdraw is set.
        if (mUserInfoDialog != null && mUserInfoDialog.isShowing()) {
            if (!mSkipAutoWithdraw) {
                mIvCoinsWithdraw.performClick();
            }
            mUserInfoDialog.dismiss();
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
        int withdrawSuccessTimesToday = SpUtils.get(DateUtils.getToday() + "withdrawSuccessTimesToday", 0);
        int nextLevelActionNum = SpUtils.get(DateUtils.getToday() + "nextLevelActionNum", 0);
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
            if (guideStep2 == 3) {
                LogBean reward_show = new LogBean("reward_show");
                reward_show.setReferer(((String) SpUtils.get("appInstallTime", "")).equals
                        (DateUtils.getToday
                                ()) ?
                        "当天" : "非当天");
                reward_show.setScene("新手引导看广告奖励弹窗");
                EventBus.getDefault().post(reward_show);
                RewardDialogManager.getInstance().showRewardDialog(getActivity(), bean, mIsSingleReward, false, () -> {
                    // Claiming without doubling restores single mode for the next report.
                    mIsSingleReward = true;
                    LogBean reward_get_click = new LogBean("reward_get_click");
                    reward_get_click.setReferer(((String) SpUtils.get("appInstallTime", "")).equals
                            (DateUtils.getToday
                                    ()) ?
                            "当天" : "非当天");
                    reward_get_click.setScene("新手引导看广告奖励弹窗");
                    reward_get_click.setResult("领取奖励");
                    EventBus.getDefault().post(reward_get_click);

                }, () -> {
                    LogBean reward_get_click = new LogBean("reward_get_click");
                    reward_get_click.setReferer(((String) SpUtils.get("appInstallTime", "")).equals
                            (DateUtils.getToday
                                    ()) ?
                            "当天" : "非当天");
                    reward_get_click.setScene("新手引导看广告奖励弹窗");
                    reward_get_click.setResult("看广告翻倍");
                    EventBus.getDefault().post(reward_get_click);
                    adClosedEarly = false;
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
            if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
                withdrawal_fail.setScene("当天");
            } else {
                withdrawal_fail.setScene("非当天");
            }
            withdrawal_fail.setElement_name(msg);
            EventBus.getDefault().post(withdrawal_fail);
            // The toast is skipped when the activity is gone or finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ToastUtils.show(msg);
            }
        }
    }

    @Override
    public void WithdrawSuccess(WithdrawSuccessBean data) {
        // This date-keyed counter is the one RefreshUserInfo reads when deciding shouldShowSuper.
        int withdrawSuccessTimes = SpUtils.get(DateUtils.getToday() + "withdrawSuccessTimesToday", 0) + 1;
        SpUtils.put(DateUtils.getToday() + "withdrawSuccessTimesToday", withdrawSuccessTimes);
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
            mission_accomplished.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");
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
            mission_accomplished.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");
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
        int withdrawSuccessTimesForToday = SpUtils.get(DateUtils.getToday() + "withdrawSuccessTimes", 0);
        // This lifetime counter is the one startWithdraw reads to schedule the super red dialog.
        int withdrawSuccessTimes2 = SpUtils.get("withdrawSuccessTimes", 0);
        withdrawal_success.setAd_style(String.valueOf(withdrawSuccessTimesForToday + 1));
        withdrawal_success.setAd_count(withdrawSuccessTimes2 + 1);
        SpUtils.put(DateUtils.getToday() + "withdrawSuccessTimes", withdrawSuccessTimesForToday + 1);
        SpUtils.put("withdrawSuccessTimes", withdrawSuccessTimes2 + 1);
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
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
            guide_click.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天" : "非当天");
            EventBus.getDefault().post(guide_click);
            // Steps 1 and 3 continue the guide at step 3. Any other step ends the guide and marks
            // it as shown.
            if (guideStep2 == 1 || guideStep2 == 3) {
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
            ToastUtils.show("该档位今日已达上限，请选择其他档位");
            return;
        }
        hasUsageStatsPermission();
        int withdrawSuccessTimes = SpUtils.get("withdrawSuccessTimes", 0) + 1;
        int superRedTimesForToday = SpUtils.get(DateUtils.getToday() + "superRedTimes", 0);
        int remainder = 0;

        // The zero check keeps the modulo from dividing by zero. When the interval is 0, remainder
        // stays 0, so once firstShowSuper is set every attempt meets the second condition.
        if (superRedInterval != 0) {
            // withdrawSuccessTimes already counts the attempt in progress. With
            // superRedFirstTimes 2 and superRedInterval 3, attempts 6, 9, 12 give remainder 0,
            // and attempts below 6 give -1 so they never match.
            int offset = withdrawSuccessTimes - superRedInterval - superRedFirstTimes - 1;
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
                showSuperRedDialog2();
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
                                ToastUtils.show("广告点太快咯，请过一会再试");
                            }

                            @Override
                            public void onClose(String errorCode, String errorMessage) {
                                startWithdraw();
                            }

                            @Override
                            public void onReward2() {
                                adClosedEarly = true;
                            }
                        }, false, false);
            }
        } else {
            mShowWithdrawAd = true;
            startWithdraw();
        }
    }

}
