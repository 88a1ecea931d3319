/*
 * Checks whether a service with a given class name is running by scanning ActivityManager's list
 * of running services.
 */
package welderex.hub;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务状态。
 */
public final class ServiceUtils {

    private static final String TAG = "ServiceUtils";

    private ServiceUtils() {
    }

    /**
     * 本应用中类名为 className 的服务是否正在运行。
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        // A null context or class name is reported as not running.
        if (context == null || className == null) {
            return false;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            // Integer.MAX_VALUE asks for every entry. The call is deprecated, hence the suppressed
            // warning above.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            if (services == null) {
                return false;
            }
            for (ActivityManager.RunningServiceInfo info : services) {
                // The fully qualified class name must match exactly.
                if (info.service != null && className.equals(info.service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure while querying is logged and reported as not running.
            Logger.error(TAG, e);
        }
        return false;
    }
}
