package welderex.hub;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

/**
 * Subscribes to the source SingleSource only once and replays its signal
 * to subsequent SingleObservers.
 *
 * @param <T> the element type
 */
public final class SingleCache<T> extends Single<T> implements SingleObserver<T> {
    // 'observers' are set to this array once the source signals an event
    @SuppressWarnings("unchecked")
    static final SingleCache.CacheDisposable[] TERMINATED = new SingleCache.CacheDisposable[0];
    // 'observers' is initialized to this array to avoid allocation
    @SuppressWarnings("unchecked")
    static final SingleCache.CacheDisposable[] EMPTY_SUBSCRIBED = new SingleCache.CacheDisposable[0];
    /**
     * The source SingleSource to subscribe to initially.
     */
    final SingleSource<? extends T> source;
    /**
     * Contains the observers and implements the non-blocking subscription logic.
     */
    final AtomicReference<SingleCache.CacheDisposable<T>[]> observers;
    /**
     * Ensures only one subscription to the source takes place.
     */
    final AtomicInteger wip;

    /**
     * value and error are plain fields, but each is written before
     * observers.getAndSet(TERMINATED). A subscriber that reads TERMINATED from the atomic
     * therefore also sees them.
     */
    T value;
    Throwable error;

    public SingleCache(SingleSource<? extends T> source) {
        this.source = source;
        this.wip = new AtomicInteger();
        this.observers = new AtomicReference<SingleCache.CacheDisposable<T>[]>(EMPTY_SUBSCRIBED);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> t) {
        SingleCache.CacheDisposable<T> stoh = new SingleCache.CacheDisposable<T>(t, this);
        t.onSubscribe(stoh);
        // onSubscribe runs before the observer is added, so the downstream can dispose early. The
        // isDisposed check after adding covers a dispose that races with the add.
        if (addObserver(stoh)) {
            // the observer was successfully added to the list of observers
            if (stoh.isDisposed()) {
                // but it has been disposed in the meantime
                removeObserver(stoh);
            }
            // wip is never decremented, so only the very first subscriber sees 0 and the source is
            // subscribed at most once.
            if (wip.getAndIncrement() == 0) {
                // this SingleObserver is responsible for triggering the subscription
                // the first time around
                source.subscribe(this);
            }
        } else {
            // The error is checked first; null means the source succeeded, and value itself may be
            // null.
            Throwable ex = error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onSuccess(value);
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // not supported by cache operator.
    }

    @Override
    public void onError(Throwable e) {
        // Stored before the swap to TERMINATED, so late subscribers taking the else branch of
        // subscribeActual read it.
        error = e;

        // atomically set the terminated state and retrieve any queued up observers
        for (SingleCache.CacheDisposable<T> consumer : observers.getAndSet(TERMINATED)) {
            if (!consumer.isDisposed()) {
                consumer.downstream.onError(e);
            }
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        // atomically set the terminated state and retrieve any queued up observers
        for (SingleCache.CacheDisposable<T> consumer : observers.getAndSet(TERMINATED)) {
            if (!consumer.isDisposed()) {
                consumer.downstream.onSuccess(value);
            }
        }
    }

    /**
     * Tries to add the given observer to the subscribers and returns true if successful.
     *
     * @param observer the observer to add
     * @return true if successful, false if the cache has terminated
     */
    boolean addObserver(SingleCache.CacheDisposable<T> observer) {
        for (; ; ) {
            SingleCache.CacheDisposable<T>[] a = observers.get();
            // the already terminated indicator array is identity compared
            if (a == TERMINATED) {
                return false;
            }
            // Copy-on-write: readers never see a half-built array, and a failed compareAndSet
            // retries from a fresh snapshot. For example, two observers become a new array of
            // three.
            SingleCache.CacheDisposable<T>[] b = new SingleCache.CacheDisposable[a.length + 1];
            System.arraycopy(a, 0, b, 0, a.length);
            b[a.length] = observer;
            if (observers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    /**
     * Atomically removes the given observer from the subscribers.
     *
     * @param observer the observer to remove
     */
    @SuppressWarnings("unchecked")
    void removeObserver(SingleCache.CacheDisposable<T> observer) {
        for (; ; ) {
            SingleCache.CacheDisposable<T>[] a = observers.get();
            int len = a.length;
            // An empty array is either EMPTY_SUBSCRIBED or TERMINATED. Neither holds the observer,
            // and TERMINATED is never replaced.
            if (len == 0) {
                return;
            }

            int j = -1;

            for (int i = 0; i < len; i++) {
                if (a[i] == observer) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }

            SingleCache.CacheDisposable<T>[] b;

            // Removing the last observer restores the shared EMPTY_SUBSCRIBED. It and TERMINATED
            // are both empty and are told apart only by identity.
            if (len == 1) {
                b = EMPTY_SUBSCRIBED;
            } else {
                b = new SingleCache.CacheDisposable[len - 1];
                // For example, with len 4 and j 1, this copies a[0] to b[0], then a[2..3] to
                // b[1..2].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, len - j - 1);
            }
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    /**
     * The inherited AtomicBoolean is the disposed flag.
     */
    static final class CacheDisposable<T> extends AtomicBoolean implements Disposable {

        private static final long serialVersionUID = 7514387411091976596L;

        final SingleObserver<? super T> downstream;

        final SingleCache<T> parent;

        CacheDisposable(SingleObserver<? super T> actual, SingleCache<T> parent) {
            this.downstream = actual;
            this.parent = parent;
        }

        @Override
        public void dispose() {
            // The compareAndSet makes dispose idempotent: only the first call removes the
            // observer.
            if (compareAndSet(false, true)) {
                parent.removeObserver(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return get();
        }
    }
}
