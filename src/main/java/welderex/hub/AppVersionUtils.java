/*
 * Thin layer over AppVersionInfo for share links; getVersionParam percent-encodes the name with
 * Uri.encode, so spaces or symbols cannot break a query string.
 */
package welderex.hub;

import android.net.Uri;

/**
 * 分享链接用的版本信息，取自 {@link AppVersionInfo}。
 */
public final class AppVersionUtils {

    private AppVersionUtils() {
    }

    public static String getVersionName() {
        return AppVersionInfo.getVersionName();
    }

    /**
     * 作为链接参数值的版本名（已做 URL 编码）。
     */
    public static String getVersionParam() {
        return Uri.encode(AppVersionInfo.getVersionName());
    }
}
