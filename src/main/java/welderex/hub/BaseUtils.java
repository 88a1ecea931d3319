/*
 * Protected constructor: subclasses can extend the class, but other packages cannot create it
 * directly.
 */
package welderex.hub;

/**
 * Base of the static-only utility classes.
 */
public class BaseUtils {

    protected BaseUtils() {
    }
}
