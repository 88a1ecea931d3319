/*
 * Static entry points for device identification that hand off to DeviceIdProvider; the current
 * identifier and a deprecated legacy one each come from the matching provider method.
 */
package welderex.hub;

import android.content.Context;

public class DeviceIdentifierUtils {

    /**
     * 获取设备识别信息
     */
    public static String getDeviceIdentifier(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }

    @Deprecated
    public static void setLegacyToken(String token, String dir, Context context, ResultListener callback) {
    }

    @Deprecated
    public static String getLegacyToken(String token, String dir, Context context) {
        return "";
    }

    @Deprecated
    public static String getLegacyDeviceIdentifier(Context context) {
        return DeviceIdProvider.getLegacyDeviceId(context);
    }
}
