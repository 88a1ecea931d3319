/*
 * Wraps one PermissionHelper built for a fragment and a listener, and each method passes straight
 * through to it. The order is: request, then the fragment forwards onRequestPermissionsResult or
 * handleOverlayResult, and then the helper reports to the listener.
 */
package welderex.hub;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Asks runtime permissions for a fragment and reports to a PermissionListener. The asking is done
 * by PermissionHelper; the fragment forwards its permission results here.
 */
public class PermissionRequester implements PermissionCallbackBase {

    private final PermissionHelper helper;

    /**
     * Private, so instances come only from newInstanceWithCallback.
     */
    private PermissionRequester(@NonNull Fragment fragment, @NonNull PermissionListener listener) {
        helper = PermissionHelper.newInstanceWithCallback(fragment, listener);
    }

    @NonNull
    public static PermissionRequester newInstanceWithCallback(@NonNull Fragment fragment, @NonNull PermissionListener listener) {
        return new PermissionRequester(fragment, listener);
    }

    /**
     * permissions: one permission name or a String[] of them.
     */
    @NonNull
    public PermissionRequester request(@NonNull Object permissions) {
        helper.request(permissions);
        // Returns this so that calls can be chained.
        return this;
    }

    /**
     * Asks one permission again (after its explanation).
     */
    public void requestOne(@NonNull String permission) {
        helper.requestOne(permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper learns the outcome only through this forward.
        helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void handleOverlayResult(int requestCode) {
        // Passes on the return from the overlay settings screen.
        helper.handleOverlayResult(requestCode);
    }
}
