/*
 * Reports the running Android API level straight from Build.VERSION.SDK_INT.
 */
package welderex.hub;

import android.os.Build;

/**
 * Device facts.
 */
public class DeviceUtils {

    /**
     * The Android API level the app runs on.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
