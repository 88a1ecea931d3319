/*
 * An abstract RxJava Maybe that keeps its upstream MaybeSource in a final field, so subclasses can
 * subscribe to it when they are themselves subscribed.
 */
package welderex.hub;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

/**
 * A Maybe built on an upstream MaybeSource that its subclasses subscribe to.
 */
abstract class UpstreamMaybe<T, R> extends Maybe<R> {

    protected final MaybeSource<T> source;

    UpstreamMaybe(MaybeSource<T> source) {
        this.source = source;
    }
}
