package com.galsarel.fuxiaotu.server;

import com.galsarel.fuxiaotu.server.BackendServer.ApiException;
import com.galsarel.fuxiaotu.server.BackendServer.Router;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Part of the backend stand-in: the withdraw page, rules from seed.json "withdraw".
 * Tiers: each gold or red-packet tier has a code, its amount in yuan, a daily number and conditions
 * (code prefix gold_remind_ge: gold held, packet_remind_ge: red packet held in fen, day_ad_video: reward
 * ads watched today, total_login: days the withdraw page was opened; each with its target). A withdrawal
 * whose conditions are not met fails with 20031; one that goes through takes the tier from the balance,
 * pays a gold tier's rebate golds and counts toward the withdraw tasks ("tasks": the n-th withdrawal
 * earns a task's reward: 1 gold, 2 red packet in yuan, 7 cash, pending review when its
 * rewardDistributeFlag is 0). Also the ten-yuan challenge (three days in a row of tenDailyVideos reward
 * ads, then the ten yuan go to review), the cash lottery (lotteryNeedVideo "cash_lottery_video" reports a
 * day open one draw; the prize, picked by weight, goes to the red packet), the piggy bank (its golds go
 * to the gold balance), binding an account and the two pay-side paths (WeChat authorization config,
 * Alipay authorization notice) with the WeChat mini program's authorization call. The state of a user
 * sits in user.data "withdraw".
 */
class WithdrawRoutes {
    private static final String LOTTERY = "cashLottery";
    private static final int ROLL_SIZE = 20;

    static void register(Router router, Seed seed) {
        JsonObject rules = seed.root.getAsJsonObject("withdraw");
        // The latest withdrawals of every user, newest first: the page's rolling ticker.
        List<JsonObject> records = new ArrayList<>();
        Random random = new Random();

        router.add("/iap/app/iaa/redemption/redemptionInfo", (user, body) -> redemptionInfo(user, rules));
        router.add("/iap/app/iaa/redemptionRecordRoll", (user, body) -> {
            synchronized (records) {
                return new ArrayList<>(records);
            }
        });
        router.add("/iap/app/iaa/welfare/redemption", (user, body) -> {
            JsonObject answer = redeem(user, body, rules, seed);
            record(records, user, answer.get("redemptionAmount").getAsBigDecimal().stripTrailingZeros().toPlainString());
            return answer;
        });
        router.add("/iap/app/iaa/redemption/task/v2", (user, body) -> task(user, rules));
        router.add("/iap/app/iaa/tenActiveTask", (user, body) -> ten(user, rules));
        router.add("/iap/app/iaa/redemption/redemptionAudit", (user, body) -> {
            JsonObject ten = ten(user, rules);
            JsonArray items = ten.getAsJsonArray("items");
            JsonObject last = items.get(2).getAsJsonObject();
            boolean done = true;
            for (JsonElement item : items) {
                done &= item.getAsJsonObject().get("actionNum").getAsInt() >= item.getAsJsonObject().get("num").getAsInt();
            }
            if (ten.get("redemptionFlag").getAsInt() == 1) throw new ApiException(40051, "奖励已领取");
            if (last.get("todayFlag").getAsInt() != 1 || !done) throw new ApiException(40052, "挑战未完成");
            state(user).getAsJsonObject("ten").addProperty("redeemed", true);
            record(records, user, rules.get("tenYuan").getAsString());
            return null;
        });
        router.add("/iap/app/iaa/cash-lottery/detail", (user, body) -> lotteryDetail(user, rules));
        router.add("/iap/app/iaa/cash-lottery/lottery", (user, body) -> {
            JsonObject detail = lotteryDetail(user, rules);
            if (detail.get("todayLotteryCount").getAsInt() != 0) throw new ApiException(40061, "今日抽奖机会已用完");
            if (detail.get("video").getAsInt() < detail.get("needVideo").getAsInt()) {
                throw new ApiException(40062, "观看视频次数不足，请先观看视频");
            }
            JsonObject prize = pick(rules.getAsJsonArray("lotteryItems"), random);
            user.countToday(LOTTERY);
            user.redPacketFen += fen(prize.get("yuan").getAsString());
            user.redPacketNum += 1;
            JsonObject reward = new JsonObject();
            reward.addProperty("value", prize.get("yuan").getAsString());
            JsonArray rewards = new JsonArray();
            rewards.add(reward);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", prize.get("id").getAsInt());
            answer.add("rewards", rewards);
            return answer;
        });
        router.add("/iap/app/iaa/welfare/draw-piggy", (user, body) -> {
            if (user.piggyNum == 0) throw new ApiException(40071, "存钱罐暂无可领取的元宝");
            user.gold += user.piggyNum;
            user.piggyNum = 0;
            user.piggyFen = 0;
            return null;
        });
        router.add("/iap/app/iaa/welfare/bindApply", (user, body) -> {
            // WeChat (accountType 1): the account the mini program authorized for this device; the app
            // sends the one it has bound already, if any.
            boolean wechat = "1".equals(CoreRoutes.string(body, "accountType"));
            String accountId = wechat ? CoreRoutes.string(state(user), "wechatAuth") : CoreRoutes.string(body, "accountId");
            if (accountId.isEmpty()) throw new ApiException(40081, "未获取到授权账号");
            if (wechat) {
                user.wechatAccount = accountId;
            } else {
                user.aliAccount = accountId;
            }
            return "绑定成功";
        });
        router.add("/api/getOauthConfig", (user, body) -> {
            JsonObject config = new JsonObject();
            config.addProperty("is_auth", state(user).has("wechatAuth") ? 1 : 0);
            config.addProperty("gh_id", rules.get("wechatGhId").getAsString());
            config.addProperty("path", rules.get("wechatPath").getAsString());
            config.addProperty("query", "deviceId=" + user.deviceId);
            return config;
        });
        // The mini program's page (the path above) calls this with the query's fields and the WeChat
        // account (openId) the user authorized; it is recorded for the device.
        router.add("/" + rules.get("wechatPath").getAsString(), (user, body) -> {
            String openId = CoreRoutes.string(body, "openId");
            if (openId.isEmpty()) throw new ApiException(40083, "授权失败");
            state(user).addProperty("wechatAuth", openId);
            return new JsonObject();
        });
        router.add("/api/ali/alipayAuthNotify", (user, body) -> {
            String authCode = CoreRoutes.string(body, "authCode");
            if (authCode.isEmpty()) throw new ApiException(40082, "授权失败");
            user.aliAccount = "alipay_" + authCode;
            return new JsonObject();
        });
    }

