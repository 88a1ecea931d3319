/*
 * Exposes one process-wide lock object and the kotlin Metadata class through static getters;
 * getLock returns the same instance on every call.
 */
package welderex.hub;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

public final class LockKt {

    @NotNull
    private static final Class<Metadata> metadataClass = Metadata.class;

    @NotNull
    private static final Object lock = new Object();

    public static final Object getLock() {
        return (Object)lock;
    }

    public static final Class getMetadataClass() {
        return metadataClass;
    }

}
