package welderex.hub;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class SingleFromCallable<T> extends Single<T> {

    final Callable<? extends T> callable;

    public SingleFromCallable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        Disposable d = EmptyDisposable.INSTANCE;
        // onSubscribe comes before the call with an empty disposable, so disposing cannot stop the
        // callable.
        observer.onSubscribe(d);
        try {
            T value = callable.call();
            if (value != null) {
                observer.onSuccess(value);
            } else {
                // A null result becomes an error; it never reaches onSuccess.
                observer.onError(new NullPointerException("The callable returned a null value"));
            }
        } catch (Throwable e) {
            RxPlugins.throwIfFatal(e);
            observer.onError(e);
        }
    }

}
