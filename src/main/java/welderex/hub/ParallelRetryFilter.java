/*
 * Filters each rail of a ParallelFlowable with a predicate and lets a handler decide what happens
 * when the predicate throws. For every failure the handler receives the attempt count and the
 * exception. RETRY tests the same item again, SKIP drops it, STOP completes the rail, and any
 * other answer fails the rail. Whenever an item is not delivered, the wrapper requests one
 * replacement from upstream so downstream demand is still met. Conditional downstream subscribers
 * get a separate wrapper that passes their own accept or reject answer back.
 */
package welderex.hub;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.parallel.ParallelFailureHandling;
import org.reactivestreams.Subscriber;
import io.reactivex.functions.Predicate;
import io.reactivex.parallel.ParallelFlowable;
import org.reactivestreams.Subscription;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class ParallelRetryFilter<T> extends ParallelFlowable<T> {
    final ParallelFlowable<T> source;
    final Predicate<? super T> predicate;
    /**
     * Called with a 1-based attempt number and the predicate's exception. A null return is treated
     * as a failure.
     */
    final BiCombiner<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler;

    public ParallelRetryFilter(ParallelFlowable<T> source, Predicate<? super T> predicate, BiCombiner<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler) {
        this.source = source;
        this.predicate = predicate;
        this.errorHandler = errorHandler;
    }

    @Override
    public void subscribe(Subscriber<? super T>[] subscribers) {
        // When validate rejects the subscriber array, nothing is subscribed to the source.
        if (validate(subscribers)) {
            int n = subscribers.length;
            Subscriber<? super T>[] parents = new Subscriber[n];
            for (int i = 0; i < n; i++) {
                Subscriber<? super T> s = subscribers[i];
                // Conditional subscribers keep their tryOnNext answer, so an item that downstream
                // declines also counts as not delivered.
                if (s instanceof ConditionalSubscriber) {
                    parents[i] = new FilterConditionalSubscriber((ConditionalSubscriber) s, this.predicate, this.errorHandler);
                } else {
                    parents[i] = new FilterSubscriber(s, this.predicate, this.errorHandler);
                }
            }
            // Parent i wraps subscriber i, so rail i of the source feeds the matching downstream
            // subscriber.
            this.source.subscribe(parents);
        }
    }

    @Override
    public int parallelism() {
        return this.source.parallelism();
    }

    static abstract class BaseFilterSubscriber<T> implements ConditionalSubscriber<T>, Subscription {
        final BiCombiner<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler;
        /**
         * Set once a terminal signal has been sent. After that, items are ignored and further
         * errors go to RxJavaPlugins.
         */
        boolean done;
        final Predicate<? super T> predicate;
        Subscription upstream;

        BaseFilterSubscriber(Predicate<? super T> predicate, BiCombiner<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler) {
            this.predicate = predicate;
            this.errorHandler = errorHandler;
        }

        @Override
        public final void onNext(T t) {
            // Requests one replacement when the item was not delivered and the rail is still live.
            // For example, if downstream requested 10 and 3 items are filtered out, 3 extra
            // requests still yield 10 deliveries.
            if (!tryOnNext(t) && !this.done) {
                this.upstream.request(1L);
            }
        }

        @Override
        public final void cancel() {
            this.upstream.cancel();
        }

        /**
         * Demand and cancellation pass straight through to the source rail.
         */
        @Override
        public final void request(long n) {
            this.upstream.request(n);
        }
    }

    static final class FilterSubscriber<T> extends BaseFilterSubscriber<T> {
        final Subscriber<? super T> subscriber;

        FilterSubscriber(Subscriber<? super T> actual, Predicate<? super T> predicate, BiCombiner<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler) {
            super(predicate, errorHandler);
            this.subscriber = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Rejects a second upstream subscription.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.subscriber.onSubscribe(this);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            boolean b;
            ParallelFailureHandling handling;
            // A terminated rail reports non-delivery, and onNext's done check then stops any
            // replacement request.
            if (this.done) {
                return false;
            }
            // Counts failures for this item only. The first failure passes 1 to the handler, the
            // second passes 2, and so on.
            long retries = 0;
            while (true) {
                try {
                    b = this.predicate.test(t);
                } catch (Throwable ex) {
                    // Fatal errors are rethrown rather than handed to the handler.
                    Exceptions.throwIfFatal(ex);
                    try {
                        retries++;
                        handling = ObjectHelper.requireNonNull(this.errorHandler.apply(retries, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        Exceptions.throwIfFatal(exc);
                        cancel();
                        onError(new CompositeException(ex, exc));
                        return false;
                    }
                    switch (handling) {
                        // Tests the same item again. This loops for as long as the handler keeps
                        // answering RETRY.
                        case RETRY:
                            continue;
                        case SKIP:
                            return false;
                        // Cancels upstream and ends the rail normally. The done flag then
                        // suppresses any further output.
                        case STOP:
                            cancel();
                            onComplete();
                            return false;
                        // Covers ERROR and any other answer: the rail is cancelled and fails with
                        // the predicate's exception.
                        default:
                            cancel();
                            onError(ex);
                            return false;
                    }
                }
                if (!b) {
                    return false;
                }
                // Returning true tells onNext that no replacement request is needed.
                this.subscriber.onNext(t);
                return true;
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal error cannot reach downstream, so it is reported to the global
            // handler.
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.subscriber.onError(t);
        }

        @Override
        public void onComplete() {
            // Only the first terminal signal is forwarded.
            if (!this.done) {
                this.done = true;
                this.subscriber.onComplete();
            }
        }
    }

    /**
     * Same retry logic as FilterSubscriber. It differs only in handing accepted items to
     * downstream's tryOnNext.
     */
    static final class FilterConditionalSubscriber<T> extends BaseFilterSubscriber<T> {
        final ConditionalSubscriber<? super T> conditionalSubscriber;

        FilterConditionalSubscriber(ConditionalSubscriber<? super T> actual, Predicate<? super T> predicate, BiCombiner<? super Long, ? super Throwable, ParallelFailureHandling> errorHandler) {
            super(predicate, errorHandler);
            this.conditionalSubscriber = actual;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.conditionalSubscriber.onSubscribe(this);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            boolean b;
            ParallelFailureHandling handling;
            if (this.done) {
                return false;
            }
            long retries = 0;
            while (true) {
                try {
                    b = this.predicate.test(t);
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    try {
                        retries++;
                        handling = ObjectHelper.requireNonNull(this.errorHandler.apply(retries, ex), "The errorHandler returned a null item");
                    } catch (Throwable exc) {
                        Exceptions.throwIfFatal(exc);
                        cancel();
                        onError(new CompositeException(ex, exc));
                        return false;
                    }
                    switch (handling) {
                        case RETRY:
                            continue;
                        case SKIP:
                            return false;
                        case STOP:
                            cancel();
                            onComplete();
                            return false;
                        default:
                            cancel();
                            onError(ex);
                            return false;
                    }
                }
                if (b) {
                    // Returns downstream's verdict, so an item it declines triggers a replacement
                    // request in onNext.
                    return this.conditionalSubscriber.tryOnNext(t);
                }
                return false;
            }
        }

        @Override
        public void onError(Throwable t) {
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.conditionalSubscriber.onError(t);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.conditionalSubscriber.onComplete();
            }
        }
    }
}
