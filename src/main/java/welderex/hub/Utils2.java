/*
 * Holds no members beyond a private constructor that blocks instantiation.
 */
package welderex.hub;

public final class Utils2 {
    private Utils2() {
    }
}
