/*
 * Handles a tap on the difficulty window's watch-ad skip button. Each tap posts a
 * Difficulty_window_click log. If completedTaskCount has already reached difficultiesTimes, the
 * tap completes the difficulty task at once. Otherwise it loads a rewarded video whose
 * WithdrawSkipAdListener counts the view and updates countView.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.TextView;

import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

public class WithdrawSkipClickListener implements View.OnClickListener {
    public final WithdrawFragment fragment;
    public final TextView countView;

    public WithdrawSkipClickListener(WithdrawFragment fragment, TextView countView) {
        this.fragment = fragment;
        this.countView = countView;
    }

    @Override
    public void onClick(View v) {
        LogBean logBean = new LogBean("Difficulty_window_click");
        logBean.setResult("提现场景");
        // Result and scene are fixed; only the referer varies, by whether the stored install date
        // is today.
        logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        logBean.setScene("看广告跳过");
        EventBus.getDefault().post(logBean);
        // Same threshold as WithdrawSkipAdListener.onClose, so a count already at the target skips the ad.
        if (fragment.completedTaskCount >= fragment.difficultiesTimes) {
            SpUtils.put("firstShowSuper", true);
            WithdrawFragment.onDifficultyTasksCompleted(fragment);
        } else {
            // Clearing the flag before loading means a reward from an earlier ad cannot make this
            // ad's close count as rewarded.
            fragment.adRewarded = false;
            // Each load gets a new WithdrawSkipAdListener bound to this listener, so that ad's
            // close updates this countView.
            AdManager.getInstance().loadRewardVideo(fragment.getActivity(),
                    "返利弹窗",
                    "returnDialog",
                    "",
                    "强制下载-有困难",
                    new WithdrawSkipAdListener(this),
                    false,
                    false);
        }
    }
}
