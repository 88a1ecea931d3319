/*
 * Static helpers for FailableLongConsumer chains: andThen wraps two consumers in a
 * LongConsumerChain, and accept feeds one value to both, in order.
 */
package welderex.hub;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableLongConsumer;

/**
 * The bodies of FailableLongConsumer's chaining, for LongConsumerChain.
 */
final class LongConsumerUtils {

    private LongConsumerUtils() {
    }

    /** Gives the input to first, then to second. */
    static void accept(FailableLongConsumer<Throwable> first, FailableLongConsumer<Throwable> second, long input) throws Throwable {
        // If first throws, second is not called and the throwable propagates.
        first.accept(input);
        second.accept(input);
    }

    /** A consumer that runs first, then next. */
    static FailableLongConsumer<Throwable> andThen(FailableLongConsumer<Throwable> first, FailableLongConsumer<Throwable> next) {
        // Only next is checked for null here; first is passed on as it is.
        Objects.requireNonNull(next);
        return new LongConsumerChain(first, next);
    }
}
