/*
 * Finds the guard pattern in a row, searching from startGuardPattern, and decodes what follows it.
 * ExtensionRowDecoder is tried first, and AlternateExtensionRowDecoder is used when it throws a
 * ReaderException. A NotFoundException from the guard search, or a failure of the fallback,
 * reaches the caller.
 */
package welderex.hub;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import com.google.zxing.common.BitMatrix;

final class MultiFormatUpcEanReader {

    private static final int[] GUARD_PATTERN = {1, 1, 2};

    private final AlternateExtensionRowDecoder fallbackReader;

    private final ExtensionRowDecoder primaryReader;

    MultiFormatUpcEanReader() {
        fallbackReader = new AlternateExtensionRowDecoder();
        primaryReader = new ExtensionRowDecoder();
    }

    DecodeResult decodeRow(int rowNumber, BitMatrix row, int startGuardPattern) throws NotFoundException {
        int[] range = UpcEanRowReader.findGuardPattern(row, startGuardPattern, false, GUARD_PATTERN);
        try {
            return primaryReader.decodeRow(rowNumber, row, range);
        } catch (ReaderException re) {
            return fallbackReader.decodeRow(rowNumber, row, range);
        }
    }
}
