package welderex.hub;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * Wraps a downstream observer. It runs a consumer when a subscription arrives and an action when
 * it is disposed.
 */
public final class DisposableLambdaObserver<T> implements uo1<T>, w60 {
    final uo1<? super T> downstream;
    final fw<? super w60> onSubscribeConsumer;
    final p1 onDisposeAction;

    w60 upstream;

    public DisposableLambdaObserver(uo1<? super T> actual, fw<? super w60> onSubscribeConsumer,
                             p1 onDisposeAction)
    {
        this.downstream = actual;
        this.onSubscribeConsumer = onSubscribeConsumer;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void onSubscribe(w60 d) {
        try {
            onSubscribeConsumer.accept(d);
        } catch (Throwable ex) {
            // If the consumer throws, the upstream is disposed and marked DISPOSED. The downstream
            // receives only the error, and later onError or onComplete calls are not forwarded.
            fb0.b(ex);
            d.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(ex, downstream);
            return;
        }

        // validate rejects a second subscription while one is already set.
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
        if (upstream != DisposableHelper.DISPOSED) {
            downstream.onError(e);
        } else {
            // After disposal, errors go to c82.Y instead of the downstream.
            c82.Y(e);
        }
    }

    @Override
    public void onComplete() {
        if (upstream != DisposableHelper.DISPOSED) {
            downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        try {
            onDisposeAction.run();
        } catch (Throwable e) {
            fb0.b(e);
            c82.Y(e);
        }
        // The upstream is disposed even if the dispose action threw.
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }
}
