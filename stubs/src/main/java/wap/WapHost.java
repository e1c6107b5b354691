/*
 * Holds one WapView as a PermissionCallback, in a public field that the constructor sets; the
 * class adds no methods of its own.
 */
package wap;

import cn.sealh.wapsdk.WapView;

import permission.PermissionCallback;

/**
 * Stand-in for the Wap SDK's (cn.sealh.wapsdk, not served) permission host: holds the WapView
 * whose request waits for the permissions.
 */
public class WapHost implements PermissionCallback {

    public WapView view;

    public WapHost(WapView view) {
        this.view = view;
    }
}
