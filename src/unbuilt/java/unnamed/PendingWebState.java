/*
 * Process-wide singleton that holds one pending URL/interface-class pair and one pending
 * WebRequestHandler until something takes them. Each take method returns the stored value and
 * clears it, so a second take returns null until the matching setter runs again. Setters overwrite
 * any earlier value.
 */
package unnamed;

import android.util.Pair;

import com.obraren.sceneadsdk.base.common.BaseWebInterface;

/**
 * H5加载 pending 状态
 *
 */
public class PendingWebState {

    /**
     * volatile lets the double-checked locking in getInstance publish the instance without taking
     * the lock on every call.
     */
    private static volatile PendingWebState instance;
    private Pair<String, Class<? extends BaseWebInterface>> pendingPair;
    private WebRequestHandler pendingHandler;

    public static PendingWebState getInstance() {
        if (instance == null) {
            synchronized (PendingWebState.class) {
                if (instance == null) {
                    instance = new PendingWebState();
                }
            }
        }
        return instance;
    }

    public Pair<String, Class<? extends BaseWebInterface>> takePendingPair() {
        Pair<String, Class<? extends BaseWebInterface>> pair = pendingPair;
        pendingPair = null;
        return pair;
    }

    public WebRequestHandler takePendingHandler() {
        WebRequestHandler handler = pendingHandler;
        pendingHandler = null;
        return handler;
    }

    public void setPendingHandler(WebRequestHandler handler) {
        pendingHandler = handler;
    }

    public void setPendingPair(String url, Class<? extends BaseWebInterface> cls) {
        pendingPair = new Pair<>(url, cls);
    }
}
