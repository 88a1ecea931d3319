package welderex.hub;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Iterable that pairs each element of a freshly created iterator with its index.
 */
public final class FactorySequence<T> implements Iterable<IndexedItem<T>>, MappedCollectionMarker {
    @NotNull
    private final ValueFactory<Iterator<T>> iteratorFactory;

    public FactorySequence(@NotNull ValueFactory<? extends Iterator<? extends T>> iteratorFactory) {
        ParameterChecks.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        // The unchecked cast holds because the iterator is only read from, never written to.
        this.iteratorFactory = (ValueFactory<Iterator<T>>) (ValueFactory) iteratorFactory;
    }

    @Override
    @NotNull
    public Iterator<IndexedItem<T>> iterator() {
        // Each call asks the factory for a new iterator, so the sequence can be walked more than
        // once.
        return new IndexedItemIterator<>(iteratorFactory.invoke());
    }
}
