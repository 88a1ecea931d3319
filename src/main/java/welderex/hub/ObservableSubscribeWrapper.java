/*
 * Exposes a CompletableSource as a Flowable that emits no items. Each Subscriber is wrapped in a
 * SubscriberCompletableObserver, which relays the source's completion or error to it.
 */
package welderex.hub;

import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.observers.SubscriberCompletableObserver;

public final class ObservableSubscribeWrapper<T> extends Flowable<T> {

    final CompletableSource source;

    public ObservableSubscribeWrapper(CompletableSource source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        SubscriberCompletableObserver<T> observer = new SubscriberCompletableObserver<T>(s);
        source.subscribe(observer);
    }
}
