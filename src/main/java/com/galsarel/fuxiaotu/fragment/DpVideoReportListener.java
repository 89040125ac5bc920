package com.galsarel.fuxiaotu.fragment;

import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.ToastUtils;

/**
 * Reward callback for DpVideoFragment. It reports the action only after a rewarded view, and
 * otherwise (an unrewarded close or a failed load) ends a spin that is in progress.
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
        fragment.endSpin();
    }

    @Override
    public void onClose(String type, String msg) {
        // adRewarded is set only by onReward. The type and msg from the close are passed straight
        // into the report.
        if (fragment.adRewarded) {
            fragment.presenter.ReportAction(ApiConfig.BASE_URL + "/iap/app/iaa/welfare/reportAction",
                    RequestParams.getActionParams(report.getActionType(),
                            type,
                            msg));
        } else {
            ToastUtils.showToast("奖励领取失败，请重试");
            fragment.endSpin();
        }
        // Runs on both branches. The timer may be null.
        if (fragment.countDownTimer != null) {
            fragment.countDownTimer.cancel();
        }
    }

    @Override
    public void onReward() {
        fragment.adRewarded = true;
    }
}
