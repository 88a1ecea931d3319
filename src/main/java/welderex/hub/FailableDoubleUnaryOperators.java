/*
 * Static helpers for combining and applying commons-lang FailableDoubleUnaryOperator instances.
 * andThen and compose wrap two operators into operator objects. applyAndThen and applyCompose run
 * two operators in sequence directly on one operand. The remaining methods return fixed results or
 * shared instances.
 */
package welderex.hub;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

public final class FailableDoubleUnaryOperators<E extends Throwable> {

    static {
        // Reads the NOP constant; the value is not used.
        FailableDoubleUnaryOperator nop = FailableDoubleUnaryOperator.NOP;
    }

    public static FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator first, FailableDoubleUnaryOperator second) {
        // Only second is checked here; first is passed on as given.
        Objects.requireNonNull(second);
        return new AndThenOperator(first, second);
    }

    public static FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator first, FailableDoubleUnaryOperator second) {
        Objects.requireNonNull(second);
        return new ComposeOperator(first, second);
    }

    public static double applyAndThen(FailableDoubleUnaryOperator first, FailableDoubleUnaryOperator second, double operand) throws Throwable {
        // Runs first, then second. With first adding 1 and second doubling, operand 3 gives 8.
        return second.applyAsDouble(first.applyAsDouble(operand));
    }

    public static double applyCompose(FailableDoubleUnaryOperator first, FailableDoubleUnaryOperator second, double operand) throws Throwable {
        // Runs in the reverse order to applyAndThen, so the same two operators on 3 give 7.
        return first.applyAsDouble(second.applyAsDouble(operand));
    }

    @SuppressWarnings("unchecked")
    public static <E extends Throwable> FailableDoubleUnaryOperator<E> identity() {
        // Returns one shared instance, cast to whatever exception type the caller asks for.
        return (FailableDoubleUnaryOperator<E>) IdentityOperator.INSTANCE;
    }

    public static double identityApply(double input) throws Throwable {
        return input;
    }

    public static double zeroApply(double input) throws Throwable {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public static <E extends Throwable> FailableDoubleUnaryOperator<E> nop() {
        return FailableDoubleUnaryOperator.NOP;
    }
}
