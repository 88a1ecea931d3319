/*
 * Rounds a requested table size up to a power of two; for x above 2^30 the shift overflows to
 * Integer.MIN_VALUE.
 */
package welderex.hub;

/**
 * Table sizes for the open-addressing hash sets.
 */
final class CapacityUtil {

    private CapacityUtil() {
    }

    /** The smallest power of two that is at least x (1 for x below 1). */
    static int roundToPowerOfTwo(int x) {
        if (x <= 1) {
            return 1;
        }
        // Subtracting 1 keeps exact powers: 8 gives highestOneBit(7) = 4, doubled to 8, while 5
        // gives highestOneBit(4) = 4, doubled to 8.
        return Integer.highestOneBit(x - 1) << 1;
    }
}
