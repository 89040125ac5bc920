package com.galsarel.fuxiaotu.fragment;

import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ToastUtils;

/**
 * Reward callback for DpVideoFragment. It reports the action only after a rewarded view, and
 * otherwise ends a spin that is in progress.
 */
public class DpVideoReportListener implements AdManager.AdCallback {
    public final ReportBean report;
    public final DpVideoFragment fragment;

    public DpVideoReportListener(DpVideoFragment dpVideoFragment, ReportBean reportBean) {
        this.fragment = dpVideoFragment;
        this.report = reportBean;
    }

    @Override
    public void onFailed() {
        ToastUtils.showToast("广告点太快咯，请过一会再试");
    }

    @Override
    public void onClose(String type, String msg) {
        // adRewarded is set only by onReward2. The type and msg from the close are passed straight
        // into the report.
        if (fragment.adRewarded) {
            fragment.presenter.ReportAction(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction",
                    RequestParams.getActionParams(report.getActionType(),
                            type,
                            msg));
        } else {
            // Drops pending messages before queueing message 1 one second later, so only one is
            // ever queued.
            DpVideoFragment.getHandler(fragment).removeCallbacksAndMessages(null);
            DpVideoFragment.getHandler(fragment).sendEmptyMessageDelayed(1, 1000);
            ToastUtils.showToast("奖励领取失败，请重试");
            // For home_spin_rewards an unrewarded close ends the spin. The spinInProgress guard
            // makes onSpinFinished run only once.
            if (report.getActionType().equals("home_spin_rewards")) {
                if (fragment.spinInProgress) {
                    fragment.spinInProgress = false;
                    DpVideoFragment.onSpinFinished(fragment);
                }
            }
        }
        // Runs on both branches. The timer may be null.
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
        }
    }

    @Override
    public void onReward2() {
        fragment.adRewarded = true;
    }
}
