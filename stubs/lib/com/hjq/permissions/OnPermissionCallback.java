/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: the answer to a
 * permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted permissions; all is true when every requested one was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when the system will not ask for one of them again. */
    void onDenied(List<String> permissions, boolean never);
}
