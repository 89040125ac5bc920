package com.galsarel.fuxiaotu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Part of the backend stand-in: the seed data (seed.json on the class path) — the feature config, the
 * new user's profile, the money rules and the reward of each reported action.
 */
public class Seed {
    public final JsonObject root;

    private Seed(JsonObject root) {
        this.root = root;
    }

    static Seed load() throws IOException {
        try (InputStream in = Seed.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            return new Seed(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /**
     * The feature config as the app reads it: each section is {"value": "<the section's JSON as a string>"};
     * "${baseUrl}" in it becomes this server's address.
     */
    public JsonObject featureConfig(String baseUrl) {
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, JsonElement> section : root.getAsJsonObject("featureConfig").entrySet()) {
            JsonObject wrapped = new JsonObject();
            wrapped.addProperty("value", section.getValue().toString().replace("${baseUrl}", baseUrl));
            answer.add(section.getKey(), wrapped);
        }
        return answer;
    }

    public JsonObject user() {
        return root.getAsJsonObject("user");
    }

    /** A number of "rules" (money rules), e.g. rule("goldPerYuan"). */
    public long rule(String name) {
        return root.getAsJsonObject("rules").get(name).getAsLong();
    }

    /** The reward rule of a reported action, or null when the action is unknown. */
    public JsonObject action(String actionType) {
        JsonElement action = root.getAsJsonObject("actions").get(actionType);
        return action == null ? null : action.getAsJsonObject();
    }
}
