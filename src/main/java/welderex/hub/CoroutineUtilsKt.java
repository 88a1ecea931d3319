/*
 * Static coroutine helpers: requireContinuation rejects a null argument and then narrows its type,
 * and the probe methods are described below.
 */
package welderex.hub;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public final class CoroutineUtilsKt {

   @SinceKotlin(
      version = "1.3"
   )
   @NotNull
   public static final <T> Continuation<T> requireContinuation(@NotNull Continuation<? super T> completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      // The unchecked cast does no runtime type check, so the caller must make sure the
      // continuation really handles T.
      return (Continuation<T>) completion;
   }

   /**
    * Only rejects a null frame. This and probeCoroutineResumed have no other effect.
    */
   @SinceKotlin(
      version = "1.3"
   )
   public static final void probeCoroutineCreated(@NotNull Continuation<?> frame) {
      Intrinsics.checkNotNullParameter(frame, "frame");
   }

   @SinceKotlin(
      version = "1.3"
   )
   public static final void probeCoroutineResumed(@NotNull Continuation<?> frame) {
      Intrinsics.checkNotNullParameter(frame, "frame");
   }
}
