/*
 * Wraps a Callable as a Completable. Each subscription runs the callable once, on the subscribing
 * thread, and ignores its return value. It then completes or errors, unless the observer disposed
 * first.
 */
package welderex.hub;

import java.util.concurrent.Callable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;

public final class CallableCompletable extends Completable {

    final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(CompletableObserver s) {
        // The observer gets a plain disposable before the call. Disposing it during call()
        // suppresses the terminal event, but the call itself keeps running.
        Disposable d = Disposables.empty();
        s.onSubscribe(d);

        try {
            callable.call();
        } catch (Throwable e) {
            // Fatal errors such as VirtualMachineError are rethrown rather than delivered to
            // onError.
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                s.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            s.onComplete();
        }
    }
}
