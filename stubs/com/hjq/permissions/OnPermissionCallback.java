// Stand-in for XXPermissions (com.hjq.permissions): the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** @param all true when every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never true when the user chose "don't ask again" for one of them */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
