/*
 * Shared predicate whose test delegates to PredicateUtils.test and rethrows any throwable, checked
 * or not, unwrapped; and, or and negate build combinations through PredicateUtils.
 */
package welderex.hub;

import org.apache.commons.lang3.function.FailablePredicate;

public final class PredicateAdapter implements FailablePredicate {
    public static final PredicateAdapter INSTANCE = new PredicateAdapter();

    private PredicateAdapter() {}

    @Override
    public FailablePredicate and(FailablePredicate argMain) {
        return PredicateUtils.and(this, argMain);
    }

    @Override
    public FailablePredicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public FailablePredicate or(FailablePredicate argMain) {
        return PredicateUtils.or(this, argMain);
    }

    @Override
    public final boolean test(Object argMain) {
        try {
            return PredicateUtils.test(argMain);
        } catch (Throwable thrown) {
            // The throwable leaves as it is instead of wrapped in a RuntimeException.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
