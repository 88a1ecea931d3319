package welderex.hub;

import android.net.Uri;

/**
 * 分享链接用的版本信息，取自 {@link AppVersionUtils2}。
 */
public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    public static String getVersionName() {
        return AppVersionUtils2.getVersionName();
    }

    /**
     * 作为链接参数值的版本名（已做 URL 编码）。
     */
    public static String getVersionParam() {
        return Uri.encode(AppVersionUtils2.getVersionName());
    }
}
