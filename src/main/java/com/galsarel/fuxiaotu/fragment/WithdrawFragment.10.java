package com.galsarel.fuxiaotu.fragment;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentCoinsAdapter;
import com.galsarel.fuxiaotu.adapter.WithdrawFragmentPacketAdapter;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.WithdrawBean;
import com.galsarel.fuxiaotu.entry.event.HideAllGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.ReportEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import com.galsarel.fuxiaotu.util.SoundPlayer;
import org.greenrobot.eventbus.EventBus;

/**
 * Withdraw tab screen. The dialog shown by showConditionsDialog explains which redemption
 * condition still blocks a withdrawal and offers the matching action.
 */
public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    /**
     * 提现条件提示弹窗
     */
    public FullScreenDialog conditionDialog;

    /**
     * Sent as the result of every conditions_pop_show and conditions_pop_click log, except the
     * close button, which logs "关闭".
     */
    public String withdrawResult;

    /**
     * Position in coinsAdapter's data. showConditionsDialog reads the item at this position.
     */
    public int coinsIndex;//当前选项
    /**
     * Position in packetAdapter's data. showConditionsDialog reads the item at this position.
     */
    public int packetIndex;//当前选项
    public WithdrawFragmentCoinsAdapter coinsAdapter;
    public WithdrawFragmentPacketAdapter packetAdapter;

    /**
     * 提现条件提示弹窗的内容
     */
    public View dialogView3;

    /**
     * Set to false when the packet tab finds an unmet ad or balance condition.
     */
    public boolean packetWithdrawAllowed = true;
    public boolean coinsTabSelected;

    public int countdownSeconds;
    public int accumulatedFirstTimes;
    public int gold;
    public int timeAdds;
    public int loginDays;

    /**
     * Daily cap on ads watched from this dialog. Zero or less turns the cap off.
     */
    public int withdrawAdLimit;
    public String cashAdLimitJump;

    /**
     * Set to false when the coins tab finds an unmet ad or balance condition.
     */
    public boolean coinsWithdrawAllowed = true;
    public FeatureListBean.LaunchConfig.CashTaskPop cashTaskPop;

    /**
     * onReward2 sets this to true. onClose credits the view only while it is true.
     */
    public boolean adClosedEarly = false;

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
        dialogView3 = LayoutInflater.from(mContext).inflate(R.layout.dialog_withdraw_fragment_tips, null);
        ImageView iv_close = dialogView3.findViewById(R.id.iv_close);
        TextView tv_condition=dialogView3.findViewById(R.id.tv_condition);
        TextView tv2=dialogView3.findViewById(R.id.dialogTitle);
        ConstraintLayout guide=dialogView3.findViewById(R.id.cl_guide);
        ImageView iv_guide_dir=dialogView3.findViewById(R.id.iv_guide_dir);
        ImageView iv_guide_dialog=dialogView3.findViewById(R.id.iv_guide_dialog);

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
        TextView tv_confirm= dialogView3.findViewById(R.id.tv_confirm);
        TextView tv3=dialogView3.findViewById(R.id.dialogSecondTitle);
        ConstraintLayout clConfrim=dialogView3.findViewById(R.id.cl_confirm);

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
                                adClosedEarly = false;
                                LogBean logBean1 = new LogBean("conditions_pop_click");
                                // If appInstallTime is missing, the default "" never equals
                                // today's date, so the log is tagged "非当天".
                                boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getDate());
                                logBean1.setReferer(isCurrentDay ? "当天" : "非当天");
                                logBean1.setResult(withdrawResult);
                                EventBus.getDefault().post(logBean1);

                                // The counter key starts with today's date, so each day reads a
                                // fresh key that starts at 0. Once the cap is reached, the ad is
                                // skipped and the user goes to cashAdLimitJump.
                                if (withdrawAdLimit >0){
                                    int times = SpUtils.get(DateUtils.getDate() + "withdrawAdTimes", 0);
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
                                        ToastUtils.show("广告点太快咯，请过一会再试");
                                    }

                                    @Override
                                    public void onClose( String targetId,String targetName) {
                                        if (adClosedEarly) {
                                            // Counts only views that reached onReward2. This is
                                            // the same key checked against withdrawAdLimit above.
                                            SpUtils.put(DateUtils.getDate() + "withdrawAdTimes", SpUtils.get(DateUtils.getDate() + "withdrawAdTimes", 0) + 1);
                                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_coins",targetId,targetName,finalTv2Content));
                                        } else {
                                            ToastUtils.show("完整观看完广告后才能获得奖励");
                                        }
                                    }

                                    @Override
                                    public void onReward2() {
                                        adClosedEarly = true;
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
                            boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getDate());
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
                            boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getDate());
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
                                boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getDate());
                                logBean.setReferer(isCurrentDay ? "当天" : "非当天");
                                logBean.setResult(withdrawResult);
                                EventBus.getDefault().post(logBean);

                                guide.setVisibility(View.GONE);
                                iv_guide_dir.setVisibility(View.GONE);
                                iv_guide_dialog.setVisibility(View.GONE);
                                EventBus.getDefault().post(new HideAllGuideUiEvent());
                                SpUtils.put("has_show_guide", true);
                                adClosedEarly = false;
                                // This path reads neither withdrawAdLimit nor ad_reachFail. It
                                // does increment the shared daily counter, so views here count
                                // toward the cap that the coins tab enforces.
                                AdManager.getInstance().requestAdWithChecks(getActivity(), "提现页面", "AccountPage", "未达到提现打卡要求观看广告", finalIndex, new AdManager.AdCallback() {
                                    @Override
                                    public void onFailed() {
                                        ToastUtils.show("广告点太快咯，请过一会再试");
                                    }
                                    @Override
                                    public void onClose(String targetId,String targetName) {
                                        if (adClosedEarly) {
                                            SpUtils.put(DateUtils.getDate() + "withdrawAdTimes", SpUtils.get(DateUtils.getDate() + "withdrawAdTimes", 0) + 1);
                                            // Reported without the extra content argument that the
                                            // coins tab passes.
                                            EventBus.getDefault().post(new ReportEvent("watch_videos_for_redPacket",targetId,targetName));
                                        } else {
                                            ToastUtils.show("完整观看完广告后才能获得奖励");
                                        }
                                    }

                                    @Override
                                    public void onReward2() {
                                        adClosedEarly = true;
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
                            boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getDate());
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
                            boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getDate());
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
        MvpApplication.getInstance().setCurrentPage("提现条件提示弹窗");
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
                MvpApplication.getInstance().setCurrentPage("");
                SoundPlayer.getInstance().stop();
            }
        });
        dialogWindow3.setContentView(dialogView3);
        // Starts after the dismiss listener is set, so any dismissal stops the sound.
        SoundPlayer.getInstance().play(mContext, R.raw.voice_withdraw_tips);

        LogBean logBean = new LogBean("conditions_pop_show");
        boolean isCurrentDay = ((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getDate());
        logBean.setReferer(isCurrentDay ? "当天" : "非当天");
        logBean.setResult(withdrawResult);
        EventBus.getDefault().post(logBean);
    }

    /**
     * Static entry point that forwards to selectItem.
     */
    public static void accessSelectItem(WithdrawFragment fragment, int index) {
        fragment.selectItem(index);
    }
}
