/*
 * Reads an Android system property by reflection on SystemProperties.get and returns defaultValue
 * whenever the lookup or the call throws.
 */
package welderex.hub;

import android.annotation.SuppressLint;

public class SystemPropertyReader {

    @SuppressLint("PrivateApi")
    @SuppressWarnings("ConstantConditions")
    public static String getProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clas = Class.forName("android.os.SystemProperties");
            value = (String) clas.getMethod("get", String.class, String.class).invoke(clas, key, value);
        } catch (Exception ignore) {}
        return value;
    }
}
