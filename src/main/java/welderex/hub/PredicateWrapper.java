/*
 * FailablePredicate over Objects that wraps another predicate, p, and leaves evaluating and
 * combining it to PredicateUtils. test passes p and the input on, and and, negate and or pass this
 * instance to the matching PredicateUtils methods.
 */
package welderex.hub;

import org.apache.commons.lang3.function.FailablePredicate;

public final class PredicateWrapper implements
        FailablePredicate<Object,Throwable> {
    public final FailablePredicate<Object,Throwable> p;
    public PredicateWrapper(
            FailablePredicate<Object,Throwable> p ) { this.p = p; }

    @Override
    public final boolean test(java.lang.Object input) {
        try {
            // Whatever PredicateUtils.test throws, checked or not, leaves test unchanged through
            // rethrow, so test declares nothing.
            return PredicateUtils.test(p,input);
        } catch (java.lang.Throwable e) {throw rethrow( e );}
    }

    @Override
    public FailablePredicate<Object, Throwable> and(FailablePredicate<? super Object, Throwable> that) {
        return PredicateUtils.and( this, that );
    }

    @Override
    public FailablePredicate<Object, Throwable> negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public FailablePredicate<Object, Throwable> or(FailablePredicate<? super Object, Throwable> that) {
        return PredicateUtils.or(this, that);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
