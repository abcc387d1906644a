/*
 * An alert that shows the coin text as its message, under a title, with an OK button.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import android.app.Activity;
import android.app.AlertDialog;

import com.quavafen.stepaward.R;

/** Tells a new user the coins they got. */
public class NewUserCoinDialog extends AlertDialog {

    public NewUserCoinDialog(Activity activity, String coin) {
        super(activity);
        setTitle(R.string.new_user_coin_title);
        setMessage(coin);
        // The tap only dismisses the dialog; nothing else happens.
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }
}
