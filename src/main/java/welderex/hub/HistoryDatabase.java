/*
 * Stores and queries history rows in table_history of dictionary.db through one static
 * SQLiteDatabase handle that is opened lazily. Writers replace or delete rows keyed by uwid.
 * Readers select rows with state 0, newest modify_time first, and turn the cursor rows into
 * HistoryItem or CollectionInfo objects, plain uwid lists or a map keyed by column name. Most
 * methods run inside a block synchronized on the literal "scbdb_lock"; string literals are
 * interned, so every such block uses the same monitor. closeDatabase clears the handle so the next
 * getDatabase call reopens it, and exceptions thrown inside each try block are logged and become
 * false, zero, empty or null results.
 */
package welderex.hub;

import android.database.Cursor;

import cn.soldedor.base.dbentrys.CollectionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class HistoryDatabase {
    public static final String TAG = DictionaryDb.class.getSimpleName();
    /**
     * Same text as the literal the synchronized blocks lock on, so as an interned constant it is
     * that same monitor object.
     */
    public static final String LOCK_NAME = "scbdb_lock";
    /**
     * Shared handle, opened lazily by getDatabase and set back to null by closeDatabase.
     */
    private static SQLiteDatabase database = null;

    /**
     * Writes a history row for uwid with empty word, key, define and symbol. Returns false for an
     * empty uwid or when the statement throws, and true otherwise.
     */
    public static boolean addHistory(String uwid) {
        if (StringUtils.isEmpty(uwid)) {
            return false;
        }
        SQLiteDatabase db = HistoryDatabase.getDatabase();
        try {
            // REPLACE INTO first removes any existing row that would break a uniqueness
            // constraint, then inserts the new one.
            String sql = "REPLACE INTO table_history (uwid,word,key,define,symbol,state,modify_time) VALUES(?,?,?,?,?,?,?);";
            // State 0 matches the filter bound by the list and count queries below, so the row
            // shows up in them at once. modify_time is in milliseconds, which getUwidTimeMap
            // divides by 1000.
            db.execSQL(sql, new Object[]{uwid, "", "", "", "", 0, Long.valueOf(TimeUtils.getServerTimeMillis())});
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * Deletes every row whatever its state. Returns true on success and false if the delete
     * throws.
     */
    public static boolean clearHistory() {
        synchronized ("scbdb_lock") {
            try {
                String sql = "DELETE FROM table_history";
                HistoryDatabase.getDatabase().execSQL(sql);
                return true;
            } catch (Exception e) {
                Logger.error(TAG, e);
                return false;
            }
        }
    }

    public static void closeDatabase() {
        synchronized ("scbdb_lock") {
            try {
                if (database != null) {
                    database.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
            // This runs outside the try, so the field is cleared even when close throws and the
            // next getDatabase opens a fresh handle.
            database = null;
        }
    }

    /**
     * A null or empty uwid counts as success and changes nothing, unlike addHistory, which returns
     * false for it. Otherwise this deletes every row with that uwid.
     */
    public static boolean removeHistory(String uwid) {
        if (uwid == null || uwid.length() == 0) {
            return true;
        }
        synchronized ("scbdb_lock") {
            try {
                String sql = "DELETE FROM table_history WHERE uwid=?;";
                HistoryDatabase.getDatabase().execSQL(sql, new Object[]{uwid});
                return true;
            } catch (Exception e) {
                Logger.error(TAG, e);
                return false;
            }
        }
    }

    /**
     * Reads at most 20 of the newest state-0 rows, left-joined with table_familiar to get a level,
     * and keeps only those whose level ends up below 4.
     */
    public static List<CollectionInfo> getCollections(int star) {
        ArrayList<CollectionInfo> vocabularies = new ArrayList<CollectionInfo>();
        String sql = "SELECT table_history.uwid,table_history.modify_time,table_familiar.level From table_history LEFT JOIN table_familiar ON table_history.uwid=table_familiar.uwid WHERE table_history.state=? ORDER BY table_history.modify_time DESC LIMIT 20";
        synchronized ("scbdb_lock") {
            Cursor cursor = null;
            try {
                cursor = HistoryDatabase.getDatabase().rawQuery(sql, new String[]{String.valueOf(0)});
                if (DatabaseTool.hasData(cursor)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        CollectionInfo info = new CollectionInfo();
                        // uwid is read as an int here, while the other readers take it as a
                        // string.
                        info.uwid = cursor.getInt(0);
                        info.modify_time = cursor.getLong(1);
                        // A level of 0 is treated as 1. For example, levels 0, 2 and 5 become 1, 2
                        // and 5, and only the first two pass the filter below.
                        info.familiar = cursor.getInt(2) == 0 ? 1 : cursor.getInt(2);
                        if (info.familiar < 4) {
                            vocabularies.add(info);
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DatabaseTool.closeCursor(cursor);
            }
        }
        return vocabularies;
    }

    /**
     * Returns every state-0 row, newest first, as a HistoryItem. The list is empty when nothing
     * matches or the query fails.
     */
    public static List<HistoryItem> getAllHistory() {
        ArrayList<HistoryItem> db_records = new ArrayList<HistoryItem>();
        synchronized ("scbdb_lock") {
            Cursor cursor = null;
            try {
                String sql = "select * from table_history where state=? order by modify_time DESC";
                cursor = HistoryDatabase.getDatabase().rawQuery(sql, new String[]{String.valueOf(0)});
                if (DatabaseTool.hasData(cursor)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        HistoryItem record = new HistoryItem();
                        // Columns are read by position from select *, so the table must keep uwid
                        // at index 0 and modify_time at index 6.
                        record.uwid = cursor.getString(0);
                        record.modifyTime = cursor.getLong(6);
                        db_records.add(record);
                        cursor.moveToNext();
                    }
                }
                DatabaseTool.closeCursor(cursor);
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DatabaseTool.closeCursor(cursor);
            }
        }
        return db_records;
    }

    /**
     * Pages start at 0 and hold 50 rows each. For example, page 2 binds limit 50 and offset 100,
     * which returns the 101st to 150th newest rows.
     */
    public static List<HistoryItem> getHistoryPage(int page) {
        ArrayList<HistoryItem> db_records = new ArrayList<HistoryItem>();
        synchronized ("scbdb_lock") {
            Cursor cursor = null;
            try {
                int count = 50;
                String sql = "select * from table_history where state=? order by modify_time DESC limit ? offset ?";
                cursor = HistoryDatabase.getDatabase().rawQuery(sql, new String[]{String.valueOf(0), String.valueOf(count), String.valueOf(page * count)});
                if (DatabaseTool.hasData(cursor)) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        HistoryItem record = new HistoryItem();
                        // Only uwid is filled in; modifyTime is not set here, unlike in
                        // getAllHistory.
                        record.uwid = cursor.getString(0);
                        db_records.add(record);
                        cursor.moveToNext();
                    }
                }
                DatabaseTool.closeCursor(cursor);
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DatabaseTool.closeCursor(cursor);
            }
        }
        return db_records;
    }

    /**
     * Counts distinct uwids among state-0 rows, so several rows with one uwid count once. Returns
     * 0 when nothing matches or the query fails.
     */
    public static int getHistoryCount() {
        int count = 0;
        synchronized ("scbdb_lock") {
            Cursor cursor = null;
            try {
                String sql = "select distinct uwid from table_history where state=?";
                cursor = HistoryDatabase.getDatabase().rawQuery(sql, new String[]{String.valueOf(0)});
                if (DatabaseTool.hasData(cursor)) {
                    count = cursor.getCount();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DatabaseTool.closeCursor(cursor);
            }
        }
        return count;
    }

    /**
     * Builds two parallel lists under the keys "uwid" and "modify_time", where index i in both
     * lists comes from the same row. Returns null when no state-0 row exists or the query fails; a
     * failure while reading rows leaves an empty map.
     */
    public static Map<String, List<String>> getUwidTimeMap() {
        HashMap<String, List<String>> uwid_time_map = null;
        synchronized ("scbdb_lock") {
            Cursor cursor = null;
            try {
                String sql = "select uwid,modify_time from table_history where state=?";
                cursor = HistoryDatabase.getDatabase().rawQuery(sql, new String[]{String.valueOf(0)});
                if (DatabaseTool.hasData(cursor)) {
                    uwid_time_map = new HashMap<String, List<String>>();
                    ArrayList<String> uwids = new ArrayList<String>();
                    ArrayList<String> times = new ArrayList<String>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        uwids.add(cursor.getString(0));
                        // Milliseconds are cut down to whole seconds as text, for example 1699
                        // becomes "1".
                        times.add(String.valueOf(cursor.getLong(1) / 1000));
                        cursor.moveToNext();
                    }
                    uwid_time_map.put("uwid", uwids);
                    uwid_time_map.put("modify_time", times);
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DatabaseTool.closeCursor(cursor);
            }
        }
        return uwid_time_map;
    }

    /**
     * Returns the distinct uwids of state-0 rows, with no ORDER BY. Returns null rather than an
     * empty list when there are none.
     */
    public static List<String> getUwids() {
        ArrayList<String> uwids = null;
        synchronized ("scbdb_lock") {
            Cursor cursor = null;
            try {
                String sql = "select distinct uwid from table_history where state=?";
                cursor = HistoryDatabase.getDatabase().rawQuery(sql, new String[]{String.valueOf(0)});
                if (DatabaseTool.hasData(cursor)) {
                    uwids = new ArrayList<String>();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        uwids.add(cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DatabaseTool.closeCursor(cursor);
            }
        }
        return uwids;
    }

    /**
     * Asks DatabaseTool for dictionary.db again whenever the cached handle is null or closed, so
     * callers may keep using this after closeDatabase.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = DatabaseTool.getDatabase("dictionary.db");
        }
        return database;
    }

    /**
     * Checks every row whatever its state. The return inside try still runs the finally block, so
     * the cursor is closed either way.
     */
    public static boolean containsWord(String word) {
        if (StringUtils.isEmpty(word)) {
            return false;
        }
        Cursor cursor = null;
        synchronized ("scbdb_lock") {
            try {
                String sql = "select * from table_history where word=?";
                cursor = HistoryDatabase.getDatabase().rawQuery(sql, new String[]{word});
                if (DatabaseTool.hasData(cursor)) {
                    return true;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DatabaseTool.closeCursor(cursor);
            }
        }
        return false;
    }

    /**
     * Matches on uwid instead of word and, like containsWord, ignores state.
     */
    public static boolean containsUwid(String uwid) {
        if (StringUtils.isEmpty(uwid)) {
            return false;
        }
        Cursor cursor = null;
        synchronized ("scbdb_lock") {
            try {
                String sql = "select uwid from table_history where uwid=?";
                cursor = HistoryDatabase.getDatabase().rawQuery(sql, new String[]{uwid});
                if (DatabaseTool.hasData(cursor)) {
                    return true;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            } finally {
                DatabaseTool.closeCursor(cursor);
            }
        }
        return false;
    }
}
