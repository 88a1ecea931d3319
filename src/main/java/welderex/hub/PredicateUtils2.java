/*
 * Static versions of androidx Predicate's and, or and negate, plus a null-tolerant equality, for
 * predicates that override those defaults. and and or reject a null other at once, before any test
 * runs, and both short-circuit.
 */
package welderex.hub;

import androidx.core.util.Predicate;

import java.util.Objects;

/**
 * The bodies of androidx Predicate's default combinators, for the predicates that override them.
 */
final class PredicateUtils2 {

    private PredicateUtils2() {
    }

    static boolean areEqual(Object value, Object t) {
        // True when both arguments are null, and false when only one is.
        return Objects.equals(value, t);
    }

    static <T> Predicate<T> and(final Predicate<T> first, final Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return t -> first.test(t) && other.test(t);
    }

    static <T> Predicate<T> negate(final Predicate<T> first) {
        return t -> !first.test(t);
    }

    static <T> Predicate<T> or(final Predicate<T> first, final Predicate<? super T> other) {
        Objects.requireNonNull(other);
        return t -> first.test(t) || other.test(t);
    }
}
