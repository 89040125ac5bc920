package com.galsarel.fuxiaotu.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: one user's state — profile, balances, per-day counters, and `data`, a
 * free JSON object where each screen's routes keep their own state.
 */
public class UserState {
    public final String deviceId;
    public String nickName;
    public String avatar;
    public String wechatAccount = "";
    public String aliAccount = "";
    /** 0 high-value, 1 low-value, 2 ordinary user. */
    public int valueFlag;
    public long gold;
    public long redPacketFen;
    public int redPacketNum;
    public long piggyFen;
    public int piggyNum;
    public final JsonObject data = new JsonObject();
    private final Map<String, Integer> dailyCounts = new HashMap<>();

    UserState(String deviceId, Seed seed) {
        this.deviceId = deviceId;
        JsonObject profile = seed.user();
        nickName = profile.get("nickNamePrefix").getAsString() + deviceId.substring(Math.max(0, deviceId.length() - 4));
        avatar = profile.get("avatar").getAsString();
        valueFlag = profile.get("valueFlag").getAsInt();
        gold = profile.get("gold").getAsLong();
        redPacketFen = profile.get("redPacketFen").getAsLong();
    }

    /** How often `key` happened today. */
    public int today(String key) {
        return dailyCounts.getOrDefault(LocalDate.now() + key, 0);
    }

    /** Counts one more `key` today and returns the new count. */
    public int countToday(String key) {
        return dailyCounts.merge(LocalDate.now() + key, 1, Integer::sum);
    }

    /** Fen as a yuan string with two decimals: 35 → "0.35". */
    public static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /** The answer of userInfo/v2 (UserInfoBean). Amounts are strings, as the app parses them. */
    public JsonObject toUserInfo(Seed seed) {
        JsonObject info = new JsonObject();
        info.addProperty("wxAvatarImg", avatar);
        info.addProperty("wxNikeName", nickName);
        info.addProperty("wechatAccount", wechatAccount);
        info.addProperty("aliAccount", aliAccount);
        info.addProperty("goldCoinTotal", String.valueOf(gold));
        info.addProperty("goldCoinTotalValue", yuan(gold * 100 / seed.rule("goldPerYuan")));
        info.addProperty("redPackTotal", String.valueOf(redPacketNum));
        info.addProperty("redPackTotalValue", yuan(redPacketFen));
        info.addProperty("enablePiggyNum", piggyNum);
        info.addProperty("enablePiggyValue", yuan(piggyFen));
        info.addProperty("piggyBankTotal", String.valueOf(piggyNum));
        info.addProperty("piggyBankTotalValue", yuan(piggyFen));
        info.addProperty("valueFlag", valueFlag);
        return info;
    }

    /**
     * The gold side of the withdrawal progress (ReportBean, ProcessBean): gold still missing to the first
     * tier ("0" once reached), that tier's amount in yuan, and the percentage reached.
     */
    public void putGoldProgress(JsonObject out, Seed seed) {
        long need = seed.rule("withdrawGold");
        out.addProperty("goldShortage", String.valueOf(Math.max(0, need - gold)));
        out.addProperty("availableForWithdrawal", yuan(need * 100 / seed.rule("goldPerYuan")));
        out.addProperty("withdrawalProgress", (int) Math.min(100, gold * 100 / need));
    }
}
