/*
 * Handles the result of the piggy-bank rewarded ad started by WithdrawPiggyClickListener. A
 * rewarded close adds one to a per-day counter kept in SpUtils, then redraws the click listener's
 * button and amount text from the stored user info and that counter. An unrewarded close instead
 * reposts message 1 on the fragment's delay handler with a one-second delay. The listener reaches
 * the fragment, button and amount view only through the click listener it was built with.
 */
package com.galsarel.fuxiaotu.fragment;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;

public class WithdrawPiggyAdListener implements AdManager.AdCallback {
    /**
     * The click listener that started the ad; its fragment, button and amountView are what onClose
     * updates.
     */
    public final WithdrawPiggyClickListener clickListener;

    public WithdrawPiggyAdListener(WithdrawPiggyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailed() {
        // Only a toast. The button is left as it was, so the user can tap again.
        ToastUtils.showToast("广告点太快咯，请过一会再试");
    }

    @Override
    public void onClose(String type, String errorMsg) {
        //更新进度
        WithdrawFragment fragment = clickListener.fragment;
        // onReward below sets this fragment flag during the ad; onClose reads it to tell a full
        // view from an early close.
        if (fragment.adRewarded) {
            // The key is today's date followed by piggyAdTimes, so each new date starts from the
            // default 0. For example, a stored 1 becomes 2 and is written back.
            int i = (int) SpUtils.get(DateUtils.getCurrentDate() + "piggyAdTimes", 0) + 1;
            SpUtils.put(DateUtils.getCurrentDate() + "piggyAdTimes", i);
            // When EnablePiggyNum is 0, the button gets the unselected image and the
            // collect-tomorrow label, and the amount view shows the bank total with its value in
            // yuan.
            if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
                clickListener.button.setBackground(fragment.context.getDrawable(R.mipmap.sign_in_button_unselected));
                clickListener.amountView.setText(SpUtils.getUserInfo().getPiggyBankTotal() + "≈" + SpUtils.getUserInfo().getPiggyBankTotalValue() + "元");
                clickListener.button.setText("明日领取");
            } else {
                clickListener.button.setBackground(fragment.context.getDrawable(R.mipmap.sign_in_button_selected));
                // The counter is read back after the write, so it already includes this view. With
                // piggyAdTimesRequired 3 and a new count of 1, the label shows the three-check-ins
                // text with (1/3); once the count reaches 3 it switches to collect-now.
                if (fragment.piggyAdTimesRequired > (int) SpUtils.get(DateUtils.getCurrentDate() + "piggyAdTimes", 0)) {
                    clickListener.button.setText("完成" + fragment.piggyAdTimesRequired + "次打卡后领取\n(" + SpUtils.get(DateUtils.getCurrentDate() + "piggyAdTimes", 0)
                            + "/" + fragment.piggyAdTimesRequired + ")");
                } else {
                    clickListener.button.setText("立即领取");
                }
                // In this branch the amount view shows the collectable EnablePiggyNum and its
                // value, not the bank total.
                clickListener.amountView.setText(SpUtils.getUserInfo().getEnablePiggyNum() + "≈" + SpUtils.getUserInfo().getEnablePiggyValue() + "元");
            }
        } else {
            // Pending messages and callbacks on the delay handler are removed first, so repeated
            // early closes leave a single message 1, due one second later.
            WithdrawFragment.getDelayHandler(fragment).removeCallbacksAndMessages(null);
            WithdrawFragment.getDelayHandler(fragment).sendEmptyMessageDelayed(1, 1000);
            ToastUtils.showToast("完整观看完广告后才能获得奖励");
        }
    }

    @Override
    public void onReward() {
        // Records that the ad granted its reward; onClose checks this flag.
        clickListener.fragment.adRewarded = true;
    }
}
