/*
 * Wraps one private SharedPreferences file, "user_prefs", with typed getters and setters. Every
 * setter writes through apply, so it returns before the disk write finishes. Unset keys fall back
 * to defaults: off, 0, empty text, not logged in, and true for the two one-time flags.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored settings: the "mine" tab's interstitial (on or off, every how many visits) and its visit count,
 * the main screen's last tab list, the new-user, login and calendar flags.
 */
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
        // Reads the count and then writes it back plus one; for example, a stored 4 becomes 5, and
        // a never-set count becomes 1.
        prefs.edit().putInt("show_count", getShowCount() + 1).apply();
    }

    public void setPopUps(boolean popUps, int num) {
        // Both values go through one editor, so they are stored together.
        prefs.edit().putBoolean("pop_ups", popUps).putInt("pop_ups_num", num).apply();
    }

    public String getTabsJson() {
        // An empty string means no tab list has been saved yet.
        return prefs.getString("tabs_json", "");
    }

    public void saveTabsJson(String json) {
        prefs.edit().putString("tabs_json", json).apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void login() {
        // Only sets the flag; nothing in this class clears it.
        prefs.edit().putBoolean("logged_in", true).apply();
    }

    /** True until the new-user rewards were offered once. */
    public boolean getNewUserFlag() {
        return prefs.getBoolean("new_user", true);
    }

    public void setNewUserFlag(boolean flag) {
        prefs.edit().putBoolean("new_user", flag).apply();
    }

    /** True until the calendar reminders were asked for once. */
    public boolean getCalendarFlag() {
        return prefs.getBoolean("calendar_flag", true);
    }

    public void setCalendarFlag(boolean flag) {
        prefs.edit().putBoolean("calendar_flag", flag).apply();
    }
}
