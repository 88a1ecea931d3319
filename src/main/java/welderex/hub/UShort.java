/*
 * An immutable wrapper around a short whose 16 bits are read as unsigned; unbox returns the raw
 * bits unchanged.
 */
package welderex.hub;

/**
 * An unsigned 16-bit value, held in a short's bits.
 */
public final class UShort {
    private final short data;

    public UShort(short data) {
        this.data = data;
    }

    public short unbox() {
        return data;
    }
}
