/*
 * A holder of static helpers only. wrap returns the same array it was given, so writes through
 * either reference are seen through both.
 */
package welderex.hub;

/**
 * Arrays of unsigned 16-bit values, held as short arrays.
 */
public final class UShortArray {
    private UShortArray() {
    }

    /**
     * Returns the storage itself, not a copy.
     */
    public static short[] wrap(short[] storage) {
        return storage;
    }
}
