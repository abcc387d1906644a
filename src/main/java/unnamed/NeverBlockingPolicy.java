/*
 * Launch handler whose handleLaunch returns false for every context and URL.
 */
package unnamed;

import android.content.Context;

public class NeverBlockingPolicy extends AbstractLaunchHandler {
    @Override
    public boolean handleLaunch(Context context, String url) {
        return false;
    }
}
