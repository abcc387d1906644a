/*
 * Holds one Volley queue for all SDK requests, with no response cache. The first call creates and
 * starts it, and later calls return the same queue.
 */
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The Volley queue of the SDK's requests.
 */
public final class NetWorker {

    private static RequestQueue queue;

    /**
     * synchronized so that two first callers cannot each create and start a queue.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (queue == null) {
            // Volley.newRequestQueue would load the Apache HTTP client of old Android versions, which is gone.
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }
}
