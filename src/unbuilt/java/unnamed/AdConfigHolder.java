package unnamed;

import org.jetbrains.annotations.NotNull;

public final class AdConfigHolder {
    @NotNull
    public static final AdConfigHolder instance = new AdConfigHolder();

    private static final KeepAlive.Settings primaryConfig = KeepAlive.KeepAliveOptions.defaults();
    private static final KeepAlive.Settings secondaryConfig = KeepAlive.KeepAliveOptions.defaults();
    private static final KeepAlive.Settings derivedConfig = KeepAlive.KeepAliveOptions.create(secondaryConfig);

    private AdConfigHolder() {
    }

    public final KeepAlive.Settings getPrimaryConfig() {
        return primaryConfig;
    }
}
