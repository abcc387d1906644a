/*
 * One shared instance fetches the float-window setting on each requestAb call. It hands the result
 * to the caller's callback first, then to every registered one. Screens add themselves with
 * addCallback and must remove themselves to stop getting results. isBlocked and isInvalid test the
 * bean for null; canShow and isFloatEnabled read it and need it non-null.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;

import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApiEndpoints;

/** The float window's A/B setting from the api server and the screens that wait for it. */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
    /**
     * Copy-on-write, so callbacks may be added or removed while a result is being delivered
     * without breaking the loop.
     */
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public interface Callback {
        void onResult(FloatWindowABBean bean);
    }

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Without a setting nothing may be decided. */
    public boolean isBlocked(FloatWindowABBean bean) {
        return bean == null;
    }

    public boolean canShow(FloatWindowABBean bean) {
        // Throws on a null bean, so check isBlocked first.
        return bean.isShow();
    }

    public boolean isInvalid(FloatWindowABBean bean) {
        return isBlocked(bean);
    }

    public boolean isFloatEnabled(FloatWindowABBean bean) {
        return canShow(bean);
    }

    /** Nothing to set up: the setting comes with each {@link #requestAb}. */
    public void init(Context context) {
    }

    /** Asks the api server for the setting; the callback and the waiting screens get it (null when it failed). */
    public void requestAb(Callback callback) {
        NetworkClient.request(ApiEndpoints.AbTestApi.floatingWindow, null, FloatWindowABBean.class, new IResponse<FloatWindowABBean>() {
            @Override
            public void onSuccess(FloatWindowABBean bean) {
                callback.onResult(bean);
                // Registered callbacks get only successful results; on failure only the caller
                // hears of it.
                for (Callback waiting : callbacks) {
                    waiting.onResult(bean);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onResult(null);
            }
        });
    }
}
