/*
 * FailableBiPredicate over two Objects that holds two other predicates and leaves the combining
 * logic to BiPredicateUtils. test hands both predicates and both inputs to BiPredicateUtils.test.
 * and, negate and or pass this instance to the matching BiPredicateUtils methods.
 */
package welderex.hub;

import org.apache.commons.lang3.function.FailableBiPredicate;

public final class ForwardingBiPredicate implements
        FailableBiPredicate<Object,Object,Throwable> {
    public final FailableBiPredicate<Object,Object,Throwable> first;
    public final FailableBiPredicate<Object,Object,Throwable> second;
    public ForwardingBiPredicate(
            FailableBiPredicate<Object,Object,Throwable> first,
            FailableBiPredicate<Object,Object,Throwable> second ) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean test(java.lang.Object input1, java.lang.Object input2) {
        // Whatever throwable BiPredicateUtils.test raises, checked or not, leaves through rethrow
        // unchanged, so test need not declare it.
        try {
            return BiPredicateUtils.test(first,second,input1, input2);
        } catch (java.lang.Throwable e) {throw rethrow( e );}
    }

    @Override
    public FailableBiPredicate<Object, Object, Throwable> and(FailableBiPredicate<? super Object, ? super Object, Throwable> other) {
        return BiPredicateUtils.and(this,other);
    }

    @Override
    public FailableBiPredicate<Object, Object, Throwable> negate() {
        return BiPredicateUtils.negate(this);
    }

    @Override
    public FailableBiPredicate<Object, Object, Throwable> or(FailableBiPredicate<? super Object, ? super Object, Throwable> other) {
        return BiPredicateUtils.or(this,other);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts this throw.
        // The cast is erased, so the original throwable is thrown as it is. The caller's throw
        // keyword only tells the compiler the statement cannot complete.
        throw (T) thrown;
    }
}
