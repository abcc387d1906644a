/*
 * An ARouter-registered SceneComponent whose methods pass each call straight on to static
 * ComponentFacade methods. It holds no state of its own, and init(Context) does nothing. initSdk
 * is the one method that makes two calls.
 */
package com.obraren.tool.function;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.utils.ToolLogUtils;

import unnamed.ComponentFacade;
import unnamed.SceneComponent;

@Route(path = "/tooloutside/provider/osService")
public class OsServiceProvider implements SceneComponent {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isInitialized() {
        return ComponentFacade.isInitialized();
    }

    @Override
    public void registerCallbacks(Application application) {
        ComponentFacade.registerCallbacks(application);
    }

    @Override
    public void initSdk(Application application, String uId, String uToken, String openId, boolean isApiServer2, int appVersionCode, String contentId) {
        // The logcat flag is copied from ToolLogUtils before initSdk, so it is already set when
        // that initialization runs.
        ComponentFacade.setLogcatEnabled(ToolLogUtils.isLogEnabled());
        ComponentFacade.initSdk(application, uId, uToken, openId, isApiServer2, appVersionCode, contentId);
    }

    @Override
    public void setEnabledFlag(boolean enableOA) {
        ComponentFacade.setOAEnabled(enableOA);
    }
}
