package welderex.hub;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

/**
 * Applies second, then first.
 */
final class ComposeOperator implements FailableDoubleUnaryOperator {

    private final FailableDoubleUnaryOperator first;
    private final FailableDoubleUnaryOperator second;

    ComposeOperator(FailableDoubleUnaryOperator first, FailableDoubleUnaryOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public double applyAsDouble(double operand) throws Throwable {
        return FailableDoubleUnaryOperators.applyCompose(first, second, operand);
    }
}
