/*
 * Builds a simple alert dialog step by step. The Builder makes the dialog at once and each setter
 * changes it directly, so create() just returns that same instance. The button callback passes the
 * CommonDialog itself to the listener.
 */
package com.quavafen.stepaward.base.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

/** A dialog with a title, a message and a button. */
public class CommonDialog extends AlertDialog {

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    /**
     * Package-private, so outside code gets a dialog only through Builder.
     */
    CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * One dialog per Builder; calling create twice returns the same object, with every setting
         * applied so far.
         */
        private final CommonDialog dialog;

        public Builder(Context context) {
            dialog = new CommonDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        /** A button without a label would not show: it then says OK. */
        public Builder setPositiveButton(String text, OnClickListener listener) {
            // The listener must not be null, since it is called when the button is tapped; it
            // receives the CommonDialog and not the raw DialogInterface.
            dialog.setButton(BUTTON_POSITIVE, TextUtils.isEmpty(text) ? dialog.getContext().getString(android.R.string.ok) : text,
                    (d, which) -> listener.onClick(dialog));
            return this;
        }

        public CommonDialog create() {
            return dialog;
        }
    }
}
