/*
 * Attribution counter for ad loaders with position type 5. It fetches an eCPM from EcpmManager
 * using the loader's type, source type, position id and current eCPM, then logs the result and
 * returns it as a string through the callback. A null loader or any other type produces no
 * callback.
 */
package unnamed;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 广告点位ECPM上报
 */
public class PositionEcpmReporter implements AttributionCounter {


    private static final String TAG = StringCipher.decrypt("");

    @Override
    public void reportEcpm(AdLoader loader, AttributionCallback callback) {
        if (loader == null) {
            return;
        }
        if (loader.getPositionType() == 5) {
            // The position id is captured before the fetch, so the log shows the id as it was when
            // the request started.
            String positionId = loader.getPositionId();
            EcpmManager.getInstance().fetchEcpm(loader.getPositionType(), loader.getSource().getSourceType(),
                    positionId, loader.getEcpm(), ecpm -> {
                        LogUtils.logd(TAG, StringCipher.decrypt("") + positionId);
                        LogUtils.logd(TAG, StringCipher.decrypt("") + ecpm.toString());
                        callback.onCallback(ecpm.toString());
            });
        }
    }

    @Override
    public void onCancel(AttributionCallback callback) {

    }

    @Override
    public int getPriority() {
        // Fixed priority value of 6.
        return 6;
    }
}
