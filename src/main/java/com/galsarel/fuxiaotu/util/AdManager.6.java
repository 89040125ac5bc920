package com.galsarel.fuxiaotu.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.galsarel.fuxiaotu.app.MvpApplication;
import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.ProcessBean;
import com.galsarel.fuxiaotu.entry.UserInfoBean;
import com.galsarel.fuxiaotu.entry.VideoRewardBean;
import com.galsarel.fuxiaotu.entry.VideoRewardCacheBean;
import com.galsarel.fuxiaotu.entry.event.RewardVideoCloseEvent;
import com.galsarel.fuxiaotu.entry.event.UpdateUserLevel;
import com.galsarel.fuxiaotu.ui.LoadingDialog;
import com.galsarel.fuxiaotu.ui.ProgressDialog;
import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 激励视频广告管理
 */
public class AdManager {

    public NativeAd nativeAd;
    public int cacheIndex;
    public LoadingDialog loadingDialog;
    public ProgressDialog progressDialog;
    public boolean reloadEnabled;
    public boolean cacheLoading;
    public boolean fromCache;
    public String reloadPageTag;
    public String adCodeId;
    public String channelName;
    public int adCount;
    public int retryCount;
    public int frequencyCounter = 1;
    public int ecpmThreshold;
    public boolean useGromore;
    public int interstitialIndex;
    public boolean pendingRetry;
    public boolean reloadPending;
    public int adLoadState;
    public String limitMessage;
    public int withdrawalThreshold;
    public boolean rewardGranted;
    public boolean adShowing;
    public boolean adClicked;
    public String adReferer;
    public String triggerReferer;
    public DataCallback adListener;
    public AdEventCallback adEventListener;
    public DramaUnlockListener unlockListener;
    public SplashCallback splashCallback;
    public ViewGroup adContainer;
    // 缓存广告列表
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds;
    /**
     * Loaded reward ads with their load time. The head entry is the one consumed on reward or
     * dropped on an unrewarded close.
     */
    public List<VideoRewardCacheBean> rewardCache = new ArrayList<>();
    public TTRewardVideoAd rewardVideoAd;
    public List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds2;
    public List<FeatureListBean.LaunchConfig.AutomaticConfig> automaticConfigs;
    public FeatureListBean.AdConfig.CommonCacheAd commonCacheAd;
    public int advanceNumber = 2;
    public int launchTimes;

    public int cacheLimit = 2;
    public ATSplashAd splashAd2;
    public AdCallback rewardCallback;
    public ATRewardVideoAd atRewardVideoAd;
    public FeatureListBean.LaunchConfig.SuperRedConfig superRedConfig;
    public Map<String, Integer> adShowCounts;
    public boolean mixAdEnabled;
    public FeatureListBean.LaunchConfig.Value launchValue;
    public FeatureListBean.LaunchConfig.SuperRedConfig cpmRedConfig;

    public void setAutomaticConfigs(List<FeatureListBean.LaunchConfig.AutomaticConfig> configs) {
        this.automaticConfigs = configs;
    }

