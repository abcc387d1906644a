/*
 * ᜬ returns its argument reference unchanged, null included.
 */
package com.zensaza.app;

/**
 * Stand-in for the hidden-string decoder: it hands back the text it is given, decoding nothing.
 */
public final class u525 {
    public static String ᜬ(String text) {
        return text;
    }
}
