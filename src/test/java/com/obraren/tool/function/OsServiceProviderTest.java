/*
 * The first test shows that, with no plug-in, ComponentFacade falls back to EmptyComponentService.
 * With a recording service swapped in, OsServiceProvider's init and setEnabledFlag reach nothing
 * until initSdk, which then runs init with the uid as appId and applies the queued flag. The
 * second test shows that registerCallbacks keeps a started-activity count and a foreground flag in
 * a multi-process MMKV store, and both follow the activity's starts and stops.
 */
package com.obraren.tool.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tencent.mmkv.MMKV;
import com.zensaza.app.HiddenKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFacade;
import unnamed.EmptyComponentService;

@RunWith(RobolectricTestRunner.class)
public class OsServiceProviderTest {

    @Test
    public void queuedSettingsReachTheServiceAfterInitSdk() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the static queue and the service first keeps tasks or a service from an earlier
        // run out of this one.
        ComponentFacade.pendingTasks.clear();
        ComponentFacade.service = null;
        // the plug-in cannot load here: the empty service stands in
        assertTrue(ComponentFacade.getComponentService() instanceof EmptyComponentService);

        List<String> calls = new ArrayList<>();
        ComponentFacade.service = new EmptyComponentService() {
            @Override
            public void init(Application application, String appId, String appKey, String channel, boolean manualInitialize, int view) {
                calls.add("init " + appId);
            }

            @Override
            public void setOAEnabled(boolean enabled) {
                calls.add("oa " + enabled);
            }
        };
        OsServiceProvider provider = new OsServiceProvider();
        provider.init(app);
        provider.setEnabledFlag(true);
        assertTrue(calls.isEmpty());
        assertFalse(provider.isInitialized());

        provider.initSdk(app, "uid", "token", null, false, 1, "content");
        // init comes first even though setEnabledFlag was called earlier, so the queued setting
        // reaches a service that is already initialised.
        assertEquals(List.of("init uid", "oa true"), calls);
    }

    @Test
    @Config(shadows = HiddenKeys.U525.class, instrumentedPackages = "com.zensaza.app")
    public void theForegroundFlagFollowsTheStartedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentFacade.initialized.set(false);
        new OsServiceProvider().registerCallbacks(app);
        MMKV counts = MMKV.mmkvWithID("", MMKV.MULTI_PROCESS_MODE);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create().start();
        assertTrue(counts.getBoolean("front", false));
        activity.stop();
        assertFalse(counts.getBoolean("front", true));
        // Restarting and then stopping brings the count back to 0: each start adds one and each
        // stop removes one, so the count tracks started activities.
        activity.restart().stop();
        assertEquals(0, counts.getInt("count", -1));
        assertFalse(counts.getBoolean("front", true));
    }
}
