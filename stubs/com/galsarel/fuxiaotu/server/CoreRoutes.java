package com.galsarel.fuxiaotu.server;

import com.galsarel.fuxiaotu.server.BackendServer.ApiException;
import com.galsarel.fuxiaotu.server.BackendServer.Router;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: the paths every screen relies on — the feature config, the user, and
 * reportAction (an action's reward from seed.json "actions", counted per day against its dailyLimit and
 * added to the user's balances).
 */
public class CoreRoutes {

    static void register(Router router, Seed seed) {
        router.add("/iap/app/iaa/feature/list", (user, body) -> seed.featureConfig(BackendServer.baseUrl()));
        router.add("/iap/app/iaa/welfare/userInfo/v2", (user, body) -> user.toUserInfo(seed));
        router.add("/iap/app/iaa/welfare/reportAction", (user, body) -> reportAction(user, body, seed));
    }

    static JsonObject reportAction(UserState user, JsonObject body, Seed seed) throws ApiException {
        String actionType = string(body, "actionType");
        JsonObject rule = seed.action(actionType);
        if (rule == null) throw new ApiException(40001, "未知的行为: " + actionType);
        int dailyLimit = rule.get("dailyLimit").getAsInt();
        if (dailyLimit > 0 && user.today(actionType) >= dailyLimit) {
            throw new ApiException(40002, "今日奖励次数已用完，请明日再来");
        }
        user.countToday(actionType);
        long gold = rule.get("gold").getAsLong();
        long redPacketFen = rule.get("redPacketFen").getAsLong();
        long piggyFen = rule.get("piggyFen").getAsLong();
        user.gold += gold;
        user.redPacketFen += redPacketFen;
        user.piggyFen += piggyFen;
        int redPacketNum = redPacketFen > 0 ? 1 : 0;
        int piggyNum = piggyFen > 0 ? 1 : 0;
        user.redPacketNum += redPacketNum;
        user.piggyNum += piggyNum;

        JsonObject report = new JsonObject();
        report.addProperty("actionType", actionType);
        report.addProperty("goldNum", gold);
        report.addProperty("redPacketNum", redPacketNum);
        report.addProperty("redPacketValue", redPacketFen / 100.0);
        report.addProperty("piggyNum", piggyNum);
        user.putGoldProgress(report, seed);
        return report;
    }

    /** A string field of the request body, "" when absent. */
    static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
