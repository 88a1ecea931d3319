/*
 * Reads the installed package's version code and name through PackageManager. When there is no
 * context or the lookup throws, it falls back to the values passed to AppConfig.setup. Each getter
 * does a fresh lookup, and nothing is cached.
 */
package welderex.hub;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 已安装应用的版本号与版本名（PackageManager），读不到时用 AppConfig.setup 传入的值。
 */
public final class AppVersionInfo {

    private static final String TAG = "AppVersionUtils";

    private AppVersionInfo() {
    }

    /**
     * Returns null instead of throwing when AppConfig has no context yet or PackageManager fails,
     * so both getters can fall back.
     */
    private static PackageInfo packageInfo() {
        Context context = AppConfig.getInstance().getContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * The int versionCode field is deprecated on newer APIs; it is still read here, and the
     * warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        if (info != null) {
            return info.versionCode;
        }
        return AppConfig.getInstance().getConfiguredVersionCode();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // A null versionName also falls back, and a missing configured name becomes "", so the
        // result is never null.
        if (info != null && info.versionName != null) {
            return info.versionName;
        }
        String name = AppConfig.getInstance().getConfiguredVersionName();
        return name == null ? "" : name;
    }
}
