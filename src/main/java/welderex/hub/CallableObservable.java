/*
 * Observable that runs the wrapped Callable for each subscriber, then emits its single non-null
 * result and completes, or signals the error it threw. It also implements Callable, so the value
 * can be pulled directly.
 */
package welderex.hub;

import io.reactivex.internal.observers.DeferredScalarDisposable;

import java.util.concurrent.Callable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class CallableObservable<T> extends Observable<T> implements Callable<T> {
    final Callable<? extends T> callable;

    public CallableObservable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(Observer<? super T> s) {
        DeferredScalarDisposable<T> d = new DeferredScalarDisposable<>(s);
        // onSubscribe runs first so the observer can dispose before the callable runs. After a
        // dispose the result is not emitted, and an error goes to the global RxJavaPlugins
        // handler.
        s.onSubscribe(d);

        T t;
        try {
            // A null result makes requireNonNull throw, so it reaches the observer as a
            // NullPointerException through onError.
            t = ObjectHelper.requireNonNull(callable.call(), "The callable returned a null value");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                s.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }

        d.complete(t);
    }

    @Override
    public T call() throws Exception {
        return ObjectHelper.requireNonNull(callable.call(), "The callable returned a null value");
    }
}
