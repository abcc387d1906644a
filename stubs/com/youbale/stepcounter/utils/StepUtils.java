// Stand-in for the youbale step counter library's store (see StepCounterHelper): keeps the day, today's saved count and
// the sensor reading it stands for (the base the next reading counts from) in SharedPreferences.
package com.youbale.stepcounter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

public class StepUtils {
    private static final String KEY_DAY = "day", KEY_STEPS = "steps", KEY_BASE = "base";
    private final SharedPreferences prefs;

    public StepUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("step_counter", Context.MODE_PRIVATE);
    }

    /** Whether the saved count belongs to the day of the given time. */
    public boolean isTheSameDay(long time) {
        return DateFormat.format("yyyyMMdd", time).toString().equals(prefs.getString(KEY_DAY, null));
    }

    /** Today's saved count (0 on a new day). */
    public int getTotalStepNum() {
        return isTheSameDay(System.currentTimeMillis()) ? prefs.getInt(KEY_STEPS, 0) : 0;
    }

    /** Adds the steps since the base reading (a new day starts from 0; after a restart the sensor counts from 0). */
    public int count(long reading) {
        long base = isTheSameDay(System.currentTimeMillis()) ? prefs.getLong(KEY_BASE, reading) : reading;
        int steps = getTotalStepNum() + (int) (reading >= base ? reading - base : reading);
        store(steps).putLong(KEY_BASE, reading).apply();
        return steps;
    }

    public void save(int steps) {
        boolean today = isTheSameDay(System.currentTimeMillis());
        SharedPreferences.Editor editor = store(steps);
        (today ? editor : editor.remove(KEY_BASE)).apply();
    }

    private SharedPreferences.Editor store(int steps) {
        return prefs.edit().putString(KEY_DAY, DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString())
                .putInt(KEY_STEPS, steps);
    }
}
