package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod;
import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPQuizHandler;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.kwad.sdk.api.KsRewardVideoAd;

import io.reactivex.annotations.Nullable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AdManager {

    public interface AdCallback {
        void onReward2();
        void onClose(String adId, String ad_type);
        void onFailed();
    }

    public interface DramaUnlockListener {
        void onDramaReady();
        void requestUnlock(DJXDramaUnlockInfo unlockInfo, IDJXDramaUnlockListener.UnlockCallback unlockCallback);
        void onAdLoaded2();
        void onAdExtras(Map<String, Object> map);
        void onAdClosed();
        void onRewardParams(Map<String, Object> map);

        void setCustomAdCallback(IDJXDramaUnlockListener.CustomAdCallback callback);
    }

    public interface AdEventCallback {
        void onAdEvent(Map<String,Object> map); //广告进入播放回调

        void onAdError(int position, Map<String, Object> map);


        void onAdClick2(Map<String, Object> map);


        void onAdCloseEvent(Map<String, Object> map);
    }
    public int advanceNumber = 2;

    public SplashCallback splashCallback;
    public CSJSplashAd splashAd; // 穿山甲开屏广告
    public ATSplashAd splashAd2;
    public TTNativeExpressAd expressAd; // 穿山甲信息流模版广告
    public Map<String, TTFeedAd> feedAdCache = new HashMap<>();
    public NativeAd nativeAd;
    public ATNative nativeAdLoader; // 聚合信息流
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds2;
    public int dailyRewardLimit;
    public String adReferer;
    public List<FeatureListBean.LaunchConfig.AutomaticConfig> automaticConfigs;
    public KsRewardVideoAd ksRewardVideoAd;
    public int playCount = 0;
    public int adCount;
    public boolean useGromore;
    public FeatureListBean.LaunchConfig.Value launchValue;

    public AdEventCallback adEventListener;

    public boolean adClicked;
    public int retryCount;
    /**
     * Decides whether another rewarded video should be offered. Configs are scanned in list order
     * and the first whose times is at least the stored rewardTimes is the only one used. For
     * example, with rewardTimes 3 and configs for times 2, 5 and 10, only the times-5 config is
     * rolled. Returns false when ListUtils.a reports true for automaticConfigs, or when every
     * config's times is below rewardTimes.
     */
    public boolean shouldReloadVideo() {
        Integer rewardTimes = SpUtils.g("rewardTimes", 0);//激励视频播放次数。
        if (ListUtils.a(automaticConfigs)) return false;
        // The draw is 0 to 99 inclusive, so a config probability of 30 succeeds on draws 0 through
        // 29, which is 30 chances in 100. A probability of 0 never succeeds, and 100 or more
        // always does.
        int probability = new Random().nextInt(100);// 随机数 0-99

        boolean shouldRetry = false;
        for (FeatureListBean.LaunchConfig.AutomaticConfig config : automaticConfigs) {
            // Configs below the current reward count are skipped, so list order decides which
            // config matches first.
            if (rewardTimes > config.getTimes()) continue;

            shouldRetry = probability < config.getProbability();
            if (shouldRetry) {
                // The counter key joins DateUtils.a(), "reloadVideo" and the config's times, so
                // each times value keeps its own count.
                Integer reloadCount = SpUtils.g(DateUtils.a() + "reloadVideo" + config.getTimes(), 0);
                // Once the count has reached limitTimes the answer is false even though the roll
                // succeeded, and the counter is left unchanged.
                if (reloadCount >= config.getLimitTimes()) return false;
                // The counter only grows on a successful roll that is still under the limit, so
                // failed rolls never use up the allowance.
                SpUtils.n(DateUtils.a() + "reloadVideo" + config.getTimes(), reloadCount + 1);
            }
            // The loop stops after the first eligible config whether or not its roll succeeded, so
            // later configs never get a second chance.
            break;
        }

        return shouldRetry;
    }

    public void setPageIndex(int index) {
        dailyRewardLimit = index;
    }

    public void clearFeedCache() {
        feedAdCache.clear();
    }

    public FeatureListBean.AdConfig.CommonCacheAd commonCacheAd;
    public boolean cacheLoadPending;

    public void setLaunchValue(FeatureListBean.LaunchConfig.Value launchValue) {
        this.launchValue = launchValue;
    }

    /**
     * Builds a MODE_SPECIFIC drama config where each unlock covers amount episodes through an ad.
     * Unlock and player events are passed on to unlockListener. The field is read when each event
     * fires, so a listener set after this call still receives them.
     */
    public DJXDramaDetailConfig obtainSpecificDetailConfig(int dramaId, int amount) {
        return DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_SPECIFIC, dramaId,
                        new IDJXDramaUnlockListener() {

                            @Override
                            public void showCustomAd(DJXDrama dramaInfo, CustomAdCallback customAdCallback) {
                                // The SDK's custom-ad callback is kept only if unlockListener is
                                // set when showCustomAd fires. The listener is expected to report
                                // the ad result through that callback.
                                if (unlockListener != null ) {
                                    unlockListener.setCustomAdCallback(customAdCallback);
                                }

                                LogUtils.f("AdManager", "showCustomAd");
                            }

                            @Override
                            public void unlockFlowEnd(DJXDrama dramaInfo, UnlockErrorStatus status, Map<String, ?> extParams) {
                                LogUtils.f("AdManager", "unlockFlowEnd");
                            }

                            @Override
                            public void unlockFlowStart(DJXDrama dramaInfo, UnlockCallback unlockCallback, Map<String, ?> extParams) {
                                // Each unlock covers amount episodes of dramaInfo.id and is paid
                                // for by watching an ad.
                                DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(dramaInfo.id, amount,
                                        // 解锁激励视频
                                        DJXDramaUnlockMethod.METHOD_AD,
                                        false, null, false);
                                // The SDK is confirmed first. The same unlockInfo and callback are
                                // then handed to the listener, so both work with identical values.
                                unlockCallback.onConfirm(unlockInfo);
                                if (unlockListener != null) {
                                    unlockListener.requestUnlock(unlockInfo, unlockCallback);
                                }
                                LogUtils.f("AdManager", "unlockFlowStart");
                            }
                        })
                .hideRewardDialog(true) // 解锁激励弹窗
                .hideBack(true, null)
                .hideTopInfo(true) // 顶部进度
                .listener(new IDJXDramaListener() {
                    @Override
                    public void onDJXRequestSuccess(List<Map<String, Object>> mapList) {
                        super.onDJXRequestSuccess(mapList);
                        LogUtils.f("AdManager", "onDJXRequestSuccess");
                    }

                    @Override
                    public void onDJXRequestFail(int code, String msg, Map<String, Object> extraMap) {
                        super.onDJXRequestFail(code, msg, extraMap);
                        LogUtils.f("AdManager", "onDJXRequestFail");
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
                        // Continue is reported to the listener as onDramaReady.
                        if (unlockListener != null) {
                            unlockListener.onDramaReady();
                        }
                    }

                    @Override
                    public void onDJXVideoPause(Map<String, Object> extraMap) {
                        super.onDJXVideoPause(extraMap);
                        // Pause is reported as onAdExtras with the SDK's extra map passed through
                        // unchanged.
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
                        // Play is reported as onRewardParams with the SDK's extra map passed
                        // through unchanged.
                        if (unlockListener != null) {
                            unlockListener.onRewardParams(extraMap);
                        }
                    }

                    @Override
                    public void onDJXVideoCompletion(Map<String, Object> extraMap) {
                        super.onDJXVideoCompletion(extraMap);
                        // Completion is reported as onAdClosed.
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
                        // A seek is reported as onAdLoaded2, and the seek position and time are
                        // not passed on.
                        if (unlockListener != null) {
                            unlockListener.onAdLoaded2();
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

    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;

    public void setSuperRedConfig2(FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig) {
        this.superRedConfig = superRedConfig;
    }

    /**
     * Builds a MODE_COMMON config that unlocks a fixed 20 episodes per ad. Nothing is forwarded to
     * unlockListener, and unlike the specific config, the back button and top info stay visible.
     */
    public DJXDramaDetailConfig obtainCommonDetailConfig(int dramaId) {
        return DJXDramaDetailConfig.obtain(DJXDramaUnlockAdMode.MODE_COMMON, dramaId, // 配置短剧Id与模式
                        new IDJXDramaUnlockListener() {

                            @Override
                            public void showCustomAd(DJXDrama dramaInfo, CustomAdCallback customAdCallback) {
                                // The custom-ad callback is neither stored nor answered here.
                                LogUtils.f("AdManager", "showCustomAd");
                            }

                            @Override
                            public void unlockFlowEnd(DJXDrama dramaInfo, UnlockErrorStatus status, Map<String, ?> extParams) {
                                LogUtils.f("AdManager", "unlockFlowEnd");
                            }

                            @Override
                            public void unlockFlowStart(DJXDrama dramaInfo, UnlockCallback unlockCallback, Map<String, ?> extParams) {
                                // The unlock count is fixed at 20 here, while the specific config
                                // takes it from the caller.
                                DJXDramaUnlockInfo unlockInfo = new DJXDramaUnlockInfo(dramaInfo.id, 20,
                                        // 解锁激励视频
                                        DJXDramaUnlockMethod.METHOD_AD,
                                        false, null, false);
                                // Confirmation goes straight back to the SDK with no listener
                                // involved.
                                unlockCallback.onConfirm(unlockInfo);
                                LogUtils.f("AdManager", "unlockFlowStart");
                            }
                        })
                .hideRewardDialog(true)
                .listener(new IDJXDramaListener() {

                    @Override
                    public void onDJXRequestSuccess(List<Map<String, Object>> mapList) {
                        super.onDJXRequestSuccess(mapList);
                        LogUtils.f("AdManager", "onDJXRequestSuccess");
                    }

                    @Override
                    public void onDJXRequestFail(int code, String msg, Map<String, Object> extraMap) {
                        super.onDJXRequestFail(code, msg, extraMap);
                        LogUtils.f("AdManager", "onDJXRequestFail");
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


    public DramaUnlockListener unlockListener;

    public void showExpressAd(Activity activity, ViewGroup container, String adId, String channelName, String pageTitle, String pageId) {
        if (expressAd == null) {}
    }

    /**
     * Draw-feed parameters with close, follow, channel name and pull-to-refresh turned off. Only
     * four player events reach adEventListener, and the field is read at event time, so it may be
     * set or replaced later.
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
                        // A video pause is reported as onAdClick2.
                        super.onDPVideoPause(map);
                        if (adEventListener != null) {
                            adEventListener.onAdClick2(map);
                        }
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        // A video continue is reported as onAdCloseEvent.
                        super.onDPVideoContinue(map);
                        if (adEventListener != null) {
                            adEventListener.onAdCloseEvent(map);
                        }
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        // A video play is reported as onAdEvent.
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

                    // Only this two-argument page change is forwarded, as onAdError with the
                    // position. The one-argument overload above is not forwarded.
                    @Override
                    public void onDPPageChange(int position, Map<String, Object> map) {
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
     * Shows one ad taken from nativeAdLoader in nativeAdView, then starts the next load. Nothing
     * happens when the loader is null or getNativeAd returns null, and in that case no new load is
     * started either.
     */
    public void showNativeAd(Activity activity, ATNativeAdView nativeAdView, String ad_type, String adId, String channelName, String referrer, String category) {
        if (nativeAdLoader == null) return;
        NativeAd nativeAd = nativeAdLoader.getNativeAd(buildNativeShowConfig());
        if (nativeAd != null) {
            // The previous ad is destroyed before its reference is replaced, so only one NativeAd
            // is held at a time.
            if (this.nativeAd != null) {
                this.nativeAd.destory();
            }
            this.nativeAd = nativeAd;
            ATAdInfo ad_info = this.nativeAd.getAdInfo();
            int networkFirmId = ad_info.getNetworkFirmId();

            // The listener captures adId, channelName, referrer and category from this call, so
            // later calls do not change what this ad reports.
            this.nativeAd.setNativeEventListener(new ATNativeEventExListener() {

                @Override
                public void onAdImpressed(ATNativeAdView nativeAdView, ATAdInfo adInfo) {
                    LogBean logBean = new LogBean("advertising_show");
                    // The key joins DateUtils.a() with "rewardShowTimes". The count is only read
                    // here and is never increased.
                    String time = DateUtils.a() + "rewardShowTimes";
                    Integer rewardShowTimes = SpUtils.g(time, 0);
                    logBean.setUtm_term(RequestParams.z() + "-" + rewardShowTimes);
                    logBean.setAd_position(RequestParams.z());
                    logBean.setAd_id(adId);
                    logBean.setChannel_name(channelName);
                    logBean.setAd_type("信息流");
                    logBean.setCtm_field_10(getUserValueLabel());

                    Integer ecpm = SpUtils.g("EcpmTotal", 0);
                    logBean.setAd_network(adInfo == null ? "" : getChannelName(adInfo.getNetworkFirmId()));
                    // The eCPM is scaled by 100 and truncated. For example, 12.345 becomes 1234,
                    // and adding it to a stored total of 5000 gives 6234.
                    int eCpm = (int) (adInfo.getEcpm() * 100);
                    ecpm += eCpm;
                    // EcpmTimes rises by exactly one for each impression, so EcpmTotal divided by
                    // EcpmTimes gives the average scaled eCPM.
                    Integer times = SpUtils.g("EcpmTimes", 0);
                    times += 1;
                    // ad_desc carries the running total after this impression has been added,
                    // while result below carries only this impression's scaled eCPM.
                    logBean.setAd_desc(String.valueOf(ecpm));
                    // Total and count are written back together, so they stay in step after each
                    // impression.
                    SpUtils.n("EcpmTotal", ecpm);
                    SpUtils.n("EcpmTimes", times);
                    logBean.setAd_interact_type(SpUtils.g("appInstallTimeString", ""));
                    logBean.setReferer(adInfo.getNetworkPlacementId());
                    logBean.setResult(String.valueOf((int) (adInfo.getEcpm() * 100)));
                    // Scene is 当天 only when the stored appInstallTime string equals DateUtils.a().
                    // A missing value reads as an empty string and gives 非当天.
                    logBean.setScene(SpUtils.g("appInstallTime", "").equals(DateUtils.a()) ? "当天" : "非当天");
                    logBean.setPage_title(referrer);
                    logBean.setAd_mode("非预加载");
                    logBean.setLaunch_type(SpUtils.g("appInstallTimeServiceString", ""));
                    org.greenrobot.eventbus.c.f().q(logBean);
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
                    // The click event uses the same 当天 / 非当天 test as the impression event.
                    logBean.setScene(SpUtils.g("appInstallTime", "").equals(DateUtils.a()) ? "当天" : "非当天");
                    org.greenrobot.eventbus.c.f().q(logBean);
                    LogUtils.f("AdManager", "feed express click");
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

            // Old children are cleared so that views from the previous ad do not remain under the
            // new one.
            nativeAdView.removeAllViews();
            // If the constructor throws, ex stays null and prepare still runs with null.
            ATNativePrepareExInfo ex = null;
            try {
                ex = new ATNativePrepareExInfo();
                // Express ads are rendered into the container before prepare. A rendering
                // exception is printed, and prepare is still called.
                if (this.nativeAd.isNativeExpress()) {
                    this.nativeAd.renderAdContainer(nativeAdView, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Prepare runs after the event listener is set, so impression and click events from
            // this view are reported.
            this.nativeAd.prepare(nativeAdView, ex);
            // Each shown ad is followed by a new load with the same ad id, channel, referrer and
            // category.
            loadNativeAd(activity, adId, channelName, referrer, category, 100, null, true);

        }
    }

}
