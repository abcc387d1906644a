/*
 * Single-method callback that is handed a Context, which the annotation allows to be null.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

public interface ContextReadyCallback {
    void onReady(@Nullable Context context);
}
