/*
 * Checks that web pages hear AppIsSupportStepTag only once web notification is on. The value sent
 * is true only when both step-support flags are true.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StepTagSupportTest {

    /**
     * Collects web-page message broadcasts as tag=message strings, in the order they were sent.
     */
    private static List<String> webMessages(Application app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> SceneAdSdk.ACTION_WEB_PAGE_MESSAGE.equals(i.getAction()))
                .map(i -> i.getStringExtra("tag") + "=" + i.getStringExtra("message")).collect(Collectors.toList());
    }

    @Test
    public void webPagesHearWhetherStepsAreCountedOnceBothSidesAreReady() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears the static state so earlier tests leave no flags behind.
        StepTagSupport.reset();
        StepTagSupport.setStepSupport(true, false);
        assertEquals(List.of(), webMessages(app));
        // Turning notification on sends the current value at once: false, since the second flag is
        // still false.
        StepTagSupport.setWebNotifyEnabled(true);
        StepTagSupport.setStepSupport(true, true);
        assertEquals(List.of("AppIsSupportStepTag=false", "AppIsSupportStepTag=true"), webMessages(app));
    }
}
