/*
 * Holds two private inline-only checks with empty bodies. requireWithMessage only rejects a null
 * lazyMessage through Intrinsics.
 */
package welderex.hub;

import kotlin.internal.InlineOnly;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

class PreconditionsKt {
	public PreconditionsKt() {}

	@InlineOnly
	private static final void require(boolean value) {}

	@InlineOnly
	private static final void requireWithMessage(boolean value, Function0<? extends Object> lazyMessage) {
		Intrinsics.checkNotNullParameter(lazyMessage, "lazyMessage");
	}
}
