/*
 * Adapts a MaybeSource into a Single<Long> that reports how many items the Maybe produced.
 * Subscribing wraps the downstream SingleObserver in a CountObserver. The CountObserver emits 1 on
 * success and 0 on empty completion, and forwards errors unchanged. The source is also exposed
 * through source() for SourceProvider callers.
 */
package welderex.hub;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class MaybeCountSingle<T> extends Single<Long> implements SourceProvider<T> {
    final MaybeSource<T> source;


    public MaybeCountSingle(MaybeSource<T> source) {
        this.source = source;
    }

    @Override protected void subscribeActual(SingleObserver<? super Long> observer) {
        source.subscribe(new CountObserver(observer));
    }

    @Override
    public MaybeSource<T> source() {
        return source;
    }

    /**
     * Acts as both the upstream MaybeObserver and the Disposable handed downstream, so disposal
     * from the Single reaches the Maybe subscription.
     */
    static final class CountObserver implements MaybeObserver<Object>, Disposable {
        final SingleObserver<? super Long> downstream;

        Disposable upstream;

        CountObserver(SingleObserver<? super Long> actual) {
            this.downstream = actual;
        }

        @Override public void dispose() {
            upstream.dispose();
            // Swapping in the DISPOSED marker makes isDisposed() report true from here on.
            upstream = DisposableHelper.DISPOSED;
        }

        @Override public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override public void onSubscribe(Disposable d) {
            // validate accepts only the first Disposable; if one is already set, RxJava disposes
            // the new one and reports a protocol error instead of replacing it.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override public void onSuccess(Object value) {
            // Each terminal callback marks the upstream as DISPOSED before signalling, so
            // isDisposed() is true once the Single has finished.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(1L);
        }

        @Override public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            // An empty Maybe counts as zero items, so completion becomes a successful 0 rather
            // than an error.
            downstream.onSuccess(0L);
        }
    }
}
