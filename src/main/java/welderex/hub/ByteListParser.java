/*
 * Splits a UTF-8 byte value into trimmed, non-empty string items, and maps entry ids to their
 * dictionary type by integer division.
 */
package welderex.hub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a list value of the local dictionary: UTF-8 text whose items are separated by "," or by
 * line breaks, e.g. "5000001,5000002". Items are trimmed and empty items dropped.
 */
public class ByteListParser {

    /** uwid = dictionary type * UWID_BLOCK + serial number. */
    private static final int UWID_BLOCK = 1000000;

    /**
     * Never null; a new, modifiable list.
     */
    public static List<String> parse(byte[] bytes) {
        List<String> list = new ArrayList<>();
        // Null and empty input both give an empty list, not null.
        if (bytes == null || bytes.length == 0) {
            return list;
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        // Every comma, CR or LF is a separator, so CRLF leaves an empty item that the length check
        // drops; "a,,b\r\nc" gives [a, b, c].
        for (String item : text.split("[,\\r\\n]")) {
            item = item.trim();
            if (item.length() > 0) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The dictionary type an entry id belongs to (5: characters, 6: words and phrases).
     */
    public static int getDictType(int uwid) {
        // Integer division drops the serial number: 5000001 / 1000000 is 5, and 6000123 gives 6.
        return uwid / UWID_BLOCK;
    }
}
