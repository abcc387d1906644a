package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * <p>
 *  获取SceneConfig
 */

public interface SceneConfigProvider extends IProvider {

    /**
     * 获取渠道ID
     * @return channelId
     */
    String getChannelId();

    /**
     * 获取场景ID
     * @return sceneId
     */
    String getSceneId();

    /**
     * 获取用户ID
     * @return userId
     */
    String getUserId();

    /**
     * @return 是否启用
     */
    boolean isEnabled();

    /**
     * <p>广告配置信息</p>
     * @return AdConfigBean
     */
    AdConfigBean getAdConfig();


    /**
     * 版本名称
     * @return versionName
     */
    String getVersionName();


    /**
     * 是否测试状态
     * @return isDebugMode
     */
    boolean isDebugMode();
}
