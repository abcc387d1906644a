/*
 * Builds a payload with AdRequestBuilder and checks toJson's keys. Biz id goes to "m", token to
 * "a", longitude to "lg", latitude to "lt", and items to the "devices" array in order. "i", never
 * set, is absent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoPayloadTest {

    @Test
    public void jsonHoldsTheBuildersValuesAndLeavesOutEmptyOnes() throws Exception {
        AdRequestBuilder builder = new AdRequestBuilder().setBizId("Acme").setToken("aid").setItems(Arrays.asList("d1", "d2"));
        builder.longitude = 120.5;
        builder.latitude = 30.25;
        JSONObject json = builder.build().toJson();
        assertEquals("Acme", json.getString("m"));
        assertEquals("aid", json.getString("a"));
        // A delta of 0 works because 120.5 and 30.25 are exact in binary floating point.
        assertEquals(120.5, json.getDouble("lg"), 0);
        assertEquals(30.25, json.getDouble("lt"), 0);
        assertFalse(json.has("i"));
        assertEquals("d2", json.getJSONArray("devices").getString(1));
    }
}
