/*
 * Encrypts a UTF-8 string and returns Base64 text on one line. The 16-byte MD5 digest of the key
 * text serves as the AES-128 key.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) under the MD5 digest of a key text; the result in Base64.
 */
public class CryptoUtils {
    private static final CryptoUtils INSTANCE = new CryptoUtils();

    public static CryptoUtils getInstance() {
        return INSTANCE;
    }

    public String encrypt(String data, String key) throws Exception {
        // ECB mode takes no IV, so the same data and key always give the same output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "AES"));
        // NO_WRAP keeps the output on one line, with no newline characters.
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
