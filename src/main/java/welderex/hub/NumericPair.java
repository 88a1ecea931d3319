/*
 * Holds two digits, checks at construction that each lies in 0..MAX_DIGIT, and answers whether
 * either digit equals that maximum.
 */
package welderex.hub;

import com.google.zxing.FormatException;

/**
 * 解出的两位数字，每位取值 0 到 10
 */
final class NumericPair extends NumericBase {

    static final int MAX_DIGIT = 10;

    private final int first;
    private final int second;

    NumericPair(int value, int first, int second) throws FormatException {
        super(value);
        // A digit outside 0..10 makes the constructor throw the shared FormatException instance
        // before any field is set.
        if (first < 0 || first > MAX_DIGIT || second < 0 || second > MAX_DIGIT) {
            throw FormatException.getFormatInstance();
        }
        this.first = first;
        this.second = second;
    }

    int getFirst() {
        return first;
    }

    int getSecond() {
        return second;
    }

    /**
     * Combines the digits as first * 10 + second, so 3 and 7 give 37, while 9 and 10 give 100, the
     * same as 10 and 0.
     */
    int value() {
        return first * 10 + second;
    }

    boolean containsTen() {
        return (first == MAX_DIGIT || second == MAX_DIGIT);
    }

    boolean firstIsTen() {
        return (first == MAX_DIGIT);
    }

    boolean secondIsTen() {
        return (second == MAX_DIGIT);
    }

}
