/*
 * Logs each tap of the piggy-bank button to EventBus, then acts on the same state the log
 * describes. While ads are still owed for today, it starts a rewarded ad whose
 * WithdrawPiggyAdListener holds this listener, so the ad listener can redraw this button and
 * amount view when the ad closes. Once today's count meets fragment.piggyAdTimesRequired, it asks
 * the presenter to draw the piggy bank instead.
 */
package com.galsarel.fuxiaotu.fragment;

import android.view.View;
import android.widget.TextView;

import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Click handler for the piggy-bank button. The action depends on EnablePiggyNum and today's ad
 * count, matching what WithdrawPiggyAdListener drew.
 */
public class WithdrawPiggyClickListener implements View.OnClickListener {
    public final WithdrawFragment fragment;
    /**
     * The button and amount view that WithdrawPiggyAdListener redraws after a rewarded close.
     */
    public final TextView button;
    public final TextView amountView;

    public WithdrawPiggyClickListener(WithdrawFragment fragment, TextView button, TextView amountView) {
        this.fragment = fragment;
        this.button = button;
        this.amountView = amountView;
    }

    @Override
    public void onClick(View v) {
        LogBean logBean = new LogBean("depositClick");
        // The referer tells whether the stored install date equals today's date.
        logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        // The result label is chosen with the same tests as the action below, so the log names
        // what this tap goes on to do.
        if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
            logBean.setResult("明日领取");
        } else {
            if (fragment.piggyAdTimesRequired > (int) SpUtils.get(DateUtils.getCurrentDate() + "piggyAdTimes", 0)) {
                logBean.setResult("观看广告");
            } else {
                logBean.setResult("立即领取");
            }
        }
        EventBus.getDefault().post(logBean);
        // When EnablePiggyNum is 0 the tap does nothing beyond the log.
        if (SpUtils.getUserInfo().getEnablePiggyNum() == 0) {
            return;
        }
        // The count is compared with the requirement again. For example, with 2 required and 1
        // counted the ad is requested; with 2 counted the draw request is sent.
        if (fragment.piggyAdTimesRequired > (int) SpUtils.get(DateUtils.getCurrentDate() + "piggyAdTimes", 0)) {
            AdManager.getInstance().requestAdWithChecks(fragment.getActivity(),
                    "首页",
                    "HomePage",
                    "YOUR_AD_PLACEMENT_ID",
                    "存钱罐",
                    new WithdrawPiggyAdListener(this),
                    false, false);
        } else {
            // The draw request carries only the common request params.
            fragment.presenter.DrawPiggy(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/draw-piggy", RequestParams.getCommonParams());
        }
    }
}
