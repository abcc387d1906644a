/*
 * Gates the account sync daemon's start, cancel and pause calls behind SyncSwitch.isEnabled, so
 * each call does nothing while the switch is off.
 */
package unnamed;

import com.squareup.module.account.daemon.AccountSyncDaemon;

public class AccountSyncController {
    public static final String TAG = "sync." + AccountSyncController.class.getSimpleName();

    public static void startSync() {
        if (SyncSwitch.isEnabled()) {
            AccountSyncDaemon.getInstance().startSync();
        }
    }

    /**
     * Returns whether the cancel was passed to the daemon: false when the switch is off, true
     * otherwise.
     */
    public static boolean cancelSync() {
        if (!SyncSwitch.isEnabled()) {
            return false;
        }
        AccountSyncDaemon.getInstance().cancelSync();
        return true;
    }

    public static void pauseSync() {
        if (SyncSwitch.isEnabled()) {
            AccountSyncDaemon.getInstance().pauseSync();
        }
    }
}
