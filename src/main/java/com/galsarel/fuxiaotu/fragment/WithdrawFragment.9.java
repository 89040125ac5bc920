package com.galsarel.fuxiaotu.fragment;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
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
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.NumberUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ResourceUtils;
import com.galsarel.fuxiaotu.util.ScreenUtil;
import com.galsarel.fuxiaotu.util.SoundPlayer;
import com.galsarel.fuxiaotu.util.SpUtils;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class WithdrawFragment extends BaseFragment implements WithdrawContract.IV {

    public int packetIndex;
    public List<FeatureListBean.CashPage.Data.RedPacketRule> redPacketRules=new ArrayList<>();
    public View calendarDialogView;
    public int accumulatedIntervalTimes;
    public int rewardRound;
    public int retryCount;
    public String withdrawResult;
    public int countdownSeconds2;

    public WithdrawTaskBean pendingTask;

    public FullScreenDialog tipDialog;
    public List<ImageView> goldImages=new ArrayList<>();
    public String cashRedJump;
    public String cashCoinJump;
    public String cashAdLimitJump;
    public int withdrawAdLimit;
    public View dialogView2;

    public int dialogWidth;
    public WithdrawTaskBean currentTask;
    public WithdrawPresenter presenter;


    /**
     * Builds and shows the full-screen withdraw reward popup, plays the success sound, and logs
     * the show event. remainTimes <= 0 hides the extra-reward tip. showTipIndex 1 means 元宝, 2
     * means 红包, and anything else means 现金.
     */
    private void showRewardDialog(int rewardType,String rewardValue,int remainTimes,int showTipIndex,String tipValue) {

        dialogView2 = LayoutInflater.from(context).inflate(R.layout.dialogwithdraw_return,null);
        dialogWidth = ScreenUtil.getScreenWidth(context)/2;
        TextView tvConfirm = dialogView2.findViewById(R.id.tv_confirm);
        TextView tvReturnTips = dialogView2.findViewById(R.id.tv_return_tips);
        if (remainTimes > 0) {
            String text = "";
            if (showTipIndex == 1) {
                text ="再提现"+remainTimes+"次，可额外获得"+tipValue+"元宝";
            } else if (showTipIndex ==2){
                text = "再提现"+remainTimes+"次，可额外获得"+tipValue+"红包";
            }else
            {
                text = "再提现"+remainTimes+"次，可额外获得"+tipValue+"现金";

            }
            SpannableString spannableString = new SpannableString(text);
            int i = text.indexOf("次");
            int i1 = text.indexOf("可额外获得");
            if (i>=0){
                // Index 3 is the length of the leading "再提现", so this span colours exactly the
                // remainTimes digits up to "次". For example, remainTimes 12 gives "再提现12次…", "次"
                // at index 5, and colours [3,5).
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.red_46)),3,i,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (i1>=0){
                // The span ends two characters before the end, which leaves the unit word
                // uncoloured. All three suffixes (元宝, 红包, 现金) are two characters, so a new suffix
                // of another length would shift it.
                spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.red_46)),i1+3,spannableString.length()-2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            tvReturnTips.setText(spannableString);
        }else {
            tvReturnTips.setVisibility(View.GONE);
        }
        TextView tvTitle = dialogView2.findViewById(R.id.tv_title);
        tvTitle.setText("提现任务奖励");
        ImageView gold1 = dialogView2.findViewById(R.id.view_gold1);
        ImageView gold2 = dialogView2.findViewById(R.id.view_gold2);
        ImageView gold3 = dialogView2.findViewById(R.id.view_gold3);
        ImageView gold4 = dialogView2.findViewById(R.id.view_gold4);
        ImageView gold5 = dialogView2.findViewById(R.id.view_gold5);
        ImageView gold6 = dialogView2.findViewById(R.id.view_gold6);
        ImageView ivIcon = dialogView2.findViewById(R.id.iv_icon);
        // Only types 2 and 7 change the layout; every other type keeps the default icons and
        // button text.
        if (rewardType == 2) {
            ivIcon.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold1.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold2.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold3.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold4.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold5.setImageResource(R.mipmap.ic_sign_packet_selected);
            gold6.setImageResource(R.mipmap.ic_sign_packet_selected);
        }else if(rewardType == 7){
            tvConfirm.setText("立即提现");
            ivIcon.setImageResource(R.mipmap.ic_sign_wechat_selected);
        }

        ConstraintLayout clDialog = dialogView2.findViewById(R.id.cl_dialog);
        // The list is refilled on each call, so it holds only the six views of the dialog
        // currently shown, never those of an earlier one.
        if (goldImages == null) {
            goldImages = new ArrayList<>();
        } else {
            goldImages.clear();
        }
        goldImages.add(gold1);
        goldImages.add(gold2);
        goldImages.add(gold3);
        goldImages.add(gold4);
        goldImages.add(gold5);
        goldImages.add(gold6);

        TextView tvNumber = dialogView2.findViewById(R.id.tv_number);
        // This is the same view as tvConfirm, so its label may already read "立即提现" for type 7.
        TextView tvConfirm2 = dialogView2.findViewById(R.id.tv_confirm);
        tvNumber.setText(String.valueOf(rewardValue));
        tvConfirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps, so one tap logs, counts and requests data once.
                if (!NumberUtils.isFastClick()) {
                    LogBean logBean5 = new LogBean("rebate_pop_click");
                    String firstDay6 = (String) SpUtils.get("appInstallTime", "");
                    // The referer is "当天" only when the stored install date equals today's date.
                    logBean5.setReferer(firstDay6.equals(DateUtils.getCurrentDate())?"当天":"非当天");
                    logBean5.setResult(withdrawResult);
                    EventBus.getDefault().post(logBean5);

                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                    alphaAnimation.setDuration(500);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setRepeatCount(0);
                    // For non-type-7 rewards, the popup advances to the pending task and fades
                    // out. fillAfter keeps it transparent after the animation ends.
                    if (rewardType!=7)
                    {
                        currentTask = pendingTask;
                        getAnimHandler(WithdrawFragment.this).sendEmptyMessage(1);
                        clDialog.startAnimation(alphaAnimation);

                    }else //微信提现奖励
                    {

                        if (tipDialog!=null&&tipDialog.isShowing())
                        {
                            tipDialog.dismiss();
                        }
                        // currentTask is dereferenced here without a null check, so it must be set
                        // before a type 7 dialog is confirmed. Unlike the branch below, this one
                        // leaves currentTask unchanged.
                        if(currentTask.getRewardDistributeFlag() == 0&&currentTask.getRewardType() == 7){
                            showWithdrawConditionDialog(currentTask.getRewardValue(),currentTask.getNeedNum());
                            //任务提现成功埋点
                            LogBean loguser = new LogBean("withdrawal_success");
                            loguser.setAd_position(RequestParams.getAdPosition());
                            loguser.setResult(currentTask.getRewardValue());
                            loguser.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                            loguser.setPage_type("待审核");
                            loguser.setElement_name("提现任务奖励");

                            // The daily counter key is prefixed with today's date, so it restarts
                            // each day; the second key counts across all days. Both are stored
                            // incremented by one.
                            int withdrawSuccessTimes = SpUtils.get(DateUtils.getCurrentDate() +"withdrawSuccessTimes", 0);
                            int withdrawSuccessTimesAll = SpUtils.get("withdrawSuccessTimes", 0);

                            int withdrawSuccessTimes1 = withdrawSuccessTimes + 1;
                            int withdrawSuccessTimesAll1 = withdrawSuccessTimesAll + 1;

                            loguser.setAd_style(String.valueOf(withdrawSuccessTimes1));
                            loguser.setAd_count(withdrawSuccessTimesAll1);

                            SpUtils.put(DateUtils.getCurrentDate() +"withdrawSuccessTimes",withdrawSuccessTimes1);
                            SpUtils.put("withdrawSuccessTimes",withdrawSuccessTimesAll1);

                            String firstDay1 = (String) SpUtils.get("appInstallTime", "");

                            if (firstDay1.equals(DateUtils.getCurrentDate())) {
                                loguser.setScene("当天");
                            }else
                            {
                                loguser.setScene("非当天");
                            }
                            EventBus.getDefault().post(loguser);

                        }else if (currentTask.getRewardType() == 7)
                        {    //重置重复次数，记录提现结果
                            // withdrawResult must be read from currentTask before currentTask is
                            // replaced by pendingTask. Swapping these lines would show and log the
                            // next task's value.
                            retryCount = 0;
                            withdrawResult = currentTask.getRewardValue();
                            currentTask = pendingTask;
                            showWithdrawSuccessDialog(withdrawResult);
                            LogBean logBean = new LogBean("withdrawal_success");
                            logBean.setResult(withdrawResult);

                            logBean.setAd_position(RequestParams.getAdPosition());
                            logBean.setElement_name("提现任务奖励");
                            logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                            logBean.setPage_type("免审核");

                            int withdrawSuccessTimes = SpUtils.get(DateUtils.getCurrentDate() +"withdrawSuccessTimes", 0);
                            int withdrawSuccessTimesAll = SpUtils.get("withdrawSuccessTimes", 0);
                            int withdrawSuccessTimes1 = withdrawSuccessTimes + 1;
                            int withdrawSuccessTimesAll1 = withdrawSuccessTimesAll + 1;
                            logBean.setAd_style(String.valueOf(withdrawSuccessTimes1));

                            logBean.setAd_count(withdrawSuccessTimesAll1);
                            SpUtils.put(DateUtils.getCurrentDate() +"withdrawSuccessTimes",withdrawSuccessTimes1);
                            SpUtils.put("withdrawSuccessTimes",withdrawSuccessTimesAll1);

                            String firstDay = (String) SpUtils.get("appInstallTime", "");
                            if (firstDay.equals(DateUtils.getCurrentDate())) {
                                logBean.setScene("当天");
                            }else
                            {
                                logBean.setScene("非当天");
                            }

                            EventBus.getDefault().post(logBean);

                        }
                    }

                    // Withdraw data is reloaded after every accepted tap, whichever branch ran.
                    WithdrawFragment.this.presenter.GetWithdrawData(ApiConfig.BASE_URL + "/iap/app/iaa/redemption/redemptionInfo", RequestParams.getWithdrawDataParams());
                }
            }
        });
        // The current dialog name is set while the popup is up and cleared in onDismiss.
        MvpApplication.getInstance().setCurrentDialog("提现返利弹窗");
        //全屏弹窗
        tipDialog = new FullScreenDialog(context);
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // On dismiss the page refreshes, the success sound stops and user info is
                // reloaded.
                refresh(WithdrawFragment.this);
                SoundPlayer.getInstance().stop();
                MvpApplication.getInstance().setCurrentDialog("");
                WithdrawFragment.this.presenter.GetUserInfo(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/userInfo/v2",RequestParams.getUserInfoParams());
            }
        });
        Window dialogWindow = tipDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // -1 is MATCH_PARENT in both directions, so the window fills the screen.
        dialogWindow.setLayout(-1,-1);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        // The back key and outside touches do not close this popup.
        tipDialog.setCancelable(false);

        tipDialog.show();

        SoundPlayer.getInstance().play(context, R.raw.voice_withdraw_success);
        dialogWindow.setContentView(dialogView2);

        //提现成功弹窗展示埋点
        LogBean logBean4 = new LogBean("cashsucce_pop_show");
        String firstDay5 = (String) SpUtils.get("appInstallTime", "");
        logBean4.setReferer(firstDay5.equals(DateUtils.getCurrentDate())?"当天":"非当天");

        // The show counter persists across days. A stored 4 logs "5" and saves 5.
        int cashsucce_pop_show_times = SpUtils.get("cashsucce_pop_show_times", 0);
        int cashsucce_pop_show_times1 =  cashsucce_pop_show_times+1;
        logBean4.setResult(String.valueOf(cashsucce_pop_show_times1));

        SpUtils.put("cashsucce_pop_show_times",cashsucce_pop_show_times1);


        // The scene uses rewardType (1 is 元宝, 2 is 红包, else 现金), not showTipIndex as the tip text
        // does.
        String value2 = rewardType == 1?"元宝":rewardType == 2?"红包" : "现金";
        logBean4.setScene(value2);
        EventBus.getDefault().post(logBean4);

    }

    /**
     * Static entry point that forwards newTask to the fragment's bind-account dialog.
     */
    public static void updateFlag(WithdrawFragment withdrawFragment, boolean newTask) {
        withdrawFragment.showBindAccountDialog(newTask);
    }


}
