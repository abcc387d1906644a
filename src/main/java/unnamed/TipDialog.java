/*
 * A plain AlertDialog with one OK button. The button's null listener still closes the dialog,
 * because AlertDialog dismisses after any button press. The Builder creates the dialog up front,
 * and each setter writes straight into it, so build returns that same instance every time.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A notice: a title, a text and a button that closes it. */
public class TipDialog extends AlertDialog {

    TipDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }

    public static class Builder {
        private final TipDialog dialog;

        public Builder(Context context) {
            dialog = new TipDialog(context);
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setContent(String content) {
            dialog.setMessage(content);
            return this;
        }

        public TipDialog build() {
            return dialog;
        }
    }
}
