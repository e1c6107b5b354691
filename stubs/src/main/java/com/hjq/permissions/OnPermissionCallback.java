package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' result callback (not served).
 */
public interface OnPermissionCallback {

    /** Some or all of the permissions were granted; all is true when every one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were denied; never is true when one of them was denied for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
