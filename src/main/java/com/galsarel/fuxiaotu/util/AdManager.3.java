package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.dlopt.api.ATAppDownloadListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galsarel.fuxiaotu.R;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.FeedAdBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.VideoRewardBean;
import com.galsarel.fuxiaotu.entry.VideoRewardCacheBean;
import com.galsarel.fuxiaotu.entry.event.RewardVideoCloseEvent;
import com.galsarel.fuxiaotu.entry.event.UpdateUserLevel;
import com.galsarel.fuxiaotu.ui.LoadingDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds shared rewarded-video state: cache, dialog, callback and auto-reload flags. The listener
 * callbacks of every load read and write these fields.
 */
public class AdManager {
    public FeatureListBean.LaunchConfig.Value launchValue;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public Map<String, Integer> adShowCounts;

    public String adCodeId;
    public String adReferer;
    public ViewGroup adContainer;
    public NativeAd nativeAd;
    public String triggerReferer;
    public ATSplashAd splashAd2;
    public Map<String, FeedAdBean> feedAdCache2;
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds2;
    public AdCallback rewardCallback;

    public DramaUnlockListener unlockListener;

    public String reloadPageTag;

    public boolean useGromore;
    public int adCount;
    public int adTimes;

    public int advanceNumber = 2;
    public AdActionListener actionListener;
    public AdLoadListener loadListener;
    public DataCallback dataCallback;

    /**
     * 达到每日广告播放上限时的提示文案
     */
    public String limitMessage;

    public boolean mixAdEnabled;

    /**
     * 广告EcpmValue阈值，达到该阈值的广告允许自动跳转
     */
    public int ecpmThreshold;

    /**
     * 每天广告自动跳转次数上限
     */
    public int launchTimes;

    /**
     * 是否启用广告自动跳转
     */
    public boolean reloadEnabled;

    /**
     * 激励视频类
     */
    public TTRewardVideoAd rewardVideoAd;
    public ATRewardVideoAd rewardVideo;

    public boolean reloadPending;
    public boolean adClicked;
    public boolean fromCache;
    public boolean rewardGranted;
    public boolean skipReloadOnce;

    public int retryCount = 0;

    /**
     * 预加载的激励视频缓存
     */
    public List<VideoRewardCacheBean> rewardCache = new ArrayList<>();
    /**
     * 激励播放次数默认为1
     */
    public int frequencyCounter = 1;

    public int dailyRewardLimit;

    /**
     * This is the maximum number of prefetched ads kept in rewardCache.
     */
    public int cacheLimit = 2;
    public boolean cacheLoading;
    public boolean cacheLoadPending;

    /**
     * 加载框
     */
    public LoadingDialog loadingDialog;

    public interface DataCallback {
        void onData(Map<String, Object> params);
    }

    public interface AdCallback {
        void onFailed();

        void onClose(String ecpm, String hashId);

        void onReward2();
    }

    public interface BannerCallback {
        void onStart();

        void onEnd();
    }

    public interface SplashCallback {
        void onShow();

        void onAdClose();
    }

