package welderex.hub;

/**
 * Supplies a MaybeSource of T each time source() is called.
 */
public interface SourceProvider<T> {
    MaybeSource<T> source();
}
