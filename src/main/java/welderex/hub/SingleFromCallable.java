/*
 * Runs a Callable synchronously on the subscribing thread and delivers its result as a Single; a
 * null result or a thrown error becomes onError.
 */
package welderex.hub;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

public final class SingleFromCallable<T> extends Single<T> {

    final Callable<? extends T> callable;

    public SingleFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        // EmptyDisposable is passed, so disposing has no effect on a call already in progress.
        // onSubscribe still comes first, before any other signal.
        Disposable d = EmptyDisposable.INSTANCE;
        observer.onSubscribe(d);
        try {
            T value = callable.call();
            if (value != null) {
                observer.onSuccess(value);
            } else {
                observer.onError(new NullPointerException("The callable returned a null value"));
            }
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError propagate instead of reaching the observer.
            Exceptions.throwIfFatal(e);
            observer.onError(e);
        }
    }

}
