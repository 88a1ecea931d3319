/*
 * Builds a long[] of fixed capacity. append writes at the position kept by PrimitiveSpreadBuilder
 * and then advances it, and toArray copies into a new array sized by size(). Capacity never grows,
 * so appending past it throws ArrayIndexOutOfBoundsException.
 */
package welderex.hub;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PrimitiveSpreadBuilder;

public final class LongArrayList extends PrimitiveSpreadBuilder<long[]> {

    @NotNull
    private final long[] elements;

    public LongArrayList(int capacity) {
        super(capacity);
        this.elements = new long[capacity];
    }

    public final void append(long content) {
        long[] values = this.elements;
        int position = getPosition();
        setPosition(position + 1);
        values[position] = content;
    }

    @Override
    protected int getSize(@NotNull long[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length;
    }

    @NotNull
    public final long[] toArray() {
        return toArray(this.elements, new long[size()]);
    }

}
