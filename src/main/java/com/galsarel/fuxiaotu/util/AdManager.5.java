package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdEZListener;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.CacheSplashAdBean;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.FeedAdBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.VideoRewardCacheBean;
import com.galsarel.fuxiaotu.entry.event.ContinueVideoEvent;
import com.galsarel.fuxiaotu.entry.event.PauseVideoEvent;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads and shows splash ads through one of two SDK paths chosen by useGromore. It keeps up to
 * advanceNumber preloaded splash ads in cacheSplashAds and reports each stage as a LogBean on
 * EventBus.
 */
public class AdManager {

    public Map<String, FeedAdBean> feedAdMap;
    public ATNativeAdView nativeAdView;
    public Map<String, TTNativeExpressAd> expressAdMap;
    public TTNativeExpressAd expressAd;
    public TTRewardVideoAd rewardVideoAd;
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds2;
    public FeatureListBean.LaunchConfig.Value launchValue;
    public int counter;
    public boolean useGromore;
    public ATSplashAd splashAd2;
    public OnSplashAction actionListener;
    public String splashPlacement;
    public ViewGroup adContainer;
    public CSJSplashAd csjSplashAd;
    public FeatureListBean.AdConfig.CommonCacheAd currentAd;
    public AdStatusListener adStatusListener;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public int adCount;
    public Map<String, Integer> countMap;
    public boolean adShowing;
    public AdEventListener adEventListener;
    /**
     * Preloaded splash ads in request order. The head is shown first and removed once shown.
     */
    public List<CacheSplashAdBean> cacheSplashAds = new ArrayList<>();
    public int attemptCount = 0;
    /**
     * Upper bound on preloaded splash ads. A preload stops once cacheSplashAds reaches this size.
     */
    public int advanceNumber = 2;
    public List<VideoRewardCacheBean> rewardCacheList = new ArrayList<>();
    public int step = 1;
    public int playCount = 0;

    public interface RewardVideoCallback {
        void onReward();

        void onClose(String pageTitle, String pageId);

        void onFailed();
    }

    public interface AdEventListener {
        void onLoaded(Map<String, Object> data);

        void onProgress(int status, Map<String, Object> data);

        void onShow(Map<String, Object> data);

        void onClose(Map<String, Object> data);
    }

    public interface AdCloseListener {
        void onAdShow();

        void onAdClose();
    }

    /**
     * onCacheLoaded fires when an ad is loaded or taken from the cache, onCacheFailed when there
     * is no config or the load fails, and onCacheClear when a shown ad closes.
     */
    public interface OnSplashAction {
        void onCacheFailed();

        void onCacheLoaded();

        void onCacheClear();
    }

    /**
     * preload true fetches into the cache without showing. A false call shows the ad in container
     * and reports through action.
     */
    public void loadSplashAd(Activity activity, String pageTitle, String pageId, String triggerReferer,
                             ViewGroup container, OnSplashAction action, boolean preload) {
        if (useGromore) {
            loadGromoreSplashAd(activity, pageTitle, pageId, triggerReferer, container, action, preload);
        } else {
            loadToponSplashAd(activity, pageTitle, pageId, triggerReferer, container, action, preload);
        }
    }

