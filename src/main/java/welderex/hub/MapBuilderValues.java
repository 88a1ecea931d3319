/*
 * A live, read-and-remove view of the values held in a `MapBuilder`. Every query and removal goes
 * straight to the backing map, so changes show up in both directions and nothing is copied. Adding
 * is rejected, because a value cannot be inserted without a key.
 */
package welderex.hub;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.builders.MapBuilder;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.AbstractMutableCollection;
import kotlin.jvm.internal.markers.KMutableCollection;

public final class MapBuilderValues<V> extends AbstractMutableCollection<V> implements Collection<V>, KMutableCollection {
    @NotNull
    private final MapBuilder<?, V> backing;

    public MapBuilderValues(@NotNull MapBuilder<?, V> mapBuilder) {
        Intrinsics.checkNotNullParameter(mapBuilder, "backing");
        this.backing = mapBuilder;
    }

    @NotNull
    public final MapBuilder<?, V> getBacking() {
        return this.backing;
    }

    @Override
    public boolean add(V v) {
        // A value alone has no key to store it under, so every add throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(@NotNull Collection<? extends V> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        // Clears the whole backing map, keys included, not just this view.
        this.backing.clear();
    }

    @Override
    public boolean contains(Object obj) {
        return this.backing.containsValue(obj);
    }

    @Override
    public boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    @NotNull
    public Iterator<V> iterator() {
        return this.backing.valuesIterator$kotlin_stdlib();
    }

    @Override
    public boolean remove(Object obj) {
        // Removal goes through the backing map, which drops the whole entry that holds the value.
        return this.backing.removeValue$kotlin_stdlib((V) obj);
    }

    @Override
    public boolean removeAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        // The mutability check runs before the inherited bulk removal. The inherited code walks
        // the iterator and removes matching items one at a time through the backing map.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.removeAll(collection);
    }

    @Override
    public boolean retainAll(@NotNull Collection<? extends Object> collection) {
        Intrinsics.checkNotNullParameter(collection, "elements");
        // Same order as removeAll: the mutability check first, then the inherited iterator-based
        // retain.
        this.backing.checkIsMutable$kotlin_stdlib();
        return super.retainAll(collection);
    }

    @Override
    public int getSize() {
        return this.backing.size();
    }
}
