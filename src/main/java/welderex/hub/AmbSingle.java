/*
 * Races several SingleSource instances and relays whichever signals first, success or error, to
 * the subscribing observer, then disposes the others. subscribeActual takes the sources from the
 * array or, when that is null, copies the Iterable into a growing array, then subscribes one
 * shared AmbObserver to each. Every subscription is collected in one CompositeDisposable handed to
 * the downstream. The AmbObserver's inherited boolean records that a winner exists, so only the
 * first terminal signal gets through.
 */
package welderex.hub;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class AmbSingle<T> extends Single<T> {

    private final SingleSource<? extends T>[] sources;
    private final Iterable<? extends SingleSource<? extends T>> sourcesIterable;

    public AmbSingle(
            SingleSource<? extends T>[] sources,
            Iterable<? extends SingleSource<? extends T>> sourcesIterable) {
        this.sources = sources;
        this.sourcesIterable = sourcesIterable;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        SingleSource<? extends T> [] sources = this.sources;
        int count = 0;
        // A null array means the Iterable is the input. It is buffered first, so a null element or
        // a failing iterator is reported before any source is subscribed.
        if (sources == null) {
            sources = new SingleSource[8];
            try {
                for (SingleSource<? extends T> element : sourcesIterable) {
                    if (element == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                        return;
                    }
                    // When full, the buffer grows by a quarter, rounded down: 8 slots become 10,
                    // then 12, then 15.
                    if (count == sources.length) {
                        SingleSource<? extends T>[] b = new SingleSource[count + (count >> 2)];
                        System.arraycopy(sources, 0, b, 0, count);
                        sources = b;
                    }
                    sources[count++] = element;
                }
            } catch (Throwable e) {
                // Fatal errors are rethrown. Others reach the observer through
                // EmptyDisposable.error, which calls onSubscribe itself because the observer has
                // not had it yet.
                Exceptions.throwIfFatal(e);
                EmptyDisposable.error(e, observer);
                return;
            }
        } else {
            count = sources.length;
        }

        final CompositeDisposable set = new CompositeDisposable();
        AmbObserver<T> parent = new AmbObserver<T>(observer, set);

        // The downstream gets the composite before any source is subscribed, so it can dispose
        // them while the loop is still running; sources added after that are disposed as they are
        // added.
        observer.onSubscribe(set);

        for (int i = 0; i < count; i++) {
            SingleSource<? extends T> s = sources[i];

            // A source can win synchronously inside subscribe, so the loop stops subscribing the
            // rest once the flag is set. With zero sources the observer gets only onSubscribe.
            if (parent.get()) {
                return;
            }

            if (s == null) {
                set.dispose();
                Throwable npe = new NullPointerException("One of the sources is null");
                // The flag decides whether the null error is the first terminal event; if a source
                // already won, the error goes to the global plugin handler instead.
                if (parent.compareAndSet(false, true)) {
                    observer.onError(npe);
                } else {
                    RxJavaPlugins.onError(npe);
                }
                return;
            }

            s.subscribe(parent);
        }

    }

    /**
     * One observer shared by all sources. Its boolean turns true on the first terminal signal;
     * after that, successes are dropped and errors go to the plugin handler. parent holds every
     * source's subscription.
     */
    static final class AmbObserver<T> extends AtomicBoolean implements SingleObserver<T>{

        private static final long serialVersionUID = -1944085461036028108L;

        final SingleObserver<? super T> downstream;

        final CompositeDisposable parent;

        AmbObserver(SingleObserver<? super T> downstream, CompositeDisposable parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public void onError(Throwable e) {
            if (compareAndSet(false, true)) {
                parent.dispose();
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSuccess(T value) {
            if (compareAndSet(false, true)) {
                parent.dispose();
                downstream.onSuccess(value);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            parent.add(d);
        }

    }

}