    /**
     * A preload leaves actionListener unchanged, so callbacks of an in-flight foreground load
     * still reach their screen.
     */
    public void loadGromoreSplashAd(Activity activity, String pageTitle, String pageId, String triggerReferer,
                                    ViewGroup container, OnSplashAction action, boolean preload) {
        // A preload keeps the current callback
        if (!preload) {
            actionListener = action;
        }
        splashPlacement = triggerReferer;
        adContainer = container;
        CSJSplashAd.SplashAdListener listener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                // Closing resets the clicked scene and the showing ad type and resumes video. This
                // undoes what the show and click callbacks set.
                MvpApplication.getInstance().setClickedAdScene("");
                LogUtils.log("AdManager", "onSplashAdClose");
                MvpApplication.getInstance().setShowingAdType("");
                EventBus.getDefault().post(new ContinueVideoEvent());
                AdManager.this.adContainer.removeAllViews();
                OnSplashAction current = AdManager.this.actionListener;
                if (current != null) {
                    current.onCacheClear();
                }
                // Clearing the callback after onCacheClear keeps a later background load from
                // notifying a screen that has already moved on.
                AdManager.this.actionListener = null;
                // Refill the splash cache in the background
                if (AdManager.this.cacheSplashAds.size() < AdManager.this.advanceNumber) {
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
                // The scene label records whether the stored install date equals today's date.
                bean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean);
                // The clicked scene is set after the click log is posted and cleared again when
                // the ad closes.
                MvpApplication.getInstance().setClickedAdScene("splash");
            }

            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                LogUtils.log("AdManager", "onSplashAdShow");
                // Video is paused only while the activity is alive, but it is resumed on close
                // regardless.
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
                // Running totals are kept across shows: EcpmTotal gains this show's eCPM and
                // EcpmTimes gains one, and ad_desc reports the new total rather than this ad's
                // value. For example, a stored total of 120 plus a show at 35 stores and reports
                // 155, and times goes from 3 to 4.
                int ecpmTotal = SpUtils.get("EcpmTotal", 0).intValue()
                        + NumberUtils.parseInt(ad.getMediationManager().getShowEcpm().getEcpm());
                int ecpmTimes = SpUtils.get("EcpmTimes", 0).intValue() + 1;
                bean.setAd_desc(String.valueOf(ecpmTotal));
                SpUtils.put("EcpmTotal", ecpmTotal);
                SpUtils.put("EcpmTimes", ecpmTimes);
                bean.setResult(String.valueOf(NumberUtils.parseInt(ad.getMediationManager().getShowEcpm()
                        .getEcpm())));
                bean.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                bean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                EventBus.getDefault().post(bean);
                MvpApplication.getInstance().setShowingAdType("\u5f00\u5c4f");
            }
        };
        // Show a cached splash ad first if one is available
        if (!preload && !ListUtils.isEmpty(cacheSplashAds) && cacheSplashAds.get(0).getCsjSplashAd() != null) {
            csjSplashAd = cacheSplashAds.get(0).getCsjSplashAd();
            actionListener.onCacheLoaded();
            csjSplashAd.setSplashAdListener(listener);
            csjSplashAd.showSplashView(container);
            cacheSplashAds.remove(0);
            return;
        }
        // With no splash config, the waiting screen is told the load failed and the callback is
        // dropped, so no later event reaches it.
        if ((currentAd = getSplashAdConfig()) == null) {
            OnSplashAction current = actionListener;
            if (current != null) {
                current.onCacheFailed();
            }
            actionListener = null;
            return;
        }
        // The cap applies only to preloads. A foreground call always issues a request, even when
        // the cache is full. It runs after the config lookup, so a missing config is still
        // reported first.
        if (cacheSplashAds.size() >= advanceNumber && preload) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int statusBarHeight = (int) ScreenUtils.getStatusBarHeight(activity);
        float widthDp = ScreenUtils.getScreenWidthDp(activity);
        int widthPx = ScreenUtils.getScreenWidth(activity);
        // The slot height is the screen height plus the status bar. For example, 2200 px plus an
        // 80 px bar gives 2280 px. The express size is given in dp and the image size in px.
        int heightPx = ScreenUtils.getScreenHeight(activity) + statusBarHeight;
        float heightDp = ScreenUtils.px2dp(activity, heightPx);
        AdSlot slot = new AdSlot.Builder().setCodeId(currentAd.getAdid()).setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(widthPx, heightPx).build();
        // The load timeout is 3000 ms here and 5000 ms on the Topon path.
        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                OnSplashAction current = AdManager.this.actionListener;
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
                // attemptCount grows on every outcome, success or failure, so it counts finished
                // requests and not fills.
                AdManager.this.attemptCount++;
                if (!preload) {
                    LogUtils.log("AdManager", "SplashAd is ready to show.");
                    ad.showSplashView(container);
                    ad.setSplashAdListener(listener);
                } else if (preload) {
                    AdManager.this.cacheSplashAds.add(new CacheSplashAdBean(ad, pageTitle, pageId,
                            AdManager.this.currentAd.getAdname(), AdManager.this.currentAd.getAdid()));
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                OnSplashAction current = AdManager.this.actionListener;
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
     * Same flow as the Gromore path, with one addition: a cached ad must still report ready before
     * it is shown.
     */
    public void loadToponSplashAd(Activity activity, String pageTitle, String pageId, String triggerReferer,
                                  ViewGroup container, OnSplashAction action, boolean preload) {
        // A preload keeps the current callback
        if (!preload) {
            actionListener = action;
        }
        splashPlacement = triggerReferer;
        adContainer = container;
        // Show a cached splash ad first if one is ready
        if (!preload && !ListUtils.isEmpty(cacheSplashAds) && cacheSplashAds.get(0).getToponSplashad() != null
                && cacheSplashAds.get(0).getToponSplashad().isAdReady()) {
            splashAd2 = cacheSplashAds.get(0).getToponSplashad();
            actionListener.onCacheLoaded();
            splashAd2.show(activity, adContainer, null, getSplashShowConfig());
            cacheSplashAds.remove(0);
            return;
        }
        FeatureListBean.AdConfig.CommonCacheAd cacheAd = getSplashAdConfig();
        if (cacheAd == null) {
            OnSplashAction current = actionListener;
            if (current != null) {
                current.onCacheFailed();
            }
            actionListener = null;
            return;
        }
        if (cacheSplashAds.size() >= advanceNumber && preload) {
            return;
        }
        (splashAd2 = new ATSplashAd(activity, cacheAd.getAdid(), new ATSplashAdEZListener() {
            @Override
            public void onAdLoaded() {
                OnSplashAction current = AdManager.this.actionListener;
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
                ATSplashAd splashAd = AdManager.this.splashAd2;
                // The top ad info can be missing, so the network placement id is read only when it
                // is present.
                if (splashAd != null && splashAd.checkAdStatus().getATTopAdInfo() != null) {
                    bean1.setReferer(AdManager.this.splashAd2.checkAdStatus().getATTopAdInfo().getNetworkPlacementId());
                }
                bean1.setScene(((String) SpUtils.get("appInstallTime", "")).equals(DateUtils.getCurrentDate())
                        ? "\u5f53\u5929" : "\u975e\u5f53\u5929");
                EventBus.getDefault().post(bean1);
                AdManager.this.attemptCount++;
                // A foreground load shows the ad only once it reports ready. A preload stores it
                // in the cache with the page it was requested for.
                if (AdManager.this.splashAd2.isAdReady() && !preload) {
                    LogUtils.log("AdManager", "SplashAd is ready to show.");
                    AdManager.this.splashAd2.show(activity, AdManager.this.adContainer, null,
                            AdManager.getShowConfig(AdManager.this));
                } else if (preload) {
                    AdManager.this.cacheSplashAds.add(new CacheSplashAdBean(AdManager.this.splashAd2, pageTitle,
                            pageId, cacheAd.getAdname(), cacheAd.getAdid()));
                }
            }

            @Override
            public void onAdClick(ATAdInfo info) {
                AdManager.this.fillAdInfo(info, new LogBean());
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
                AdManager.this.fillAdInfo(info, new LogBean());
                MvpApplication.getInstance().setClickedAdScene("");
                LogUtils.log("AdManager", "onSplashAdClose");
                MvpApplication.getInstance().setShowingAdType("");
                EventBus.getDefault().post(new ContinueVideoEvent());
                AdManager.this.adContainer.removeAllViews();
                OnSplashAction current = AdManager.this.actionListener;
                if (current != null) {
                    current.onCacheClear();
                }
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
                // The show counter is kept under a per-day key, the current date followed by
                // "rewardShowTimes". utm_term joins the ad position and that count with "-"; for
                // example, position P with count 3 gives "P-3".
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
                // This path scales the SDK's eCPM by 100 and truncates it before adding it to the
                // same totals the other path uses unscaled. For example, 1.237 becomes 123.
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
                MvpApplication.getInstance().setShowingAdType("\u5f00\u5c4f");
            }

            @Override
            public void onNoAdError(AdError error) {
                OnSplashAction current = AdManager.this.actionListener;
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
        // If the newly built ad is already ready on a foreground call, show it at once and skip
        // the request and its apply log.
        ATSplashAd splashAd = splashAd2;
        if (splashAd != null && splashAd.isAdReady() && !preload) {
            LogUtils.log("\u62b1\u6b49", "SplashAd is ready to show.");
            splashAd2.show(activity, adContainer, null, getSplashShowConfig());
            OnSplashAction current = actionListener;
            if (current != null) {
                current.onCacheLoaded();
            }
            return;
        }
        LogUtils.log("\u62b1\u6b49", "SplashAd isn't ready to show, start to request.");
        splashAd2.loadAd();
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
        // Only this apply log tells preloads apart from foreground loads. The fill and show logs
        // always use the same mode label.
        bean.setAd_mode(preload ? "\u52a0\u8f7d" : "\u975e\u9884\u52a0\u8f7d");
        EventBus.getDefault().post(bean);
    }

    /**
     * playCount restarts at zero for every request. The trailing flags passed on are fixed to
     * false.
     */
    public void loadRewardVideo(Activity activity, String ad_trigger_referer, String ad_trigger_referer_id,
                                String utm_source, String ad_id, RewardVideoCallback listener, boolean replace, boolean from) {
        this.playCount = 0;
        if (useGromore) {
            showRewardVideoAd(activity, ad_trigger_referer, ad_trigger_referer_id, utm_source, ad_id, listener, replace, from, false, false);
        } else {
            loadToponRewardVideo(activity, ad_trigger_referer, ad_trigger_referer_id, utm_source, ad_id, listener, replace, from, false);
        }
    }
}
