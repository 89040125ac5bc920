package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.network.baidu.BaiduATCustomController;
import com.anythink.network.baidu.BaiduATInitManager;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.anythink.network.sigmob.SigmobATInitManager;
import com.anythink.network.tap.TapATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.VideoRewardCacheBean;
import com.galsarel.fuxiaotu.entry.event.SdkInitSuccess;
import com.galsarel.fuxiaotu.ui.LoadingDialog;
import com.galsarel.fuxiaotu.ui.ProgressDialog;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.mbridge.msdk.out.RewardVideoListener;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sigmob.windad.WindCustomController;
import com.tapsdk.tapad.TapAdCustomController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.greenrobot.eventbus.EventBus;

/**
 * 广告管理工具类
 * 封装各广告SDK的初始化与各类广告的加载、展示
 */
public class AdManager {

    public LoadingDialog loadingDialog;

    public ProgressDialog loadingDialog2;
    public TTNativeExpressAd expressAd;
    public ATInterstitial interstitialAd;
    public int dailyRewardLimit; // 每日激励视频广告上限
    public String limitMessage; // 达到上限提示
    public Map<String, List<ATInterstitial>> interstitialCache;
    public String adCodeId;
    public String channelName;
    public int adCount;
    public int interstitialIndex;

    public TTAdNative.FeedAdListener feedAdListener;
    public String adReferer;
    public String triggerReferer;
    public boolean useGromore; // 标识是否使用gromore
    public FeatureListBean.LaunchConfig.Value launchValue;
    public TTRewardVideoAd rewardVideoAd;
    public ATRewardVideoAd atRewardVideoAd;
    public KsRewardVideoAd ksRewardVideoAd;
    /**
     * Ordered oldest first: fills are appended and use takes index 0. Each entry stores its cache
     * time for the 30-minute check.
     */
    public List<VideoRewardCacheBean> rewardCacheList = new ArrayList<>();
    /**
     * Upper bound on preloaded reward ads kept at once.
     */
    public int cacheLimit = 2;
    public AdCallback rewardCallback;
    public boolean fromCache;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public Map<String, Integer> adShowCounts;
    public FeatureListBean.AdConfig.CommonCacheAd commonCacheAd;
    /**
     * Set when a request arrives during a preload, so that preload's fill is shown, not cached.
     */
    public boolean cacheLoadPending;
    /**
     * True from the start of a preload until its fill or error.
     */
    public boolean cacheLoading;
    public Map<String, TTNativeExpressAd> expressAdCache;
    public boolean adShowing;
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds2;
    public boolean mixAdEnabled;
    /**
     * Only isPlayClick calls raise it, and it caps timeout retries.
     */
    public int playCount = 0; //一次播放点击多次播放
    public CSJSplashAd splashAd;
    public int splashCount;
    public SplashCallback splashCallback;
    public AdStateListener adStateListener;
    public int advanceNumber = 2;
    // ---- 回调接口 ----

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
        void onAdLoaded2();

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
     * onFailed may come from a missing ad config, a load error, or an empty adCodeId.
     */
    public interface AdCallback {
        void onReward2();        // 奖励发放回调

        void onClose(String taskId, String specialType);   // 广告关闭回调

        void onFailed();
    }

    public interface SplashCallback {
        void onCacheFailed();  // 缓存失败

        void onCacheLoaded();  // 缓存就绪

        void onCacheClear();   // 缓存清除
    }

    public interface BannerCallback {
        void onStart();   // 未命中加载概率，不加载

        void onEnd();
    }

    public interface AdCloseListener {
        void onAdClose();  // 广告关闭

        void onShow();     // 广告展示
    }

