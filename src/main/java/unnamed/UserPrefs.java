package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's stored settings: the "mine" tab's interstitial (on or off, every how many visits) and its visit count. */
public class UserPrefs {
    private final SharedPreferences prefs;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE);
    }

    public boolean isEnabled() {
        return prefs.getBoolean("pop_ups", false);
    }

    public int getInterval() {
        return prefs.getInt("pop_ups_num", 0);
    }

    public int getShowCount() {
        return prefs.getInt("show_count", 0);
    }

    public void increaseShowCount() {
        prefs.edit().putInt("show_count", getShowCount() + 1).apply();
    }
}
