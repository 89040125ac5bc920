/*
 * Starts two independent server requests at launch, for the feature config and for the user. Each
 * one stores its result in SpUtils before announcing it on EventBus. The class registers itself as
 * an EventBus subscriber, so pages can post report, refresh and log requests. A successful report
 * chains into a user refresh through the class's own RefreshUserInfoBean handler. The static
 * instance and the plain fields behind the getters and setters make this object the shared store
 * of page, dialog and ad state. ActivityTracker writes the two fields that come from activities,
 * which are the started-activity count and the last touch time.
 */
package com.galsarel.fuxiaotu.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import com.galsarel.fuxiaotu.entry.FeatureListBean;
import com.galsarel.fuxiaotu.entry.LogBean;
import com.galsarel.fuxiaotu.entry.ReportBean;
import com.galsarel.fuxiaotu.entry.event.GetFeatureSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.LoginSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoBean;
import com.galsarel.fuxiaotu.entry.event.RefreshUserInfoSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.ReportEvent;
import com.galsarel.fuxiaotu.entry.event.ReportSuccessEvent;
import com.galsarel.fuxiaotu.entry.event.SplashRenderFailureEvent;
import com.galsarel.fuxiaotu.mvp.base.ApiConfig;
import com.galsarel.fuxiaotu.mvp.base.HttpCallback;
import com.galsarel.fuxiaotu.mvp.base.HttpClient;
import com.galsarel.fuxiaotu.util.AdManager;
import com.galsarel.fuxiaotu.util.DateUtils;
import com.galsarel.fuxiaotu.util.JsonUtils;
import com.galsarel.fuxiaotu.util.LogUtils;
import com.galsarel.fuxiaotu.util.RequestParams;
import com.galsarel.fuxiaotu.util.SpUtils;
import com.galsarel.fuxiaotu.util.ToastUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * The application singleton. At launch it fetches the feature config and the user from the server,
 * stores them in SpUtils ("FeatureBean", "UserInfo") and posts GetFeatureSuccessEvent / LoginSuccessEvent.
 * It is the host of what the pages post for it: ReportEvent (reportAction → ReportSuccessEvent, then the user again),
 * RefreshUserInfoBean (userInfo/v2 → RefreshUserInfoSuccessEvent) and LogBean (logged). It also keeps
 * the app-wide page, dialog and ad state the pages and AdManager write.
 */
public class MvpApplication extends Application {
    /**
     * Each path is appended to ApiConfig.BASE_URL when its request is sent.
     */
    public static final String FEATURE_PATH = "/iap/app/iaa/feature/list";
    public static final String USER_INFO_PATH = "/iap/app/iaa/welfare/userInfo/v2";
    public static final String REPORT_ACTION_PATH = "/iap/app/iaa/welfare/reportAction";

    /**
     * Set in onCreate, so getInstance and getContext return null before the application has been
     * created.
     */
    private static MvpApplication instance;

    // Page bookkeeping for the page_view / page_out logs.
    private String currentPageId = "";
    private String currentPageTitle = "";
    private String lastPageId = "";
    private String lastPageTitle = "";
    /**
     * Rises in onActivityStarted and falls in onActivityStopped, so it counts activities that are
     * started and not yet stopped. For example, A starts (1), B starts over it (2), and A stops
     * (1). The count is 0 while no activity is visible.
     */
    private int activityCount;

    // Dialog and screen state.
    private String currentDialog = "";
    private boolean dialogShowing;
    private String videoType = "";
    private boolean goingToUsageSettings;

    // Ad state written by AdManager.
    private long lastTouchTime;
    private String currentAdType = "";
    private String clickedAdType = "";
    private String clickedAdNetwork = "";
    private String clickedAdScene = "";
    private String currentEcpm = "";
    private String currentPlacementId = "";
    private String adExtraField = "";
    private boolean rewardAdPlaying;
    private boolean rewardVideoPlaying;
    private boolean rewardVideoShowing;
    private int adShowState;
    /**
     * Grows by one with each recordAdShow, and nothing in this class resets it.
     */
    private int adShowTimes;
    private int networkFirmId;
    private boolean customFieldReported;

    // App switches; the launch config turns introductionMode, nothing on this build turns the others.
    private boolean introductionMode;
    private final boolean accountBindRequired = true;
    private final boolean currentSdk6000 = false;
    private final boolean syncPermission = false;
    private final int superRedMinWithdrawTimes = 1;
    private final int ecpmTimesThreshold = 1;