    /** The user's withdraw state (user.data "withdraw"), created on first use. */
    private static JsonObject state(UserState user) {
        if (!user.data.has("withdraw")) {
            JsonObject state = new JsonObject();
            state.add("loginDays", new JsonArray());
            state.addProperty("count", 0);
            state.add("ten", new JsonObject());
            user.data.add("withdraw", state);
        }
        return user.data.getAsJsonObject("withdraw");
    }

    /** WithdrawBean: the tiers with the progress of each condition. Opening the page counts its day. */
    static JsonObject redemptionInfo(UserState user, JsonObject rules) {
        JsonArray loginDays = state(user).getAsJsonArray("loginDays");
        String today = LocalDate.now().toString();
        boolean seen = false;
        for (JsonElement day : loginDays) seen |= day.getAsString().equals(today);
        if (!seen) loginDays.add(today);

        JsonObject info = new JsonObject();
        JsonObject level = new JsonObject();
        level.addProperty("level", loginDays.size());
        level.addProperty("actionNumber", adsToday(user, rules));
        level.addProperty("necessaryActionNumber", rules.get("levelAdVideos").getAsInt());
        info.add("levelInfo", level);
        JsonArray gold = new JsonArray();
        for (JsonElement tier : rules.getAsJsonArray("goldTiers")) {
            JsonObject rule = tier.getAsJsonObject();
            JsonObject bean = tierBean(user, rules, rule);
            bean.addProperty("redemptionText", rule.get("yuan").getAsString());
            bean.addProperty("rebateGolds", rule.get("rebateGolds").getAsInt());
            gold.add(bean);
        }
        info.add("goldRedemption", gold);
        JsonArray packet = new JsonArray();
        for (JsonElement tier : rules.getAsJsonArray("packetTiers")) {
            JsonObject rule = tier.getAsJsonObject();
            JsonObject bean = tierBean(user, rules, rule);
            bean.addProperty("redemptionText", rule.get("yuan").getAsInt());
            packet.add(bean);
        }
        info.add("redPacketRedemption", packet);
        return info;
    }

