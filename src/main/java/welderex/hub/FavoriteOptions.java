/*
 * Per-word display switches for collection lists, both on by default.
 */
package welderex.hub;

/**
 * What a collection list shows for each word.
 */
public class FavoriteOptions {
    public boolean showPron = true;
    public boolean showDef = true;
}
