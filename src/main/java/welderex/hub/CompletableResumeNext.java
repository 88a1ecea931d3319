/*
 * Completable that runs source and, if it fails, asks resumeFunction for a fallback
 * CompletableSource and subscribes to that instead. Completion from either source goes straight
 * downstream. One SequentialDisposable is given to downstream first, and both the source observer
 * and the fallback observer put their Disposable into it. Disposing downstream therefore reaches
 * whichever of the two is running. Errors from the fallback are passed on as they are, with no
 * second resume.
 */
package welderex.hub;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

public final class CompletableResumeNext extends Completable {
  final CompletableSource source;

  final Function<? super Throwable, ? extends CompletableSource> resumeFunction;

  public CompletableResumeNext(CompletableSource source,
      Function<? super Throwable, ? extends CompletableSource> resumeFunction) {
    this.source = source;
    this.resumeFunction = resumeFunction;
  }

  @Override
  protected void subscribeActual(CompletableObserver s) {

    SequentialDisposable sd = new SequentialDisposable();
    // Downstream gets sd before the source is subscribed, so it can dispose even while the
    // subscription is being set up.
    s.onSubscribe(sd);

    source.subscribe(new ResumeNextObserver(s, sd));
  }

  final class ResumeNextObserver implements CompletableObserver {

    final CompletableObserver downstream;

    final SequentialDisposable sd;

    ResumeNextObserver(CompletableObserver downstream, SequentialDisposable sd) {
      this.downstream = downstream;
      this.sd = sd;
    }

    @Override
    public void onError(Throwable e) {
      CompletableSource c;

      try {
        c = resumeFunction.apply(e);
      } catch (Throwable ex) {
        // Fatal errors are rethrown. Any other failure of the function is combined with the source
        // error, the function's error first.
        Exceptions.throwIfFatal(ex);
        downstream.onError(new CompositeException(ex, e));
        return;
      }

      // A null fallback becomes a NullPointerException whose cause is the source error.
      if (c == null) {
        NullPointerException npe = new NullPointerException("The CompletableConsumable returned is null");
        npe.initCause(e);
        downstream.onError(npe);
        return;
      }

      c.subscribe(new ResumeNextInner());
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }

    @Override
    public void onSubscribe(Disposable w) {
      sd.update(w);
    }

    final class ResumeNextInner implements CompletableObserver {

      @Override
      public void onComplete() {
        downstream.onComplete();
      }

      @Override
      public void onError(Throwable e) {
        downstream.onError(e);
      }

      @Override
      public void onSubscribe(Disposable w) {
        // Swaps in the fallback's Disposable, so a later dispose from downstream cancels the
        // fallback rather than the finished source.
        sd.update(w);
      }

    }
  }
}
