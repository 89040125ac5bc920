package com.galsarel.fuxiaotu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the backend's favourites and watch history: each user's lists of drama ids, seeded for
 * a new user from favorites.json and shown with the catalogue's fields (playlets.json), one page at a
 * time as {records, total}; delAttention removes the comma-joined ids from the user's favourites.
 */
class FavoriteRoutes {

    static void register(BackendServer.Router router) {
        JsonObject seed = load("favorites.json");
        JsonArray playlets = load("playlets.json").getAsJsonArray("playlets");

        router.add("/iap/app/playlet/queryAttention", (user, body) -> page(list(user, seed, "favorites"), playlets, body));

        router.add("/iap/app/playlet/queryLatelyWatch", (user, body) -> page(list(user, seed, "history"), playlets, body));

        router.add("/iap/app/playlet/delAttention", (user, body) -> {
            String ids = body.has("ids") && !body.get("ids").isJsonNull() ? body.get("ids").getAsString() : "";
            Set<Long> removed = new HashSet<>();
            for (String id : ids.split(",")) {
                try {
                    removed.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    throw new BackendServer.ApiException(400, "ids: " + ids);
                }
            }
            JsonArray favorites = list(user, seed, "favorites");
            JsonArray kept = new JsonArray();
            for (JsonElement id : favorites) {
                if (!removed.contains(id.getAsLong())) kept.add(id);
            }
            user.data.add("favorites", kept);
            return null;
        });
    }

    /** The user's list of drama ids under key, copied from the seed the first time it is asked for. */
    private static JsonArray list(UserState user, JsonObject seed, String key) {
        if (!user.data.has(key)) user.data.add(key, seed.getAsJsonArray(key).deepCopy());
        return user.data.getAsJsonArray(key);
    }

    private static JsonObject page(JsonArray ids, JsonArray playlets, JsonObject body) {
        int pageNo = Math.max(1, intOf(body, "pageNo", 1));
        int pageSize = Math.max(1, intOf(body, "pageSize", 20));
        JsonArray records = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(ids.size(), pageNo * pageSize); i++) {
            JsonObject drama = find(playlets, ids.get(i).getAsLong());
            if (drama != null) records.add(drama);
        }
        JsonObject page = new JsonObject();
        page.add("records", records);
        page.addProperty("total", ids.size());
        return page;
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

    private static JsonObject load(String name) {
        try (Reader in = new InputStreamReader(FavoriteRoutes.class.getResourceAsStream(name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(name, e);
        }
    }
}
