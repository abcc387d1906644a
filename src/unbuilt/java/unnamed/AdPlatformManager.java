/*
 * Singleton load callback that passes each ad load event to a fixed list of six attribution
 * counters, with each counter's work handed to CommonCachedExecutors.runInThread. A successful
 * load gives the loader to every counter's attribute method. A failure installs a result callback
 * on every counter. In both paths, results reach DeviceActivateManager.reportAttribution tagged
 * with the counter's type id.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

public class AdPlatformManager implements AdLoadCallback {
    private final List<AttributionCounter> counters = new ArrayList<>();

    /**
     * The order set here is the order in which the per-counter tasks are submitted for each event.
     */
    private AdPlatformManager() {
        counters.add(EcpmManager.create());
        counters.add(new LoaderAttributionCounter());
        counters.add(new PositionEcpmReporter());
        counters.add(new MultiPositionEcpmReporter());
        counters.add(new PlatformAttributionCounter());
        counters.add(new UserAttributionCounter());
    }

    public static AdPlatformManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Only registers a callback on the counter; a report is sent later, when the counter calls
     * onResult with a string.
     */
    private void reportLoadFailure(AttributionCounter counter) {
        AttributionCounter.AttributionCallback callback = new AttributionCounter.AttributionCallback() {
            @Override
            public void onResult(String s) {
                DeviceActivateManager.getInstance().reportAttribution(counter.getTypeId(), s);
            }
        };
        counter.setCallback(callback);
    }

    private void attributeLoader(AttributionCounter counter, AdLoader adLoader) {
        AttributionCounter.AttributionCallback callback = new AttributionCounter.AttributionCallback() {
            @Override
            public void onResult(String adType) {
                DeviceActivateManager.getInstance().reportAttribution(counter.getTypeId(), adType);
            }
        };
        counter.attribute(adLoader, callback);
    }

    @Override
    public void onAdLoaded(AdLoader adLoader) {
        // A null loader is ignored, so no counter receives it.
        if (adLoader == null) {
            return;
        }
        for (AttributionCounter counter : counters) {
            // Each counter is handed to its own runInThread task rather than run on the caller's
            // thread.
            CommonCachedExecutors.runInThread(() -> attributeLoader(counter, adLoader));
        }
    }

    @Override
    public void onAdFailed() {
        for (AttributionCounter counter : counters) {
            CommonCachedExecutors.runInThread(() -> reportLoadFailure(counter));
        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class,
     * and class initialization makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final AdPlatformManager instance = new AdPlatformManager();
    }
}
