package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.ProcessBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.VideoRewardBean;
import com.galsarel.fuxiaotu.entry.VideoRewardCacheBean;
import com.galsarel.fuxiaotu.entry.event.RewardVideoCloseEvent;
import com.galsarel.fuxiaotu.ui.ProgressDialog;
import com.galsarel.fuxiaotu.util.MD5.Md5Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AdManager {

    public boolean mixAdEnabled;

    public boolean adClicked;

    public int retryCount;



    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds2;
    // Reward video tracking
    public int dailyRewardLimit;
    public String limitMessage;

    public ViewGroup adContainer;

    public ProgressDialog loadingDialog2;

    // Pre-load related
    public boolean cacheLoading;
    public boolean cacheLoadPending;

    // Ad callbacks/events
    public AdCallback rewardCallback;
    public DataCallback adListener;
    public AdEventCallback adEventListener;


    public Map<String, Integer> adShowCounts;

    public boolean fromCache;
    public ATSplashAd splashAd2;
    public NativeAd nativeAd;
    public TTRewardVideoAd rewardVideoAd;
    public ATNativeAdView nativeAdView;
    public ATRewardVideoAd atRewardVideoAd;
    public String adReferer;
    /**
     * Preloaded reward ads, oldest first. Entry 0 is the one shown and removed, and its cache time
     * decides expiry.
     */
    public List<VideoRewardCacheBean> rewardCache = new ArrayList<>();

    public int frequencyCounter = 1; // 频次累计
    public SplashCallback actionListener;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public String adCodeId;
    public int advanceNumber = 2;
    public boolean useGromore;
    public int adLoadState;
    public int adCount;
    public int withdrawalThreshold;
    public boolean pendingRetry;
    public boolean reloadPending;
    public boolean rewardGranted;
    public FeatureListBean.LaunchConfig.Value launchValue;
    public DramaUnlockListener unlockListener;

    /**
     * Upper bound on preloaded reward ads. Preloading is requested only while the cache is below
     * this size.
     */
    public int cacheLimit = 2;





    public interface AdCloseListener {
        void onAdClose();

        void onAdShow();
    }

    public interface BannerCallback {
        void onLoaded();

        void onFailed();
    }

    public interface DataCallback {
        void onAdData(Map<String, Object> adData);
    }

    public interface AdCallback {
        void onAdFailed();

        /**
         * 激励视频广告点完关闭，回调给界面处理逻辑。
         *
         * @param param eCPM 乘以 100 后的整数值，无广告信息时为空串
         */
        void onAdClosed(String param, String hashId);

        void onRewarded();
    }

    /**
     * Shows a reward video, either from the preload cache or from a fresh load. The daily limit is
     * checked before the activity. Results reach the caller only through AdCallback; when the
     * limit is hit, nothing is called back.
     */
    public void loadRewardAd(Activity activity, AdCallback callback) {
        if ((dailyRewardLimit > 0)
                && ((int) SpUtils.get("" + DateUtils.getToday() + "todayRewardTimes", 0) >= dailyRewardLimit)) {
            ToastUtils.show(TextUtils.isEmpty(limitMessage) ? "今日已达到广告播放上限，请明天再来" : limitMessage);
            LogBean logBean = new LogBean("ad_limit");
            logBean.setReferer(!SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "非当天" : "当天");
            EventBus.getDefault().post(logBean);
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // Any earlier loading dialog is dismissed before the field is replaced, so it is not left
        // on screen without a reference.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        loadingDialog2 = new ProgressDialog(activity, R.style.loading_dialog);
        MvpApplication.getInstance().setShowingDialog("广告加载弹窗");
        // The dialog name set above is cleared on dismiss, whichever path closes the dialog.
        loadingDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setShowingDialog("");
            }
        });
        // The dialog cannot be cancelled. Only a load result, a cache show or a missing ad config
        // dismisses it.
        loadingDialog2.setCancelable(false);
        loadingDialog2.show();

        // The Gromore path returns before rewardCallback is stored, and the callback is passed
        // directly instead.
        if (useGromore) {
            loadGromoreRewardAd(activity, "", "", "", "抽手机", callback, false, false, false, true);
            return;
        }
        rewardCallback = callback;
        if (!ListUtils.isEmpty(rewardCache)) {  //有预加载成功的广告

            // Age is measured from the oldest cached entry. 30 * 60 * 1000 = 1,800,000 ms. An
            // expired cache is cleared entirely and a fresh ad is loaded below.
            long cacheTime = System.currentTimeMillis() - rewardCache.get(0).getCacheTime();
            if (cacheTime > 30 * 60 * 1000) {// 缓存时间超过30分钟， 重新加载广告。
                rewardCache.clear();
            } else {//显示预加载的广告

                LogUtils.debug("抱歉", "load cache");
                fromCache = true;

                // The cached ad is shown once, about 200 ms later, in onFinish. The tick interval
                // exceeds the duration, so onTick does no work.
                new CountDownTimer(200, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                            loadingDialog2.dismiss();
                            loadingDialog2 = null;
                        }
                        atRewardVideoAd = rewardCache.get(0).getCacheAd();
                        MvpApplication.getInstance().setRewardAdShowing(true);
                        atRewardVideoAd.show(activity, adReferer);
                    }
                }.start();

                return;
            }
        } else {
            fromCache = false;
        }
        FeatureListBean.AdConfig.CommonCacheAd cacheAd = getRewardCacheAd();
        // With no configured reward ad unit, the loading dialog is closed and the failure is
        // reported right away.
        if (cacheAd == null) {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismiss();
            }
            if (rewardCallback != null) {
                rewardCallback.onAdFailed();
            }
            return;
        }

        // While a preload is in flight, no second load is started; the request is only marked
        // pending.
        if (cacheLoading) {
            LogUtils.debug("抱歉", "isLoadCache");
            cacheLoadPending = true;
            if (!ListUtils.isEmpty(rewardCache)) {  //有预加载成功的广告
                atRewardVideoAd = rewardCache.get(0).getCacheAd();
                MvpApplication.getInstance().setRewardAdShowing(true);
                atRewardVideoAd.show(activity, adReferer);
            }
            return;
        }
        LogBean logBean = new LogBean("advertising_apply");
        logBean.setAd_id(cacheAd.getAdid());
        logBean.setChannel_name(cacheAd.getAdname());
        logBean.setAd_type("激励视频");
        logBean.setPage_title("抽手机页面");
        logBean.setAd_trigger_referer("华为P50-开始抽奖");
        logBean.setReferer(!SpUtils.get("appInstallTime", "")
                .equals(DateUtils.getToday()) ? "非当天" : "当天");
        logBean.setAd_mode("非预加载");
        EventBus.getDefault().post(logBean);
        // A new ad object is created for each request. Its listener captures this activity and
        // cacheAd, and the ad is shown as soon as it loads.
        atRewardVideoAd = new ATRewardVideoAd(activity, cacheAd.getAdid());
        atRewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.e("test");
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.e("test");
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.e("test");
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                LogUtils.e("test");
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.e("test");
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                LogUtils.e("test");
            }
        });
        atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Load success and load failure both clear cacheLoading, so a later request is not
                // blocked.
                cacheLoading = false;
                LogUtils.debug("抱歉", "onRewardedVideoAdLoaded isLoadCache change false");
                LogBean logBean = new LogBean("advertising_fill");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setAd_mode("非预加载");
                logBean.setAd_trigger_referer("华为P50-开始抽奖");
                logBean.setReferer(!SpUtils.get("appInstallTime", "")
                        .equals(DateUtils.getToday()) ? "非当天" : "当天");
                EventBus.getDefault().post(logBean);
                MvpApplication.getInstance().setRewardAdShowing(true);

                try {
                    if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                        loadingDialog2.dismiss();
                        loadingDialog2 = null;
                    }
                } catch (Exception ignored) {
                }
                atRewardVideoAd.show(activity, adReferer);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                    loadingDialog2 = null;
                }
                cacheLoading = false;
                LogUtils.debug("抱歉", "onRewardedVideoAdFailed isLoadCache change false");
                LogBean logBean = new LogBean("advertising_overtime");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setPage_title("抽手机页面");

                logBean.setResult(adError.getDesc());
                EventBus.getDefault().post(logBean);

                if (rewardCallback != null) {
                    rewardCallback.onAdFailed();
                }
                LogUtils.i("AdManager", "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                // Only the first click per playback is logged. adClicked is reset when the next
                // playback starts.
                if (!adClicked) {
                    adClicked = true;
                    LogBean logBean = new LogBean("ad_click");
                    // 距上次点击不足 500ms 视为自动点击
                    if (System.currentTimeMillis() - MvpApplication.getInstance().getLastClickTime() < 500) {
                        logBean.setResult("自动点击");
                        logBean.setAd_result("按钮文案点击");
                    } else {
                        logBean.setResult("用户点击");
                    }
                    logBean.setAd_id(cacheAd.getAdid());
                    logBean.setChannel_name(cacheAd.getAdname());
                    logBean.setAd_type("激励视频");
                    logBean.setReferer(entity.getNetworkPlacementId());
                    logBean.setAd_trigger_referer("华为P50-开始抽奖");
                    logBean.setPage_title("抽手机页面");
                    logBean.setReferer(!SpUtils.get("appInstallTime", "")
                            .equals(DateUtils.getToday()) ? "非当天" : "当天");
                    fillAdInfo(entity, logBean);
                    EventBus.getDefault().post(logBean);
                }

                MvpApplication.getInstance().setClickedAdType("rewardVideo");
                MvpApplication.getInstance().setClickedAdNetwork(getChannelName(entity.getNetworkFirmId()));

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtils.i("AdManager", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                adClicked = false;
                MvpApplication.getInstance().onRewardVideoStart();

                // eCPM is stored scaled by 100 and truncated to an int, so 12.345 becomes 1234.
                // The same scaling is used for every total, the buckets and the value passed to
                // onAdClosed.
                int mEcpm = (int) (atAdInfo.getEcpm() * 100);
                VideoRewardBean videoRewardBean;
                if (TextUtils.isEmpty(SpUtils.get("VideoRewardBean", ""))) {
                    videoRewardBean = new VideoRewardBean();
                } else {
                    String json = SpUtils.get("VideoRewardBean", "");
                    videoRewardBean = null;
                    try {
                        videoRewardBean = JsonUtils.getGson().fromJson(json, VideoRewardBean.class);
                    } catch (Exception ignored) {
                    }
                }
                // If the stored JSON cannot be parsed, the eCPM history is left unchanged for this
                // show.
                if (videoRewardBean != null) {
                    // 只保留最近 10 次的 eCPM
                    List<Integer> rewardList = videoRewardBean.getRewardList();
                    if (rewardList == null) {
                        rewardList = new ArrayList<>();
                    }
                    if (rewardList.size() >= 10) {
                        // This keeps the newest 9 values so the list holds at most 10 after the
                        // add. With 10 items it keeps indexes 1 to 9; with 12 it keeps indexes 3
                        // to 11.
                        rewardList = rewardList.subList(Math.abs(rewardList.size() - 10 + 1), rewardList.size());
                    }
                    rewardList.add(mEcpm);
                    for (Integer reward : rewardList) {
                        LogUtils.debug("BQTEST", "reward:" + reward);
                    }
                    videoRewardBean.setRewardList(rewardList);
                    SpUtils.put("VideoRewardBean", JsonUtils.toJson(videoRewardBean));
                }
                MvpApplication.getInstance().setRewardVideoPlaying(true);
                MvpApplication.getInstance().setCurrentEcpm(String.valueOf(mEcpm));

                LogBean logBean = new LogBean("advertising_show");
                int rewardTimes = SpUtils.get("" + DateUtils.getToday() + "rewardShowTimes", 0);
                logBean.setUtm_term("" + RequestParams.getAdPosition() + "-" + rewardTimes);
                logBean.setAd_position(RequestParams.getAdPosition());
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setAd_trigger_referer("华为P50-开始抽奖");
                int totalEcpm = SpUtils.get("EcpmTotal", 0);
                logBean.setAd_network(getChannelName(atAdInfo.getNetworkFirmId()));
                totalEcpm += mEcpm;
                int rewardTime = SpUtils.get("EcpmTimes", 0) + 1;
                logBean.setAd_desc(String.valueOf(totalEcpm));
                SpUtils.put("EcpmTotal", totalEcpm);
                SpUtils.put("EcpmTimes", rewardTime);

                // 融合ECPM信息
                int mixEcpmTotal = SpUtils.get("MixAdEcpmValueTotal", 0);
                int mixEcpmTimes = SpUtils.get("MixAdEcpmTimes", 0);
                int mixFullEcpmTotal = SpUtils.get("MixFullAdEcpmValueTotal", 0);
                int mixFullEcpmTimes = SpUtils.get("MixFullAdEcpmTimes", 0);
                if (mixAdEnabled) {
                    mixEcpmTimes += 1;
                    mixEcpmTotal += (int) (atAdInfo.getEcpm() * 100);
                    SpUtils.put("MixAdEcpmValueTotal", mixEcpmTotal);
                    SpUtils.put("MixAdEcpmTimes", mixEcpmTimes);
                }
                logBean.setAd_style(String.valueOf(mixEcpmTotal));
                logBean.setCtm_field_2(String.valueOf(mixEcpmTimes));
                // The zero check avoids dividing by zero before any mixed ad has been counted.
                logBean.setCtm_field_1(mixEcpmTimes == 0 ? "0" : String.valueOf(mixEcpmTotal / mixEcpmTimes));
                logBean.setUtm_term(String.valueOf(mixFullEcpmTotal));
                logBean.setCtm_field_3(String.valueOf(mixFullEcpmTimes));
                logBean.setCtm_field_4(mixFullEcpmTimes == 0 ? "0" : String.valueOf(mixFullEcpmTotal / mixFullEcpmTimes));

                int rewardAdCount = SpUtils.get("rewardTimes", 0) + 1;
                logBean.setAd_count(rewardAdCount);
                SpUtils.put("rewardTimes", rewardAdCount);

                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0);
                rewardEcpmTotal += (int) (atAdInfo.getEcpm() * 100);
                // rewardAdCount is at least 1, so the division is safe. It is integer division: a
                // total of 5000 over 4 shows gives 1250.
                int avgRewardEcpm = rewardEcpmTotal / rewardAdCount;
                logBean.setElement_name(String.valueOf(avgRewardEcpm));

                // The check uses exact equality, so the user value is decided only once, on the
                // show whose count matches the configured reward count.
                if (launchValue != null && rewardAdCount == launchValue.getRewardAd()) {
                    UserInfoBean saveCode = SpUtils.getUserInfo();
                    // This is a strict comparison: an average equal to the configured eCPM is
                    // stored as UserValue 1.
                    if (avgRewardEcpm > launchValue.getEcpm()) {
                        saveCode.setValueFlag(0);
                        SpUtils.put("UserValue", 0);
                    } else {
                        SpUtils.put("UserValue", 1);
                    }
                }

                SpUtils.put("rewardEcpmTotal", rewardEcpmTotal);
                SpUtils.put("avgRewardEcpm", String.valueOf(avgRewardEcpm));

                int reward1w = SpUtils.get("reward10000Times", 0);
                int reward8k = SpUtils.get("reward8000Times", 0);
                int reward7k = SpUtils.get("reward7000Times", 0);
                int reward6k = SpUtils.get("reward6000Times", 0);
                int reward5k = SpUtils.get("reward5000Times", 0);

                logBean.setCtm_field_10(getUserValueLabel());

                // The buckets are cumulative, and thresholds are in scaled units. A value of 7500
                // increments the 7k, 6k and 5k counters.
                if (mEcpm >= 10000) {
                    reward1w++;
                    reward8k++;
                    reward7k++;
                    reward6k++;
                    reward5k++;
                } else if (mEcpm >= 8000) {
                    reward8k++;
                    reward7k++;
                    reward6k++;
                    reward5k++;
                } else if (mEcpm >= 7000) {
                    reward7k++;
                    reward6k++;
                    reward5k++;
                } else if (mEcpm >= 6000) {
                    reward6k++;
                    reward5k++;
                } else if (mEcpm >= 5000) {
                    reward5k++;
                }

                SpUtils.put("reward10000Times", reward1w);
                SpUtils.put("reward8000Times", reward8k);
                SpUtils.put("reward7000Times", reward7k);
                SpUtils.put("reward6000Times", reward6k);
                SpUtils.put("reward5000Times", reward5k);

                logBean.setUrl_query(String.valueOf(reward5k));
                logBean.setUrl_path(String.valueOf(reward6k));
                logBean.setPay_amount(reward7k);
                logBean.setLaunch_source(String.valueOf(reward8k));
                logBean.setIs_pay(reward1w);

                logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));

                logBean.setReferer(atAdInfo.getNetworkPlacementId());
                logBean.setResult(String.valueOf((int) (atAdInfo.getEcpm() * 100)));
                logBean.setPage_title("抽手机");
                logBean.setScene(!SpUtils.get("appInstallTime", "")
                        .equals(DateUtils.getToday()) ? "非当天" : "当天");
                logBean.setAd_mode(fromCache ? "预加载" : "非预加载");
                logBean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));

                fillAdInfo(atAdInfo, logBean);

                // The network firm id is passed on only after the eCPM show count reaches the
                // app's limit.
                if (rewardTime >= MvpApplication.getInstance().getEcpmTimesLimit()) {
                    MvpApplication.getInstance().updateNetworkFirmId(atAdInfo.getNetworkFirmId());
                }

                if (!TextUtils.isEmpty(logBean.getCtm_field_7())) {
                    MvpApplication.getInstance().handleCustomField7();
                }

                EventBus.getDefault().post(logBean);

                // This is a pre-increment on a counter that starts at 1, so the first stored value
                // is 2.
                SpUtils.put("FrequencyRewardTimes", ++frequencyCounter);
                // Both flags are reset at every play start, so the close handler sees only this
                // playback's reward and reload state.
                rewardGranted = false;
                reloadPending = false;


                MvpApplication.getInstance().setLastPlacementId(atAdInfo.getNetworkPlacementId());
                MvpApplication.getInstance().setPlayingAdType("激励视频");

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (rewardCallback != null) {
                    rewardCallback.onRewarded();
                }
                rewardGranted = true;
                // A granted reward consumes the head cache entry. The next ad is then preloaded
                // with no callback while the cache holds fewer than cacheLimit entries.
                if (!ListUtils.isEmpty(rewardCache)) {
                    rewardCache.remove(0);
                }
                if (rewardCache.size() < cacheLimit) {

                    requestAdWithChecks(activity, "抽手机页面", "", "", "",
                            null, true, false);//成功以后预拉下一次广告。
                }

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                EventBus.getDefault().post(new RewardVideoCloseEvent());
                MvpApplication.getInstance().setClickedAdType("");
                ProcessBean processBean = SpUtils.getProcessBean();
                MvpApplication.getInstance().resetRewardState();
                MvpApplication.getInstance().setAdStatus(0);
                MvpApplication.getInstance().setRewardVideoPlaying(false);

                // 提现进度达到阈值后，累计重新加载次数
                if (rewardGranted && pendingRetry) {
                    int currentReward = processBean.getWithdrawalProgress();
                    if (currentReward >= withdrawalThreshold) {
                        int rewardTimes = SpUtils.get("reloadTimes", 0);
                        if (rewardTimes >= adLoadState) {
                            reloadPending = true;
                        }
                        SpUtils.put("reloadTimes", rewardTimes + 1);
                    }
                }

                MvpApplication.getInstance().setRewardAdShowing(false);
                // If the user closed without a reward and a preloaded ad exists, the head entry is
                // dropped and the daily count is left alone. Otherwise the close counts toward the
                // per-day limit checked at the top of loadRewardAd.
                if (!rewardGranted && !ListUtils.isEmpty(rewardCache)) {
                    rewardCache.remove(0);
                } else {
                    int todayRewardTimes = SpUtils.get("" + DateUtils.getToday() + "todayRewardTimes", 0) + 1;

                    SpUtils.put("" + DateUtils.getToday() + "todayRewardTimes", todayRewardTimes);
                }


                MvpApplication.getInstance().setPlayingAdType("");


                LogBean logBean = new LogBean("advertising_close");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setAd_type("激励视频");
                // The branches are written in the opposite order from the other logs, but the
                // value means the same: "当天" when the install date is today.
                logBean.setReferer(SpUtils.get("appInstallTime", "")
                        .equals(DateUtils.getToday()) ? "当天" : "非当天");

                EventBus.getDefault().post(logBean);

                // A pending reload resets the counter and loads again with the same
                // rewardCallback. onAdClosed is then not called for this close, so the screen
                // keeps waiting for the next ad.
                if (pendingRetry && reloadPending && rewardGranted) {

                    ToastUtils.show("广告播放异常，正在重新加载");
                    SpUtils.put("reloadTimes", 0);
                    requestAdWithChecks(activity, "抽手机页面", "", "",
                            "", rewardCallback, false, mixAdEnabled);
                } else {
                    if (rewardCallback != null) {
                        String hashId = "";
                        if (atAdInfo != null) {
                            // This reads back the hash_id attached through setLocalExtra before
                            // load.
                            hashId = (String) atAdInfo.getLocalExtra().get("hash_id");
                        }
                        // When atAdInfo is null, both the eCPM and the hash id are passed as empty
                        // strings. The callback is cleared afterwards so it fires once per load.
                        rewardCallback.onAdClosed(atAdInfo != null ? String.valueOf((int) (atAdInfo.getEcpm() * 100)) : "", hashId);
                        rewardCallback = null;
                    }

                    // After a reward, onReward has already dropped the used entry and preloaded,
                    // so refilling here happens only when no reward was given.
                    if (!rewardGranted && rewardCache.size() < cacheLimit) {
                        requestAdWithChecks(activity, "抽手机页面", "", "",
                                "", null, true, false);
                    }
                }

            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("app_code", "com.galsarel.fuxiaotu");
        // A new random id is created for every load and travels with the ad, so the close callback
        // can report which request it belonged to.
        String hashId = Md5Utils.md5(UUID.randomUUID().toString());
        map.put("hash_id", hashId);
        atRewardVideoAd.setLocalExtra(map);
        atRewardVideoAd.load();
        LogUtils.debug("抱歉", "mRewardVideoAd.load()");

    }


}
