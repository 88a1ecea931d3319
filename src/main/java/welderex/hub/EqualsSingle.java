/*
 * Emits true when two Publishers produce the same number of items and every pair at the same
 * position passes the comparer. It emits false at the first mismatch or length difference. Each
 * source feeds an inner observer with its own queue, and one shared coordinator drains both queues
 * in lockstep. The AtomicInteger state lets only one thread run drain at a time, and errors from
 * either side collect in one AtomicThrowable. fuseToObservable returns an Observable form built
 * from the same arguments.
 */
package welderex.hub;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Publisher;

public final class EqualsSingle<T> extends Single<Boolean>
        implements FuseToObservable<Boolean> {

    final Publisher<? extends T> first;
    final Publisher<? extends T> second;
    final EqualityComparer<? super T, ? super T> comparer;
    final int prefetch;

    public EqualsSingle(Publisher<? extends T> first, Publisher<? extends T> second,
                        EqualityComparer<? super T, ? super T> comparer,
                        int prefetch) {
        this.first = first;
        this.second = second;
        this.comparer = comparer;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> s) {
        // onSubscribe comes before the sources are subscribed, so the observer holds the
        // disposable even if a source emits synchronously.
        EqualsCoordinator<T> ec = new EqualsCoordinator<T>(s, prefetch, comparer);
        s.onSubscribe(ec);
        ec.subscribe(first, second);
    }

    @Override
    public Observable<Boolean> fuseToObservable() {
        return RxJavaPlugins.onAssembly(new EqualsObservable<T>(first, second, comparer, prefetch));
    }

    /**
     * Its int value is the drain work counter: nonzero means a drain is running, and each extra
     * increment is a missed request that the running drain must loop for.
     */
    static final class EqualsCoordinator<T> extends AtomicInteger
            implements Disposable, EqualsObservable.Coordinator {

        private static final long serialVersionUID = -6178010334400373240L;
        final SingleObserver<? super Boolean> downstream;
        final EqualityComparer<? super T, ? super T> comparer;
        final EqualsObservable.InnerObserver<T> first;
        final EqualsObservable.InnerObserver<T> second;

        final AtomicThrowable errors;

        /**
         * Holds items already polled but not yet compared, so an item waiting for its partner is
         * kept between drains.
         */
        T v1;

        T v2;

        EqualsCoordinator(SingleObserver<? super Boolean> actual, int bufferSize,
                          EqualityComparer<? super T, ? super T> comparer) {
            downstream = actual;
            this.comparer = comparer;
            first = new EqualsObservable.InnerObserver<T>(this, bufferSize);
            second = new EqualsObservable.InnerObserver<T>(this, bufferSize);
            errors = new AtomicThrowable();
        }

        @Override
        public void onError(Throwable e) {
            // addThrowable fails once the error holder has been terminated, so late errors go to
            // the global RxJavaPlugins handler instead.
            if (errors.addThrowable(e)) {
                drain();
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        void cancel() {
            first.cancel();
            first.clear();
            second.cancel();
            second.clear();
        }

        void subscribe(
                Publisher<? extends T> source1,
                Publisher<? extends T> source2) {
            source1.subscribe(first);
            source2.subscribe(second);
        }

        @Override
        public void dispose() {
            first.cancel();
            second.cancel();
            // Queues are cleared here only if no drain is running; otherwise the running drain
            // sees isDisposed and clears them. The counter is never decremented afterwards, so
            // later drain calls return at once.
            if (getAndIncrement() == 0) {
                first.clear();
                second.clear();
            }
        }

        @Override
        public boolean isDisposed() {
            // Disposal is read only from the first inner's held subscription.
            return SubscriptionHelper.isCancelled(first.get());
        }

        @Override
        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            int missed = 1;
            for (; ; ) {

                SimpleQueue<T> q1 = first.queue;
                SimpleQueue<T> q2 = second.queue;

                // Until both queues exist, a pass only checks for disposal and errors.
                if (q1 != null && q2 != null) {
                    for (; ; ) {
                        if (isDisposed()) {
                            first.clear();
                            second.clear();
                            return;
                        }

                        if (errors.get() != null) {
                            cancel();

                            downstream.onError(errors.terminate());
                            return;
                        }

                        // The done flag is read before polling: if it was already true and the
                        // poll comes back empty, that side has no more items to give.
                        boolean d1 = first.done;
                        T a = v1;
                        T a1 = null;
                        if (a == null) {
                            try {
                                a1 = q1.poll();
                            } catch (Throwable ex) {
                                // A failing poll or comparer cancels both sides and ends with the
                                // combined error.
                                cancel();
                                errors.addThrowable(ex);
                                downstream.onError(errors.terminate());
                                return;
                            }

                            a = a1;

                            v1 = a1;
                        }
                        boolean e1 = a == null;

                        boolean d2 = second.done;
                        T b = v2;
                        T b1 = null;
                        if (b == null) {
                            try {
                                b1 = q2.poll();
                            } catch (Throwable ex) {
                                cancel();
                                errors.addThrowable(ex);
                                downstream.onError(errors.terminate());
                                return;
                            }

                            b = b1;

                            v2 = b1;
                        }
                        boolean e2 = b == null;

                        // Example: the first source gives 1, 2 and the second gives 1. The pair
                        // 1,1 matches, then 2 waits in v1 while b is null. Once both sides are
                        // done, the e1 != e2 check below emits false.
                        if (d1 && d2 && e1 && e2) {
                            downstream.onSuccess(true);
                            return;
                        }

                        if ((d1 && d2) && (e1 != e2)) {
                            cancel();

                            downstream.onSuccess(false);
                            return;
                        }

                        // If only one side holds an item and the sides are not both done, break
                        // leaves the loop to wait for more input.
                        if (!e1 && !e2) {

                            boolean c;

                            try {
                                c = comparer.test((T) a, (T) b);
                            } catch (Throwable ex) {
                                cancel();
                                errors.addThrowable(ex);
                                downstream.onError(errors.terminate());
                                return;
                            }

                            if (!c) {
                                cancel();

                                downstream.onSuccess(false);
                                return;
                            }

                            // Clearing both slots lets the next pass poll fresh items.
                            v1 = null;

                            v2 = null;
                        } else {
                            break;
                        }

                        first.consume();
                        second.consume();
                    }

                } else {
                    if (isDisposed()) {
                        first.clear();
                        second.clear();
                        return;
                    }

                    if (errors.get() != null) {
                        cancel();

                        downstream.onError(errors.terminate());
                        return;
                    }
                }

                // Subtracts the requests handled in this round. If more arrived meanwhile the loop
                // runs again, and at zero the drain ends.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }

        }
    }
}
