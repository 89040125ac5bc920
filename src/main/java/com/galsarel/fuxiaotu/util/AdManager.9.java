package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.FeedAdBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;

/**
 * @desc 广告管理
 */
public class AdManager {
    public boolean useGromore;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public int advanceNumber = 2;

	public DramaUnlockListener unlockListener;
	public AdManager.AdCallback adCallback;
    public int adCount;
    public AdManager.AdEventCallback adEventListener;
    public FeatureListBean.LaunchConfig.Value launchValue;
    public DataCallback adListener;
    public ATNative nativeAdLoader;
    /**
     * Keyed by placementId. It holds at most one preloaded ad per placement, together with the
     * time it loaded.
     */
    public Map<String, FeedAdBean> feedAdCache2;
    public List<FeatureListBean.AdConfig.CommonCacheAd> commonCacheAds;
    public FeatureListBean.AdConfig.CommonCacheAd commonCacheAd;
    public CSJSplashAd csjSplashAd;
    public ATSplashAd splashAd;
    public ATInterstitial interstitialAd;
    public int requestCount;
    public boolean adLoading;

    public IDJXWidget createDramaDetailWidget(long dramaId, int index, DJXDramaDetailConfig data) {
        //创建追剧组件
        IDJXWidget iDJXWidget = null;
        // Returns null unless the ad SDK is ready and the drama factory exists, so callers must
        // handle null.
        if (TTAdSdk.isSdkReady() && DJXSdk.factory() != null) {
            DJXWidgetDramaDetailParams param = DJXWidgetDramaDetailParams.obtain(dramaId, index, data)
                    .currentDuration(0).
                    from(DJXWidgetDramaDetailParams.DJXDramaEnterFrom.DEFAULT);
            iDJXWidget = DJXSdk.factory().createDramaDetail(param);
        }

        return iDJXWidget;
    }

    public IDJXWidget createDrawWidget2() {
        IDJXWidget iDJXWidget = null;
        // Same null rule as createDramaDetailWidget: no widget is built until both SDKs are
        // available.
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
                            // The info for each played video is passed to adListener when one is
                            // set.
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

    public void loadNativeAd(final Activity activity, final String placementId, final String channelName,
                             final String AdType, final String pageId, final int percentage,
                             final AdManager.BannerCallback callback, final boolean isRelationLoad) {
        // Samples the request: nextInt(100) yields 0..99, so a percentage of 30 lets about 30 of
        // every 100 calls through. A percentage of 0 or less never loads, and 100 or more always
        // loads. A skipped call reports onStart and never onEnd.
        if (new Random().nextInt(100) >= percentage) {
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        // The cache map is created on first use and stays null until a call gets past the sampling
        // step.
        if (null == feedAdCache2) feedAdCache2 = new HashMap<>();
        // Only a normal load may take from the cache. A preload always goes on to request a fresh
        // ad.
        if (!isRelationLoad && feedAdCache2.get(placementId) != null) {
            // An entry counts as fresh for 30 * 60 * 1000 = 1,800,000 ms after its cache time,
            // which is 30 minutes.
            if (System.currentTimeMillis() - feedAdCache2.get(placementId).getCacheTime() <= 30 * 60 * 1000) {
                // The cached loader is handed over through nativeAdLoader and removed, so each
                // cached ad is served once. With a null callback the entry stays cached and
                // nothing new is requested.
                if (callback != null) {
                    nativeAdLoader = feedAdCache2.get(placementId).getAtNative();
                    feedAdCache2.remove(placementId);
                    callback.onEnd();
                }
                return;
            }
            // cached ad is older than 30 minutes: drop it and request a new one
            feedAdCache2.remove(placementId);
        }
        // This check comes after the cache lookup, so a cached ad can still be handed out while
        // the activity is finishing.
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
        // DateUtils.getToday().
        logBean.setScene(appInstallTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setAd_mode("非预加载");
        EventBus.getDefault().post(logBean);
        // The listener runs later, so feedAdCache2 and nativeAdLoader are read when the callback
        // fires, not when the request is made.
        nativeAdLoader = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // A preload only stores the loader under placementId, replacing any earlier entry,
                // and does not call back. A normal load reports onEnd once the ad sits in
                // nativeAdLoader.
                if (isRelationLoad) {
                    feedAdCache2.put(placementId, new FeedAdBean(System.currentTimeMillis(), nativeAdLoader));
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
                logBean.setScene(appInstallTime.equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setPage_title(AdType);
                logBean.setPage_id(pageId);
                EventBus.getDefault().post(logBean);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LDJx.e(adError);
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
        String channelName = "";
        // Maps an ad network id to a display name. Any id not listed yields an empty string.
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

    //自定义回调
    public interface BannerCallback {
        void onStart();

        void onEnd();
    }

	public interface AdCallback {
		void onClose(String type, String placementId);

		void onReward2();

		void onFailed();

	}

	public interface AdCloseListener {

		void onAdClose();

		void onShow();

	}
	
	public interface AdEventCallback {

		void onAdEvent(Map<String, Object> data);

		void onAdClick2(Map<String, Object> data);

		void onAdError(int placeId, Map<String, Object> data);
		
		void onAdCloseEvent(Map<String, Object> data);
		
	}
	
	public interface DataCallback {
		void onData(Map<String, Object> data);
	}

	public interface DramaUnlockListener {
		void onAdClosed();

		void onAdLoaded2();

		void requestUnlock(DJXDramaUnlockInfo dramaUnlockInfo, IDJXDramaUnlockListener.UnlockCallback callback);

		void setCustomAdCallback(IDJXDramaUnlockListener.CustomAdCallback callback);

		void onDramaReady();

		void onRewardParams(Map<String, Object> data);

		void onAdExtras(Map<String, Object> data);
	}

	public interface AdLoadCallback {
		void onLoaded();

		void onShown();

		void onClosed();
	}


	/**
	 * Holder idiom: INSTANCE is built when InstanceHolder is first accessed, and JVM class
	 * initialization makes that happen once across threads.
	 */
	public static class InstanceHolder {
		public static final AdManager INSTANCE = new AdManager();
	}
	
}
