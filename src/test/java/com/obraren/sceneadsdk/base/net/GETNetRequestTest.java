/*
 * Sends two GET requests to a local BackendServer: one to an echo route that returns its q
 * parameter, and one to an unregistered path. It checks that the success callback gets the answer
 * body and the fail callback gets the Volley error.
 */
package com.obraren.sceneadsdk.base.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.quavafen.stepaward.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GETNetRequestTest {

    @Test
    public void getHandsOverTheAnswerTextOrTheError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = BackendServer.start();
        server.route("echo", (s, params, token) -> params.getString("q"));
        String[] text = new String[1];
        VolleyError[] error = new VolleyError[1];
        GETNetRequest.requestBuilder(app).Url(server.url() + "echo?q=hi").Success(answer -> text[0] = answer).build().request();
        GETNetRequest.requestBuilder(app).Url(server.url() + "missing").Fail(e -> error[0] = e).build().request();
        // Polls up to 250 times at 20 ms each, about 5 s, idling the main looper each time because
        // Volley delivers its callbacks there.
        for (int i = 0; i < 250 && (text[0] == null || error[0] == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        // The answer text is the server's JSON envelope, so "hi" sits under data, while the
        // unregistered path gives a 404.
        assertEquals("hi", JSON.parseObject(text[0]).getString("data"));
        assertEquals(404, error[0].networkResponse.statusCode);
    }
}
