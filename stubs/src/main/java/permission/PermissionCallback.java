package permission;

/**
 * Stand-in for the Wap SDK's (cn.sealh.wapsdk, not served) permission host type: whoever asked
 * PermissionFragment for the permissions.
 */
public interface PermissionCallback {
}
