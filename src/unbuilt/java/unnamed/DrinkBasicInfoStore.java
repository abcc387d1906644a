/*
 * Lazily created singleton around the private SharedPreferences file "drink_basic_info_file". It
 * stores a user's weight, gender and sports level, plus first-run and first-guide markers, as
 * ints. A marker that is 0 or absent means not done yet, and 1 means done. Saving basic info also
 * sets the first-run marker.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.gmiles.drinkcounter.bean.BasicInfo;

public class DrinkBasicInfoStore {
    private static final String PREFS_FILE = "drink_basic_info_file";
    private static final String KEY_FIRST_TIME = "is_first_time";
    private static final String KEY_FIRST_GUIDE = "is_first_guide";

    private static DrinkBasicInfoStore instance;
    private SharedPreferences prefs;

    private DrinkBasicInfoStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; contexts passed in later calls are ignored.
     */
    public static DrinkBasicInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new DrinkBasicInfoStore(context);
        }
        return instance;
    }

    /**
     * getInt and putInt check for a null prefs and fall back to defValue or do nothing; the other
     * methods use prefs directly.
     */
    public int getInt(String key, int defValue) {
        if (prefs != null) {
            return prefs.getInt(key, defValue);
        }
        return defValue;
    }

    public void putInt(String key, int value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            // apply writes in the background, while markGuideShown uses commit, which writes
            // before returning.
            editor.apply();
        }
    }

    public void saveBasicInfo(BasicInfo info) {
        SharedPreferences.Editor editor = prefs.edit();
        // Writing this marker as 1 makes isFirstTime return false from now on.
        editor.putInt(KEY_FIRST_TIME, 1);
        editor.putInt("weight", info.getWeight());
        editor.putInt("gender", info.getGender());
        editor.putInt("sportsLevel", info.getSportsLevel());
        editor.apply();
    }

    public void markGuideShown() {
        prefs.edit().putInt(KEY_FIRST_GUIDE, 1).commit();
    }

    public boolean isGuideNotShown() {
        return prefs.getInt(KEY_FIRST_GUIDE, 0) == 0;
    }

    public BasicInfo loadBasicInfo() {
        BasicInfo info = new BasicInfo();
        int weight = prefs.getInt("weight", -1);
        int gender = prefs.getInt("gender", -1);
        // Sports level is read as 1500 when no value has been stored.
        info.setData(weight, gender, prefs.getInt("sportsLevel", 1500));
        // A weight or gender still at the -1 sentinel means no info was saved, so null is returned
        // even though info was already filled.
        if (weight == -1 || gender == -1) {
            return null;
        }
        return info;
    }

    public boolean isFirstTime() {
        return prefs.getInt(KEY_FIRST_TIME, 0) == 0;
    }
}
