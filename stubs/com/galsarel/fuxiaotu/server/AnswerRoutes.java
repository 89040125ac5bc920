package com.galsarel.fuxiaotu.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Part of the backend stand-in: the idiom quiz's question pages and the progress-to-cash hints
 * (redemptionProcess), from answer.json beside seed.json. The levels never run out: level n asks the
 * idiom at (n - 1) modulo the number of idioms. The reward of a right answer is the "idiom_answer"
 * action of reportAction (seed.json "actions").
 */
class AnswerRoutes {

    static void register(BackendServer.Router router, Seed seed) {
        JsonObject data = load();
        JsonArray idioms = data.getAsJsonArray("idioms");
        JsonArray redPacketTiers = data.getAsJsonArray("redPacketTiersFen");

        router.add("/iap/app/idiom/list", (user, body) -> {
            int pageNo = Math.max(1, intOf(body, "pageNo", 1));
            int pageSize = Math.max(1, intOf(body, "pageSize", 50));
            JsonArray rows = new JsonArray();
            for (int sequence = (pageNo - 1) * pageSize + 1; sequence <= pageNo * pageSize; sequence++) {
                JsonObject row = idioms.get((sequence - 1) % idioms.size()).getAsJsonObject().deepCopy();
                row.addProperty("sequence", sequence);
                rows.add(row);
            }
            JsonObject page = new JsonObject();
            page.add("rows", rows);
            return page;
        });

        router.add("/iap/app/iaa/welfare/redemptionProcess", (user, body) -> {
            // The highest red-packet tier the balance reaches can be withdrawn now; below the lowest
            // tier the hint names that tier and what is still missing.
            long tier = redPacketTiers.get(0).getAsLong();
            for (int i = 0; i < redPacketTiers.size(); i++) {
                if (redPacketTiers.get(i).getAsLong() <= user.redPacketFen) tier = redPacketTiers.get(i).getAsLong();
            }
            long shortage = Math.max(0, tier - user.redPacketFen);
            JsonObject process = new JsonObject();
            process.addProperty("redPacketGoldShortage", String.valueOf(shortage));
            process.addProperty("redPacketShortageValue", UserState.yuan(shortage));
            process.addProperty("redPacketAvailableForWithdrawal", UserState.yuan(tier));
            user.putGoldProgress(process, seed);
            return process;
        });
    }

    private static int intOf(JsonObject body, String key, int fallback) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsInt() : fallback;
    }

    private static JsonObject load() {
        try (InputStream in = AnswerRoutes.class.getResourceAsStream("answer.json")) {
            if (in == null) throw new IllegalStateException("answer.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
