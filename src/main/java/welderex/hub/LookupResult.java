/*
 * Holds a final found flag and byte array, storing the array reference as given without copying
 * it.
 */
package welderex.hub;

public final class LookupResult {
    public final byte[] data;
    public final boolean found;

    public LookupResult(boolean found, byte[] data) {
        this.found = found;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isFound() {
        return found;
    }
}
