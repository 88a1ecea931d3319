/*
 * Uses a new Gson for each call, with default settings.
 */
package welderex.hub;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads JSON text into an object of the given type.
 */
final class JsonDecodeHelper {
    private JsonDecodeHelper() {
    }

    static Object decode(String str, Type type) {
        // Gson returns null for null or empty input and throws on malformed JSON.
        return new Gson().fromJson(str, type);
    }
}
