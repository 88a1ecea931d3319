/*
 * Wraps org.json access so callers get null, empty strings, -1 or false instead of exceptions,
 * with many failures logged under TAG. Small getters read a key or an index, and parse helpers
 * turn text into objects or arrays. sortedKeys, toValueArray and resolveNested work together to
 * turn objects whose keys are all numeric into arrays ordered by numeric key, recursing through
 * nested objects. Other helpers convert objects into maps or key lists, and arrays into string
 * lists or one joined string.
 */
package welderex.hub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {
    public static final String TAG = "ParserTool";

    public static boolean hasItems(JSONArray array) {
        return array != null && array.length() > 0;
    }

    /**
     * A missing key, or a value getBoolean rejects, is logged and read as false.
     */
    public static boolean getBooleanOrFalse(JSONObject json, String key) {
        try {
            return json.getBoolean(key);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * Empty or unparsable text gives null without logging.
     */
    public static JSONArray parseArray(String text) {
        if (!StringUtils.isEmpty(text)) {
            try {
                return new JSONArray(text);
            } catch (Exception unused) {
            }
        }
        return null;
    }

    /**
     * A missing key gives null silently; a present value that is not an array is logged and gives
     * null.
     */
    public static JSONArray getArray(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getJSONArray(key);
            }
            return null;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * An out-of-range index or unreadable value is logged and gives null.
     */
    public static String getStringAt(JSONArray array, int i) {
        try {
            return array.getString(i);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    public static JSONObject getObjectAt(JSONArray array, int i) {
        try {
            return array.getJSONObject(i);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * Same rules as getArray, applied to objects.
     */
    public static JSONObject getObject(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getJSONObject(key);
            }
            return null;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * Keys are read as ints, so on success the result holds Integers in ascending numeric order;
     * for names "10", "2", "1" the passes give 1, 2, 10.
     */
    public static JSONArray sortedKeys(JSONObject json) {
        JSONArray keys;
        if (json == null) {
            return null;
        }
        JSONArray names = json.names();
        // An object with no keys gives null, not an empty array.
        if (names == null || names.length() <= 0) {
            return null;
        }
        try {
            keys = new JSONArray();
            int length = names.length();
            for (int i = 0; i < length; i++) {
                keys.put(names.get(i));
            }
            // Bubble sort: each pass carries the smallest remaining key down to position i,
            // quadratic in the number of keys.
            for (int i = 0; i < length; i++) {
                for (int j = length - 1; j > i; j--) {
                    int current = keys.getInt(j);
                    int prevIndex = j - 1;
                    int previous = keys.getInt(prevIndex);
                    if (current < previous) {
                        keys.put(j, previous);
                        keys.put(prevIndex, current);
                    }
                }
            }
        } catch (Exception e) {
            // A key that getInt cannot read as a number ends up here, and the unsorted names are
            // returned instead.
            Logger.error(TAG, e);
            keys = null;
        }
        // On success keys has as many entries as names, which is at least one, so names is
        // returned only after a failure.
        if (keys == null || keys.length() <= 0) {
            return names;
        }
        return keys;
    }

    /**
     * Values follow sortedKeys order, so {"1":"b","0":"a"} gives ["a","b"]. A null object or one
     * with no keys makes sortedKeys return null; the length call then throws, and the result is
     * null.
     */
    public static JSONArray toValueArray(JSONObject json) {
        JSONArray values;
        try {
            JSONArray sortedKeys = sortedKeys(json);
            values = null;
            for (int i = 0; i < sortedKeys.length(); i++) {
                Object value = getValue(json, sortedKeys.getString(i));
                if (values == null) {
                    values = new JSONArray();
                }
                values.put(value);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            values = null;
        }
        Logger.debug(TAG, String.valueOf(values));
        return values;
    }

    /**
     * A missing key and JSON null both give null; a present value is returned as stored.
     */
    public static Object getValue(JSONObject json, String key) {
        Object obj;
        try {
            if (json.has(key) && !json.isNull(key)) {
                obj = json.get(key);
                if (obj == null) {
                    obj = "";
                }
            } else {
                obj = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            obj = null;
        }
        return obj;
    }

    /**
     * Parses json on every call. A missing key or JSON null gives "", while unparsable text gives
     * null.
     */
    public static String getStringField(String json, String key) {
        try {
            JSONObject object = new JSONObject(json);
            if (object.isNull(key)) {
                return "";
            }
            return object.getString(key);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * A null map value makes put remove that key, so it is absent from the result. If a put
     * throws, the loop stops and the entries added so far are kept.
     */
    public static JSONObject mapToJson(Map<String, Integer> map) {
        JSONObject json = new JSONObject();
        try {
            List<String> keys = new ArrayList<>(map.keySet());
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                json.put(key, map.get(key));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.debug(TAG, "hashMapToJsonArray");
        }
        return json;
    }

    /**
     * Items StringUtils.isEmpty reports as empty are skipped. The list is created only on the
     * first kept item, so with no kept items the result is null rather than an empty list.
     */
    public static List<String> toStringList(JSONArray array) {
        List<String> list = null;
        if (!hasItems(array)) {
            return null;
        }
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String item = array.getString(i);
                if (!StringUtils.isEmpty(item)) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(item);
                }
            }
            return list;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * Joins with no separator, so ["a","b"] gives "ab". No kept item, or a failure while reading,
     * gives null.
     */
    public static String joinNonEmpty(JSONArray array) {
        StringBuffer stringBuffer = null;
        if (!hasItems(array)) {
            return null;
        }
        try {
            StringBuffer joined = null;
            for (int i = 0; i < array.length(); i++) {
                String item = array.getString(i);
                if (!StringUtils.isEmpty(item)) {
                    if (joined == null) {
                        joined = new StringBuffer();
                    }
                    joined.append(item);
                }
            }
            stringBuffer = joined;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return stringBuffer == null ? null : stringBuffer.toString();
    }

    /**
     * True when every key passes StringUtils.isNumeric, and also for an object with no keys.
     */
    private static boolean allKeysValid(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            if (!StringUtils.isNumeric(String.valueOf(keys.next()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces nested objects in place, depth first, then returns the object as an array when all
     * its keys are numeric. {"0":{"1":"x","0":"y"}} becomes [["y","x"]]. Objects inside arrays are
     * not visited. An empty object passes the key check and yields null from toValueArray.
     */
    public static Object resolveNested(JSONObject json) {
        try {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject object = getObject(json, key);
                if (object != null) {
                    json.put(key, resolveNested(object));
                }
            }
            if (allKeysValid(json)) {
                return toValueArray(json);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return json;
    }

    public static JSONObject parseObject(String text) {
        if (!StringUtils.isEmpty(text)) {
            try {
                return new JSONObject(text);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return null;
    }

    /**
     * Returns false only when the first parsed value is a JSONArray; objects, other values, parse
     * errors and any other Throwable all return true.
     */
    public static boolean isJsonObjectString(String text) {
        try {
            try {
                Object nextValue = new JSONTokener(text).nextValue();
                if ((nextValue instanceof JSONObject) || !(nextValue instanceof JSONArray)) {
                    return true;
                }
                return false;
            } catch (JSONException e) {
                Logger.warn(TAG, e);
                return true;
            }
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * Each value is cast to JSONObject; a key whose lookup throws JSONException is logged and left
     * out.
     */
    public static HashMap<String, JSONObject> toObjectMap(JSONObject json) {
        HashMap<String, JSONObject> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            try {
                String key = String.valueOf(keys.next());
                map.put(key, (JSONObject) json.get(key));
            } catch (JSONException e) {
                Logger.error(TAG, e);
            }
        }
        return map;
    }

    /**
     * Each value is cast to String. Entries that fail with JSONException or are not strings are
     * skipped.
     */
    public static HashMap<String, String> toStringMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            try {
                String key = String.valueOf(keys.next());
                map.put(key, (String) json.get(key));
            } catch (JSONException | ClassCastException e) {
                Logger.error(TAG, e);
            }
        }
        return map;
    }

    /**
     * Keys follow the object's iteration order; null input gives null, and an empty object gives
     * an empty list.
     */
    public static List<String> keyList(JSONObject json) {
        if (json == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            list.add(keys.next());
        }
        return list;
    }

    /**
     * Missing keys, JSON null and failed reads all give "", unlike getStringOrNull, which keeps
     * those cases apart from a stored string.
     */
    public static String getStringOrEmpty(JSONObject json, String key) {
        String value;
        try {
            if (!json.has(key) || json.isNull(key) || (value = json.getString(key)) == null) {
                return "";
            }
            return value;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return "";
        }
    }

    public static String getStringOrNull(JSONObject json, String key) {
        try {
            if (!json.has(key) || json.isNull(key)) {
                return null;
            }
            return json.getString(key);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * Missing, JSON null or unreadable values give -1, so a stored -1 cannot be told apart from
     * them; unlike getLongOrDefault, failures are not logged.
     */
    public static int getIntOrDefault(JSONObject json, String key) {
        try {
            if (json.has(key) && !json.isNull(key)) {
                return json.getInt(key);
            }
            return -1;
        } catch (Exception unused) {
            return -1;
        }
    }

    public static long getLongOrDefault(JSONObject json, String key) {
        try {
            if (json.has(key) && !json.isNull(key)) {
                return json.getLong(key);
            }
            return -1L;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return -1L;
        }
    }
}
