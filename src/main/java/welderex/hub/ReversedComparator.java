/*
 * Inverts a comparator by swapping the arguments it passes on. Reversing it again returns the
 * wrapped comparator instead of adding another layer.
 */
package welderex.hub;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

final class ReversedComparator<T> implements Comparator<T> {
    @NotNull
    private final Comparator<T> delegate;

    public ReversedComparator(@NotNull Comparator<T> comparator) {
        Intrinsics.checkNotNullParameter(comparator, "comparator");
        this.delegate = comparator;
    }

    @NotNull
    public final Comparator<T> getDelegate() {
        return this.delegate;
    }

    @Override // java.util.Comparator
    public int compare(T first, T second) {
        // With natural integer order as the delegate, compare(1, 2) becomes delegate.compare(2,
        // 1), which is positive, so 2 sorts first.
        return this.delegate.compare(second, first);
    }

    @Override
    @NotNull
    public final Comparator<T> reversed() {
        // Returning the delegate means a double reversal costs nothing.
        return this.delegate;
    }
}
