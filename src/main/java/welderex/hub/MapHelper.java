/*
 * Keeps a static in-memory list that mirrors a JSON array stored in SharedPreferences. init
 * replaces the list from storage, and saveMap appends a copy, trims the oldest entries and
 * rewrites the whole array. Both methods are synchronized on the class, so two threads never
 * change the list at once, and saveMap runs init itself on first use.
 */
package welderex.hub;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 词条页面上报的统计项（每项是一组键值，至少含 uwid）。保存在 SharedPreferences 里，最多保留
 * MAX_ITEMS 项，超出时丢弃最早的。init 在启动时读回已保存的项。
 */
public final class MapHelper {

    private static final String TAG = "MapHelper";
    private static final String PREFS_NAME = "word_stats";
    private static final String KEY_ITEMS = "items";
    private static final int MAX_ITEMS = 100;

    private static final List<Map<String, String>> items = new ArrayList<>();
    /**
     * Set by init even when there are no preferences, so saveMap never runs init a second time.
     */
    private static boolean loaded = false;

    private MapHelper() {
    }

    public static synchronized void init() {
        items.clear();
        loaded = true;
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            // A missing key reads as an empty array; a parse error is logged and keeps only the
            // items read before it.
            JSONArray array = new JSONArray(prefs.getString(KEY_ITEMS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                Map<String, String> map = new HashMap<>();
                JSONArray names = obj.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        // Every value is read back as a string, so a number saved earlier comes
                        // back as its text.
                        map.put(name, obj.optString(name));
                    }
                }
                items.add(map);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public static synchronized void saveMap(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        if (!loaded) {
            init();
        }
        items.add(new HashMap<>(map));
        // With 100 items stored, adding one makes 101, and the loop removes index 0, the oldest.
        while (items.size() > MAX_ITEMS) {
            items.remove(0);
        }
        // Without preferences the new item stays only in memory.
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Map<String, String> item : items) {
            array.put(new JSONObject(item));
        }
        // Each save writes the full list, and apply writes it asynchronously.
        prefs.edit().putString(KEY_ITEMS, array.toString()).apply();
    }

    private static SharedPreferences prefs() {
        Context context = AppConfig.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
