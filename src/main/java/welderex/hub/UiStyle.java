/*
 * A mutable holder for a single style index, which starts at 0.
 */
package welderex.hub;

/**
 * The detail page style saved in CacheManager slot 4, as the word group selector reads it.
 */
public class UiStyle {
    public int styleIndex = 0;
}
