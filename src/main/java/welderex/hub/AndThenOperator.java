package welderex.hub;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

/**
 * Applies first, then second.
 */
class AndThenOperator implements FailableDoubleUnaryOperator {

    private final FailableDoubleUnaryOperator first;
    private final FailableDoubleUnaryOperator second;

    AndThenOperator(FailableDoubleUnaryOperator first, FailableDoubleUnaryOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public double applyAsDouble(double operand) throws Throwable {
        return FailableDoubleUnaryOperators.applyAndThen(first, second, operand);
    }
}
