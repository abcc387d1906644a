/*
 * Checks StepRewardDialog's two buttons against a BackendServer: watching the video adds the
 * dialog's 30 to the server user's coins, and giving up closes the dialog. Every dialog from
 * show() logs to the same calls list, so the last assertion covers both dialogs in order.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.EnvironmentConfig;

@RunWith(RobolectricTestRunner.class)
public class StepRewardDialogTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and its
     * own calls list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private StepRewardDialog show() {
        StepRewardDialog dialog = new StepRewardDialog(activity, 3000, 30, "test");
        dialog.setDismissListener(new StepRewardDialog.DismissListener() {
            public void onDismiss() { calls.add("dismiss"); }
            public void onVideoFinish() { calls.add("video"); }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void watchingTheVideoAddsTheRewardOnTheServerAndGivingUpDismisses() throws Exception {
        BackendServer server = BackendServer.start();
        EnvironmentConfig.setApiServer(RuntimeEnvironment.getApplication(), server.url());
        show().findViewById(R.id.watch_video_btn).performClick();
        // Runs what the click queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The server's state is polled directly, without idling the looper, for up to 200 passes
        // of 20 ms.
        for (int i = 0; i < 200 && server.user("").getIntValue("coins") == 0; i++) {
            Thread.sleep(20);
        }
        server.stop();
        assertEquals(30, server.user("").getIntValue("coins"));

        StepRewardDialog dialog = show();
        dialog.findViewById(R.id.give_up_btn).performClick();
        assertFalse(dialog.isShowing());
        // The first dialog gives video and dismiss, and the give-up tap on the second dialog gives
        // the last dismiss.
        assertEquals(Arrays.asList("video", "dismiss", "dismiss"), calls);
    }
}
