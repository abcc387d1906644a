/*
 * Checks how request heads are signed. Without a key pair in SceneAdParams, the head carries
 * neither ak nor sk. After init again with a key id and a secret, SecureVerifyAdHead adds ak, the
 * AES-sealed key id, and sk, an uppercase hex HmacSHA1 of a text built from the head's fields
 * under the secret.
 */
package com.obraren.sceneadsdk.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.encode.AESUtils;
import com.zensaza.app.HiddenKeys;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenKeys.class, instrumentedPackages = "com.zensaza.app")
public class SecureVerifierTest {

    @Test
    public void headIsSignedOnlyWithTheAppsKeyPair() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SceneAdSdk.init(app, new SceneAdParams(Activity.class));
        JSONObject head = new JSONObject(NetRequest.requestBuilder(app).Url("http://127.0.0.1/").build().transformHeader(false));
        assertFalse(head.has("ak") || head.has("sk"));

        SceneAdSdk.init(app, new SceneAdParams(Activity.class, "key-id", "secret"));
        JSONObject plain = new JSONObject().put("deviceId", "d1").put("pkg", "p").put("time", 5);
        JSONObject sealed = new JSONObject().put("deviceIdAes", AESUtils.encrypt("d1")).put("pkg", "p").put("time", 5);
        SecureVerifier.SecureVerifyAdHead(plain);
        SecureVerifier.SecureVerifyAdHead(sealed);

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        // The signed text "pd15" joins pkg "p", deviceId "d1" and time 5 in that order. The sealed
        // head must give the same sk, so the verifier has to recover the device id from
        // deviceIdAes.
        for (byte b : mac.doFinal("pd15".getBytes(StandardCharsets.UTF_8))) {
            // %02X keeps two digits per byte, so 0x0A becomes "0A" and the hex string is always
            // twice the MAC's length.
            hex.append(String.format("%02X", b));
        }
        assertEquals("key-id", AESUtils.decrypt(plain.getString("ak")));
        assertEquals(hex.toString(), plain.getString("sk"));
        assertEquals(hex.toString(), sealed.getString("sk"));
    }
}