    private static JsonObject tierBean(UserState user, JsonObject rules, JsonObject rule) {
        JsonObject bean = new JsonObject();
        bean.addProperty("redemptionCode", rule.get("code").getAsString());
        bean.addProperty("redemptionNum", Math.max(0, rule.get("dailyNum").getAsInt() - user.today("redeem:" + rule.get("code").getAsString())));
        bean.addProperty("redemptionAllow", 1);
        JsonArray conditions = new JsonArray();
        for (JsonElement element : rule.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            String code = condition.get("code").getAsString();
            long target = condition.get("target").getAsLong();
            JsonObject conditionBean = new JsonObject();
            conditionBean.addProperty("conditionCode", code);
            conditionBean.addProperty("actionNum", target);
            conditionBean.addProperty("num", Math.min(target, progress(user, rules, code)));
            conditions.add(conditionBean);
        }
        bean.add("redemptionConditions", conditions);
        return bean;
    }

    private static long progress(UserState user, JsonObject rules, String code) {
        if (code.startsWith("gold_remind_ge")) return user.gold;
        if (code.startsWith("packet_remind_ge")) return user.redPacketFen;
        if (code.startsWith("day_ad_video")) return adsToday(user, rules);
        if (code.startsWith("total_login")) return state(user).getAsJsonArray("loginDays").size();
        return 0;
    }

    /** Reward ads the user watched today (the reported actions in "adActions"). */
    private static int adsToday(UserState user, JsonObject rules) {
        int count = 0;
        for (JsonElement action : rules.getAsJsonArray("adActions")) count += user.today(action.getAsString());
        return count;
    }

    /** welfare/redemption: redemptionType "0" a gold tier, "1" a red-packet tier; WithdrawSuccessBean. */
    static JsonObject redeem(UserState user, JsonObject body, JsonObject rules, Seed seed) throws ApiException {
        boolean packet = "1".equals(CoreRoutes.string(body, "redemptionType"));
        String code = CoreRoutes.string(body, "redemptionCode");
        JsonObject rule = null;
        for (JsonElement tier : rules.getAsJsonArray(packet ? "packetTiers" : "goldTiers")) {
            if (tier.getAsJsonObject().get("code").getAsString().equals(code)) rule = tier.getAsJsonObject();
        }
        if (rule == null) throw new ApiException(40041, "提现档位不存在");
        for (JsonElement condition : tierBean(user, rules, rule).getAsJsonArray("redemptionConditions")) {
            JsonObject c = condition.getAsJsonObject();
            if (c.get("num").getAsLong() < c.get("actionNum").getAsLong()) {
                throw new ApiException(20031, "未达到该档位的提现条件，完成任务后再来提现吧");
            }
        }
        if (user.today("redeem:" + code) >= rule.get("dailyNum").getAsInt()) {
            throw new ApiException(40042, "该档位今日已达上限，请选择其他档位");
        }
        String yuan = rule.get("yuan").getAsString();
        if (packet) {
            user.redPacketFen -= fen(yuan);
        } else {
            user.gold -= new BigDecimal(yuan).multiply(BigDecimal.valueOf(seed.rule("goldPerYuan"))).longValue();
            user.gold += rule.get("rebateGolds").getAsLong();
        }
        user.countToday("redeem:" + code);
        JsonObject state = state(user);
        int count = state.get("count").getAsInt() + 1;
        state.addProperty("count", count);
        for (JsonElement element : rules.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            if (task.get("needNum").getAsInt() == count) payTask(user, task);
        }

        boolean review = new BigDecimal(yuan).compareTo(rules.get("reviewFromYuan").getAsBigDecimal()) >= 0;
        JsonObject answer = new JsonObject();
        answer.addProperty("redemptionAmount", Double.parseDouble(yuan));
        answer.addProperty("status", review ? 1 : 0);
        answer.addProperty("auditReason", review ? "金额较大，需人工审核" : "");
        return answer;
    }

    /** A finished withdraw task's reward: gold and red packets go to the balances; cash is paid out. */
    private static void payTask(UserState user, JsonObject task) {
        String value = task.get("rewardValue").getAsString();
        switch (task.get("rewardType").getAsInt()) {
            case 1:
                user.gold += Long.parseLong(value);
                break;
            case 2:
                user.redPacketFen += fen(value);
                user.redPacketNum += 1;
                break;
            default:
                // Cash goes to the bound account (after review when rewardDistributeFlag is 0).
                break;
        }
    }

