/*
 * Wraps a downstream Observer so that caller-supplied hooks run when the subscription starts and
 * when it is disposed. onSubscribe runs the subscribe hook, stores the upstream Disposable and
 * hands this object downstream. A dispose from downstream therefore lands in dispose() here, which
 * runs the dispose action before disposing upstream. Items pass straight through, while terminal
 * events arriving after disposal are dropped or sent to the global RxJava error handler.
 */
package welderex.hub;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class DisposableLambdaObserver<T> implements Observer<T>, Disposable {
    final Observer<? super T> downstream;
    final Consumer<? super Disposable> onSubscribeConsumer;
    final Action onDisposeAction;

    Disposable upstream;

    public DisposableLambdaObserver(Observer<? super T> actual, Consumer<? super Disposable> onSubscribeConsumer,
                             Action onDisposeAction)
    {
        this.downstream = actual;
        this.onSubscribeConsumer = onSubscribeConsumer;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void onSubscribe(Disposable d) {
        try {
            onSubscribeConsumer.accept(d);
        } catch (Throwable ex) {
            Exceptions.throwIfFatal(ex);
            d.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(ex, downstream);
            return;
        }

        // validate rejects a second onSubscribe once upstream is set: it disposes the new
        // Disposable and reports the protocol error, leaving the first subscription in place.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // An error that arrives after dispose is sent to the global RxJava error handler instead
        // of downstream, so it is not silently lost.
        if (upstream != DisposableHelper.DISPOSED) {
            downstream.onError(e);
        } else {
            RxJavaPlugins.onError(e);
        }
    }

    @Override
    public void onComplete() {
        // Completion after disposal is simply dropped.
        if (upstream != DisposableHelper.DISPOSED) {
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        Disposable d = upstream;
        // Marking DISPOSED first turns repeated calls into no-ops, so the action runs once. An
        // exception from the action is reported, and upstream is still disposed.
        if (d != DisposableHelper.DISPOSED) {
            upstream = DisposableHelper.DISPOSED;
            try {
                onDisposeAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
            d.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
