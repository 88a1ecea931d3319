/*
 * Holds one collection's display choices as public fields. The constructor creates both
 * FavoriteOptions so neither starts null; sortType and type start at 0.
 */
package welderex.hub;

/**
 * The display settings of one collection (favourite folder), saved as JSON by CollectionActivity:
 * its sort type (see ListLoadTask), its collection type, the folder's options and what each row of
 * the list shows (listConfig).
 */
public class DisplaySettings {
    public int sortType = 0;
    public int type;
    public FavoriteOptions options;
    public FavoriteOptions listConfig;

    public DisplaySettings() {
        options = new FavoriteOptions();
        listConfig = new FavoriteOptions();
    }
}
