/*
 * Supplies a fresh zero-length array, created as Object[] and cast.
 */
package welderex.hub;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyArrays {
    public static final <T> T[] a() {
        Intrinsics.reifiedOperationMarker(0, "T?");
        return (T[]) new Object[0];
    }
}
