/*
 * Factory methods that choose a `LazyValue` implementation by the thread-safety a caller needs.
 * lazySynchronized and the SYNCHRONIZED mode build the same `SynchronizedLazy` with no caller
 * lock. lazyWithLock passes the caller's lock object through. PUBLICATION and NONE select the
 * other two implementations.
 */
package welderex.hub;

import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.UnsafeLazyImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

class LazyUtils {
    public LazyUtils() {}

    @NotNull
    public static <T> LazyValue<T> lazySynchronized(@NotNull IteratorSupplier<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazy<>(initializer, null, 2, null);
    }

    @NotNull
    public static final <T> LazyValue<T> lazyWithLock(@Nullable Object lock, @NotNull IteratorSupplier<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // The lock may be null, in which case `SynchronizedLazy` is built without a
        // caller-supplied lock.
        return new SynchronizedLazy<>(initializer, lock);
    }

    @NotNull
    public static <T> LazyValue<T> lazyWithMode(@NotNull LazyThreadSafetyMode mode, @NotNull IteratorSupplier<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        LazyValue lazy= null;
        switch (mode) {
            case SYNCHRONIZED:
                lazy = new SynchronizedLazy<>(initializer, null, 2, null);
                break;
            case PUBLICATION:
                lazy = new SafePublicationLazy<>(initializer);
                break;
            case NONE:
                // NONE adds no synchronization, so the result should be used from a single thread.
                lazy = new UnsafeLazyImpl<>(initializer);
                break;
            default:
                // Reached only if `LazyThreadSafetyMode` gains a constant not handled above.
                throw new NoWhenBranchMatchedException();
        }
        return lazy;
    }
}
