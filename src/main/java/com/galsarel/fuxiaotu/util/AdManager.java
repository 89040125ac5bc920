package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.anythink.core.api.ATShowConfig;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.CacheSplashAdBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.FeedAdBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.VideoRewardCacheBean;
import com.galsarel.fuxiaotu.entry.event.UpdateUserLevel;
import com.galsarel.fuxiaotu.ui.LoadingDialog;
import com.galsarel.fuxiaotu.ui.ProgressDialog;
import com.kwad.sdk.api.KsRewardVideoAd;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/**
 * 广告管理类 - 统一管理广告缓存和加载逻辑
 */
public class AdManager {
    public static final String TAG = "AdManager";
    public static final int SCENE_SPLASH = 1;
    public static final int SCENE_REWARD = 1;
    public static final int SCENE_NATIVE = 2;
    public static final int SCENE_INTERSTITIAL = 3;

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance() call, and class
     * initialization makes that thread-safe.
     */
    public static class InstanceHolder {
        public static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManager.InstanceHolder.INSTANCE;
    }

    public TTAdNative.FeedAdListener feedAdListener;
    public ATNative nativeAdLoader;
    public NativeAd nativeAd;
    public Map<String, FeedAdBean> feedAdCache2;
    public ATNativeAdView nativeAdView;
    public Map<String, TTNativeExpressAd> expressAdCache;
    public TTNativeExpressAd expressAd;
    public TTRewardVideoAd rewardVideoAd;
    public List<FeatureListBean.AdConfig.CommonCacheAd> rewardCacheAds;
    public int adCount;
    public String adCodeId;
    public LoadingDialog loadingDialog;
    public ProgressDialog loadingDialog2;
    public ATRewardVideoAd atRewardVideoAd;
    public boolean preloaded;
    public AdCallback rewardCallback;
    public boolean mixAdEnabled;
    public boolean reloadEnabled;
    public String reloadMessage;
    public List<FeatureListBean.LaunchConfig.AutomaticConfig> automaticConfigs;
    public int maxReloadTimes;
    public int ecpmThreshold;
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds;
    public boolean reloadPending;
    public boolean pendingRetry;
    public int retryCount;
    public CSJSplashAd csjSplashAd;
    public int interstitialIndex;
    public boolean cacheLoading;
    public FeatureListBean.LaunchConfig.Value launchValue;
    public boolean cacheLoadPending;
    public int adLoadState;
    public boolean adClicked;
    public boolean useGromore;
    public String channelName;
    public ATSplashAd splashAd2;
    public KsRewardVideoAd ksRewardVideoAd;
    public SplashCallback actionListener;
    public String splashPlacement;
    public ViewGroup adContainer;
    public CSJSplashAd splashAd;
    public String triggerReferer;
    public FeatureListBean.AdConfig.CommonCacheAd commonCacheAd;
    public boolean skipReloadOnce;
    public DramaUnlockListener unlockListener;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public String limitMessage;
    public FeatureListBean.LaunchConfig.SuperRedConfig cpmRedConfig;
    public String adReferer;
    public FeatureListBean.AdConfig.CommonCacheAd currentAd;
    public int interstitialFrequency;
    public boolean rewardGranted;
    public Map<String, List<ATInterstitial>> interstitialCache;
    public DataCallback adListener;
    public Map<String, Integer> adShowCounts;
    public ATInterstitial interstitialAd;
    public boolean adShowing;
    public int adShowLimit;
    public ATInterstitial interstitialAd2;
    public AdCallback adCallback;
    public AdEventCallback adEventListener;
    /**
     * Defaults: up to 2 cached reward ads (cacheLimit). The frequency counter starts at 1 so the
     * first show matches a range that contains 1.
     */
    public List<CacheSplashAdBean> cacheSplashAds = new ArrayList<>();
    public int attemptCount = 0;
    public int advanceNumber = 2;
    public boolean preloadMode = false;
    public Map<String, TTFeedAd> feedAdCache = new HashMap<>();
    public List<VideoRewardCacheBean> rewardCache = new ArrayList<>();
    public int frequencyCounter = 1;
    public int cacheLimit = 2;
    public int playCount = 0;

