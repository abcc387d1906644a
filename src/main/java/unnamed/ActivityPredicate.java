/*
 * Declares one check that decides whether something may be shown on a given Activity.
 */
package unnamed;

import android.app.Activity;

public interface ActivityPredicate {

    boolean canShow(Activity activity);
}
