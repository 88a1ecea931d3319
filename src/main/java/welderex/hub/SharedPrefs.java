/*
 * Static helpers that write and read string values in a named, app-private SharedPreferences file,
 * committing each write synchronously.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class SharedPrefs {
    public static void putString(Context context, String prefsName, String key, String value) {
        // A null value returns early, so the value stored for key is left unchanged instead of
        // being removed.
        if (value == null) {
            return;
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if (prefs == null) {
            return;
        }
        prefs.putString(key, value);
        prefs.commit();
    }

    public static void putAllStrings(Context context, String prefsName, Map<String, String> kvs) {
        if (kvs == null) {
            return;
        }
        SharedPreferences.Editor prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        if (prefs == null) {
            return;
        }
        Set<String> keys = kvs.keySet();
        for (String key : keys) {
            // All pairs go into one editor and one commit. A null map value removes that key, per
            // Editor.putString.
            prefs.putString(key, kvs.get(key));
        }
        prefs.commit();
    }

    public static String getString(Context context, String prefsName, String key, String defVal) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // defVal comes back when the key is absent.
        return prefs.getString(key, defVal);
    }
}
