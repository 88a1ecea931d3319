/*
 * Predicate that matches inputs equal to a fixed value, with equality decided by
 * PredicateUtils2.areEqual. The and, or and negate methods hand off to PredicateUtils2 to build
 * combined predicates.
 */
package welderex.hub;

import androidx.core.util.Predicate;

public final class ValuePredicate<T> implements Predicate<T> {
    public final T value;

    public ValuePredicate(T value) {
        this.value = value;
    }

    @Override
    public final boolean test(T t) {
        return PredicateUtils2.areEqual(value, t);
    }

    @Override
    public Predicate<T> and(Predicate<? super T> other) {
        return PredicateUtils2.and(this, other);
    }

    @Override
    public Predicate<T> negate() {
        return PredicateUtils2.negate(this);
    }

    @Override
    public Predicate<T> or(Predicate<? super T> other) {
        return PredicateUtils2.or(this, other);
    }
}
