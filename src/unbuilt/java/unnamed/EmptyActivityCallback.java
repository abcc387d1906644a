/*
 * ActivityHandler whose handle ignores the activity, for places that need a handler but no action.
 */
package unnamed;

import android.app.Activity;

public class EmptyActivityCallback implements ActivityHandler {
    @Override
    public void handle(Activity activity) {
    }
}
