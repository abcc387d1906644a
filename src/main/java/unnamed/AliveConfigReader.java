/*
 * Loads a set of static settings once, when the class is initialized, by reading public static
 * fields of com.alive.v2.AliveConfig by reflection through getStaticField. If that class cannot be
 * loaded, or a read yields a value of the wrong type for its assignment, the catch block puts
 * built-in fallbacks into most of the fields instead. Other code then reads the settings straight
 * from these public static fields.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Field;

public class AliveConfigReader {
    public static int icon;
    public static int layout;
    public static String runner;
    public static String runner2;
    public static String extra4;
    public static String extra3;
    public static String extra2;
    public static String extra1;
    public static String extraA1;
    /**
     * Starts true and is overwritten with the read value, which defaults to false when the field
     * is missing or null. On the catch path it stays true, because its assignment is the last step
     * of the try block.
     */
    public static boolean flag1 = true;
    public static String jobService;
    public static Context appContext;

    static {
        try {
            Class cls = AliveConfigReader.class.getClassLoader().loadClass("com.alive.v2.AliveConfig");
            appContext = getStaticField(cls, "mAppContext", null);
            icon = getStaticField(cls, "icon", 0).intValue();
            layout = getStaticField(cls, "layout", 0).intValue();
            runner = getStaticField(cls, "runner", "");
            runner2 = getStaticField(cls, "runner2", "");
            extra4 = getStaticField(cls, "s4", "");
            extra3 = getStaticField(cls, "s3", "");
            extra2 = getStaticField(cls, "s2", "");
            extra1 = getStaticField(cls, "s1", "");
            jobService = getStaticField(cls, "sj", "");
            extraA1 = getStaticField(cls, "a1", "");
            String a2 = getStaticField(cls, "a2", "");
            flag1 = getStaticField(cls, "flag1", Boolean.FALSE);
        } catch (Throwable th) {
            // Fallbacks replace icon, layout, the two runner names, the four extras and
            // jobService. appContext and extraA1 get no fallback, so they keep any value read
            // before the failure, or null.
            icon = android.R.drawable.star_on;
            layout = android.R.layout.activity_list_item;
            runner = "xxx.AndroidJUnitRunner";
            runner2 = "xxx.AndroidJUnitRunner2";
            extra4 = "xxx.S4";
            extra3 = "xxx.S3";
            extra2 = "xxx.S2";
            extra1 = "xxx.S1";
            jobService = "xxx.JobService";
        }
    }

    /**
     * Returns the named public static field's value; field.get(null) needs no instance for a
     * static field. A null value is replaced by defaultValue unless defaultValue is itself null.
     * Any reflection failure, such as a missing field, also yields defaultValue. The cast is
     * unchecked, so a value of the wrong type only fails with ClassCastException at the caller's
     * assignment.
     */
    public static <T> T getStaticField(Class<?> cls, String name, T defaultValue) {
        try {
            // getField finds only public fields, including inherited ones.
            Field field = cls.getField(name);
            field.setAccessible(true);
            T value = (T) field.get(null);
            if (value != null || defaultValue == null) {
                return value;
            }
            return defaultValue;
        } catch (Throwable e) {
            return defaultValue;
        }
    }
}
