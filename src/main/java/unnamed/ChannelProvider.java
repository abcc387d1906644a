/*
 * Both checks return a constant false, so every caller that consults them takes the unrestricted
 * branch.
 */
package unnamed;

/**
 * Whether the app's channel holds back the main screen's extras (guide reward, float button, calendar): a restricted
 * build or a limited channel. This build's channel is neither.
 */
public class ChannelProvider {

    public static boolean isRestricted() {
        return false;
    }

    public static boolean isLimitedChannel() {
        return false;
    }
}