    public void loadBannerAd(Activity activity, String id, String channelName, String pageTitle, String pageId,
                             int percent, ViewGroup adContainer,
                             BannerCallback callback, boolean isPreload) {
        Random random = new Random();
        // percent 表示加载广告的概率（百分比）
        int randomNumber = random.nextInt(100);
        // nextInt(100) yields 0..99. percent 30 loads on 0..29, 100 always loads, 0 never does.
        // Preloads ignore percent.
        if (!isPreload && randomNumber >= percent) {
            if (callback != null) {
                callback.onStart();
            }
            return;
        }
        if (expressAdCache == null) {
            expressAdCache = new HashMap<>();
        }
        // A cached banner is used once and removed, then a replacement is loaded into the cache.
        if (!isPreload && expressAdCache.get(id) != null) {
            expressAd = expressAdCache.get(id);
            expressAdCache.remove(id);
            preloadExpressAd(activity, adContainer, id, channelName, pageTitle, pageId);
        } else {
            // The activity check guards only the network load; a cached banner is used without it.
            if (activity == null || activity.isFinishing()) return;
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            float screenWidth = ScreenUtil.getScreenWidth(activity);
            // Margin is 0 dp, so the requested width is the full screen width.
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
                    // Load errors are only logged; the BannerCallback is not called.
                    LogUtils.log("AdManager", "feed load fail, errCode: " + i + ", errMsg: " + s);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // Empty or null results leave the cache unchanged.
                    if (list != null && list.size() > 0) {
                        expressAdCache.put(id, list.get(0));
                        if (!isPreload) {
                            expressAd = expressAdCache.get(id);
                            expressAdCache.remove(id);
                            preloadExpressAd(activity, adContainer, id, channelName, pageTitle, pageId);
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
     * callback must be non-null: it is called directly when adCodeId is null or empty.
     */
    public void prepareRewardVideo(Activity activity, String pageTitle, String pageId, String triggerReferer, AdCallback callback) {
        if (TextUtils.isEmpty(adCodeId)) {
            callback.onFailed();
        } else {
            this.triggerReferer = triggerReferer;
            // Probability 100, so this load is never skipped at random.
            loadInterstitialAd(activity, adCodeId, channelName, pageTitle, pageId, 100, adCount, callback, false);
        }
    }

    public void showRewardVideoAd(Activity activity, String pageTitle, String pageId,
                                  String referer, String triggerReferer2, AdCallback callback,
                                  boolean isPreload, boolean hasLevel2Reward, boolean isPlayClick, boolean changeRequest) {
        mixAdEnabled = hasLevel2Reward;
        adReferer = referer;
        triggerReferer = triggerReferer2;
        if (isPlayClick) {
            // Counted before the activity check, so a click on a destroyed activity still adds to
            // playCount.
            playCount++; //一次播放点击多次播放变量累计
        }
        if (activity == null || activity.isDestroyed()) return;
        // The key includes today's date, so the count starts from 0 each day. A limit of 0 or
        // below turns the check off.
        if (dailyRewardLimit > 0 && SpUtils.get(DateUtils.getToday() + "todayRewardTimes", 0) >= dailyRewardLimit) { // 每日激励视频次数上限
            String message = TextUtils.isEmpty(limitMessage) ? "今日已达到广告播放上限，请明天再来" : limitMessage;
            ToastUtils.show(message);
            LogBean logBean = new LogBean("ad_limit");
            String appInstallDate = SpUtils.get("appInstallTime", "");
            // "当天" only when the stored install date string equals today's string.
            String scene = appInstallDate.equals(DateUtils.getToday()) ? "当天" : "非当天";
            logBean.setReferer(scene);
            EventBus.getDefault().post(logBean);
            return;
        }
        // The loading dialog is shown only for a first, user-started request. Retries
        // (isPlayClick) and changeRequest calls keep whatever dialog is already up.
        if (!isPreload) {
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
            // Preloads never replace the callback of a pending user request.
            rewardCallback = callback;
        }
        if (!isPreload && !ListUtils.isEmpty(rewardCacheList)) {
            // 缓存 30 分钟内有效
            long cacheTime = System.currentTimeMillis() - rewardCacheList.get(0).getCacheTime();
            if (cacheTime <= 1800000L) {
                LogUtils.log("抱歉", "load cache");
                fromCache = true;
                // Waits about 200 ms, then shows the cached ad. The interval is longer than the
                // total time, so onTick has nothing to do and only onFinish matters.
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
                        // removed.
                        rewardVideoAd = rewardCacheList.get(0).getCsjVideoAd();
                        if (!ListUtils.isEmpty(rewardCacheList)) {
                            rewardCacheList.remove(0);
                        }
                        MvpApplication.getInstance().setAdShowing(true);
                        showRewardVideoStatic(AdManager.this, activity, pageTitle, pageId, referer, triggerReferer2, callback, isPreload, hasLevel2Reward, isPlayClick);
                    }
                }.start();
                return;
            } else {
                rewardCacheList.clear();
            }
        } else {
            fromCache = false;
        }
        // No configured reward ad means failure. On a preload, rewardCallback still holds the
        // callback of the last non-preload call.
        commonCacheAd = getRewardCacheAd();
        if (commonCacheAd == null) {
            if (rewardCallback != null) {
                rewardCallback.onFailed();
            }
            return;
        }
        // While a preload is in flight, no second request is started. The flag makes that
        // preload's result be shown when it fills.
        if (cacheLoading) {
            LogUtils.log("抱歉", "isLoadCache");
            cacheLoadPending = true;
            // Shows the first cached entry's ATRewardVideoAd directly and leaves the entry in the
            // list.
            if (!isPreload && !ListUtils.isEmpty(rewardCacheList)) {
                atRewardVideoAd = rewardCacheList.get(0).getCacheAd();
                MvpApplication.getInstance().setAdShowing(true);
                atRewardVideoAd.show(activity, referer);
            }
            return;
        }
        // Only a preload marks loading as started; cacheLoading is cleared on fill or on error.
        if (isPreload) {
            cacheLoadPending = false;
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
        String scene = appInstallDate.equals(DateUtils.getToday()) ? "当天" : "非当天";
        adReport.setScene(scene);
        adReport.setAd_mode(isPreload ? "预加载" : "非预加载");
        EventBus.getDefault().post(adReport);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(commonCacheAd.getAdid())
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder().build())
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String errMsg) {
                LogUtils.log("AdManager", "onError i:" + i + "s:" + errMsg);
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
                if (errMsg.contains("timeout") && playCount < 2) {
                    adReport.setScene("重新发起请求");
                    showRewardVideoAd(activity, pageTitle, pageId, referer, triggerReferer2, callback, isPreload, hasLevel2Reward, true, changeRequest);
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
                // Runs on every error, including one that just scheduled a retry, so the caller's
                // onFailed can fire before the retried load finishes.
                cacheLoading = false;
                if (rewardCallback != null) {
                    rewardCallback.onFailed();
                }
            }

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
                String scene = appInstallDate.equals(DateUtils.getToday()) ? "当天" : "非当天";
                adReport.setScene(scene);
                EventBus.getDefault().post(adReport);

                // A preload fill goes to the cache unless a real request arrived meanwhile
                // (cacheLoadPending). In that case the same ad is shown at once instead.
                if (isPreload && !cacheLoadPending) {
                    VideoRewardCacheBean cacheBean = new VideoRewardCacheBean(ttRewardVideoAd, System.currentTimeMillis());
                    rewardCacheList.add(cacheBean);
                    // Preloads chain until the cache holds cacheLimit ads. With cacheLimit 2:
                    // first fill gives size 1 and loads again, second gives size 2 and stops.
                    // Chained loads carry no callback and empty referers.
                    if (rewardCacheList.size() < cacheLimit) {
                        showRewardVideoAd(activity, pageTitle, pageId, "", "", null, true, false, false, changeRequest);
                    }
                    return;
                }
                rewardVideoAd = ttRewardVideoAd;
                MvpApplication.getInstance().setAdShowing(true);

                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                    loadingDialog2 = null;
                }
                showRewardVideoStatic(AdManager.this, activity, pageTitle, pageId, referer, triggerReferer2, callback, isPreload, hasLevel2Reward, isPlayClick);
            }
        });
    }

    public void showKsRewardVideo(Activity activity, RewardVideoListener listener,
                                  String superType, String pageId, boolean isPreload) {
        // Shows only an ad that is already loaded and still enabled; otherwise only a toast is
        // shown.
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onVideoPlayStart() {

                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.print("onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayError(int code, int extra) {

                }

                @Override
                public void onVideoSkipToEnd(long playDutation) {
                    LogUtils.print("onVideoPlayEnd");
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.print("onVideoPlayEnd");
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
                    LogUtils.print("onVideoPlayEnd");
                }
            });
            ksRewardVideoAd.showRewardVideoAd(activity, null);
        } else {
            ToastUtils.show("暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }

    /**
     * A stored "UserValue" overrides the user info; -1 means none is stored. Codes other than 0, 1
     * and 2 come back as their number, and with no user info the result is "".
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

    public void initAdSdks(Context applicationContext) {
        String featureBeanJson = SpUtils.get("FeatureBean", "");
        // Gson returns null for an empty string, so a missing config leaves isSysList false.
        FeatureListBean featureListBean = JsonUtils.getGson().fromJson(featureBeanJson, FeatureListBean.class);

        boolean isSysList = false;

        if (!TextUtils.isEmpty(featureBeanJson) && featureListBean != null && featureListBean.getLaunchConfig() != null) {
            FeatureListBean.LaunchConfig.Data data = JsonUtils.getGson().fromJson(featureListBean.getLaunchConfig().getValue(), FeatureListBean.LaunchConfig.Data.class);
            if (data != null) {
                isSysList = data.isSysListSwitch();
            }
        }
        // 是否允许读取应用列表，由云控配置决定
        boolean finalIsSysList = isSysList;

        // Anonymous classes can capture only effectively final locals; isSysList is reassigned,
        // hence the copy. Every network's app-list and install-list permission follows this one
        // switch.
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
        BaiduATInitManager.getInstance().setBaiduATCustomController(new BaiduATCustomController() {
            @Override
            public boolean getPermissionAppList() {
                return finalIsSysList;
            }

            @Override
            public boolean getPermissionOAID() {
                // The OAID permission is tied to the same switch as the app list.
                return finalIsSysList;
            }
        });

        // The network controllers above are all set before this init. On init or start failure
        // only a log line is written and SdkInitSuccess is never posted.
        if (TTAdSdk.init(applicationContext, buildTtAdConfig(applicationContext))) {
            LogUtils.log("AdManager", "init success SDKVersion" + TTAdSdk.getAdManager().getSDKVersion());
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    // These run before the event is posted, so subscribers to SdkInitSuccess see
                    // them already initialized.
                    AdSdkInitializer.init(applicationContext);
                    SdkExtraInitializer.init(applicationContext);
                    // 发布初始化完成事件
                    EventBus.getDefault().post(new SdkInitSuccess());
                    LogUtils.log("AdManager", "start success");
                }

                @Override
                public void fail(int i, String s) {
                    LogUtils.log("AdManager", "start fail code:" + i + "msg:" + s);
                }
            });
        } else {
            LogUtils.log("AdManager", "init fail");
        }

        // Registered after the TTAdSdk init but before ATSDK.init. The OAID is read from
        // preferences and is "" when none is saved.
        TapATInitManager.getInstance().setTapAdCustomController(new TapAdCustomController() {

            @Override
            public String getDevOaid() {
                return SpUtils.get("oaid", "");
            }

        });

        //taku
        ATSDK.init(applicationContext, "YOUR_TAKU_APP_ID", "YOUR_TAKU_APP_KEY");
        ATSDK.setNetworkLogDebug(false);
        ATSDK.start();

        LogUtils.log("AdManager", "init taku success" + ATSDK.getSDKVersionName());



    }


    /**
     * Same ATSDK init, log setting and start sequence as at the end of initAdSdks.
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
        // Returns null until TTAdSdk reports ready and DPSdk has a factory.
        if (TTAdSdk.isSdkReady() && DPSdk.factory() != null) {
            return DPSdk.factory().createDraw(createDrawParams());
        }
        return null;
    }

}