    /** WithdrawTaskBean of the first task not yet reached, or null once every task is done. */
    static JsonObject task(UserState user, JsonObject rules) {
        int count = state(user).get("count").getAsInt();
        int preNeedNum = 0;
        for (JsonElement element : rules.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject();
            int needNum = task.get("needNum").getAsInt();
            if (needNum > count) {
                JsonObject bean = new JsonObject();
                bean.addProperty("redemptionTaskCode", task.get("code").getAsString());
                bean.addProperty("needNum", needNum);
                bean.addProperty("preNeedNum", preNeedNum);
                bean.addProperty("actionNum", count);
                bean.addProperty("rewardType", task.get("rewardType").getAsInt());
                bean.addProperty("rewardValue", task.get("rewardValue").getAsString());
                bean.addProperty("rewardDistributeFlag", task.get("rewardDistributeFlag").getAsInt());
                return bean;
            }
            preNeedNum = needNum;
        }
        return null;
    }

    /**
     * TenBean: three days from the challenge's first day; an item's num is the day's target of reward
     * ads and actionNum what was watched (up to the target). A missed day or a finished third day starts
     * the challenge again from today, until its reward was taken.
     */
    static JsonObject ten(UserState user, JsonObject rules) {
        JsonObject ten = state(user).getAsJsonObject("ten");
        int target = rules.get("tenDailyVideos").getAsInt();
        LocalDate today = LocalDate.now();
        boolean redeemed = ten.has("redeemed") && ten.get("redeemed").getAsBoolean();
        if (!ten.has("days")) ten.add("days", new JsonObject());
        JsonObject days = ten.getAsJsonObject("days");
        days.addProperty(today.toString(), adsToday(user, rules));
        if (!redeemed) {
            LocalDate start = ten.has("start") ? LocalDate.parse(ten.get("start").getAsString()) : null;
            boolean restart = start == null || today.isAfter(start.plusDays(2));
            for (LocalDate day = start; !restart && day.isBefore(today); day = day.plusDays(1)) {
                restart = !days.has(day.toString()) || days.get(day.toString()).getAsInt() < target;
            }
            if (restart) ten.addProperty("start", today.toString());
        }
        LocalDate start = LocalDate.parse(ten.get("start").getAsString());
        JsonArray items = new JsonArray();
        for (int i = 0; i < 3; i++) {
            LocalDate day = start.plusDays(i);
            int done = day.isAfter(today) || !days.has(day.toString()) ? 0 : days.get(day.toString()).getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("todayFlag", day.equals(today) ? 1 : 0);
            item.addProperty("num", target);
            item.addProperty("actionNum", Math.min(target, done));
            items.add(item);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("redemptionFlag", redeemed ? 1 : 0);
        bean.add("items", items);
        return bean;
    }

    /** DrawCashBean: today's draws, the prizes' ids, the videos a draw needs and those watched today. */
    static JsonObject lotteryDetail(UserState user, JsonObject rules) {
        JsonObject detail = new JsonObject();
        detail.addProperty("todayLotteryCount", user.today(LOTTERY));
        JsonArray items = new JsonArray();
        for (JsonElement element : rules.getAsJsonArray("lotteryItems")) {
            JsonObject item = new JsonObject();
            item.addProperty("id", element.getAsJsonObject().get("id").getAsInt());
            items.add(item);
        }
        detail.add("rewardItems", items);
        detail.addProperty("needVideo", rules.get("lotteryNeedVideo").getAsInt());
        detail.addProperty("video", user.today("cash_lottery_video"));
        return detail;
    }

    private static JsonObject pick(JsonArray items, Random random) {
        int total = 0;
        for (JsonElement item : items) total += item.getAsJsonObject().get("weight").getAsInt();
        int roll = random.nextInt(total);
        for (JsonElement item : items) {
            roll -= item.getAsJsonObject().get("weight").getAsInt();
            if (roll < 0) return item.getAsJsonObject();
        }
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** A line of the rolling ticker: the user's name with its middle hidden, and the amount. */
    private static void record(List<JsonObject> records, UserState user, String yuan) {
        String name = user.nickName;
        JsonObject record = new JsonObject();
        record.addProperty("userName", name.length() <= 2 ? name + "*" : name.charAt(0) + "**" + name.charAt(name.length() - 1));
        record.addProperty("actualAmount", yuan);
        synchronized (records) {
            records.add(0, record);
            if (records.size() > ROLL_SIZE) records.remove(records.size() - 1);
        }
    }

    private static long fen(String yuan) {
        return new BigDecimal(yuan).movePointRight(2).longValue();
    }
}
