/*
 * Pins down Md5Utils behaviour. The first test runs without the decoder shadow, so the hex digits
 * and the algorithm name stay undecoded, and the results reflect that. The second test installs
 * the shadow and checks a real file digest.
 */
package com.obraren.sceneadsdk.base.utils.device;

import static org.junit.Assert.assertEquals;

import com.zensaza.app.HiddenKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {
    @Test
    public void mapsEachNibbleThroughHexDigitsAndFallsBackToTheText() {
        // the digits are hidden strings, handed back as they are: 1 -> "AA==", 10 -> "UA==", 15 -> "Vw==", 0 -> "AQ=="
        assertEquals("AA==UA==Vw==AQ==", Md5Utils.byteArrayToHexString(new byte[]{0x1A, (byte) 0xF0}));
        // the algorithm's name is hidden too: no digest is found, so the text comes back unchanged
        assertEquals("abc", Md5Utils.MD5Encode("abc"));
    }

    @Test
    @Config(shadows = HiddenKeys.class, instrumentedPackages = "com.zensaza.app")
    public void fileDigestKeepsItsLeadingZero() throws Exception {
        File file = File.createTempFile("md5", ".txt");
        Files.write(file.toPath(), "a".getBytes());
        // The digest of "a" starts with a zero nibble, which must survive as the leading '0' of
        // the 32 characters.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Utils.getMd5ByFile(file));
    }
}
