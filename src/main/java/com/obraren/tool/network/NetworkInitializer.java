package com.obraren.tool.network;

import android.content.Context;

import com.android.volley.toolbox.Volley;

/**
 * Sets up the network layer at start: the context for the server setting and the request queue.
 */
public class NetworkInitializer {

    public static void init(Context context) {
        NetworkConfig.context = context.getApplicationContext();
        if (NetworkClient.queue != null) {
            NetworkClient.queue.stop();
        }
        NetworkClient.queue = Volley.newRequestQueue(NetworkConfig.context);
    }
}
