/*
 * Reads an A/B test's stored value by id: id 7 is read from key "ab_7" in the app preferences, and
 * an empty value is returned when the key is missing.
 */
package com.quavafen.stepaward.business.ab;

import com.obraren.tool.bucket.ToolManager;
import com.quavafen.stepaward.business.utils.PrefsManager;

/** The A/B tests' values, stored by test id; "" when the user is in none. */
public class CommonABTestManager {

    public static String getAbValue(int id) {
        return PrefsManager.getInstance(ToolManager.getApplication()).getString("ab_" + id, "");
    }
}
