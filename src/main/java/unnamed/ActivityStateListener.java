package unnamed;

import net.talrolor.ActivityCallbacks;

/**
 * The activity callbacks the tool layer registers at start; each one is a no-op for now.
 */
public class ActivityStateListener extends ActivityCallbacks {
}
