/*
 * Contract for an ad slot host that exposes its container view and Context and can be released.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface AdContainer {

    /**
     * 获取承载容器视图
     */
    ViewGroup getContainerView();

    /**
     * 获取资源位的Context
     */
    Context getContext();

    /**
     * 释放当前承载容器
     */
    void release();
}
