package welderex.hub;

import kotlin.internal.InlineOnly;

class PreconditionsKt {
	public PreconditionsKt() {}

	@InlineOnly
	private static final void require(boolean value) {}

	@InlineOnly
	private static final void requireWithMessage(boolean value, ValueProvider<? extends Object> lazyMessage) {
		// Only the null check on lazyMessage runs.
		NullChecks.checkNotNullParameter(lazyMessage, "lazyMessage");
	}
}
