/*
 * Holds ad source configurations keyed by string ID in a lazily created singleton, filled from
 * AdSourceConfigLoader. initialize or reset must run before getInstance, which otherwise throws
 * IllegalStateException. reset clears the current map and then loads a fresh one.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import com.zensaza.app.StringCipher;

/**
 * 广告源配置管理
 * 功能：配置管理，数据的获取和更新
 *
 */
public class AdSourceConfigManager {

    public final static String TAG = StringCipher.decode("");

    private static AdSourceConfigManager instance;

    /**
     * This field is reassigned on every load, and getConfig and getConfigs both treat a null map
     * as empty.
     */
    private Map<String, AdSourceIDConfig> configs = new HashMap<>();

    private AdSourceConfigManager() {

    }

    /**
     * 恢复初始化状态
     */
    public static void reset() {
        if (instance != null) {
            instance.configs.clear();

        }

        // Clearing first also empties any map that callers already got from getConfigs, before the
        // loader installs its replacement.
        initialize();
    }

    /**
     * 获取广告源配置管理的实例，前提条件initialize方法已调用
     */
    public static AdSourceConfigManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringCipher.decode(""));
        }
        return instance;
    }

    public static void initialize() {
        loadConfigs(null);
    }

    @Deprecated
    public static void loadConfigs(Context context) {
        if (instance == null) {
            instance = new AdSourceConfigManager();
        }

        // The context argument plays no part in loading. Each call replaces the whole map and
        // creates the instance first if there is none.
        instance.configs = AdSourceConfigLoader.load();


        LogUtils.logd(TAG, StringCipher.decode("") + instance.configs.toString());
    }

    /**
     * 获取所有配置
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        return configs == null ? new HashMap<>() : configs;
    }

    /**
     * 通过配置ID获取配置
     *
     * @param id 配置id
     * @return null不存在，否则返回相应的model
     */
    public AdSourceIDConfig getConfig(String id) {
        if (configs == null) {
            return null;
        }

        if (!configs.containsKey(id)) {
            return null;
        }

        return configs.get(id);
    }

}