    /**
     * Shows a rewarded video, or with prefetch=true loads one into rewardCache without UI. It
     * returns early for a destroyed activity or when today's limit is reached.
     */
    public void loadRewardVideo(Activity mActivity, String pageName, String pageId, String referer, String triggerReferer, final AdCallback callback, boolean prefetch, boolean useTkSdk, boolean isRetry) {

        this.mixAdEnabled = useTkSdk;
        this.adReferer = referer;
        this.triggerReferer = triggerReferer;
        // Retries skip the dialog and count toward the limit checked in onRewardedVideoAdFailed.
        // This method never resets retryCount.
        if (isRetry) {
            retryCount++;
        }

        if (mActivity instanceof Activity) {
            if (mActivity.isDestroyed()) return;
        }
        //限制观看次数上限广告
        if (dailyRewardLimit > 0 && SpUtils.get(DateUtils.getToday() + "todayRewardTimes", 0) >= dailyRewardLimit) {
            ToastUtils.show(TextUtils.isEmpty(limitMessage) ? "今日已达到广告播放上限，请明天再来" : limitMessage);
            LogBean logBean = new LogBean("ad_limit");
            // The referer records whether today is the install day.
            logBean.setReferer(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
            EventBus.getDefault().post(logBean);
            return;
        }
        // Only a real request shows the dialog and replaces rewardCallback. A background prefetch
        // therefore never takes over the callback of a caller still waiting for its ad.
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

        // The cache is used only for a non-prefetch request when it holds entries. If the head
        // entry is older than 30 minutes (1000 * 60 * 30 = 1,800,000 ms), the whole cache is
        // cleared and a fresh load starts.
        if (prefetch || ListUtils.isEmpty(rewardCache)) {
            fromCache = false;
        } else {
            //有缓存
            if (System.currentTimeMillis() - rewardCache.get(0).getCacheTime() <= 1000 * 60 * 30) {
                LogUtils.d("抱歉", "load cache");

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
                        if (!ListUtils.isEmpty(rewardCache)) {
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

            rewardCache.clear();
        }

        // Without a configured ad unit nothing is loaded. For a prefetch, the failure goes to
        // whichever callback is currently stored.
        FeatureListBean.AdConfig.CommonCacheAd commonCacheAd = getRewardCacheAd();
        if (commonCacheAd == null) {
            if (rewardCallback != null) {
                rewardCallback.onFailed();
            }
            return;
        }

        // While a prefetch is in flight, a user request starts no second load. It sets
        // cacheLoadPending so that the in-flight ad is shown when it loads instead of being
        // cached. If the cache already holds an ad, that ad is shown at once.
        if (cacheLoading && !prefetch) {
            //预加载进行中，播放已缓存的广告
            LogUtils.d("抱歉", "isLoadCache");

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
            cacheLoadPending = false;
            cacheLoading = true;
            LogUtils.d("抱歉", "isLoadCache change true");
        }

        LogBean logBean = new LogBean("advertising_apply");
        logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
        logBean.setAd_id(commonCacheAd.getAdid());
        logBean.setChannel_name(commonCacheAd.getAdname());
        logBean.setAd_type("激励视频");
        logBean.setPage_title(pageName);
        logBean.setAd_trigger_referer(triggerReferer);
        logBean.setPage_id(pageId);
        logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
        logBean.setAd_mode(prefetch ? "预加载" : "非预加载");

        EventBus.getDefault().post(logBean);

        // This replaces the field. The listener below reads rewardVideo through the field, not
        // through a captured local, so a later call to this method changes which ad these
        // callbacks show or cache.
        rewardVideo = new ATRewardVideoAd(mActivity, commonCacheAd.getAdid());
        rewardVideo.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtils.e("test");
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtils.e("test");
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtils.e("test");
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long l, String s, String s1) {
                LogUtils.e("test");
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {
                LogUtils.e("test");
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String s, String s1) {
                LogUtils.e("test");
            }
        });
        rewardVideo.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The in-flight flag is cleared before any branch, so a later user request loads
                // its own ad.
                cacheLoading = false;
                LogUtils.d("抱歉", "onRewardedVideoAdLoaded isLoadCache change false");
                LogBean logBean = new LogBean("advertising_fill");
                logBean.setAd_id(commonCacheAd.getAdid());
                logBean.setChannel_name(commonCacheAd.getAdname());
                logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                logBean.setAd_type("激励视频");
                logBean.setAd_mode(prefetch ? "预加载" : "非预加载");
                logBean.setAd_trigger_referer(AdManager.this.triggerReferer);
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);
                // A prefetch that no user request has claimed goes into the cache. Each successful
                // fill chains another prefetch, with empty referers and no callback, until the
                // cache holds cacheLimit ads.
                if (prefetch && !cacheLoadPending) {
                    //预加载缓存
                    rewardCache.add(new VideoRewardCacheBean(rewardVideo, System.currentTimeMillis()));
                    if (rewardCache.size() < cacheLimit) {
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
                        rewardVideo.show(mActivity, adReferer);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogBean logBean = new LogBean("advertising_overtime");
                logBean.setAd_id(commonCacheAd.getAdid());
                logBean.setChannel_name(commonCacheAd.getAdname());
                logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                logBean.setAd_type("激励视频");
                logBean.setPage_title(pageName);
                logBean.setPage_id(pageId);
                logBean.setResult(adError.getDesc());
                // A new request is issued only when the error text contains "timeout" and fewer
                // than two retries have been made. rewardCallback.onFailed still runs below, even
                // when a retry was issued.
                if (adError.getDesc().contains("timeout") && retryCount < 2) {
                    //超时后重新发起请求
                    logBean.setScene("重新发起请求");
                    loadRewardVideo(mActivity, pageName, pageId, referer, triggerReferer, callback, prefetch, useTkSdk, true);
                } else {
                    logBean.setScene("不重新请求");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }
                EventBus.getDefault().post(logBean);
                cacheLoading = false;
                if (rewardCallback != null) {
                    rewardCallback.onFailed();
                }
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (rewardCallback != null) {
                    rewardCallback.onReward2();
                }

                rewardGranted = true;
                if (!ListUtils.isEmpty(rewardCache)) {
                    rewardCache.remove(0);
                }
                if (rewardCache.size() < cacheLimit) {
                    requestAdWithChecks(mActivity, pageName, pageId, referer, "", null, true, false);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // Resetting this lets the click event below be logged once per play.
                adClicked = false;
                MvpApplication.getInstance().onAdStart();

                // eCPM is scaled by 100 and truncated to an int. For example, 12.345 becomes 1234.
                // All thresholds and totals below use this scale.
                int ecpmValue = (int) (atAdInfo.getEcpm() * 100);
                int frequencyRewardTimes = SpUtils.get(DateUtils.getToday() + "rewardVideoTimes", 0);
                SpUtils.put(DateUtils.getToday() + "rewardVideoTimes", ++frequencyRewardTimes);

                VideoRewardBean videoRewardBean;
                if (TextUtils.isEmpty(SpUtils.get("VideoRewardBean", ""))) {
                    videoRewardBean = new VideoRewardBean();
                } else {
                    String strVideoRewardBean = SpUtils.get("VideoRewardBean", "");
                    try {
                        videoRewardBean = JsonUtils.getGson().fromJson(strVideoRewardBean, VideoRewardBean.class);
                    } catch (Exception e) {
                        // If the stored JSON cannot be parsed, the history is left unchanged for
                        // this play rather than being overwritten.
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
                        rewardList = rewardList.subList(rewardList.size() - 10 + 1, rewardList.size());
                    }
                    rewardList.add(ecpmValue);
                    for (Integer r : rewardList) {
                        LogUtils.d("BQTEST", "reward:" + r);
                    }
                    videoRewardBean.setRewardList(rewardList);
                    SpUtils.put("VideoRewardBean", JsonUtils.toJson(videoRewardBean));
                }
                MvpApplication.getInstance().setAdPlaying(true);
                MvpApplication.getInstance().setCurrentEcpm(ecpmValue + "");
                LogBean logBean = new LogBean("advertising_show");
                int rewardShowTimes = SpUtils.get(DateUtils.getToday() + "rewardShowTimes", 0);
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
                // Mix counters change only when the load was requested with useTkSdk. The MixFull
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
                // This is an integer average; a total of 25000 over 3 shows gives 8333.
                // rewardTimes is at least 1 after the increment, so the division is defined.
                int rewardEcpm = rewardEcpmTotal / rewardTimes;
                logBean.setElement_name(String.valueOf(rewardEcpm));
                // The user value is classified only on the show whose count equals getRewardAd()
                // exactly. Here only the preference is written; the bean is not saved. The close
                // handler repeats the check and persists it.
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
                // The buckets are cumulative, with inclusive thresholds. For example, ecpm 8500
                // increments the 8000, 7000, 6000 and 5000 counters but not the 10000 one.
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
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");

                //是否播放的预加载缓存
                logBean.setAd_mode(fromCache ? "预加载" : "非预加载");
                logBean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                fillAdInfo(atAdInfo, logBean);

                // Once the lifetime show count reaches the threshold, the network firm is reported
                // on every later show, not just once.
                if (ecpmTimes >= MvpApplication.getInstance().getEcpmTimesThreshold()) {
                    MvpApplication.getInstance().reportNetworkFirm(atAdInfo.getNetworkFirmId());
                }

                if (!TextUtils.isEmpty(logBean.getCtm_field_7())) {
                    MvpApplication.getInstance().reportAttribution();
                }

                EventBus.getDefault().post(logBean);

                //激励视频播放次数+1
                SpUtils.put("FrequencyRewardTimes", ++frequencyCounter);

                // Both flags are reset at the start of each play. rewardGranted turns true only in
                // onReward, so the close handler can tell whether this play paid out.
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
                LogUtils.i("AdManager", "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                EventBus.getDefault().post(new RewardVideoCloseEvent());
                int frequencyRewardTimes = SpUtils.get("rewardTimes", 0);
                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0);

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
                SpUtils.clearCache();
                MvpApplication.getInstance().onAdClosed();

                //自动跳转后的这次关闭不再判断是否自动跳转
                if (!skipReloadOnce) {
                    if (rewardGranted && reloadEnabled) {
                        int ecpmValue = (int) (atAdInfo.getEcpm() * 100);
                        if (ecpmValue >= ecpmThreshold) {
                            //ecpm达到阈值后自动跳转
                            int localLaunchTimes = SpUtils.get(DateUtils.getToday() + "reloadTimes", 0);
                            if (localLaunchTimes < launchTimes && shouldReloadVideo()) {
                                //设置待自动跳转
                                reloadPending = true;
                                skipReloadOnce = true;
                                ++localLaunchTimes;
                            }
                            SpUtils.put("reloadTimes", localLaunchTimes);
                        }
                    }
                } else {
                    skipReloadOnce = false;
                }
                MvpApplication.getInstance().setRewardVideoShowing(false);

                // The daily counter grows on every close except an unrewarded one that had a cache
                // entry to drop.
                if (!rewardGranted && !ListUtils.isEmpty(rewardCache)) {
                    //未发放奖励，移除已播放过的缓存
                    rewardCache.remove(0);
                } else  {
                    int todayRewardTimes = SpUtils.get(DateUtils.getToday() + "todayRewardTimes", 0);
                    SpUtils.put(DateUtils.getToday() + "todayRewardTimes", ++todayRewardTimes);
                }

                MvpApplication.getInstance().setCurrentAdType("");
                MvpApplication.getInstance().setAdShowState(0);
                MvpApplication.getInstance().setAdPlaying(false);
                LogBean logBean = new LogBean("advertising_close");
                logBean.setCtm_field_8(useGromore ? "gromore" : "taku");
                logBean.setAd_id(commonCacheAd.getAdid());
                logBean.setAd_type("激励视频");
                fillAdInfo(atAdInfo, logBean);
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().post(logBean);

                // In the auto-reload path, rewardCallback is handed on and neither called nor
                // cleared here, so the caller gets onClose only after the follow-up ad closes.
                if (reloadEnabled && reloadPending && rewardGranted) {
                    ToastUtils.show(reloadPageTag);
                    SpUtils.put("reloadTimes", 0);
                    requestAdWithChecks(mActivity, pageName, pageId, referer, "自动跳过", rewardCallback, false, mixAdEnabled);
                } else {
                    if (rewardCallback != null) {
                        // hash_id is the value set in localExtras at load time. A null atAdInfo
                        // yields empty ecpm and hash strings.
                        String hashId = atAdInfo == null ? "" : (String) atAdInfo.getLocalExtra().get("hash_id");
                        rewardCallback.onClose(atAdInfo == null ? "" : String.valueOf((int) (atAdInfo.getEcpm() * 100)), hashId);
                        // Clearing the callback gives each request at most one onClose.
                        rewardCallback = null;
                    }

                    // After an unrewarded close, the cache is refilled in the background.
                    if (!rewardGranted && rewardCache.size() < cacheLimit) {
                        //未领奖励，重新预加载广告
                        requestAdWithChecks(mActivity, pageName, pageId, referer, "", null, true, false);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                if (!adClicked) {
                    adClicked = true;
                    LogBean logBean = new LogBean("ad_click");
                    long pictureShowTime = MvpApplication.getInstance().getAdShowTime();
                    // A click within 500 ms of the ad's show time is logged as automatic.
                    if (System.currentTimeMillis() - pictureShowTime < 500) {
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
                    logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                    fillAdInfo(atAdInfo, logBean);
                    EventBus.getDefault().post(logBean);
                }
                MvpApplication.getInstance().setClickedAdType("rewardVideo");
                MvpApplication.getInstance().setClickedAdNetwork(getChannelName(atAdInfo.getNetworkFirmId()));
            }
        });

        // Each load gets a fresh hash_id, an MD5 of a random UUID, which comes back through
        // onClose.
        Map<String, Object> localExtras = new HashMap<>();
        localExtras.put("app_code", "com.galsarel.fuxiaotu");
        localExtras.put("hash_id", com.galsarel.fuxiaotu.util.MD5.Md5Util.md5(UUID.randomUUID().toString()));

        rewardVideo.setLocalExtra(localExtras);
        rewardVideo.load();
        LogUtils.d("抱歉", "mRewardVideoAd.load()");
        }

}
