/*
 * Ad task that loads as soon as startLoad is called and counts a slot config as valid only when it
 * is both enabled and visible. Each rejected check logs a debug message before returning false.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 带有验证意义的请求任务
 */
final class ValidatingAdTask extends AdTask {

    ValidatingAdTask(@NonNull AdTaskContext context) {
        super(context);
    }
    @Override
    public void startLoad() {
        // Starts loading immediately, with no extra preconditions.
        load();
    }
    /**
     * 广告是否有效
     */
    @Override
    protected boolean isAdValid(AdSlotConfig config) {
        // Enabled is checked before visible, so a slot that is both disabled and invisible logs
        // only the first rejection.
        if (!config.isEnabled()) {
            LogUtils.logd(TAG, StringCipher.decrypt(""));
            return false;
        }
        if (!config.isVisible()) {
            LogUtils.logd(TAG, StringCipher.decrypt(""));
            return false;
        }
        // Passes only when both checks succeed.
        return true;
    }
    @Override
    protected String getTag() {
        return StringCipher.decrypt("");
    }
}
