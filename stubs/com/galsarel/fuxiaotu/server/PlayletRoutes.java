package com.galsarel.fuxiaotu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the backend's drama catalogue: pages of dramas (queryPlaylet) and the three ranking
 * lists (queryRecommendPlaylet), read from playlets.json beside seed.json.
 */
class PlayletRoutes {

    static void register(BackendServer.Router router) {
        JsonObject catalogue = load();
        JsonArray playlets = catalogue.getAsJsonArray("playlets");

        router.add("/iap/app/iaa/playlet/queryPlaylet", (user, body) -> {
            int pageNo = Math.max(1, intOf(body, "pageNo", 1));
            int pageSize = Math.max(1, intOf(body, "pageSize", 18));
            String keyword = body.has("keyword") ? body.get("keyword").getAsString() : "";
            JsonArray matched = new JsonArray();
            for (JsonElement e : playlets) {
                if (e.getAsJsonObject().get("title").getAsString().contains(keyword)) matched.add(e);
            }
            JsonArray records = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < Math.min(matched.size(), pageNo * pageSize); i++) {
                records.add(matched.get(i));
            }
            JsonObject page = new JsonObject();
            page.add("records", records);
            page.addProperty("total", matched.size());
            return page;
        });

        router.add("/iap/app/iaa/playlet/queryRecommendPlaylet", (user, body) -> {
            JsonObject ranks = catalogue.getAsJsonObject("ranks");
            JsonObject answer = new JsonObject();
            int total = 0;
            for (String list : new String[]{"wordOfMouth", "popular", "hotSearch"}) {
                JsonArray items = new JsonArray();
                for (JsonElement id : ranks.getAsJsonArray(list)) {
                    JsonObject drama = find(playlets, id.getAsLong());
                    if (drama == null) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("id", items.size() + 1);
                    item.add("playletId", drama.get("playletId"));
                    item.add("title", drama.get("title"));
                    item.add("desc", drama.get("playletDesc"));
                    item.add("categoryName", drama.get("categoryName"));
                    item.add("coverImage", drama.get("coverImage"));
                    item.add("total", drama.get("total"));
                    item.add("status", drama.get("status"));
                    items.add(item);
                }
                answer.add(list, items);
                total += items.size();
            }
            answer.addProperty("total", total);
            return answer;
        });
    }

    private static JsonObject find(JsonArray playlets, long playletId) {
        for (JsonElement e : playlets) {
            if (e.getAsJsonObject().get("playletId").getAsLong() == playletId) return e.getAsJsonObject();
        }
        return null;
    }

    private static int intOf(JsonObject body, String key, int fallback) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : fallback;
    }

    private static JsonObject load() {
        try (Reader in = new InputStreamReader(PlayletRoutes.class.getResourceAsStream("playlets.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("playlets.json", e);
        }
    }
}
