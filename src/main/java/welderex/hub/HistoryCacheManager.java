/*
 * Empties both the word look-up history and the cached server entries in one call. The history
 * goes through HistoryDatabase, and table_word is cleared with a direct SQL delete on the
 * dictionary database.
 */
package welderex.hub;

/**
 * Clears the word look-up history (table_history) and the entries cached from the server with it
 * (table_word).
 */
public class HistoryCacheManager {
    private static final String TAG = "HistoryCacheManager";
    private static HistoryCacheManager instance;

    private HistoryCacheManager() {
    }

    public static synchronized HistoryCacheManager getInstance() {
        if (instance == null) {
            instance = new HistoryCacheManager();
        }
        return instance;
    }

    public void clear() {
        HistoryDatabase.clearHistory();
        // A string literal is interned, so every block synchronized on "dictionary.db" shares this
        // one lock.
        synchronized ("dictionary.db") {
            try {
                // A failed delete is only logged, and the history cleared just before stays
                // cleared.
                DictionaryDb.getDatabase().execSQL("DELETE FROM table_word");
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }
}
