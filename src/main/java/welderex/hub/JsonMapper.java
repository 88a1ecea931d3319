/*
 * Turns JSON text or already-parsed JSON values into objects of a requested Type. fromJson trims
 * the text and, when it is wrapped in brackets or braces, parses it into a JSON object.
 * deserialize then offers the value to the shared converters in list order. The first converter
 * that accepts the target's raw class and returns a non-null result decides the outcome.
 */
package welderex.hub;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonMapper {
    public static List<TypeConverter> converters = new ArrayList<>();
    static {
        converters.add(new DateTimeConverter());
        converters.add(new BooleanConverter());
        converters.add(new CollectionConverter());
        converters.add(new NumberConverter());
        converters.add(new EnumConverter());
        converters.add(new ArrayConverter());
        converters.add(new MapConverter());
        converters.add(new StringConverter());
    }

    public static final <T> T deserialize(Object json, Type targetType) {
        T obj = null;

        // Order decides priority. A converter added to the public list later is tried only after
        // these eight, and only if none of the earlier ones returned a value.
        for (TypeConverter tc: converters) {
            if (tc.canConvert(TypeHelper.getRawClass(targetType))) {
                obj = (T) tc.convert(json, targetType);
                if (obj != null)
                    return obj;
            }
        }

        // null when no converter accepts the raw class, or when every converter that accepts it
        // returned null.
        return obj;
    }

    public static final Object fromJson(String json, Type returnType)
    {
        // Null or empty text gives null without consulting any converter.
        if (json == null || json.length() == 0)
            return null;

        Object o = null;
        String s = json.trim();
        // Both ends must match. For example, "[1,2" stays a plain string and goes to the
        // converters unparsed.
        if (s.startsWith("[") && s.endsWith("]")) {
            o = new org.json.alipay.a(s);
        } else if (s.startsWith("{") && s.endsWith("}")) {
            o = new org.json.alipay.b(s);
        } else {
            o = s;
        }

        return deserialize(o, returnType);
    }
}
