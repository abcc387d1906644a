/*
 * Shows a one-button confirmation dialog that runs a callback only when the user confirms.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.quavafen.stepaward.base.view.CommonDialog;

/** Asks the user to confirm what the text says. */
public class ConfirmDialogHelper {

    public static void showConfirm(Context context, String content, boolean cancelable, String button, Runnable onConfirm) {
        Dialog dialog = new CommonDialog.Builder(context).setMessage(content).setPositiveButton(button, d -> {
            // Dismissing before running onConfirm closes the dialog even if the callback opens
            // another screen or throws.
            d.dismiss();
            onConfirm.run();
        }).create();
        // When cancelable is true, the back key closes the dialog without running onConfirm.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
