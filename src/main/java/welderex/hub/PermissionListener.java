package welderex.hub;

/**
 * Hears how a fragment's permission request ended (see PermissionRequester).
 */
public interface PermissionListener extends OnPermissionCallback {
}
