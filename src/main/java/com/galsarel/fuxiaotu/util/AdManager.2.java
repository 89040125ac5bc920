package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.CheckUninstallEvent;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.FeedAdBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.ui.LoadingDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;

/**
 * Loads and shows feed, interstitial and reward ads and logs each step over EventBus. One pending
 * AdCallback and one "showing" flag are shared by all requests, and preloaded interstitials are
 * cached per ad id.
 */
public class AdManager {
    public TTAdNative.FeedAdListener feedAdListener;
    public ATNative nativeAdLoader;
    public NativeAd nativeAd;
    public Map<String, FeedAdBean> feedAdCache2;
    public LoadingDialog loadingDialog;
    public ATRewardVideoAd rewardVideoAd2;
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds1;
    public FeatureListBean.LaunchConfig.Value launchValue;
    public int adCount;
    public boolean useGromore;
    public ATSplashAd splashAd;
    public String triggerReferer;
    public DataCallback adListener;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public FeatureListBean.LaunchConfig.SuperRedConfig cpmRedConfig;
    public int retryCount;
    public Map<String, List<ATInterstitial>> interstitialCache;
    public DramaUnlockListener unlockListener;
    public Map<String, Integer> adShowCounts;
    public ATInterstitial interstitialAd;
    public boolean adShowing;
    public ATInterstitial interstitialAd2;
    public AdCallback adCallback;
    public AdEventCallback adEventListener;
    public int advanceNumber = 2;
    public boolean preloadMode = false;
    public Map<String, TTFeedAd> feedAdCache = new HashMap<>();
    public int playCount = 0;

    // interfaces
    public interface AdCallback {
        void onFailed();

        void onClose(String price, String referer);

        void onReward2();
    }

    public interface BannerCallback {
        void onStart();

        void onEnd();
    }

    public interface SplashCallback {
        void onCacheLoaded();

        void onCacheFailed();

        void onCacheClear();
    }

    /**
     * Loads a single express feed ad. The express size takes the width in dp with height 0, while
     * the image size is given in px. On error, cb.onStart runs. On a non-empty result, the first
     * ad is stored under channel and cb.onEnd runs. An empty or null list calls neither.
     */
    public void loadFeedAd(
            Activity context,
            String adId,
            String source,
            String position,
            String flowId,
            String channel,
            int height,
            int width,
            BannerCallback cb
    ) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        System.currentTimeMillis();

        float slotW = width;
        String slotId = adId;

        AdSlot.Builder builder = new AdSlot.Builder();
        AdSlot slot = builder
                .setCodeId(slotId)
                .setExpressViewAcceptedSize(slotW, 0)
                .setImageAcceptedSize(ScreenUtil.dp2px(context, slotW), ScreenUtil.dp2px(context, height))
                .setAdCount(1)
                .build();

        LogBean startLog = new LogBean("advertising_apply");
        startLog.setAd_id(slotId);
        startLog.setChannel_name(source);
        startLog.setAd_type("信息流");
        startLog.setPage_title(position);
        startLog.setPage_id(flowId);

