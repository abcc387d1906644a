/*
 * Adds an encrypted access key and a keyed MAC signature to a request header JSON object. The
 * access key comes from the module service, is AES-encrypted once and then cached. The secret key
 * is fetched on each call and used to MAC a string built from header fields. The header is changed
 * only when both results are non-empty, so a missing key or a failed MAC leaves it as it was.
 */
package com.obraren.sceneadsdk.base.net;

import android.text.TextUtils;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SecureVerifier {

    /**
     * 广告AK sk keyName
     */
    private static final String KEY_AK = StringCipher.decrypt("");
    private static final String KEY_SK = StringCipher.decrypt("");

    private static final String MAC_NAME = StringCipher.decrypt("");
    private static final String ENCODING = StringCipher.decrypt("");

    /**
     * Returns the MAC as uppercase hex, two digits per byte. OR-ing with 0x100 forces three hex
     * digits, so substring(1, 3) keeps a leading zero. Byte 0x0A becomes 0x10A, "10a", then "0a";
     * byte -1 masks to 0xFF, becomes "1ff", then "ff".
     */
    private static String HmacSHA1Encrypt(String encryptKey, String encryptText) throws Exception {
        byte[] data = encryptKey.getBytes(ENCODING);
        //根据给定的字节数组构造一个密钥,第二个参数指定一个密钥算法的名称
        SecretKey secretKey = new SecretKeySpec(data, MAC_NAME);
        //生成一个指定 Mac 算法 的 Mac 对象
        Mac mac = Mac.getInstance(MAC_NAME);
        //用给定密钥初始化 Mac 对象
        mac.init(secretKey);

        byte[] text = encryptText.getBytes(ENCODING);
        //完成 Mac 操作
        byte[] digest = mac.doFinal(text);
        StringBuilder sBuilder = new StringBuilder();
        for (byte b : digest) {
            sBuilder.append(Integer.toHexString(b & 0xff | 0x100).substring(1, 3));
        }
        String hmacStr = sBuilder.toString().toUpperCase();
        return hmacStr;

    }

    public static void SecureVerifyAdHead(JSONObject phead) {
        String aesAk = getAesAk();
        String encryptData = getEncryptData(phead);
        // Both fields are written together or not at all; a JSONException after the first put is
        // printed and may leave only the access-key field.
        if (!TextUtils.isEmpty(aesAk) && !TextUtils.isEmpty(encryptData)) {
            try {
                phead.put(KEY_AK, aesAk);
                phead.put(KEY_SK, encryptData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cached encrypted access key, volatile so that a value set under the lock is seen by other
     * threads' unlocked null check.
     */
    private static volatile String aesAk;

    private static String getAesAk() {
        // Stays null while the access key is empty or encryption throws, so the lookup and
        // encryption are retried on the next call.
        if (aesAk == null) {
            synchronized (SecureVerifier.class) {
                String ak = getAk();
                try {
                    aesAk = TextUtils.isEmpty(ak) ? null : AESUtils.encrypt(ak);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return aesAk;
    }

    private static String getAk() {
        return ModuleService.getService(IModuleSceneAdService.class).getAk();
    }

    private static String getEncryptData(JSONObject phead) {
        String sk = getSk();
        // Without a secret key there is no signature, which makes SecureVerifyAdHead skip both
        // fields.
        if (TextUtils.isEmpty(sk)) {
            return null;
        }
        String sign = getSignData(phead);
        String signature = null;
        try {
            signature = HmacSHA1Encrypt(sk, sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if the MAC computation threw.
        return signature;
    }

    private static String getSignData(JSONObject phead) {
        // If the first field is empty but the header holds the alternate field, that value is
        // AES-decrypted. If decryption throws, the still-encrypted text is signed instead.
        String emi = phead.optString(StringCipher.decrypt(""));
        if (TextUtils.isEmpty(emi) && phead.has(StringCipher.decrypt(""))) {
            emi = phead.optString(StringCipher.decrypt(""));
            try {
                emi = AESUtils.decrypt(emi);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Missing fields become an empty string through optString and 0 through optLong, so a
        // signature is still computed for a header that lacks them.
        String data = new StringBuilder(256)
                .append(StringCipher.decrypt(""))
                .append(phead.optString(StringCipher.decrypt("")))
                .append(StringCipher.decrypt(""))
                .append(emi)
                .append(StringCipher.decrypt(""))
                .append(phead.optLong(StringCipher.decrypt("")))
                .toString();
        return data;
    }

    private static String getSk() {
        return ModuleService.getService(IModuleSceneAdService.class).getSk();
    }


}
