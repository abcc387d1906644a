/*
 * Checks that LaunchInterceptor lets a checkMain route continue when the app's main activity is on
 * top of the task. Otherwise it interrupts the route and opens the main page first. ARouter is set
 * up for real, and the ActivityManager shadow stands in for the running task.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchInterceptorTest {

    /**
     * Records each callback outcome in order, so one list shows the result of both process calls.
     */
    private final List<String> results = new ArrayList<>();
    private final InterceptorCallback callback = new InterceptorCallback() {
        @Override
        public void onContinue(Postcard postcard) {
            results.add("continue");
        }

        @Override
        public void onInterrupt(Throwable exception) {
            results.add("interrupt");
        }
    };

    @Test
    public void opensMainPageFirstWhenAppIsNotOnTop() {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter finds no routes here; in debug mode it tells which route it was asked for
        ARouter.openDebug();
        ARouter.init(app);
        LaunchInterceptor interceptor = new LaunchInterceptor();
        interceptor.init(app);
        // The same postcard is processed twice, each time under a different top activity.
        Postcard target = new Postcard("/step/page", "step").withBoolean("checkMain", true);

        setTopActivity(app, "com.quavafen.stepaward.module.main.MainActivity");
        interceptor.process(target, callback);
        assertEquals(Collections.singletonList("continue"), results);

        setTopActivity(app, "com.other.app.HomeActivity");
        interceptor.process(target, callback);
        // Idles the main looper so the posted toast exists before it is read; its text names
        // /main/MainPage, the page opened first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("/main/MainPage"));
        assertEquals(List.of("continue", "interrupt"), results);
    }

    /**
     * Makes the given class the top activity of the single running task the shadow reports.
     */
    private static void setTopActivity(Context context, String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, className);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }
}
