/*
 * A Robolectric shadow for StringCipher.decrypt, and through U525 for u525.ᜬ, that ignores the
 * text's content and answers by caller. It walks the current stack to the decoder's frame, takes
 * the frame just outside it, and looks up "class:line" of that frame in a fixed table. Tests turn
 * it on with @Config(shadows = HiddenKeys.class, instrumentedPackages = "com.zensaza.app") so
 * those calls reach it.
 */
package com.zensaza.app;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Test stand-in for the hidden keys that must differ for the install guide, the request head, the file records, the
 * foreground count and the file digest: the calls on these lines of ConfigNetController (the config's keys),
 * SecureVerifier (the head's keys, the MAC and its encoding), FileRecordStore (the paths' separator), Md5Utils (the file
 * digest's algorithm) and ComponentFacade (through {@link U525}) read as the names given; every other hidden string
 * stays "".
 */
@Implements(StringCipher.class)
public class HiddenKeys {

    /**
     * Maps "fully.qualified.Caller:sourceLine" to the string that call should return; anonymous
     * classes appear as Outer$N.
     */
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        // Each entry holds a single '=', so split gives exactly the key and the value; a value
        // containing '=' would be cut.
        for (String entry : new String[]{"unnamed.ConfigNetController:57=enabled", "unnamed.ConfigNetController:61=paused",
                "unnamed.ConfigNetController:66=items", "unnamed.ConfigNetController:69=items",
                "unnamed.ConfigNetController:77=key", "unnamed.ConfigNetController:78=value",
                "unnamed.ConfigNetController:79=type", "unnamed.ConfigNetController:80=name",
                "unnamed.ConfigNetController:82=extra",
                "com.obraren.sceneadsdk.base.net.SecureVerifier:22=ak", "com.obraren.sceneadsdk.base.net.SecureVerifier:23=sk",
                "com.obraren.sceneadsdk.base.net.SecureVerifier:25=HmacSHA1", "com.obraren.sceneadsdk.base.net.SecureVerifier:26=UTF-8",
                "com.obraren.sceneadsdk.base.net.SecureVerifier:98=deviceId", "com.obraren.sceneadsdk.base.net.SecureVerifier:99=deviceIdAes",
                "com.obraren.sceneadsdk.base.net.SecureVerifier:100=deviceIdAes", "com.obraren.sceneadsdk.base.net.SecureVerifier:109=pkg",
                "com.obraren.sceneadsdk.base.net.SecureVerifier:113=time", "unnamed.FileRecordStore:22=;",
                "com.obraren.sceneadsdk.base.utils.device.Md5Utils:59=MD5",
                "unnamed.ComponentFacade:134=front", "unnamed.ComponentFacade:135=count",
                "unnamed.ComponentFacade$6:146=front", "unnamed.ComponentFacade$6:147=count",
                "unnamed.ComponentFacade$6:148=count", "unnamed.ComponentFacade$6:150=front",
                "unnamed.ComponentFacade$6:168=front", "unnamed.ComponentFacade$6:169=count",
                "unnamed.ComponentFacade$6:170=count", "unnamed.ComponentFacade$6:172=front"}) {
            String[] kv = entry.split("=");
            KEYS.put(kv[0], kv[1]);
        }
    }

    @Implementation
    public static String decrypt(String text) {
        // Passes the real decoder class so the search finds the StringCipher frame and, from it,
        // the calling frame.
        return named(StringCipher.class, text);
    }

    /** The same for the decoder u525. */
    @Implements(u525.class)
    public static class U525 {
        /**
         * The method keeps u525's own name and signature, because Robolectric matches a shadow
         * method to the real one by both.
         */
        @Implementation
        public static String ᜬ(String text) {
            return named(u525.class, text);
        }
    }

    private static String named(Class<?> decoder, String text) {
        StackTraceElement[] frames = new Throwable().getStackTrace();
        for (int i = frames.length - 2; i >= 0; i--) {
            if (frames[i].getClassName().equals(decoder.getName())) {
                return KEYS.getOrDefault(frames[i + 1].getClassName() + ":" + frames[i + 1].getLineNumber(), text);
            }
        }
        return text;
    }
}
