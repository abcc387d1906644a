// Stand-in for the youbale step counter library, which no registry serves: counts today's steps from the device's
// step counter sensor (Sensor.TYPE_STEP_COUNTER, steps since boot) through StepUtils and reports each reading.
package com.youbale.stepcounter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.youbale.stepcounter.bean.StepEvent;
import com.youbale.stepcounter.utils.StepUtils;

import java.util.Calendar;

public class StepCounterHelper {

    public interface OnStepCounterListener {
        void onInit(boolean isAvailable);

        void onStepChange(StepEvent stepEvent);
    }

    private static SensorEventListener sensorListener;

    /** Whether it is the first hour of the day. */
    public static boolean isMidnight() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0;
    }

    /** Counts from now on for the given listener (replacing the previous one); onInit tells whether there is a sensor. */
    public static void startStepCount(Context context, OnStepCounterListener listener) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        StepUtils stepUtils = new StepUtils(context);
        if (sensorListener != null) {
            manager.unregisterListener(sensorListener);
        }
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                listener.onStepChange(new StepEvent(stepUtils.count((long) event.values[0]), System.currentTimeMillis()));
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        listener.onInit(sensor != null && manager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL));
    }

    /** Makes stepNum today's count; later steps add to it. */
    public static void saveStepNum(int stepNum, Context context) {
        new StepUtils(context).save(stepNum);
    }
}
