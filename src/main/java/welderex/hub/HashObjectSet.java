/*
 * A hash set of non-null objects kept in one array with open addressing and linear probing. add
 * and remove hash through mix and the mask, then probe forward to an equal element or an empty
 * slot. add doubles the table once size reaches threshold. remove closes the gap with shiftKeys,
 * so no markers for deleted slots are needed. getTable exposes the raw array, with empty slots as
 * null.
 */
package welderex.hub;

public final class HashObjectSet<T> {

    private static final int GOLDEN_RATIO = -0x61c88647;

    T[] table;

    int size;

    int mask;

    final float loadFactor;

    int threshold;

    public HashObjectSet() {
        this(16, 0.75f);
    }

    public boolean add(T value) {
        final T[] t = this.table;
        final int m = this.mask;
        // value.hashCode() is called without a null check, so a null value throws
        // NullPointerException.
        int pos = mix(value.hashCode()) & m;
        T x = t[pos];
        if (x != null) {
            if (x.equals(value)) return false;
            // linear probing until a free slot or an equal element is found
            while (true) {
                pos = (pos + 1) & m;
                x = t[pos];
                if (x == null) break;
                if (x.equals(value)) return false;
            }
        }
        t[pos] = value;
        ++size;
        // Example: the default 16 slots at 0.75 give a threshold of 12, so the 12th add doubles
        // the table to 32 slots with a threshold of 24.
        if (size >= threshold) resize();
        return true;
    }

    void resize() {
        final T[] old = this.table;
        final int n = old.length;
        final int newLength = n << 1;
        final int m = newLength - 1;
        final T[] t = (T[]) new Object[newLength];
        int remaining = size;
        // Walks the old array downward from its end, skipping nulls, until all size elements are
        // reinserted into the doubled array.
        for (int i = n; remaining-- != 0; ) {
            while (old[--i] == null) ;
            int pos = mix(old[i].hashCode()) & m;
            if (t[pos] != null) while (t[pos = ((pos + 1) & m)] != null) ;
            t[pos] = old[i];
        }
        mask = m;
        threshold = (int) (newLength * loadFactor);
        this.table = t;
    }

    public boolean remove(T value) {
        final T[] t = this.table;
        final int m = this.mask;
        int pos = mix(value.hashCode()) & m;
        T x = t[pos];
        if (x == null) return false;
        if (x.equals(value)) return shiftKeys(pos, t, m);
        while (true) {
            pos = (pos + 1) & m;
            x = t[pos];
            if (x == null) return false;
            if (x.equals(value)) return shiftKeys(pos, t, m);
        }
    }

    /**
     * Removes the element at {@code last} and moves following probed elements back
     * so that lookups keep finding them.
     */
    boolean shiftKeys(int last, T[] t, int m) {
        size--;
        for (int i = last, pos; true; ) {
            last = i;
            T z;
            while (true) {
                i = (i + 1) & m;
                z = t[i];
                if (z == null) {
                    t[last] = null;
                    return true;
                }
                pos = mix(z.hashCode()) & m;
                // The element z at slot i may move into the hole at last only if its home slot pos
                // is not cyclically inside the range after last up to i. The else branch covers a
                // probe that has wrapped past the end of the array.
                if (last <= i) {
                    if (last >= pos || pos > i) break;
                } else if (last >= pos && pos > i) break;
            }
            t[last] = z;
        }
    }

    public HashObjectSet(int expected) {
        this(expected, 0.75f);
    }

    public HashObjectSet(int expected, float loadFactor) {
        this.loadFactor = loadFactor;
        final int length = CapacityUtil.roundToPowerOfTwo(expected);
        mask = length - 1;
        threshold = (int) (length * loadFactor);
        table = (T[]) new Object[length];
    }

    static int mix(int x) {
        final int h = x * GOLDEN_RATIO;
        return h ^ (h >>> 16);
    }

    public T[] getTable() {
        return table;
    }

    public int size() {
        return size;
    }
}
