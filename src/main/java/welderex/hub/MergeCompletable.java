/*
 * Merges a Publisher of CompletableSources into one Completable that completes once the outer
 * source and every inner source have finished. The subscriber is itself an AtomicInteger that
 * counts live sources: 1 for the outer stream, plus 1 for each inner source received. Each
 * termination decrements the count, and the path that brings it to zero signals downstream.
 * maxConcurrency sets the initial upstream request, and each finished inner source requests one
 * more. Errors either tear everything down at once or, with delayErrors, accumulate in an
 * AtomicThrowable that is emitted when the count reaches zero.
 */
package welderex.hub;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import org.reactivestreams.Subscription;
import io.reactivex.plugins.RxJavaPlugins;
import org.reactivestreams.Publisher;

public final class MergeCompletable extends Completable {
    final boolean delayErrors;
    final int maxConcurrency;
    final Publisher<? extends CompletableSource> source;

    public MergeCompletable(Publisher<? extends CompletableSource> source, int maxConcurrency, boolean delayErrors) {
        this.source = source;
        this.maxConcurrency = maxConcurrency;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        // Each subscription gets its own subscriber, so counters and error state are never shared
        // between observers.
        MergeCompletableSubscriber parent = new MergeCompletableSubscriber(s, this.maxConcurrency, this.delayErrors);
        this.source.subscribe(parent);
    }

    static final class MergeCompletableSubscriber extends AtomicInteger implements FlowableSubscriber<CompletableSource>, Disposable {
        private static final long serialVersionUID = -2108443387387077490L;
        final boolean delayErrors;
        final CompletableObserver downstream;
        final AtomicThrowable errors;
        /**
         * Holds maxConcurrency. Integer.MAX_VALUE means no limit on requests.
         */
        final int prefetch;
        /**
         * Tracks the live inner observers so that dispose and eager errors can cancel them all
         * together.
         */
        final CompositeDisposable set = new CompositeDisposable();
        Subscription upstream;

        MergeCompletableSubscriber(CompletableObserver s, int prefetch, boolean delayErrors) {
            this.downstream = s;
            this.prefetch = prefetch;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            // The starting 1 stands for the outer source, so the count cannot reach zero before
            // the outer stream itself terminates.
            lazySet(1);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // The downstream receives this as its Disposable before any items are requested,
                // so it can cancel before inner sources start.
                this.downstream.onSubscribe(this);
                int p = this.prefetch;
                // Integer.MAX_VALUE becomes an unbounded Long.MAX_VALUE request. Any other value,
                // such as 4, keeps at most 4 inner sources running, because each one that finishes
                // requests a single replacement.
                if (p == Integer.MAX_VALUE) {
                    s.request(Long.MAX_VALUE);
                } else {
                    s.request(p);
                }
            }
        }

        @Override
        public void onNext(CompletableSource t) {
            // The count is raised before subscribing because an inner source may complete
            // synchronously inside subscribe. Doing it afterwards could briefly drop the count to
            // zero and complete too early.
            getAndIncrement();
            InnerObserver inner = new InnerObserver();
            this.set.add(inner);
            t.subscribe(inner);
        }

        @Override
        public void onError(Throwable t) {
            // With delayErrors, an outer error acts as the outer source's termination. It is
            // recorded and emitted only after the running inner sources have finished.
            if (this.delayErrors) {
                if (this.errors.addThrowable(t)) {
                    if (decrementAndGet() == 0) {
                        this.downstream.onError(this.errors.terminate());
                    }
                    return;
                }
                // addThrowable fails once the error container has been terminated, so the late
                // error goes to the global RxJava handler.
                RxJavaPlugins.onError(t);
                return;
            }
            this.set.dispose();
            if (this.errors.addThrowable(t)) {
                // getAndSet(0) lets only one path emit. Any later decrement goes below zero and
                // never hits 0 again.
                if (getAndSet(0) > 0) {
                    this.downstream.onError(this.errors.terminate());
                    return;
                }
                return;
            }
            RxJavaPlugins.onError(t);
        }

        @Override
        public void onComplete() {
            // The outer source's own share is removed here. With two inner sources still running,
            // the count goes from 3 to 2 and nothing is signalled.
            if (decrementAndGet() == 0) {
                Throwable ex = (Throwable) this.errors.get();
                if (ex != null) {
                    this.downstream.onError(this.errors.terminate());
                } else {
                    this.downstream.onComplete();
                }
            }
        }

        void innerError(InnerObserver inner, Throwable e) {
            // The finished observer is removed first so that the composite no longer holds it.
            this.set.delete(inner);
            if (this.delayErrors) {
                if (this.errors.addThrowable(e)) {
                    if (decrementAndGet() == 0) {
                        this.downstream.onError(this.errors.terminate());
                        return;
                    } else if (this.prefetch != Integer.MAX_VALUE) {
                        this.upstream.request(1L);
                        return;
                    } else {
                        return;
                    }
                }
                RxJavaPlugins.onError(e);
                return;
            }
            // In eager mode an inner error also cancels the outer subscription, so no further
            // sources arrive.
            this.upstream.cancel();
            this.set.dispose();
            if (this.errors.addThrowable(e)) {
                if (getAndSet(0) > 0) {
                    this.downstream.onError(this.errors.terminate());
                    return;
                }
                return;
            }
            RxJavaPlugins.onError(e);
        }

        void innerComplete(InnerObserver inner) {
            this.set.delete(inner);
            if (decrementAndGet() == 0) {
                Throwable ex = (Throwable) this.errors.get();
                if (ex != null) {
                    this.downstream.onError(ex);
                } else {
                    this.downstream.onComplete();
                }
            } else if (this.prefetch != Integer.MAX_VALUE) {
                this.upstream.request(1L);
            }
        }

        @Override
        public void dispose() {
            // Cancels both the outer stream and all inner sources. isDisposed reflects only the
            // composite of inner sources.
            this.upstream.cancel();
            this.set.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.set.isDisposed();
        }

        /**
         * Stores its own upstream Disposable in the AtomicReference so that the composite can
         * dispose it. Terminal events are routed back to the enclosing subscriber.
         */
        final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
            private static final long serialVersionUID = 251330541679988317L;

            InnerObserver() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // setOnce accepts only the first Disposable for this observer.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void onError(Throwable e) {
                MergeCompletableSubscriber.this.innerError(this, e);
            }

            @Override
            public void onComplete() {
                MergeCompletableSubscriber.this.innerComplete(this);
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }
        }
    }
}
