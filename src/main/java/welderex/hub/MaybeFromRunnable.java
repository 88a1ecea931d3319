/*
 * Turns an Action into a Maybe that runs the action once per subscription. It signals completion
 * or an error and never emits a value. call() runs the same action synchronously and returns null.
 */
package welderex.hub;

import java.util.concurrent.Callable;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class MaybeFromRunnable<T> extends Maybe<T> implements Callable<T> {
    final Action action;

    public MaybeFromRunnable(Action action) {
        this.action = action;
    }

    @Override protected void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        // The observer gets the Disposable before the action runs, so it can cancel early and skip
        // the action.
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        try {
            action.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // If the observer disposed while the action ran, the error has no receiver and goes to
            // the global RxJava error handler instead.
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
            return;
        }

        // A disposal during the action suppresses completion, so no signal arrives after
        // cancellation.
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }

    @Override public T call() throws Exception {
        action.run();
        return null;
    }
}
