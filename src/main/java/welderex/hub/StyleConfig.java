/*
 * Holds a single mutable style index that starts at zero.
 */
package welderex.hub;

/**
 * The detail page style saved in CacheManager slot 4 (see MoreMenuPopup): styleIndex 0 is the
 * default style, 1 the second style.
 */
public class StyleConfig {
    public int styleIndex = 0;
}
