/*
 * Callback that receives a u123f scope and the list of denied permissions.
 */
package unnamed;

import java.util.List;

public interface PermissionResultCallback {
    void onPermissionResult(com.permissionx.guolindev.request.u123f scope, List<String> deniedList);
}
