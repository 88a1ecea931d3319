/*
 * Java form of two inline-only Kotlin helpers for unsigned short arrays. One null-checks its
 * varargs array and returns it; the other fills a new array of the given size by calling init with
 * each index and unboxing the result.
 */
package welderex.hub;

import kotlin.ExperimentalUnsignedTypes;
import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;
import kotlin.jvm.internal.Intrinsics;

public final class UShortArraysKt {
	@ExperimentalUnsignedTypes
	@SinceKotlin(version = "1.3")
	@InlineOnly
	private static final short[] uShortArrayOf(short... elements) {
		Intrinsics.checkNotNullParameter(elements,"elements");
		return elements;
	}

	@ExperimentalUnsignedTypes
	@SinceKotlin(version = "1.3")
	@InlineOnly
	private static final short[] createUShortArray(int size, UnaryFunction<? super Integer,UShort> init) {
		Intrinsics.checkNotNullParameter(init,"init");
		var result = new short[size];
		for (var i = 0; i < size; i++) {
			result[i] = init.invoke(i).unbox();
		}
		return UShortArray.wrap(result);
	}
}
