/*
 * Reduces the head JSON to an MD5 digest of its text, so any change in that text changes the
 * digest. encodeHeadSecure then seals the digest with AESUtils.
 */
package com.obraren.sceneadsdk.encode;

import com.obraren.sceneadsdk.base.utils.device.Md5Utils;

import org.json.JSONObject;

/**
 * The digest a request head carries, by which the server checks the head (its timestamp among it).
 */
public final class EncodeUtils {

    public static String encodeHead(JSONObject phead) {
        return Md5Utils.MD5Encode(phead.toString());
    }

    /** The digest, sealed with AES. */
    public static String encodeHeadSecure(JSONObject phead) {
        return AESUtils.encrypt(encodeHead(phead));
    }
}
