package com.obraren.sceneadsdk.base.utils.device;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {
    @Test
    public void mapsEachNibbleThroughHexDigitsAndFallsBackToTheText() {
        // the digits are hidden strings, handed back as they are: 1 -> "AA==", 10 -> "UA==", 15 -> "Vw==", 0 -> "AQ=="
        assertEquals("AA==UA==Vw==AQ==", Md5Utils.byteArrayToHexString(new byte[]{0x1A, (byte) 0xF0}));
        // the algorithm's name is hidden too: no digest is found, so the text comes back unchanged
        assertEquals("abc", Md5Utils.MD5Encode("abc"));
    }
}
