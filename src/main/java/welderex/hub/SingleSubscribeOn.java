/*
 * Wraps a SingleSource so that it is subscribed directly on the calling thread while disposal of
 * the upstream is handed to the given Scheduler. SubscribeOnObserver sits between source and
 * downstream: it keeps the upstream disposable, presents itself to the downstream as its
 * disposable, and forwards success and error unchanged. Its dispose swaps in the disposed marker
 * and schedules run, which disposes the saved upstream on the scheduler.
 */
package welderex.hub;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

public final class SingleSubscribeOn<T> extends Single<T> {

    final SingleSource<T> source;

    final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected void subscribeActual(final SingleObserver<? super T> observer) {
        source.subscribe(new SubscribeOnObserver<T>(observer, scheduler));
    }

    static final class SubscribeOnObserver<T> extends AtomicReference<Disposable>
            implements SingleObserver<T>, Disposable, Runnable {

        private static final long serialVersionUID = 3256698449646456986L;

        final SingleObserver<? super T> downstream;

        final Scheduler worker;

        Disposable upstream;

        SubscribeOnObserver(SingleObserver<? super T> downstream, Scheduler worker) {
            this.downstream = downstream;
            this.worker = worker;
        }

        @Override
        public void dispose() {
            // getAndSet makes only the first dispose call schedule the upstream disposal; later
            // calls find the marker already set.
            Disposable d = getAndSet(DisposableHelper.DISPOSED);
            if (d != DisposableHelper.DISPOSED) {
                upstream = d;
                worker.scheduleDirect(this);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce stores d only when nothing is stored yet. Otherwise d is disposed and the
            // downstream does not get onSubscribe.
            if (DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void run() {
            upstream.dispose();
        }
    }

}
