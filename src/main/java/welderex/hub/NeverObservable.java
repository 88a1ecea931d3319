package welderex.hub;

import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * An Observable that never sends any items or notifications to an observer;
 * it only signals onSubscribe.
 */
public final class NeverObservable extends Observable<Object> {

    /**
     * Holds no state, so one shared instance serves every subscriber.
     */
    public static final Observable<Object> INSTANCE = new NeverObservable();

    private NeverObservable() {
    }

    @Override
    protected void subscribeActual(Observer<? super Object> subscriber) {
        // This is the only signal sent; no onNext, onError or onComplete ever follows.
        subscriber.onSubscribe(EmptyDisposable.NEVER);
    }
}
