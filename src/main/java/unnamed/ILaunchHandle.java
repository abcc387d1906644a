/*
 * Links join into one chain by setting each link's successor, which getNextLaunchHandle reads
 * back.
 */
package unnamed;

import android.content.Context;

/**
 * One link of the launch-command chain: handles the command or hands it to the next link.
 */
public interface ILaunchHandle {

    boolean doLaunch(Context context, String url);

    ILaunchHandle getNextLaunchHandle();

    void setNextLaunchHandle(ILaunchHandle nextHandler);
}
