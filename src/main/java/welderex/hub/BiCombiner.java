package welderex.hub;

import io.reactivex.annotations.NonNull;

/**
 * A functional interface (callback) that combines two values of potentially
 * different types into another value.
 *
 * @param <T1> the first value type
 * @param <T2> the second value type
 * @param <R> the result type
 */
public interface BiCombiner<T1, T2, R> {

    /**
     * Composes two values into another.
     * @param t1 the first value
     * @param t2 the second value
     * @return the result value
     * @throws Exception if the composition fails
     */
    @NonNull
    R apply(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
