/*
 * Wraps one private SharedPreferences file per app id and reads integer values from it.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Configuration values stored per app id (in the preferences file "config_" + appId); an unset
 * value reads as 0.
 */
final class ConfigStore {
    private final SharedPreferences prefs;

    private ConfigStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    static ConfigStore getInstance(Context context, String appId) {
        // Each call builds a new wrapper, and a different appId names a different preferences
        // file, so ids never share values.
        return new ConfigStore(context.getSharedPreferences("config_" + appId, Context.MODE_PRIVATE));
    }

    int getInt(String key) {
        // A return of 0 cannot tell an unset key from a stored 0.
        return prefs.getInt(key, 0);
    }
}
