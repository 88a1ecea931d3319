/*
 * Provides static versions of the six DefaultLifecycleObserver callbacks that take the observer as
 * an explicit first argument. Each one ignores self and does nothing but fail fast on a null
 * owner. Intrinsics.checkNotNullParameter throws with the parameter name "owner".
 */
package welderex.hub;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Default callbacks for {@link DefaultLifecycleObserver} that only check the owner argument.
 */
public final class LifecycleObserverDefaults {

  /**
   * No state is touched, so an observer that needs behavior here must supply it itself.
   */
  public static void onCreate(DefaultLifecycleObserver self, @NotNull LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
  }

  public static void onStart(DefaultLifecycleObserver self, @NotNull LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
  }

  public static void onResume(DefaultLifecycleObserver self, @NotNull LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
  }

  public static void onPause(DefaultLifecycleObserver self, @NotNull LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
  }

  public static void onStop(DefaultLifecycleObserver self, @NotNull LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
  }

  public static void onDestroy(DefaultLifecycleObserver self, @NotNull LifecycleOwner owner) {
    Intrinsics.checkNotNullParameter(owner, "owner");
  }
}
