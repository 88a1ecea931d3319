/*
 * Folds every item of an ObservableSource into an accumulator that starts at the seed, then emits
 * the final value as a Single when the source completes. Each subscriber gets a new observer that
 * starts from the same seed. Example with seed 0 and a summing reducer: items 1, 2, 3 give 1, 3,
 * 6, then onSuccess(6).
 */
package welderex.hub;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.Observer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ReduceSeedSingle<T, R> extends Single<R> {

    final ObservableSource<T> source;

    final R seed;

    final BiCombiner<R, ? super T, R> reducer;

    public ReduceSeedSingle(ObservableSource<T> source, R seed, BiCombiner<R, ? super T, R> reducer) {
        this.source = source;
        this.seed = seed;
        this.reducer = reducer;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super R> observer) {
        source.subscribe(new ReduceSeedObserver<T, R>(observer, reducer, seed));
    }

    static final class ReduceSeedObserver<T, R> implements Observer<T>, Disposable {

        final SingleObserver<? super R> downstream;

        final BiCombiner<R, ? super T, R> reducer;

        /**
         * Also acts as the terminated flag. Null means a terminal event was already handled, so
         * later events are dropped or sent to RxJavaPlugins; a null seed therefore makes every
         * event look late.
         */
        R accumulator;

        Disposable upstream;

        ReduceSeedObserver(SingleObserver<? super R> actual, BiCombiner<R, ? super T, R> reducer, R seed) {
            this.downstream = actual;
            this.accumulator = seed;
            this.reducer = reducer;
        }


        @Override
        public void onSubscribe(Disposable s) {
            // validate rejects a second upstream, so downstream.onSubscribe runs only once.
            if (DisposableHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            R curr = accumulator;
            if (curr != null) {
                try {
                    accumulator = ObjectHelper.requireNonNull(reducer.apply(curr, value), "The reducer returned a null value");
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    // Upstream is disposed before onError so no more items arrive. onError then
                    // nulls the accumulator, which also makes any further onNext a no-op.
                    upstream.dispose();
                    onError(e);
                }
            }
        }

        @Override
        public void onError(Throwable t) {
            R acc = accumulator;
            if (acc != null) {
                accumulator = null;
                downstream.onError(t);
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            R acc = accumulator;
            // Cleared before emitting, so a repeated onComplete emits nothing.
            accumulator = null;
            if (acc != null) {
                downstream.onSuccess(acc);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}