    public void setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
    }

    public void setForceLoad(boolean enabled) {
        this.reloadEnabled = enabled;
    }

    public void setScene(String tag) {
        this.reloadPageTag = tag;
    }

    public void setChannelInfo(String code, String name, int count) {
        this.adCodeId = code;
        this.channelName = name;
        this.adCount = count;
    }

    public void setSuperRedConfig(FeatureListBean.LaunchConfig.SuperRedConfig config) {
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
     * Type 1 resumes the persisted play counter, and any other type restarts it at 1.
     */
    public void setFrequencyType(int rewardTimesFrequency) {
        this.retryCount = rewardTimesFrequency;
        if (rewardTimesFrequency == 1) {
            this.frequencyCounter = SpUtils.get("FrequencyRewardTimes", 1);
        } else {
            this.frequencyCounter = 1;
        }
    }

    public void setMaxCount(int maxCount) {
        this.ecpmThreshold = maxCount;
    }

    public void setAutoLoad(boolean show) {
        this.useGromore = show;
    }

    public void setPendingRewardCount(int threshold) {
        this.interstitialIndex = threshold;
    }

    public void setReloadLimit(int interstitial) {
        this.adLoadState = interstitial;
    }

    public void setWithdrawalEnabled(boolean withdrawalToday) {
        this.pendingRetry = withdrawalToday;
    }

    public void setWithdrawalThreshold(int withdrawalThreshold) {
        this.withdrawalThreshold = withdrawalThreshold;
    }

    public void setAdPosition(String adPosition) {
        this.limitMessage = adPosition;
    }

    /**
     * cacheLimit comes from the first entry's advance number. A null or empty list keeps the
     * previous value, which starts at 2.
     */
    public void setCacheAds(List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds) {
        this.cacheAds = cacheAds;
        if (!ListUtils.isEmpty(cacheAds)) {
            this.cacheLimit = cacheAds.get(0).getAdvancenumber();
        }
    }

    public void setSessionActive(boolean active) {
        this.adShowing = active;
    }

    /**
     * Preloads one reward video into rewardCache. It returns early while a cached ad is still
     * fresh, and also when getRewardCacheAd gives null. The two referers are stored before that
     * null check, so they change even when nothing loads.
     */
    public void loadRewardVideo(final Activity activity, final String type, final String trackContent, final String ecpmSource, final String str) {
        // 缓存的广告在 30 分钟内仍有效，不重新加载
        if (ListUtils.isEmpty(rewardCache)) {
        } else if (System.currentTimeMillis() - rewardCache.get(0).getCacheTime() < 1800000L) {
            return;
        }
        this.adReferer = ecpmSource;
        this.triggerReferer = str;
        // Reaching here with entries means the head entry is at least 30 minutes old, so the whole
        // cache is dropped before the new load.
        if (!ListUtils.isEmpty(rewardCache)) {
            rewardCache.clear();
        }
        final FeatureListBean.AdConfig.CommonCacheAd cacheAd = getRewardCacheAd();
        if (cacheAd == null) {
            return;
        }
        atRewardVideoAd = new ATRewardVideoAd(activity, cacheAd.getAdid());
        atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogBean log = new LogBean("advertising_overtime");
                log.setAd_id(cacheAd.getAdid());
                log.setChannel_name(cacheAd.getAdname());
                log.setAd_type("激励视频");
                log.setPage_title(type);
                log.setPage_id(trackContent);
                log.setResult(adError.getDesc());
                EventBus.getDefault().q(log);
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Only a successful fill clears cacheLoading. The failure callback leaves it
                // unchanged.
                cacheLoading = false;
                LogUtils.d("抱歉", "onRewardedVideoAdLoaded isLoadCache change false");
                LogBean logBean = new LogBean("advertising_fill");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setAd_mode("预加载");
                logBean.setAd_trigger_referer(triggerReferer);
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().q(logBean);
                // The cache time stamped here is what the 30-minute check in loadRewardVideo
                // measures.
                rewardCache.add(new VideoRewardCacheBean(atRewardVideoAd, System.currentTimeMillis()));
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                if (rewardCallback != null) {
                    rewardCallback.onReward2();
                }
                // Set here and cleared at play start. The close handler reads it to choose between
                // counting, dropping a cache entry and reloading.
                rewardGranted = true;
                if (!ListUtils.isEmpty(rewardCache)) {
                    rewardCache.remove(0);
                }
                // A reward consumes the head cache entry, and a replacement is requested without a
                // callback while the cache is below cacheLimit.
                if (rewardCache.size() < cacheLimit) {
                    requestAdWithChecks(activity, type, trackContent, ecpmSource, "", null, true, false);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                adClicked = false;
                MvpApplication.getInstance().onRewardAdStart();
                // getEcpm is scaled by 100 and truncated, so 12.345 becomes 1234. Every ecpm
                // counter and log field in this class uses these units.
                int ecpm = (int) (atAdInfo.getEcpm() * 100);
                VideoRewardBean rewardBean;
                // If the stored JSON fails to parse, rewardBean stays null and the ecpm history is
                // not updated for this play.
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
                        // This keeps the newest 9 entries so the add below brings the list back to
                        // 10. With 12 entries the view starts at index 3, keeping 9, and adding
                        // makes 10.
                        list = list.subList(list.size() - 10 + 1, list.size());
                    }
                    list.add(ecpm);
                    for (Integer i : list) {
                        LogUtils.d("BQTEST", "reward:" + i);
                    }
                    rewardBean.setRewardList(list);
                    SpUtils.put("VideoRewardBean", JsonUtils.toJson(rewardBean));
                }
                MvpApplication.getInstance().setRewardPlaying(true);
                MvpApplication.getInstance().setCurrentEcpm(String.valueOf(ecpm));
                LogBean logBean = new LogBean("advertising_show");
                int rewardCount = SpUtils.get(DateUtils.getToday() + "rewardShowTimes", 0);
                logBean.setUtm_term(RequestParams.getAdPosition() + "-" + rewardCount);
                logBean.setAd_position(RequestParams.getAdPosition());
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setChannel_name(cacheAd.getAdname());
                logBean.setAd_type("激励视频");
                logBean.setAd_trigger_referer(triggerReferer);
                // EcpmTotal and EcpmTimes accumulate over all plays, and ad_desc carries the
                // running total including this play.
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
                // The mix counters only grow while mixAdEnabled is set. The MixFull counters are
                // only read here. Both averages report "0" when their count is zero.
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
                int rewardTimes = SpUtils.get("rewardTimes", 0) + 1;
                logBean.setAd_count(rewardTimes);
                SpUtils.put("rewardTimes", rewardTimes);
                int rewardEcpmTotal = SpUtils.get("rewardEcpmTotal", 0) + ecpm;
                // rewardTimes is at least 1 here, so the division is defined. A total of 15000
                // over 3 plays gives 5000.
                int avgEcpm = rewardEcpmTotal / rewardTimes;
                logBean.setElement_name(String.valueOf(avgEcpm));
                // This only runs on the play whose count equals launchValue.getRewardAd(). An
                // average strictly above the threshold gives UserValue 0, otherwise 1. The close
                // handler repeats this check with the stored totals and saves UserInfo.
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
                // The buckets are cumulative. An ecpm of 8500 increments the 8000, 7000, 6000 and
                // 5000 counters, and anything below 5000 increments none.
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
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                logBean.setAd_mode(fromCache ? "预加载" : "非预加载");
                logBean.setLaunch_type(SpUtils.get("appInstallTimeServiceString", ""));
                fillAdInfo(atAdInfo, logBean);
                MvpApplication.getInstance().setAdExtraField(logBean.getCtm_field_6());
                // The network firm id is recorded only once the cumulative show count reaches the
                // application's threshold.
                if (times >= MvpApplication.getInstance().getEcpmTimesThreshold()) {
                    MvpApplication.getInstance().setNetworkFirmId(atAdInfo.getNetworkFirmId());
                }
                if (!TextUtils.isEmpty(logBean.getCtm_field_7())) {
                    MvpApplication.getInstance().markAdExtraFlag();
                }
                EventBus.getDefault().q(logBean);
                // The counter is pre-incremented and persisted, so a later setFrequencyType(1)
                // resumes from the stored value.
                SpUtils.put("FrequencyRewardTimes", ++frequencyCounter);
                // Clearing rewardGranted at play start means the close handler only sees a reward
                // earned during this play.
                rewardGranted = false;
                reloadPending = false;
                MvpApplication.getInstance().setShowingPlacementId(atAdInfo.getNetworkPlacementId());
                MvpApplication.getInstance().setShowingAdType("激励视频");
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
                EventBus.getDefault().q(new RewardVideoCloseEvent());
                // These totals were already incremented at play start, so they include this play.
                // activeDays holds the cumulative reward-show count.
                int activeDays = SpUtils.get("rewardTimes", 0);
                int totalEcpm = SpUtils.get("rewardEcpmTotal", 0);
                if (null != launchValue && activeDays == launchValue.getRewardAd() && SpUtils.getUserInfo() != null) {
                    UserInfoBean userInfoBean = SpUtils.getUserInfo();
                    if (totalEcpm / activeDays > launchValue.getEcpm()) {
                        userInfoBean.setValueFlag(0);
                        SpUtils.put("UserValue", 0);
                        EventBus.getDefault().q(new UpdateUserLevel(0));
                    } else {
                        userInfoBean.setValueFlag(1);
                        SpUtils.put("UserValue", 1);
                        EventBus.getDefault().q(new UpdateUserLevel(1));
                    }
                    SpUtils.put("UserInfo", JsonUtils.toJson(userInfoBean));
                }
                MvpApplication.getInstance().setClickAdType("");
                ProcessBean processBean = SpUtils.getProcess();
                MvpApplication.getInstance().onRewardAdClose();
                // reloadTimes only advances on a rewarded close with withdrawal enabled and
                // progress at or above withdrawalThreshold. reloadPending is set when the count
                // before the increment reaches adLoadState: with adLoadState 2, the third
                // qualifying close sets it.
                if (rewardGranted && pendingRetry && processBean.getWithdrawalProgress() >= withdrawalThreshold) {
                    int reloadCount = SpUtils.get("reloadTimes", 0);
                    if (reloadCount >= adLoadState) {
                        reloadPending = true;
                    }
                    SpUtils.put("reloadTimes", reloadCount + 1);
                }
                MvpApplication.getInstance().setAdLoading(false);
                // A rewarded close, or one with an empty cache, counts toward today's total. An
                // unrewarded close with entries drops the head entry instead.
                if (rewardGranted || ListUtils.isEmpty(rewardCache)) {
                    int todayTimes = SpUtils.get(new StringBuilder().append(DateUtils.getToday()).append("todayRewardTimes").toString(), 0);
                    todayTimes++;
                    SpUtils.put(DateUtils.getToday() + "todayRewardTimes", todayTimes);
                } else {
                    rewardCache.remove(0);
                }
                MvpApplication.getInstance().setAdState(0);
                MvpApplication.getInstance().setRewardPlaying(false);
                MvpApplication.getInstance().setShowingAdType("");
                LogBean logBean = new LogBean("advertising_close");
                logBean.setAd_id(cacheAd.getAdid());
                logBean.setAd_type("激励视频");
                logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                EventBus.getDefault().q(logBean);
                // The reload path resets reloadTimes and passes rewardCallback on, so the caller
                // is notified by the retry. Otherwise the callback gets onClose once and is
                // cleared so it cannot fire twice.
                if (pendingRetry && reloadPending && rewardGranted) {
                    ToastUtils.show("广告播放异常，正在重新加载");
                    SpUtils.put("reloadTimes", 0);
                    requestAdWithChecks(activity, type, trackContent, ecpmSource, "", rewardCallback, false, mixAdEnabled);
                } else {
                    if (rewardCallback != null) {
                        String referer = atAdInfo != null ? (String) atAdInfo.getLocalExtra().get("hash_id") : "";
                        // The ecpm is sent in the same ×100 units as at play start, and the
                        // referer is the hash_id local extra.
                        rewardCallback.onClose(atAdInfo != null ? String.valueOf((int) (atAdInfo.getEcpm() * 100)) : "", referer);
                        rewardCallback = null;
                    }
                    // Only unrewarded closes refill here, since onReward already refilled after a
                    // reward.
                    if (!rewardGranted) {
                        if (rewardCache.size() < cacheLimit) {
                            requestAdWithChecks(activity, type, trackContent, ecpmSource, "", null, true, false);
                        }
                    }
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                // adClicked is reset at every play start, so only the first click of a play is
                // logged. The click type and network are updated on every click.
                if (!adClicked) {
                    adClicked = true;
                    LogBean logBean = new LogBean("ad_click");
                    // A click within 500 ms of the last recorded touch is labelled an automatic
                    // click.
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
                    logBean.setScene(SpUtils.get("appInstallTime", "").equals(DateUtils.getToday()) ? "当天" : "非当天");
                    fillAdInfo(atAdInfo, logBean);
                    EventBus.getDefault().q(logBean);
                }
                MvpApplication.getInstance().setClickAdType("rewardVideo");
                MvpApplication.getInstance().setClickAdNetwork(getChannelName(atAdInfo.getNetworkFirmId()));
            }
        });
        atRewardVideoAd.load();
    }

    /**
     * advanceNumber follows the same rule: the first entry's value, or the previous value, which
     * starts at 2, when the list is null or empty.
     */
    public void setAdConfigs(List<FeatureListBean.AdConfig.CommonCacheAd> cacheAds) {
        this.cacheAds2 = cacheAds;
        if (!ListUtils.isEmpty(cacheAds)) {
            this.advanceNumber = cacheAds2.get(0).getAdvancenumber();
        }
    }

    public interface DataCallback {
        void onData(Map<String, Object> data);
    }

    /**
     * onReward2 fires when a reward is granted. onClose receives the ecpm ×100 as a string and the
     * hash_id referer, or empty strings when no ad info is given.
     */
    public interface AdCallback {

        void onFailed();

        void onReward2();

        void onClose(String ecpm, String referer);
    }

    public interface AdCloseListener {
        void onShow();

        void onAdClose();
    }

    public interface SplashCallback {
        void onCacheLoaded();

        void onCacheFailed();

        void onCacheClear();
    }

    public interface AdEventCallback {
        void onAdEvent(Map<String, Object> data);

        void onAdError(int errCode, Map<String, Object> data);

        void onAdClick2(Map<String, Object> data);

        void onAdCloseEvent(Map<String, Object> data);
    }

    public interface BannerCallback {
        void onStart();

        void onEnd();
    }

    public interface DramaUnlockListener {
        void setCustomAdCallback(IDJXDramaUnlockListener.CustomAdCallback customAdCallback);

        void onDramaReady();

        void onAdLoaded2();

        void onAdExtras(Map<String, Object> extras);

        void requestUnlock(DJXDramaUnlockInfo unlockInfo, IDJXDramaUnlockListener.UnlockCallback unitUnlockCallback);

        void onRewardParams(Map<String, Object> rewardParams);

        void onAdClosed();
    }
}
