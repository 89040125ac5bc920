package com.galsarel.fuxiaotu.fragment;

import android.app.usage.UsageStats;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.event.HideAllGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.ShowGuideUiEvent;
import com.galsarel.fuxiaotu.entry.event.ShowSplashEvent;
import com.galsarel.fuxiaotu.mvp.Contrant.WithdrawContract;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.presenter.WithdrawPresenter;
import com.galsarel.fuxiaotu.util.FullScreenDialog;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawFragment extends BaseFragment  implements WithdrawContract.IV {

    @BindView(R.id.iv_guide_dialog)
    public ImageView mIvGuideDialog;
    @BindView(R.id.iv_guide_dir)
    public ImageView mIvGuideDir;
    @BindView(R.id.cl_guide_inside)
    public ConstraintLayout mClGuideInside;
    @BindView(R.id.cl_guide_outside)
    public ConstraintLayout mClGuideOutside;
    public WithdrawPresenter presenter;
    public int currentTab = 0;

    public boolean hasPendingTask;
    public int guideStep2 = 1;
    public int countdownSeconds;
    public int countdownSeconds2;
    public int cashCoinNumber;
    public int cashRedNumber;
    public String cashCoinJump;
    public String cashRedJump;
    public boolean calendarShow;

    public FeatureListBean.AdConfig.CommonFullAd commonFullAd;

    public FullScreenDialog drawCashDialog;
    public FullScreenDialog tenDialog;
    public FullScreenDialog coinsDialog;
    public FullScreenDialog bindingDialog;
    public FullScreenDialog conditionDialog;
    public FullScreenDialog expiredSdkDialog;
    public FullScreenDialog expiredWechatDialog;
    public FullScreenDialog hiddenDialog;
    public FullScreenDialog cashProcessDialog;
    public FullScreenDialog appNotInstalledDialog;
    public FullScreenDialog superRedDialog;
    public FullScreenDialog watchCountDialog;

    public List<File> apkFiles;
    public Map<String, UsageStats> usageStatsMap;

    /**
     * Only step 2 of the guide is handled here; events for other steps are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGuidUi(ShowGuideUiEvent showGuideUiEvent){
        if (showGuideUiEvent.getStep() == 2){
            MvpApplication.getInstance().setCurrentScene("提现页引导弹窗");
            mIvGuideDialog.setVisibility(View.VISIBLE);
            mIvGuideDir.setVisibility(View.VISIBLE);
            mClGuideInside.setVisibility(View.VISIBLE);
            mClGuideOutside.setVisibility(View.VISIBLE);
            LogBean logBean = new LogBean("guide_pop");
            logBean.setScene("提现页引导弹窗");
            // The referer is the same-day marker only when the stored install date string equals
            // today's; an empty stored value never matches.
            logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天":"非当天");
            EventBus.getDefault().post(logBean);
            mClGuideOutside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    LogBean logBean = new LogBean("guide_click");
                    logBean.setScene("提现页引导弹窗");
                    logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天":"非当天");
                    EventBus.getDefault().post(logBean);
                    // Steps 1 and 3 go on to step 3 after reloading the rules. Any other step ends
                    // the guide and saves the flag that records it as shown.
                    if (guideStep2 == 1 || guideStep2 == 3){
                        showGuideTipsDialog();
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    }else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide" ,true);
                    }
                }
            });

            // Tapping inside has the same effect as tapping outside.
            mClGuideInside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvGuideDialog.setVisibility(View.GONE);
                    mIvGuideDir.setVisibility(View.GONE);
                    mClGuideInside.setVisibility(View.GONE);
                    mClGuideOutside.setVisibility(View.GONE);
                    LogBean logBean = new LogBean("guide_click");
                    logBean.setScene("提现页引导弹窗");
                    logBean.setReferer(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday()) ? "当天":"非当天");
                    EventBus.getDefault().post(logBean);
                    if (guideStep2 == 1 || guideStep2 == 3){
                        showGuideTipsDialog();
                        EventBus.getDefault().post(new ShowGuideUiEvent(3));
                    }else {
                        EventBus.getDefault().post(new HideAllGuideUiEvent());
                        SpUtils.put("has_show_guide" ,true);
                    }
                }
            });
        }
    }

    /**
     * Only one dialog is parked at a time. The branches run in a fixed priority order, so if
     * several dialogs are showing, only the first one found is dismissed and remembered. The rest
     * stay on screen under the splash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSplashEvent(ShowSplashEvent showSplashEvent) {
        // 开屏结束后恢复之前隐藏的弹窗
        if (!showSplashEvent.isShow()) {
            if (hiddenDialog != null) {
                hiddenDialog.show();
                // This is a reference comparison. The download status is refreshed only when the
                // dialog being restored is the same instance as superRedDialog.
                if (hiddenDialog == superRedDialog) {
                    refreshDownloadStatus();
                }
            }
            // Cleared after restoring, so a later end-of-splash event cannot show the same dialog
            // a second time.
            hiddenDialog = null;
            return;
        }

        // 隐藏当前显示的弹窗并记录下来
        if (bindingDialog != null && bindingDialog.isShowing()) {
            bindingDialog.dismiss();
            hiddenDialog = bindingDialog;
        } else if (conditionDialog != null && conditionDialog.isShowing()) {
            conditionDialog.dismiss();
            hiddenDialog = conditionDialog;
        } else if (expiredSdkDialog != null && expiredSdkDialog.isShowing()) {
            expiredSdkDialog.dismiss();
            hiddenDialog = expiredSdkDialog;
        } else if (expiredWechatDialog != null && expiredWechatDialog.isShowing()) {
            expiredWechatDialog.dismiss();
            hiddenDialog = expiredWechatDialog;
        } else if (appNotInstalledDialog != null && appNotInstalledDialog.isShowing()) {
            appNotInstalledDialog.dismiss();
            hiddenDialog = appNotInstalledDialog;
        } else if (tenDialog != null && tenDialog.isShowing()) {
            tenDialog.dismiss();
            hiddenDialog = tenDialog;
        } else if (coinsDialog != null && coinsDialog.isShowing()) {
            coinsDialog.dismiss();
            hiddenDialog = coinsDialog;
        } else if (superRedDialog != null && superRedDialog.isShowing()) {
            superRedDialog.dismiss();
            hiddenDialog = superRedDialog;
        } else if (watchCountDialog != null && watchCountDialog.isShowing()) {
            watchCountDialog.dismiss();
            hiddenDialog = watchCountDialog;
        } else if (cashProcessDialog != null && cashProcessDialog.isShowing()) {
            cashProcessDialog.dismiss();
            hiddenDialog = cashProcessDialog;
        } else if (drawCashDialog != null && drawCashDialog.isShowing()) {
            drawCashDialog.dismiss();
            hiddenDialog = drawCashDialog;
        } else {
            hiddenDialog = null;
        }
    }

    @Override
    public void loadData() {
        // EventBus rejects registering the same subscriber twice, so this method must not run
        // again while the fragment is still registered.
        EventBus.getDefault().register(this);

        String FeatureBean = (String) SpUtils.get("FeatureBean", "");
        if (!TextUtils.isEmpty(FeatureBean)) {
            FeatureListBean featureListBean = JsonUtils.getGson().fromJson(FeatureBean, FeatureListBean.class);
            // Each config section is parsed in its own try block. A malformed section only leaves
            // its own fields at their previous values and does not stop the others from loading.
            try {
                commonFullAd = JsonUtils.getGson()
                        .fromJson(featureListBean.getAdConfig().getValue(), FeatureListBean.AdConfig.Data.class)
                        .getRebate();
            } catch (Exception e) {
            }
            // Fields are assigned one by one. If a getter throws partway through, the fields set
            // before it keep their new values and the rest keep their old ones.
            try {
                FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson()
                        .fromJson(featureListBean.getLaunchConfig().getValue(),
                                FeatureListBean.LaunchConfig.Data.class);
                countdownSeconds = data.getGuideTime();
                cashCoinNumber = data.getCashCoinNumber();
                cashRedNumber = data.getCashRedNumber();
                cashCoinJump = data.getCashCoinJump();
                cashRedJump = data.getCashRedJump();
                mPermissionIntervalSeconds = data.getPositionRequestTime();
            } catch (Exception e) {
            }
            // The same launch config is parsed a second time here. A failure reading the calendar
            // flag then cannot undo the values set above.
            try {
                calendarShow = JsonUtils.getGson().fromJson(featureListBean.getLaunchConfig().getValue(),
                        FeatureListBean.LaunchConfig.Data.class).isCalendarShow();
            } catch (Exception e) {
            }
        }


        // Withdraw info is requested only for a logged-in user, while the draw details below are
        // requested for everyone.
        if (SpUtils.getUser() != null) {
            presenter.GetWithdrawData(ApiConfig.iap_url + "/iap/app/iaa/redemption/redemptionInfo",
                    RequestParams.getCommonParams());
        }
        presenter.GetDrawCashData(ApiConfig.iap_url + "/iap/app/iaa/cash-lottery/detail", RequestParams.getCommonParams());//发送获取抽奖详情请求

        // Both collections are recreated on every load, so results from an earlier load are
        // dropped before the scan.
        usageStatsMap = new HashMap<>();
        apkFiles = new ArrayList<>();
        // The scan is skipped when the fragment is not attached. In that case both collections
        // stay empty but non-null.
        if (getActivity() != null) {
            collectRecentApks(getActivity().getExternalFilesDir(null));
            collectRecentApks(getActivity().getExternalCacheDir());
        }
    }
}
