package welderex.hub;

/**
 * Wraps raw bytes and exposes them in two encoded text forms.
 *
 * @see ByteCodec#encode
 * @see ByteCodec#toText
 */
public class ByteBlob {

    /**
     * data is kept as given, without validation.
     */
    public static final byte FORMAT_VERSION = 0x01;

    public static final String TAG = "EX";

    /**
     * The full data in the original underlying format.
     */
    public final byte[] data;

    /**
     * Create byte blob from full (raw) data.<br>
     * This does <em>not</em> do any validation on the format of the data parametrized.
     *
     * @param data The full data to back this.
     */
    public ByteBlob(byte[] data) {
        this.data = data;
    }

    /**
     * @return The data encoded by {@link ByteCodec#encode}.
     */
    public final String getEncodedForm() {
        // Encoded again on every call, and the result is not cached.
        return ByteCodec.encode(this.data);
    }

    /**
     * @return The data encoded by {@link ByteCodec#toText}.
     */
    public final String getAlternateForm() {
        return ByteCodec.toText(this.data);
    }
}
