/*
 * The lifecycle of the guide's install timer: init once with a context, then resume, pause and
 * cancel as the app's foreground state changes.
 */
package unnamed;

import android.content.Context;

/**
 * Offers the guide's install while the app is in the foreground.
 */
interface GuideScheduler {

    void init(Context context);

    /** The app came to the foreground: the offer is due after the config's delay. */
    void resume();

    /** The app went to the background: no offer. */
    void pause();

    /** The app was just downloaded: no offer in this foreground stay. */
    void cancel();
}
