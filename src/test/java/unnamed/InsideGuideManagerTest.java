/*
 * Runs the inside-guide flow against a local BackendServer. Bringing the app to the foreground
 * fetches the guide config, downloads the chosen package's APK into the download folder, and later
 * offers its install through InsideGuideInstallActivity. Tests follow the flow through the
 * download listener set in setUp, the shadow application's started activities, scheduled alarms
 * and registered receivers, and the server's recorded state. Each test relies on setUp's order:
 * the singleton is dropped and storage, server and API address are set before the service is
 * fetched.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.services.IModuleInsideGuideService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDetail;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideDownloadListener;
import com.obraren.sceneadsdk.base.services.function.insideguide.InsideGuideError;
import com.quavafen.stepaward.backend.BackendServer;
import com.zensaza.app.HiddenKeys;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import c.x.s.ig.InsideGuideInstallActivity;

/**
 * HiddenKeys is installed as a shadow, and com.zensaza.app is instrumented so that shadow applies
 * to its classes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = HiddenKeys.class, instrumentedPackages = "com.zensaza.app")
public class InsideGuideManagerTest {

    private BackendServer server;
    private Application app;
    private IModuleInsideGuideService guide;
    /**
     * Set by the download listener from setUp and polled through await; each stays null until its
     * callback arrives.
     */
    private InsideGuideDetail finished;
    private InsideGuideError failure;

    @Before
    public void setUp() throws Exception {
        // the manager is a singleton of the process, which Robolectric keeps across tests: drop it before the app starts
        ReflectionHelpers.setStaticField(InsideGuideManager.class, "instance", null);
        app = RuntimeEnvironment.getApplication();
        // the downloads' folder is a constant of the process: this test's storage root is where it lies
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(IConstants.Path.DOWNLOAD_APP_PATH).getParent());
        server = BackendServer.start();
        // Points API calls at the local server before the guide service is fetched, so the config
        // request reaches it.
        EnvironmentConfig.setApiServer(app, server.url());
        // This package is installed before the config is fetched, so the flow meets an already
        // present package beside the one it should choose.
        installApp("com.example.notes");
        guide = ModuleService.getService(IModuleInsideGuideService.class);
        guide.setDownloadListener(new InsideGuideDownloadListener() {
            public void downloading(InsideGuideDetail detail, float percent) { }
            public void downloadFinish(InsideGuideDetail detail) { finished = detail; }
            public void downloadNeed(InsideGuideDetail detail, InsideGuideError error) { failure = error; }
        });
    }

    @After
    public void tearDown() {
        server.stop();
        // Deletes the downloaded file so the next test's download starts from nothing.
        new File(IConstants.Path.DOWNLOAD_APP_PATH, "guide-app.apk").delete();
    }

    @Test
    public void inTheForegroundFetchesTheConfigSkipsInstalledAppsDownloadsAndOffersTheInstall() throws Exception {
        // Setting up an activity brings the app to the foreground, which starts the config fetch
        // and the download that the test then waits for.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        await(() -> finished != null);
        ConfigItem item = (ConfigItem) guide.check();
        // The listener received the very object that check returns as the current guide.
        assertSame(item, finished);
        assertEquals("com.example.weather", item.getPackageName());
        // The saved file must match the stub under stubs byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/guide-app.apk")), Files.readAllBytes(Paths.get(item.getLocalPath())));

        // the offer comes the next time the app stays in the foreground for the config's delay
        activity.stop().start();
        // Advances the main looper's clock by 30 seconds, which has to cover the config's delay
        // before the prompt is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(InsideGuideInstallActivity.class.getName(), prompt.getComponent().getClassName());

        // following the prompt posts the attribution event
        Robolectric.buildActivity(InsideGuideInstallActivity.class, prompt).setup().get().findViewById(com.x.sdk.common.R.id.image_iv).performClick();
        await(() -> server.state.getJSONArray("guideEvents").size() > 0);
        JSONObject event = server.state.getJSONArray("guideEvents").getJSONObject(0);
        assertEquals("guide_install", event.getString("eventName"));
        assertEquals("2001", event.getString("eventId"));
        assertEquals("stepaward", event.getString("source"));
    }

    @Test
    public void afterAnInstallThroughTheServiceTheAddedPackageIsOpened() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> finished != null);
        guide.install(((ConfigItem) guide.check()).getLocalPath());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The installer intent is not started directly; it is held by the PendingIntent of the
        // next scheduled alarm.
        Intent installer = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // Finds the PackageChangeReceiver the flow registered, so package-added broadcasts can be
        // delivered by hand.
        BroadcastReceiver receiver = shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getBroadcastReceiver() instanceof PackageChangeReceiver).findFirst().get().getBroadcastReceiver();
        installApp("com.example.other");
        // A package other than the guide's must not be opened; the assertNull at the end proves
        // this.
        receiver.onReceive(app, new Intent("", Uri.fromParts("package", "com.example.other", null)));
        installApp("com.example.weather");
        receiver.onReceive(app, new Intent("", Uri.fromParts("package", "com.example.weather", null)));
        // A one-element array lets the lambda keep the intent it found.
        Intent[] opened = new Intent[1];
        await(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.example.weather", opened[0].getComponent().getPackageName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadIsReportedToTheDownloadListener() throws Exception {
        // Points the second guide entry at a file the server does not have, so its download fails.
        server.state.getJSONArray("guides").getJSONObject(1).put("value", "missing.apk");
        guide.install(""); // before the config comes no guide is chosen: nothing to install
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> failure != null);
        assertEquals(1, failure.code);
        assertNull(finished);
    }

    /**
     * Registers the package with a launcher activity matching MAIN and LAUNCHER, so a launch
     * intent can be resolved for it when the flow opens it.
     */
    private void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Polls up to 250 times, 20 ms apart, for about 5 seconds in all, idling the main looper each
     * round so posted work runs. On timeout it returns quietly and the next assertion fails.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
