/*
 * Tests StepManager against a local BackendServer that stands in as the API server, a shadow
 * step-counter sensor that feeds readings, and StepChangedEvents collected from the default
 * EventBus. Each test clears the manager singleton. It then starts counting either by running the
 * scheduled StepWorker by hand or by calling initialize, waits until readings count, and checks
 * the event values and the user JSON on the server. Readings are absolute sensor totals. Each
 * event carries the day's steps: the reading minus the first counted reading, plus any pending
 * steps the server held for today.
 */
package com.quavafen.stepaward.module.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.backend.BackendServer;
import com.quavafen.stepaward.business.event.StepChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.EnvironmentConfig;

@RunWith(RobolectricTestRunner.class)
public class StepManagerTest {
    /**
     * Step numbers of every StepChangedEvent in arrival order; tests compare the whole list, so
     * extra or missing events fail them.
     */
    private final List<Integer> events = new ArrayList<>();
    private Context app;
    private BackendServer server;
    private JSONObject user;
    private ShadowSensorManager sensors;
    private Sensor sensor;

    /** The manager is a singleton of the process, which Robolectric keeps across tests: drop it first. */
    @Before
    public void setUp() throws Exception {
        Field instance = StepManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start();
        user = server.user("");
        EnvironmentConfig.setApiServer(app, server.url());
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // A step-counter sensor is registered so readings can be sent to whatever listener the
        // manager puts on it.
        sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(sensor);
        // The default bus outlives the test, which is why tearDown unregisters this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onStepChanged(StepChangedEvent event) {
        events.add(event.stepNum);
    }

    /** A reading of the step counter sensor (steps since boot). */
    private void step(float reading) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[]{reading}).setTimestamp(System.nanoTime()).build());
    }

    /**
     * Checks the condition first, then retries up to 250 times, 20 ms apart (about 5 s in all).
     * Idling the main looper between tries lets work posted to the main thread run.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 250 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ok);
    }

    /** Steps are ignored until the pending steps are fetched: the first reading that counts gives the first event. */
    private void awaitCounting(float reading) throws InterruptedException {
        // The reading is sent again on every try, because readings that arrive before the pending
        // steps are fetched are dropped.
        await(() -> {
            step(reading);
            return !events.isEmpty();
        });
    }

    @Test
    public void theScheduledWorkerCountsTodaysStepsAndUploadsThemAtMostEvery2Seconds() throws Exception {
        // The worker is found by its class-name tag, already enqueued without the test scheduling
        // it.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(StepWorker.class.getName()).get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // WorkManager leaves periodic work to the JobScheduler, which Robolectric does not run: run it as it would
        StepWorker worker = new StepWorker(app, new WorkerParameters(work.get(0).getId(), Data.EMPTY,
                work.get(0).getTags(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
        assertEquals(ListenableWorker.Result.success(), worker.doWork());

        // The reading 1000 becomes the baseline and gives 0; 1010 gives 10 and 1012 gives 12.
        awaitCounting(1000);
        step(1010);
        step(1012);
        assertEquals(List.of(0, 10, 12), events);
        // The first upload sets stepDay. Half a second later the server still holds 0, so 12 was
        // not sent within 2 s of that upload. After a further 1.6 s the reading 1020 is uploaded
        // as 20.
        await(() -> user.getString("stepDay") != null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, user.getIntValue("steps"));
        Thread.sleep(1600);
        step(1020);
        await(() -> user.getIntValue("steps") == 20);
    }

    @Test
    public void pendingStepsFromTheServerAreAdoptedAndANewDayStartsAgain() throws Exception {
        // The server already holds 500 steps for today, so baseline 1000 gives 500 and 1005 gives
        // 505.
        user.put("steps", 500);
        user.put("stepDay", LocalDate.now().toString());
        StepManager.getInstance(app).initialize();
        awaitCounting(1000);
        step(1005);
        assertEquals(List.of(500, 505), events);

        // Putting an old day in the stored preferences makes the next reading start a new day:
        // 1100 becomes the new baseline (0), and 1103 gives 3.
        app.getSharedPreferences("step_counter", Context.MODE_PRIVATE).edit().putString("day", "20000101").commit();
        step(1100);
        step(1103);
        assertEquals(List.of(500, 505, 0, 3), events);
    }

    @Test
    public void countingResumesWhenTheServerCannotBeReached() throws Exception {
        // With the server down, fetching pending steps fails, yet counting still begins: 1004
        // minus baseline 1000 gives the last event 4.
        server.stop();
        StepManager.getInstance(app).initialize();
        awaitCounting(1000);
        step(1004);
        assertEquals(4, (int) events.get(events.size() - 1));
    }
}