    public static MvpApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The install date is written only while the stored value is empty, so later launches keep
        // the first date.
        if (TextUtils.isEmpty(SpUtils.get("appInstallTime", ""))) {
            SpUtils.put("appInstallTime", DateUtils.getCurrentDate());
        }
        // Application.onCreate runs before any activity is created, so every activity's window
        // gets the touch-tracking wrapper.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Registering before any request is sent means events posted by pages or by this class's
        // own callbacks reach the handlers below.
        EventBus.getDefault().register(this);
        loadFeatureConfig();
        // Both requests are sent at once and nothing orders their replies. A successful user fetch
        // posts LoginSuccessEvent.
        loadUserInfo(new LoginSuccessEvent());
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    /**
     * Fetches the feature config into SpUtils "FeatureBean", hands AdManager its ad slots and limits, starts the
     * ad SDKs, then posts GetFeatureSuccessEvent (sticky: the launcher waits for it to show the splash). Without
     * the config no splash can show: SplashRenderFailureEvent (sticky) lets the launcher go on.
     */
    public void loadFeatureConfig() {
        HttpClient.post(ApiConfig.BASE_URL + FEATURE_PATH, RequestParams.getCommonParams(), JsonObject.class,
                new HttpCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // The raw JSON string is stored, so readers of "FeatureBean" parse it
                        // themselves.
                        SpUtils.put("FeatureBean", data.toString());
                        applyAdConfig(JsonUtils.getGson().fromJson(data, FeatureListBean.class));
                        // AdManager receives its slots and limits from applyAdConfig before
                        // initAdSdks runs.
                        AdManager.getInstance().initAdSdks(MvpApplication.this);
                        // Because the event is sticky, a subscriber that registers after this post
                        // still receives it when it subscribes for sticky events.
                        EventBus.getDefault().postSticky(new GetFeatureSuccessEvent());
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        LogUtils.error("MvpApplication", "feature config: " + msg);
                        // Also sticky, so the launcher learns of the failure even if it registers
                        // late.
                        EventBus.getDefault().postSticky(new SplashRenderFailureEvent());
                    }
                });
    }

    /** The rewarded video and splash slots, the daily limit and the follow-up rules AdManager plays by; the introduction mode. */
    private void applyAdConfig(FeatureListBean feature) {
        AdManager adManager = AdManager.getInstance();
        // The config's value is itself a JSON string and is parsed a second time. A missing
        // section leaves AdManager's earlier settings untouched.
        if (feature.getAdConfig() != null) {
            FeatureListBean.AdConfig.Data ad = JsonUtils.getGson().fromJson(feature.getAdConfig().getValue(),
                    FeatureListBean.AdConfig.Data.class);
            // The rewarded cache list goes to setCacheAds, and the splash list goes to
            // setAdConfigs.
            adManager.setCacheAds(ad.getRewardCacheAd());
            adManager.setAdConfigs(ad.getSplashCacheAd());
        }
        // Without a launch section, the limits and follow-up rules are left as they were, and
        // introductionMode stays false.
        if (feature.getLaunchConfig() != null) {
            FeatureListBean.LaunchConfig.Data launch = JsonUtils.getGson().fromJson(feature.getLaunchConfig().getValue(),
                    FeatureListBean.LaunchConfig.Data.class);
            adManager.setDailyRewardLimit(launch.getRewardDayLimit());
            adManager.setLimitMessage(launch.getRewardLimitTips());
            adManager.setFrequencyType(launch.getRewardTimesFrequency());
            adManager.setReloadEnabled(launch.isAutoJumpSwitch());
            adManager.setEcpmThreshold(launch.getAutoJumpEcpm());
            adManager.setLaunchTimes(launch.getAutoJumpTimes());
            adManager.setReloadMessage(launch.getAutoJumpTips());
            adManager.setAutomaticConfigs(launch.getAutomaticConfig());
            adManager.setLaunchValue(launch.getUserValue());
            adManager.setCpmRedConfig(launch.getCpmRedConfig());
            adManager.setSuperRedConfig(launch.getWithdrawalRedConfig());
            introductionMode = launch.isIntroductionSwitch();
        }
    }

    /** Fetches the user into SpUtils "UserInfo", then posts the given event. */
    private void loadUserInfo(Object doneEvent) {
        HttpClient.post(ApiConfig.BASE_URL + USER_INFO_PATH, RequestParams.getUserInfoParams(), JsonObject.class,
                new HttpCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject data) {
                        // The data is stored before the event is posted, so subscribers that read
                        // "UserInfo" when the event arrives see the new data.
                        SpUtils.put("UserInfo", data.toString());
                        EventBus.getDefault().post(doneEvent);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        // A failure only logs and posts nothing, so subscribers waiting for
                        // LoginSuccessEvent or RefreshUserInfoSuccessEvent hear nothing.
                        LogUtils.error("MvpApplication", "user info: " + msg);
                    }
                });
    }

    /**
     * Reloads the user and announces the result as RefreshUserInfoSuccessEvent. This is how a
     * successful report updates the user as well.
     */
    @Subscribe
    public void onRefreshUserInfo(RefreshUserInfoBean event) {
        loadUserInfo(new RefreshUserInfoSuccessEvent());
    }

    @Subscribe
    public void onReportEvent(ReportEvent event) {
        // The base action params come from the event, and two more keys are added for the title
        // and the auto-reward flag.
        Map<String, Object> params = RequestParams.getActionParams(event.getAction(), event.getEcpm(), event.getExtraData());
        params.put("actionTitle", event.getActionTitle());
        params.put("isAutoReward", event.isAutoReward());
        HttpClient.post(ApiConfig.BASE_URL + REPORT_ACTION_PATH, params, ReportBean.class, new HttpCallback<ReportBean>() {
            @Override
            public void onSuccess(ReportBean data) {
                // The report result is announced first. The posted RefreshUserInfoBean is then
                // handled by onRefreshUserInfo in this same class, which starts a fresh user
                // fetch.
                EventBus.getDefault().post(new ReportSuccessEvent(data));
                EventBus.getDefault().post(new RefreshUserInfoBean());
            }

            @Override
            public void onFailure(String msg, String code) {
                // A failed report shows the server message and does not refresh the user.
                ToastUtils.showToast(msg);
            }
        });
    }

    @Subscribe
    public void onLogBean(LogBean logBean) {
        // Each LogBean is written out as JSON under the "LogBean" tag.
        LogUtils.log("LogBean", JsonUtils.toJson(logBean));
    }

    /** Counts started activities and notes the time of the last touch on any of them. */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Window window = activity.getWindow();
            Window.Callback original = window.getCallback();
            // Wraps the window's callback in a dynamic proxy that forwards every Window.Callback
            // method to the original. Only touch dispatch is inspected.
            window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                    new Class<?>[]{Window.Callback.class}, (proxy, method, args) -> {
                        // Only ACTION_DOWN is counted, so each gesture updates the time once, at
                        // its first finger down, and not on every move.
                        if (method.getName().equals("dispatchTouchEvent")
                                && ((MotionEvent) args[0]).getActionMasked() == MotionEvent.ACTION_DOWN) {
                            lastTouchTime = System.currentTimeMillis();
                        }
                        // The original callback's result is returned, so the activity's touch
                        // handling and other window callbacks behave as they did without the
                        // proxy.
                        return method.invoke(original, args);
                    }));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    // ---- pages

    public String getCurrentPageId() {
        return currentPageId;
    }

    public void setCurrentPageId(String pageId) {
        currentPageId = pageId;
    }

    public String getCurrentPageTitle() {
        return currentPageTitle;
    }

    public void setCurrentPageTitle(String pageTitle) {
        currentPageTitle = pageTitle;
    }

    public String getLastPageId() {
        return lastPageId;
    }

    public void setLastPageId(String pageId) {
        lastPageId = pageId;
    }

    public String getLastPageTitle() {
        return lastPageTitle;
    }

    public void setLastPageTitle(String pageTitle) {
        lastPageTitle = pageTitle;
    }

    public int getActivityCount() {
        return activityCount;
    }

    // ---- dialogs and screens

    /** The name of the dialog on screen, "" when it is dismissed. */
    public void setCurrentDialog(String name) {
        currentDialog = name;
    }

    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    public void recordVideoType(String type) {
        videoType = type;
    }

    public void setGoingToUsageSettings(boolean going) {
        goingToUsageSettings = going;
    }

    public boolean isIntroductionMode() {
        return introductionMode;
    }

    public boolean isAccountBindRequired() {
        return accountBindRequired;
    }

    public boolean isCurrentSdk6000() {
        return currentSdk6000;
    }

    public boolean hasSyncPermission() {
        return syncPermission;
    }

    public int getSuperRedMinWithdrawTimes() {
        return superRedMinWithdrawTimes;
    }

    // ---- ads

    public long getLastTouchTime() {
        return lastTouchTime;
    }

    public void setCurrentAdType(String type) {
        currentAdType = type;
    }

    public void setClickedAdType(String type) {
        clickedAdType = type;
    }

    public void setClickedAdNetwork(String network) {
        clickedAdNetwork = network;
    }

    public void setClickedAdScene(String scene) {
        clickedAdScene = scene;
    }

    public void setCurrentEcpm(String ecpm) {
        currentEcpm = ecpm;
    }

    public void setCurrentPlacementId(String placementId) {
        currentPlacementId = placementId;
    }

    public void setAdExtraField(String value) {
        adExtraField = value;
    }

    /** A rewarded ad started playing. */
    public void onRewardAdStart() {
        rewardAdPlaying = true;
    }

    /** The rewarded ad was closed. */
    public void onRewardAdClose() {
        rewardAdPlaying = false;
    }

    public void setRewardVideoPlaying(boolean playing) {
        rewardVideoPlaying = playing;
    }

    public void setRewardVideoShowing(boolean showing) {
        rewardVideoShowing = showing;
    }

    public void setAdShowState(int state) {
        adShowState = state;
    }

    public void recordAdShow() {
        // Counts every recorded show since the process started.
        adShowTimes++;
    }

    /** Rewarded shows after which the network firm of each show is recorded. */
    public int getEcpmTimesThreshold() {
        return ecpmTimesThreshold;
    }

    public void setNetworkFirmId(int firmId) {
        networkFirmId = firmId;
    }

    /** A show carried the ctm_field_7 attribution field. */
    public void reportCustomField() {
        customFieldReported = true;
    }
}
