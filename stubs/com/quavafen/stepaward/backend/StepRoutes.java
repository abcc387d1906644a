// Stand-in routes of the backend server (see BackendServer) for the app's step sync (unnamed.PushApi): a fresh key for
// each upload, the upload (today's steps followed by that key, AES-sealed as CryptoUtils seals them under the app's
// hidden key, "" after the decoder stand-in), kept per user for the day, and the steps kept for today.
package com.quavafen.stepaward.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class StepRoutes {

    static Object key(BackendServer server, JSONObject params, String token) {
        String key = UUID.randomUUID().toString();
        ((JSONArray) server.user(token).computeIfAbsent("stepKeys", k -> new JSONArray())).add(key);
        return key;
    }

    static Object upload(BackendServer server, JSONObject params, String token) throws BackendServer.Failure {
        JSONObject user = server.user(token);
        String text;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(new byte[0]), "AES"));
            text = new String(cipher.doFinal(Base64.getDecoder().decode(params.getString("config"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BackendServer.Failure(1, "unreadable steps");
        }
        JSONArray keys = user.getJSONArray("stepKeys");
        Object key = keys == null ? null : keys.stream().filter(k -> text.endsWith((String) k)).findFirst().orElse(null);
        if (key == null) {
            throw new BackendServer.Failure(2, "unknown step key");
        }
        keys.remove(key);
        user.put("steps", Integer.parseInt(text.substring(0, text.length() - ((String) key).length())));
        user.put("stepDay", LocalDate.now().toString());
        JSONObject data = new JSONObject();
        data.put("", user.getIntValue("steps")); // the widget value, under the app's hidden key
        return data;
    }

    static Object steps(BackendServer server, JSONObject params, String token) {
        JSONObject user = server.user(token);
        return LocalDate.now().toString().equals(user.getString("stepDay")) ? user.getIntValue("steps") : 0;
    }
}
