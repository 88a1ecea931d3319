/*
 * Exposes commons-lang's no-op FailableToIntFunction through a generic static getter, plus a
 * helper that returns 0 for any argument and never throws.
 */
package welderex.hub;

import org.apache.commons.lang3.function.FailableToIntFunction;

public final class FailableToIntFunctions<T, E extends Throwable> {

    static {
        FailableToIntFunction function = FailableToIntFunction.NOP;
    }

    public static int defaultInt(final Object t) throws Throwable {
        return 0;
    }

    public static <T, E extends Throwable> FailableToIntFunction<T, E> getNopFunction() {
        return FailableToIntFunction.NOP;
    }

}
