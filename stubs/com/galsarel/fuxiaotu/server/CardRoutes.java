package com.galsarel.fuxiaotu.server;

import com.galsarel.fuxiaotu.server.BackendServer.ApiException;
import com.galsarel.fuxiaotu.server.BackendServer.Router;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Part of the backend stand-in: the card-collecting round (card/*) and the daily sign-in it reads.
 * A user has at most one round, kept in user.data "card": its prize (the id, 1-3), status (1 running,
 * 2 failed: time ran out, 3 given up), end time, the nine pieces owned, universal cards granted and used,
 * video count, charge percent and gift boxes opened. Rules come from seed.json "card": per prize the
 * pieces needed ("1".."9"), the round's length, the video task (videoNum videos → piece videoCard), the
 * sign task (piece signCard once a day after signing in), percent per charge video (100 → a universal
 * card) and the gift box (every giftBoxGoldEvery-th box is gold, otherwise the lowest piece still
 * missing, or a universal card once none is missing; giftBoxDailyLimit a day).
 */
public class CardRoutes {
    private static final String SIGN_IN = "signIn";
    private static final String GIFT_BOX = "cardGiftBox";

    static void register(Router router, Seed seed) {
        JsonObject rules = seed.root.getAsJsonObject("card");
        router.add("/iap/app/iaa/card/detail", (user, body) -> detail(user, rules));
        router.add("/iap/app/iaa/card/createActive", (user, body) -> createActive(user, body, rules));
        router.add("/iap/app/iaa/card/openGiftBox", (user, body) -> openGiftBox(user, body, rules));
        router.add("/iap/app/iaa/card/getCard", (user, body) -> getCard(user, body, rules));
        router.add("/iap/app/iaa/card/charge", (user, body) -> {
            JsonObject round = running(user, body);
            int percent = Math.min(100, round.get("chargePercent").getAsInt() + rules.get("chargePerVideo").getAsInt());
            round.addProperty("chargePercent", percent);
            return String.valueOf(percent);
        });
        router.add("/iap/app/iaa/card/exchange", (user, body) -> {
            JsonObject round = running(user, body);
            int cardNo = pieceNo(body);
            if (round.get("changeableCardNum").getAsInt() <= round.get("changeableCardUseNum").getAsInt()) {
                throw new ApiException(40023, "万能卡数量不足");
            }
            add(round, "changeableCardUseNum", 1);
            add(round.getAsJsonObject("cardContent"), String.valueOf(cardNo), 1);
            return null;
        });
        router.add("/iap/app/iaa/card/close", (user, body) -> {
            running(user, body).addProperty("status", 3);
            return null;
        });
        router.add("/iap/app/iaa/card/videoReport", (user, body) -> {
            add(running(user, body), "videoCount", 1);
            return null;
        });
        router.add("/iap/app/iaa/welfare/signInfo", (user, body) -> signInfo(user));
        router.add("/iap/app/iaa/welfare/signIn", (user, body) -> {
            if (user.today(SIGN_IN) > 0) throw new ApiException(40030, "今日已签到");
            user.countToday(SIGN_IN);
            return signInfo(user);
        });
    }

    /** The round's CollectBean, or null (no data: the app's NoActive) when the user never had one. */
    static JsonObject detail(UserState user, JsonObject rules) {
        JsonObject round = round(user);
        if (round == null) return null;
        long remind = Math.max(0, round.get("endTime").getAsLong() - System.currentTimeMillis());
        JsonObject prize = rules.getAsJsonObject("prizes").getAsJsonObject(round.get("id").getAsString());
        JsonObject bean = new JsonObject();
        bean.addProperty("id", round.get("id").getAsInt());
        bean.addProperty("status", round.get("status").getAsInt());
        bean.addProperty("remindTime", round.get("status").getAsInt() == 1 ? remind : 0);
        bean.addProperty("changeableCardNum", round.get("changeableCardNum").getAsInt());
        bean.addProperty("changeableCardUseNum", round.get("changeableCardUseNum").getAsInt());
        bean.addProperty("cardContent", round.getAsJsonObject("cardContent").toString());
        bean.addProperty("videoCount", round.get("videoCount").getAsInt());
        bean.addProperty("todaySign", user.today(SIGN_IN) > 0 ? 1 : 0);
        bean.addProperty("signCardStatus", today().equals(round.get("signCardDate").getAsString()) ? "1" : "0");
        bean.addProperty("chargeVideoPercent", round.get("chargePercent").getAsInt());
        JsonObject activeCard = new JsonObject();
        activeCard.addProperty("cardConfig", prize.getAsJsonObject("cardConfig").toString());
        activeCard.addProperty("videoCard", rules.get("videoCard").getAsInt());
        activeCard.addProperty("signCard", rules.get("signCard").getAsInt());
        activeCard.addProperty("videoNum", rules.get("videoNum").getAsInt());
        bean.add("activeCardDO", activeCard);
        return bean;
    }

    static String createActive(UserState user, JsonObject body, JsonObject rules) throws ApiException {
        String rewardId = CoreRoutes.string(body, "rewardId");
        if (!rules.getAsJsonObject("prizes").has(rewardId)) throw new ApiException(40020, "奖品不存在");
        JsonObject old = round(user);
        if (old != null && old.get("status").getAsInt() == 1) throw new ApiException(40021, "已有进行中的集卡活动");
        JsonObject round = new JsonObject();
        round.addProperty("id", Integer.parseInt(rewardId));
        round.addProperty("status", 1);
        round.addProperty("endTime", System.currentTimeMillis() + rules.get("durationHours").getAsLong() * 3600_000L);
        JsonObject content = new JsonObject();
        for (int i = 1; i <= 9; i++) content.addProperty(String.valueOf(i), 0);
        round.add("cardContent", content);
        round.addProperty("changeableCardNum", 0);
        round.addProperty("changeableCardUseNum", 0);
        round.addProperty("videoCount", 0);
        round.addProperty("chargePercent", 0);
        round.addProperty("signCardDate", "");
        user.data.add("card", round);
        return rewardId;
    }

    static JsonObject openGiftBox(UserState user, JsonObject body, JsonObject rules) throws ApiException {
        JsonObject round = running(user, body);
        int dailyLimit = rules.get("giftBoxDailyLimit").getAsInt();
        if (user.today(GIFT_BOX) >= dailyLimit) throw new ApiException(40024, "今日礼盒已拆完，请明日再来");
        int opened = user.countToday(GIFT_BOX);
        JsonObject box = new JsonObject();
        int goldEvery = rules.get("giftBoxGoldEvery").getAsInt();
        if (goldEvery > 0 && opened % goldEvery == 0) {
            long gold = rules.get("giftBoxGold").getAsLong();
            user.gold += gold;
            box.addProperty("type", 1);
            box.addProperty("goldNum", String.valueOf(gold));
            return box;
        }
        JsonObject content = round.getAsJsonObject("cardContent");
        JsonObject needed = rules.getAsJsonObject("prizes").getAsJsonObject(round.get("id").getAsString())
                .getAsJsonObject("cardConfig");
        int cardNo = 0;
        for (int i = 1; i <= 9 && cardNo == 0; i++) {
            String key = String.valueOf(i);
            if (content.get(key).getAsInt() < needed.get(key).getAsInt()) cardNo = i;
        }
        grant(round, cardNo);
        box.addProperty("type", 2);
        box.addProperty("cardNo", String.valueOf(cardNo));
        return box;
    }

    /** A task's card: source 3 charge (a universal card at 100%), 4 sign-in, 2 video. Answers its number. */
    static String getCard(UserState user, JsonObject body, JsonObject rules) throws ApiException {
        JsonObject round = running(user, body);
        int cardNo;
        switch (CoreRoutes.string(body, "source")) {
            case "3":
                if (round.get("chargePercent").getAsInt() < 100) throw new ApiException(40025, "充电未完成");
                round.addProperty("chargePercent", 0);
                cardNo = 0;
                break;
            case "4":
                if (user.today(SIGN_IN) == 0) throw new ApiException(40026, "今日未签到");
                if (today().equals(round.get("signCardDate").getAsString())) throw new ApiException(40027, "今日已领取");
                round.addProperty("signCardDate", today());
                cardNo = rules.get("signCard").getAsInt();
                break;
            case "2":
                int videoNum = rules.get("videoNum").getAsInt();
                if (round.get("videoCount").getAsInt() < videoNum) throw new ApiException(40028, "视频任务未完成");
                add(round, "videoCount", -videoNum);
                cardNo = rules.get("videoCard").getAsInt();
                break;
            default:
                throw new ApiException(40029, "未知的卡片来源");
        }
        grant(round, cardNo);
        return String.valueOf(cardNo);
    }

    private static JsonObject signInfo(UserState user) {
        JsonObject info = new JsonObject();
        info.addProperty("todaySign", user.today(SIGN_IN) > 0 ? 1 : 0);
        return info;
    }

    /** The user's round, with a running one whose time is up turned failed. */
    private static JsonObject round(UserState user) {
        JsonElement element = user.data.get("card");
        if (element == null) return null;
        JsonObject round = element.getAsJsonObject();
        if (round.get("status").getAsInt() == 1 && System.currentTimeMillis() >= round.get("endTime").getAsLong()) {
            round.addProperty("status", 2);
        }
        return round;
    }

    /** The running round the request's activeId names. */
    private static JsonObject running(UserState user, JsonObject body) throws ApiException {
        JsonObject round = round(user);
        if (round == null || round.get("status").getAsInt() != 1
                || !round.get("id").getAsString().equals(CoreRoutes.string(body, "activeId"))) {
            throw new ApiException(40022, "活动不存在或已结束");
        }
        return round;
    }

    private static int pieceNo(JsonObject body) throws ApiException {
        String cardNo = CoreRoutes.string(body, "cardNo");
        if (!cardNo.matches("[1-9]")) throw new ApiException(40031, "卡片不存在");
        return Integer.parseInt(cardNo);
    }

    /** Card 0 is a universal card, 1-9 a piece. */
    private static void grant(JsonObject round, int cardNo) {
        if (cardNo == 0) {
            add(round, "changeableCardNum", 1);
        } else {
            add(round.getAsJsonObject("cardContent"), String.valueOf(cardNo), 1);
        }
    }

    private static void add(JsonObject object, String key, int amount) {
        object.addProperty(key, object.get(key).getAsInt() + amount);
    }

    private static String today() {
        return LocalDate.now().toString();
    }
}
