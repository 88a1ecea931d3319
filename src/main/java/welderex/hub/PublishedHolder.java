/*
 * Singleton exposing a false ENABLED constant and a no-op method, both marked for use from
 * published inline code.
 */
package welderex.hub;

import kotlin.PublishedApi;
import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

@PublishedApi
public final class PublishedHolder {
	@JvmField
	public static final boolean ENABLED = false;
	@NotNull
	public static final PublishedHolder INSTANCE = new PublishedHolder();

	private PublishedHolder() {}

	@PublishedApi
	public static void noOp() {}
}
