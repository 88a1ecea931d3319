/*
 * Converts any enum to its constant name for storage and back with Enum.valueOf on the target
 * type; canConvert accepts every enum class.
 */
package welderex.hub;

import java.lang.reflect.Type;

public class BooleanConverter implements TypeConverter, ValueConverter {

    @Override
    public boolean canConvert(Class<?> clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

    @Override
    public Object toStoredValue(Object sourceObj) {
        return ((Enum) sourceObj).name();
    }

    @Override
    public Object fromStoredValue(Object dbValue, Type type) {
        return Enum.valueOf((Class) type, dbValue.toString());
    }
}
