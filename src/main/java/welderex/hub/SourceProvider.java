/*
 * Anything that hands out a MaybeSource emitting at most one T.
 */
package welderex.hub;

import io.reactivex.MaybeSource;

public interface SourceProvider<T> {
    MaybeSource<T> source();
}
