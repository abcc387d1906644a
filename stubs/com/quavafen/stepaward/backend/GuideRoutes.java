// Stand-in routes of the backend server (see BackendServer) for the install guide (unnamed.ConfigNetController,
// InsideGuideManager, GuideNetController). The config goes to the app's hidden path ("" after the decoder stand-in) and
// is read under the app's hidden keys; it answers the data file's guideConfig with its guides as "items", in the
// names of the fields ConfigNetController fills (key: package, value: APK), each APK's file name turned into its url
// on this server. The APK files (beside the data file) are served as bytes; the attribution events are kept.
package com.quavafen.stepaward.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class GuideRoutes {

    private static final String APK_PATH = "/inside-guide/apk/";

    static Object config(BackendServer server, JSONObject params, String token) {
        JSONObject config = (JSONObject) server.state.getJSONObject("guideConfig").clone();
        JSONArray items = new JSONArray();
        for (Object guide : server.state.getJSONArray("guides")) {
            JSONObject item = (JSONObject) ((JSONObject) guide).clone();
            item.put("value", server.url() + APK_PATH.substring(1) + item.getString("value"));
            items.add(item);
        }
        config.put("items", items);
        return config;
    }

    /** Serves the bytes of the APK files the guides list. */
    static void serveApks(BackendServer server, HttpServer http) {
        http.createContext(APK_PATH, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(APK_PATH.length());
            Path file = Paths.get(System.getProperty("backend.data", "stubs/backend-data.json")).resolveSibling(name);
            boolean listed = server.state.getJSONArray("guides").stream().anyMatch(g -> name.equals(((JSONObject) g).getString("value")));
            byte[] bytes = listed && Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(bytes.length > 0 ? 200 : 404, bytes.length > 0 ? bytes.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Keeps an attribution event; answers how many are kept. */
    static Object event(BackendServer server, JSONObject params, String token) {
        JSONArray events = server.state.getJSONArray("guideEvents");
        events.add(params.getJSONObject("data"));
        return events.size();
    }
}
