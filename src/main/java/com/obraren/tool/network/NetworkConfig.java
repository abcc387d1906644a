/*
 * Holds the context that NetworkInitializer sets and the token that requests send; urls join the
 * server and the path with exactly one slash.
 */
package com.obraren.tool.network;

import android.content.Context;

import unnamed.EnvironmentConfig;

/**
 * Where requests go (EnvironmentConfig's api server) and the user's token they carry.
 */
public class NetworkConfig {
    static Context context;
    private static String token = "";

    public static String getUrl(String path) {
        return EnvironmentConfig.getApiServer(context).replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }

    public static String buildUrl(String path) {
        return getUrl(path);
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        // A null token is stored as "", so the header value is never null.
        NetworkConfig.token = token == null ? "" : token;
    }
}
