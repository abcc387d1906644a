/*
 * An alert with a title, a message, a horizontal progress bar and one button whose tap goes to the
 * given listener.
 */
package com.quavafen.stepaward.module.dialog.withdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.ProgressBar;

/** A withdraw past the limit: how many of the users that lift it are still missing, and a button. */
public class WithdrawExceedDialog extends AlertDialog {

    public WithdrawExceedDialog(Context context, String title, String content, int missing, int needed, String button,
                                DialogInterface.OnClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(content);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setMax(needed);
        // The bar shows the users already found: with needed 5 and missing 2 it stands at 3 of 5.
        progress.setProgress(needed - missing);
        setView(progress);
        // An empty button text falls back to the system OK label.
        setButton(BUTTON_POSITIVE, TextUtils.isEmpty(button) ? context.getString(android.R.string.ok) : button, listener);
    }
}
