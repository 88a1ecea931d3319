/*
 * Runs Android runtime permission requests for a fragment and reports outcomes through an
 * OnPermissionCallback. request picks a single or multi-permission path, and prompts go through
 * ask with code 1. The overlay permission goes through the system overlay settings screen with
 * code 2. The owner must forward the system's answers to onRequestPermissionsResult and the
 * overlay activity result to handleOverlayResult; these turn them into granted, declined, really
 * declined or pre-granted calls. Static helpers taking a Fragment repeat the instance checks for
 * callers without a helper.
 */
package welderex.hub;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fastaccess.permission.base.model.PermissionModel;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper implements PermissionCallbackBase {


    /**
     * Compared by requestAll, requestSingle and removeGranted. They keep this permission out of
     * the runtime prompt, sending it to the overlay settings screen or testing it with
     * canDrawOverlays.
     */
    private static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";
    /**
     * onRequestPermissionsResult and handleOverlayResult match these codes, and answers carrying
     * any other code are ignored.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 1;
    private static final int REQUEST_CODE_OVERLAY = 2;


    @NonNull
    private final OnPermissionCallback callback;
    @NonNull
    private final Fragment fragment;
    /**
     * When true, a denial with no permanently denied permission triggers another prompt through
     * requestFiltered instead of onPermissionDeclined. It defaults to false.
     */
    private boolean alwaysRequest;

    /**
     * Uses the fragment itself as the callback, so it must implement OnPermissionCallback or
     * construction fails with IllegalArgumentException.
     */
    private PermissionHelper(@NonNull Fragment fragment) {
        this.fragment = fragment;
        if (!(fragment instanceof OnPermissionCallback)) {
            throw new IllegalArgumentException("Fragment must implement (OnPermissionCallback)");
        }
        callback = ((OnPermissionCallback) fragment);
    }

    private PermissionHelper(@NonNull Fragment fragment, @NonNull OnPermissionCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @NonNull
    public static PermissionHelper newInstance(@NonNull Fragment fragment) {
        return new PermissionHelper(fragment);
    }

    @NonNull public static PermissionHelper newInstanceWithCallback(@NonNull Fragment fragment, @NonNull OnPermissionCallback callback) {
        return new PermissionHelper(fragment, callback);
    }

    /**
     * Adds an empty HostFragment and commits at once, so the fragment is attached before the
     * helper uses it. The state-loss variant lets this run even after the activity saved its
     * state. Each call adds another host fragment under the same tag.
     */
    @NonNull
    public static PermissionHelper create(@NonNull FragmentActivity activity, @NonNull OnPermissionCallback callback) {
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, HostFragment.class.getName()).commitNowAllowingStateLoss();
        return new PermissionHelper(host, callback);
    }

    /**
     * Gives a helper made for an activity its context. Its prompts are asked on the activity itself with code 1,
     * and the overlay screen is started there with code 2, so the activity hands their answers to
     * onRequestPermissionsResult and handleOverlayResult.
     */
    public static class HostFragment extends Fragment {
    }

    /**
     * Prompts through the activity when the helper wraps a HostFragment, so the answer reaches the
     * activity rather than the empty fragment. Otherwise the fragment prompts and receives the
     * answer itself.
     */
    private void ask(@NonNull String[] permissions) {
        if (fragment instanceof HostFragment) {
            ActivityCompat.requestPermissions(fragment.requireActivity(), permissions, REQUEST_CODE_PERMISSIONS);
        } else {
            fragment.requestPermissions(permissions, REQUEST_CODE_PERMISSIONS);
        }
    }

    @NonNull
    public PermissionHelper setAlwaysRequest(boolean alwaysRequest) {
        this.alwaysRequest = alwaysRequest;
        return this;
    }





    public static boolean shouldShowRationaleFor(@NonNull Fragment fragment, @NonNull String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    public static boolean isDeniedFor(@NonNull Fragment fragment, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGrantedFor(@NonNull Fragment fragment, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the permission is denied and the system shows no rationale. This also holds before
     * the first prompt, when no rationale is offered yet.
     */
    public static boolean isPermanentlyDeniedFor(@NonNull Fragment fragment, @NonNull String permission) {
        return isDeniedFor(fragment, permission) && !shouldShowRationaleFor(fragment, permission);
    }

    /**
     * Returns the first denied permission in array order, or null when all are granted or the
     * array is empty.
     */
    @Nullable
    public static String findFirstDenied(@NonNull Fragment fragment, @NonNull String[] permissions) {
        for (String permission : permissions) {
            if (isDeniedFor(fragment, permission))
                return permission;
        }
        return null;
    }

    /**
     * Keeps the denied permissions that the app declares in its manifest, in input order.
     * Undeclared ones are dropped, since the system cannot grant them.
     */
    public static String[] filterRequestableArray(@NonNull Fragment fragment, @NonNull String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (isDeniedFor(fragment, permission) && isDeclaredInManifestFor(fragment, permission))
                permissionList.add(permission);
        }
        return permissionList.toArray(new String[permissionList.size()]);
    }

    /**
     * Same filter as filterRequestableArray, returned as a modifiable ArrayList that requestAll
     * edits in place.
     */
    public static List<String> filterRequestableList(@NonNull Fragment fragment, @NonNull String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (isDeniedFor(fragment, permission) && isDeclaredInManifestFor(fragment, permission))
                permissionList.add(permission);
        }
        return permissionList;
    }

    /**
     * Reads the app's requested permissions from the package manager and matches names exactly.
     * Any failure, including a detached fragment whose context is null, is printed and reads as
     * not declared.
     */
    public static boolean isDeclaredInManifestFor(@NonNull Fragment fragment,
                                                  @NonNull String permission) {
        try {
            Context c = fragment.getContext();
            PackageInfo aware = c.getPackageManager().getPackageInfo
                    (c.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (aware.requestedPermissions != null) {
                for (String p : aware.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean shouldShowRationale(@NonNull String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    public boolean isDenied(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED;
    }

    public boolean isGranted(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPermanentlyDenied(@NonNull String permission) {
        return isDenied(permission) && !shouldShowRationale(permission);
    }

    /**
     * Same check as isDeclaredInManifestFor, run against this helper's fragment.
     */
    public boolean isDeclaredInManifest(@NonNull String permission) {
        try {
            Context c = fragment.getContext();
            PackageInfo aware = c.getPackageManager().getPackageInfo
                    (c.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (aware.requestedPermissions != null) {
                for (String p : aware.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @NonNull
    public PermissionHelper request(@NonNull Object permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions instanceof String) {
                requestSingle(((String) permissions));
            } else if (permissions instanceof String[]) {
                requestAll(((String[]) permissions));
            } else
                throw new IllegalArgumentException("Permissions can only be one of these types " +
                        "(String) or (String[]). given type is " + permissions.getClass().getSimpleName());
        } else callback.onNoPermissionNeeded();
        return this;
    }

    @Override
    public void handleOverlayResult(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestCode == REQUEST_CODE_OVERLAY) {
                if(hasOverlayPermission()) {
                    callback.onPermissionGranted(new String[]{SYSTEM_ALERT_WINDOW});
                } else {
                    callback.onPermissionDeclined(new String[]{SYSTEM_ALERT_WINDOW});
                }
            }
        } else {
            callback.onPermissionPreGranted(SYSTEM_ALERT_WINDOW);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // If everything is granted, onPermissionGranted gets the system's array. Otherwise each
        // permission still denied and declared with no rationale gets onPermissionReallyDeclined,
        // and the rest are handled only if none did.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (allGranted(grantResults)) {
                callback.onPermissionGranted(permissions);
            } else {
                // Filtering again drops permissions granted in this round, so onPermissionDeclined
                // or the repeat prompt sees only those still denied.
                String[] filtered = filterRequestableArray(fragment, permissions);
                // Example: camera is granted and location is denied with a rationale shown, so
                // filtered is [location]. No permission is really declined, so
                // onPermissionDeclined([location]) follows, or a new prompt for location when
                // alwaysRequest is set.
                List<Boolean> foreverDenied = new ArrayList<>();
                for (String permission : filtered) {
                    if (permission == null) continue;
                    if (!shouldShowRationale(permission)) {
                        callback.onPermissionReallyDeclined(permission);
                        foreverDenied.add(false);
                    }
                }
                // if any permission is permanently denied, nothing more is done.
                if(foreverDenied.size() == 0) {
                    // now, if alwaysRequest is true, we re-prompt the user to accept the denied permissions.
                    if(alwaysRequest) requestFiltered(filtered);
                    else callback.onPermissionDeclined(filtered);
                }
            }
        }
    }

    /**
     * Below API 23 the overlay permission comes with installation, so this returns true.
     */
    public boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(fragment.getContext());
        }
        return true;
    }

    /**
     * Opens the overlay settings screen for this package. For a HostFragment it is started from
     * the activity, so the result arrives there with code 2. If overlays are already allowed,
     * onPermissionPreGranted fires instead. Any exception while starting the screen is dropped,
     * and no callback follows.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!hasOverlayPermission()) {
                    Intent overlaySettings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse( "package:" + fragment.getContext().getPackageName()));
                    if (fragment instanceof HostFragment) {
                        fragment.requireActivity().startActivityForResult(overlaySettings, REQUEST_CODE_OVERLAY);
                    } else {
                        fragment.startActivityForResult(overlaySettings, REQUEST_CODE_OVERLAY);
                    }
                } else {
                    callback.onPermissionPreGranted(SYSTEM_ALERT_WINDOW);
                }
            } catch (Exception ignored) {}
        } else {
            callback.onPermissionPreGranted(SYSTEM_ALERT_WINDOW);
        }
    }

    /**
     * Static twin of hasOverlayPermission for callers that hold only a fragment.
     */
    public static boolean canDrawOverlays(@NonNull Fragment fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(fragment.getContext());
        }
        return true;
    }





    /**
     * Opens this app's system details screen, where permissions can be changed after a permanent
     * denial. No result is reported back.
     */
    public void openSettings() {
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.parse("package:" + fragment.getContext().getPackageName()));
        fragment.startActivity(i);
    }

    public static void openAppSettings(@NonNull Fragment fragment) {
        final Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.parse("package:" + fragment.getContext().getPackageName()));
        fragment.startActivity(i);
    }

    private boolean allGranted(@NonNull int[] grantResults) {
        // An empty array counts as not granted, so an interrupted request never reports
        // onPermissionGranted.
        if (grantResults.length < 1) return false;
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /**
     * Prompts only permissions that are denied and declared. If none remain and none is denied,
     * onPermissionGranted gets the full input array; otherwise onPermissionDeclined gets the denied
     * ones.
     */
    private void requestAll(@NonNull String[] permissions) {
        // Example: camera is granted and location is denied but undeclared, so filteredList is
        // empty and denied is [location], giving onPermissionDeclined([location]). With both
        // granted, onPermissionGranted receives [camera, location].
        final List<String> filteredList = filterRequestableList(fragment, permissions);
        if (filteredList.isEmpty()) {
            final List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (isDenied(permission)) denied.add(permission);
            }
            if (denied.isEmpty()) callback.onPermissionGranted(permissions);
            else callback.onPermissionDeclined(denied.toArray(new String[denied.size()]));
            return;
        }
        // the overlay permission is left out of the runtime request.
        if(filteredList.contains(SYSTEM_ALERT_WINDOW)) {
            // If the overlay was the only requestable entry, it gets the settings screen. When
            // others remain, only they are prompted and the overlay is not asked for.
            filteredList.remove(filteredList.indexOf(SYSTEM_ALERT_WINDOW));
            if (filteredList.isEmpty()) {
                requestOverlayPermission();
                return;
            }
        }
        final String[] filteredArray = filteredList.toArray(new String[filteredList.size()]);

        ask(filteredArray);

    }

    private void requestSingle(@NonNull String permission) {
        // An undeclared permission is reported declined at once, with no prompt.
        if (!isDeclaredInManifest(permission)) {
            callback.onPermissionDeclined(new String[]{permission});
            return;
        }
        if (permission.equalsIgnoreCase(SYSTEM_ALERT_WINDOW)) {
            requestOverlayPermission();
        } else {
            // A denied permission goes to onPermissionNeedExplanation when the system asks for a
            // rationale, otherwise straight to the prompt.
            if (isDenied(permission)) {
                if (shouldShowRationale(permission)) {
                    callback.onPermissionNeedExplanation(permission);
                } else {
                    ask(new String[]{permission});
                }
            } else {
                callback.onPermissionPreGranted(permission);
            }
        }
    }

    /**
     * Removes every model whose permission is already granted from the list, in place. The
     * overlay, matched by name ignoring case, is checked with canDrawOverlays and the rest with
     * checkSelfPermission. Matches are collected first so the list is not changed while it is
     * iterated.
     */
    public static void removeGranted(@NonNull Fragment fragment, @NonNull List<PermissionModel> perms) {
        List<PermissionModel> grantedList = new ArrayList<>();
        for (PermissionModel model : perms) {
            if (model.getPermissionName().equalsIgnoreCase(SYSTEM_ALERT_WINDOW)) {
                if (canDrawOverlays(fragment)) grantedList.add(model);
            } else {
                if (isGrantedFor(fragment, model.getPermissionName())) {
                    grantedList.add(model);
                }
            }
        }
        if (!grantedList.isEmpty()) perms.removeAll(grantedList);
    }


    /**
     * Prompts one permission with no manifest check, no rationale check and no overlay handling; a
     * granted one is reported pre-granted.
     */
    public void requestOne(@NonNull String permission) {
        if (isDenied(permission)) {
            ask(new String[]{permission});
        } else {
            callback.onPermissionPreGranted(permission);
        }
    }

    public void requestFiltered(@NonNull String[] permissions) {
        // Each permission already granted gets its own onPermissionPreGranted call; the denied ones
        // are prompted together, and an empty input does nothing.
        final List<String> filteredList = new ArrayList<>();

        for (String permission : permissions) {
            if (isDenied(permission)) filteredList.add(permission);
            else callback.onPermissionPreGranted(permission);
        }
        if (filteredList.isEmpty()) return;
        // convert the list back to an array.
        String[] filteredArray = filteredList.toArray(new String[filteredList.size()]);

        ask(filteredArray);
    }
}
