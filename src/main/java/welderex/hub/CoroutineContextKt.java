/*
 * Matches coroutine context keys against a single element, including polymorphic keys. A plain key
 * matches only by identity. An AbstractCoroutineContextKey also matches elements whose key is one
 * of its subkeys, provided its cast accepts the element. getPolymorphicElement returns the matched
 * element or null. minusPolymorphicKey returns the empty context on a match and otherwise returns
 * the element unchanged.
 */
package welderex.hub;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.jvm.internal.Intrinsics;

public final class CoroutineContextKt {
	@SinceKotlin(version = "1.3")
	@Nullable
	@ExperimentalStdlibApi
	public static final <E extends CoroutineContext.Element> E getPolymorphicElement(@NotNull CoroutineContext.Element $this$polymorphicElement, @NotNull CoroutineContext.Key<E> key) {
		CoroutineContext.Element element = null;
		Intrinsics.checkNotNullParameter($this$polymorphicElement, "<this>");
		Intrinsics.checkNotNullParameter(key, "key");
		// A base key also matches elements of derived keys, but only if tryCast accepts the
		// element; if either check fails, the result is null.
		if (key instanceof AbstractCoroutineContextKey) {
			CoroutineContext.Element cast = ((AbstractCoroutineContextKey) key).isSubKey$kotlin_stdlib($this$polymorphicElement.getKey()) ? ((AbstractCoroutineContextKey) key).tryCast$kotlin_stdlib($this$polymorphicElement) : null;
			if (cast instanceof CoroutineContext.Element) {
				element = cast;
			}
			return (E) element;
		}
		return ($this$polymorphicElement.getKey() != key) ? null : (E) ($this$polymorphicElement);
	}

	@SinceKotlin(version = "1.3")
	@NotNull
	@ExperimentalStdlibApi
	public static final CoroutineContext minusPolymorphicKey(@NotNull CoroutineContext.Element $this$minusPolymorphicKey, @NotNull CoroutineContext.Key<?> key) {
		Intrinsics.checkNotNullParameter($this$minusPolymorphicKey, "<this>");
		Intrinsics.checkNotNullParameter(key, "key");
		if (key instanceof AbstractCoroutineContextKey) {
			// Both the subkey test and a non-null cast are needed before the element is removed;
			// otherwise the element is kept as it is.
			return ((AbstractCoroutineContextKey) key).isSubKey$kotlin_stdlib($this$minusPolymorphicKey.getKey()) && ((AbstractCoroutineContextKey) key).tryCast$kotlin_stdlib($this$minusPolymorphicKey) != null ? EmptyCoroutineContext.INSTANCE : $this$minusPolymorphicKey;
		}
		// Plain keys are compared by reference, not with equals.
		return ($this$minusPolymorphicKey.getKey() == key) ? EmptyCoroutineContext.INSTANCE : $this$minusPolymorphicKey;
	}
}
