/*
 * Service contract, as an ARouter IProvider, for initialising with app and channel details,
 * registering callbacks, reporting initialisation state and toggling an enabled flag.
 */
package unnamed;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface SceneComponent extends IProvider {

    void initSdk(Application application, String appId, String channelId, String channelDetail, boolean isDebug, int adSwitch, String pluginVersion);

    void registerCallbacks(Application app);

    boolean isInitialized();

    void setEnabledFlag(boolean isEnabled);

}
