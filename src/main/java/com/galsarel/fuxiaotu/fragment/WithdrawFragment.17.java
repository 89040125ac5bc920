package com.galsarel.fuxiaotu.fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.activity.PropertyActivity;
import com.galsarel.fuxiaotu.activity.SettingActivity;
import com.galsarel.fuxiaotu.activity.SuggestionActivity;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentCoinsAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentPacketAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.event.HideAllGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.ReportEvent;
import com.galsarel.fuxiaotu.entry.event.ShowGuideUiEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.ContextUtil;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.ListUtils;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Withdraw tab with a coin grid and a red-packet grid, a reward-ad button and a withdraw button
 * for each, guide overlays, and settings, record and feedback entry icons.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    @BindView(R.id.rv_pocket)
    public RecyclerView mRvPocket;
    @BindView(R.id.iv_pocket_withdraw)
    public ImageView mIvPocketWithdraw;
    @BindView(R.id.iv_pocket_watch_ad)
    public ImageView mIvPacketWatchAd;
    @BindView(R.id.rv_coins)
    public RecyclerView mRvCoins;
    @BindView(R.id.iv_coins_withdraw)
    public ImageView mIvCoinsWithdraw;
    @BindView(R.id.iv_watch_ad)
    public ImageView mIvCoinsWatchAd;
    @BindView(R.id.tv_coins_total)
    public TextView mTvCoinsTotal;
    @BindView(R.id.tv_coins_value)
    public TextView mTvCoinsValue;
    @BindView(R.id.tv_red_pocket)
    public TextView mTvRedPacket;
    @BindView(R.id.iv_setting)
    public ImageView mIvSetting;
    @BindView(R.id.iv_record)
    public ImageView mIvRecord;
    @BindView(R.id.iv_suggestion)
    public ImageView mIvSuggestion;
    @BindView(R.id.iv_guide_dialog)
    public ImageView mIvGuideDialog;
    @BindView(R.id.iv_guide_dir)
    public ImageView mIvGuideDir;
    @BindView(R.id.cl_guide_outside)
    public ConstraintLayout mClGuideOutside;
    @BindView(R.id.cl_guide_inside)
    public ConstraintLayout mClGuideInside;
    @BindView(R.id.tv_pocket_condition_tips)
    public TextView mTvPocketConditionTips;

    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public WithdrawFragmentPacketAdapter packetAdapter;
    public boolean coinsTabSelected;
    public int coinsIndex, packetIndex;
    public String withdrawResult;
    public boolean dataLoaded;
    public boolean isLoading;
    public int retryCount;
    public boolean coinsWithdrawAllowed = true;
    public boolean isWechatAccount = true;
    public boolean isAdShowing;
    public int cashRedNumber;
    public String cashRedJump;
    public int withdrawAdLimit;
    public String cashAdLimitJump;
    public boolean canWithdraw2;
    public boolean packetWithdrawAllowed = true;
    public int adRetryCount;

    public int cashCoinNumber;
    public String cashCoinJump;
    public FeatureListBean.LaunchConfig.JumpVideoSwitch jumpVideoSwitch;
    public boolean assistTxValues;
    public FeatureListBean.LaunchConfig.CashTaskPop cashTaskPop;
    /**
     * Indexed in parallel with the packet grid: the rule at position i describes packet item i.
     */
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules = new ArrayList<>();
    /**
     * Starts at 1. The coin withdraw button reads it while the guide overlay is visible to choose
     * between guide step 3 and ending the guide.
     */
    public int guideStep2 = 1;
    /**
     * Set to true only in onReward2, and reset to false before each ad request. Ad closes count
     * toward the daily limits only while it is true.
     */
    public boolean adClosedEarly = false;
    public boolean adRequired = true;

    @Override
    public void initView() {
        coinsTabSelected = true;
        dataLoaded = false;

        // Both grids start with null data and three columns. Withdraw taps return early while the
        // data is empty.
        coinsAdapter = new WithdrawFragmentCoinsAdapter(R.layout.item_withdraw_fragment_coins, null);
        mRvCoins.setAdapter(coinsAdapter);
        mRvCoins.setLayoutManager(new GridLayoutManager(mContext, 3));
        coinsAdapter.u1(new BaseQuickAdapter.k() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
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
                int todayCount = SpUtils.get(DateUtils.getToday() + "coinsAdTimes", 0);
                // A limit of 0 or less turns off the per-coin cap. This cap is checked before the
                // shared withdrawAdTimes cap, so its jump target takes priority.
                if (cashCoinNumber > 0 && todayCount >= cashCoinNumber) {
                    // 超过配置次数 跳转
                    navigateMainPage(cashCoinJump);
                    return;
                }
                int withdrawAdTimes = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0);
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
                adClosedEarly = false;
                AdManager.getInstance().requestAd(getActivity(), "提现页面", "AccountPage", "YOUR_COINS_AD_PLACEMENT_ID", "直接领元宝", coins, new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String method, String slotId) {
                        // 仅在获得奖励后计入今日次数
                        if (adClosedEarly) {
                            int withdrawAdTimes2 = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", withdrawAdTimes2);
                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins", method, slotId, "立即领元宝", assistTxValues));
                            int todayCoins = SpUtils.get(DateUtils.getToday() + "coinsAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "coinsAdTimes", todayCoins);
                        } else {
                            ToastUtils.show("完整观看完广告后才能获得奖励");
                        }

                    }

                    @Override
                    public void onReward2() {
                        WithdrawFragment.this.adClosedEarly = true;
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
                    // Steps 1 and 3 lead to guide step 3 after the packet rules reload. Any other
                    // step ends the guide and stores has_show_guide so it stays finished.
                    if (guideStep2 == 1 || guideStep2 == 3) {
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
                String yesOrNo = currentDate.equals(DateUtils.getToday()) ? "当天" : "非当天";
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

                // The bound account is checked only when the application requires binding.
                // isWechatAccount decides which account must be present.
                if (MvpApplication.getInstance().isAccountBindRequired()) {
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
                    ToastUtils.show("每天30个名额，今日名额已满");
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
        packetAdapter.u1(new BaseQuickAdapter.k() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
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
                int todayRedEnvelopeCount = SpUtils.get(DateUtils.getToday() + "redAdTimes", 0);
                if (cashRedNumber > 0 && todayRedEnvelopeCount >= cashRedNumber) {
                    // 超过配置次数 跳转
                    navigateMainPage(cashRedJump);
                    return;
                }
                int withdrawAdTimes = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0);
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
                adClosedEarly = false;
                AdManager.getInstance().requestAd(getActivity(), "提现页面", "AccountPage", "YOUR_RED_PACKET_AD_PLACEMENT_ID", "直接领红包", pocket, new AdManager.AdCallback() {
                    @Override
                    public void onFailed() {
                        ToastUtils.show("广告点太快咯，请过一会再试");
                    }

                    @Override
                    public void onClose(String method, String slotId) {
                        // Rewarded close: adds 1 to the shared counter and 1 to the red-packet
                        // counter.
                        if (adClosedEarly) {
                            int withdrawAdTimes2 = SpUtils.get(DateUtils.getToday() + "withdrawAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "withdrawAdTimes", withdrawAdTimes2);
                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_redPacket", method, slotId, "立即领红包", assistTxValues));
                            int todayRed = SpUtils.get(DateUtils.getToday() + "redAdTimes", 0) + 1;
                            SpUtils.put(DateUtils.getToday() + "redAdTimes", todayRed);
                        } else {
                            ToastUtils.show("完整观看完广告后才能获得奖励");
                        }

                    }

                    @Override
                    public void onReward2() {
                        WithdrawFragment.this.adClosedEarly = true;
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
                String yesOrNo = currentDate.equals(DateUtils.getToday()) ? "当天" : "非当天";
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
                if (isWechatAccount && TextUtils.isEmpty(userInfoBean.getWechatAccount())) {
                    showBindAccountAd(true);
                    return;
                }

                // Same gate as the coins: only a redemption flag of exactly 1 proceeds.
                if (packetAdapter.getData().get(packetIndex).getRedemptionAllow() != 1) {
                    ToastUtils.show("每天30个名额，今日名额已满");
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
                        public void onReward2() {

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
                        public void onReward2() {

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
                        public void onReward2() {

                        }
                    }, false, false);
                } else {
                    startActivity(SuggestionActivity.class);
                }
            }
        });
    }

}
