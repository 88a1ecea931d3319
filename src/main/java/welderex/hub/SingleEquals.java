/*
 * Compares the outcomes of two MaybeSources and emits true or false as a Single. EqualCoordinator
 * subscribes one EqualObserver to each source and holds a counter that starts at 2. Each success
 * or completion stores the value, if any, and decrements the counter, and the signal that brings
 * it to zero runs the comparison. An error zeroes the counter at once, cancels the other side and
 * is emitted, so a later completion only drives the counter negative and emits nothing.
 */
package welderex.hub;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiPredicate;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleEquals<T> extends Single<Boolean> {

    final MaybeSource<? extends T> first;

    final MaybeSource<? extends T> second;

    final BiPredicate<? super T, ? super T> comparer;

    public SingleEquals(MaybeSource<? extends T> first,
                        MaybeSource<? extends T> second,
                        BiPredicate<? super T, ? super T> comparer) {
        this.first = first;
        this.second = second;
        this.comparer = comparer;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super Boolean> observer) {
        EqualCoordinator<T> parent = new EqualCoordinator<T>(observer, comparer);
        // The downstream gets the coordinator before either source is subscribed, so it can cancel
        // both while they start.
        observer.onSubscribe(parent);
        parent.subscribe(first, second);
    }

    static final class EqualCoordinator<T>
            extends AtomicInteger
            implements Disposable {

        final SingleObserver<? super Boolean> downstream;

        final BiPredicate<? super T, ? super T> comparer;

        final EqualObserver<T> firstObserver;

        final EqualObserver<T> secondObserver;

        EqualCoordinator(SingleObserver<? super Boolean> downstream,
                         BiPredicate<? super T, ? super T> comparer) {
            super(2);
            this.downstream = downstream;
            this.comparer = comparer;
            this.firstObserver = new EqualObserver<T>(this);
            this.secondObserver = new EqualObserver<T>(this);
        }

        @Override
        public void dispose() {
            firstObserver.cancel();
            secondObserver.cancel();
        }

        @Override
        public boolean isDisposed() {
            // Only the first observer's state is read, while dispose cancels both.
            return DisposableHelper.isDisposed(firstObserver.get());
        }

        void subscribe(MaybeSource<? extends T> first, MaybeSource<? extends T> second) {
            first.subscribe(firstObserver);
            second.subscribe(secondObserver);
        }

        void drain() {
            // Runs the comparison once both sides have finished: the first signal takes the
            // counter from 2 to 1 and the second from 1 to 0. A value still null means that source
            // completed empty.
            if (decrementAndGet() == 0) {
                Object o1 = firstObserver.value;
                Object o2 = secondObserver.value;

                // Two empty sources count as equal, and one empty with one value counts as
                // unequal; in both cases the comparer is not called.
                if (o1 == null || o2 == null) {
                    downstream.onSuccess(o1 == null && o2 == null);
                } else {
                    boolean b;

                    try {
                        b = comparer.test((T) o1, (T) o2);
                    } catch (Throwable ex) {
                        // A comparer exception becomes the Single's error; fatal ones are rethrown
                        // instead.
                        Exceptions.throwIfFatal(ex);
                        downstream.onError(ex);
                        return;
                    }

                    downstream.onSuccess(b);
                }
            }
        }

        void error(EqualObserver<T> sender, Throwable ex) {
            // A positive previous count means nothing has been emitted yet. For example, after one
            // success the count is 1, so the error wins. Otherwise the outcome was already decided
            // and the error goes to the global plugin handler.
            if (getAndSet(0) > 0) {
                if (sender == firstObserver) {
                    secondObserver.cancel();
                } else {
                    firstObserver.cancel();
                }
                downstream.onError(ex);
            } else {
                RxJavaPlugins.onError(ex);
            }
        }

    }

    /**
     * Per-source observer. Its AtomicReference holds the upstream disposable, and value stays null
     * unless the source succeeds.
     */
    static final class EqualObserver<T>
            extends AtomicReference<Disposable>
            implements MaybeObserver<T> {

        private static final long serialVersionUID = -3031974433025990931L;

        final EqualCoordinator<T> parent;

        Object value;

        EqualObserver(EqualCoordinator<T> parent) {
            this.parent = parent;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce stores d only if nothing is stored yet; if cancel already ran, d is disposed
            // at once.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            parent.drain();
        }

        @Override
        public void onError(Throwable e) {
            parent.error(this, e);
        }

        @Override
        public void onComplete() {
            parent.drain();
        }

        void cancel() {
            DisposableHelper.dispose(this);
        }

    }

}
