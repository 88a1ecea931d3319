/*
 * FailableLongConsumer that holds two other consumers and leaves running them to
 * LongConsumerUtils. accept passes both consumers and the input on, and andThen passes this
 * instance and the next consumer on.
 */
package welderex.hub;

import org.apache.commons.lang3.function.FailableLongConsumer;

public final class LongConsumerChain implements
        FailableLongConsumer<Throwable> {
    public final FailableLongConsumer<Throwable> first;
    public final FailableLongConsumer<Throwable> second;
    public LongConsumerChain(
            FailableLongConsumer<Throwable> first,
            FailableLongConsumer<Throwable> second ) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(long input) {
        try {
            // Whatever LongConsumerUtils.accept throws, checked or not, leaves accept unchanged
            // through rethrow, so accept declares nothing.
            LongConsumerUtils.accept(first,second,input);
        } catch (java.lang.Throwable e) {
            throw rethrow( e );}
    }

    @Override
    public FailableLongConsumer<Throwable> andThen(FailableLongConsumer<Throwable> next) {
        return LongConsumerUtils.andThen(this, next);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
