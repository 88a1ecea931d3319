/*
 * Declares a final class whose private constructor blocks instantiation from outside it.
 */
package welderex.hub;

public final class NoInstanceUtil {
    private NoInstanceUtil() {
        // Util 类不需要实例化
    }
}
