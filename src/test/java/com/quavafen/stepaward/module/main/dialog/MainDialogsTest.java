/*
 * Checks ExitConfirmDialog and GoldPigAwardDialog on a plain Activity. show() gives every dialog
 * the same DialogCallback, which records onResult's flag as true or false and onReward as reward
 * in calls, so each test asserts the whole sequence over several dialogs. The exit test first
 * fills AbConfigManager from a BackendServer whose exit offer carries a jump url, and it stops the
 * server before any dialog is shown.
 */
package com.quavafen.stepaward.module.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdkTest;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.backend.BackendServer;
import com.quavafen.stepaward.business.ab.AbConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EnvironmentConfig;

@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {
    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Returns the dialog with its own type so callers can chain on it; any dialog that is not an
     * ExitConfirmDialog is cast to GoldPigAwardDialog, which throws ClassCastException for any
     * other type.
     */
    private <D extends android.app.Dialog> D show(D dialog) {
        DialogCallback callback = new DialogCallback() {
            public void onResult(boolean cancelled) { calls.add(String.valueOf(cancelled)); }
            public void onReward() { calls.add("reward"); }
        };
        if (dialog instanceof ExitConfirmDialog) {
            ((ExitConfirmDialog) dialog).setListener(callback);
        } else {
            ((GoldPigAwardDialog) dialog).setListener(callback);
        }
        dialog.show();
        // Runs what showing the dialog posted before the caller reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The launch keys read as the handlers' names (SceneAdSdkTest), so the server's jump url can open the main screen. */
    @Test
    @Config(shadows = SceneAdSdkTest.HandlerKeys.class, instrumentedPackages = "com.zensaza.app")
    public void exitDialogShowsTheServerOfferClosesAfterThreeSecondsAndReportsEachButton() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Activity.class given here is the class the last assertion expects the jump url to
        // start.
        SceneAdSdk.init(app, new SceneAdParams(Activity.class));
        BackendServer server = BackendServer.start();
        server.state.getJSONObject("exitDialog").getJSONObject("retainActivitiesConfig")
                .put("jumpUrl", "{\"MainActivityOpenHandler\":\"MainActivityOpenHandler\"}");
        EnvironmentConfig.setApiServer(app, server.url());
        // Waits up to 200 passes of 20 ms, idling the looper on each pass, until AbConfigManager
        // reports enabled.
        for (int i = 0; i < 200 && !AbConfigManager.getInstance().isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();

        ExitConfirmDialog dialog = show(new ExitConfirmDialog(activity));
        assertEquals("Before you go", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        View close = dialog.findViewById(R.id.btn_close);
        // The close button is still INVISIBLE at 2900 ms and becomes VISIBLE once 3000 ms of
        // looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.INVISIBLE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Each button gets its own new dialog, and calls ends with one entry per tap.
        show(new ExitConfirmDialog(activity)).findViewById(R.id.btn_cancel).performClick();
        show(new ExitConfirmDialog(activity)).findViewById(R.id.btn_receive).performClick();

        assertEquals(Arrays.asList("false", "true", "false"), calls);
        assertEquals(Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goldPigDialogShowsItsBannerAndReportsRewardAndCancel() {
        GoldPigAwardDialog dialog = show(new GoldPigAwardDialog(activity));
        assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.fl_ad_container)).getChildCount());
        dialog.findViewById(R.id.tv_gold_pig_reward_btn).performClick();
        assertFalse(dialog.isShowing());
        // Two taps leave three entries: reward first, then two false results.
        show(new GoldPigAwardDialog(activity)).findViewById(R.id.tv_gold_pig_cancel_btn).performClick();

        assertEquals(Arrays.asList("reward", "false", "false"), calls);
    }
}
