/*
 * Two process-wide static fields that any code may read or write; they reset when the process
 * restarts.
 */
package com.quavafen.stepaward.business.utils;

/** The sign-in state the main screen keeps: the user's coin count and whether the sign-in (welfare) tab is showing. */
public class SignState {
    public static int coinCount;
    public static boolean signTabVisible;
}
