/*
 * Delays the end signal of a wrapped completable source. When the source completes or fails, the
 * signal is sent again to the downstream observer on the given scheduler. One CompositeDisposable
 * per subscription collects the upstream subscription and every scheduled task. That composite is
 * also the handle given downstream, so disposing it cancels both the source and any signal still
 * pending.
 */
package welderex.hub;

import java.util.concurrent.TimeUnit;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public final class DelayCompletable extends Completable {
    final CompletableSource source;
    final long delay;
    final TimeUnit unit;
    final Scheduler scheduler;
    final boolean delayError;

    public DelayCompletable(CompletableSource source,
                            long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    protected void subscribeActual(final CompletableObserver observer) {

        // Created per subscription, so separate subscribers never share cancellation state.
        CompositeDisposable set = new CompositeDisposable();

        source.subscribe(new DelayObserver(set,observer));
    }

    final class DelayObserver implements CompletableObserver {

        final CompletableObserver downstream;
        private final CompositeDisposable disposable;

        DelayObserver(CompositeDisposable d, CompletableObserver observer) {
            this.disposable = d;
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The upstream disposable is added before the composite goes downstream, so a dispose
            // made inside downstream onSubscribe already reaches the source.
            disposable.add(d);
            downstream.onSubscribe(disposable);
        }

        @Override
        public void onComplete() {
            // Completion is not forwarded directly; the task calls onComplete after delay in unit,
            // for example 500 MILLISECONDS. Adding the returned Disposable lets a downstream
            // dispose drop a pending completion.
            disposable.add(scheduler.scheduleDirect(new CompleteTask(), delay, unit));
        }

        @Override
        public void onError(final Throwable e) {
            // errors are only delayed when delayError is set
            disposable.add(scheduler.scheduleDirect(new ErrorTask(e), delayError ? delay : 0, unit));
        }

        /**
         * Both tasks call the enclosing observer's downstream and run only if the composite was
         * not disposed first.
         */
        final class CompleteTask implements Runnable {

            @Override
            public void run() {
                downstream.onComplete();
            }
        }

        final class ErrorTask implements Runnable {
            private final Throwable error;

            ErrorTask(Throwable error) {
                this.error = error;
            }

            @Override
            public void run() {
                downstream.onError(error);
            }
        }
    }
}
