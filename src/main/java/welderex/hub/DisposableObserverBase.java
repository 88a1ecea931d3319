package welderex.hub;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/** Observer that holds its upstream together with extra resources; disposing it disposes both.
 *  @param <T> the value type
 */
public abstract class DisposableObserverBase<T> implements oh1<T>, w60 {

  private final AtomicReference<w60> upstream = new AtomicReference<w60>();

  private final CompositeDisposable2 resources = new CompositeDisposable2();

  /**
   * Adds a resource that is disposed together with this observer.
   * @param resource the resource to add
   */
  public final void addResource(@NonNull w60 resource) {
    qm1.f(resource, "resource is null");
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
  public final void onSubscribe(@NonNull w60 d) {
    // onStart runs only when setOnce accepts d.
    if (SubscriptionGuard.setOnce(upstream, d, getClass())) {
      onStart();
    }
  }

  @Override
  public final boolean isDisposed() {
    return DisposableHelper.isDisposed(upstream.get());
  }

}
