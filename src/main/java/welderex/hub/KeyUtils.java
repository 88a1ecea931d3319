/*
 * Null is returned unchanged.
 */
package welderex.hub;

import java.text.Normalizer;

/**
 * 词条键的规范化：去掉首尾空白、把连续空白合成一个空格，并转为 Unicode 组合形式（NFC）。
 */
public final class KeyUtils {

    private KeyUtils() {
    }

    public static String normalize(String word) {
        if (word == null) {
            return null;
        }
        // For example, "  a \t\n b  " becomes "a b". NFC runs afterwards, so composed and
        // decomposed accents give the same key.
        String key = word.trim().replaceAll("\\s+", " ");
        return Normalizer.normalize(key, Normalizer.Form.NFC);
    }
}
