/*
 * Static JSON conversion that forwards decoding to JsonDecodeHelper and encoding to
 * JsonEncodeHelper.
 */
package welderex.hub;

import java.lang.reflect.Type;

public abstract class JsonUtils {
    public static final Object fromJson(String str, Type type) {
        return JsonDecodeHelper.decode(str, type);
    }

    public static String toJson(Object obj) {
        return JsonEncodeHelper.encode(obj);
    }
}
