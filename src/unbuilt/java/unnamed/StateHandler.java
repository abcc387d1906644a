/*
 * Runs messages on the given Looper's thread for a WifiCampManager. Code 1 runs
 * checkWifiState(false). Code 2 calls reportStatistics with the Boolean in msg.obj, or false when
 * obj is null. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StateHandler extends Handler {

    private final WifiCampManager owner;

    public StateHandler(WifiCampManager wifiCampManager, Looper looper) {
        super(looper);
        owner = wifiCampManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.checkWifiState(false);
            break;
        case 2:
            boolean userClickButton = false;
            if (msg.obj != null) {
                userClickButton = (Boolean) msg.obj;
            }
            owner.reportStatistics(userClickButton);
            break;
        }
    }
}
