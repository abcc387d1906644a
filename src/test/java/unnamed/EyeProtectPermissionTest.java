/*
 * EyeProtectPermission holds overlay and accessibility grants. Once both are granted, it
 * broadcasts ACTION_WEB_PAGE_MESSAGE with message "finishAutoPermission"; finished counts those
 * broadcasts. Overlay alone sends none and adding accessibility sends one. After reset,
 * accessibility alone adds none, so the count stays 1.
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

@RunWith(RobolectricTestRunner.class)
public class EyeProtectPermissionTest {

    private static long finished(Application app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> SceneAdSdk.ACTION_WEB_PAGE_MESSAGE.equals(i.getAction()))
                .filter(i -> "finishAutoPermission".equals(i.getStringExtra("message"))).count();
    }

    @Test
    public void webPageHearsTheEndOnlyWhenBothPermissionsAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears grants that an earlier test in the same process may have left.
        EyeProtectPermission.reset();
        EyeProtectPermission.setOverlayGranted(true);
        assertEquals(0, finished(app));
        EyeProtectPermission.setAccessibilityGranted(true);
        assertEquals(1, finished(app));
        EyeProtectPermission.reset();
        EyeProtectPermission.setAccessibilityGranted(true);
        assertEquals(1, finished(app));
    }
}
