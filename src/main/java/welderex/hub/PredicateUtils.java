/*
 * Static helpers that test a FailablePredicate or combine predicates into new ones. The combined
 * lambdas short-circuit, so the second predicate runs only when the first does not already decide
 * the result, and whatever either one throws propagates to the caller.
 */
package welderex.hub;

import org.apache.commons.lang3.function.FailablePredicate;

/**
 * Runs and combines failable predicates.
 */
public final class PredicateUtils {
    private PredicateUtils() {
    }

    public static <T, E extends Throwable> boolean test(FailablePredicate<T, E> p, T input) throws E {
        return p.test(input);
    }

    public static <T, E extends Throwable> FailablePredicate<T, E> and(final FailablePredicate<T, E> p,
            final FailablePredicate<? super T, E> other) {
        // other is not checked up front; it is dereferenced only when p returns true.
        return t -> p.test(t) && other.test(t);
    }

    public static <T, E extends Throwable> FailablePredicate<T, E> or(final FailablePredicate<T, E> p,
            final FailablePredicate<? super T, E> other) {
        // Here other runs only when p returns false.
        return t -> p.test(t) || other.test(t);
    }

    public static <T, E extends Throwable> FailablePredicate<T, E> negate(final FailablePredicate<T, E> p) {
        return t -> !p.test(t);
    }
}
