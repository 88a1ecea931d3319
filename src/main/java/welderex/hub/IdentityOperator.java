/*
 * Adapts the failable double operator interface to a single shared object.
 */
package welderex.hub;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

/**
 * Returns its operand.
 */
final class IdentityOperator implements FailableDoubleUnaryOperator {

    /**
     * The private constructor makes this the only instance.
     */
    static final IdentityOperator INSTANCE = new IdentityOperator();

    private IdentityOperator() {
    }

    @Override
    public double applyAsDouble(double operand) throws Throwable {
        return FailableDoubleUnaryOperators.identityApply(operand);
    }
}
