/*
 * Shows an informational dialog whose only button closes it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.quavafen.stepaward.base.view.CommonDialog;

public class DialogUtil {

    /** Shows a dialog with the title, the message and an OK button. */
    public static void showDialog(Context context, String title, String message) {
        // Dialog::dismiss is the click listener, so the button closes the dialog and does nothing
        // else.
        new CommonDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("", Dialog::dismiss).create().show();
    }
}
