/*
 * A two-way mapping: toStoredValue is used on write, and fromStoredValue turns the stored value
 * back into the requested Type on read.
 */
package welderex.hub;

import java.lang.reflect.Type;

/**
 * Turns a value into the form it is stored in, and back.
 */
public interface ValueConverter {

    Object toStoredValue(Object sourceObj);

    Object fromStoredValue(Object dbValue, Type type);
}
