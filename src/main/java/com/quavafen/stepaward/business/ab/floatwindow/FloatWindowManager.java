package com.quavafen.stepaward.business.ab.floatwindow;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The float window's A/B setting and the screens that wait for it. */
public class FloatWindowManager {
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();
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

    /** Without a setting nothing may be decided. */
    public boolean isBlocked(FloatWindowABBean bean) {
        return bean == null;
    }

    public boolean canShow(FloatWindowABBean bean) {
        return bean.isShow();
    }
}
