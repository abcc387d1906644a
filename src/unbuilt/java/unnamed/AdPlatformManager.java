package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.thread.CommonCachedExecutors;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

public class AdPlatformManager implements AdLoadCallback {
    private final List<AttributionCounter> adPlatforms = new ArrayList<>();

    private AdPlatformManager() {
        adPlatforms.add(EcpmManager.create());
        adPlatforms.add(new LoaderAttributionCounter());
        adPlatforms.add(new PositionEcpmReporter());
        adPlatforms.add(new MultiPositionEcpmReporter());
        adPlatforms.add(new PlatformAttributionCounter());
        adPlatforms.add(new UserAttributionCounter());
    }

    public static AdPlatformManager getInstance() {
        return SingletonHolder.instance;
    }

    private void reportLoadFailure(AttributionCounter earningCounter) {
        AttributionCounter.AttributionCallback callback = new AttributionCounter.AttributionCallback() {
            @Override
            public void onResult(String s) {
                DeviceActivateManager.getInstance().reportAttribution(earningCounter.getTypeId(), s);
            }
        };
        earningCounter.setCallback(callback);
    }

    private void loadAdPlatform(AttributionCounter adControllable, AdLoader adLoader) {
        AttributionCounter.AttributionCallback callback = new AttributionCounter.AttributionCallback() {
            @Override
            public void onResult(String adType) {
                DeviceActivateManager.getInstance().reportAttribution(adControllable.getTypeId(), adType);
            }
        };
        adControllable.attribute(adLoader, callback);
    }

    @Override
    public void onAdLoaded(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        for (AttributionCounter controller : adPlatforms) {
            CommonCachedExecutors.runInThread(() -> loadAdPlatform(controller, adLoader));
        }
    }

    @Override
    public void onAdFailed() {
        for (AttributionCounter controller : adPlatforms) {
            CommonCachedExecutors.runInThread(() -> reportLoadFailure(controller));
        }
    }

    private static class SingletonHolder {
        private static final AdPlatformManager instance = new AdPlatformManager();
    }
}
