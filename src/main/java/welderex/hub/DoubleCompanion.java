package welderex.hub;

import org.jetbrains.annotations.NotNull;

/**
 * Contains the constants defining the `Double` floating-point type.
 * These constants adhere to the IEEE 754 Standard for Binary Floating-Point Arithmetic.
 */
public final class DoubleCompanion {
    /**
     * A constant holding the smallest *positive* nonzero value of `Double`.
     */
    public static final double MIN_VALUE = 5e-324;
    /**
     * A constant holding the largest positive finite value of `Double`.
     */
    public static final double MAX_VALUE = 1.7976931348623157E308;
    /**
     * A constant holding the positive infinity value of `Double`.
     */
    public static final double POSITIVE_INFINITY = 1.0d / 0.0d;
    /**
     * A constant holding the negative infinity value of `Double`.
     */
    public static final double NEGATIVE_INFINITY = -1.0d / 0.0d;
    /**
     * A constant holding the "not a number" value of `Double`.
     */
    public static final double NaN = 0.0d / 0.0d;
    /**
     * The number of bytes used to represent an instance of `Double` in a binary form.
     */
    public static final int BYTES = 8;
    /**
     * The number of bits used to represent an instance of `Double` in a binary form.
     */
    public static final int SIZE_BITS = 64;

    /**
     * Holds no state. The same constants are available as static fields and through the instance
     * getters below.
     */
    @NotNull
    public static final DoubleCompanion INSTANCE = new DoubleCompanion();

    private DoubleCompanion() {
    }

    /**
     * A constant holding the largest positive finite value of `Double`.
     */
    public final double getMaxValue() {
        // Reads java.lang.Double rather than this class's field; both hold the same value.
        return Double.MAX_VALUE;
    }

    /**
     * A constant holding the smallest *positive* nonzero value of `Double`.
     */
    public final double getMinValue() {
        // This is the smallest positive double, not the most negative one. The most negative
        // finite double is -MAX_VALUE.
        return Double.MIN_VALUE;
    }

    /**
     * A constant holding the negative infinity value of `Double`.
     */
    public final double getNegativeInfinity() {
        return Double.NEGATIVE_INFINITY;
    }

    /**
     * A constant holding the "not a number" value of `Double`.
     */
    public final double getNaN() {
        // NaN never equals itself, even through ==, so test for it with Double.isNaN.
        return Double.NaN;
    }

    /**
     * A constant holding the positive infinity value of `Double`.
     */
    public final double getPositiveInfinity() {
        return Double.POSITIVE_INFINITY;
    }
}
