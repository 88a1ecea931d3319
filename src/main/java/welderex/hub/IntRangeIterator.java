/*
 * Yields start, start plus step, and so on up to end, counting up or down by the sign of step; a
 * range that is empty in that direction has no elements.
 */
package welderex.hub;

import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;

/**
 * Iterates over int values from start to end, advancing by step.
 */
 public final class IntRangeIterator extends IntIterator {
    private final int end;
    private final int step;
    private boolean hasNextFlag;
    private int next;

    public IntRangeIterator(int start, int end, int step) {
        this.end = end;
        this.step = step;
        // The range is non-empty when end lies in the step direction; start 5, end 1 and step -2
        // yield 5, 3 and 1.
        this.hasNextFlag = step > 0 ? start <= end : start >= end;
        this.next = hasNextFlag ? start : end;
    }

    public final int getStep() {
        return step;
    }

    @Override
    public boolean hasNext() {
        return hasNextFlag;
    }

    @Override
    public int nextInt() {
        int value = next;
        // Reaching end exactly finishes iteration, and that value is still returned once.
        if (value == end) {
            if (!hasNextFlag) throw new NoSuchElementException();
            hasNextFlag = false;
        }
        else {
            next = value + step;
        }
        return value;
    }
}
