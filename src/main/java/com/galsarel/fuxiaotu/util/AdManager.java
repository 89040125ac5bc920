/*
 * Loads, caches and shows rewarded video, interstitial, splash, native and banner ads from one
 * shared singleton. Requests go through the ATSDK mediation classes or, for rewarded and splash
 * requests when useGromore is true, through TTAdSdk; the same class also builds the short-drama
 * and draw-video widget configs. A request writes fields such as rewardCallback, triggerReferer,
 * cacheLoading and rewardGranted, and the SDK listener callbacks read those fields later when they
 * fire, so a newer request changes what an older listener sees. Rewarded and splash caches are
 * refilled by chained preloads up to cacheLimit or advanceNumber, and most load, fill, show, click
 * and close steps post a LogBean on EventBus and update running counters in SpUtils. initAdSdks
 * starts the SDKs, and the setters copy remote config into the fields that later requests read.
 */
package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.baidu.BaiduATCustomController;
import com.anythink.network.baidu.BaiduATInitManager;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.anythink.network.sigmob.SigmobATInitManager;
import com.anythink.network.tap.TapATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdEZListener;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPQuizHandler;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.CacheSplashAdBean;
import com.galsarel.fuxiaotu.entry.CheckUninstallEvent;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.FeedAdBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.ProcessBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.VideoRewardBean;
import com.galsarel.fuxiaotu.entry.VideoRewardCacheBean;
import com.galsarel.fuxiaotu.entry.event.ContinueVideoEvent;
import com.galsarel.fuxiaotu.entry.event.PauseVideoEvent;
import com.galsarel.fuxiaotu.entry.event.RewardVideoCloseEvent;
import com.galsarel.fuxiaotu.entry.event.SdkInitSuccess;
import com.galsarel.fuxiaotu.entry.event.UpdateUserLevel;
import com.galsarel.fuxiaotu.ui.LoadingDialog;
import com.galsarel.fuxiaotu.ui.ProgressDialog;
import com.galsarel.fuxiaotu.util.MD5.Md5Utils;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.mbridge.msdk.out.RewardVideoListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sigmob.windad.WindCustomController;
import com.tapsdk.tapad.TapAdCustomController;
import io.reactivex.annotations.Nullable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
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
     * Holder class idiom: the JVM initializes InstanceHolder only on first access, so the single
     * AdManager is created lazily, and only once, when getInstance is first called.
     */
    public static class InstanceHolder {
        public static final AdManager INSTANCE = new AdManager();
    }

    /**
     * Returns that one instance; since every caller shares it, all the request state kept in the
     * fields below is shared by every screen that shows ads.
     */
    public static AdManager getInstance() {
        return AdManager.InstanceHolder.INSTANCE;
    }

    public TTAdNative.FeedAdListener feedAdListener;
    /**
     * Loader most recently created by loadNativeAd or taken out of nativeAdCache; showNativeAd
     * pulls the next NativeAd from it and does nothing while it is null.
     */
    public ATNative nativeAdLoader; // 聚合信息流
    /**
     * NativeAd currently bound to a view; showNativeAd destroys the previous one before storing a
     * new one here.
     */
    public NativeAd nativeAd;
    /**
     * Placement id to FeedAdBean holding a preloaded ATNative and its load time; created lazily by
     * loadNativeAd, which drops an entry older than 30 minutes and removes an entry when it hands
     * it out.
     */
    public Map<String, FeedAdBean> nativeAdCache;
    public ATNativeAdView nativeAdView;
    /**
     * Placement id to one preloaded banner express ad; created lazily by loadBannerAd, and an
     * entry is removed as soon as it is taken for display, so each cached ad is used once.
     */
    public Map<String, TTNativeExpressAd> expressAdCache;
    public TTNativeExpressAd expressAd; // 穿山甲信息流模版广告
    /**
     * 激励视频类
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * ATRewardVideoAd most recently created, or taken from rewardCache, by the nine-argument
     * loadRewardVideo; the listeners of that method act on their own captured instance because
     * later calls reassign this field.
     */
    public ATRewardVideoAd rewardVideo;
    /**
     * Number of interstitials prepareRewardVideo asks loadInterstitialAd to keep preloaded for
     * adCodeId; set by setChannelInfo.
     */
    public int adCount;
    /**
     * Interstitial placement id used by prepareRewardVideo; when it is empty that method reports
     * onFailed at once.
     */
    public String adCodeId;
    /**
     * 加载框
     */
    public LoadingDialog loadingDialog;
    /**
     * ProgressDialog raised by loadRewardAd; the TTAdSdk rewarded handlers also dismiss it on a
     * cache hit, a load or a final failure, because loadRewardAd can hand its request to that
     * path.
     */
    public ProgressDialog loadingDialog2;
    /**
     * Rewarded ad used by loadRewardAd and the five-argument loadRewardVideo; their listeners read
     * this field when they fire, so a later assignment changes which instance they show or cache.
     */
    public ATRewardVideoAd atRewardVideoAd;
    /**
     * True when the rewarded ad about to play came from a cache; the show logs then record 预加载,
     * otherwise 非预加载.
     */
    public boolean fromCache;
    /**
     * Callback of the user rewarded request in flight. Preloads leave it as it is, the close
     * handlers call onClose and clear it, play failures call onFailed and clear it, and an
     * automatic reload passes it on to the next request instead of closing it.
     */
    public AdCallback rewardCallback;
    /**
     * Copied from the mixAd argument of the last rewarded request; while it is true, each rewarded
     * show adds its eCPM to the MixAdEcpmValueTotal and MixAdEcpmTimes counters.
     */
    public boolean mixAdEnabled;
    /**
     * 是否启用广告自动跳转
     */
    public boolean reloadEnabled;
    /**
     * Toast text shown when a rewarded close starts an automatic reload on the reloadEnabled path.
     */
    public String reloadMessage;
    /**
     * Rules read by shouldReloadVideo, in list order, to decide whether a rewarded close starts
     * another video.
     */
    public List<FeatureListBean.LaunchConfig.AutomaticConfig> automaticConfigs;
    /**
     * 每天广告自动跳转次数上限
     */
    public int launchTimes;
    /**
     * 广告EcpmValue阈值，达到该阈值的广告允许自动跳转
     */
    public int ecpmThreshold;
    // 缓存广告列表
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds;
    /**
     * Splash placement configs set by setAdConfigs; getCacheAd picks one of them by attemptCount.
     */
    public List<FeatureListBean.AdConfig.CommonCacheAd> splashCacheAds;
    /**
     * Set by a rewarded close when the conditions for playing another video hold, and cleared by
     * every rewarded show start, so it only ever describes the ad that has just closed.
     */
    public boolean reloadPending;
    /**
     * Turns on the withdrawal-progress reload checked by the close handlers of loadRewardAd and
     * the five-argument loadRewardVideo.
     */
    public boolean withdrawalEnabled;
    /**
     * Frequency mode; setFrequencyType treats 1 as the mode that restores the persisted
     * frequencyCounter.
     */
    public int frequencyType;
    /**
     * TTAdSdk splash ad taken from cacheSplashAds for display by loadGromoreSplashAd.
     */
    public CSJSplashAd csjSplashAd;
    public int interstitialIndex;
    /**
     * True while a preload rewarded load is in flight. A user request arriving meanwhile sets
     * cacheLoadPending and returns instead of starting a second load; the load and failure
     * handlers clear it.
     */
    public boolean cacheLoading;
    public FeatureListBean.LaunchConfig.Value launchValue;
    /**
     * Set when a user request found a preload in flight. That preload's load handler then shows
     * its ad instead of caching it, and its failure handler reports onFailed to rewardCallback.
     */
    public boolean cacheLoadPending;
    /**
     * Count that the stored reloadTimes must already reach before a qualifying withdrawal-path
     * close sets reloadPending.
     */
    public int reloadLimit;
    /**
     * Reset at each rewarded show start, so only the first click of each show is logged as
     * ad_click.
     */
    public boolean adClicked;
    /**
     * When true, rewarded requests go to showRewardVideoAd and splash requests to
     * loadGromoreSplashAd, and the logs write gromore instead of taku in ctm_field_8.
     */
    public boolean useGromore; // 标识是否使用gromore
    /**
     * Source name passed along with adCodeId by prepareRewardVideo; set by setChannelInfo.
     */
    public String channelName;
    /**
     * ATSplashAd created by the last loadToponSplashAd call or taken from the cache; its listener
     * reads this field, so a newer request's instance is the one those callbacks check and show.
     */
    public ATSplashAd toponSplashAd;
    /**
     * Shown by showKsRewardVideo only while it reports isAdEnable.
     */
    public KsRewardVideoAd ksRewardVideoAd;
    /**
     * Splash callback of the current user splash request; preloads keep it, and a failure or a
     * dismissal notifies it and clears it.
     */
    public SplashCallback actionListener;
    public SplashCallback splashCallback;
    /**
     * Trigger referer of the last splash call, read by the splash listeners when they log.
     */
    public String splashPlacement;
    /**
     * Container of the last splash call; the dismiss handlers clear its views.
     */
    public ViewGroup adContainer;
    public CSJSplashAd splashAd; // 穿山甲开屏广告
    /**
     * Trigger referer of the last rewarded request; several listeners read it when they fire
     * rather than capturing the argument.
     */
    public String triggerReferer;
    /**
     * Reward config chosen by showRewardVideoAd for the TTAdSdk path; the private showRewardVideo
     * listener logs its id and name.
     */
    public FeatureListBean.AdConfig.CommonCacheAd commonCacheAd;
    /**
     * Set when a close starts an automatic reload; the next close clears it and skips the reload
     * check, so a reloaded ad never starts another reload on its own close.
     */
    public boolean skipReloadOnce;
    /**
     * Receiver of drama unlock and player events from obtainSpecificDetailConfig; every use checks
     * it for null first.
     */
    public DramaUnlockListener unlockListener;
    /**
     * Withdrawal red-packet config checked first by requestAdWithChecks.
     */
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    /**
     * 达到每日广告播放上限时的提示文案
     */
    public String limitMessage;
    public int dailyRewardLimit; // 每日激励视频广告上限
    /**
     * Withdrawal progress at or above which a rewarded close on the withdrawal path counts toward
     * reloadLimit.
     */
    public int withdrawalThreshold;
    /**
     * CPM red-packet config checked by requestAdWithChecks for user requests.
     */
    public FeatureListBean.LaunchConfig.SuperRedConfig cpmRedConfig;
    /**
     * Referer of the last rewarded request, passed as the second argument of ATRewardVideoAd.show.
     */
    public String adReferer;
    /**
     * Splash config chosen by loadGromoreSplashAd; its listeners read the field, so a later call
     * changes what they log.
     */
    public FeatureListBean.AdConfig.CommonCacheAd currentAd;
    public int interstitialFrequency;
    /**
     * Set by each reward handler and cleared by each rewarded show start; the close handlers use
     * it to choose between counting the day's reward, dropping a cache entry, refilling and
     * reloading.
     */
    public boolean rewardGranted;
    /**
     * Placement id to preloaded interstitials, created lazily by loadInterstitialAd and consumed
     * first in, first out.
     */
    public Map<String, List<ATInterstitial>> interstitialCache;
    /**
     * Receiver of play events from the draw widget made by createDramaDrawWidget.
     */
    public DataCallback adListener;
    /**
     * Placement id to the number of interstitials the preload chain keeps for it; every
     * loadInterstitialAd call overwrites the entry.
     */
    public Map<String, Integer> adShowCounts;
    /**
     * Interstitial taken from interstitialCache for display; the delay timer reads it when it
     * finishes.
     */
    public ATInterstitial interstitialAd;
    /**
     * Interstitial busy flag: set by a user request that goes ahead and cleared on close, on load
     * failure or when the loaded ad is not ready; setSessionActive can also write it.
     */
    public boolean adShowing;
    public int adShowLimit;
    /**
     * Interstitial most recently created by loadInterstitialAd.
     */
    public ATInterstitial loadingInterstitial;
    /**
     * Callback of the interstitial user request in flight, cleared after close or failure.
     */
    public AdCallback adCallback;
    /**
     * Receiver of draw-video player events forwarded by createDrawParams.
     */
    public AdEventCallback adEventListener;
    public ATRewardVideoAd rewardVideoAd2;
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds1;
    public int adTimes;
    public DataCallback dataCallback;
    public Map<String, FeedAdBean> feedAdMap;
    public Map<String, TTNativeExpressAd> expressAdMap;
    public int counter;
    public Map<String, Integer> countMap;
    public int cacheIndex;
    public ProgressDialog progressDialog;
    public int splashCount;
    public List<FeatureListBean.AdConfig.CommonCacheAd> commonCacheAds;
    public int requestCount;
    public boolean adLoading;
    /**
     * Preloaded splash ads, consumed from the front; preloads stop adding once the size reaches
     * advanceNumber.
     */
    public List<CacheSplashAdBean> cacheSplashAds = new ArrayList<>();
    /**
     * Counts splash load results, successes and failures alike; getCacheAd compares it with each
     * config's range to pick the next placement.
     */
    public int attemptCount = 0;
    /**
     * Wanted size of cacheSplashAds; starts at 2, and setAdConfigs replaces it with the first
     * config's advancenumber.
     */
    public int advanceNumber = 2;
    /**
     * True when the interstitial being shown came from interstitialCache; its show log then
     * records 预加载.
     */
    public boolean preloadMode = false;
    /**
     * Channel to the first TTFeedAd of the last successful loadFeedAd for that channel.
     */
    public Map<String, TTFeedAd> feedAdCache = new HashMap<>();
    /**
     * Preloaded ATSDK rewarded ads with their load time; an oldest entry found older than 30
     * minutes makes the reader discard the cache instead of showing it.
     */
    public List<VideoRewardCacheBean> rewardCache = new ArrayList<>();
    /**
     * Preloaded TTAdSdk rewarded ads with their cache time, consumed by showRewardVideoAd.
     */
    public List<VideoRewardCacheBean> rewardCacheList = new ArrayList<>();
    /**
     * Rewarded show counter starting at 1; each show start increases it and saves it as
     * FrequencyRewardTimes, and getRewardCacheAd compares it with each config's range.
     */
    public int frequencyCounter = 1;
    /**
     * Target size of each rewarded cache; starts at 2, and setCacheAds replaces it with the first
     * config's advancenumber.
     */
    public int cacheLimit = 2;
    public int step = 1;
    /**
     * Only retries (isPlayClick, isRetry) raise it, and it caps timeout retries.
     */
    public int playCount = 0; //一次播放点击多次播放

    /**
     * Builds the Pangle config with mediation on. The custom controller decides what device data
     * the SDK may read, and the Android ID comes from DeviceUtils.
     */
    public static TTAdConfig buildTtAdConfig(Context context) {
        // alist returns a constant false in this config, while the controller that initAdSdks
        // installs on TTATInitManager returns the remote sysListSwitch flag.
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
                        return DeviceUtils.getAndroidId();
                    }
                })
                .debug(false)
                .useMediation(true)
                .build();
    }

    /**
     * Shows the TTAdSdk rewarded ad held in rewardVideoAd and does nothing when it is null. All
     * bookkeeping for the show happens in the listener: counters and the show log in onAdShow,
     * reward and cache refill in onRewardArrived, and either an automatic reload or onClose in
     * onAdClose. The listener captures the activity and page arguments but reads rewardCallback
     * and the config fields only when each callback fires.
     */
    private void showRewardVideo(Activity activity, String pageTitle, String pageId, String adPosition, String referer,
            AdCallback callback, boolean preload, boolean mixAd, boolean fromReload) {
        TTRewardVideoAd ad = rewardVideoAd;
        if (ad == null) {
            return;
        }
        // The listener is attached before showRewardVideoAd so onAdShow cannot fire first. The
        // callbacks read commonCacheAd, triggerReferer, launchValue and the reload settings from the
        // fields when they fire, so set those before showing.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                adClicked = false;
                MvpApplication.getInstance().onRewardAdStart();
                // This path parses the show eCPM string as given, unlike the ATSDK handlers, which
                // multiply getEcpm by 100; NumberUtils.toInt turns the string into the int used
                // for every total below.
                int ecpm = NumberUtils.toInt(rewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                LogBean bean = new LogBean("advertising_show");
                bean.setCtm_field_8(useGromore ? "gromore" : "taku");
                bean.setAd_id(commonCacheAd.getAdid());
                bean.setChannel_name(commonCacheAd.getAdname());
                bean.setAd_type("激励视频");
                bean.setAd_trigger_referer(triggerReferer);
                // EcpmTotal and EcpmTimes are lifetime totals shared with the splash, interstitial
                // and native show handlers, which add to the same keys.
                int ecpmTotal = SpUtils.get("EcpmTotal", 0).intValue() + ecpm;
                int ecpmTimes = SpUtils.get("EcpmTimes", 0).intValue() + 1;
                bean.setAd_desc(String.valueOf(ecpmTotal));
                SpUtils.put("EcpmTotal", ecpmTotal);
                SpUtils.put("EcpmTimes", ecpmTimes);
                // The MixFull totals are only read for the log; this handler never writes them.
                int mixEcpmTotal = SpUtils.get("MixAdEcpmValueTotal", 0).intValue();
                int mixTimes = SpUtils.get("MixAdEcpmTimes", 0).intValue();
                int mixFullEcpmTotal = SpUtils.get("MixFullAdEcpmValueTotal", 0).intValue();
                int mixFullTimes = SpUtils.get("MixFullAdEcpmTimes", 0).intValue();
                // The mix counters grow only when the request carried mixAd, as every request made
                // through requestAd does.
                if (mixAdEnabled) {
                    mixTimes++;
                    mixEcpmTotal += ecpm;
                    SpUtils.put("MixAdEcpmValueTotal", mixEcpmTotal);
                    SpUtils.put("MixAdEcpmTimes", mixTimes);
                }
                bean.setAd_style(String.valueOf(mixEcpmTotal));
                bean.setCtm_field_2(String.valueOf(mixTimes));
                // Average guarded against zero shows: a MixAdEcpmValueTotal of 9000 over 3 shows
                // gives 3000, and with no mix shows the field is 0.
                bean.setCtm_field_1(mixTimes == 0 ? "0" : String.valueOf(mixEcpmTotal / mixTimes));
                bean.setUtm_term(String.valueOf(mixFullEcpmTotal));
                bean.setCtm_field_3(String.valueOf(mixFullTimes));
                bean.setCtm_field_4(mixFullTimes != 0 ? String.valueOf(mixFullEcpmTotal / mixFullTimes) : "0");
                // rewardTimes is a lifetime count raised at every rewarded show start, so it is at
                // least 1 by the time it is used as a divisor below.
                int rewardTimes = SpUtils.get("rewardTimes", 0).intValue() + 1;
                bean.setAd_count(rewardTimes);
                SpUtils.put("rewardTimes", rewardTimes);
                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0).intValue() + ecpm;
                // Running average: a previous total of 12000 over 2 shows plus a 6000 show gives
                // 18000 / 3 = 6000.
                int avgRewardEcpm = rewardEcpmTotal / rewardTimes;
                bean.setElement_name(String.valueOf(avgRewardEcpm));
                FeatureListBean.LaunchConfig.Value value = launchValue;
                // User value is classed once, at the show whose count equals
                // launchValue.getRewardAd: an average above launchValue.getEcpm stores UserValue
                // 0, otherwise 1. The close handler repeats the test, saves UserInfo and posts
                // UpdateUserLevel.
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
                bean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                // fromCache was set by showRewardVideoAd before the show, so the mode reflects
                // whether this ad came from rewardCacheList.
                bean.setAd_mode(fromCache ? "预加载" : "非预加载");
                bean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                MvpApplication.getInstance().recordAdShow();
                if (!TextUtils.isEmpty(bean.getCtm_field_7())) {
                    MvpApplication.getInstance().reportCustomField();
                }
                EventBus.getDefault().post(bean);
                // Pre-increment: the counter moves on before being saved, so getRewardCacheAd
                // picks the config for the next show.
                SpUtils.put("FrequencyRewardTimes", ++frequencyCounter);
                // Cleared at show start so that the close handler sees only this show's reward and
                // reload state.
                rewardGranted = false;
                reloadPending = false;
                MvpApplication.getInstance().setCurrentAdType("激励视频");
            }

            @Override
            public void onAdVideoBarClick() {
                // adClicked was reset by onAdShow, so only the first click of a show is logged,
                // while setClickedAdType below runs on every click.
                if (!adClicked) {
                    adClicked = true;
                    LogBean bean = new LogBean("ad_click");
                    bean.setCtm_field_8(useGromore ? "gromore" : "taku");
                    // A click less than 500 ms after the app's last recorded touch is logged as
                    // 自动点击, any later one as 用户点击.
                    if (System.currentTimeMillis() - MvpApplication.getInstance().getLastTouchTime() < 500L) {
                        bean.setResult("自动点击");
                        bean.setAd_result("按钮文案点击");
                    } else {
                        bean.setResult("用户点击");
                    }
                    bean.setAd_id(commonCacheAd.getAdid());
                    bean.setChannel_name(commonCacheAd.getAdname());
                    bean.setAd_trigger_referer(triggerReferer);
                    bean.setAd_type("激励视频");
                    bean.setPage_title(pageTitle);
                    bean.setPage_id(pageId);
                    bean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                    EventBus.getDefault().post(bean);
                }
                MvpApplication.getInstance().setClickedAdType("rewardVideo");
            }

            @Override
            public void onAdClose() {
                // Reads the counters onAdShow saved, so rewardTimes already includes this show.
                int rewardTimes = SpUtils.get("rewardTimes", 0).intValue();
                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0).intValue();
                FeatureListBean.LaunchConfig.Value value = launchValue;
                if (value != null && rewardTimes == value.getRewardAd() && SpUtils.getUserInfo() != null) {
                    UserInfoBean userInfo = SpUtils.getUserInfo();
                    // Example: with getRewardAd 5 and a rewardEcpmTotal of 40000 the average is
                    // 8000; above getEcpm the flag becomes 0, otherwise 1, and UserInfo is saved
                    // with the new flag.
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
                // SpUtils.sync runs before the reload decision and the callback below.
                SpUtils.sync();
                MvpApplication.getInstance().onRewardAdClose();
                // The close that follows an automatic reload only clears skipReloadOnce and skips
                // the whole check.
                if (!skipReloadOnce) {
                    int ecpm = NumberUtils.toInt(rewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                    // A reload needs a granted reward, reload enabled, show ecpm at least
                    // ecpmThreshold, today's count below launchTimes, and shouldReloadVideo().
                    if (rewardGranted && reloadEnabled && ecpm >= ecpmThreshold) {
                        // The reload count is keyed by date, so it restarts each day, and it is
                        // written back even when unchanged; shouldReloadVideo runs only once the
                        // count test passes, so its roll and its own counter are skipped after
                        // launchTimes is reached.
                        int reloadTimes = SpUtils.get(DateUtils.getCurrentDate() + "reloadTimes", 0).intValue();
                        if (reloadTimes < launchTimes && shouldReloadVideo()) {
                            reloadPending = true;
                            skipReloadOnce = true;
                            reloadTimes++;
                        }
                        SpUtils.put(DateUtils.getCurrentDate() + "reloadTimes", reloadTimes);
                    }
                } else {
                    skipReloadOnce = false;
                }
                MvpApplication.getInstance().setRewardVideoShowing(false);
                // An unrewarded close with cached ads drops the first entry; a rewarded close, or
                // an unrewarded one with an empty cache, counts toward today's todayRewardTimes,
                // which the dailyRewardLimit checks read.
                if (!rewardGranted && !ListUtils.isEmpty(rewardCacheList)) {
                    rewardCacheList.remove(0);
                } else {
                    int todayRewardTimes = SpUtils.get(DateUtils.getCurrentDate() + "todayRewardTimes", 0).intValue() + 1;
                    SpUtils.put(DateUtils.getCurrentDate() + "todayRewardTimes", todayRewardTimes);
                }
                MvpApplication.getInstance().setCurrentAdType("");
                LogBean closeBean = new LogBean("advertising_close");
                closeBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                closeBean.setAd_id(commonCacheAd.getAdid());
                closeBean.setAd_type("激励视频");
                closeBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(closeBean);
                // An automatic reload hands rewardCallback to the next request with trigger
                // referer 自动跳过, so the screen hears onClose only when that next ad closes.
                if (reloadEnabled && reloadPending && rewardGranted) {
                    ToastUtils.showToast(reloadMessage);
                    // This resets the undated reloadTimes key, not the dated count read above.
                    SpUtils.put("reloadTimes", 0);
                    requestAdWithChecks(activity, pageTitle, pageId, adPosition, "自动跳过", rewardCallback, false, mixAdEnabled);
                } else {
                    if (rewardCallback != null) {
                        // The eCPM passed to onClose on this path is the TTAdSdk show value
                        // without scaling, and the referer is empty.
                        int ecpm = NumberUtils.toInt(rewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
                        rewardCallback.onClose(String.valueOf(ecpm), "");
                        rewardCallback = null;
                    }
                    // Rewarded closes were already refilled by onRewardArrived, so only an
                    // unrewarded close refills here, and only below cacheLimit.
                    if (!rewardGranted) {
                        if (rewardCacheList.size() < cacheLimit) {
                            requestAdWithChecks(activity, pageTitle, pageId, adPosition, "", null, true, false);
                        }
                    }
                }
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                // Reads rewardCallback at fire time, so the screen that made the current request
                // receives onReward.
                AdCallback callback = rewardCallback;
                if (callback != null) {
                    callback.onReward();
                }
                rewardGranted = true;
                // Drops the oldest cached entry, if any, before the cache is topped up with a
                // preload.
                if (!ListUtils.isEmpty(rewardCacheList)) {
                    rewardCacheList.remove(0);
                }
                // Refill stops once rewardCacheList holds cacheLimit entries (2 by default).
                if (rewardCacheList.size() < cacheLimit) {
                    requestAdWithChecks(activity, pageTitle, pageId, adPosition, "", null, true, false);
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.error("onVideoError");
            }

            @Override
            public void onVideoError() {
                LogUtils.error("onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
                    String errorMsg) {}

            @Override
            public void onSkippedVideo() {}
        });
        // Called after the listener is attached; its handlers run later as the SDK reports the
        // show.
        rewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Scenario id and custom extra passed with every ATSplashAd.show call in this class.
     */
    private ATShowConfig buildSplashShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("splash_ad_show_1");
        builder.showCustomExt("splash_ad_show_custom_ext");
        return builder.build();
    }

    /**
     * Scenario id and custom extra passed to ATNative.getNativeAd by showNativeAd.
     */
    private ATShowConfig buildNativeShowConfig() {
        ATShowConfig.Builder builder = new ATShowConfig.Builder();
        builder.scenarioId("native_ad_show_1");
        builder.showCustomExt("native_ad_show_custom_ext");
        return builder.build();
    }

    // Picks the first reward config whose range upper bound ("x~y") reaches the current frequency, else the last one
    private FeatureListBean.AdConfig.CommonCacheAd getRewardCacheAd() {
        // Null when cacheAds is empty or null. Each config's number is a range like 1~3 whose part
        // after ~ is the upper bound; with frequencyCounter 4 and ranges 1~3, 4~6 and 7~99, the
        // first bound reaching 4 is 6, so the second config wins.
        boolean empty = ListUtils.isEmpty(cacheAds);
        FeatureListBean.AdConfig.CommonCacheAd ad = null;
        if (!empty) {
            for (FeatureListBean.AdConfig.CommonCacheAd config : cacheAds) {
                String number = config.getNumber();
                int upperBound = 0;
                try {
                    // A number without ~ gives indexOf -1, so the whole string is parsed; a null
                    // or unparsable number leaves the bound at 0, which no counter of 1 or more
                    // reaches.
                    upperBound = Integer.parseInt(number.substring(number.indexOf("~") + 1));
                } catch (Exception e) {}
                if (upperBound >= frequencyCounter) {
                    ad = config;
                }
                if (ad != null) {
                    break;
                }
            }
            // No bound reached: the last config serves every later count, so counts past the last
            // range still get a config.
            if (ad == null) {
                List<FeatureListBean.AdConfig.CommonCacheAd> list = cacheAds;
                ad = list.get(list.size() - 1);
            }
            return ad;
        }
        return ad;
    }

    // Picks the first config whose range upper bound ("x~y") exceeds the attempt count, else the last one
    private FeatureListBean.AdConfig.CommonCacheAd getCacheAd() {
        // Same range parsing as getRewardCacheAd, but against attemptCount, which starts at 0, and
        // with a strict test: with ranges 0~2 and 3~5, attempts 0 and 1 use the first config, and
        // attempt 2 moves to the second because 2 > 2 fails.
        boolean empty = ListUtils.isEmpty(splashCacheAds);
        FeatureListBean.AdConfig.CommonCacheAd ad = null;
        if (!empty) {
            for (FeatureListBean.AdConfig.CommonCacheAd config : splashCacheAds) {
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
            // Past the last range, the last config keeps being used.
            if (ad == null) {
                List<FeatureListBean.AdConfig.CommonCacheAd> list = splashCacheAds;
                ad = list.get(list.size() - 1);
            }
            return ad;
        }
        return ad;
    }

    /**
     * Loads one TTAdSdk feed ad and stores it in feedAdCache under channel, not under adId.
     * cb.onStart signals a load error and cb.onEnd a fill; a success callback with an empty or
     * null list calls neither. width is in dp for the express size and converted to px for the
     * image size.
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

        // Apply log posted before the load; the listener posts the fill or timeout log.
        LogBean startLog = new LogBean("advertising_apply");
        startLog.setAd_id(slotId);
        startLog.setChannel_name(source);
        startLog.setAd_type("信息流");
        startLog.setPage_title(position);
        startLog.setPage_id(flowId);

        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            startLog.setScene("当天");
        } else {
            startLog.setScene("非当天");
        }
        startLog.setAd_mode("非预加载");
        EventBus.getDefault().post(startLog);

        TTAdNative.FeedAdListener listener = new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String msg) {
                LogUtils.log("AdManager", "feed load fail, errCode: " + errCode + ", errMsg: " + msg);

                LogBean errLog = new LogBean("advertising_overtime");
                errLog.setAd_id(slotId);
                errLog.setChannel_name(source);
                errLog.setAd_type("信息流");
                errLog.setPage_title(position);
                errLog.setPage_id(flowId);
                errLog.setResult(msg);
                EventBus.getDefault().post(errLog);

                // BannerCallback.onStart stands for no ad here, the same call loadBannerAd and
                // loadNativeAd use for a missed probability roll.
                cb.onStart();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && ads.size() > 0) {
                    LogUtils.log("AdManager", "feed load success");

                    TTFeedAd first = ads.get(0);
                    // Only the first ad of the list is kept, and a later load for the same channel
                    // replaces it.
                    feedAdCache.put(channel, first);

                    LogBean fillLog = new LogBean("advertising_fill");
                    fillLog.setAd_id(slotId);
                    fillLog.setChannel_name(source);
                    fillLog.setAd_type("信息流");
                    fillLog.setAd_mode("非预加载");

                    if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                        fillLog.setScene("当天");
                    } else {
                        fillLog.setScene("非当天");
                    }

                    fillLog.setPage_title(position);
                    fillLog.setPage_id(flowId);
                    EventBus.getDefault().post(fillLog);

                    cb.onEnd();
                } else {
                    LogUtils.log("AdManager", "feed load success, but list is null");
                }
            }
        };

        adNative.loadFeedAd(slot, listener);
    }

    /**
     * Requests an interstitial. A user request rolls against cachePercentage, fails while another
     * interstitial is busy, raises a LoadingDialog and, when an ad was preloaded for adId, shows
     * it after a short delay; otherwise it loads a fresh ad and shows it on load. A preload skips
     * all that, appends its ad to interstitialCache and keeps loading until the id holds
     * cacheCount ads. For user requests, close and failure reach the adCallback field.
     */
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
        // Overwritten on every call, so the cacheCount of the latest call sets how many ads the
        // preload chain keeps for this id.
        adShowCounts.put(adId, cacheCount);

        if (!isPreload) {
            Random rnd = new Random();
            // nextInt(100) gives 0 to 99, so cachePercentage 100 always proceeds and 0 never does;
            // with 30, the values 0 to 29 proceed.
            int randomPercent = rnd.nextInt(100);

            // Shown with a probability of cachePercentage in 100
            if (randomPercent >= cachePercentage) {
                if (cb != null) {
                    cb.onFailed();
                }
                return;
            }

            // Returns without calling back for a gone page. A request while another ad loads or
            // shows is told it failed, and the pending request keeps its callback.
            if (context == null || context.isDestroyed()) return;
            if (adShowing) {
                if (cb != null) {
                    cb.onFailed();
                }
                return;
            }
            // Only non-preload requests that go ahead set this field.
            adCallback = cb;

            // Only one LoadingDialog is kept: an earlier one still showing is dismissed before the
            // field is replaced.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog(context, R.style.loading_dialog);
            MvpApplication.getInstance().setCurrentDialog("广告加载弹窗");
            // Dismissal resets the app's current-dialog marker, whichever handler closes the
            // dialog.
            loadingDialog.setOnDismissListener(dialog -> {
                MvpApplication.getInstance().setCurrentDialog("");
            });
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // Show a cached ad if one was preloaded for this id
            if (interstitialCache.get(adId) != null && !ListUtils.isEmpty(interstitialCache.get(adId))) {
                adShowing = true;
                // The cached ad leaves the list before the timer runs, so a second request cannot
                // take the same instance.
                interstitialAd = interstitialCache.get(adId).get(0);
                interstitialCache.get(adId).remove(0);
                // preloadMode makes the show log record 预加载.
                preloadMode = true;

                // A single 500 ms tick keeps the loading dialog up briefly before the cached ad is
                // shown. The show happens only if the instance still reports ready, else the request fails.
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
                            // The cached instance still carries the listener from its preload
                            // call, where cb was null, so its show handler sends no onReward;
                            // close and failure still reach the adCallback field.
                            interstitialAd.show(context);
                        } else {
                            adShowing = false;
                            if (adCallback != null) {
                                adCallback.onFailed();
                            }
                            adCallback = null;
                        }
                    }
                }.start();

                return;
            } else {
                preloadMode = false;
            }
        }

        // Preload calls skip the probability check, the dialog and the cache lookup, and come
        // straight here. Only a request that will show its ad marks one as showing.
        if (!isPreload) {
            adShowing = true;
        }

        LogBean startLog = new LogBean("advertising_apply");
        startLog.setAd_id(adId);
        startLog.setChannel_name(source);
        startLog.setAd_type("插全屏");
        startLog.setCtm_field_8(useGromore ? "gromore" : "taku");
        startLog.setPage_title(position);
        startLog.setPage_id(pageId);

        if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
            startLog.setScene("当天");
        } else {
            startLog.setScene("非当天");
        }
        startLog.setAd_mode("非预加载");
        EventBus.getDefault().post(startLog);

        // The listener acts on its own instance, not on the field, which a later load replaces.
        ATInterstitial interstitial = new ATInterstitial(context, adId);
        // The field points at the newest instance; the listener below uses the local interstitial
        // captured from this call.
        loadingInterstitial = interstitial;
        loadingInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdVideoError(AdError error) {
                LogUtils.error("AdManager", "onInterstitialAdVideoError:" + error.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo info) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo info) {
            }

            @Override
            public void onInterstitialAdLoaded() {
                // A preload appends its ad to this id's list and chains another preload while the
                // list is shorter than the wanted count: with cacheCount 2, the first fill leaves
                // 1 and starts another, the second leaves 2 and stops.
                if (isPreload) {
                    List<ATInterstitial> cacheList = interstitialCache.get(adId);
                    if (cacheList == null) {
                        cacheList = new ArrayList<>();
                    }
                    cacheList.add(interstitial);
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
                    // A user request dismisses the dialog and shows its own ad at once.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // The ad stays marked as showing until it closes.
                    if (interstitial.isAdReady()) {
                        interstitial.show(context);
                    } else {
                        adShowing = false;
                    }
                }

                // The fill log is posted for preloads and user loads alike; its referer is the
                // network placement id of the top ad when the status reports one.
                LogBean fillLog = new LogBean("advertising_fill");
                fillLog.setAd_id(adId);
                fillLog.setChannel_name(source);
                fillLog.setAd_type("插全屏");
                fillLog.setCtm_field_8(useGromore ? "gromore" : "taku");
                ATAdStatusInfo statusInfo = interstitial.checkAdStatus();
                ATAdInfo topInfo = statusInfo.getATTopAdInfo();
                if (topInfo != null) {
                    String netId = topInfo.getNetworkPlacementId();
                    if (!TextUtils.isEmpty(netId)) {
                        fillLog.setReferer(netId);
                    }
                }
                fillLog.setAd_mode("非预加载");
                fillLog.setPage_title(position);

                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                    fillLog.setScene("当天");
                } else {
                    fillLog.setScene("非当天");
                }
                fillLog.setPage_id(pageId);
                EventBus.getDefault().post(fillLog);
            }

            // Failure ends the request: the dialog is dismissed, the callback is told once and
            // cleared, and the flag is reset. A failed preload only ends that id's refill chain.
            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (!isPreload) {
                    if (adCallback != null) {
                        adCallback.onFailed();
                    }
                    adCallback = null;
                    adShowing = false;
                }

                // Every load failure is logged with the SDK error description, whether or not a
                // callback was waiting.
                LogBean timeoutLog = new LogBean("advertising_overtime");
                timeoutLog.setCtm_field_8(useGromore ? "gromore" : "taku");
                timeoutLog.setAd_id(adId);
                timeoutLog.setChannel_name(source);
                timeoutLog.setAd_type("插全屏");
                timeoutLog.setPage_title(position);
                timeoutLog.setPage_id(pageId);
                timeoutLog.setResult(error.getDesc());
                EventBus.getDefault().post(timeoutLog);

                LogUtils.error("AdManager", "onInterstitialAdLoadFail:" + error.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo info) {
                // Every click of this instance is logged; unlike the rewarded handlers there is no
                // first-click flag.
                LogBean clickLog = new LogBean("ad_click");
                clickLog.setAd_id(adId);
                clickLog.setChannel_name(source);
                clickLog.setCtm_field_8(useGromore ? "gromore" : "taku");
                clickLog.setAd_type("插全屏");
                String netId = info.getNetworkPlacementId();
                clickLog.setReferer(netId);
                clickLog.setPage_title(position);
                clickLog.setPage_id(pageId);

                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                    clickLog.setScene("当天");
                } else {
                    clickLog.setScene("非当天");
                }

                EventBus.getDefault().post(clickLog);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                LogBean showLog = new LogBean("advertising_show");
                StringBuilder sb = new StringBuilder();
                int showCount = SpUtils.get(DateUtils.getCurrentDate() + "rewardShowTimes", 0);
                sb.append(RequestParams.getAdPosition()).append("-").append(showCount);
                showLog.setUtm_term(sb.toString());
                showLog.setAd_position(RequestParams.getAdPosition());
                showLog.setAd_id(adId);
                showLog.setCtm_field_8(useGromore ? "gromore" : "taku");
                showLog.setChannel_name(source);
                showLog.setAd_type("插全屏");
                showLog.setCtm_field_10(getUserValueLabel());
                showLog.setAd_trigger_referer(triggerReferer);

                // Lifetime totals shared with the rewarded, splash and native show handlers.
                int totalEcpm = SpUtils.get("EcpmTotal", 0);
                if (info != null) {
                    String networkName = getChannelName(info.getNetworkFirmId());
                    showLog.setAd_network(networkName);

                    // eCPM is scaled by 100 and truncated, so a getEcpm of 3.5 becomes 350.
                    int ecpm = (int) (info.getEcpm() * 100);
                    totalEcpm += ecpm;

                    String netId = info.getNetworkPlacementId();
                    showLog.setReferer(netId);

                    String ecpmStr = String.valueOf((int) (info.getEcpm() * 100));
                    showLog.setResult(ecpmStr);
                }

                int times = SpUtils.get("EcpmTimes", 0);
                times++;

                String adv = String.valueOf(totalEcpm);
                showLog.setAd_desc(adv);
                SpUtils.put("EcpmTotal", totalEcpm);
                SpUtils.put("EcpmTimes", times);

                // Interstitials read the mix counters for the log but never add to them.
                int mixAdEcpmTotal = SpUtils.get("MixAdEcpmValueTotal", 0);
                int mixAdEcpmTimes = SpUtils.get("MixAdEcpmTimes", 0);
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

                if (((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())) {
                    showLog.setScene("当天");
                } else {
                    showLog.setScene("非当天");
                }

                showLog.setPage_title(position);
                showLog.setAd_mode(preloadMode ? "预加载" : "非预加载");
                String serviceStr = SpUtils.get("appInstallTimeServiceString", "");
                showLog.setLaunch_type(serviceStr);
                EventBus.getDefault().post(showLog);

                // cb is this call's own argument: the show itself is reported as onReward, and for
                // an ad preloaded earlier cb is null.
                if (cb != null) {
                    cb.onReward();
                }
                MvpApplication.getInstance().setCurrentAdType("插全屏");

                // A show takes one ad out of the id's supply, so the list is refilled with a
                // preload while it is shorter than the wanted count.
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
                // Close releases the busy flag so the next user request can go ahead, and hands
                // the eCPM times 100 to onClose before clearing the callback.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                adShowing = false;
                MvpApplication.getInstance().setCurrentAdType("");

                if (adCallback != null) {
                    adCallback.onClose(String.valueOf((int) (info.getEcpm() * 100)), "");
                }
                adCallback = null;
            }
        });

        // load returns at once; the handlers above run when the SDK reports back.
        loadingInterstitial.load();
    }

    /**
     * probability is not passed on. This path always requests without preload and with mixAd set.
     */
    public void requestAd(
            Activity context,
            String pageTitle,
            String pageId,
            String referer,
            String triggerReferer,
            int probability,
            AdCallback cb
    ) {
        requestAdWithChecks(context, pageTitle, pageId, referer, triggerReferer, cb, false, true);
    }

    /**
     * Entry point for rewarded requests, also used by the reward and close handlers to chain
     * preloads. Two red-packet checks may replace the ad with a CheckUninstallEvent; otherwise the
     * request goes to the TTAdSdk loader when useGromore is true, or to the ATSDK loader.
     */
    public void requestAdWithChecks(
            Activity context,
            String pageTitle,
            String pageId,
            String referer,
            String triggerReferer,
            AdCallback cb,
            boolean isPreload,
            boolean mixAd
    ) {
        // Each new request starts with a fresh timeout-retry budget; retries call the loaders
        // directly, so they do not pass through here and keep their count.
        playCount = 0;

        // Check super red config: post the event instead of the ad when its conditions are met
        if (!MvpApplication.getInstance().hasSyncPermission()) {
            FeatureListBean.LaunchConfig.SuperRedConfig withdrawalConfig = superRedConfig;
            // When the app lacks sync permission, the super-red switch is on, the stored
            // shouldShowSuper flag is true and today's dated count is below the day limit, the
            // event replaces the ad and the method returns without calling cb, preloads included.
            // This method only reads the dated count.
            if (withdrawalConfig != null && withdrawalConfig.isSuperRedSwitch()
                    && SpUtils.get("shouldShowSuper", Boolean.FALSE)
                    && SpUtils.get(DateUtils.getCurrentDate() + "withdrawalRedConfig", 0) < superRedConfig.getDayLimit()) {
                EventBus.getDefault().post(new CheckUninstallEvent("withdrawalRedConfig", superRedConfig));
                return;
            }
        }

        // Check CPM config
        if (!MvpApplication.getInstance().hasSyncPermission()) {
            FeatureListBean.LaunchConfig.SuperRedConfig cpmConfig = cpmRedConfig;
            // The CPM variant fires only for user requests and only when
            // RequestParams.getCpmRedState returns 4; as above, cb is not called once the event is
            // posted.
            if (cpmConfig != null && cpmConfig.isSuperRedSwitch()
                    && RequestParams.getCpmRedState(cpmRedConfig.getTimes(), cpmRedConfig.getEcpm()) == 4
                    && !isPreload
                    && SpUtils.get(DateUtils.getCurrentDate() + "cpmRedConfig", 0) < cpmRedConfig.getDayLimit()) {
                EventBus.getDefault().post(new CheckUninstallEvent("cpmRedConfig", cpmRedConfig));
                return;
            }
        }

        // The same arguments go to either loader, and both start with the retry flag false.
        if (useGromore) {
            showRewardVideoAd(context, pageTitle, pageId, referer, triggerReferer, cb, isPreload, mixAd, false, false);
        } else {
            loadRewardVideo(context, pageTitle, pageId, referer, triggerReferer, cb, isPreload, mixAd, false);
        }
    }

    /**
     * Loads and shows an ATSDK rewarded video. A user request raises a LoadingDialog and becomes
     * rewardCallback, then plays a cached ad no older than 30 minutes, waits on a preload already
     * in flight, or loads a new ad and shows it on load. A preload (prefetch) loads into
     * rewardCache and chains until cacheLimit entries exist. Timeout failures retry through this
     * method with isRetry true.
     */
    public void loadRewardVideo(Activity mActivity, String pageName, String pageId, String referer, String triggerReferer, final AdCallback callback, boolean prefetch, boolean mixAd, boolean isRetry) {

        // These fields are written before any check, so even a call rejected below replaces the
        // referers and mix flag that pending listeners read.
        this.mixAdEnabled = mixAd;
        this.adReferer = referer;
        this.triggerReferer = triggerReferer;
        // Retries skip the dialog and count toward the limit checked in onRewardedVideoAdFailed.
        // This method never resets playCount; requestAdWithChecks resets it for each request.
        if (isRetry) {
            playCount++;
        }

        if (mActivity instanceof Activity) {
            // instanceof is false only for null; a destroyed activity ends the call here without
            // any callback.
            if (mActivity.isDestroyed()) return;
        }
        //限制观看次数上限广告
        if (dailyRewardLimit > 0 && SpUtils.get(DateUtils.getCurrentDate() + "todayRewardTimes", 0) >= dailyRewardLimit) {
            // The daily cap applies to preloads and retries too, and a dailyRewardLimit of 0 or
            // less turns it off. A capped request ends with a toast and an ad_limit log while
            // callback hears nothing; an empty limitMessage falls back to the default text.
            ToastUtils.showToast(TextUtils.isEmpty(limitMessage) ? "今日已达到广告播放上限，请明天再来" : limitMessage);
            LogBean logBean = new LogBean("ad_limit");
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
            EventBus.getDefault().post(logBean);
            return;
        }
        // User requests raise the loading dialog and take over rewardCallback; a retry keeps the
        // dialog already showing.
        if (!prefetch) {
            if (!isRetry) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new LoadingDialog(mActivity, R.style.loading_dialog);
                MvpApplication.getInstance().setCurrentDialog("广告加载弹窗");
                loadingDialog.setOnDismissListener(dialog -> MvpApplication.getInstance().setCurrentDialog(""));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }

            rewardCallback = callback;
        }

        // Preloads never play from the cache. A user request plays the oldest entry if it is at
        // most 30 minutes old; 1000 * 60 * 30 is 1,800,000 ms.
        if (prefetch || ListUtils.isEmpty(rewardCache)) {
            fromCache = false;
        } else {
            //有缓存
            if (System.currentTimeMillis() - rewardCache.get(0).getCacheTime() <= 1000 * 60 * 30) {
                LogUtils.log("抱歉", "load cache");

                fromCache = true;

                //有30分钟内缓存，直接播放
                CountDownTimer countDownTimer = new CountDownTimer(200, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        // The cache is read again when the delay ends, and the entry is left in
                        // place; onReward or an unrewarded close removes it later.
                        if (!ListUtils.isEmpty(rewardCache)) {
                            // The cached instance keeps the listener from its own preload call,
                            // whose prefetch flag is true; that listener still reads
                            // rewardCallback and the other fields at fire time.
                            rewardVideo = rewardCache.get(0).getCacheAd();
                            MvpApplication.getInstance().setRewardVideoShowing(true);
                            if (mActivity instanceof Activity) {
                                rewardVideo.show(mActivity, adReferer);
                            }
                        }
                    }
                };
                countDownTimer.start();

                return;
            }

            // The oldest entry is stale, so the whole cache is discarded and a fresh ad is loaded
            // below.
            rewardCache.clear();
        }

        // Config picked by frequencyCounter; null only when cacheAds is empty or null, in which
        // case rewardCallback, if set, fails at once.
        FeatureListBean.AdConfig.CommonCacheAd commonCacheAd = getRewardCacheAd();
        if (commonCacheAd == null) {
            if (rewardCallback != null) {
                rewardCallback.onFailed();
            }
            return;
        }

        if (cacheLoading && !prefetch) {
            //预加载进行中，播放已缓存的广告
            LogUtils.log("抱歉", "isLoadCache");

            // Marking the wait tells the in-flight preload to show its ad instead of caching it;
            // with an empty cache the dialog stays up until that preload's handler dismisses it or
            // reports the failure.
            cacheLoadPending = true;
            if (!prefetch && !ListUtils.isEmpty(rewardCache)) {
                rewardVideo = rewardCache.get(0).getCacheAd();
                MvpApplication.getInstance().setRewardVideoShowing(true);
                if (mActivity instanceof Activity) {
                    rewardVideo.show(mActivity, adReferer);
                }
            }
            return;
        } else if (prefetch) {
            // A retry keeps the user request that waits on the load it repeats.
            if (!isRetry) {
                cacheLoadPending = false;
            }
            // Only preloads set this flag; a user load leaves it untouched.
            cacheLoading = true;
            LogUtils.log("抱歉", "isLoadCache change true");
        }

        // Apply log; its mode records whether this call is a preload.
        LogBean logBean = new LogBean("advertising_apply");
        logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
        logBean.setAd_id(commonCacheAd.getAdid());
        logBean.setChannel_name(commonCacheAd.getAdname());
        logBean.setAd_type("激励视频");
        logBean.setPage_title(pageName);
        logBean.setAd_trigger_referer(triggerReferer);
        logBean.setPage_id(pageId);
        logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        logBean.setAd_mode(prefetch ? "预加载" : "非预加载");

        EventBus.getDefault().post(logBean);

        // This replaces the field. The listener below caches and shows its own instance, since
        // a cache hit or a later call reassigns the field while this load is in flight.
        ATRewardVideoAd loadingAd = new ATRewardVideoAd(mActivity, commonCacheAd.getAdid());
        rewardVideo = loadingAd;
        // The download listener only writes debug logs.
        rewardVideo.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtils.error("test");
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtils.error("test");
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtils.error("test");
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long l, String s, String s1) {
                LogUtils.error("test");
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtils.error("test");
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {
                LogUtils.error("test");
            }
        });
        rewardVideo.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The flag is cleared first so that the chained preload below can mark its own
                // load.
                cacheLoading = false;
                LogUtils.log("抱歉", "onRewardedVideoAdLoaded isLoadCache change false");
                LogBean logBean = new LogBean("advertising_fill");
                logBean.setAd_id(commonCacheAd.getAdid());
                logBean.setChannel_name(commonCacheAd.getAdname());
                logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                logBean.setAd_type("激励视频");
                logBean.setAd_mode(prefetch ? "预加载" : "非预加载");
                logBean.setAd_trigger_referer(AdManager.this.triggerReferer);
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);
                // A preload nobody waits for is cached and chains the next preload until
                // cacheLimit is reached: with cacheLimit 2, the first fill leaves one entry and
                // requests another, and the second fill stops. Otherwise the ad is shown.
                if (prefetch && !cacheLoadPending) {
                    //预加载缓存
                    rewardCache.add(new VideoRewardCacheBean(loadingAd, System.currentTimeMillis()));
                    if (rewardCache.size() < cacheLimit) {
                        // The chain goes through requestAdWithChecks, so the red-packet checks run
                        // again and playCount is reset.
                        requestAdWithChecks(mActivity, pageName, pageId, "", "", null, true, false);
                    }
                } else {
                    MvpApplication.getInstance().setRewardVideoShowing(true);
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    } catch (Exception e) {

                    }
                    if (mActivity instanceof Activity) {
                        // Shows loadingAd, the instance this listener belongs to, not whatever the
                        // rewardVideo field holds by now.
                        loadingAd.show(mActivity, adReferer);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Every failure is logged; the scene records 重新发起请求 for a retry and 不重新请求
                // otherwise.
                LogBean logBean = new LogBean("advertising_overtime");
                logBean.setAd_id(commonCacheAd.getAdid());
                logBean.setChannel_name(commonCacheAd.getAdname());
                logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                logBean.setAd_type("激励视频");
                logBean.setPage_title(pageName);
                logBean.setPage_id(pageId);
                logBean.setResult(adError.getDesc());
                // A new request is issued only when the error text contains "timeout" and fewer
                // than two retries have been made. rewardCallback.onFailed runs below only when no
                // retry was issued and a user request waits on this load.
                boolean retry = adError.getDesc().contains("timeout") && playCount < 2;
                // Cleared before the retry, which marks its own load as in flight.
                cacheLoading = false;
                if (retry) {
                    //超时后重新发起请求
                    logBean.setScene("重新发起请求");
                    // The retry passes isRetry true, which raises playCount and skips the dialog,
                    // and keeps prefetch, so a retried preload stays a preload and marks its own
                    // load in flight.
                    loadRewardVideo(mActivity, pageName, pageId, referer, triggerReferer, callback, prefetch, mixAd, true);
                } else {
                    logBean.setScene("不重新请求");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
                EventBus.getDefault().post(logBean);
                if (!retry && (!prefetch || cacheLoadPending) && rewardCallback != null) {
                    rewardCallback.onFailed();
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // The reward reaches the current rewardCallback before the cache is touched.
                if (rewardCallback != null) {
                    rewardCallback.onReward();
                }

                rewardGranted = true;
                if (!ListUtils.isEmpty(rewardCache)) {
                    // Drops the oldest cache entry, which is the ad being played when it came from
                    // the cache, before the cache is topped up.
                    rewardCache.remove(0);
                }
                if (rewardCache.size() < cacheLimit) {
                    requestAdWithChecks(mActivity, pageName, pageId, referer, "", null, true, false);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                adClicked = false;
                MvpApplication.getInstance().onRewardAdStart();

                // ecpmValue is getEcpm scaled by 100 and truncated, the unit of every total and
                // bucket in this handler.
                int ecpmValue = (int) (atAdInfo.getEcpm() * 100);
                // Dated count of rewarded plays, separate from the lifetime rewardTimes counter
                // below.
                int frequencyRewardTimes = SpUtils.get(DateUtils.getCurrentDate() + "rewardVideoTimes", 0);
                SpUtils.put(DateUtils.getCurrentDate() + "rewardVideoTimes", ++frequencyRewardTimes);

                VideoRewardBean videoRewardBean;
                // The recent-eCPM history is stored as JSON; an unparsable value leaves the bean
                // null, and the history is not updated this time.
                if (TextUtils.isEmpty(SpUtils.get("VideoRewardBean", ""))) {
                    videoRewardBean = new VideoRewardBean();
                } else {
                    String strVideoRewardBean = SpUtils.get("VideoRewardBean", "");
                    try {
                        videoRewardBean = JsonUtils.getGson().fromJson(strVideoRewardBean, VideoRewardBean.class);
                    } catch (Exception e) {
                        videoRewardBean = null;
                    }
                }

                if (videoRewardBean != null) {
                    List<Integer> rewardList = videoRewardBean.getRewardList();
                    if (rewardList == null) {
                        rewardList = new ArrayList<>();
                    }
                    //只保留最近10次
                    if (rewardList.size() >= 10) {
                        // With 10 entries, subList(1, 10) keeps the 9 newest, and the add below
                        // brings the list back to 10 with the newest last.
                        rewardList = rewardList.subList(rewardList.size() - 10 + 1, rewardList.size());
                    }
                    rewardList.add(ecpmValue);
                    for (Integer r : rewardList) {
                        LogUtils.log("BQTEST", "reward:" + r);
                    }
                    videoRewardBean.setRewardList(rewardList);
                    SpUtils.put("VideoRewardBean", JsonUtils.toJson(videoRewardBean));
                }
                MvpApplication.getInstance().setRewardVideoPlaying(true);
                MvpApplication.getInstance().setCurrentEcpm(ecpmValue + "");
                LogBean logBean = new LogBean("advertising_show");
                int rewardShowTimes = SpUtils.get(DateUtils.getCurrentDate() + "rewardShowTimes", 0);
                logBean.setUtm_term(RequestParams.getAdPosition() + "-" + rewardShowTimes);
                logBean.setAd_position(RequestParams.getAdPosition());
                logBean.setAd_id(commonCacheAd.getAdid());
                logBean.setChannel_name(commonCacheAd.getAdname());
                logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                logBean.setAd_type("激励视频");
                logBean.setAd_trigger_referer(AdManager.this.triggerReferer);
                int ecpmTotal = SpUtils.get("EcpmTotal", 0);
                logBean.setAd_network(getChannelName(atAdInfo.getNetworkFirmId()));
                int ecpmTimes = SpUtils.get("EcpmTimes", 0);
                ecpmTotal += ecpmValue;
                ecpmTimes += 1;
                logBean.setAd_desc(String.valueOf(ecpmTotal));
                SpUtils.put("EcpmTotal", ecpmTotal);
                SpUtils.put("EcpmTimes", ecpmTimes);
                int mixEcpmTimes = SpUtils.get("MixAdEcpmTimes", 0);
                int mixEcpmTotal = SpUtils.get("MixAdEcpmValueTotal", 0);
                int totalEcpmTotal = SpUtils.get("MixFullAdEcpmValueTotal", 0);
                int totalEcpmTimes = SpUtils.get("MixFullAdEcpmTimes", 0);
                // Mix counters change only when the load was requested with mixAd. The MixFull
                // totals are only read here.
                if (mixAdEnabled) {
                    mixEcpmTimes += 1;
                    mixEcpmTotal += ecpmValue;
                    SpUtils.put("MixAdEcpmValueTotal", mixEcpmTotal);
                    SpUtils.put("MixAdEcpmTimes", mixEcpmTimes);
                }

                logBean.setAd_style(String.valueOf(mixEcpmTotal));
                logBean.setCtm_field_2(String.valueOf(mixEcpmTimes));
                logBean.setCtm_field_1(mixEcpmTimes == 0 ? "0" : String.valueOf(mixEcpmTotal / mixEcpmTimes));
                logBean.setUtm_term(String.valueOf(totalEcpmTotal));
                logBean.setCtm_field_3(String.valueOf(totalEcpmTimes));
                logBean.setCtm_field_4(totalEcpmTimes == 0 ? "0" : String.valueOf(totalEcpmTotal / totalEcpmTimes));

                int rewardTimes = SpUtils.get("rewardTimes", 0);
                logBean.setAd_count(++rewardTimes);
                SpUtils.put("rewardTimes", rewardTimes);
                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0);
                rewardEcpmTotal = rewardEcpmTotal + ecpmValue;
                // rewardTimes was just incremented, so the divisor is at least 1: a total of 20000
                // over 4 shows gives 5000.
                int rewardEcpm = rewardEcpmTotal / rewardTimes;
                logBean.setElement_name(String.valueOf(rewardEcpm));
                // Same one-time classification as the TTAdSdk show handler; the close handler
                // saves UserInfo and posts UpdateUserLevel.
                if (launchValue != null && rewardTimes == launchValue.getRewardAd() && SpUtils.getUserInfo() != null) {
                    UserInfoBean userInfoBean = SpUtils.getUserInfo();
                    if (rewardEcpm > launchValue.getEcpm()) {
                        userInfoBean.setValueFlag(0);
                        SpUtils.put("UserValue", 0);
                    } else {
                        SpUtils.put("UserValue", 1);
                    }
                }

                SpUtils.put("rewardEcpmTotal", rewardEcpmTotal);
                SpUtils.put("avgRewardEcpm", String.valueOf(rewardEcpm));
                int rewardEcpmGt10000 = SpUtils.get("reward10000Times", 0);
                int rewardEcpmGt8000 = SpUtils.get("reward8000Times", 0);
                int rewardEcpmGt7000 = SpUtils.get("reward7000Times", 0);
                int rewardEcpmGt6000 = SpUtils.get("reward6000Times", 0);
                int rewardEcpmGt5000 = SpUtils.get("reward5000Times", 0);
                logBean.setCtm_field_10(getUserValueLabel());
                // Cumulative buckets: each counter holds the shows at or above its threshold, so
                // 8200 raises the 8000, 7000, 6000 and 5000 counters and leaves the 10000 one.
                if (ecpmValue >= 10000) {
                    rewardEcpmGt10000++;
                    rewardEcpmGt8000++;
                    rewardEcpmGt7000++;
                    rewardEcpmGt6000++;
                    rewardEcpmGt5000++;
                } else if (ecpmValue >= 8000) {
                    rewardEcpmGt8000++;
                    rewardEcpmGt7000++;
                    rewardEcpmGt6000++;
                    rewardEcpmGt5000++;
                } else if (ecpmValue >= 7000) {
                    rewardEcpmGt7000++;
                    rewardEcpmGt6000++;
                    rewardEcpmGt5000++;
                } else if (ecpmValue >= 6000) {
                    rewardEcpmGt6000++;
                    rewardEcpmGt5000++;
                } else if (ecpmValue >= 5000) {
                    rewardEcpmGt5000++;
                }
                SpUtils.put("reward10000Times", rewardEcpmGt10000);
                SpUtils.put("reward8000Times", rewardEcpmGt8000);
                SpUtils.put("reward7000Times", rewardEcpmGt7000);
                SpUtils.put("reward6000Times", rewardEcpmGt6000);
                SpUtils.put("reward5000Times", rewardEcpmGt5000);
                logBean.setUrl_query(String.valueOf(rewardEcpmGt5000));
                logBean.setUrl_path(String.valueOf(rewardEcpmGt6000));
                logBean.setPay_amount(rewardEcpmGt7000);
                logBean.setLaunch_source(String.valueOf(rewardEcpmGt8000));
                logBean.setIs_pay(rewardEcpmGt10000);


                logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));

                logBean.setReferer(atAdInfo.getNetworkPlacementId());
                logBean.setResult(String.valueOf(ecpmValue));
                logBean.setPage_title(pageName);
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");

                //是否播放的预加载缓存
                logBean.setAd_mode(fromCache ? "预加载" : "非预加载");
                logBean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                // AdInfoUtils fills the remaining fields from the ATAdInfo before the custom-field
                // check below reads ctm_field_7.
                AdInfoUtils.fillAdInfo(atAdInfo, logBean);

                // Once the lifetime show count reaches the app's threshold, every later show
                // records its network firm id.
                if (ecpmTimes >= MvpApplication.getInstance().getEcpmTimesThreshold()) {
                    MvpApplication.getInstance().setNetworkFirmId(atAdInfo.getNetworkFirmId());
                }

                if (!TextUtils.isEmpty(logBean.getCtm_field_7())) {
                    MvpApplication.getInstance().reportCustomField();
                }

                EventBus.getDefault().post(logBean);

                //激励视频播放次数+1
                SpUtils.put("FrequencyRewardTimes", ++frequencyCounter);

                rewardGranted = false;
                reloadPending = false;

                MvpApplication.getInstance().setCurrentPlacementId(atAdInfo.getNetworkPlacementId());
                MvpApplication.getInstance().setCurrentAdType("激励视频");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtils.log("AdManager", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                // A play that fails ends the request as a load failure does, so the screen
                // does not wait for a close that never comes.
                MvpApplication.getInstance().setRewardVideoShowing(false);
                if (rewardCallback != null) {
                    rewardCallback.onFailed();
                }
                rewardCallback = null;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // RewardVideoCloseEvent goes out first, before any counter or callback work.
                EventBus.getDefault().post(new RewardVideoCloseEvent());
                int frequencyRewardTimes = SpUtils.get("rewardTimes", 0);
                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0);

                // Repeats the show-time classification at close and saves it: an average above
                // getEcpm becomes 0, otherwise 1, with UserInfo rewritten and UpdateUserLevel
                // posted.
                if (launchValue != null && frequencyRewardTimes == launchValue.getRewardAd() && SpUtils.getUserInfo() != null) {
                    UserInfoBean userInfoBean = SpUtils.getUserInfo();
                    if (rewardEcpmTotal / frequencyRewardTimes > launchValue.getEcpm()) {
                        userInfoBean.setValueFlag(0);
                        SpUtils.put("UserValue", 0);
                        EventBus.getDefault().post(new UpdateUserLevel(0));
                    } else {
                        userInfoBean.setValueFlag(1);
                        SpUtils.put("UserValue", 1);
                        EventBus.getDefault().post(new UpdateUserLevel(1));
                    }
                    SpUtils.put("UserInfo", JsonUtils.toJson(userInfoBean));
                }

                MvpApplication.getInstance().setClickedAdType("");
                SpUtils.sync();
                MvpApplication.getInstance().onRewardAdClose();

                //自动跳转后的这次关闭不再判断是否自动跳转
                if (!skipReloadOnce) {
                    if (rewardGranted && reloadEnabled) {
                        // Scaled by 100 before the comparison, so ecpmThreshold is in the same
                        // units as the logged eCPM.
                        int ecpmValue = (int) (atAdInfo.getEcpm() * 100);
                        if (ecpmValue >= ecpmThreshold) {
                            //ecpm达到阈值后自动跳转
                            int localLaunchTimes = SpUtils.get(DateUtils.getCurrentDate() + "reloadTimes", 0);
                            if (localLaunchTimes < launchTimes && shouldReloadVideo()) {
                                //设置待自动跳转
                                reloadPending = true;
                                skipReloadOnce = true;
                                ++localLaunchTimes;
                            }
                            SpUtils.put(DateUtils.getCurrentDate() + "reloadTimes", localLaunchTimes);
                        }
                    }
                } else {
                    skipReloadOnce = false;
                }
                MvpApplication.getInstance().setRewardVideoShowing(false);

                if (!rewardGranted && !ListUtils.isEmpty(rewardCache)) {
                    //未发放奖励，移除已播放过的缓存
                    rewardCache.remove(0);
                } else  {
                    // A rewarded close, or an unrewarded one with an empty cache, counts toward
                    // today's todayRewardTimes: with dailyRewardLimit 20, the twentieth such close
                    // makes every further request that day stop at the cap check.
                    int todayRewardTimes = SpUtils.get(DateUtils.getCurrentDate() + "todayRewardTimes", 0);
                    SpUtils.put(DateUtils.getCurrentDate() + "todayRewardTimes", ++todayRewardTimes);
                }

                MvpApplication.getInstance().setCurrentAdType("");
                MvpApplication.getInstance().setAdShowState(0);
                MvpApplication.getInstance().setRewardVideoPlaying(false);
                LogBean logBean = new LogBean("advertising_close");
                logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                logBean.setAd_id(commonCacheAd.getAdid());
                logBean.setAd_type("激励视频");
                AdInfoUtils.fillAdInfo(atAdInfo, logBean);
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);

                // An automatic reload carries rewardCallback into the next request, so this close
                // sends no onClose; the screen hears it when the reloaded ad closes.
                if (reloadEnabled && reloadPending && rewardGranted) {
                    ToastUtils.showToast(reloadMessage);
                    SpUtils.put("reloadTimes", 0);
                    requestAdWithChecks(mActivity, pageName, pageId, referer, "自动跳过", rewardCallback, false, mixAdEnabled);
                } else {
                    if (rewardCallback != null) {
                        // hash_id comes from the closed ad's local extras; a null atAdInfo sends
                        // empty strings for both the eCPM and the referer.
                        String hashId = atAdInfo == null ? "" : (String) atAdInfo.getLocalExtra().get("hash_id");
                        rewardCallback.onClose(atAdInfo == null ? "" : String.valueOf((int) (atAdInfo.getEcpm() * 100)), hashId);
                        rewardCallback = null;
                    }

                    // Only an unrewarded close refills here; rewarded closes were already refilled
                    // by onReward.
                    if (!rewardGranted && rewardCache.size() < cacheLimit) {
                        //未领奖励，重新预加载广告
                        requestAdWithChecks(mActivity, pageName, pageId, referer, "", null, true, false);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                // adClicked is reset at each show start, so one ad_click per show is logged, while
                // the clicked type and network below are set on every click.
                if (!adClicked) {
                    adClicked = true;
                    LogBean logBean = new LogBean("ad_click");
                    long lastTouchTime = MvpApplication.getInstance().getLastTouchTime();
                    // A click within 500 ms of the last recorded touch is logged as automatic.
                    if (System.currentTimeMillis() - lastTouchTime < 500) {
                        logBean.setResult("自动点击");
                        logBean.setAd_result("按钮文案点击");
                    } else {
                        logBean.setResult("用户点击");
                    }
                    logBean.setAd_id(commonCacheAd.getAdid());
                    logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                    logBean.setChannel_name(commonCacheAd.getAdname());
                    logBean.setAd_trigger_referer(AdManager.this.triggerReferer);
                    logBean.setAd_type("激励视频");
                    logBean.setReferer(atAdInfo.getNetworkPlacementId());
                    logBean.setPage_title(pageName);
                    logBean.setPage_id(pageId);
                    logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                    AdInfoUtils.fillAdInfo(atAdInfo, logBean);
                    EventBus.getDefault().post(logBean);
                }
                MvpApplication.getInstance().setClickedAdType("rewardVideo");
                MvpApplication.getInstance().setClickedAdNetwork(getChannelName(atAdInfo.getNetworkFirmId()));
            }
        });

        // Local extras sent with the load: the app code and hash_id, an MD5 of a random UUID,
        // which the close handler passes to onClose as its referer.
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("app_code", "com.galsarel.fuxiaotu");
        localExtras.put("hash_id", com.galsarel.fuxiaotu.util.MD5.Md5Utils.md5(UUID.randomUUID().toString()));

        rewardVideo.setLocalExtra(localExtras);
        rewardVideo.load();
        LogUtils.log("抱歉", "mRewardVideoAd.load()");
        }

    /**
     * Rewarded request with the fixed page titles 抽手机页面 and 抽手机. It raises loadingDialog2, then
     * either hands the request to the TTAdSdk loader when useGromore is true, or plays a cached
     * ATSDK ad, waits on an in-flight preload, or loads atRewardVideoAd and shows it on load. Its
     * close handler applies the withdrawal reload instead of the reloadEnabled one, and failures
     * are not retried.
     */
    public void loadRewardAd(Activity activity, AdCallback callback) {
        // The daily cap is checked before the activity, so a capped request shows its toast even
        // when the activity is gone.
        if ((dailyRewardLimit > 0)
                && ((int) SpUtils.get("" + DateUtils.getCurrentDate() + "todayRewardTimes", 0) >= dailyRewardLimit)) {
            ToastUtils.showToast(TextUtils.isEmpty(limitMessage) ? "今日已达到广告播放上限，请明天再来" : limitMessage);
            LogBean logBean = new LogBean("ad_limit");
            logBean.setReferer(!SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "非当天" : "当天");
            EventBus.getDefault().post(logBean);
            return;
        }
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        loadingDialog2 = new ProgressDialog(activity, R.style.loading_dialog);
        MvpApplication.getInstance().setCurrentDialog("广告加载弹窗");
        loadingDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MvpApplication.getInstance().setCurrentDialog("");
            }
        });
        loadingDialog2.setCancelable(false);
        loadingDialog2.show();

        if (useGromore) {
            // changeRequest true stops showRewardVideoAd from raising its own LoadingDialog; the
            // TTAdSdk handlers dismiss loadingDialog2 instead.
            showRewardVideoAd(activity, "", "", "", "抽手机", callback, false, false, false, true);
            return;
        }
        // The callback is stored only on the ATSDK path; the TTAdSdk loader stores it itself.
        rewardCallback = callback;
        if (!ListUtils.isEmpty(rewardCache)) {  //有预加载成功的广告

            long cacheTime = System.currentTimeMillis() - rewardCache.get(0).getCacheTime();
            // 30 * 60 * 1000 ms: an oldest entry older than that clears the cache, and a fresh
            // load follows.
            if (cacheTime > 30 * 60 * 1000) {// 缓存时间超过30分钟， 重新加载广告。
                rewardCache.clear();
            } else {//显示预加载的广告

                LogUtils.log("抱歉", "load cache");
                fromCache = true;

                // One-shot 200 ms delay, then the oldest cached ad is shown and left in the list;
                // the listener from its own preload call handles its events.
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
                        MvpApplication.getInstance().setRewardVideoShowing(true);
                        atRewardVideoAd.show(activity, adReferer);
                    }
                }.start();

                return;
            }
        } else {
            fromCache = false;
        }
        FeatureListBean.AdConfig.CommonCacheAd cacheAd = getRewardCacheAd();
        if (cacheAd == null) {
            if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                loadingDialog2.dismiss();
            }
            if (rewardCallback != null) {
                rewardCallback.onFailed();
            }
            return;
        }

        if (cacheLoading) {
            LogUtils.log("抱歉", "isLoadCache");
            // With the flag set, the in-flight preload shows its ad on load instead of caching it.
            cacheLoadPending = true;
            if (!ListUtils.isEmpty(rewardCache)) {  //有预加载成功的广告
                atRewardVideoAd = rewardCache.get(0).getCacheAd();
                MvpApplication.getInstance().setRewardVideoShowing(true);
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
                .equals(DateUtils.getCurrentDate()) ? "非当天" : "当天");
        logBean.setAd_mode("非预加载");
        EventBus.getDefault().post(logBean);
        // The listeners below act on the atRewardVideoAd field when they fire, not on a captured
        // instance.
        atRewardVideoAd = new ATRewardVideoAd(activity, cacheAd.getAdid());
        atRewardVideoAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.error("test");
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.error("test");
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.error("test");
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                LogUtils.error("test");
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                LogUtils.error("test");
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                LogUtils.error("test");
            }
        });
        atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                cacheLoading = false;
                LogUtils.log("抱歉", "onRewardedVideoAdLoaded isLoadCache change false");
                LogBean logBean = new LogBean("advertising_fill");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setAd_mode("非预加载");
                logBean.setAd_trigger_referer("华为P50-开始抽奖");
                logBean.setReferer(!SpUtils.get("appInstallTime", "")
                        .equals(DateUtils.getCurrentDate()) ? "非当天" : "当天");
                EventBus.getDefault().post(logBean);
                MvpApplication.getInstance().setRewardVideoShowing(true);

                try {
                    if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                        loadingDialog2.dismiss();
                        loadingDialog2 = null;
                    }
                } catch (Exception ignored) {
                }
                // Shows whatever atRewardVideoAd holds when the load completes.
                atRewardVideoAd.show(activity, adReferer);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // No retry on this path: any load failure dismisses the dialog and reports
                // onFailed.
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                    loadingDialog2 = null;
                }
                cacheLoading = false;
                LogUtils.log("抱歉", "onRewardedVideoAdFailed isLoadCache change false");
                LogBean logBean = new LogBean("advertising_overtime");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setPage_title("抽手机页面");

                logBean.setResult(adError.getDesc());
                EventBus.getDefault().post(logBean);

                if (rewardCallback != null) {
                    rewardCallback.onFailed();
                }
                LogUtils.log("AdManager", "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                if (!adClicked) {
                    adClicked = true;
                    LogBean logBean = new LogBean("ad_click");
                    // 距上次点击不足 500ms 视为自动点击
                    if (System.currentTimeMillis() - MvpApplication.getInstance().getLastTouchTime() < 500) {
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
                    logBean.setScene(!SpUtils.get("appInstallTime", "")
                            .equals(DateUtils.getCurrentDate()) ? "非当天" : "当天");
                    AdInfoUtils.fillAdInfo(entity, logBean);
                    EventBus.getDefault().post(logBean);
                }

                MvpApplication.getInstance().setClickedAdType("rewardVideo");
                MvpApplication.getInstance().setClickedAdNetwork(getChannelName(entity.getNetworkFirmId()));

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                LogUtils.log("AdManager", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                // A play that fails ends the request as a load failure does, so the screen
                // does not wait for a close that never comes.
                MvpApplication.getInstance().setRewardVideoShowing(false);
                if (rewardCallback != null) {
                    rewardCallback.onFailed();
                }
                rewardCallback = null;
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                adClicked = false;
                MvpApplication.getInstance().onRewardAdStart();

                // eCPM is stored scaled by 100 and truncated to an int, so 12.345 becomes 1234.
                // The same scaling is used for every total, the buckets and the value passed to
                // onClose.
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
                if (videoRewardBean != null) {
                    // 只保留最近 10 次的 eCPM
                    List<Integer> rewardList = videoRewardBean.getRewardList();
                    if (rewardList == null) {
                        rewardList = new ArrayList<>();
                    }
                    if (rewardList.size() >= 10) {
                        rewardList = rewardList.subList(Math.abs(rewardList.size() - 10 + 1), rewardList.size());
                    }
                    rewardList.add(mEcpm);
                    for (Integer reward : rewardList) {
                        LogUtils.log("BQTEST", "reward:" + reward);
                    }
                    videoRewardBean.setRewardList(rewardList);
                    SpUtils.put("VideoRewardBean", JsonUtils.toJson(videoRewardBean));
                }
                MvpApplication.getInstance().setRewardVideoPlaying(true);
                MvpApplication.getInstance().setCurrentEcpm(String.valueOf(mEcpm));

                LogBean logBean = new LogBean("advertising_show");
                int rewardTimes = SpUtils.get("" + DateUtils.getCurrentDate() + "rewardShowTimes", 0);
                logBean.setUtm_term("" + RequestParams.getAdPosition() + "-" + rewardTimes);
                logBean.setAd_position(RequestParams.getAdPosition());
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setAd_trigger_referer("华为P50-开始抽奖");
                int totalEcpm = SpUtils.get("EcpmTotal", 0);
                logBean.setAd_network(getChannelName(atAdInfo.getNetworkFirmId()));
                totalEcpm += mEcpm;
                // rewardTime is the new lifetime EcpmTimes, compared later with the app's
                // threshold.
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
                logBean.setCtm_field_1(mixEcpmTimes == 0 ? "0" : String.valueOf(mixEcpmTotal / mixEcpmTimes));
                logBean.setUtm_term(String.valueOf(mixFullEcpmTotal));
                logBean.setCtm_field_3(String.valueOf(mixFullEcpmTimes));
                logBean.setCtm_field_4(mixFullEcpmTimes == 0 ? "0" : String.valueOf(mixFullEcpmTotal / mixFullEcpmTimes));

                // Lifetime rewarded count, shared with the other loaders under the same key.
                int rewardAdCount = SpUtils.get("rewardTimes", 0) + 1;
                logBean.setAd_count(rewardAdCount);
                SpUtils.put("rewardTimes", rewardAdCount);

                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0);
                rewardEcpmTotal += (int) (atAdInfo.getEcpm() * 100);
                int avgRewardEcpm = rewardEcpmTotal / rewardAdCount;
                logBean.setElement_name(String.valueOf(avgRewardEcpm));

                // Same one-time user value classification as the other show handlers.
                if (launchValue != null && rewardAdCount == launchValue.getRewardAd()) {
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

                // Cumulative buckets as in the other show handlers: 6500 raises only the 6000 and
                // 5000 counters.
                int reward1w = SpUtils.get("reward10000Times", 0);
                int reward8k = SpUtils.get("reward8000Times", 0);
                int reward7k = SpUtils.get("reward7000Times", 0);
                int reward6k = SpUtils.get("reward6000Times", 0);
                int reward5k = SpUtils.get("reward5000Times", 0);

                logBean.setCtm_field_10(getUserValueLabel());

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
                        .equals(DateUtils.getCurrentDate()) ? "非当天" : "当天");
                logBean.setAd_mode(fromCache ? "预加载" : "非预加载");
                logBean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));

                AdInfoUtils.fillAdInfo(atAdInfo, logBean);

                if (rewardTime >= MvpApplication.getInstance().getEcpmTimesThreshold()) {
                    MvpApplication.getInstance().setNetworkFirmId(atAdInfo.getNetworkFirmId());
                }

                if (!TextUtils.isEmpty(logBean.getCtm_field_7())) {
                    MvpApplication.getInstance().reportCustomField();
                }

                EventBus.getDefault().post(logBean);

                // Saved pre-incremented, so reward config selection moves on for the next show.
                SpUtils.put("FrequencyRewardTimes", ++frequencyCounter);
                rewardGranted = false;
                reloadPending = false;


                MvpApplication.getInstance().setCurrentPlacementId(atAdInfo.getNetworkPlacementId());
                MvpApplication.getInstance().setCurrentAdType("激励视频");

            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (rewardCallback != null) {
                    rewardCallback.onReward();
                }
                rewardGranted = true;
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
                // Withdrawal progress is read from the stored ProcessBean at the moment of the
                // close.
                ProcessBean processBean = SpUtils.getProcessBean();
                MvpApplication.getInstance().onRewardAdClose();
                MvpApplication.getInstance().setAdShowState(0);
                MvpApplication.getInstance().setRewardVideoPlaying(false);

                // 提现进度达到阈值后，累计重新加载次数
                if (rewardGranted && withdrawalEnabled) {
                    // Withdrawal path: only a rewarded close with withdrawalEnabled and progress
                    // at or above withdrawalThreshold touches the undated reloadTimes counter.
                    int currentReward = processBean.getWithdrawalProgress();
                    if (currentReward >= withdrawalThreshold) {
                        int rewardTimes = SpUtils.get("reloadTimes", 0);
                        // reloadPending is set when the count before this close already reaches
                        // reloadLimit; with reloadLimit 0, every qualifying close sets it.
                        if (rewardTimes >= reloadLimit) {
                            reloadPending = true;
                        }
                        SpUtils.put("reloadTimes", rewardTimes + 1);
                    }
                }

                MvpApplication.getInstance().setRewardVideoShowing(false);
                // An unrewarded close with cached ads drops the first entry; otherwise the close
                // counts toward today's total.
                if (!rewardGranted && !ListUtils.isEmpty(rewardCache)) {
                    rewardCache.remove(0);
                } else {
                    int todayRewardTimes = SpUtils.get("" + DateUtils.getCurrentDate() + "todayRewardTimes", 0) + 1;

                    SpUtils.put("" + DateUtils.getCurrentDate() + "todayRewardTimes", todayRewardTimes);
                }


                MvpApplication.getInstance().setCurrentAdType("");


                LogBean logBean = new LogBean("advertising_close");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setAd_type("激励视频");
                logBean.setReferer(SpUtils.get("appInstallTime", "")
                        .equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");

                EventBus.getDefault().post(logBean);

                // A pending reload resets the counter and loads again with the same
                // rewardCallback. onClose is then not called for this close, so the screen
                // keeps waiting for the next ad.
                if (withdrawalEnabled && reloadPending && rewardGranted) {

                    // Fixed toast text on this path, rather than reloadMessage; the undated
                    // reloadTimes count restarts at 0.
                    ToastUtils.showToast("广告播放异常，正在重新加载");
                    SpUtils.put("reloadTimes", 0);
                    requestAdWithChecks(activity, "抽手机页面", "", "",
                            "", rewardCallback, false, mixAdEnabled);
                } else {
                    if (rewardCallback != null) {
                        String hashId = "";
                        if (atAdInfo != null) {
                            hashId = (String) atAdInfo.getLocalExtra().get("hash_id");
                        }
                        rewardCallback.onClose(atAdInfo != null ? String.valueOf((int) (atAdInfo.getEcpm() * 100)) : "", hashId);
                        rewardCallback = null;
                    }

                    // An unrewarded close refills the cache while it is below cacheLimit.
                    if (!rewardGranted && rewardCache.size() < cacheLimit) {
                        requestAdWithChecks(activity, "抽手机页面", "", "",
                                "", null, true, false);
                    }
                }

            }
        });
        // Same local extras as the nine-argument loader: the app code and a random hash_id read
        // back at close.
        Map<String, Object> map = new HashMap<>();
        map.put("app_code", "com.galsarel.fuxiaotu");
        String hashId = Md5Utils.md5(UUID.randomUUID().toString());
        map.put("hash_id", hashId);
        atRewardVideoAd.setLocalExtra(map);
        atRewardVideoAd.load();
        LogUtils.log("抱歉", "mRewardVideoAd.load()");

    }

    /**
     * Routes a splash request by useGromore; both loaders share cacheSplashAds, attemptCount and
     * actionListener.
     */
    public void loadSplashAd(Activity activity, String pageTitle, String pageId, String triggerReferer,
                             ViewGroup container, SplashCallback action, boolean preload) {
        if (useGromore) {
            loadGromoreSplashAd(activity, pageTitle, pageId, triggerReferer, container, action, preload);
        } else {
            loadToponSplashAd(activity, pageTitle, pageId, triggerReferer, container, action, preload);
        }
    }

    /**
     * Shows a TTAdSdk splash ad. A user request plays the first cached ad if there is one;
     * otherwise a config is chosen by attemptCount and a new ad is loaded with a 3000 ms timeout,
     * then shown on success or, for a preload, stored in cacheSplashAds. Dismissal clears the
     * container, tells actionListener and refills the cache up to advanceNumber.
     */
    public void loadGromoreSplashAd(Activity activity, String pageTitle, String pageId, String triggerReferer,
                                    ViewGroup container, SplashCallback action, boolean preload) {
        // A preload keeps the current callback
        if (!preload) {
            actionListener = action;
        }
        // Both fields are read by the listeners when they fire, so a later splash call, preloads
        // included, changes what earlier listeners log and clear.
        splashPlacement = triggerReferer;
        adContainer = container;
        // One listener per call, attached to whichever ad this call ends up showing.
        CSJSplashAd.SplashAdListener listener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                MvpApplication.getInstance().setClickedAdScene("");
                LogUtils.log("AdManager", "onSplashAdClose");
                MvpApplication.getInstance().setCurrentAdType("");
                EventBus.getDefault().post(new ContinueVideoEvent());
                // Clears the container stored by the most recent splash call.
                AdManager.this.adContainer.removeAllViews();
                SplashCallback current = AdManager.this.actionListener;
                if (current != null) {
                    current.onCacheClear();
                }
                AdManager.this.actionListener = null;
                // Refill the splash cache in the background
                if (AdManager.this.cacheSplashAds.size() < AdManager.this.advanceNumber) {
                    // The refill is a preload with null container and callback, so it keeps the
                    // actionListener field and caches its ad instead of showing it.
                    AdManager.this.loadSplashAd(activity, pageTitle, pageId, "", null, null, true);
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                LogBean bean = new LogBean("ad_click");
                bean.setCtm_field_8(AdManager.this.useGromore ? "gromore" : "taku");
                bean.setAd_id(AdManager.this.currentAd.getAdid());
                bean.setChannel_name(AdManager.this.currentAd.getAdname());
                bean.setAd_type("\u5f00\u5c4f");
                bean.setPage_title(pageTitle);
                bean.setPage_id(pageId);
                bean.setAd_trigger_referer(AdManager.this.splashPlacement);
                bean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean);
                MvpApplication.getInstance().setClickedAdScene("splash");
            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                LogUtils.log("AdManager", "onSplashAdShow");
                // PauseVideoEvent is posted only while the activity is alive, whereas the close
                // handler always posts ContinueVideoEvent.
                if (activity != null && !activity.isDestroyed()) {
                    EventBus.getDefault().post(new PauseVideoEvent());
                }
                LogBean bean = new LogBean("advertising_show");
                bean.setAd_id(AdManager.this.currentAd.getAdid());
                bean.setChannel_name(AdManager.this.currentAd.getAdname());
                bean.setAd_type("\u5f00\u5c4f");
                bean.setCtm_field_10(AdManager.this.getUserValueLabel());
                bean.setAd_trigger_referer(AdManager.this.splashPlacement);
                bean.setCtm_field_8(AdManager.this.useGromore ? "gromore" : "taku");
                bean.setPage_title(pageTitle);
                bean.setAd_mode("\u975e\u9884\u52a0\u8f7d");
                bean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                // The TTAdSdk splash eCPM is parsed without scaling and added to the lifetime
                // totals shared with the other show handlers.
                int ecpmTotal = SpUtils.get("EcpmTotal", 0).intValue()
                        + NumberUtils.toInt(ad.getMediationManager().getShowEcpm().getEcpm());
                int ecpmTimes = SpUtils.get("EcpmTimes", 0).intValue() + 1;
                bean.setAd_desc(String.valueOf(ecpmTotal));
                SpUtils.put("EcpmTotal", ecpmTotal);
                SpUtils.put("EcpmTimes", ecpmTimes);
                bean.setResult(String.valueOf(NumberUtils.toInt(ad.getMediationManager().getShowEcpm()
                        .getEcpm())));
                bean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                bean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                EventBus.getDefault().post(bean);
                MvpApplication.getInstance().setCurrentAdType("\u5f00\u5c4f");
            }
        };
        // Show a cached splash ad first if one is available
        if (!preload && !ListUtils.isEmpty(cacheSplashAds) && cacheSplashAds.get(0).getCsjSplashAd() != null) {
            csjSplashAd = cacheSplashAds.get(0).getCsjSplashAd();
            // A user request has just set actionListener from action, so that callback learns the
            // ad is ready before the view is shown.
            actionListener.onCacheLoaded();
            csjSplashAd.setSplashAdListener(listener);
            csjSplashAd.showSplashView(container);
            // The entry is removed after showing, so the cache is consumed oldest first.
            cacheSplashAds.remove(0);
            return;
        }
        // currentAd is assigned inside the test; with no splash configs the request fails at once
        // and the callback is cleared.
        if ((currentAd = getCacheAd()) == null) {
            SplashCallback current = actionListener;
            if (current != null) {
                current.onCacheFailed();
            }
            actionListener = null;
            return;
        }
        // A preload stops here once the cache holds advanceNumber ads; user requests always load.
        if (cacheSplashAds.size() >= advanceNumber && preload) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int statusBarHeight = (int) ScreenUtils.getStatusBarHeight(activity);
        float widthDp = ScreenUtils.getScreenWidthDp(activity);
        int widthPx = ScreenUtils.getScreenWidth(activity);
        // The requested size is the full screen height plus the status bar, in dp for the express
        // view and in px for the image.
        int heightPx = ScreenUtils.getScreenHeight(activity) + statusBarHeight;
        float heightDp = ScreenUtils.px2dp(activity, heightPx);
        AdSlot slot = new AdSlot.Builder().setCodeId(currentAd.getAdid()).setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(widthPx, heightPx).build();
        // 3000 is the load timeout in milliseconds passed with the slot.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                SplashCallback current = AdManager.this.actionListener;
                if (current != null) {
                    current.onCacheLoaded();
                }
                LogBean bean = new LogBean("advertising_fill");
                bean.setCtm_field_8(AdManager.this.useGromore ? "gromore" : "taku");
                bean.setAd_id(AdManager.this.currentAd.getAdid());
                bean.setChannel_name(AdManager.this.currentAd.getAdname());
                bean.setAd_type("\u5f00\u5c4f");
                bean.setAd_mode("\u975e\u9884\u52a0\u8f7d");
                bean.setAd_trigger_referer(AdManager.this.splashPlacement);
                bean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean);
                // Success and failure both advance attemptCount, so the next load uses the config
                // whose range covers the new count.
                AdManager.this.attemptCount++;
                if (!preload) {
                    LogUtils.log("AdManager", "SplashAd is ready to show.");
                    ad.showSplashView(container);
                    ad.setSplashAdListener(listener);
                } else if (preload) {
                    // The cache bean keeps the page names and config name and id alongside the ad
                    // for the later show.
                    AdManager.this.cacheSplashAds.add(new CacheSplashAdBean(ad, pageTitle, pageId,
                            AdManager.this.currentAd.getAdname(), AdManager.this.currentAd.getAdid()));
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                // The field, not this call's own callback, is told, so a preload's failure reaches
                // whatever user callback is current at that moment.
                SplashCallback current = AdManager.this.actionListener;
                if (current != null) {
                    current.onCacheFailed();
                }
                AdManager.this.actionListener = null;
                AdManager.this.attemptCount++;
                LogBean bean = new LogBean("advertising_overtime");
                bean.setCtm_field_8(AdManager.this.useGromore ? "gromore" : "taku");
                bean.setAd_id(AdManager.this.currentAd.getAdid());
                bean.setChannel_name(AdManager.this.currentAd.getAdname());
                bean.setAd_type("\u5f00\u5c4f");
                bean.setPage_title(pageTitle);
                bean.setPage_id(pageId);
                bean.setResult(error.getMsg());
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {}

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {}
        }, 3000);
    }

    /**
     * Shows a splash ad through ATSplashAd with the same flow as the TTAdSdk loader: a ready
     * cached ad first, then a config chosen by attemptCount, a load with a 5000 ms timeout, and
     * for a preload an ad stored in cacheSplashAds up to advanceNumber.
     */
    public void loadToponSplashAd(Activity activity, String pageTitle, String pageId, String triggerReferer,
                                  ViewGroup container, SplashCallback action, boolean preload) {
        // A preload keeps the current callback
        if (!preload) {
            actionListener = action;
        }
        splashPlacement = triggerReferer;
        adContainer = container;
        // Show a cached splash ad first if one is ready
        if (!preload && !ListUtils.isEmpty(cacheSplashAds) && cacheSplashAds.get(0).getToponSplashad() != null
                && cacheSplashAds.get(0).getToponSplashad().isAdReady()) {
            toponSplashAd = cacheSplashAds.get(0).getToponSplashad();
            actionListener.onCacheLoaded();
            toponSplashAd.show(activity, adContainer, null, buildSplashShowConfig());
            cacheSplashAds.remove(0);
            return;
        }
        FeatureListBean.AdConfig.CommonCacheAd cacheAd = getCacheAd();
        if (cacheAd == null) {
            SplashCallback current = actionListener;
            if (current != null) {
                current.onCacheFailed();
            }
            actionListener = null;
            return;
        }
        if (cacheSplashAds.size() >= advanceNumber && preload) {
            return;
        }
        (toponSplashAd = new ATSplashAd(activity, cacheAd.getAdid(), new ATSplashAdEZListener() {
            @Override
            public void onAdLoaded() {
                SplashCallback current = AdManager.this.actionListener;
                if (current != null) {
                    current.onCacheLoaded();
                }
                LogBean bean1 = new LogBean("advertising_fill");
                bean1.setAd_id(cacheAd.getAdid());
                bean1.setChannel_name(cacheAd.getAdname());
                bean1.setCtm_field_8(AdManager.this.useGromore ? "gromore" : "taku");
                bean1.setAd_type("\u5f00\u5c4f");
                bean1.setAd_mode("\u975e\u9884\u52a0\u8f7d");
                bean1.setAd_trigger_referer(AdManager.this.splashPlacement);
                ATSplashAd splashAd = AdManager.this.toponSplashAd;
                // The referer is the network placement id of the top ad, when the status reports
                // one.
                if (splashAd != null && splashAd.checkAdStatus().getATTopAdInfo() != null) {
                    bean1.setReferer(AdManager.this.toponSplashAd.checkAdStatus().getATTopAdInfo().getNetworkPlacementId());
                }
                bean1.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean1);
                AdManager.this.attemptCount++;
                // A user request shows on load when the ad is ready; a preload caches the field's
                // instance.
                if (AdManager.this.toponSplashAd.isAdReady() && !preload) {
                    LogUtils.log("AdManager", "SplashAd is ready to show.");
                    AdManager.this.toponSplashAd.show(activity, AdManager.this.adContainer, null,
                            AdManager.this.buildSplashShowConfig());
                } else if (preload) {
                    AdManager.this.cacheSplashAds.add(new CacheSplashAdBean(AdManager.this.toponSplashAd, pageTitle,
                            pageId, cacheAd.getAdname(), cacheAd.getAdid()));
                }
            }

            @Override
            public void onAdClick(ATAdInfo info) {
                AdInfoUtils.fillAdInfo(info, new LogBean());
                LogBean bean1 = new LogBean("ad_click");
                bean1.setAd_id(cacheAd.getAdid());
                bean1.setChannel_name(cacheAd.getAdname());
                bean1.setAd_type("\u5f00\u5c4f");
                bean1.setPage_title(pageTitle);
                bean1.setPage_id(pageId);
                bean1.setCtm_field_8(AdManager.this.useGromore ? "gromore" : "taku");
                bean1.setAd_trigger_referer(AdManager.this.splashPlacement);
                bean1.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                bean1.setReferer(info.getNetworkPlacementId());
                EventBus.getDefault().post(bean1);
                MvpApplication.getInstance().setClickedAdScene("splash");
                MvpApplication.getInstance().setClickedAdNetwork(AdManager.this.getChannelName(info.getNetworkFirmId()));
            }

            @Override
            public void onAdDismiss(ATAdInfo info, ATSplashAdExtraInfo extraInfo) {
                AdInfoUtils.fillAdInfo(info, new LogBean());
                MvpApplication.getInstance().setClickedAdScene("");
                LogUtils.log("AdManager", "onSplashAdClose");
                MvpApplication.getInstance().setCurrentAdType("");
                EventBus.getDefault().post(new ContinueVideoEvent());
                AdManager.this.adContainer.removeAllViews();
                SplashCallback current = AdManager.this.actionListener;
                if (current != null) {
                    current.onCacheClear();
                }
                AdManager.this.actionListener = null;
                // Refill the splash cache in the background
                if (AdManager.this.cacheSplashAds.size() < AdManager.this.advanceNumber) {
                    AdManager.this.loadSplashAd(activity, pageTitle, pageId, "", null, null, true);
                }
            }

            @Override
            public void onAdShow(ATAdInfo info) {
                LogUtils.log("AdManager", "onSplashAdShow");
                if (activity != null && !activity.isDestroyed()) {
                    EventBus.getDefault().post(new PauseVideoEvent());
                }
                LogBean bean1 = new LogBean("advertising_show");
                // The dated rewardShowTimes count is only read here.
                int showTimes = SpUtils.get(DateUtils.getCurrentDate() + "rewardShowTimes", 0).intValue();
                bean1.setUtm_term(RequestParams.getAdPosition() + "-" + showTimes);
                bean1.setAd_position(RequestParams.getAdPosition());
                bean1.setAd_id(cacheAd.getAdid());
                bean1.setChannel_name(cacheAd.getAdname());
                bean1.setAd_type("\u5f00\u5c4f");
                bean1.setCtm_field_10(AdManager.this.getUserValueLabel());
                bean1.setAd_trigger_referer(AdManager.this.splashPlacement);
                bean1.setAd_network(AdManager.this.getChannelName(info.getNetworkFirmId()));
                bean1.setPage_title(pageTitle);
                bean1.setAd_mode("\u975e\u9884\u52a0\u8f7d");
                bean1.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                // Scaled by 100 and truncated, then added to the lifetime totals shared with the
                // other show handlers.
                int ecpmTotal = SpUtils.get("EcpmTotal", 0).intValue() + (int) (info.getEcpm() * 100.0);
                int ecpmTimes = SpUtils.get("EcpmTimes", 0).intValue() + 1;
                bean1.setAd_desc(String.valueOf(ecpmTotal));
                SpUtils.put("EcpmTotal", ecpmTotal);
                SpUtils.put("EcpmTimes", ecpmTimes);
                bean1.setResult(String.valueOf((int) (info.getEcpm() * 100.0)));
                bean1.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                bean1.setReferer(info.getNetworkPlacementId());
                bean1.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                bean1.setCtm_field_8(AdManager.this.useGromore ? "gromore" : "taku");
                EventBus.getDefault().post(bean1);
                MvpApplication.getInstance().setCurrentAdType("\u5f00\u5c4f");
            }

            @Override
            public void onNoAdError(AdError error) {
                // As on the TTAdSdk path, the current actionListener hears the failure and is
                // cleared, and attemptCount advances.
                SplashCallback current = AdManager.this.actionListener;
                if (current != null) {
                    current.onCacheFailed();
                }
                AdManager.this.actionListener = null;
                AdManager.this.attemptCount++;
                LogBean bean1 = new LogBean("advertising_overtime");
                bean1.setAd_id(cacheAd.getAdid());
                bean1.setChannel_name(cacheAd.getAdname());
                bean1.setCtm_field_8(AdManager.this.useGromore ? "gromore" : "taku");
                bean1.setAd_type("\u5f00\u5c4f");
                bean1.setPage_title(pageTitle);
                bean1.setPage_id(pageId);
                bean1.setResult(error.getPlatformMSG());
                EventBus.getDefault().post(bean1);
                LogUtils.log("AdManager", "onAdSourceLoadFail error: " + error.getFullErrorInfo());
            }
        }, 5000)).setAdSourceStatusListener(new ATAdSourceStatusListener() {
            @Override
            public void onAdSourceAttempt(ATAdInfo info) {
                LogUtils.log("AdManager", "onAdSourceAttempt: " + info.toString());
            }

            @Override
            public void onAdSourceBiddingAttempt(ATAdInfo info) {
                LogUtils.log("AdManager", "onAdSourceBiddingAttempt: " + info.toString());
            }

            @Override
            public void onAdSourceBiddingFail(ATAdInfo info, AdError error) {
                LogUtils.log("AdManager", "onAdSourceBiddingFail Info: " + info.toString());
                LogUtils.log("AdManager", "onAdSourceBiddingFail error: " + error.getFullErrorInfo());
            }

            @Override
            public void onAdSourceBiddingFilled(ATAdInfo info) {
                LogUtils.log("AdManager", "onAdSourceBiddingFilled: " + info.toString());
            }

            @Override
            public void onAdSourceLoadFilled(ATAdInfo info) {
                LogUtils.log("AdManager", "onAdSourceLoadFilled: " + info.toString());
            }

            @Override
            public void onAdSourceLoadFail(ATAdInfo info, AdError error) {}
        });
        ATSplashAd splashAd = toponSplashAd;
        // A freshly created instance that already reports ready is shown at once for a user
        // request, and loadAd is not called.
        if (splashAd != null && splashAd.isAdReady() && !preload) {
            LogUtils.log("\u62b1\u6b49", "SplashAd is ready to show.");
            toponSplashAd.show(activity, adContainer, null, buildSplashShowConfig());
            SplashCallback current = actionListener;
            if (current != null) {
                current.onCacheLoaded();
            }
            return;
        }
        LogUtils.log("\u62b1\u6b49", "SplashAd isn't ready to show, start to request.");
        // Otherwise the load starts and the apply log follows; the ad is shown from onAdLoaded.
        toponSplashAd.loadAd();
        LogBean bean = new LogBean("advertising_apply");
        bean.setAd_id(cacheAd.getAdid());
        bean.setChannel_name(cacheAd.getAdname());
        bean.setAd_type("\u5f00\u5c4f");
        bean.setPage_title(pageTitle);
        bean.setPage_id(pageId);
        bean.setAd_trigger_referer(triggerReferer);
        bean.setCtm_field_8(useGromore ? "gromore" : "taku");
        bean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate()) ? "\u5f53\u5929"
                : "\u975e\u5f53\u5929");
        bean.setAd_mode(preload ? "\u52a0\u8f7d" : "\u975e\u9884\u52a0\u8f7d");
        EventBus.getDefault().post(bean);
    }

    /**
     * Eight-argument variant: resets the retry budget and routes by useGromore like
     * requestAdWithChecks, but without the red-packet checks.
     */
    public void loadRewardVideo(Activity activity, String pageTitle, String pageId,
                                String referer, String triggerReferer, AdCallback callback, boolean preload, boolean mixAd) {
        this.playCount = 0;
        if (useGromore) {
            showRewardVideoAd(activity, pageTitle, pageId, referer, triggerReferer, callback, preload, mixAd, false, false);
        } else {
            loadRewardVideo(activity, pageTitle, pageId, referer, triggerReferer, callback, preload, mixAd, false);
        }
    }

    /**
     * The withdraw screens ask for the same reward request under these two names.
     */
    public void showRewardVideo(Activity activity, String pageTitle, String pageId, String referer,
                                String triggerReferer, AdCallback callback, boolean preload, boolean mixAd) {
        loadRewardVideo(activity, pageTitle, pageId, referer, triggerReferer, callback, preload, mixAd);
    }

    public void showDownloadVideo(Activity activity, String pageTitle, String pageId, String referer,
                                  String triggerReferer, AdCallback callback, boolean preload, boolean mixAd) {
        loadRewardVideo(activity, pageTitle, pageId, referer, triggerReferer, callback, preload, mixAd);
    }

    public void setAutomaticConfigs(List<FeatureListBean.LaunchConfig.AutomaticConfig> configs) {
        this.automaticConfigs = configs;
    }

    public void setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
    }

    public void setReloadEnabled(boolean enabled) {
        this.reloadEnabled = enabled;
    }

    public void setReloadMessage(String message) {
        this.reloadMessage = message;
    }

    /**
     * Sets the interstitial placement, source name and cache count that prepareRewardVideo uses.
     */
    public void setChannelInfo(String code, String name, int count) {
        this.adCodeId = code;
        this.channelName = name;
        this.adCount = count;
    }

    public void setCpmRedConfig(FeatureListBean.LaunchConfig.SuperRedConfig config) {
        this.cpmRedConfig = config;
    }

    public void setAdEventListener(AdEventCallback listener) {
        this.adEventListener = listener;
    }

    public void setUnlockListener(DramaUnlockListener listener) {
        this.unlockListener = listener;
    }

    public void setRewardDataCallback(DataCallback listener) {
        this.adListener = listener;
    }

    /**
     * Mode 1 resumes the counter saved as FrequencyRewardTimes, so reward config selection
     * continues across launches; any other mode restarts it at 1.
     */
    public void setFrequencyType(int rewardTimesFrequency) {
        this.frequencyType = rewardTimesFrequency;
        if (rewardTimesFrequency == 1) {
            this.frequencyCounter = SpUtils.get("FrequencyRewardTimes", 1);
        } else {
            this.frequencyCounter = 1;
        }
    }

    public void setEcpmThreshold(int ecpmThreshold) {
        this.ecpmThreshold = ecpmThreshold;
    }

    public void setUseGromore(boolean useGromore) {
        this.useGromore = useGromore;
    }

    public void setPendingRewardCount(int threshold) {
        this.interstitialIndex = threshold;
    }

    public void setReloadLimit(int reloadLimit) {
        this.reloadLimit = reloadLimit;
    }

    public void setWithdrawalEnabled(boolean withdrawalEnabled) {
        this.withdrawalEnabled = withdrawalEnabled;
    }

    public void setWithdrawalThreshold(int withdrawalThreshold) {
        this.withdrawalThreshold = withdrawalThreshold;
    }

    public void setLimitMessage(String limitMessage) {
        this.limitMessage = limitMessage;
    }

    /**
     * cacheLimit follows the first config's advancenumber; an empty or null list keeps the
     * previous limit.
     */
    public void setCacheAds(List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds) {
        this.cacheAds = cacheAds;
        if (!ListUtils.isEmpty(cacheAds)) {
            this.cacheLimit = cacheAds.get(0).getAdvancenumber();
        }
    }

    public void setSessionActive(boolean active) {
        // Writes the interstitial busy flag; while it is true, user interstitial requests fail at
        // once.
        this.adShowing = active;
    }

    /**
     * Preloads one ATSDK rewarded ad into rewardCache with no dialog and no callback. A cache
     * entry younger than 30 minutes ends the call, and a stale cache is cleared first. The reward
     * and close handlers work like those of loadRewardAd, including the withdrawal reload.
     */
    public void loadRewardVideo(final Activity activity, final String type, final String trackContent, final String ecpmSource, final String str) {
        // 缓存的广告在 30 分钟内仍有效，不重新加载
        if (ListUtils.isEmpty(rewardCache)) {
        } else if (System.currentTimeMillis() - rewardCache.get(0).getCacheTime() < 1800000L) {
            // 1800000 ms is 30 minutes; an empty cache or an older entry falls through to a new
            // load.
            return;
        }
        // Stored before the config lookup, so they change even when no config is found.
        this.adReferer = ecpmSource;
        this.triggerReferer = str;
        if (!ListUtils.isEmpty(rewardCache)) {
            rewardCache.clear();
        }
        final FeatureListBean.AdConfig.CommonCacheAd cacheAd = getRewardCacheAd();
        if (cacheAd == null) {
            return;
        }
        // The handlers below read the atRewardVideoAd field when they fire.
        atRewardVideoAd = new ATRewardVideoAd(activity, cacheAd.getAdid());
        atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Failures here are only logged.
                LogBean log = new LogBean("advertising_overtime");
                log.setAd_id(cacheAd.getAdid());
                log.setChannel_name(cacheAd.getAdname());
                log.setAd_type("激励视频");
                log.setPage_title(type);
                log.setPage_id(trackContent);
                log.setResult(adError.getDesc());
                EventBus.getDefault().post(log);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                cacheLoading = false;
                LogUtils.log("抱歉", "onRewardedVideoAdLoaded isLoadCache change false");
                LogBean logBean = new LogBean("advertising_fill");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setAd_mode("预加载");
                logBean.setAd_trigger_referer(triggerReferer);
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);
                // Caches the field's current instance with the load time; this loader does not
                // chain another preload on load.
                rewardCache.add(new VideoRewardCacheBean(atRewardVideoAd, System.currentTimeMillis()));
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (rewardCallback != null) {
                    rewardCallback.onReward();
                }
                rewardGranted = true;
                if (!ListUtils.isEmpty(rewardCache)) {
                    rewardCache.remove(0);
                }
                if (rewardCache.size() < cacheLimit) {
                    requestAdWithChecks(activity, type, trackContent, ecpmSource, "", null, true, false);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                adClicked = false;
                MvpApplication.getInstance().onRewardAdStart();
                int ecpm = (int) (atAdInfo.getEcpm() * 100);
                VideoRewardBean rewardBean;
                if (TextUtils.isEmpty(SpUtils.get("VideoRewardBean", ""))) {
                    rewardBean = new VideoRewardBean();
                } else {
                    String json = SpUtils.get("VideoRewardBean", "");
                    rewardBean = null;
                    try {
                        rewardBean = JsonUtils.getGson().fromJson(json, VideoRewardBean.class);
                    } catch (Exception ignored) {
                    }
                }
                if (rewardBean != null) {
                    List<Integer> list = rewardBean.getRewardList();
                    if (null == list) {
                        list = new ArrayList<>();
                    }
                    // 只保留最近 10 次的 ecpm
                    if (list.size() >= 10) {
                        list = list.subList(list.size() - 10 + 1, list.size());
                    }
                    list.add(ecpm);
                    for (Integer i : list) {
                        LogUtils.log("BQTEST", "reward:" + i);
                    }
                    rewardBean.setRewardList(list);
                    SpUtils.put("VideoRewardBean", JsonUtils.toJson(rewardBean));
                }
                MvpApplication.getInstance().setRewardVideoPlaying(true);
                MvpApplication.getInstance().setCurrentEcpm(String.valueOf(ecpm));
                LogBean logBean = new LogBean("advertising_show");
                int rewardCount = SpUtils.get(DateUtils.getCurrentDate() + "rewardShowTimes", 0);
                logBean.setUtm_term(RequestParams.getAdPosition() + "-" + rewardCount);
                logBean.setAd_position(RequestParams.getAdPosition());
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setAd_trigger_referer(triggerReferer);
                int total = SpUtils.get("EcpmTotal", 0);
                logBean.setAd_network(getChannelName(atAdInfo.getNetworkFirmId()));
                total += ecpm;
                int times = SpUtils.get("EcpmTimes", 0) + 1;
                logBean.setAd_desc(String.valueOf(total));
                SpUtils.put("EcpmTotal", total);
                SpUtils.put("EcpmTimes", times);
                int mixTotal = SpUtils.get("MixAdEcpmValueTotal", 0);
                int mixTimes = SpUtils.get("MixAdEcpmTimes", 0);
                int mixFullTotal = SpUtils.get("MixFullAdEcpmValueTotal", 0);
                int mixFullTimes = SpUtils.get("MixFullAdEcpmTimes", 0);
                if (mixAdEnabled) {
                    mixTimes += 1;
                    mixTotal += ecpm;
                    SpUtils.put("MixAdEcpmValueTotal", mixTotal);
                    SpUtils.put("MixAdEcpmTimes", mixTimes);
                }
                logBean.setAd_style(String.valueOf(mixTotal));
                logBean.setCtm_field_2(String.valueOf(mixTimes));
                logBean.setCtm_field_1(mixTimes == 0 ? "0" : String.valueOf(mixTotal / mixTimes));
                logBean.setUtm_term(String.valueOf(mixFullTotal));
                logBean.setCtm_field_3(String.valueOf(mixFullTimes));
                logBean.setCtm_field_4(mixFullTimes == 0 ? "0" : String.valueOf(mixFullTotal / mixFullTimes));
                // Same lifetime counters as the other rewarded show handlers.
                int rewardTimes = SpUtils.get("rewardTimes", 0) + 1;
                logBean.setAd_count(rewardTimes);
                SpUtils.put("rewardTimes", rewardTimes);
                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0) + ecpm;
                int avgEcpm = rewardEcpmTotal / rewardTimes;
                logBean.setElement_name(String.valueOf(avgEcpm));
                if (launchValue != null && rewardTimes == launchValue.getRewardAd() && SpUtils.getUserInfo() != null) {
                    UserInfoBean userInfoBean = SpUtils.getUserInfo();
                    if (avgEcpm > launchValue.getEcpm()) {
                        userInfoBean.setValueFlag(0);
                        SpUtils.put("UserValue", 0);
                    } else {
                        SpUtils.put("UserValue", 1);
                    }
                }
                SpUtils.put("rewardEcpmTotal", rewardEcpmTotal);
                SpUtils.put("avgRewardEcpm", String.valueOf(avgEcpm));
                int reward10000Times = SpUtils.get("reward10000Times", 0);
                int reward8000Times = SpUtils.get("reward8000Times", 0);
                int reward7000Times = SpUtils.get("reward7000Times", 0);
                int reward6000Times = SpUtils.get("reward6000Times", 0);
                int reward5000Times = SpUtils.get("reward5000Times", 0);
                logBean.setCtm_field_10(getUserValueLabel());
                if (ecpm >= 10000) {
                    reward10000Times += 1;
                    reward8000Times += 1;
                    reward7000Times += 1;
                    reward6000Times += 1;
                    reward5000Times += 1;
                } else if (ecpm >= 8000) {
                    reward8000Times += 1;
                    reward7000Times += 1;
                    reward6000Times += 1;
                    reward5000Times += 1;
                } else if (ecpm >= 7000) {
                    reward7000Times += 1;
                    reward6000Times += 1;
                    reward5000Times += 1;
                } else if (ecpm >= 6000) {
                    reward6000Times += 1;
                    reward5000Times += 1;
                } else if (ecpm >= 5000) {
                    reward5000Times += 1;
                }
                SpUtils.put("reward10000Times", reward10000Times);
                SpUtils.put("reward8000Times", reward8000Times);
                SpUtils.put("reward7000Times", reward7000Times);
                SpUtils.put("reward6000Times", reward6000Times);
                SpUtils.put("reward5000Times", reward5000Times);

                logBean.setUrl_query(String.valueOf(reward5000Times));
                logBean.setUrl_path(String.valueOf(reward6000Times));
                logBean.setPay_amount(reward7000Times);
                logBean.setLaunch_source(String.valueOf(reward8000Times));
                logBean.setIs_pay(reward10000Times);
                logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                logBean.setReferer(atAdInfo.getNetworkPlacementId());
                logBean.setResult(String.valueOf(ecpm));
                logBean.setPage_title(type);
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                logBean.setAd_mode(fromCache ? "预加载" : "非预加载");
                logBean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                AdInfoUtils.fillAdInfo(atAdInfo, logBean);
                // Only this handler passes ctm_field_6, as filled by fillAdInfo, to
                // setAdExtraField.
                MvpApplication.getInstance().setAdExtraField(logBean.getCtm_field_6());
                if (times >= MvpApplication.getInstance().getEcpmTimesThreshold()) {
                    MvpApplication.getInstance().setNetworkFirmId(atAdInfo.getNetworkFirmId());
                }
                if (!TextUtils.isEmpty(logBean.getCtm_field_7())) {
                    MvpApplication.getInstance().reportCustomField();
                }
                EventBus.getDefault().post(logBean);
                SpUtils.put("FrequencyRewardTimes", ++frequencyCounter);
                rewardGranted = false;
                reloadPending = false;
                MvpApplication.getInstance().setCurrentPlacementId(atAdInfo.getNetworkPlacementId());
                MvpApplication.getInstance().setCurrentAdType("激励视频");
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // A play failure on this path is only logged; rewardCallback is not told.
                LogUtils.log("AdManager", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                EventBus.getDefault().post(new RewardVideoCloseEvent());
                int activeDays = SpUtils.get("rewardTimes", 0);
                int totalEcpm = SpUtils.get("rewardEcpmTotal", 0);
                // Close-time classification: with getRewardAd 3 and a total of 21000, the average
                // 7000 is compared with getEcpm.
                if (null != launchValue && activeDays == launchValue.getRewardAd() && SpUtils.getUserInfo() != null) {
                    UserInfoBean userInfoBean = SpUtils.getUserInfo();
                    if (totalEcpm / activeDays > launchValue.getEcpm()) {
                        userInfoBean.setValueFlag(0);
                        SpUtils.put("UserValue", 0);
                        EventBus.getDefault().post(new UpdateUserLevel(0));
                    } else {
                        userInfoBean.setValueFlag(1);
                        SpUtils.put("UserValue", 1);
                        EventBus.getDefault().post(new UpdateUserLevel(1));
                    }
                    SpUtils.put("UserInfo", JsonUtils.toJson(userInfoBean));
                }
                MvpApplication.getInstance().setClickedAdType("");
                ProcessBean processBean = SpUtils.getProcessBean();
                MvpApplication.getInstance().onRewardAdClose();
                // reloadTimes only advances on a rewarded close with withdrawal enabled and
                // progress at or above withdrawalThreshold. reloadPending is set when the count
                // before the increment reaches reloadLimit: with reloadLimit 2, the third
                // qualifying close sets it.
                if (rewardGranted && withdrawalEnabled && processBean.getWithdrawalProgress() >= withdrawalThreshold) {
                    int reloadCount = SpUtils.get("reloadTimes", 0);
                    if (reloadCount >= reloadLimit) {
                        reloadPending = true;
                    }
                    SpUtils.put("reloadTimes", reloadCount + 1);
                }
                MvpApplication.getInstance().setRewardVideoShowing(false);
                // Rewarded closes, and unrewarded ones with an empty cache, count toward today's
                // total; otherwise the first cache entry is dropped.
                if (rewardGranted || ListUtils.isEmpty(rewardCache)) {
                    int todayTimes = SpUtils.get(new StringBuilder().append(DateUtils.getCurrentDate()).append("todayRewardTimes").toString(), 0);
                    todayTimes++;
                    SpUtils.put(DateUtils.getCurrentDate() + "todayRewardTimes", todayTimes);
                } else {
                    rewardCache.remove(0);
                }
                MvpApplication.getInstance().setAdShowState(0);
                MvpApplication.getInstance().setRewardVideoPlaying(false);
                MvpApplication.getInstance().setCurrentAdType("");
                LogBean logBean = new LogBean("advertising_close");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setAd_type("激励视频");
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);
                if (withdrawalEnabled && reloadPending && rewardGranted) {
                    ToastUtils.showToast("广告播放异常，正在重新加载");
                    SpUtils.put("reloadTimes", 0);
                    // The reload keeps rewardCallback, so this close sends no onClose.
                    requestAdWithChecks(activity, type, trackContent, ecpmSource, "", rewardCallback, false, mixAdEnabled);
                } else {
                    if (rewardCallback != null) {
                        String referer = atAdInfo != null ? (String) atAdInfo.getLocalExtra().get("hash_id") : "";
                        rewardCallback.onClose(atAdInfo != null ? String.valueOf((int) (atAdInfo.getEcpm() * 100)) : "", referer);
                        rewardCallback = null;
                    }
                    if (!rewardGranted) {
                        if (rewardCache.size() < cacheLimit) {
                            requestAdWithChecks(activity, type, trackContent, ecpmSource, "", null, true, false);
                        }
                    }
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                if (!adClicked) {
                    adClicked = true;
                    LogBean logBean = new LogBean("ad_click");
                    if (System.currentTimeMillis() - MvpApplication.getInstance().getLastTouchTime() < 500) {
                        logBean.setResult("自动点击");
                        logBean.setAd_result("按钮文案点击");
                    } else {
                        logBean.setResult("用户点击");
                    }
                    logBean.setAd_id(cacheAd.getAdid());
                    logBean.setChannel_name(cacheAd.getAdname());
                    logBean.setAd_trigger_referer(triggerReferer);
                    logBean.setAd_type("激励视频");
                    logBean.setReferer(atAdInfo.getNetworkPlacementId());
                    logBean.setPage_title(type);
                    logBean.setPage_id(trackContent);
                    logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                    AdInfoUtils.fillAdInfo(atAdInfo, logBean);
                    EventBus.getDefault().post(logBean);
                }
                MvpApplication.getInstance().setClickedAdType("rewardVideo");
                MvpApplication.getInstance().setClickedAdNetwork(getChannelName(atAdInfo.getNetworkFirmId()));
            }
        });
        atRewardVideoAd.load();
    }

    /**
     * advanceNumber follows the first config's advancenumber; an empty or null list keeps the
     * previous value.
     */
    public void setAdConfigs(List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds) {
        this.splashCacheAds = cacheAds;
        if (!ListUtils.isEmpty(cacheAds)) {
            this.advanceNumber = splashCacheAds.get(0).getAdvancenumber();
        }
    }

    /**
     * Decides whether another rewarded video should be offered. Configs are scanned in list order
     * and the first whose times is at least the stored rewardTimes is the only one used. For
     * example, with rewardTimes 3 and configs for times 2, 5 and 10, only the times-5 config is
     * rolled. Returns false when ListUtils.isEmpty reports true for automaticConfigs, or when every
     * config's times is below rewardTimes.
     */
    public boolean shouldReloadVideo() {
        Integer rewardTimes = SpUtils.get("rewardTimes", 0);//激励视频播放次数。
        if (ListUtils.isEmpty(automaticConfigs)) return false;
        int probability = new Random().nextInt(100);// 随机数 0-99

        boolean shouldRetry = false;
        for (FeatureListBean.LaunchConfig.AutomaticConfig config : automaticConfigs) {
            // Configs whose times is below the show count are skipped; the first config at or
            // above it is the only one considered, whatever its roll gives.
            if (rewardTimes > config.getTimes()) continue;

            // probability is 0 to 99, so a config probability of 30 passes 30 rolls in 100, 100
            // always passes and 0 never does.
            shouldRetry = probability < config.getProbability();
            if (shouldRetry) {
                // The counter key joins DateUtils.getCurrentDate(), "reloadVideo" and the config's times, so
                // each times value keeps its own count.
                Integer reloadCount = SpUtils.get(DateUtils.getCurrentDate() + "reloadVideo" + config.getTimes(), 0);
                // At the day's limit the answer is false and the counter is left as it is; with
                // limitTimes 3, the fourth passing roll of the day returns false.
                if (reloadCount >= config.getLimitTimes()) return false;
                SpUtils.put(DateUtils.getCurrentDate() + "reloadVideo" + config.getTimes(), reloadCount + 1);
            }
            break;
        }

        return shouldRetry;
    }

    /**
     * A limit of 0 or less turns the daily cap in the loaders off.
     */
    public void setDailyRewardLimit(int limit) {
        dailyRewardLimit = limit;
    }

    public void clearFeedCache() {
        feedAdCache.clear();
    }

    public void setLaunchValue(FeatureListBean.LaunchConfig.Value launchValue) {
        this.launchValue = launchValue;
    }

    /**
     * Builds a drama detail config in MODE_SPECIFIC, where the unlock flow and custom ad are
     * handed to unlockListener. unlockFlowStart confirms an unlock built from the drama id, amount
     * and METHOD_AD at once and then passes it on, and player events are forwarded: continue as
     * onDramaReady, pause as onAdExtras, play as onRewardParams and completion as onAdClosed. The
     * reward dialog, back button, top and bottom info, like, favor and more buttons are hidden.
     */
    public DJXDramaDetailConfig obtainSpecificDetailConfig(int dramaId, int amount) {
        return DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC, dramaId,
                        new IDJXDramaUnlockListener() {

                            @Override
                            public void showCustomAd(DJXDrama dramaInfo, CustomAdCallback customAdCallback) {
                                // The SDK's custom-ad callback is only stored on unlockListener;
                                // nothing else is done here.
                                if (unlockListener != null ) {
                                    unlockListener.setCustomAdCallback(customAdCallback);
                                }

                                LogUtils.log("AdManager", "showCustomAd");
                            }

                            @Override
                            public void unlockFlowEnd(DJXDrama dramaInfo, UnlockErrorStatus status, Map<String, ?> extParams) {
                                LogUtils.log("AdManager", "unlockFlowEnd");
                            }

                            @Override
                            public void unlockFlowStart(DJXDrama dramaInfo, UnlockCallback unlockCallback, Map<String, ?> extParams) {
                                DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(dramaInfo.id, amount,
                                        // 解锁激励视频
                                        DJXDramaUnlockMethod.METHOD_AD,
                                        false, null, false);
                                // onConfirm runs before the listener hears of the unlock, so the
                                // SDK is answered first.
                                unlockCallback.onConfirm(unlockInfo);
                                if (unlockListener != null) {
                                    unlockListener.requestUnlock(unlockInfo, unlockCallback);
                                }
                                LogUtils.log("AdManager", "unlockFlowStart");
                            }
                        })
                .hideRewardDialog(true) // 解锁激励弹窗
                .hideBack(true, null)
                .hideTopInfo(true) // 顶部进度
                .listener(new IDJXDramaListener() {
                    @Override
                    public void onDJXRequestSuccess(List<Map<String, Object>> mapList) {
                        super.onDJXRequestSuccess(mapList);
                        LogUtils.log("AdManager", "onDJXRequestSuccess");
                    }

                    @Override
                    public void onDJXRequestFail(int code, String msg, Map<String, Object> extraMap) {
                        super.onDJXRequestFail(code, msg, extraMap);
                        LogUtils.log("AdManager", "onDJXRequestFail");
                    }

                    @Override
                    public void onDJXRequestStart(Map<String, Object> extraMap) {
                        super.onDJXRequestStart(extraMap);
                    }

                    @Override
                    public void onDJXPageChange(int index, Map<String, Object> extraMap) {
                        super.onDJXPageChange(index, extraMap);
                    }

                    @Override
                    public void onRewardDialogShow(Map<String, Object> extraMap) {
                        super.onRewardDialogShow(extraMap);
                    }

                    @Override
                    public void onUnlockDialogAction(String actionName, Map<String, Object> extraMap) {
                        super.onUnlockDialogAction(actionName, extraMap);
                    }

                    @Override
                    public void onDJXVideoContinue(Map<String, Object> extraMap) {
                        super.onDJXVideoContinue(extraMap);
                        if (unlockListener != null) {
                            unlockListener.onDramaReady();
                        }
                    }

                    @Override
                    public void onDJXVideoPause(Map<String, Object> extraMap) {
                        super.onDJXVideoPause(extraMap);
                        if (unlockListener != null) {
                            unlockListener.onAdExtras(extraMap);
                        }
                    }

                    @Override
                    public void onDJXClose() {
                        super.onDJXClose();
                    }

                    @Override
                    public void onDramaSwitch(@Nullable Map<String, Object> map) {
                        super.onDramaSwitch(map);
                    }

                    @Override
                    public void onDJXVideoPlay(Map<String, Object> extraMap) {
                        super.onDJXVideoPlay(extraMap);
                        if (unlockListener != null) {
                            unlockListener.onRewardParams(extraMap);
                        }
                    }

                    @Override
                    public void onDJXVideoCompletion(Map<String, Object> extraMap) {
                        super.onDJXVideoCompletion(extraMap);
                        if (unlockListener != null) {
                            unlockListener.onAdClosed();
                        }
                    }

                    @Override
                    public View createCustomView(ViewGroup parent, @Nullable Map<String, Object> extraMap) {
                        return super.createCustomView(parent, extraMap);
                    }

                    @Override
                    public void onDJXVideoOver(Map<String, Object> extraMap) {
                        super.onDJXVideoOver(extraMap);
                    }

                    @Override
                    public void onDramaGalleryShow(@Nullable Map<String, Object> map) {
                        super.onDramaGalleryShow(map);
                    }

                    @Override
                    public void onDJXSeekTo(int duration, long currentTimeMillis) {
                        super.onDJXSeekTo(duration, currentTimeMillis);
                        // A seek is reported as onAdLoaded, and the seek position and time are
                        // not passed on.
                        if (unlockListener != null) {
                            unlockListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onDramaGalleryClick(@Nullable Map<String, Object> map) {
                        super.onDramaGalleryClick(map);
                    }

                    @Override
                    public void onDurationChange(long currentTimeMillis) {
                        super.onDurationChange(currentTimeMillis);
                    }

                }) // 播放器事件回调
                .hideBottomInfo(true) // 底部 title
                .hideFavorButton(true) // 收藏按钮
                .hideLikeButton(true) // 点赞按钮
                .hideMore(true) // 右下角更多
                .setBottomOffset(2);
    }

    public void setSuperRedConfig(FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig) {
        this.superRedConfig = superRedConfig;
    }

    /**
     * MODE_COMMON variant: unlockFlowStart confirms an ad unlock with a fixed value of 20 and
     * calls no listener, and the player events only reach the base class.
     */
    public DJXDramaDetailConfig obtainCommonDetailConfig(int dramaId) {
        return DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_COMMON, dramaId, // 配置短剧Id与模式
                        new IDJXDramaUnlockListener() {

                            @Override
                            public void showCustomAd(DJXDrama dramaInfo, CustomAdCallback customAdCallback) {
                                LogUtils.log("AdManager", "showCustomAd");
                            }

                            @Override
                            public void unlockFlowEnd(DJXDrama dramaInfo, UnlockErrorStatus status, Map<String, ?> extParams) {
                                LogUtils.log("AdManager", "unlockFlowEnd");
                            }

                            @Override
                            public void unlockFlowStart(DJXDrama dramaInfo, UnlockCallback unlockCallback, Map<String, ?> extParams) {
                                DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(dramaInfo.id, 20,
                                        // 解锁激励视频
                                        DJXDramaUnlockMethod.METHOD_AD,
                                        false, null, false);
                                unlockCallback.onConfirm(unlockInfo);
                                LogUtils.log("AdManager", "unlockFlowStart");
                            }
                        })
                .hideRewardDialog(true)
                .listener(new IDJXDramaListener() {

                    @Override
                    public void onDJXRequestSuccess(List<Map<String, Object>> mapList) {
                        super.onDJXRequestSuccess(mapList);
                        LogUtils.log("AdManager", "onDJXRequestSuccess");
                    }

                    @Override
                    public void onDJXRequestFail(int code, String msg, Map<String, Object> extraMap) {
                        super.onDJXRequestFail(code, msg, extraMap);
                        LogUtils.log("AdManager", "onDJXRequestFail");
                    }

                    @Override
                    public void onDJXRequestStart(Map<String, Object> extraMap) {
                        super.onDJXRequestStart(extraMap);
                    }

                    @Override
                    public void onDJXPageChange(int index, Map<String, Object> extraMap) {
                        super.onDJXPageChange(index, extraMap);
                    }

                    @Override
                    public void onRewardDialogShow(Map<String, Object> extraMap) {
                        super.onRewardDialogShow(extraMap);
                    }

                    @Override
                    public void onUnlockDialogAction(String actionName, Map<String, Object> extraMap) {
                        super.onUnlockDialogAction(actionName, extraMap);
                    }

                    @Override
                    public void onDJXVideoContinue(Map<String, Object> extraMap) {
                        super.onDJXVideoContinue(extraMap);
                    }

                    @Override
                    public void onDJXVideoPause(Map<String, Object> extraMap) {
                        super.onDJXVideoPause(extraMap);
                    }

                    @Override
                    public void onDJXClose() {
                        super.onDJXClose();
                    }

                    @Override
                    public void onDramaSwitch(@Nullable Map<String, Object> map) {
                        super.onDramaSwitch(map);
                    }

                    @Override
                    public void onDJXVideoPlay(Map<String, Object> extraMap) {
                        super.onDJXVideoPlay(extraMap);
                    }

                    @Override
                    public void onDJXVideoCompletion(Map<String, Object> extraMap) {
                        super.onDJXVideoCompletion(extraMap);
                    }

                    @Override
                    public View createCustomView(ViewGroup parent, @Nullable Map<String, Object> extraMap) {
                        return super.createCustomView(parent, extraMap);
                    }

                    @Override
                    public void onDJXVideoOver(Map<String, Object> extraMap) {
                        super.onDJXVideoOver(extraMap);
                    }

                    @Override
                    public void onDramaGalleryShow(@Nullable Map<String, Object> map) {
                        super.onDramaGalleryShow(map);
                    }

                    @Override
                    public void onDJXSeekTo(int duration, long currentTimeMillis) {
                        super.onDJXSeekTo(duration, currentTimeMillis);
                    }

                    @Override
                    public void onDramaGalleryClick(@Nullable Map<String, Object> map) {
                        super.onDramaGalleryClick(map);
                    }

                    @Override
                    public void onDurationChange(long currentTimeMillis) {
                        super.onDurationChange(currentTimeMillis);
                    }

                }) // 播放器事件回调
                .hideBottomInfo(true) // 底部 title
                .hideFavorButton(true) // 收藏按钮
                .hideLikeButton(true) // 点赞按钮
                .hideMore(true) // 右下角更多
                .setBottomOffset(2);
    }

    public void showExpressAd(Activity activity, ViewGroup container, String adId, String channelName, String pageTitle, String pageId) {
        if (expressAd == null) {}
    }

    /**
     * Draw-video widget params. Player events are forwarded to adEventListener under other names:
     * pause as onAdClick, continue as onAdCloseEvent, play as onAdEvent, and a page change with
     * data as onAdError.
     */
    public DPWidgetDrawParams createDrawParams() {
        return DPWidgetDrawParams.obtain()
                .hideClose(true, null) // 关闭按钮
                .hideFollow(true) // 关注按钮
                .hideChannelName(true) // 频道名
                .enableRefresh(false) // 关闭剧场下拉刷新
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> mapList) {
                        super.onDPRequestSuccess(mapList);
                    }

                    @Override
                    public void onDPRequestStart(Map<String, Object> extraInfo) {
                        super.onDPRequestStart(extraInfo);
                    }

                    @Override
                    public void onDPRequestFail(int errorCode, String msg, Map<String, Object> extraInfo) {
                        super.onDPRequestFail(errorCode, msg, extraInfo);
                    }

                    @Override
                    public void onDPPageChange(int position) {
                        super.onDPPageChange(position);
                    }

                    @Override
                    public void onDPPageStateChanged(DPPageState pageState) {
                        super.onDPPageStateChanged(pageState);
                    }

                    @Override
                    public void onDPSeekTo(int progress, long duration) {
                        super.onDPSeekTo(progress, duration);
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        // A video pause is reported as onAdClick.
                        super.onDPVideoPause(map);
                        if (adEventListener != null) {
                            adEventListener.onAdClick(map);
                        }
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        super.onDPVideoContinue(map);
                        if (adEventListener != null) {
                            adEventListener.onAdCloseEvent(map);
                        }
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        super.onDPVideoPlay(map);
                        if (adEventListener != null) {
                            adEventListener.onAdEvent(map);
                        }
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> extraInfo) {
                        super.onDPVideoCompletion(extraInfo);
                    }

                    @Override
                    public void onDPClickLike(boolean like, Map<String, Object> extraInfo) {
                        super.onDPClickLike(like, extraInfo);
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> extraInfo) {
                        super.onDPClickComment(extraInfo);
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> extraInfo) {
                        super.onDPClickAvatar(extraInfo);
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> extraInfo) {
                        super.onDPVideoOver(extraInfo);
                    }

                    @Override
                    public void onDPClose() {
                        super.onDPClose();
                    }

                    @Override
                    public void onDPListDataChange(Map<String, Object> extraInfo) {
                        super.onDPListDataChange(extraInfo);
                    }

                    @Override
                    public View onCreateQuizView(ViewGroup parent) {
                        return super.onCreateQuizView(parent);
                    }

                    @Override
                    public void onQuizBindData(View quizView, List<String> contents, int rightIndex, int position, IDPQuizHandler handler, Map<String, Object> extraInfo) {
                        super.onQuizBindData(quizView, contents, rightIndex, position, handler, extraInfo);
                    }

                    @Override
                    public void onDurationChange(long duration) {
                        super.onDurationChange(duration);
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> extraInfo) {
                        super.onDPClickAuthorName(extraInfo);
                    }

                    @Override
                    public void onDPClickShare(Map<String, Object> extraInfo) {
                        super.onDPClickShare(extraInfo);
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        super.onDPRefreshFinish();
                    }

                    @Override
                    public void onDPPageChange(int position, Map<String, Object> map) {
                        // The page position is passed as the code argument of onAdError.
                        super.onDPPageChange(position, map);
                        if (adEventListener != null) {
                            adEventListener.onAdError(position, map);
                        }
                    }

                    @Override
                    public void onChannelTabChange(int index) {
                        super.onChannelTabChange(index);
                    }

                    @Override
                    public void onDPReportResult(boolean success, Map<String, Object> extraInfo) {
                        super.onDPReportResult(success, extraInfo);
                    }

                    @Override
                    public void onDPReportResult(boolean success) {
                        super.onDPReportResult(success);
                    }
                });
    }

    /**
     * Shows the next native ad from nativeAdLoader in nativeAdView. The previous NativeAd is
     * destroyed first, the new one gets impression and click logging, express ads render into the
     * view, and after prepare a preload for the same placement starts with probability 100.
     * Nothing happens when there is no loader or it returns no ad.
     */
    public void showNativeAd(Activity activity, ATNativeAdView nativeAdView, String ad_type, String adId, String channelName, String referrer, String category) {
        if (nativeAdLoader == null) return;
        NativeAd nativeAd = nativeAdLoader.getNativeAd(buildNativeShowConfig());
        if (nativeAd != null) {
            if (this.nativeAd != null) {
                this.nativeAd.destory();
            }
            this.nativeAd = nativeAd;
            ATAdInfo ad_info = this.nativeAd.getAdInfo();
            int networkFirmId = ad_info.getNetworkFirmId();

            this.nativeAd.setNativeEventListener(new ATNativeEventExListener() {

                @Override
                public void onAdImpressed(ATNativeAdView nativeAdView, ATAdInfo adInfo) {
                    LogBean logBean = new LogBean("advertising_show");
                    // The key joins DateUtils.getCurrentDate() with "rewardShowTimes". The count is only read
                    // here and is never increased.
                    String time = DateUtils.getCurrentDate() + "rewardShowTimes";
                    Integer rewardShowTimes = SpUtils.get(time, 0);
                    logBean.setUtm_term(RequestParams.getAdPosition() + "-" + rewardShowTimes);
                    logBean.setAd_position(RequestParams.getAdPosition());
                    logBean.setAd_id(adId);
                    logBean.setChannel_name(channelName);
                    logBean.setAd_type("信息流");
                    logBean.setCtm_field_10(getUserValueLabel());

                    // Impressions add the eCPM times 100 to the lifetime totals shared with the
                    // other show handlers.
                    Integer ecpm = SpUtils.get("EcpmTotal", 0);
                    logBean.setAd_network(adInfo == null ? "" : getChannelName(adInfo.getNetworkFirmId()));
                    int eCpm = (int) (adInfo.getEcpm() * 100);
                    ecpm += eCpm;
                    Integer times = SpUtils.get("EcpmTimes", 0);
                    times += 1;
                    logBean.setAd_desc(String.valueOf(ecpm));
                    SpUtils.put("EcpmTotal", ecpm);
                    SpUtils.put("EcpmTimes", times);
                    logBean.setAd_interact_type(SpUtils.get("appInstallTimeString", ""));
                    logBean.setReferer(adInfo.getNetworkPlacementId());
                    logBean.setResult(String.valueOf((int) (adInfo.getEcpm() * 100)));
                    // Scene is 当天 only when the stored appInstallTime string equals DateUtils.getCurrentDate().
                    // A missing value reads as an empty string and gives 非当天.
                    logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                    logBean.setPage_title(referrer);
                    logBean.setAd_mode("非预加载");
                    logBean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                    EventBus.getDefault().post(logBean);
                    Log.i("AdManager", "native ad onAdImpressed:\n" + adInfo.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                    Log.i("AdManager", "native ad onAdClicked:\n" + entity.toString());
                    LogBean logBean = new LogBean("ad_click");
                    logBean.setAd_id(adId);
                    logBean.setChannel_name(channelName);
                    logBean.setAd_type("信息流");
                    logBean.setReferer(entity.getNetworkPlacementId());
                    logBean.setPage_title(referrer);
                    logBean.setPage_id(category);
                    logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                    EventBus.getDefault().post(logBean);
                    LogUtils.log("AdManager", "feed express click");
                }

                @Override
                public void onDeeplinkCallback(ATNativeAdView nativeAdView, ATAdInfo adInfo, boolean isSuccess) {
                    Log.i("AdManager", "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
                }

                @Override
                public void onAdVideoStart(ATNativeAdView nativeAdView) {
                    Log.i("AdManager", "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView nativeAdView, int progress) {
                    Log.i("AdManager", "native ad onAdVideoProgress:" + progress);
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView nativeAdView) {
                    Log.i("AdManager", "native ad onAdVideoEnd");
                }

            });

            // The view is cleared before the new ad is rendered and bound.
            nativeAdView.removeAllViews();
            ATNativePrepareExInfo ex = null;
            try {
                ex = new ATNativePrepareExInfo();
                // Only express ads render into the container here; prepare below binds either
                // kind.
                if (this.nativeAd.isNativeExpress()) {
                    this.nativeAd.renderAdContainer(nativeAdView, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.nativeAd.prepare(nativeAdView, ex);
            // Preload with isRelationLoad true: the loaded ATNative is stored in nativeAdCache
            // instead of being handed to a callback.
            loadNativeAd(activity, adId, channelName, referrer, category, 100, null, true);

        }
    }

    /**
     * Banner through TTAdSdk. A user request rolls against percent and calls onStart on a miss;
     * otherwise a cached express ad for the id is taken and passed to showExpressAd, or a new one
     * is loaded, cached and, for a user request, taken the same way. The callback hears nothing on
     * load success or error.
     */
    public void loadBannerAd(Activity activity, String id, String channelName, String pageTitle, String pageId,
                             int percent, ViewGroup adContainer,
                             BannerCallback callback, boolean isPreload) {
        Random random = new Random();
        // percent 表示加载广告的概率（百分比）
        int randomNumber = random.nextInt(100);
        if (!isPreload && randomNumber >= percent) {
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        if (expressAdCache == null) {
            expressAdCache = new HashMap<>();
        }
        // Preloads skip the roll and the cache lookup and always load.
        if (!isPreload && expressAdCache.get(id) != null) {
            expressAd = expressAdCache.get(id);
            expressAdCache.remove(id);
            showExpressAd(activity, adContainer, id, channelName, pageTitle, pageId);
        } else {
            // A null or finishing activity ends the load without a callback.
            if (activity == null || activity.isFinishing()) return;
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            float screenWidth = ScreenUtil.getScreenWidth(activity);
            float margin = ScreenUtil.dp2px(activity, 0.0f);
            float finalWidth = screenWidth - margin;
            ttAdNative.loadBannerExpressAd(new AdSlot.Builder()
                    .setCodeId(id)
                    .setImageAcceptedSize(ScreenUtil.px2dp(activity, finalWidth), 0)
                    .setExpressViewAcceptedSize(finalWidth, 0)
                    .setAdCount(1)
                    .build(), new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.log("AdManager", "feed load fail, errCode: " + i + ", errMsg: " + s);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list != null && list.size() > 0) {
                        // Cached under id first, then taken straight back out for a user request,
                        // so only preloads leave an entry.
                        expressAdCache.put(id, list.get(0));
                        if (!isPreload) {
                            expressAd = expressAdCache.get(id);
                            expressAdCache.remove(id);
                            showExpressAd(activity, adContainer, id, channelName, pageTitle, pageId);
                        }
                        LogUtils.log("AdManager", "feed load success");
                    } else {
                        LogUtils.log("AdManager", "feed load success, but list is null");
                    }
                }
            });

        }
    }

    /**
     * Requests an interstitial for adCodeId with probability 100 and adCount preloaded copies; an
     * empty adCodeId fails the callback at once.
     */
    public void prepareRewardVideo(Activity activity, String pageTitle, String pageId, String triggerReferer, AdCallback callback) {
        if (TextUtils.isEmpty(adCodeId)) {
            callback.onFailed();
        } else {
            this.triggerReferer = triggerReferer;
            loadInterstitialAd(activity, adCodeId, channelName, pageTitle, pageId, 100, adCount, callback, false);
        }
    }

    /**
     * Loads and shows a TTAdSdk rewarded video, following the ATSDK loader: a user request raises
     * the dialog unless it is a retry or changeRequest, then plays the oldest rewardCacheList
     * entry no older than 30 minutes, waits on an in-flight preload, or loads and shows from
     * onRewardVideoCached. Preloads cache and chain until cacheLimit, and timeout errors retry
     * with isPlayClick true.
     */
    public void showRewardVideoAd(Activity activity, String pageTitle, String pageId,
                                  String referer, String triggerReferer2, AdCallback callback,
                                  boolean isPreload, boolean mixAd, boolean isPlayClick, boolean changeRequest) {
        mixAdEnabled = mixAd;
        adReferer = referer;
        triggerReferer = triggerReferer2;
        // isPlayClick marks a retry and spends one unit of the budget that requestAdWithChecks
        // resets.
        if (isPlayClick) {
            playCount++; //一次播放点击多次播放变量累计
        }
        // A null or destroyed activity ends the call without a callback.
        if (activity == null || activity.isDestroyed()) return;
        if (dailyRewardLimit > 0 && SpUtils.get(DateUtils.getCurrentDate() + "todayRewardTimes", 0) >= dailyRewardLimit) { // 每日激励视频次数上限
            // An empty limitMessage falls back to the default text; the callback hears nothing.
            String message = TextUtils.isEmpty(limitMessage) ? "今日已达到广告播放上限，请明天再来" : limitMessage;
            ToastUtils.showToast(message);
            LogBean logBean = new LogBean("ad_limit");
            String appInstallDate = SpUtils.get("appInstallTime", "");
            String scene = appInstallDate.equals(DateUtils.getCurrentDate()) ? "当天" : "非当天";
            logBean.setReferer(scene);
            EventBus.getDefault().post(logBean);
            return;
        }
        if (!isPreload) {
            // changeRequest is set by loadRewardAd, whose ProgressDialog is already up; a retry
            // keeps the dialog already showing.
            if(!changeRequest && !isPlayClick){
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new LoadingDialog(activity, R.style.loading_dialog);
                MvpApplication.getInstance().setCurrentDialog("广告加载弹窗");
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MvpApplication.getInstance().setCurrentDialog("");
                    }
                });
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
            // A retry reassigns the same callback.
            rewardCallback = callback;
        }
        if (!isPreload && !ListUtils.isEmpty(rewardCacheList)) {
            // 缓存 30 分钟内有效
            long cacheTime = System.currentTimeMillis() - rewardCacheList.get(0).getCacheTime();
            // 1800000 ms is 30 minutes; an older first entry clears the whole list, and a new load
            // follows.
            if (cacheTime <= 1800000L) {
                LogUtils.log("抱歉", "load cache");
                fromCache = true;
                // One-shot 200 ms delay; either dialog still up is dismissed before the show.
                new CountDownTimer(200, 500) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                            loadingDialog2.dismiss();
                            loadingDialog2 = null;
                        }
                        // Entries are used oldest first. The ad is read before its entry is
                        // removed. A second request's timer finds the entry already taken.
                        if (ListUtils.isEmpty(rewardCacheList)) {
                            return;
                        }
                        rewardVideoAd = rewardCacheList.get(0).getCsjVideoAd();
                        rewardCacheList.remove(0);
                        MvpApplication.getInstance().setRewardVideoShowing(true);
                        // showRewardVideo attaches the show listener and plays rewardVideoAd.
                        showRewardVideo(activity, pageTitle, pageId, referer, triggerReferer2, callback, isPreload, mixAd, isPlayClick);
                    }
                }.start();
                return;
            } else {
                rewardCacheList.clear();
            }
        } else {
            fromCache = false;
        }
        // Stored in the field because the private showRewardVideo listener logs its id and name.
        commonCacheAd = getRewardCacheAd();
        if (commonCacheAd == null) {
            if (rewardCallback != null) {
                rewardCallback.onFailed();
            }
            return;
        }
        if (cacheLoading) {
            LogUtils.log("抱歉", "isLoadCache");
            cacheLoadPending = true;
            // Shows the first cached entry's TTRewardVideoAd directly and leaves the entry in the
            // list.
            if (!isPreload && !ListUtils.isEmpty(rewardCacheList)) {
                rewardVideoAd = rewardCacheList.get(0).getCsjVideoAd();
                MvpApplication.getInstance().setRewardVideoShowing(true);
                showRewardVideo(activity, pageTitle, pageId, referer, triggerReferer2, callback, isPreload, mixAd, isPlayClick);
            }
            return;
        }
        if (isPreload) {
            // A retry (isPlayClick) keeps the user request that waits on the load it repeats.
            if (!isPlayClick) {
                cacheLoadPending = false;
            }
            // Marks the preload in flight, so a user request arriving now waits on it instead of
            // loading.
            cacheLoading = true;
            LogUtils.log("抱歉", "isLoadCache change true");
        }
        LogBean adReport = new LogBean("advertising_apply");
        if (useGromore) {
            adReport.setCtm_field_8("gromore");
        } else {
            adReport.setCtm_field_8("taku");
        }
        adReport.setAd_id(commonCacheAd.getAdid());
        adReport.setChannel_name(commonCacheAd.getAdname());
        adReport.setAd_type("激励视频");
        adReport.setPage_title(pageTitle);
        adReport.setAd_trigger_referer(triggerReferer2);
        adReport.setPage_id(pageId);
        String appInstallDate = SpUtils.get("appInstallTime", "");
        String scene = appInstallDate.equals(DateUtils.getCurrentDate()) ? "当天" : "非当天";
        adReport.setScene(scene);
        adReport.setAd_mode(isPreload ? "预加载" : "非预加载");
        EventBus.getDefault().post(adReport);
        // Vertical slot with a default mediation slot.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(commonCacheAd.getAdid())
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder().build())
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String errMsg) {
                LogUtils.log("AdManager", "onError i:" + i + "s:" + errMsg);
                // Every failure is logged; the scene records 重新发起请求 for a retry and 不重新请求
                // otherwise.
                LogBean adReport = new LogBean("advertising_overtime");
                if (useGromore) {
                    adReport.setCtm_field_8("gromore");
                } else {
                    adReport.setCtm_field_8("taku");
                }
                adReport.setAd_id(commonCacheAd.getAdid());
                adReport.setChannel_name(commonCacheAd.getAdname());
                adReport.setAd_type("激励视频");
                adReport.setPage_title(pageTitle);
                adReport.setPage_id(pageId);
                adReport.setResult(errMsg);
                // 超时时最多重试一次
                boolean retry = errMsg.contains("timeout") && playCount < 2;
                // Cleared before the retry, so that it is not stopped as a second load in flight.
                cacheLoading = false;
                // Starting from a count of 0, playCount 0 and 1 both pass the test, so a request
                // that keeps timing out is tried three times in all before the failure is
                // reported.
                if (retry) {
                    adReport.setScene("重新发起请求");
                    // The retry keeps isPreload and changeRequest, so a retried preload stays a
                    // preload and a loadRewardAd request still raises no LoadingDialog.
                    showRewardVideoAd(activity, pageTitle, pageId, referer, triggerReferer2, callback, isPreload, mixAd, true, changeRequest);
                } else {
                    adReport.setScene("不重新请求");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                        loadingDialog2.dismiss();
                        loadingDialog2 = null;
                    }
                }
                EventBus.getDefault().post(adReport);
                // The caller hears of the failure only when no retry was scheduled and a user
                // request waits on this load.
                if (!retry && (!isPreload || cacheLoadPending) && rewardCallback != null) {
                    rewardCallback.onFailed();
                }
            }

            // Loading alone does nothing here; the ad is used once onRewardVideoCached delivers
            // it.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                LogUtils.log("AdManager", "onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.log("AdManager", "onRewardVideoCached");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                LogUtils.log("AdManager", "onRewardVideoCached");
                cacheLoading = false;
                LogUtils.log("抱歉", "onRewardedVideoAdLoaded isLoadCache change false");
                LogBean adReport = new LogBean("advertising_fill");
                if (useGromore) {
                    adReport.setCtm_field_8("gromore");
                } else {
                    adReport.setCtm_field_8("taku");
                }
                adReport.setAd_id(commonCacheAd.getAdid());
                adReport.setChannel_name(commonCacheAd.getAdname());
                adReport.setAd_type("激励视频");
                adReport.setAd_mode(isPreload ? "预加载" : "非预加载");
                adReport.setAd_trigger_referer(triggerReferer);
                String appInstallDate = SpUtils.get("appInstallTime", "");
                String scene = appInstallDate.equals(DateUtils.getCurrentDate()) ? "当天" : "非当天";
                adReport.setScene(scene);
                EventBus.getDefault().post(adReport);

                // A preload nobody waits for is cached and chains the next preload directly, not
                // through requestAdWithChecks, until cacheLimit entries exist.
                if (isPreload && !cacheLoadPending) {
                    VideoRewardCacheBean cacheBean = new VideoRewardCacheBean(ttRewardVideoAd, System.currentTimeMillis());
                    rewardCacheList.add(cacheBean);
                    if (rewardCacheList.size() < cacheLimit) {
                        showRewardVideoAd(activity, pageTitle, pageId, "", "", null, true, false, false, changeRequest);
                    }
                    return;
                }
                // A user request, or a preload that a user request now waits on, shows the ad.
                rewardVideoAd = ttRewardVideoAd;
                MvpApplication.getInstance().setRewardVideoShowing(true);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                    loadingDialog2 = null;
                }
                showRewardVideo(activity, pageTitle, pageId, referer, triggerReferer2, callback, isPreload, mixAd, isPlayClick);
            }
        });
    }

    /**
     * Shows ksRewardVideoAd when it reports enabled, otherwise shows a toast; the interaction
     * listener only writes debug logs.
     */
    public void showKsRewardVideo(Activity activity, RewardVideoListener listener,
                                  String superType, String pageId, boolean isPreload) {
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.log("onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {

                }

                @Override
                public void onVideoSkipToEnd(long playDutation) {
                    LogUtils.log("onVideoPlayEnd");
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.log("onVideoPlayEnd");
                }

                @Override
                public void onRewardVerify() {

                }

                @Override
                public void onExtraRewardVerify(int rewardAmount) {

                }

                @Override
                public void onRewardVerify(Map<String, Object> p0) {


                }

                @Override
                public void onRewardStepVerify(int p0, int p1) {

                }

                @Override
                public void onAdClicked() {
                    LogUtils.log("onVideoPlayEnd");
                }
            });
            ksRewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            ToastUtils.showToast("暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * Maps the stored user value to a label for logs. Without user info the label is empty; a
     * stored UserValue other than -1 wins over the user info flag, and an unknown value is
     * returned as its number, so 5 gives the string 5.
     */
    public String getUserValueLabel() {
        UserInfoBean userInfo = SpUtils.getUserInfo();
        if (userInfo == null) {
            return "";
        }
        int value_flag = SpUtils.get("UserValue", -1);
        if (value_flag == -1) { // 本地没有保存时取用户信息中的值
            value_flag = userInfo.getValueFlag();
        }

        String label;
        switch (value_flag) { // 0 为高 1为低 2为普通
            case 0:
                label = "高价值";
                break;
            case 1:
                label = "低价值";
                break;
            case 2:
                label = "普通";
                break;
            default:
                label = String.valueOf(value_flag);
                break;
        }

        return label;

    }

    /**
     * Configures privacy controllers and starts the ad SDKs. One flag, sysListSwitch from the
     * stored launch config, decides whether each network may read the app list and related device
     * data. TTAdSdk is initialized and started, and only when its start succeeds are
     * AdSdkInitializer and SdkExtraInitializer run and SdkInitSuccess posted; ATSDK is initialized
     * afterwards either way.
     */
    public void initAdSdks(Context applicationContext) {
        String featureBeanJson = SpUtils.get("FeatureBean", "");
        // Gson returns null for an empty string, so a missing FeatureBean leaves isSysList false.
        FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureBeanJson, FeatureListBean.class);

        boolean isSysList = false;

        if (!TextUtils.isEmpty(featureBeanJson) && featureListBean != null && featureListBean.getLaunchConfig() != null) {
            // The launch config's value is itself JSON and is parsed a second time into Data.
            FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
            if (data != null) {
                isSysList = data.isSysListSwitch();
            }
        }
        // 是否允许读取应用列表，由云控配置决定
        boolean finalIsSysList = isSysList;

        SigmobATInitManager.getInstance().setWindCustomController(new WindCustomController() {
            @Override
            public boolean isCanUseAppList() {
                return finalIsSysList;
            }
        });
        //广点通
        GlobalSetting.setEnableCollectAppInstallStatus(finalIsSysList);

        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {
            @Override
            public KsCustomController getKsCustomeController() {
                return new KsCustomController() {
                    @Override
                    public boolean canReadInstalledPackages() {
                        return finalIsSysList;
                    }

                };

            }

        });

        TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
            @Override
            public boolean alist() {
                return finalIsSysList;
            }

            @Override
            public String getAndroidId() {
                return DeviceUtils.getAndroidId();
            }
        });
        BDAdConfig.Builder builder = new BDAdConfig.Builder();
        builder.putExtraParam("pk_change_rc", "false");
        builder.putExtraParam("mi_market_rc","false");
        BaiduATInitManager.getInstance().setBDAdConfigBuilder(builder);
        // The app-list and OAID permissions both follow the same flag.
        BaiduATInitManager.getInstance().setBaiduATCustomController(new BaiduATCustomController() {
            @Override
            public boolean getPermissionAppList() {
                return finalIsSysList;
            }

            @Override
            public boolean getPermissionOAID() {
                return finalIsSysList;
            }
        });

        // A false result from TTAdSdk.init is only logged; when it succeeds, the start callback
        // runs later.
        if (TTAdSdk.init(applicationContext, buildTtAdConfig(applicationContext))) {
            LogUtils.log("AdManager", "init success SDKVersion" + TTAdSdk.getAdManager().getSDKVersion());
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    AdSdkInitializer.init(applicationContext);
                    SdkExtraInitializer.init(applicationContext);
                    // 发布初始化完成事件
                    EventBus.getDefault().post(new SdkInitSuccess());
                    LogUtils.log("AdManager", "start success");
                }

                @Override
                public void fail(int i, String s) {
                    // A failed start is only logged, so SdkInitSuccess is not posted in that case.
                    LogUtils.log("AdManager", "start fail code:" + i + "msg:" + s);
                }
            });
        } else {
            LogUtils.log("AdManager", "init fail");
        }

        TapATInitManager.getInstance().setTapAdCustomController(new TapAdCustomController() {

            @Override
            public String getDevOaid() {
                // OAID read from storage, or an empty string when none was saved.
                return SpUtils.get("oaid", "");
            }

        });

        //taku
        ATSDK.init(applicationContext, "YOUR_TAKU_APP_ID", "YOUR_TAKU_APP_KEY");
        // ATSDK is configured and started whether or not TTAdSdk init succeeded.
        ATSDK.setNetworkLogDebug(false);
        ATSDK.start();

        LogUtils.log("AdManager", "init taku success" + ATSDK.getSDKVersionName());



    }


    /**
     * Repeats the ATSDK init and start from initAdSdks without configuring any network
     * controllers.
     */
    public void initTakuSdk(Context context) {
        ATSDK.init(context, "YOUR_TAKU_APP_ID", "YOUR_TAKU_APP_KEY");
        ATSDK.setNetworkLogDebug(false);
        ATSDK.start();
    }

    /**
     * 创建 Draw 视频流组件
     *
     * @return SDK 未就绪或工厂不可用时返回 null
     */
    public IDPWidget createDrawWidget() {
        if (TTAdSdk.isSdkReady() && DPSdk.factory() != null) {
            return DPSdk.factory().createDraw(createDrawParams());
        }
        return null;
    }

    /**
     * Null unless TTAdSdk is ready and DJXSdk has a factory; the widget opens the given drama and
     * index from duration 0.
     */
    public IDJXWidget createDramaDetailWidget(long dramaId, int index, DJXDramaDetailConfig data) {
        //创建追剧组件
        IDJXWidget iDJXWidget = null;
        if (TTAdSdk.isSdkReady() && DJXSdk.factory() != null) {
            DJXWidgetDramaDetailParams param = DJXWidgetDramaDetailParams.obtain(dramaId, index, data)
                    .currentDuration(0).
                    from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT);
            iDJXWidget = DJXSdk.factory().createDramaDetail(param);
        }

        return iDJXWidget;
    }

    /**
     * Draw widget for drama content with the channel name, drama info and entry hidden; play
     * events go to adListener, and episodes use the MODE_COMMON detail config for drama id 1.
     */
    public IDJXWidget createDramaDrawWidget() {
        IDJXWidget iDJXWidget = null;
        if (TTAdSdk.isSdkReady() && DJXSdk.factory() != null) {
            DJXWidgetDrawParams param = DJXWidgetDrawParams.obtain()
                    .adOffset(0)
                    .drawContentType(1)
                    .drawChannelType(1)
                    .hideChannelName(true)
                    .hideDramaInfo(true)
                    .hideDramaEnter(true)
                    .dramaFree(1)
                    .hideClose(true, null)
                    .listener(new IDJXDrawListener() {
                        @Override
                        public void onDJXRequestSuccess(List<Map<String, Object>> dramaInfoList) {
                            super.onDJXRequestSuccess(dramaInfoList);
                        }

                        @Override
                        public void onDJXVideoPlay(Map<String, Object> adInfo) {
                            super.onDJXVideoPlay(adInfo);
                            if (adListener != null) {
                                adListener.onData(adInfo);
                            }
                        }
                    })
                    .adListener(null)
                    .hideLikeButton(true)
                    .hideFavorButton(true)
                    .bottomOffset(0)
                    .detailConfig(obtainCommonDetailConfig(1));
            iDJXWidget = DJXSdk.factory().createDraw(param);
        }

        return iDJXWidget;
    }

    /**
     * Loads an ATNative for placementId. Every call rolls against percentage, and showNativeAd
     * passes 100; a miss calls onStart. A user request first takes a cached loader no older than
     * 30 minutes into nativeAdLoader and calls onEnd; isRelationLoad marks a preload that skips
     * the cache and stores its loader in nativeAdCache on load. Load failures are only logged.
     */
    public void loadNativeAd(final Activity activity, final String placementId, final String channelName,
                             final String AdType, final String pageId, final int percentage,
                             final AdManager.BannerCallback callback, final boolean isRelationLoad) {
        if (new Random().nextInt(100) >= percentage) {
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        if (null == nativeAdCache) nativeAdCache = new HashMap<>();
        // A fresh cached loader is taken only when there is a callback to tell; with a null
        // callback it stays cached and the call returns.
        if (!isRelationLoad && nativeAdCache.get(placementId) != null) {
            if (System.currentTimeMillis() - nativeAdCache.get(placementId).getCacheTime() <= 30 * 60 * 1000) {
                if (callback != null) {
                    nativeAdLoader = nativeAdCache.get(placementId).getAtNative();
                    nativeAdCache.remove(placementId);
                    callback.onEnd();
                }
                return;
            }
            // cached ad is older than 30 minutes: drop it and request a new one
            nativeAdCache.remove(placementId);
        }
        // A null or finishing activity ends the call quietly.
        if (activity == null || activity.isFinishing()) return;
        LogBean logBean = new LogBean("advertising_apply");
        logBean.setAd_id(placementId);
        logBean.setChannel_name(channelName);
        logBean.setAd_type("信息流");
        logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
        logBean.setPage_title(AdType);
        logBean.setPage_id(pageId);
        String appInstallTime = (String) SpUtils.get("appInstallTime", "");
        // The scene is "当天" only when the stored install date equals the string from
        // DateUtils.getCurrentDate().
        logBean.setScene(appInstallTime.equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
        logBean.setAd_mode("非预加载");
        EventBus.getDefault().post(logBean);
        // The listener runs later, so nativeAdCache is read when the callback fires. A preload
        // caches its own loader, held in loader[0], not whatever nativeAdLoader holds by then.
        final ATNative[] loader = new ATNative[1];
        // nativeAdLoader points at the new loader straight away, so the caller can read it once
        // onEnd fires.
        nativeAdLoader = loader[0] = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // Preloads store their loader with its load time; user loads tell the callback,
                // and the caller reads the ad through nativeAdLoader.
                if (isRelationLoad) {
                    nativeAdCache.put(placementId, new FeedAdBean(System.currentTimeMillis(), loader[0]));
                } else if (callback != null) {
                    callback.onEnd();
                }
                LogBean logBean = new LogBean("advertising_fill");
                logBean.setAd_id(placementId);
                logBean.setChannel_name(channelName);
                logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                logBean.setAd_type("信息流");
                logBean.setAd_mode(isRelationLoad ? "预加载" : "非预加载");
                String appInstallTime = (String) SpUtils.get("appInstallTime", "");
                logBean.setScene(appInstallTime.equals(DateUtils.getCurrentDate()) ? "当天" : "非当天");
                logBean.setPage_title(AdType);
                logBean.setPage_id(pageId);
                EventBus.getDefault().post(logBean);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failure is logged only; the callback hears nothing.
                LogUtils.error(String.valueOf(adError));
                LogBean logBean = new LogBean("advertising_overtime");
                logBean.setAd_id(placementId);
                logBean.setChannel_name(channelName);
                logBean.setAd_type("信息流");
                logBean.setPage_title(AdType);
                logBean.setPage_id(pageId);
                logBean.setResult(adError.getDesc());
                EventBus.getDefault().post(logBean);
            }
        });
        nativeAdLoader.makeAdRequest();
    }


    /**
     * 获取广告渠道名称
     */
    public String getChannelName(int channelID) {
        // Ids without a case map to an empty string.
        String channelName = "";
        switch (channelID) {
            case 2:
                //"Admob"
                channelName = "Admob";
                break;
            case 6:
                //"Mintegral"
                channelName = "Mintegral";
                break;
            case 8:
                //"优量汇"
                channelName = "腾讯广告(优量汇)";
                break;
            case 10:
                //"Tapjoy"
                channelName = "Tapjoy";
                break;

            case 11:
                //"ironSource"
                channelName = "ironSource";
                break;
            case 12:
                //"Unity Ads"
                channelName = "Unity Ads";
                break;
            case 13:
                //"Liftoff（Vungle）"
                channelName = "Liftoff(Vungle)";
                break;
            case 15:
                //"穿山甲",
                channelName = "穿山甲（CSJ）";
                break;
            case 22:
                // "BAIDU",
                channelName = "百度（Baidu）";
                break;
            case 23:
                //"NEND"
                channelName = "Nend";
                break;
            case 24:
                //"Maio"
                channelName = "Maio";
                break;
            case 25:
                //"Start.io"
                channelName = "Start.io";
                break;
            case 28:
                //"快手"
                channelName = "快手";
                break;
            case 29:
                //"Sigmob"
                channelName = "Sigmob";
                break;
            case 32:
                //"myTarget"
                channelName = "myTarget";
                break;
            case 33:
                //"Google AdManger"
                channelName = "Google Ad Manger";
                break;
            case 34:
                //"Yandex"
                channelName = "Yandex";
                break;
            case 36:
                //"Ogury"
                channelName = "Ogury";
                break;
            case 37:
                //"Fyber（Digital Turbine）"
                channelName = "Digital Turbine(Fyber)";
                break;
            case 39:
                // "HUAWEI"
                channelName = "华为广告（Huawei）";
                break;
            case 45:
                //"Kidoz"
                channelName = "Kidoz";
                break;
            case 48:
                //"A4G"
                channelName = "A4G";
                break;
            case 49:
                channelName = "米盟";
                break;
            case 50:
                //"Pangle"
                channelName = "Pangle";
                break;
            case 57:
                //"ReklamUp"
                channelName = "ReklamUp";
                break;
            case 58:
                //"Verve"
                channelName = "Verve";
                break;
            case 59:
                //"BIGO"
                channelName = "Bigo";
                break;
            case 66:
                //"TopOn Adx"
                channelName = "TopOn Adx";
                break;
            case 69:
                //TapTap
                channelName = "TapTap";
                break;
            case 74:
                //"趣盟"
                channelName = "趣盟";
                break;
            case 79:
                //"VIVO"
                channelName = "vivo广告联盟";
                break;
            case 80:
                //"OPPO"
                channelName = "OPPO广告联盟";
                break;
            default:
                channelName = "";
                break;

        }
        return channelName;
    }

    /**
     * Receives play event data from the drama draw widget.
     */
    public interface DataCallback {
        void onData(Map<String, Object> data);
    }

    /**
     * onReward fires when a reward is granted. onClose receives the ecpm ×100 as a string and the
     * hash_id referer, or empty strings when no ad info is given.
     */
    public interface AdCallback {

        /**
         * Called when a rewarded or interstitial request ends without an ad: no config, a load
         * failure without retry, a play failure, a missed interstitial roll or a busy interstitial
         * slot.
         */
        void onFailed();

        void onReward();        // 奖励发放回调

        /**
         * 激励视频广告点完关闭，回调给界面处理逻辑。
         *
         * @param ecpm eCPM 乘以 100 后的整数值，无广告信息时为空串
         */
        void onClose(String ecpm, String referer);   // 广告关闭回调
    }

    /**
     * Receives draw-video player events; createDrawParams decides which event reaches which
     * method.
     */
    public interface AdEventCallback {
        void onAdEvent(Map<String, Object> data); //广告进入播放回调

        void onAdError(int code, Map<String, Object> extra);

        void onAdClick(Map<String, Object> extra);

        void onAdCloseEvent(Map<String, Object> extra);
    }

    public interface AdCloseListener {
        void onShow();     // 广告展示

        void onAdClose();  // 广告关闭
    }

    /**
     * obtainSpecificDetailConfig calls these from the SDK's unlock and player callbacks; a seek
     * arrives as onAdLoaded and a video completion as onAdClosed.
     */
    public interface DramaUnlockListener {

        //视频解锁
        void requestUnlock(DJXDramaUnlockInfo info, IDJXDramaUnlockListener.UnlockCallback unlockCallback);

        /**
         * 剧集广告相关数据源
         */
        void onRewardParams(Map<String, Object> map);

        /**
         * 剧集广告额外信息
         */
        void onAdExtras(Map<String, Object> map);

        /**
         * 设置自定义广告回调
         */
        void setCustomAdCallback(IDJXDramaUnlockListener.CustomAdCallback customAdCallback);

        /**
         * 广告加载成功
         */
        void onAdLoaded();

        /**
         * 广告关闭
         */
        void onAdClosed();

        /**
         * 剧集资源准备就绪
         */
        void onDramaReady();

    }

    /**
     * Splash outcome: onCacheLoaded when an ad is ready or taken from the cache, onCacheFailed
     * when there is no config or the load fails, onCacheClear after the ad is dismissed.
     */
    public interface SplashCallback {
        void onCacheFailed();  // 缓存失败

        void onCacheLoaded();  // 缓存就绪

        void onCacheClear();   // 缓存清除
    }

    /**
     * onStart covers both a missed probability roll and a feed load error; onEnd means an ad is
     * ready.
     */
    public interface BannerCallback {
        void onStart();   // 未命中加载概率，不加载

        void onEnd();
    }

	public interface AdLoadCallback {
		void onLoaded();

		void onShown();

		void onClosed();
	}

}
