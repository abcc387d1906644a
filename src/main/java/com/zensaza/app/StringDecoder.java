/*
 * An identity mapping: decode returns the same reference it was given, null included.
 */
package com.zensaza.app;

/**
 * Stand-in for the hidden-string decoder: it hands back the text it is given, decoding nothing.
 */
public final class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
