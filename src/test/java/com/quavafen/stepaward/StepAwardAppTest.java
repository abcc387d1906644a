/*
 * Checks what StepAwardApp sets up when it starts, then sends requests through NetworkClient to a
 * BackendServer and reads the answers from the callbacks. start() clears the screen monitor
 * singleton and only then asks for the Application. Under LazyApplication ON, Robolectric builds
 * the Application on that first request, so the reset comes before the app's own start.
 */
package com.quavafen.stepaward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.main.ScreenBroadcastReceiver;
import com.main.ScreenStateMonitor;
import com.obraren.tool.bucket.ToolManager;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.BuildFlags;
import com.quavafen.stepaward.backend.BackendServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Field;

import unnamed.EnvironmentConfig;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StepAwardAppTest {

    /** The monitor is a singleton of the process, which Robolectric keeps across tests: drop it before the app starts. */
    static StepAwardApp start() throws Exception {
        // The field is private and static, so it is reached by reflection and set on a null
        // target; renaming it makes getDeclaredField throw NoSuchFieldException.
        Field instance = ScreenStateMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return (StepAwardApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void startConfiguresTheToolLayerAndRegistersTheScreenMonitor() throws Exception {
        StepAwardApp app = start();
        assertSame(app, ToolManager.getApplication());
        assertFalse(BuildFlags.isDebug());
        // Nothing is asserted here: the write only has to go through without an exception once the
        // app has started.
        MMKV.mmkvWithID("start").putInt("n", 1);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.getBroadcastReceiver()
                instanceof ScreenBroadcastReceiver && r.getIntentFilter().hasAction(Intent.ACTION_USER_PRESENT)));

        BackendServer server = BackendServer.start();
        // The echo route answers with its q parameter, so the request for echo?q=hi should succeed
        // with hi.
        server.route("echo", (s, params, token) -> params.getString("q"));
        EnvironmentConfig.setApiServer(app, server.url());
        // An array lets the anonymous callbacks store their answers, with null marking a request
        // that is still unanswered.
        String[] answers = new String[2];
        NetworkClient.request("echo?q=hi", null, String.class, new IResponse<String>() {
            public void onSuccess(String data) { answers[0] = data; }
            public void onFailure(String code, String msg) { answers[0] = code; }
        });
        // No route named missing exists, so this request fails and its failure code is the stored
        // answer.
        NetworkClient.request("missing", null, String.class, new IResponse<String>() {
            public void onSuccess(String data) { answers[1] = data; }
            public void onFailure(String code, String msg) { answers[1] = code; }
        });
        // The callbacks run when the main looper is idled; the loop gives up after 200 passes of
        // 20 ms, about 4 s.
        for (int i = 0; i < 200 && (answers[0] == null || answers[1] == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
        assertEquals("hi", answers[0]);
        assertEquals("404", answers[1]);
    }
}
