package welderex.hub;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.util.EndConsumerHelper;

/** Observer that holds its upstream together with extra resources; disposing it disposes both.
 *  @param <T> the value type
 */
public abstract class DisposableObserverBase<T> implements Observer<T>, Disposable {

  private final AtomicReference<Disposable> upstream = new AtomicReference<Disposable>();

  private final ListCompositeDisposable resources = new ListCompositeDisposable();

  /**
   * Adds a resource that is disposed together with this observer.
   * @param resource the resource to add
   */
  public final void addResource(@NonNull Disposable resource) {
    ObjectHelper.requireNonNull(resource, "resource is null");
    resources.add(resource);
  }

  /**
   * Called once the upstream has been set on this observer.
   */
  protected void onStart() {

  }

  @Override
  public final void dispose() {
    // Only the call that actually disposes upstream disposes the resources, so repeated dispose()
    // calls release them once.
    if (DisposableHelper.dispose(upstream)) {
      resources.dispose();
    }
  }

  @Override
  public final void onSubscribe(@NonNull Disposable d) {
    // onStart runs only when setOnce accepts d.
    if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
      onStart();
    }
  }

  @Override
  public final boolean isDisposed() {
    return DisposableHelper.isDisposed(upstream.get());
  }

}
