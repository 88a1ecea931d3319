/*
 * Clears system properties and swallows any Throwable, such as a SecurityException, so neither
 * method throws; clearProperty always returns an empty string.
 */
package welderex.hub;

public class SystemPropertyUtil {

    public static void clearPropertyQuietly(String key, String value) {
        try {
            System.clearProperty(key);
        } catch (Throwable cause) {
        }
    }

    public static String clearProperty(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable cause) {
        }
        return "";
    }
}
