/*
 * Holds one shared instance that exposes keep-alive settings built once when the class
 * initialises. Only the primary settings can be reached through the getter.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class KeepAliveConfigHolder {
    @NotNull
    public static final KeepAliveConfigHolder instance = new KeepAliveConfigHolder();

    private static final KeepAlive.Settings primaryConfig = KeepAlive.KeepAliveOptions.defaults();
    private static final KeepAlive.Settings secondaryConfig = KeepAlive.KeepAliveOptions.defaults();
    /**
     * Static fields initialise in text order, so secondaryConfig must be declared above this line.
     * Otherwise it would still be null when it is passed in.
     */
    private static final KeepAlive.Settings derivedConfig = KeepAlive.KeepAliveOptions.create(secondaryConfig);

    private KeepAliveConfigHolder() {
    }

    public final KeepAlive.Settings getPrimaryConfig() {
        return primaryConfig;
    }
}
