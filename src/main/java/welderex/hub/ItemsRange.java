/*
 * Describes a span of wheel items by its start and its length, and derives the last index and
 * membership from them.
 */
package welderex.hub;

/**
 * Range of wheel items: the first index and how many items follow it.
 */
public class ItemsRange {
    /** First item index */
    private int first;
    /** Items count */
    private int count;

    /**
     * An empty range; trimming to it removes every item.
     */
    public ItemsRange() {
        this(0, 0);
    }

    public ItemsRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    /**
     * Index of the last item in the range; first - 1 when the range is empty.
     */
    public int getLast() {
        // For example, first 3 and count 4 give a last index of 6. First 3 and count 0 give 2,
        // which is below first.
        return getFirst() + getCount() - 1;
    }

    public int getCount() {
        return count;
    }

    public boolean contains(int index) {
        // Because an empty range has last below first, this is false for every index when count is
        // 0.
        return index >= getFirst() && index <= getLast();
    }
}
