// Stand-in for the app's backend server, which cannot be had here: an HTTP server (JDK com.sun.net.httpserver) on
// 127.0.0.1 at a free port. Its state (users' coins, steps, withdrawals, the tab list, the install-guide list) lives in
// memory, loaded from stubs/backend-data.json or the file the system property backend.data names. Routes compute their
// answers from the request and that state; each answer has the form {"code": 0, "msg": "ok", "data": ...}, a failure
// another code and its message.
package com.quavafen.stepaward.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

    /** Answers one request: params hold the query and the JSON body, token the request's token header. */
    public interface Route {
        Object handle(BackendServer server, JSONObject params, String token) throws Failure;
    }

    /** A failed request: its code and message go into the answer. */
    public static class Failure extends Exception {
        final Object code;

        public Failure(Object code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public final JSONObject state;
    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private BackendServer(JSONObject state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::answer);
    }

    public static BackendServer start() throws IOException {
        String file = System.getProperty("backend.data", "stubs/backend-data.json");
        BackendServer server = new BackendServer(JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        server.registerRoutes();
        server.http.start();
        return server;
    }

    /** Registers the routes: each issue that adds endpoints adds its own line here. */
    private void registerRoutes() {
        route("tool-step-service/api/my/info", AccountRoutes::info);
        route("tool-step-service/api/userBalance/getUserWithdrawPage", AccountRoutes::withdrawConfig);
        route("tool-step-service/api/common/getTimeStamp", AccountRoutes::time);
        route("tool-step-service/api/userCreateWithdraw/CreateWithdraw", AccountRoutes::withdraw);
        // the first JDD coin reward (IUserService.addJddFirstCoin): once per user, its amount from the data file
        route("api/user/jdd-first-coin", (server, params, token) -> {
            JSONObject user = server.user(token);
            if (user.getBooleanValue("jddFirstCoin")) {
                throw new Failure(1, "first JDD coin already given");
            }
            user.put("jddFirstCoin", true);
            user.put("coins", user.getIntValue("coins") + server.state.getIntValue("jddFirstCoin"));
            return user.getIntValue("coins");
        });
        route("push-service-api/api/pushId/checkCS", StepRoutes::key); // step sync (StepRoutes)
        route("push-service-api/api/pushId/post", StepRoutes::upload);
        route("tool-step-service/api/pushId", StepRoutes::steps);
        route("tool-flow-service/api/abtest/pullBackAb", (server, params, token) -> server.state.getJSONObject("exitDialog")); // exit dialog (AbConfigManager)
        route("tool-step-service/api/userStep/getExtraReward", (server, params, token) -> server.user(token).merge("coins", params.getIntValue("amount"), (a, b) -> (int) a + (int) b)); // step reward (StepRewardRecorder)
        // the main screen (MainApi, AbTestRequests, FloatWindowManager): the tabs, the user's coins, the settings, the guide reward once per user
        route("tool-appbase-service/api/tab", (server, params, token) -> server.state.get("tabs"));
        route("tool-step-service/api/index", (server, params, token) -> server.user(token).getIntValue("coins"));
        route("tool-appbase-service/api/mediaChannel/getKuaishouMedia", (server, params, token) -> server.state.get("kuaishouMedia"));
        route("tool-step-service/api/newUserCoin", (server, params, token) -> server.user(token).put("guided", true) == null ? server.state.get("guideReward") : null);
        route("tool-step-service/api/abtest/myViewPopUps", (server, params, token) -> server.state.get("myViewPopUps"));
        route("tool-step-service/api/abtest/floatingWindow", (server, params, token) -> server.state.get("floatWindow"));
        route("", GuideRoutes::config); // install guide (GuideRoutes): its config on the hidden path, its APKs, its events
        GuideRoutes.serveApks(this, http);
        route("inside-guide/event", GuideRoutes::event);
    }

    public void stop() {
        http.stop(0);
    }

    /** The base url to give EnvironmentConfig as the api server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path : "/" + path, route);
    }

    /** The user the token names (the empty token is the guest), created empty when new. */
    public JSONObject user(String token) {
        return (JSONObject) state.getJSONObject("users").computeIfAbsent(token == null ? "" : token, t -> new JSONObject());
    }

    public static JSONObject reply(Object code, String msg, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private void answer(HttpExchange exchange) throws IOException {
        JSONObject params = new JSONObject();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        JSONObject reply;
        Route route = routes.get(exchange.getRequestURI().getPath());
        try {
            if (body.length > 0) {
                params.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            }
            if (route == null) {
                status = 404;
                reply = reply(404, "no route " + exchange.getRequestURI().getPath(), null);
            } else {
                synchronized (this) {
                    reply = reply(0, "ok", route.handle(this, params, exchange.getRequestHeaders().getFirst("token")));
                }
            }
        } catch (Failure f) {
            reply = reply(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            reply = reply(500, String.valueOf(e), null);
        }
        byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }
}
