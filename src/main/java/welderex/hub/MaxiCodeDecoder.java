/*
 * Reads the codewords from a BitGrid, corrects them with Reed-Solomon, and passes the data
 * codewords and the mode to BitStreamDecoder. The first 20 codewords (10 data, 10 check) are
 * corrected first, because the low four bits of codeword 0 give the mode that decides how the rest
 * is split. The rest is then corrected as two interleaved halves, and the check codewords are
 * stripped before decoding.
 */
package welderex.hub;

import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class MaxiCodeDecoder {
    private static final int MODE_BOTH = 0;
    private static final int MODE_FIRST = 1;
    private static final int MODE_SECOND = 2;
    private final ReedSolomonCorrector reedSolomonDecoder = new ReedSolomonCorrector(GaloisField.MAXICODE_FIELD);

    /**
     * Mode 0 corrects the whole range as one block. Mode 1 or 2 takes only the codewords at even
     * or odd offsets (i % 2 == mode − 1) and halves both counts. For example, 84 data and 40 check
     * codewords become two blocks of 62 codewords with 20 check codewords each.
     */
    private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws ChecksumException {
        int codewords = dataCodewords + ecCodewords;
        int divisor = mode == 0 ? 1 : 2;
        int[] codewordsInts = new int[(codewords / divisor)];
        for (int i = 0; i < codewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                codewordsInts[i / divisor] = codewordBytes[i + start] & 255;
            }
        }
        try {
            this.reedSolomonDecoder.correct(codewordsInts, ecCodewords / divisor);
            // Only data positions are written back; the corrected check codewords are not needed
            // after this.
            for (int i2 = 0; i2 < dataCodewords; i2++) {
                if (mode == 0 || i2 % 2 == mode - 1) {
                    codewordBytes[i2 + start] = (byte) codewordsInts[i2 / divisor];
                }
            }
        } catch (ReedSolomonException e) {
            throw ChecksumException.getChecksumInstance();
        }
    }

    public DecodedResult decode(BitGrid image) throws ChecksumException, FormatException {
        return decode(image, null);
    }

    public DecodedResult decode(BitGrid image, Map<DecodeHintType, ?> map) throws FormatException, ChecksumException {
        byte[] ecBlocks = new CodewordReader(image).readCodewords();
        correctErrors(ecBlocks, 0, 10, 10, 0);
        // & 15 keeps the low four bits; only values 2 to 5 are accepted, and any other value
        // throws FormatException.
        int mode = ecBlocks[0] & 15;
        byte[] dataBytes;
        switch (mode) {
            case 2:
            case 3:
            case 4:
                correctErrors(ecBlocks, 20, 84, 40, 1);
                correctErrors(ecBlocks, 20, 84, 40, 2);
                // 94 = 10 primary data codewords plus 84 secondary; the mode 5 branch gives 10 +
                // 68 = 78.
                dataBytes = new byte[94];
                break;
            case 5:
                correctErrors(ecBlocks, 20, 68, 56, 1);
                correctErrors(ecBlocks, 20, 68, 56, 2);
                dataBytes = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }
        // Skips offsets 10 to 19, the primary check codewords, so the data bytes end up
        // contiguous.
        System.arraycopy(ecBlocks, 0, dataBytes, 0, 10);
        System.arraycopy(ecBlocks, 20, dataBytes, 10, dataBytes.length - 10);
        return BitStreamDecoder.decode(dataBytes, mode);
    }
}
