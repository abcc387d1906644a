/*
 * Callback reporting an overall flag plus granted and denied string lists.
 */
package unnamed;

import java.util.List;

public interface ListResultCallback {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
