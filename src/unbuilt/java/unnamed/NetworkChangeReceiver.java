/*
 * Debounces connectivity broadcasts into a single delayed message 1 on the owning
 * WifiCampManager's handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

class NetworkChangeReceiver extends BroadcastReceiver {

    final WifiCampManager owner;

    NetworkChangeReceiver(WifiCampManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tracking hook runs first for every broadcast, before the action is checked.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Removing the pending message and posting a new one restarts the 10000 ms delay, so a
            // burst of changes produces one message ten seconds after the last change.
            if (owner.handler.hasMessages(1)) {
                owner.handler.removeMessages(1);
            }
            Message message = owner.handler.obtainMessage(1);
            owner.handler.sendMessageDelayed(message, 10000);
        }
    }
}