    /**
     * Builds the Pangle config with mediation on. The custom controller decides what device data
     * the SDK may read, and the Android ID comes from RequestParams.
     */
    public static TTAdConfig buildTtAdConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName("富小兔")
                .customController(new TTCustomController() {
                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public String getAndroidId() {
                        return RequestParams.getAndroidId();
                    }
                })
                .debug(false)
                .useMediation(true)
                .build();
    }

    private void showRewardVideo(Activity activity, String pageTitle, String pageId, String adPosition, String referer,
            AdCallback callback, boolean preload, boolean mixAd, boolean fromReload) {
        // Precondition: a loaded rewardVideoAd. If it is null this returns without showing
        // anything and without calling the callback.
        TTRewardVideoAd ad = rewardVideoAd;
        if (ad == null) {
            return;
        }
        // The listener is attached before showRewardVideoAd so onAdShow cannot fire first. The
        // callbacks read currentAd, triggerReferer, launchValue and the reload settings from the
        // fields when they fire, so set those before showing.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // A new show clears adClicked so its first click is logged again.
                adClicked = false;
                MvpApplication.getInstance().markAdShowing();
                int ecpm = NumberUtils.toInt(rewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                LogBean bean = new LogBean("advertising_show");
                bean.setCtm_field_8(useGromore ? "gromore" : "taku");
                bean.setAd_id(currentAd.getAdid());
                bean.setChannel_name(currentAd.getAdname());
                bean.setAd_type("激励视频");
                bean.setAd_trigger_referer(triggerReferer);
                // EcpmTotal and EcpmTimes are lifetime sums. ad_desc carries the running total,
                // not an average.
                int ecpmTotal = SpUtils.get("EcpmTotal", 0).intValue() + ecpm;
                int ecpmTimes = SpUtils.get("EcpmTimes", 0).intValue() + 1;
                bean.setAd_desc(String.valueOf(ecpmTotal));
                SpUtils.put("EcpmTotal", ecpmTotal);
                SpUtils.put("EcpmTimes", ecpmTimes);
                int mixEcpmTotal = SpUtils.get("MixAdEcpmValueTotal", 0).intValue();
                int mixTimes = SpUtils.get("MixAdEcpmTimes", 0).intValue();
                int mixFullEcpmTotal = SpUtils.get("MixFullAdEcpmValueTotal", 0).intValue();
                int mixFullTimes = SpUtils.get("MixFullAdEcpmTimes", 0).intValue();
                if (mixAdEnabled) {
                    mixTimes++;
                    mixEcpmTotal += ecpm;
                    SpUtils.put("MixAdEcpmValueTotal", mixEcpmTotal);
                    SpUtils.put("MixAdEcpmTimes", mixTimes);
                }
                bean.setAd_style(String.valueOf(mixEcpmTotal));
                bean.setCtm_field_2(String.valueOf(mixTimes));
                // The mix averages guard against zero counts because the mix counters only grow
                // while mixAdEnabled is set.
                bean.setCtm_field_1(mixTimes == 0 ? "0" : String.valueOf(mixEcpmTotal / mixTimes));
                bean.setUtm_term(String.valueOf(mixFullEcpmTotal));
                bean.setCtm_field_3(String.valueOf(mixFullTimes));
                bean.setCtm_field_4(mixFullTimes != 0 ? String.valueOf(mixFullEcpmTotal / mixFullTimes) : "0");
                int rewardTimes = SpUtils.get("rewardTimes", 0).intValue() + 1;
                bean.setAd_count(rewardTimes);
                SpUtils.put("rewardTimes", rewardTimes);
                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0).intValue() + ecpm;
                // rewardTimes already includes this show, so it is at least 1. Integer division
                // truncates: a total of 12000 over 3 shows gives 4000.
                int avgRewardEcpm = rewardEcpmTotal / rewardTimes;
                bean.setElement_name(String.valueOf(avgRewardEcpm));
                FeatureListBean.LaunchConfig.Value value = launchValue;
                // The value check runs only when the show count equals launchValue.getRewardAd()
                // exactly. An average above the configured ecpm means value 0, otherwise 1.
                // onAdClose repeats the check, persists UserInfo and posts UpdateUserLevel.
                if (value != null && rewardTimes == value.getRewardAd() && SpUtils.getUserInfo() != null) {
                    UserInfoBean userInfo = SpUtils.getUserInfo();
                    if (avgRewardEcpm > launchValue.getEcpm()) {
                        userInfo.setValueFlag(0);
                        SpUtils.put("UserValue", 0);
                    } else {
                        SpUtils.put("UserValue", 1);
                    }
                }
                SpUtils.put("rewardEcpmTotal", rewardEcpmTotal);
                SpUtils.put("avgRewardEcpm", String.valueOf(avgRewardEcpm));
                int reward10000Times = SpUtils.get("reward10000Times", 0).intValue();
                int reward8000Times = SpUtils.get("reward8000Times", 0).intValue();
                int reward7000Times = SpUtils.get("reward7000Times", 0).intValue();
                int reward6000Times = SpUtils.get("reward6000Times", 0).intValue();
                int reward5000Times = SpUtils.get("reward5000Times", 0).intValue();
                bean.setCtm_field_10(getUserValueLabel());
                // Each counter holds the number of shows whose ecpm reached at least its threshold
                if (ecpm >= 10000) {
                    reward10000Times++;
                    reward8000Times++;
                    reward7000Times++;
                    reward6000Times++;
                    reward5000Times++;
                } else if (ecpm < 8000) {
                    if (ecpm >= 7000) {
                        reward7000Times++;
                        reward6000Times++;
                        reward5000Times++;
                    } else if (ecpm >= 6000) {
                        reward6000Times++;
                        reward5000Times++;
                    } else if (ecpm >= 5000) {
                        reward5000Times++;
                    }
                } else {
                    reward8000Times++;
                    reward7000Times++;
                    reward6000Times++;
                    reward5000Times++;
                }
                SpUtils.put("reward10000Times", reward10000Times);
                SpUtils.put("reward8000Times", reward8000Times);
                SpUtils.put("reward7000Times", reward7000Times);
                SpUtils.put("reward6000Times", reward6000Times);
                SpUtils.put("reward5000Times", reward5000Times);
                bean.setUrl_query(String.valueOf(reward5000Times));
                bean.setUrl_path(String.valueOf(reward6000Times));
                bean.setPay_amount(reward7000Times);
                bean.setLaunch_source(String.valueOf(reward8000Times));
                bean.setIs_pay(reward10000Times);
                bean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                bean.setResult(String.valueOf(ecpm));
                bean.setPage_title(pageTitle);
                // Scene is "当天" only when the stored install date string equals today's date.
                bean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getTodayDate()) ? "当天" : "非当天");
                bean.setAd_mode(preloaded ? "预加载" : "非预加载");
                bean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                MvpApplication.getInstance().recordAdShow();
                if (!TextUtils.isEmpty(bean.getCtm_field_7())) {
                    MvpApplication.getInstance().reportCustomField();
                }
                EventBus.getDefault().post(bean);
                // The pre-increment stores the new count. frequencyCounter also selects the config
                // in getRewardCacheAd.
                SpUtils.put("FrequencyRewardTimes", ++frequencyCounter);
                // rewardGranted and reloadPending restart at false on every show. Close handling
                // depends on whether onRewardArrived fired during this show.
                rewardGranted = false;
                reloadPending = false;
                MvpApplication.getInstance().setCurrentAdType("激励视频");
            }

            @Override
            public void onAdVideoBarClick() {
                // Only the first click of a show is logged. A click within 500 ms of the last
                // recorded touch is labelled "自动点击".
                if (!adClicked) {
                    adClicked = true;
                    LogBean bean = new LogBean("ad_click");
                    bean.setCtm_field_8(useGromore ? "gromore" : "taku");
                    if (System.currentTimeMillis() - MvpApplication.getInstance().getLastTouchTime() < 500L) {
                        bean.setResult("自动点击");
                        bean.setAd_result("按钮文案点击");
                    } else {
                        bean.setResult("用户点击");
                    }
                    bean.setAd_id(currentAd.getAdid());
                    bean.setChannel_name(currentAd.getAdname());
                    bean.setAd_trigger_referer(triggerReferer);
                    bean.setAd_type("激励视频");
                    bean.setPage_title(pageTitle);
                    bean.setPage_id(pageId);
                    bean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getTodayDate()) ? "当天" : "非当天");
                    EventBus.getDefault().post(bean);
                }
                MvpApplication.getInstance().setClickedAdType("rewardVideo");
            }

            @Override
            public void onAdClose() {
                int rewardTimes = SpUtils.get("rewardTimes", 0).intValue();
                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0).intValue();
                FeatureListBean.LaunchConfig.Value value = launchValue;
                if (value != null && rewardTimes == value.getRewardAd() && SpUtils.getUserInfo() != null) {
                    UserInfoBean userInfo = SpUtils.getUserInfo();
                    if (rewardEcpmTotal / rewardTimes > launchValue.getEcpm()) {
                        userInfo.setValueFlag(0);
                        SpUtils.put("UserValue", 0);
                        EventBus.getDefault().post(new UpdateUserLevel(0));
                    } else {
                        userInfo.setValueFlag(1);
                        SpUtils.put("UserValue", 1);
                        EventBus.getDefault().post(new UpdateUserLevel(1));
                    }
                    SpUtils.put("UserInfo", JsonUtils.toJson(userInfo));
                }
                MvpApplication.getInstance().setClickedAdType("");
                SpUtils.sync();
                MvpApplication.getInstance().markAdClosed();
                // skipReloadOnce is set when a reload is scheduled and cleared on the next close.
                // Since reloadPending also resets on show, reloads never chain back to back.
                if (!skipReloadOnce) {
                    int ecpm = NumberUtils.toInt(rewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                    // A reload needs a granted reward, reload enabled, show ecpm at least
                    // ecpmThreshold, today's count below maxReloadTimes, and shouldReloadVideo().
                    if (rewardGranted && reloadEnabled && ecpm >= ecpmThreshold) {
                        int reloadTimes = SpUtils.get(DateUtils.getTodayDate() + "reloadTimes", 0).intValue();
                        if (reloadTimes < maxReloadTimes && shouldReloadVideo()) {
                            reloadPending = true;
                            skipReloadOnce = true;
                            reloadTimes++;
                        }
                        SpUtils.put("reloadTimes", reloadTimes);
                    }
                } else {
                    skipReloadOnce = false;
                }
                MvpApplication.getInstance().setAdPlaying(false);
                // Without a reward the oldest cache entry is dropped. Today's reward count grows
                // when the reward was granted or the cache is already empty.
                if (!rewardGranted && !ListUtils.isEmpty(rewardCache)) {
                    rewardCache.remove(0);
                } else {
                    int todayRewardTimes = SpUtils.get(DateUtils.getTodayDate() + "todayRewardTimes", 0).intValue() + 1;
                    SpUtils.put(DateUtils.getTodayDate() + "todayRewardTimes", todayRewardTimes);
                }
                MvpApplication.getInstance().setCurrentAdType("");
                LogBean closeBean = new LogBean("advertising_close");
                closeBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                closeBean.setAd_id(currentAd.getAdid());
                closeBean.setAd_type("激励视频");
                closeBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getTodayDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(closeBean);
                // On reload, rewardCallback is handed to the next request and not called here. The
                // caller's onClose then arrives from the reloaded ad's close.
                if (reloadEnabled && reloadPending && rewardGranted) {
                    ToastUtils.show(reloadMessage);
                    SpUtils.put("reloadTimes", 0);
                    requestAdWithChecks(activity, pageTitle, pageId, adPosition, "自动跳过", rewardCallback, false, mixAdEnabled);
                } else {
                    if (rewardCallback != null) {
                        int ecpm = NumberUtils.toInt(rewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                        rewardCallback.onClose(String.valueOf(ecpm), "");
                        // The callback is cleared after onClose so a later ad cannot fire it
                        // again.
                        rewardCallback = null;
                    }
                    // A preload with a null callback runs only when no reward arrived.
                    // onRewardArrived has already refilled otherwise, so each show refills at most
                    // once.
                    if (!rewardGranted) {
                        if (rewardCache.size() < cacheLimit) {
                            requestAdWithChecks(activity, pageTitle, pageId, adPosition, "", null, true, false);
                        }
                    }
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                AdCallback callback = rewardCallback;
                if (callback != null) {
                    callback.onReward();
                }
                // Set before the cache refill so onAdClose sees the grant.
                rewardGranted = true;
                if (!ListUtils.isEmpty(rewardCache)) {
                    rewardCache.remove(0);
                }
                // Refill stops once rewardCache holds cacheLimit entries (2 by default).
                if (rewardCache.size() < cacheLimit) {
                    requestAdWithChecks(activity, pageTitle, pageId, adPosition, "", null, true, false);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.e("onVideoError");
            }

            @Override
            public void onVideoError() {
                LogUtils.e("onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                    String errorMsg) {}

            @Override
            public void onSkippedVideo() {}
        });
        rewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Scenario id and custom ext are passed to the Taku splash show call so its reports can tell
     * this placement apart.
     */
    private ATShowConfig buildSplashShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("splash_ad_show_1");
        builder.showCustomExt("splash_ad_show_custom_ext");
        return builder.build();
    }

    private ATShowConfig buildNativeShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("native_ad_show_1");
        builder.showCustomExt("native_ad_show_custom_ext");
        return builder.build();
    }

    // Picks the first reward config whose range upper bound ("x~y") reaches the current frequency, else the last one
    private FeatureListBean.AdConfig.CommonCacheAd getRewardCacheAd() {
        boolean empty = ListUtils.isEmpty(rewardCacheAds);
        FeatureListBean.AdConfig.CommonCacheAd ad = null;
        if (!empty) {
            for (FeatureListBean.AdConfig.CommonCacheAd config : rewardCacheAds) {
                String number = config.getNumber();
                int upperBound = 0;
                try {
                    upperBound = Integer.parseInt(number.substring(number.indexOf("~") + 1));
                } catch (Exception e) {}
                if (upperBound >= frequencyCounter) {
                    ad = config;
                }
                if (ad != null) {
                    break;
                }
            }
            if (ad == null) {
                List<FeatureListBean.AdConfig.CommonCacheAd> list = rewardCacheAds;
                ad = list.get(list.size() - 1);
            }
            return ad;
        }
        return ad;
    }

    // Picks the first config whose range upper bound ("x~y") exceeds the attempt count, else the last one
    private FeatureListBean.AdConfig.CommonCacheAd getCacheAd() {
        boolean empty = ListUtils.isEmpty(cacheAds);
        FeatureListBean.AdConfig.CommonCacheAd ad = null;
        if (!empty) {
            for (FeatureListBean.AdConfig.CommonCacheAd config : cacheAds) {
                String number = config.getNumber();
                int upperBound = 0;
                try {
                    upperBound = Integer.parseInt(number.substring(number.indexOf("~") + 1));
                } catch (Exception e) {}
                if (upperBound > attemptCount) {
                    ad = config;
                }
                if (ad != null) {
                    break;
                }
            }
            if (ad == null) {
                List<FeatureListBean.AdConfig.CommonCacheAd> list = cacheAds;
                ad = list.get(list.size() - 1);
            }
            return ad;
        }
        return ad;
    }

    public interface DataCallback {
        void onData(Map<String, Object> data);
    }

    /**
     * onClose receives the shown ecpm as a decimal string. The reward path passes an empty reason.
     */
    public interface AdCallback {
        void onFailed();

        void onClose(String ecpm, String reason);

        void onReward();
    }

    public interface AdEventCallback {
        void onAdEvent(Map<String, Object> data);

        void onAdError(int code, Map<String, Object> extra);

        void onAdClick(Map<String, Object> extra);

        void onAdCloseEvent(Map<String, Object> extra);
    }

    public interface AdCloseListener {
        void onShow();

        void onAdClose();
    }

    public interface DramaUnlockListener {
        void onAdExtras(Map<String, Object> extras);

        void setCustomAdCallback(IDJXDramaUnlockListener.CustomAdCallback callback);

        void onRewardParams(Map<String, Object> rewardParams);

        void onAdLoaded();

        void requestUnlock(DJXDramaUnlockInfo unlockInfo, IDJXDramaUnlockListener.UnlockCallback callback);

        void onAdClosed();

        void onDramaReady();
    }

    public interface SplashCallback {
        void onCacheLoaded();

        void onCacheFailed();

        void onCacheClear();
    }

}
