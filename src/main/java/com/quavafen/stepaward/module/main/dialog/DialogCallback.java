package com.quavafen.stepaward.module.main.dialog;

/**
 * What a dialog of the main screen tells the caller that shows it.
 */
public interface DialogCallback {

    /** The dialog closed; cancelled when the user turned its offer down. */
    void onResult(boolean cancelled);

    /** The user took the reward. */
    void onReward();
}
