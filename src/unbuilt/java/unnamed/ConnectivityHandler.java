/*
 * Runs on the given Looper's thread and fans connectivity messages out to the NetworkMonitor's
 * listeners. Code 200 calls onNetworkConnected and code 201 calls onNetworkDisconnected on every
 * listener, passing message.obj as the NetworkInfo. Other codes are logged as errors. Delivery
 * holds the listeners object's lock, so changes made under that lock cannot interleave with it.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.List;

class ConnectivityHandler extends Handler {
    final NetworkMonitor monitor;

    public ConnectivityHandler(NetworkMonitor networkmonitor, Looper looper) {
        super(looper);
        monitor = networkmonitor;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                synchronized (monitor.listeners) {
                    for (ConnectivityListener listener : (List<ConnectivityListener>) monitor.listeners) {
                        listener.onNetworkConnected((NetworkInfo) message.obj);
                    }
                }
                break;
            case 201:
                synchronized (monitor.listeners) {
                    for (ConnectivityListener listener : (List<ConnectivityListener>) monitor.listeners) {
                        listener.onNetworkDisconnected((NetworkInfo) message.obj);
                    }
                }
                break;
            default:
                Log.e("ConnectivityMonitor", "unknown message type: " + message.what);
                break;
        }

    }
}
