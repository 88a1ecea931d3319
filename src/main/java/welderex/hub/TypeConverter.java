/*
 * One check that tells whether an implementation handles values of the given class.
 */
package welderex.hub;

/**
 * Says whether it converts values of a class.
 */
public interface TypeConverter {

    boolean canConvert(Class<?> clazz);
}
