/*
 * DeviceUtils splits the SIM operator into MCC and MNC. "46001" gives 460 and 1 (leading zero
 * dropped); "460" has no MNC digits and gives 0; a null context gives 0. With no READ_PHONE_STATE
 * in the manifest, DeviceInfo reports "UNKNOWN" as the device id.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {
    @Test
    public void readsTheSimOperatorAndNoDeviceIdWithoutPermission() {
        Context c = RuntimeEnvironment.getApplication();
        shadowOf(c.getSystemService(TelephonyManager.class)).setSimOperator("46001");
        assertEquals(460, DeviceUtils.getSimMcc(c));
        assertEquals(1, DeviceUtils.getSimMnc(c));
        shadowOf(c.getSystemService(TelephonyManager.class)).setSimOperator("460");
        assertEquals(460, DeviceUtils.getSimMcc(c));
        assertEquals(0, DeviceUtils.getSimMnc(c));
        assertEquals(0, DeviceUtils.getSimMcc(null));
        DeviceInfo.init(c); // the manifest asks for no READ_PHONE_STATE
        assertEquals("UNKNOWN", DeviceInfo.getDeviceId());
    }
}
