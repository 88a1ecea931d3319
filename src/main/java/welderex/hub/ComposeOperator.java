/*
 * Builds a composition that runs second before first by handing the two operators to
 * AndThenOperator in reverse order.
 */
package welderex.hub;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

/**
 * Applies second, then first: an AndThenOperator with the two swapped.
 */
final class ComposeOperator extends AndThenOperator {

    ComposeOperator(FailableDoubleUnaryOperator first, FailableDoubleUnaryOperator second) {
        super(second, first);
    }
}
