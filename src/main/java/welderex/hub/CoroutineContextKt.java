package welderex.hub;

import kotlin.ExperimentalStdlibApi;
import kotlin.SinceKotlin;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineContextKt {
	@SinceKotlin(version = "1.3")
	@Nullable
	@ExperimentalStdlibApi
	public static final <E extends ContextBase.Element> E getPolymorphicElement(@NotNull ContextBase.Element $this$polymorphicElement, @NotNull ContextBase.Key<E> key) {
		ContextBase.Element element = null;
		ParameterChecks.checkNotNullParameter($this$polymorphicElement, "<this>");
		ParameterChecks.checkNotNullParameter(key, "key");
		// A polymorphic key matches an element only when the element's key is its sub-key and the
		// cast succeeds; otherwise null.
		if (key instanceof PolymorphicKey) {
			ContextBase.Element cast = ((PolymorphicKey) key).isSubKey$kotlin_stdlib($this$polymorphicElement.getKey()) ? ((PolymorphicKey) key).tryCast$kotlin_stdlib($this$polymorphicElement) : null;
			if (cast instanceof ContextBase.Element) {
				element = cast;
			}
			return (E) element;
		}
		// A plain key matches by reference, not equals().
		return ($this$polymorphicElement.getKey() != key) ? null : (E) ($this$polymorphicElement);
	}

	@SinceKotlin(version = "1.3")
	@NotNull
	@ExperimentalStdlibApi
	public static final ContextBase minusPolymorphicKey(@NotNull ContextBase.Element $this$minusPolymorphicKey, @NotNull ContextBase.Key<?> key) {
		ParameterChecks.checkNotNullParameter($this$minusPolymorphicKey, "<this>");
		ParameterChecks.checkNotNullParameter(key, "key");
		if (key instanceof PolymorphicKey) {
			// Removal by polymorphic key empties the context under the same sub-key and cast test;
			// otherwise the element is returned unchanged.
			return ((PolymorphicKey) key).isSubKey$kotlin_stdlib($this$minusPolymorphicKey.getKey()) && ((PolymorphicKey) key).tryCast$kotlin_stdlib($this$minusPolymorphicKey) != null ? EmptyCoroutineContext.INSTANCE : $this$minusPolymorphicKey;
		}
		// Plain keys compare by reference here too.
		return ($this$minusPolymorphicKey.getKey() == key) ? EmptyCoroutineContext.INSTANCE : $this$minusPolymorphicKey;
	}
}
