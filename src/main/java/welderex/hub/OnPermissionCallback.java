package welderex.hub;

/**
 * Hears how a permission request ended. The PermissionHelper library's callback, plus the short
 * names that PermissionHelper reports through; each short name answers with the library's method.
 */
public interface OnPermissionCallback extends com.fastaccess.permission.base.callback.OnPermissionCallback {

    /** All asked permissions were granted. */
    default void onGranted(String[] permissions) {
        onPermissionGranted(permissions);
    }

    /** Some asked permissions were declined this time. */
    default void onDeclined(String[] permissions) {
        onPermissionDeclined(permissions);
    }

    /** The permission was granted before it was asked for. */
    default void onAlreadyGranted(String permission) {
        onPermissionPreGranted(permission);
    }

    /** The user declined before: the reason should be given before asking again. */
    default void onRationaleNeeded(String permission) {
        onPermissionNeedExplanation(permission);
    }

    /** Declined with "don't ask again": only the settings screen can grant it now. */
    default void onPermanentlyDeclined(String permission) {
        onPermissionReallyDeclined(permission);
    }
}
