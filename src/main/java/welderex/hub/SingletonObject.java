/*
 * Single shared instance with a private constructor; it holds no state.
 */
package welderex.hub;

import org.jetbrains.annotations.NotNull;

public final class SingletonObject {
    @NotNull
    public static final SingletonObject INSTANCE = new SingletonObject();

    private SingletonObject() {
    }
}
