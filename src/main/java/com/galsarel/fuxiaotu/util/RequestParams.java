package com.galsarel.fuxiaotu.util;

import android.text.TextUtils;

import com.galsarel.fuxiaotu.entry.UserInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The bodies of the server requests. Every body carries the common fields (the device id the server
 * knows the user by, and the app version); each builder adds its own.
 */
public class RequestParams {
    public static final String APP_VERSION = "2.3.2";

    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", DeviceUtils.getAndroidId());
        params.put("appVersion", APP_VERSION);
        return params;
    }

    public static Map<String, Object> getUserParams() {
        return getCommonParams();
    }

    public static Map<String, Object> getUserInfoParams() {
        return getCommonParams();
    }

    public static Map<String, Object> getPageParams(int pageNo, int pageSize) {
        Map<String, Object> params = getCommonParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        return params;
    }

    public static Map<String, Object> queryPlaylet(int pageNo, String keyword, int pageSize) {
        Map<String, Object> params = getPageParams(pageNo, pageSize);
        params.put("keyword", keyword);
        return params;
    }

    public static Map<String, Object> queryRecommendPlaylet() {
        return getCommonParams();
    }

    /** ids: comma-joined playlet ids. */
    public static Map<String, Object> deleteParams(String ids) {
        Map<String, Object> params = getCommonParams();
        params.put("ids", ids);
        return params;
    }

    public static Map<String, Object> cardDetail() {
        return getCommonParams();
    }

    public static Map<String, Object> createActive(int rewardId) {
        Map<String, Object> params = getCommonParams();
        params.put("rewardId", rewardId);
        return params;
    }

    public static Map<String, Object> activeId(int activeId) {
        Map<String, Object> params = getCommonParams();
        params.put("activeId", activeId);
        return params;
    }

    /** source: 2 video task, 3 charge, 4 sign-in. */
    public static Map<String, Object> getCard(int activeId, int cardNo, int source) {
        Map<String, Object> params = activeId(activeId);
        params.put("cardNo", cardNo);
        params.put("source", source);
        return params;
    }

    public static Map<String, Object> exchangeCard(int activeId, int cardNo) {
        Map<String, Object> params = activeId(activeId);
        params.put("cardNo", cardNo);
        return params;
    }

    public static Map<String, Object> getActionParams(String actionType) {
        Map<String, Object> params = getCommonParams();
        params.put("actionType", actionType);
        return params;
    }

    /** ecpm and hashId are the two strings an ad's close callback hands over. */
    public static Map<String, Object> getActionParams(String actionType, String ecpm, String hashId) {
        Map<String, Object> params = getActionParams(actionType);
        params.put("ecpm", ecpm);
        params.put("hashId", hashId);
        return params;
    }

    /** configKey: the feature-config section the task rules come from ("launchConfig"). */
    public static Map<String, Object> getWithdrawTaskParams(String configKey) {
        Map<String, Object> params = getCommonParams();
        params.put("configKey", configKey);
        return params;
    }

    public static Map<String, Object> getWithdrawTenParams() {
        return getCommonParams();
    }

    public static Map<String, Object> redemptionParams(String activityId, String redemptionCode, String isWechat,
                                                       String redemptionType, String cashRule) {
        Map<String, Object> params = getCommonParams();
        params.put("activityId", activityId);
        params.put("redemptionCode", redemptionCode);
        params.put("isWechat", isWechat);
        params.put("redemptionType", redemptionType);
        params.put("cashRule", cashRule);
        return params;
    }

    public static Map<String, Object> buildAliAuthParams(String authCode) {
        Map<String, Object> params = getCommonParams();
        params.put("authCode", authCode);
        return params;
    }

    public static Map<String, Object> buildBindParams(String accountType, String accountId, String bindType) {
        Map<String, Object> params = getCommonParams();
        params.put("accountType", accountType);
        params.put("accountId", accountId);
        params.put("bindType", bindType);
        return params;
    }

    /** The WeChat account the user has bound, "" when none. */
    public static String getAccountId() {
        UserInfoBean user = SpUtils.getUserInfo();
        return user == null || user.getWechatAccount() == null ? "" : user.getWechatAccount();
    }

    /** Which day of use today is: 1 on the install day ("appInstallTime"). */
    public static int getDayCount() {
        String installDay = SpUtils.get("appInstallTime", "");
        if (TextUtils.isEmpty(installDay)) return 1;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date install = format.parse(installDay);
            Date today = format.parse(DateUtils.getCurrentDate());
            return (int) TimeUnit.MILLISECONDS.toDays(today.getTime() - install.getTime()) + 1;
        } catch (ParseException e) {
            return 1;
        }
    }

    /** The ad position logged with each show: the user's day of use. */
    public static String getAdPosition() {
        return String.valueOf(getDayCount());
    }

    /** 1 once today's withdrawal limit is reached ("withdrawLimitStatus" of today). */
    public static int getWithdrawLimitStatus() {
        return SpUtils.get(DateUtils.getCurrentDate() + "withdrawLimitStatus", 0);
    }

    /**
     * Where the user stands against a CPM rule: 1 no rewarded show yet, 2 fewer than `times` shows,
     * 3 enough shows but the average eCPM below `ecpm`, 4 both reached.
     */
    public static int getCpmRedState(int times, int ecpm) {
        int ecpmTimes = SpUtils.get("EcpmTimes", 0);
        if (ecpmTimes == 0) return 1;
        if (ecpmTimes < times) return 2;
        int ecpmTotal = SpUtils.get("EcpmTotal", 0);
        return ecpmTotal / ecpmTimes < ecpm ? 3 : 4;
    }
}
