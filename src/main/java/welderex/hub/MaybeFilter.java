/*
 * Passes a Maybe source's success value to the subscriber only when the predicate accepts it; a
 * rejected value becomes plain completion. Each subscription creates one FilterObserver, which
 * hands itself downstream as the Disposable and forwards errors and completion unchanged.
 */
package welderex.hub;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;

/**
 * Filters the success item of the upstream if it passes a predicate.
 *
 * @param <T> the value type
 */
public final class MaybeFilter<T> extends UpstreamMaybe<T, T> {

    final Predicate<? super T> predicate;

    public MaybeFilter(MaybeSource<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new FilterObserver<T>(observer, predicate));
    }

    /**
     * Sits between upstream and downstream; upstream is set once in onSubscribe and read by
     * dispose and isDisposed, which expect onSubscribe to have run first.
     */
    static final class FilterObserver<T> implements MaybeObserver<T>, Disposable {

        final MaybeObserver<? super T> downstream;

        final Predicate<? super T> predicate;

        Disposable upstream;

        FilterObserver(MaybeObserver<? super T> actual, Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            Disposable d = upstream;
            // Marks this observer disposed before cancelling upstream, so isDisposed reports true
            // from then on.
            upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second Disposable, so only the first subscription is kept and
            // announced downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        /**
         * A throwing predicate's error is sent downstream, and the value is
         * dropped. A false result completes empty rather than failing.
         */
        @Override
        public void onSuccess(T value) {
            boolean b;
            try {
                b = predicate.test(value);
            } catch (Throwable e) {
                // Fatal errors are rethrown here rather than passed downstream.
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            if (b) {
                downstream.onSuccess(value);
            } else {
                downstream.onComplete();
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

    }
}
