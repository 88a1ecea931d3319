/*
 * An RxJava Observable that carries a key, possibly null, fixed at construction.
 */
package welderex.hub;

import io.reactivex.annotations.Nullable;
import io.reactivex.Observable;

public abstract class KeyedObservable<K, T> extends Observable<T> {
    final K key;

    protected KeyedObservable(@Nullable K key) {
        this.key = key;
    }

    @Nullable
    public K getKey() {
        return key;
    }
}
