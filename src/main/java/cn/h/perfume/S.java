package cn.h.perfume;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.zensaza.app.StringCipher;

import java.io.Serializable;
import java.util.HashMap;

public class S implements Serializable {


    // holds the registry
    private static HashMap<String, String> classNameMap = new HashMap<>();

    static {
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
        classNameMap.put(StringCipher.decrypt(""),
                StringCipher.decrypt(""));
    }

    public static String getClassName(String activityClassName) {
        return classNameMap.get(activityClassName);
    }

    public static IActivityLifecycle getProxy(String activityClassName) {
        try {
            return (IActivityLifecycle) Class.forName(activityClassName).newInstance();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            e.printStackTrace();

        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isOA(Activity activity) {
        return classNameMap.containsValue(activity.getClass().getName());
    }
}
