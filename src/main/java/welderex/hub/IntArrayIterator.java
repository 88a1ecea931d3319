/*
 * Kotlin IntIterator that yields an int array's elements in order from index 0 without boxing
 * them.
 */
package welderex.hub;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.IntIterator;

final class IntArrayIterator extends IntIterator {
    @NotNull
    private final int[] array;
    private int index;

    public IntArrayIterator(@NotNull int[] array) {
        super();
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    public boolean hasNext() {
        return this.index < array.length;
    }

    public int nextInt() {
        try {
            // The index moves forward before the read. If the read is past the end, the catch
            // moves it back so hasNext stays false. For example, with length 2, index 2 goes to 3
            // and back to 2, and the NoSuchElementException carries the array error's message.
            int current = this.index;
            this.index = current + 1;
            return this.array[current];
        } catch (ArrayIndexOutOfBoundsException e) {
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
