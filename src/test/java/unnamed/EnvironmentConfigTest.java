/*
 * setApiServer stores the address under KEY_API_SERVER in the PREFS_NAME preferences. getApiServer
 * answers from a cached copy, so a value written straight into the preferences is not seen. The
 * value read at the start is put back at the end because that cache outlives this test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentConfigTest {
    @Test
    public void keepsTheServerInPreferencesAndAnswersFromItsCache() {
        Context c = RuntimeEnvironment.getApplication();
        String before = EnvironmentConfig.getApiServer(c);
        SharedPreferences prefs = c.getSharedPreferences(EnvironmentConfig.PREFS_NAME, Context.MODE_PRIVATE);
        EnvironmentConfig.setApiServer(c, "http://127.0.0.1:1/");
        assertEquals("http://127.0.0.1:1/", prefs.getString(EnvironmentConfig.KEY_API_SERVER, null));
        prefs.edit().putString(EnvironmentConfig.KEY_API_SERVER, "http://other/").commit();
        assertEquals("http://127.0.0.1:1/", EnvironmentConfig.getApiServer(c));
        EnvironmentConfig.setApiServer(c, before);
    }
}
