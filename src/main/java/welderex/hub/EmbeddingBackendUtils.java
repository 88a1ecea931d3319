/*
 * Static entry points that forward to EmbeddingBackend.Companion: one returns the backend for a
 * context, and the other two install a decorator or reset the override.
 */
package welderex.hub;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.window.core.ExperimentalWindowApi;
import androidx.window.embedding.EmbeddingBackend;
import androidx.window.embedding.EmbeddingBackendDecorator;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class EmbeddingBackendUtils {

    static {
        // Reading the companion field at class load forces EmbeddingBackend to initialise before
        // any method here runs.
        EmbeddingBackend.Companion companion = EmbeddingBackend.Companion;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @JvmStatic
    @NotNull
    public static EmbeddingBackend getBackend(@NotNull Context context) {
        return EmbeddingBackend.Companion.getInstance(context);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    @ExperimentalWindowApi
    public static void overrideDecorator(@NotNull EmbeddingBackendDecorator overridingDecorator) {
        EmbeddingBackend.Companion.overrideDecorator(overridingDecorator);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @JvmStatic
    @ExperimentalWindowApi
    public static void resetDecorator() {
        EmbeddingBackend.Companion.reset();
    }

}
