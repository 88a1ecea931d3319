/*
 * Wraps an iterator factory so that each iteration starts over and yields IndexedValue pairs
 * numbered from zero.
 */
package welderex.hub;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.functions.Function0;
import kotlin.collections.IndexingIterator;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Iterable that pairs each element of a freshly created iterator with its index.
 */
public final class FactorySequence<T> implements Iterable<IndexedValue<T>>, KMappedMarker {
    /**
     * Called once per iterator() call, so the factory must hand out a new iterator each time for
     * repeated passes to see every element.
     */
    @NotNull
    private final Function0<Iterator<T>> iteratorFactory;

    public FactorySequence(@NotNull Function0<? extends Iterator<? extends T>> iteratorFactory) {
        Intrinsics.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        this.iteratorFactory = (Function0<Iterator<T>>) (Function0) iteratorFactory;
    }

    @Override
    @NotNull
    public Iterator<IndexedValue<T>> iterator() {
        return (Iterator<IndexedValue<T>>) (Iterator) new IndexingIterator<T>(iteratorFactory.invoke());
    }
}
