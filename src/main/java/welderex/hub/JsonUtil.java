package welderex.hub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Static helpers around org.json that log and return null, "", false or -1 instead of throwing on
 * missing keys or bad input.
 */
public class JsonUtil {
    public static final String TAG = "ParserTool";

    public static boolean hasItems(JSONArray jSONArray) {
        return jSONArray != null && jSONArray.length() > 0;
    }

    /**
     * A missing key or a non-boolean value yields false, so a stored false cannot be told apart
     * from absence.
     */
    public static boolean getBooleanOrFalse(JSONObject jSONObject, String str) {
        try {
            return jSONObject.getBoolean(str);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * Empty or unparsable text yields null, and parse errors are not logged here.
     */
    public static JSONArray parseArray(String str) {
        if (!StringUtils.isEmpty(str)) {
            try {
                return new JSONArray(str);
            } catch (Exception unused) {
            }
        }
        return null;
    }

    /**
     * Returns null both when the key is absent and when its value is not an array.
     */
    public static JSONArray getArray(JSONObject jSONObject, String str) {
        try {
            if (jSONObject.has(str)) {
                return jSONObject.getJSONArray(str);
            }
            return null;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    public static String getStringAt(JSONArray jSONArray, int i) {
        try {
            return jSONArray.getString(i);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    public static JSONObject getObjectAt(JSONArray jSONArray, int i) {
        try {
            return jSONArray.getJSONObject(i);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    public static JSONObject getObject(JSONObject jSONObject, String str) {
        try {
            if (jSONObject.has(str)) {
                return jSONObject.getJSONObject(str);
            }
            return null;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * Returns the keys in ascending numeric order, so "10","2","1" become 1,2,10. If any key is
     * not an integer, getInt throws and the unsorted names come back instead. Null or key-less
     * objects yield null.
     */
    public static JSONArray sortedKeys(JSONObject jSONObject) {
        JSONArray jSONArray;
        if (jSONObject == null) {
            return null;
        }
        JSONArray names = jSONObject.names();
        if (names == null || names.length() <= 0) {
            return null;
        }
        try {
            JSONArray jSONArray2 = new JSONArray();
            int length = names.length();
            for (int i = 0; i < length; i++) {
                jSONArray2.put(names.get(i));
            }
            // Bubble sort: each pass carries the smallest remaining key down to position i2,
            // quadratic in the number of keys.
            for (int i2 = 0; i2 < length; i2++) {
                for (int i3 = length - 1; i3 > i2; i3--) {
                    int i4 = jSONArray2.getInt(i3);
                    int i5 = i3 - 1;
                    int i6 = jSONArray2.getInt(i5);
                    if (i4 < i6) {
                        jSONArray2.put(i3, i6);
                        jSONArray2.put(i5, i4);
                    }
                }
            }
            jSONArray = jSONArray2;
        } catch (Exception e) {
            Logger.error(TAG, e);
            jSONArray = null;
        }
        if (jSONArray == null || jSONArray.length() <= 0) {
            return names;
        }
        return jSONArray;
    }

    /**
     * Values come in the order of sortedKeys, so numeric keys act as array indices.
     */
    public static JSONArray toValueArray(JSONObject jSONObject) {
        JSONArray jSONArray;
        try {
            JSONArray sortedKeys = sortedKeys(jSONObject);
            jSONArray = null;
            for (int i = 0; i < sortedKeys.length(); i++) {
                Object value = getValue(jSONObject, sortedKeys.getString(i));
                if (jSONArray == null) {
                    jSONArray = new JSONArray();
                }
                jSONArray.put(value);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            jSONArray = null;
        }
        Logger.debug(TAG, String.valueOf(jSONArray));
        return jSONArray;
    }

    /**
     * A missing key and a JSON null both give null, and callers cannot distinguish them.
     */
    public static Object getValue(JSONObject jSONObject, String str) {
        Object obj;
        try {
            if (jSONObject.has(str) && !jSONObject.isNull(str)) {
                obj = jSONObject.get(str);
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
     * Parses str on every call. A missing key or JSON null gives "", while unparsable text gives
     * null.
     */
    public static String getStringField(String str, String str2) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.isNull(str2)) {
                return "";
            }
            return jSONObject.getString(str2);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    public static JSONObject mapToJson(Map<String, Integer> map) {
        JSONObject jSONObject = new JSONObject();
        try {
            Set<String> keySet = map.keySet();
            ArrayList arrayList = new ArrayList(keySet);
            for (int i = 0; i < arrayList.size(); i++) {
                String str = (String) arrayList.get(i);
                jSONObject.put(str, map.get(str));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            Logger.debug(TAG, "hashMapToJsonArray");
        }
        return jSONObject;
    }

    /**
     * Empty strings are dropped, and the result is null rather than an empty list when nothing is
     * kept.
     */
    public static List<String> toStringList(JSONArray jSONArray) {
        ArrayList arrayList = null;
        if (!hasItems(jSONArray)) {
            return null;
        }
        try {
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                String stringAt = jSONArray.getString(i);
                if (!StringUtils.isEmpty(stringAt)) {
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(stringAt);
                }
            }
            return arrayList;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * Joins without a separator, so ["a","","b"] gives "ab". All-empty input gives null.
     */
    public static String joinNonEmpty(JSONArray jSONArray) {
        StringBuffer stringBuffer = null;
        if (!hasItems(jSONArray)) {
            return null;
        }
        try {
            StringBuffer joined = null;
            for (int i = 0; i < jSONArray.length(); i++) {
                String stringAt = jSONArray.getString(i);
                if (!StringUtils.isEmpty(stringAt)) {
                    if (joined == null) {
                        joined = new StringBuffer();
                    }
                    joined.append(stringAt);
                }
            }
            stringBuffer = joined;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return stringBuffer == null ? null : stringBuffer.toString();
    }

    /**
     * An object with no keys counts as all-numeric.
     */
    private static boolean allKeysValid(JSONObject jSONObject) {
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            if (!StringUtils.isNumeric(String.valueOf(keys.next()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Recursively turns objects whose keys are all numeric into arrays, so {"0":"a","1":"b"}
     * becomes ["a","b"]. Nested values are replaced inside the input object itself.
     */
    public static Object resolveNested(JSONObject jSONObject) {
        try {
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONObject object = getObject(jSONObject, next);
                if (object != null) {
                    // Put overwrites an existing key, so the key set being iterated does not grow.
                    jSONObject.put(next, resolveNested(object));
                }
            }
            if (allKeysValid(jSONObject)) {
                return toValueArray(jSONObject);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return jSONObject;
    }

    public static JSONObject parseObject(String str) {
        if (!StringUtils.isEmpty(str)) {
            try {
                return new JSONObject(str);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
        return null;
    }

    /**
     * Returns false only when the text parses to a JSON array. Anything else, including a parse
     * failure, returns true.
     */
    public static boolean isJsonObjectString(String str) {
        try {
            try {
                Object nextValue = new JSONTokener(str).nextValue();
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
     * Each value is cast to JSONObject. Entries that fail with JSONException are skipped.
     */
    public static HashMap<String, JSONObject> toObjectMap(JSONObject jSONObject) {
        HashMap<String, JSONObject> hashMap = new HashMap<>();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            try {
                String valueOf = String.valueOf(keys.next());
                hashMap.put(valueOf, (JSONObject) jSONObject.get(valueOf));
            } catch (JSONException e) {
                Logger.error(TAG, e);
            }
        }
        return hashMap;
    }

    /**
     * Each value is cast to String. Entries that fail with JSONException are skipped.
     */
    public static HashMap<String, String> toStringMap(JSONObject jSONObject) {
        HashMap<String, String> hashMap = new HashMap<>();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            try {
                String valueOf = String.valueOf(keys.next());
                hashMap.put(valueOf, (String) jSONObject.get(valueOf));
            } catch (JSONException e) {
                Logger.error(TAG, e);
            }
        }
        return hashMap;
    }

    /**
     * Order follows the object's key iteration. Null input gives null, not an empty list.
     */
    public static List<String> keyList(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            arrayList.add(keys.next());
        }
        return arrayList;
    }

    public static String getStringOrEmpty(JSONObject jSONObject, String str) {
        String string;
        try {
            if (!jSONObject.has(str) || jSONObject.isNull(str) || (string = jSONObject.getString(str)) == null) {
                return "";
            }
            return string;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return "";
        }
    }

    public static String getStringOrNull(JSONObject jSONObject, String str) {
        try {
            if (!jSONObject.has(str) || jSONObject.isNull(str)) {
                return null;
            }
            return jSONObject.getString(str);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    /**
     * A missing, null or non-numeric value gives -1, so a stored -1 looks the same. Unlike the
     * other getters, failures here are not logged.
     */
    public static int getIntOrDefault(JSONObject jSONObject, String str) {
        try {
            if (jSONObject.has(str) && !jSONObject.isNull(str)) {
                return jSONObject.getInt(str);
            }
            return -1;
        } catch (Exception unused) {
            return -1;
        }
    }

    public static long getLongOrDefault(JSONObject jSONObject, String str) {
        try {
            if (jSONObject.has(str) && !jSONObject.isNull(str)) {
                return jSONObject.getLong(str);
            }
            return -1L;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return -1L;
        }
    }
}
