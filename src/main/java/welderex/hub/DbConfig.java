/*
 * Names the default dictionary for cached lookups by returning DictPaths.getDictPath on each call.
 */
package welderex.hub;

/**
 * Which local dictionary a cached lookup reads from.
 */
public class DbConfig {

    /**
     * The dictionary that holds the word entries, the one lookups by uwid or key go to unless told
     * otherwise.
     */
    public static String getDefault() {
        return DictPaths.getDictPath();
    }
}
