/*
 * Content observer that, on every change notification, asks its IdentifierIdClient to refresh the
 * identifier named by the id and key captured at construction. Without a client it only logs an
 * error.
 */
package unnamed;

import android.database.ContentObserver;
import android.util.Log;

public class IdentifierObserver extends ContentObserver {
    private static final String TAG = "VMS_IDLG_SDK_Observer";

    private int identifierId;
    private String identifierKey;
    private IdentifierIdClient client;

    public IdentifierObserver(IdentifierIdClient identifierIdClient, int id, String key) {
        // A null Handler means onChange runs on whichever thread delivers the notification.
        super(null);
        client = identifierIdClient;
        identifierId = id;
        identifierKey = key;
    }
    @Override
    public void onChange(boolean selfChange) {
        if (client != null) {
            client.updateIdentifier(identifierId, identifierKey);
        } else {
            Log.e(TAG, "mIdentifierIdClient is null");
        }
    }
}
