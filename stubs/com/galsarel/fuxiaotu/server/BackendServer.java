package com.galsarel.fuxiaotu.server;

import com.galsarel.fuxiaotu.mvp.base.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's own backend, which can't be had here: a loopback-only HTTP server that keeps
 * per-user state (a user is the "deviceId" every request body carries) and answers each path the app
 * calls with the BaseResponse envelope the app reads. Seed data: seed.json beside this class on the
 * class path (src/main/resources). A path is one Route; each screen's routes register in routes().
 * Under /media/ it serves the files of media/ beside this class as they are (the quiz music and icons the seed names).
 */
public class BackendServer {

    /** One path's handler: returns the envelope's data, or throws ApiException for a failure answer. */
    public interface Route {
        Object handle(UserState user, JsonObject body) throws ApiException;
    }

    /** A failure answer: the envelope's code and msg. */
    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Router {
        private final Map<String, Route> routes = new HashMap<>();

        public void add(String path, Route route) {
            routes.put(path, route);
        }
    }

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static Seed seed;
    private static final Map<String, UserState> users = new ConcurrentHashMap<>();

    /** Starts the server on 127.0.0.1 (port 0: any free port) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        seed = Seed.load();
        users.clear();
        Router router = routes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> answer(exchange, router));
        server.createContext("/media/", BackendServer::media);
        server.start();
        return baseUrl();
    }

    public static String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The running server's seed; its rules are read per request, so a change shows in the next answer. */
    public static Seed seed() {
        return seed;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Every path the app calls; later screens add their XRoutes.register(router) line here. */
    static Router routes() {
        Router router = new Router();
        CoreRoutes.register(router, seed);
        PlayletRoutes.register(router);
        FavoriteRoutes.register(router);
        AnswerRoutes.register(router, seed);
        CardRoutes.register(router, seed);
        WithdrawRoutes.register(router, seed);
        return router;
    }

    private static void answer(HttpExchange exchange, Router router) throws IOException {
        BaseResponse<Object> response;
        try {
            Route route = router.routes.get(exchange.getRequestURI().getPath());
            if (route == null) throw new ApiException(404, "no such path: " + exchange.getRequestURI().getPath());
            JsonObject body = readBody(exchange);
            String deviceId = body.has("deviceId") && !body.get("deviceId").isJsonNull() ? body.get("deviceId").getAsString() : "";
            if (deviceId.isEmpty()) throw new ApiException(401, "未登录");
            UserState user = users.computeIfAbsent(deviceId, id -> new UserState(id, seed));
            Object data;
            synchronized (user) {
                data = route.handle(user, body);
            }
            response = new BaseResponse<>(BaseResponse.SUCCESS, "success", data);
        } catch (ApiException e) {
            response = new BaseResponse<>(e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            response = new BaseResponse<>(500, "服务器错误: " + e, null);
        }
        byte[] bytes = GSON.toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void media(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        try (InputStream in = name.contains("/") ? null : BackendServer.class.getResourceAsStream("media/" + name)) {
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] bytes = in.readAllBytes();
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException, ApiException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (text.isEmpty()) return new JsonObject();
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) throw new ApiException(400, "body is not a JSON object");
            return element.getAsJsonObject();
        } catch (com.google.gson.JsonParseException e) {
            throw new ApiException(400, "body is not JSON");
        }
    }
}