        // The scene is "当天" only when the stored install date matches today's date string. A
        // missing value reads as "" and counts as "非当天".
        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
            startLog.setScene("当天");
        } else {
            startLog.setScene("非当天");
        }
        startLog.setAd_mode("非预加载");
        EventBus.getDefault().post(startLog);

        TTAdNative.FeedAdListener listener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                LogUtils.d("AdManager", "feed load fail, errCode: " + errCode + ", errMsg: " + msg);

                LogBean errLog = new LogBean("advertising_overtime");
                errLog.setAd_id(slotId);
                errLog.setChannel_name(source);
                errLog.setAd_type("信息流");
                errLog.setPage_title(position);
                errLog.setPage_id(flowId);
                errLog.setResult(msg);
                EventBus.getDefault().post(errLog);

                cb.onStart();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && ads.size() > 0) {
                    LogUtils.d("AdManager", "feed load success");

                    TTFeedAd first = ads.get(0);
                    getFeedAds(AdManager.this).put(channel, first);

                    LogBean fillLog = new LogBean("advertising_fill");
                    fillLog.setAd_id(slotId);
                    fillLog.setChannel_name(source);
                    fillLog.setAd_type("信息流");
                    fillLog.setAd_mode("非预加载");

                    if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
                        fillLog.setScene("当天");
                    } else {
                        fillLog.setScene("非当天");
                    }

                    fillLog.setPage_title(position);
                    fillLog.setPage_id(flowId);
                    EventBus.getDefault().post(fillLog);

                    cb.onEnd();
                } else {
                    LogUtils.d("AdManager", "feed load success, but list is null");
                }
            }
        };

        adNative.loadFeedAd(slot, listener);
    }

    public void loadInterstitialAd(
            Activity context,
            String adId,
            String source,
            String position,
            String pageId,
            int cachePercentage,
            int cacheCount,
            AdCallback cb,
            boolean isPreload
    ) {
        if (interstitialCache == null) {
            interstitialCache = new HashMap<>();
        }
        if (adShowCounts == null) {
            adShowCounts = new HashMap<>();
        }
        // The last call for an id sets the target cache size that the preload chain reads. With 0
        // or less, no refill is started after a load or a show.
        adShowCounts.put(adId, cacheCount);

        if (!isPreload) {
            // Only non-preload requests set this field, so a newer request replaces the callback
            // of an older one that is still pending.
            adCallback = cb;
            Random rnd = new Random();
            // nextInt(100) gives 0..99, so the ad goes ahead only when the value is below
            // cachePercentage. For example, 30 lets 30 of the 100 values through. With 0 the
            // request always fails, and with 100 or more it never fails here.
            int randomPercent = rnd.nextInt(100);

            // Shown with a probability of cachePercentage in 100
            if (randomPercent >= cachePercentage) {
                if (adCallback != null) {
                    adCallback.onFailed();
                }
                adCallback = null;
                return;
            }

            // Returns without calling back and with adCallback still set. The probability check
            // above has already passed at this point.
            if (context == null || context.isDestroyed() || adShowing) return;

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
            MvpApplication.getInstance().setCurrentDialog("广告加载弹窗");
            loadingDialog.setOnDismissListener(dialog -> {
                MvpApplication.getInstance().setCurrentDialog("");
            });
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // Show a cached ad if one was preloaded for this id
            if (interstitialCache.get(adId) != null && !ListUtils.isEmpty(interstitialCache.get(adId))) {
                // Takes the oldest cached instance and removes it from the list. preloadMode makes
                // the show log report "预加载".
                adShowing = true;
                interstitialAd = interstitialCache.get(adId).get(0);
                interstitialCache.get(adId).remove(0);
                preloadMode = true;

                // A single 500 ms tick keeps the loading dialog up briefly before the cached ad is
                // shown. The show happens only if the instance still reports ready.
                new CountDownTimer(500, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (interstitialAd != null && interstitialAd.isAdReady()) {
                            interstitialAd.show(context);
                        }
                    }
                }.start();

                return;
            } else {
                preloadMode = false;
            }
        }

        // Preload calls skip the probability check, the dialog and the cache lookup, and come
        // straight here.
        adShowing = true;

        LogBean startLog = new LogBean("advertising_apply");
        startLog.setAd_id(adId);
        startLog.setChannel_name(source);
        startLog.setAd_type("插全屏");
        startLog.setCtm_field_8(useGromore ? "gromore" : "taku");
        startLog.setPage_title(position);
        startLog.setPage_id(pageId);

        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
            startLog.setScene("当天");
        } else {
            startLog.setScene("非当天");
        }
        startLog.setAd_mode("非预加载");
        EventBus.getDefault().post(startLog);

        // The listener reads this field rather than a local. Its callbacks therefore act on
        // whichever instance was created last, for any ad id.
        interstitialAd2 = new ATInterstitial(context, adId);
        interstitialAd2.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdVideoError(AdError error) {
                LogUtils.e("AdManager", "onInterstitialAdVideoError:" + error.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo info) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo info) {
            }

            @Override
            public void onInterstitialAdLoaded() {
                // A preloaded ad is appended to its id's list instead of being shown. Each success
                // starts the next load until the list reaches the target. For example, a target of
                // 3 chains three loads, each started by the previous one's success.
                if (isPreload) {
                    List<ATInterstitial> cacheList = interstitialCache.get(adId);
                    if (cacheList == null) {
                        cacheList = new ArrayList<>();
                    }
                    cacheList.add(interstitialAd2);
                    interstitialCache.put(adId, cacheList);

                    // Keep preloading until the cache holds the wanted count
                    if (adShowCounts.get(adId) != null && adShowCounts.get(adId) > 0) {
                        if (interstitialCache.get(adId) == null) {
                            loadInterstitialAd(context, adId, source, position, pageId, 0, adShowCounts.get(adId), null, true);
                        } else if (interstitialCache.get(adId).size() < adShowCounts.get(adId)) {
                            loadInterstitialAd(context, adId, source, position, pageId, 0, adShowCounts.get(adId), null, true);
                        }
                    }
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    adShowing = false;
                    if (interstitialAd2.isAdReady()) {
                        interstitialAd2.show(context);
                    }
                }

                // Posted for preloads and direct loads alike. The mode is always "非预加载" here, even
                // when isPreload is true.
                LogBean fillLog = new LogBean("advertising_fill");
                fillLog.setAd_id(adId);
                fillLog.setChannel_name(source);
                fillLog.setAd_type("插全屏");
                fillLog.setCtm_field_8(useGromore ? "gromore" : "taku");
                ATAdStatusInfo statusInfo = interstitialAd2.checkAdStatus();
                ATAdInfo topInfo = statusInfo.getATTopAdInfo();
                if (topInfo != null) {
                    String netId = topInfo.getNetworkPlacementId();
                    if (!TextUtils.isEmpty(netId)) {
                        fillLog.setReferer(netId);
                    }
                }
                fillLog.setAd_mode("非预加载");
                fillLog.setPage_title(position);

                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
                    fillLog.setScene("当天");
                } else {
                    fillLog.setScene("非当天");
                }
                fillLog.setPage_id(pageId);
                EventBus.getDefault().post(fillLog);
            }

            // Failure ends the request: the dialog is dismissed, the callback is told once and
            // cleared, and the flag is reset. A failed preload also ends that id's refill chain.
            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (adCallback != null) {
                    adCallback.onFailed();
                }
                adCallback = null;

                LogBean timeoutLog = new LogBean("advertising_overtime");
                timeoutLog.setCtm_field_8(useGromore ? "gromore" : "taku");
                timeoutLog.setAd_id(adId);
                timeoutLog.setChannel_name(source);
                timeoutLog.setAd_type("插全屏");
                timeoutLog.setPage_title(position);
                timeoutLog.setPage_id(pageId);
                timeoutLog.setResult(error.getDesc());
                EventBus.getDefault().post(timeoutLog);

                adShowing = false;
                LogUtils.e("AdManager", "onInterstitialAdLoadFail:" + error.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo info) {
                LogBean clickLog = new LogBean("ad_click");
                clickLog.setAd_id(adId);
                clickLog.setChannel_name(source);
                clickLog.setCtm_field_8(useGromore ? "gromore" : "taku");
                clickLog.setAd_type("插全屏");
                String netId = info.getNetworkPlacementId();
                clickLog.setReferer(netId);
                clickLog.setPage_title(position);
                clickLog.setPage_id(pageId);

                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
                    clickLog.setScene("当天");
                } else {
                    clickLog.setScene("非当天");
                }

                EventBus.getDefault().post(clickLog);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                // Cleared on show so that the next request is not blocked by the check against
                // adShowing.
                adShowing = false;

                LogBean showLog = new LogBean("advertising_show");
                StringBuilder sb = new StringBuilder();
                int showCount = SpUtils.get(DateUtils.getToday() + "rewardShowTimes", 0);
                sb.append(RequestParams.getAdPosition()).append("-").append(showCount);
                showLog.setUtm_term(sb.toString());
                showLog.setAd_position(RequestParams.getAdPosition());
                showLog.setAd_id(adId);
                showLog.setCtm_field_8(useGromore ? "gromore" : "taku");
                showLog.setChannel_name(source);
                showLog.setAd_type("插全屏");
                showLog.setCtm_field_10(getUserValueLabel());
                showLog.setAd_trigger_referer(triggerReferer);

                int totalEcpm = SpUtils.get("EcpmTotal", 0);
                if (info != null) {
                    String networkName = getChannelName(info.getNetworkFirmId());
                    showLog.setAd_network(networkName);

                    // The eCPM is scaled by 100 and truncated to an int. For example, 1.237
                    // becomes 123. This value is added to the running total stored under
                    // "EcpmTotal".
                    int ecpm = (int) (info.getEcpm() * 100);
                    totalEcpm += ecpm;

                    String netId = info.getNetworkPlacementId();
                    showLog.setReferer(netId);

                    String ecpmStr = String.valueOf((int) (info.getEcpm() * 100));
                    showLog.setResult(ecpmStr);
                }

                // The show count rises even when info is null. In that case the total does not
                // change, so total divided by times drifts down.
                int times = SpUtils.get("EcpmTimes", 0);
                times++;

                String adv = String.valueOf(totalEcpm);
                showLog.setAd_desc(adv);
                SpUtils.put("EcpmTotal", totalEcpm);
                SpUtils.put("EcpmTimes", times);

                int mixAdEcpmTotal = SpUtils.get("MixAdEcpmValueTotal", 0);
                int mixAdEcpmTimes = SpUtils.get("MixAdEcpmTimes", 0);
                // Both averages return 0 when no times are stored, which avoids division by zero.
                // Integer division truncates: 250 over 3 gives 83.
                int mixAdEcpmAvg = mixAdEcpmTimes == 0 ? 0 : mixAdEcpmTotal / mixAdEcpmTimes;

                int mixFullEcpmTotal = SpUtils.get("MixFullAdEcpmValueTotal", 0);
                int mixFullEcpmTimes = SpUtils.get("MixFullAdEcpmTimes", 0);
                int mixFullEcpmAvg = mixFullEcpmTimes == 0 ? 0 : mixFullEcpmTotal / mixFullEcpmTimes;

                showLog.setAd_style(String.valueOf(mixAdEcpmTotal));
                showLog.setCtm_field_2(String.valueOf(mixAdEcpmTimes));
                showLog.setCtm_field_1(String.valueOf(mixAdEcpmAvg));

                showLog.setUtm_term(String.valueOf(mixFullEcpmTotal));
                showLog.setCtm_field_3(String.valueOf(mixFullEcpmTimes));
                showLog.setCtm_field_4(String.valueOf(mixFullEcpmAvg));

                String installTimeString = SpUtils.get("appInstallTimeString", "");
                showLog.setAd_interact_type(installTimeString);

                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getToday())) {
                    showLog.setScene("当天");
                } else {
                    showLog.setScene("非当天");
                }

                showLog.setPage_title(position);
                showLog.setAd_mode(preloadMode ? "预加载" : "非预加载");
                String serviceStr = SpUtils.get("appInstallTimeServiceString", "");
                showLog.setLaunch_type(serviceStr);
                EventBus.getDefault().post(showLog);

                // This is the cb passed to this load. Preloads pass null, so a cached ad reaches
                // the caller only through adCallback's onClose.
                if (cb != null) {
                    cb.onReward2();
                }
                MvpApplication.getInstance().setCurrentAdType("插全屏");

                // After each show, the cache for this id is refilled toward the target count
                // stored in adShowCounts.
                if (adShowCounts.get(adId) != null && adShowCounts.get(adId) > 0) {
                    if (interstitialCache.get(adId) == null) {
                        loadInterstitialAd(context, adId, source, position, pageId, 0, adShowCounts.get(adId), null, true);
                    } else if (interstitialCache.get(adId).size() < adShowCounts.get(adId)) {
                        loadInterstitialAd(context, adId, source, position, pageId, 0, adShowCounts.get(adId), null, true);
                    }
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                adShowing = false;
                MvpApplication.getInstance().setCurrentAdType("");

                if (adCallback != null) {
                    // The price is the eCPM times 100 as a string, and the referer is always
                    // empty. The callback is cleared afterwards, so one request gets at most one
                    // close.
                    adCallback.onClose(String.valueOf((int) (info.getEcpm() * 100)), "");
                }
                adCallback = null;
            }
        });

        interstitialAd2.load();
    }

    /**
     * probability is not passed on. This path always requests without preload and with the mask.
     */
    public void requestAd(
            Activity context,
            String adId,
            String source,
            String position,
            String flowId,
            int probability,
            AdCallback cb
    ) {
        requestAdWithChecks(context, adId, source, position, flowId, cb, false, true);
    }

    public void requestAdWithChecks(
            Activity context,
            String adId,
            String source,
            String position,
            String flowId,
            AdCallback cb,
            boolean isPreload,
            boolean showMask
    ) {
        // Reset at the start of every request, including preloads and ones diverted below.
        playCount = 0;

        // Check super red config: post the event instead of the ad when its conditions are met
        if (!MvpApplication.getInstance().hasSyncPermission()) {
            FeatureListBean.LaunchConfig.SuperRedConfig withdrawalConfig = superRedConfig;
            if (withdrawalConfig != null && withdrawalConfig.isSuperRedSwitch()
                    && SpUtils.get("shouldShowSuper", Boolean.FALSE)
                    && SpUtils.get(DateUtils.getToday() + "withdrawalRedConfig", 0) < superRedConfig.getDayLimit()) {
                EventBus.getDefault().post(new CheckUninstallEvent("withdrawalRedConfig", superRedConfig));
                return;
            }
        }

        // Check CPM config
        if (!MvpApplication.getInstance().hasSyncPermission()) {
            FeatureListBean.LaunchConfig.SuperRedConfig cpmConfig = cpmRedConfig;
            // Applies only to non-preload requests. The state check and today's counter must both
            // allow it, and then the event replaces the ad.
            if (cpmConfig != null && cpmConfig.isSuperRedSwitch()
                    && RequestParams.getCpmRedState(cpmRedConfig.getTimes(), cpmRedConfig.getEcpm()) == 4
                    && !isPreload
                    && SpUtils.get(DateUtils.getToday() + "cpmRedConfig", 0) < cpmRedConfig.getDayLimit()) {
                EventBus.getDefault().post(new CheckUninstallEvent("cpmRedConfig", cpmRedConfig));
                return;
            }
        }

        // useGromore chooses which loader serves the reward video. Both get the same arguments
        // apart from the extra flag.
        if (useGromore) {
            loadGromoreRewardVideo(context, adId, source, position, flowId, cb, isPreload, showMask, false, false);
        } else {
            loadRewardVideo(context, adId, source, position, flowId, cb, isPreload, showMask, false);
        }
    }
}
