/*
 * Serializes with a new default Gson on every call.
 */
package welderex.hub;

import com.google.gson.Gson;

/**
 * Writes an object as JSON text.
 */
final class JsonEncodeHelper {
    private JsonEncodeHelper() {
    }

    static String encode(Object obj) {
        return new Gson().toJson(obj);
    }
}
