package welderex.hub;

/**
 * Hears how a permission request ended: the PermissionHelper library's callback.
 */
public interface OnPermissionCallback extends com.fastaccess.permission.base.callback.OnPermissionCallback {
}
