package welderex.hub;

import java.util.concurrent.Callable;

public final class MaybeFromRunnable<T> extends Maybe<T> implements Callable<T> {
    final Action action;

    public MaybeFromRunnable(Action action) {
        this.action = action;
    }

    @Override protected void subscribeActual(MaybeObserver<? super T> observer) {
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        try {
            action.run();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxPlugins.onError(e);
            }
            return;
        }

        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }

    @Override public T call() throws Exception {
        action.run();
        return null;
    }
}
