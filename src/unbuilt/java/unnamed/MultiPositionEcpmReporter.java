/*
 * Attribution counter for ad loaders whose position type is 4 or 6. It asks EcpmManager for an
 * eCPM value using the loader's position type, source type, position id and current eCPM. The
 * result is logged and handed back as a string through the callback. Loaders of any other type,
 * and a null loader, produce no callback at all.
 */
package unnamed;

import com.zensaza.app.StringCipher;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class MultiPositionEcpmReporter implements AttributionCounter {

    private static final String TAG = StringCipher.decrypt("");

    @Override
    public void reportEcpm(AdLoader loader, AttributionCallback callback) {
        // A null loader returns without invoking the callback.
        if (loader == null) {
            return;
        }
        int positionType = loader.getPositionType();
        // Only position types 6 and 4 are handled; for every other type the callback is never
        // called.
        if (positionType == 6 || positionType == 4) {
            EcpmManager.getInstance().fetchEcpm(loader.getPositionType(), loader.getSource().getSourceType(),
                    loader.getPositionId(), loader.getEcpm(), ecpm -> {
                        // The position id is read inside the callback, so it reflects the loader's
                        // state at the moment the eCPM arrives.
                        String positionId = loader.getPositionId();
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
        // Fixed priority value of 7.
        return 7;
    }
}
