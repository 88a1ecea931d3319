/*
 * Chooses and builds a decoder subclass for a bit array from its leading bits; that subclass then
 * turns the bits into text through decodeInformation. create tests bits 1 and 2 first, and calls
 * BitStreamDecoder.readBits, with widths 4, then 5, then 7, only when bit 1 is clear and bit 2 is
 * set. Each subclass gets the same BitArray plus a BitStreamDecoder built over it once in the
 * constructor, and reaches both through the final getters.
 */
package welderex.hub;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;

public abstract class AbstractDecoder {
    private final BitArray information;
    private final BitStreamDecoder generalDecoder;

    AbstractDecoder(BitArray information) {
        this.information = information;
        generalDecoder = new BitStreamDecoder(information);
    }

    /**
     * A null array throws NullPointerException at the first get. The checks run from the shortest
     * code to the longest, so a 4-bit value of 4 or 5 wins before the 5-bit and 7-bit reads are
     * made.
     */
    public static AbstractDecoder create(BitArray information) {
        if (information.get(1)) {
            return new GeneralDecoder(information);
        } else if (!information.get(2)) {
            return new AnyDecoder(information);
        } else {
            int encodationMethod = BitStreamDecoder.readBits(information, 1, 4);
            lookup:
            switch(encodationMethod) {
                case 4:
                    return new Decoder4(information);
                case 5:
                    return new Decoder5(information);
                default:
                    encodationMethod = BitStreamDecoder.readBits(information, 1, 5);
                    switch(encodationMethod) {
                        case 12:
                            return new Decoder12(information);
                        case 13:
                            return new Decoder13(information);
                        default:
                            encodationMethod = BitStreamDecoder.readBits(information, 1, 7);
                            break lookup;
                    }
            }

            // Reached only through break lookup, holding the 7-bit value. 56 to 63 pick a prefix
            // pair, and anything else throws IllegalStateException.
            switch(encodationMethod) {
                // Odd values pick "320" and even ones "310", and each pair shares a second string
                // that rises by 2, so 58 gives "310","13" and 61 gives "320","15".
                case 56:
                    return new PrefixedNumericDecoder(information, "310", "11");
                case 57:
                    return new PrefixedNumericDecoder(information, "320", "11");
                case 58:
                    return new PrefixedNumericDecoder(information, "310", "13");
                case 59:
                    return new PrefixedNumericDecoder(information, "320", "13");
                case 60:
                    return new PrefixedNumericDecoder(information, "310", "15");
                case 61:
                    return new PrefixedNumericDecoder(information, "320", "15");
                case 62:
                    return new PrefixedNumericDecoder(information, "310", "17");
                case 63:
                    return new PrefixedNumericDecoder(information, "320", "17");
                default:
                    throw new IllegalStateException("unknown decoder: " + information);
            }
        }
    }

    public abstract String decodeInformation() throws NotFoundException, FormatException;

    protected final BitStreamDecoder getGeneralDecoder() {
        return generalDecoder;
    }

    protected final BitArray getInformation() {
        return information;
    }
}
