/*
 * Encrypts UTF-8 text to Base64 without line breaks, and reverses it, with one fixed key. With ECB
 * and no IV, the same text always gives the same output.
 */
package com.obraren.sceneadsdk.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) under the key the SDK shares with its server; the sealed text in Base64.
 */
public final class AESUtils {

    /**
     * An AES key must be 16, 24 or 32 bytes, and this key's UTF-8 length sets the AES size used.
     */
    private static final byte[] KEY = "sceneadsdk-key16".getBytes(StandardCharsets.UTF_8);

    public static String encrypt(String text) {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        return new String(run(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any cipher failure, such as bad padding on wrong input, is rethrown unchecked as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
