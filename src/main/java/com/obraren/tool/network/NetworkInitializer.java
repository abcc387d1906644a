/*
 * Must run before any NetworkClient request: it stores the application context for NetworkConfig
 * and replaces the request queue.
 */
package com.obraren.tool.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Sets up the network layer at start: the context for the server setting and the request queue.
 */
public class NetworkInitializer {

    public static void init(Context context) {
        NetworkConfig.context = context.getApplicationContext();
        // A repeated init stops the old queue before replacing it, so its dispatch threads end and
        // requests still waiting in it are not sent.
        if (NetworkClient.queue != null) {
            NetworkClient.queue.stop();
        }
        // Volley.newRequestQueue would load the Apache HTTP client of old Android versions, which is gone.
        NetworkClient.queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        NetworkClient.queue.start();
    }
}
