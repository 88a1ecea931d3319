/*
 * A fragment must forward both calls, or the helper never learns how its request ended.
 */
package welderex.hub;

/**
 * The results a permission helper needs forwarded from its fragment: the runtime prompt's result
 * and the return from the overlay settings screen.
 */
public interface PermissionCallbackBase {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void handleOverlayResult(int requestCode);
}
