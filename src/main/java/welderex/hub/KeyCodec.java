/*
 * A pair of conversions that map a key to Base64 and back. Null passes through both as null.
 */
package welderex.hub;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 资源键的存储形式：UTF-8 后做 URL 安全的 Base64（不换行、不补 =），decode 还原。
 */
public final class KeyCodec {

    private static final String TAG = "KeyCodec";
    /**
     * With no padding, 1 byte encodes to 2 characters and 3 bytes to 4. URL_SAFE uses - and _ in
     * place of + and /.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private KeyCodec() {
    }

    public static String encode(String key) {
        if (key == null) {
            return null;
        }
        return Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /**
     * 不是合法的编码时返回原文。
     */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, e);
            // Returning the input unchanged means a key that was never encoded still comes back
            // usable.
            return encoded;
        }
    }
}
