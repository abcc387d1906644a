/*
 * One lazily made shared instance holds a sign-tab visibility flag; the Context passed to
 * getInstance is not used.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Context;

/** The sign-in timer's state: whether the sign-in tab is showing. */
public class SignTimerController {
    private static SignTimerController instance;
    private boolean signTabVisible;

    /**
     * Synchronized so that two threads cannot make two instances.
     */
    public static synchronized SignTimerController getInstance(Context context) {
        if (instance == null) {
            instance = new SignTimerController();
        }
        return instance;
    }

    public void setSignTabVisible(boolean visible) {
        signTabVisible = visible;
    }
}
