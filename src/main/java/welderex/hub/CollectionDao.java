/*
 * Stores a user's collected words in table_scb_word, keyed by uid, type, folder (the fidList
 * column) and word id (uwid), with a familiarity level per user and word in table_familiar and one
 * text per word id in table_sentence. Every method reaches the database through getDatabase, which
 * opens and caches one static handle, and the data methods are static synchronized on the class,
 * so they run one at a time against that handle. Deletion is mostly soft: state 3 marks a row
 * deleted and reads skip it, writes set state 1 or 2, and purgeDeletedWords drops state 3 rows and
 * resets the rest to 0, which the changedOnly filters read as unchanged. Review queries work on
 * type 2 rows in CollectionManager.PLAN_FID: level 0 counts as 1, level 1 is always due, level 4
 * is never due, and level L is due once L days separate the day start of modify_time from today's.
 * Errors are caught and passed to Logger.error, and the method returns its default value instead
 * of throwing.
 */
package welderex.hub;

import android.database.Cursor;

import cn.soldedor.base.dbentrys.CollectionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Storage of collected words. A word whose state is 3 is marked as deleted.
 */
public class CollectionDao {
    /**
     * closeDatabase holds this string's monitor as well as the class monitor; being public, it
     * lets code outside this class take the same lock to keep the handle from being closed while
     * it works.
     */
    public static final String DB_LOCK = "scbdb_lock";

    /**
     * Tag handed to Logger.error by every catch block in this class.
     */
    private static String TAG = "CollectionDao";
    /**
     * Handle shared by all methods; getDatabase fills it when it is null or closed, and
     * closeDatabase closes it and sets it back to null.
     */
    private static SQLiteDatabase database;

    /**
     * count the words in a folder that are not marked deleted.
     */
    public static synchronized int countWordsInFolder(int type, int uid, int folderId) {
        SQLiteDatabase database = getDatabase();
        Cursor c = null;
        int size = 0;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select count(*) from table_scb_word");
            sql.append(" where uid=?");
            sql.append(" and type=?");
            sql.append(" and fidList=?");
            sql.append(" and state!=?;");
            // Arguments bind in placeholder order: uid, type, fidList, then the literal 3 for
            // state, so soft-deleted rows are not counted and a folder holding only deleted words
            // yields 0.
            c = database.rawQuery(sql.toString(), new String[] { String.valueOf(uid), String.valueOf(type),
                    String.valueOf(folderId), String.valueOf(3) });
            // size stays 0 both when the cursor holds no data and when the query throws, so a
            // caller cannot tell a failure from an empty folder.
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                size = c.getInt(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return size;
    }

    /**
     * check whether the words are collected
     *
     * @return The map contains (wid,state) key-value pairs. state:1 means the
     *         word has been collected, while 0 means not collected. Null if
     *         wids is empty.
     */
    public static synchronized Map<String, Integer> checkWordsCollected(int userType, int uid,
            List<String> wids) {
        // An empty list returns null, whereas checkCollectedStates returns an empty map for the
        // same input.
        if (StringUtils.isEmptyList(wids)) {
            return null;
        }
        Map<String, Integer> state = new HashMap<String, Integer>();
        SQLiteDatabase database = getDatabase();
        Cursor c = null;
        try {
            StringBuilder sql = new StringBuilder();
            StringBuilder builder = new StringBuilder();
            List<String> args = new ArrayList<String>();
            args.add(String.valueOf(uid));
            args.add(String.valueOf(userType));
            args.add(String.valueOf(3));
            builder.append("(");
            for (String wid : wids) {
                builder.append("?,");
                args.add(String.valueOf(wid));
                // Every requested id is seeded with 0 before the query runs, so ids that match no
                // live row keep 0 and the map holds one key per distinct id.
                state.put(String.valueOf(wid), 0);
            }
            // Strips the trailing comma. For three ids the builder goes from "(?,?,?," to "(?,?,?"
            // and then to "(?,?,?);", and args line up as uid, type, 3, id1, id2, id3, matching
            // the placeholders in the order they appear.
            builder.deleteCharAt(builder.length() - 1);
            String wid = builder.toString() + ");";

            sql.append("select uwid from table_scb_word where");
            sql.append(" uid=?");
            sql.append(" and type=?");
            sql.append(" and state!=?");
            sql.append(" and uwid in " + wid);
            String[] params = args.toArray(new String[args.size()]);
            c = database.rawQuery(sql.toString(), params);
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // Each found id is read as an int and rendered back to a string before it
                    // replaces the seeded 0, so ids are expected in plain decimal form, such as
                    // "42", for the two keys to coincide.
                    wid = String.valueOf(c.getInt(0));
                    state.put(wid, 1);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }
        return state;
    }

    /**
     * True when at least one non-deleted row exists for this user, type and word in any folder. It
     * is false when there is no such row or when the query fails.
     */
    public static synchronized boolean isWordCollected(int type, int uid, int wordId) {
        SQLiteDatabase database = getDatabase();
        Cursor c = null;
        boolean collected = false;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select * from table_scb_word where");
            sql.append(" uid=?");
            sql.append(" and type=?");
            sql.append(" and uwid=?");
            sql.append(" and state!=?;");
            String[] params = new String[] { String.valueOf(uid), String.valueOf(type),
                    String.valueOf(wordId), String.valueOf(3), };
            c = database.rawQuery(sql.toString(), params);
            if(DatabaseTool.hasData(c)) {
                // Only the existence of a first row matters; none of its columns are read.
                if(c.moveToFirst()) {
                    collected = true;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }
        return collected;
    }

    /**
     * Same test as isWordCollected but also matching fidList, so a word collected only in some
     * other folder gives false.
     */
    public static synchronized boolean isWordCollectedInFolder(int type, int uid, int wordId,
            int folderId) {
        SQLiteDatabase database = getDatabase();
        Cursor c = null;
        boolean collected = false;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select * from table_scb_word where");
            sql.append(" uid=?");
            sql.append(" and type=?");
            sql.append(" and uwid=?");
            sql.append(" and state!=?");
            sql.append(" and fidList=?;");
            String[] params = new String[] { String.valueOf(uid), String.valueOf(type),
                    String.valueOf(wordId), String.valueOf(3),
                    String.valueOf(folderId), };
            c = database.rawQuery(sql.toString(), params);
            if(DatabaseTool.hasData(c)) {
                if(c.moveToFirst()) {
                    collected = true;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }
        return collected;
    }

    /**
     * For each map value this soft-deletes the word's row in oldFid, writes a row for it in newFid
     * with state 2, add_time now and the entry's own modify_time and error_code, and then marks
     * the table_scb_categoery rows of both folders with state 2 and the current time. Map keys are
     * not read. It returns false if any statement throws.
     */
    public static synchronized boolean transferCollections(HashMap<Integer, CollectionInfo> newFids,
            int oldFid, int newFid, int type, int uid) {
        // A null or empty map does no database work and reports success.
        if (newFids == null || newFids.size() == 0) {
            return true;
        }

        SQLiteDatabase database = getDatabase();
        // Read once, so every row and category written by this batch shares one timestamp.
        String curTime = TimeUtils.getServerTimeSecondsString();
        boolean isSuccess = true;
        try {
            // All statements share one transaction; an exception skips setTransactionSuccessful,
            // and the finally block ends the transaction through DatabaseTool.
            database.beginTransaction();
            for (HashMap.Entry<Integer, CollectionInfo> c : newFids.entrySet()) {
                CollectionInfo cInfo = c.getValue();

                StringBuilder sql = new StringBuilder();
                sql.append("update table_scb_word set");
                sql.append(" state=?");
                sql.append(" where type=?");
                sql.append(" and uid=?");
                sql.append(" and fidList=?");
                sql.append(" and uwid=?;");
                Object[] params = new Object[] { 3, type, uid, oldFid, cInfo.uwid, };
                database.execSQL(sql.toString(), params);
                // REPLACE inserts a new row, or removes any row that clashes on a unique key of
                // the table and inserts this one in its place. When oldFid equals newFid, the row
                // soft-deleted just above is rewritten here with state 2.
                String insertSql = "replace into table_scb_word"
                        + "(uid,uwid,type,fidList,add_time,modify_time,state,error_code) "
                        + "VALUES(?,?,?,?,?,?,?,?);";
                Object[] insertParams = new Object[] { uid, cInfo.uwid, type, newFid, curTime,
                        cInfo.modify_time, 2, cInfo.error_code, };
                database.execSQL(insertSql, insertParams);

                // The category updates sit inside the loop, so both folders' rows are rewritten
                // once per moved word with the same values.
                String updateSql = "update table_scb_categoery set modify_time=?, state=? "
                        + "where type=? and uid=? and fidList=?;";
                Object[] updateParams = new Object[] { curTime, 2, type, uid, oldFid, };
                database.execSQL(updateSql, updateParams);

                updateParams = new Object[] { curTime, 2, type, uid, newFid, };
                database.execSQL(updateSql, updateParams);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            isSuccess = false;
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
        return isSuccess;
    }

    /**
     * Opens "dictionary.db" through DatabaseTool the first time, and again whenever the cached
     * handle is null or no longer open. The method is not synchronized itself; every caller in
     * this class is a synchronized method and so reaches it holding the class lock.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = DatabaseTool.getDatabase("dictionary.db");
        }

        return database;
    }

    /**
     * replace all the collections.
     */
    public static synchronized void replaceAllCollections(List<CollectionInfo> ci, int uid) {
        // In one transaction this soft-deletes all of the user's type 2 rows in the
        // CollectionManager.PLAN_FID folder, then writes each info into table_scb_word and its
        // level into table_familiar. The bulk mark uses the uid argument, while the written rows
        // take info.uid.
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();
            // mark all the words of type 2 in folder 50003 as deleted.
            String sql = "update table_scb_word set state=? where uid=? and type=? and fidList=?;";
            Object[] params = new Object[] { 3, uid, 2, CollectionManager.PLAN_FID };

            database.execSQL(sql, params);

            // With an empty list the soft delete still commits, leaving every word of that folder
            // marked deleted.
            if (!StringUtils.isEmptyList(ci)) {
                for (CollectionInfo info : ci) {
                    // Rows that come back in ci overwrite the state 3 set above with their own
                    // state; rows absent from ci stay deleted.
                    sql = "replace into table_scb_word"
                            + "(uid,uwid,type,fidList,add_time,modify_time,state,error_code) "
                            + "VALUES(?,?,?,?,?,?,?,?);";
                    params = new Object[] { info.uid, info.uwid, info.type, info.fid, info.add_time,
                            info.modify_time, info.state, info.error_code };
                    database.execSQL(sql, params);

                    // The level is written exactly as given. saveCollectionsWithFamiliar instead
                    // leaves the level column out when familiar is -1.
                    sql = "replace into table_familiar(uid,uwid,level,modify_time,state) "
                            + "VALUES(?,?,?,?,?);";
                    params = new Object[] { info.uid, info.uwid, info.familiar, info.modify_time,
                            info.state, };
                    database.execSQL(sql, params);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
    }

    /**
     * Add words of type 1 to folder 50001
     */
    public static synchronized void addWordsToDefaultFolder(int userId, List<String> wordIds) {
        // Each id is written as type 1 in CollectionManager.DEFAULT_WORD_FID with add_time 0,
        // modify_time from server time and state 1. error_code is not in the column list, so an
        // inserted row gets that column's default.
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();
            // An empty list commits an empty transaction. A null list throws inside the try and is
            // logged, not rethrown.
            for (String wordId : wordIds) {
                String sql = "replace into table_scb_word"
                        + "(uid,uwid,type,fidList,add_time,modify_time,state) "
                        + "VALUES(?,?,?,?,?,?,?);";
                // The server time is read once per word, so timestamps can differ within one
                // batch, unlike transferCollections, which reads the time once.
                Object[] params = new Object[] { userId, wordId, 1, CollectionManager.DEFAULT_WORD_FID, 0,
                        TimeUtils.getServerTimeSecondsString(), 1 };
                database.execSQL(sql, params);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
    }

    /**
     * insert or update one collection
     */
    public static synchronized void saveCollection(CollectionInfo cInfo) {
        // A single statement with no explicit transaction; a failure is logged and swallowed, so
        // the caller gets no signal.
        SQLiteDatabase database = getDatabase();
        try {
            String sql = "replace into table_scb_word"
                    + "(uid,uwid,type,fidList,add_time,modify_time,state,error_code) "
                    + "VALUES(?,?,?,?,?,?,?,?);";
            // cInfo.fid is stored in the fidList column, the folder key used by every folder
            // filter in this class.
            Object[] params = new Object[] { cInfo.uid, cInfo.uwid, cInfo.type, cInfo.fid,
                    cInfo.add_time, cInfo.modify_time, cInfo.state, cInfo.error_code, };
            database.execSQL(sql, params);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * insert or update collections.
     */
    public static synchronized void saveCollections(List<CollectionInfo> ci) {
        // An empty list returns before the database is opened or a transaction is begun.
        if (StringUtils.isEmptyList(ci)) {
            return;
        }

        SQLiteDatabase database = getDatabase();
        try {
            // All rows go through one transaction; an exception stops the loop before
            // setTransactionSuccessful is reached.
            database.beginTransaction();
            for (CollectionInfo info : ci) {
                String sql = "replace into table_scb_word"
                        + "(uid,uwid,type,fidList,add_time,modify_time,state,error_code) "
                        + "VALUES(?,?,?,?,?,?,?,?);";
                Object[] params = new Object[] { info.uid, info.uwid, info.type, info.fid,
                        info.add_time, info.modify_time, info.state, info.error_code, };
                database.execSQL(sql, params);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
    }

    /**
     * Writes one sentence keyed only by uwid; no uid or type is stored with it, and getSentence
     * and removeWordAndSentence also match on uwid alone.
     */
    public static synchronized void saveSentence(int wid, String content) {
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();

            String sql = "replace into table_sentence(uwid,data) VALUES(?,?);";
            Object[] params = new Object[] { wid, content, };
            database.execSQL(sql, params);

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
    }

    /**
     * move all the words of folder oriFolderId into folder folderId.
     */
    public static synchronized void moveWordToFolder(int userType, int uid,
            int folderId, int oriFolderId) {
        SQLiteDatabase database = getDatabase();
        try {
            // modify_time is stored in seconds, the unit the review checks multiply by 1000. Moved
            // words get state 2, so changedOnly reads include them; words marked deleted stay put.
            long time = TimeUtils.currentMillis() / 1000;
            // The filter state!=3 leaves deleted rows untouched. The time comes from the device
            // clock via currentMillis, while most other writers here use
            // getServerTimeSecondsString. When folderId equals oriFolderId, rows only get state 2
            // and a new modify_time.
            String sql = "update table_scb_word set"
                    + " fidList=?, modify_time=?, state=? where type=?"
                    + " and uid=?" + " and fidList=?" + " and state!=?;";
            Object[] args = new Object[] { folderId, time, 2, userType,
                    uid, oriFolderId, 3, };
            database.execSQL(sql, args);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * insert or update collections.
     */
    public static synchronized void saveCollectionsWithFamiliar(List<CollectionInfo> ci, int uid) {
        // Same REPLACE into table_scb_word as saveCollections, followed by a REPLACE into
        // table_familiar for each info, all in one transaction. An empty list commits an empty
        // transaction.
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();

            if (!StringUtils.isEmptyList(ci)) {
                for (CollectionInfo info : ci) {
                    String sql = "replace into table_scb_word"
                            + "(uid,uwid,type,fidList,add_time,modify_time,state,error_code) "
                            + "VALUES(?,?,?,?,?,?,?,?);";
                    Object[] params = new Object[] { info.uid, info.uwid, info.type, info.fid,
                            info.add_time, info.modify_time, info.state, info.error_code, };
                    database.execSQL(sql, params);

                    // A familiar value of -1 leaves level out of the statement. Because REPLACE
                    // removes a clashing row and inserts a fresh one, level then takes the column
                    // default instead of keeping the stored value.
                    if (info.familiar == -1) {
                        sql = "replace into table_familiar" + "(uid,uwid,modify_time,state) "
                                + "VALUES(?,?,?,?);";
                        params = new Object[] { info.uid, info.uwid, info.modify_time, info.state };
                        database.execSQL(sql, params);
                    } else {
                        sql = "replace into table_familiar" + "(uid,uwid,level,modify_time,state) "
                                + "VALUES(?,?,?,?,?);";
                        params = new Object[] { info.uid, info.uwid, info.familiar,
                                info.modify_time, info.state, };
                        database.execSQL(sql, params);
                    }
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
    }

    /**
     * purge the collections that were marked deleted before.
     */
    public static synchronized void purgeDeletedWords(int uid, int type) {
        // The two statements run without a transaction, so each commits on its own.
        SQLiteDatabase database = getDatabase();
        try {
            // step1: delete words whose state is 3 (deleted).
            String sql = "delete from table_scb_word where uid=? and type=? and state=?;";
            Object[] params = new Object[] { uid, type, 3, };
            database.execSQL(sql, params);

            // step2: reset the state of the remaining words to 0.
            sql = "update table_scb_word set state=? where uid=? and type=? and state!=?;";
            params = new Object[] { 0, uid, type, 0, };
            database.execSQL(sql, params);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * check whether the words are collected
     */
    public static synchronized Map<String, Integer> checkCollectedStates(int type, int uid,
            List<String> wids) {
        // Unlike checkWordsCollected, an empty list gives an empty map, not null, and keys are the
        // caller's strings exactly as passed.
        Map<String, Integer> states = new HashMap<String, Integer>();
        if (StringUtils.isEmptyList(wids)) {
            return states;
        }
        SQLiteDatabase database = getDatabase();
        Cursor c = null;
        try {
            // The transaction only groups the reads; one query runs per id, so n ids cost n
            // queries, and duplicate ids collapse into one map key.
            database.beginTransaction();
            for (String wid : wids) {
                // close the cursor of the previous query
                DatabaseTool.closeCursor(c);
                String sql = "select * from table_scb_word where uid=? "
                        + "and type=? and uwid=? and state!=?;";
                String[] params = new String[] { String.valueOf(uid), String.valueOf(type),
                        String.valueOf(wid), String.valueOf(3), };
                c = database.rawQuery(sql, params);
                // A live (non-state-3) row gives 1 and anything else gives 0, so every id gets an
                // entry unless an exception stops the loop early.
                if (DatabaseTool.hasData(c) && c.moveToFirst()) {
                    states.put(wid, 1);
                } else {
                    states.put(wid, 0);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            // Closes the cursor of the last query, which the loop itself never reaches.
            DatabaseTool.closeCursor(c);
            DatabaseTool.endTransaction(database);
        }
        return states;
    }

    /**
     * Holds both the class lock and DB_LOCK, so no synchronized DAO method can run during the
     * close. Setting the field to null makes the next getDatabase call reopen the file.
     */
    public static synchronized void closeDatabase() {
        synchronized (CollectionDao.DB_LOCK) {
            if (database != null) {
                database.close();
            }
            database = null;
        }
    }

    /**
     * mark a word as deleted
     */
    public static synchronized void markWordDeleted(int wid, int uid, int dictType) {
        // Soft-deletes the word in every folder for this user and type, stamping modify_time with
        // server time so the row still counts as changed.
        SQLiteDatabase database = getDatabase();
        String curTime = TimeUtils.getServerTimeSecondsString();
        try {
            String sql = "update table_scb_word set" + " modify_time=?,state=?"
                    + " where uid=?" + " and type=?"
                    + " and uwid=?;";
            Object[] params = new Object[] { curTime, 3, uid, dictType, wid, };
            database.execSQL(sql, params);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * mark a word in a folder as deleted
     */
    public static synchronized void markWordDeletedInFolder(int wid, int uid, int dictType,
            int folderId) {
        // Like markWordDeleted, but only the row in folderId is marked.
        SQLiteDatabase database = getDatabase();
        String curTime = TimeUtils.getServerTimeSecondsString();
        try {
            String sql = "update table_scb_word set" + " modify_time=?,state=?"
                    + " where uid=?" + " and type=?"
                    + " and uwid=?" + " and fidList=?"
                    + " ;";
            Object[] params = new Object[] { curTime, 3, uid, dictType, wid, folderId };
            database.execSQL(sql, params);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Hard-deletes each row matched by the info's own uid, type, fid and uwid, so, unlike the soft
     * delete, no state 3 row is left behind. A null list throws inside the try and is logged.
     */
    public static synchronized void deleteCollections(List<CollectionInfo> collectionInfos) {
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();

            for (CollectionInfo cInfo : collectionInfos) {
                String sql = "delete from table_scb_word where uid=? and type=? and fidList=? "
                        + "and uwid=?;";
                Object[] params = new Object[] { cInfo.uid, cInfo.type, cInfo.fid, cInfo.uwid, };
                database.execSQL(sql, params);
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
    }

    /**
     * @param markDeleted
     *            if value is true, mark words to be deleted, else delete
     *            directly.
     */
    public static synchronized boolean applyCollectionChanges(int type, int uid,
            List<CollectionInfo> infos, int folderId, boolean markDeleted) {
        // An empty list returns false, so the caller reads it as "not applied" although nothing
        // failed.
        if (StringUtils.isEmptyList(infos)) {
            return false;
        }

        SQLiteDatabase database = getDatabase();
        String curTime = TimeUtils.getServerTimeSecondsString();
        boolean isSuccess = true;
        try {
            database.beginTransaction();

            for (CollectionInfo cInfo : infos) {

                // Marking matches the folderId argument, while hard deletion matches each info's
                // own fid, so the info's fid has no effect when markDeleted is true.
                if (markDeleted) {
                    String sql = "update table_scb_word set modify_time=?,state=? where uid=? "
                            + "and type=? and fidList=? and uwid=?;";
                    // All rows marked in one call share the same modify_time.
                    Object[] params = new Object[] { curTime, 3,
                            uid, type, folderId, cInfo.uwid,};
                    database.execSQL(sql, params);
                } else {
                    String sql = "delete from table_scb_word where uid=? and type=? "
                            + "and fidList=? and uwid=?;";
                    Object[] params = new Object[] { uid, type, cInfo.fid, cInfo.uwid, };
                    database.execSQL(sql, params);
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            isSuccess = false;
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
        return isSuccess;
    }

    /**
     * In one transaction this soft-deletes the word in every folder for the user and type, leaving
     * modify_time unchanged, and hard-deletes its sentence row. The parameter order userType, uid
     * matches the placeholders type=? and uid=?.
     */
    public static synchronized void removeWordAndSentence(int wid, int uid, int userType) {
        SQLiteDatabase database = getDatabase();
        try {
            database.beginTransaction();

            String sql = "update table_scb_word set state=? where type=? and uid=? and uwid=?;";
            Object[] params = new Object[] { 3, userType, uid, wid, };
            database.execSQL(sql, params);

            sql = "delete from table_sentence where uwid=?;";
            params = new Object[] { wid, };
            database.execSQL(sql, params);

            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
    }

    /**
     * get the ids of the words in one folder with the given familiar level.
     * 
     * @param changedOnly
     *            if true, only return words whose state is not 0, else only
     *            return words that are not marked to be deleted.
     * @return null on error
     */
    public static synchronized List<Integer> getWordIds(int folderId, int familiar, int uid,
            int type, boolean changedOnly) {
        SQLiteDatabase database = getDatabase();

        List<Integer> wids = new ArrayList<Integer>();
        Cursor c = null;

        try {
            // The level test sits in WHERE rather than in the join condition, so rows with no
            // table_familiar match have a null level, never equal the argument, and are left out
            // even when familiar is 0.
            String sql = "select table_scb_word.uwid,table_scb_word.state "
                    + "FROM table_scb_word LEFT JOIN table_familiar ON table_scb_word.uwid=table_familiar.uwid "
                    + "and table_scb_word.uid=table_familiar.uid " + "WHERE table_scb_word.uid=? "
                    + "and table_scb_word.type=? "
                    + "and table_familiar.level=? "
                    + "and table_scb_word.fidList=? "
                    + "order by table_scb_word.modify_time desc;";
            c = database.rawQuery(sql, new String[] { String.valueOf(uid), String.valueOf(type),
                    String.valueOf(familiar), String.valueOf(folderId), });

            // Rows arrive newest modify_time first.
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    int state = c.getInt(1);
                    int wid = c.getInt(0);

                    // The state filter runs in Java. changedOnly keeps states 1, 2 and 3,
                    // including deleted rows; otherwise it keeps 0, 1 and 2.
                    if (changedOnly) {
                        if (state == 0) {
                            c.moveToNext();
                            continue;
                        }
                    } else {
                        if (state == 3) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    wids.add(wid);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // An error returns null, while a folder with no matching rows returns an empty list.
            return null;
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return wids;
    }

    /**
     * @param changedOnly
     *            if true, only return words whose state is not 0, else only
     *            return words that are not marked to be deleted.
     * @param page
     *            page of 100 entries; a negative value returns all entries.
     */
    public static synchronized List<CollectionInfo> getCollections(int folderId, int uid, int type,
            boolean changedOnly, int page) {
        SQLiteDatabase database = getDatabase();

        List<CollectionInfo> collections = new ArrayList<CollectionInfo>();
        Cursor c = null;

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select table_scb_word.uid,table_scb_word.uwid,table_scb_word.fidList,table_scb_word.type,table_scb_word.add_time,table_scb_word.modify_time,table_scb_word.state,table_scb_word.error_code,table_familiar.level ");
            sql.append("FROM table_scb_word LEFT JOIN table_familiar ON table_scb_word.uwid=table_familiar.uwid and table_scb_word.uid=table_familiar.uid ");
            sql.append("WHERE table_scb_word.uid=? and table_scb_word.type=? and table_scb_word.fidList=? ");
            sql.append("order by table_scb_word.modify_time desc");
            String[] args;
            // A page holds 100 rows by newest modify_time; page 2 binds limit 100 offset 200,
            // giving rows 201 to 300. The state filter runs after paging, so a page can return
            // fewer than 100 entries even when later pages still hold rows.
            if (page >= 0) {
                sql.append(" limit ? offset ?");
                args = new String[] { String.valueOf(uid), String.valueOf(type), String.valueOf(folderId), String.valueOf(100), String.valueOf(page * 100) };
            } else {
                args = new String[] { String.valueOf(uid), String.valueOf(type), String.valueOf(folderId) };
            }
            sql.append(";");
            c = database.rawQuery(sql.toString(), args);
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    CollectionInfo info = new CollectionInfo();
                    info.uid = c.getInt(0);
                    info.uwid = c.getInt(1);
                    info.fid = c.getInt(2);
                    info.type = c.getInt(3);
                    info.add_time = c.getLong(4);
                    info.modify_time = c.getLong(5);
                    info.state = c.getInt(6);
                    info.error_code = c.getString(7);
                    info.familiar = c.getInt(8);
                    // Levels of 0 or below are raised to 1, so callers see levels starting at 1.
                    if (info.familiar <= 0) {
                        info.familiar = 1;
                    }

                    if (changedOnly) {
                        if (info.state == 0) {
                            c.moveToNext();
                            continue;
                        }
                    } else {
                        if (info.state == 3) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    collections.add(info);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // An error returns null, not an empty list.
            return null;
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return collections;
    }

    /**
     * @return null if there are no words or on error
     */
    public static synchronized List<Integer> getWordIdsAscending(int folderId, int uid, int type,
            boolean includeDeleted) {
        SQLiteDatabase database = getDatabase();

        // The list is only created when a first row is read, so an empty folder returns null,
        // while a folder whose rows are all deleted (with includeDeleted false) returns an empty
        // list.
        List<Integer> wids = null;
        Cursor c = null;

        try {
            String sql = "select table_scb_word.uwid,table_scb_word.state "
                    + "FROM table_scb_word LEFT JOIN table_familiar ON table_scb_word.uwid=table_familiar.uwid "
                    + "and table_scb_word.uid=table_familiar.uid " + "WHERE table_scb_word.uid=? "
                    + "and table_scb_word.type=? " + "and table_scb_word.fidList=? "
                    + "order by table_scb_word.modify_time asc;";
            c = database.rawQuery(sql, new String[] { String.valueOf(uid), String.valueOf(type),
                    String.valueOf(folderId), });

            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    int wid = c.getInt(0);
                    int state = c.getInt(1);

                    if (wids == null) {
                        wids = new ArrayList<Integer>();
                    }

                    if (!includeDeleted) {
                        if (state == 3) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    wids.add(wid);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return wids;
    }

    /**
     * get distinct collections whose familiar level is below 4. The
     * collections may come from different folders, so the fid of a collection
     * is not set.
     */
    public static synchronized List<CollectionInfo> getDistinctCollections(int uid, int userType,
            boolean includeDeleted) {
        SQLiteDatabase database = getDatabase();

        List<CollectionInfo> infos = new ArrayList<CollectionInfo>();
        List<Integer> wids = new ArrayList<Integer>();
        Cursor c = null;

        try {
            // There is no folder filter, so a word kept in several folders yields one row per
            // folder and has to be de-duplicated below. There is no ORDER BY, so the row order is
            // whatever SQLite returns.
            String sql = "select table_scb_word.uwid,table_scb_word.state,table_scb_word.modify_time,table_familiar.level "
                    + "from table_scb_word LEFT JOIN table_familiar ON table_scb_word.uwid=table_familiar.uwid "
                    + "and table_scb_word.uid=table_familiar.uid "
                    + "WHERE table_scb_word.uid=? and table_scb_word.type=?;";
            c = database
                    .rawQuery(sql, new String[] { String.valueOf(uid), String.valueOf(userType), });

            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    CollectionInfo info = new CollectionInfo();
                    info.uwid = c.getInt(0);
                    // The first row seen for a uwid decides the outcome. The id is recorded before
                    // the deleted and level checks, so if that first row is skipped, later rows of
                    // the same word in other folders are skipped too. contains scans the list, so
                    // the loop grows quadratically with the number of rows.
                    if (wids.contains(c.getInt(0))) {
                        c.moveToNext();
                        continue;
                    }
                    wids.add(c.getInt(0));

                    info.state = c.getInt(1);
                    info.modify_time = c.getLong(2);

                    // Only 0 is raised to 1; negative levels pass through and are kept by the
                    // check below.
                    int familiar = c.getInt(3) == 0 ? 1 : c
                            .getInt(3);
                    info.familiar = familiar;

                    if (!includeDeleted) {
                        if (info.state == 3) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    // Levels 4 and above are left out, which is stricter than the review queries,
                    // which skip only exactly 4.
                    if (familiar < 4) {
                        infos.add(info);
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // A failure part-way discards the rows already gathered and returns an empty list.
            infos.clear();
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return infos;
    }

    /**
     * Counts the user's non-deleted type 2 rows in the CollectionManager.PLAN_FID folder,
     * returning 0 when there is no data or on error. It runs the same query as
     * countCollectedLegacy.
     */
    public static synchronized int countCollected(int uid) {
        SQLiteDatabase database = getDatabase();

        Cursor c = null;

        try {
            String sql = "select count(*) "
                    + "FROM table_scb_word "
                    + "WHERE uid=? and type=? and fidList=? and state!=?;";
            c = database.rawQuery(
                    sql,
                    new String[] { String.valueOf(uid), String.valueOf(2),
                            String.valueOf(CollectionManager.PLAN_FID),
                            String.valueOf(3) });

            if (DatabaseTool.hasData(c)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return 0;
    }

    /**
     * get collections that need reviewing.(Except the words whose familiar
     * level is 4)
     * 
     * @param includeDeleted
     *            whether the words that are marked to be deleted are included.
     */
    public static synchronized List<CollectionInfo> getDueCollections(int uid, boolean includeDeleted) {
        SQLiteDatabase database = getDatabase();

        List<CollectionInfo> infos = new ArrayList<CollectionInfo>();
        Cursor c = null;

        // The device clock, in seconds, is taken once and shared by every row's due check.
        long curTime = TimeUtils.currentMillis() / 1000;

        try {
            // Only type 2 rows in the CollectionManager.PLAN_FID folder are considered, with
            // familiar levels read through the same left join as the other queries.
            String sql = "select table_scb_word.uid,table_scb_word.uwid,table_scb_word.fidList,table_scb_word.type,table_scb_word.add_time,table_scb_word.modify_time,table_scb_word.state,table_scb_word.error_code,table_familiar.level  "
                    + "FROM table_scb_word LEFT JOIN table_familiar ON table_scb_word.uwid=table_familiar.uwid "
                    + "and table_scb_word.uid=table_familiar.uid "
                    + "WHERE table_scb_word.uid=? and table_scb_word.type=? and table_scb_word.fidList=?;";
            c = database
                    .rawQuery(sql, new String[] { String.valueOf(uid),
                            String.valueOf(2),
                            String.valueOf(CollectionManager.PLAN_FID), });
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    CollectionInfo info = new CollectionInfo();
                    info.uid = c.getInt(0);
                    info.uwid = c.getInt(1);
                    info.fid = c.getInt(2);
                    info.type = c.getInt(3);
                    info.add_time = c.getLong(4);
                    info.modify_time = c.getLong(5);
                    info.state = c.getInt(6);
                    info.error_code = c.getString(7);
                    // The raw level is kept for the level-4 test below, and only afterwards is 0
                    // mapped to 1.
                    int familiar = c.getInt(8);
                    info.familiar = familiar;

                    if (!includeDeleted) {
                        if (info.state == 3) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    // words of level 4 are not reviewed
                    if (familiar == 4) {
                        c.moveToNext();
                        continue;
                    }

                    if (familiar == 0) {
                        info.familiar = 1;
                    }

                    // Both instants are cut to their day start as TimeUtils computes it. Example:
                    // a level 3 word modified Monday at 22:00 has recordDay at Monday's start; on
                    // Thursday at any hour the difference is 3 days, at least 3 × 86400000, so it
                    // is due, while on Wednesday only 2 days have passed.
                    long now = TimeUtils.getStartOfDayMillis(curTime * 1000);
                    long recordDay = TimeUtils.getStartOfDayMillis(info.modify_time * 1000);
                    // Level 1 words are due on every call, even when modified today.
                    if (info.familiar == 1) {
                        infos.add(info);
                    } else {
                        if (now - recordDay >= info.familiar
                                * 86400000) {
                            infos.add(info);
                        }
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // A failure discards the partial list and returns an empty one.
            infos.clear();
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return infos;
    }

    /**
     * get the ids of the collections that need reviewing.
     */
    public static synchronized List<String> getDueWordIds(int uid, boolean includeDeleted) {
        // Selects with the same rules as getDueCollections but returns only the word ids, as
        // decimal strings.
        SQLiteDatabase database = getDatabase();

        List<String> wids = new ArrayList<String>();
        Cursor c = null;

        long curTime = TimeUtils.currentMillis() / 1000;

        try {
            String sql = "select table_scb_word.uwid,table_scb_word.modify_time,table_scb_word.state,table_familiar.level  "
                    + "FROM table_scb_word LEFT JOIN table_familiar ON table_scb_word.uwid=table_familiar.uwid "
                    + "and table_scb_word.uid=table_familiar.uid "
                    + "WHERE table_scb_word.uid=? and table_scb_word.type=? and table_scb_word.fidList=?;";
            c = database
                    .rawQuery(sql, new String[] { String.valueOf(uid),
                            String.valueOf(2),
                            String.valueOf(CollectionManager.PLAN_FID), });
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    int wid = c.getInt(0);
                    long modifyTime = c.getLong(1);
                    int state = c.getInt(2);
                    int familiar = c.getInt(3);

                    if (!includeDeleted) {
                        if (state == 3) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    // words of level 4 are not reviewed
                    if (familiar == 4) {
                        c.moveToNext();
                        continue;
                    }

                    if (familiar == 0) {
                        familiar = 1;
                    }

                    // For level L ≥ 2, the word is due once at least L whole days separate today's
                    // start from the start of the day of modify_time; level 1 skips the day check.
                    long now = TimeUtils.getStartOfDayMillis(curTime * 1000);
                    long recordDay = TimeUtils.getStartOfDayMillis(modifyTime * 1000);
                    if (familiar == 1) {
                        wids.add(String.valueOf(wid));
                    } else {
                        if (now - recordDay >= familiar * 86400000) {
                            wids.add(String.valueOf(wid));
                        }
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // On error the partial list is cleared, so callers get an empty list, never null.
            wids.clear();
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return wids;
    }

    /**
     * count the collections that need reviewing.
     */
    public static synchronized int countDueWords(int uid, boolean includeDeleted) {
        // Counts the words getDueCollections would return, with the same folder, state and level
        // rules, without building result objects.
        SQLiteDatabase database = getDatabase();

        int count = 0;
        Cursor c = null;

        long curTime = TimeUtils.currentMillis() / 1000;

        try {
            String sql = "select table_scb_word.modify_time,table_scb_word.state,table_familiar.level  "
                    + "FROM table_scb_word LEFT JOIN table_familiar ON table_scb_word.uwid=table_familiar.uwid "
                    + "and table_scb_word.uid=table_familiar.uid "
                    + "WHERE table_scb_word.uid=? and table_scb_word.type=? and table_scb_word.fidList=?;";
            c = database
                    .rawQuery(sql, new String[] { String.valueOf(uid),
                            String.valueOf(2),
                            String.valueOf(CollectionManager.PLAN_FID), });

            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // The CollectionInfo only holds the fields the due check reads; it never
                    // leaves this method.
                    CollectionInfo info = new CollectionInfo();
                    info.modify_time = c.getLong(0);
                    info.state = c.getInt(1);
                    int familiar = c.getInt(2);
                    info.familiar = familiar;

                    if (!includeDeleted) {
                        if (info.state == 3) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    // words of level 4 are not reviewed
                    if (familiar == 4) {
                        c.moveToNext();
                        continue;
                    }

                    if (familiar == 0) {
                        info.familiar = 1;
                    }

                    long now = TimeUtils.getStartOfDayMillis(curTime * 1000);
                    long recordDay = TimeUtils.getStartOfDayMillis(info.modify_time * 1000);
                    if (info.familiar == 1) {
                        count++;
                    } else {
                        if (now - recordDay >= info.familiar
                                * 86400000) {
                            count++;
                        }
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            count = 0;
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return count;
    }

    /**
     * count the collections that may need reviewing tomorrow.
     */
    public static synchronized int countDueSoon(int uid, boolean includeDeleted) {
        // Same selection as countDueWords, with the day threshold lowered by one.
        SQLiteDatabase database = getDatabase();

        int count = 0;
        Cursor c = null;

        long curTime = TimeUtils.currentMillis() / 1000;

        try {
            String sql = "select table_scb_word.modify_time,table_scb_word.state,table_familiar.level  "
                    + "FROM table_scb_word LEFT JOIN table_familiar "
                    + "ON table_scb_word.uwid=table_familiar.uwid "
                    + "and table_scb_word.uid=table_familiar.uid "
                    + "WHERE table_scb_word.uid=? and table_scb_word.type=? "
                    + "and table_scb_word.fidList=?;";
            c = database
                    .rawQuery(sql, new String[] { String.valueOf(uid),
                            String.valueOf(2),
                            String.valueOf(CollectionManager.PLAN_FID), });

            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    CollectionInfo info = new CollectionInfo();
                    info.modify_time = c.getLong(0);
                    info.state = c.getInt(1);
                    int familiar = c.getInt(2);
                    info.familiar = familiar;

                    if (!includeDeleted) {
                        if (info.state == 3) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    // words of level 4 are not reviewed
                    if (familiar == 4) {
                        c.moveToNext();
                        continue;
                    }

                    if (familiar == 0) {
                        info.familiar = 1;
                    }

                    long now = TimeUtils.getStartOfDayMillis(curTime * 1000);
                    long recordDay = TimeUtils.getStartOfDayMillis(info.modify_time * 1000);
                    // Level L counts once L−1 days have passed. A level 2 word modified yesterday
                    // gives 1 day ≥ 1 day and counts, although countDueWords counts it only
                    // tomorrow. Words already due count too, and level 1 always counts.
                    if (info.familiar == 1
                            || now - recordDay >= info.familiar
                                    * 86400000
                                    - 86400000) {
                        count++;
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            count = 0;
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return count;
    }

    /**
     * Counts non-deleted rows for the user and type across all folders, so a word kept in several
     * folders counts once per row.
     */
    public static synchronized int countWords(int type, int uid) {
        SQLiteDatabase database = getDatabase();
        Cursor c = null;
        int size = 0;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select count(*) from table_scb_word");
            sql.append(" where uid=?");
            sql.append(" and type=?");
            sql.append(" and state!=?;");
            c = database.rawQuery(sql.toString(), new String[] { String.valueOf(uid),
                    String.valueOf(type), String.valueOf(3) });
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                size = c.getInt(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return size;
    }

    /**
     * @return "count_position" of the word in the folder, or null if it is not
     *         found
     */
    public static synchronized String getWordPosition(int wid, int uid, int type, int fid) {
        // Returns "N_P", where N is the number of non-deleted words in the folder and P is the
        // target's zero-based index in newest-first order. For five words with the target third
        // newest, the result is "5_2".
        SQLiteDatabase database = getDatabase();
        Cursor c = null;

        StringBuilder positions = new StringBuilder();

        try {
            String sql = "select uwid "
                    + "FROM table_scb_word "
                    + "WHERE uid=? and type=? and fidList=? and state!=? order by modify_time desc;";
            c = database.rawQuery(
                    sql,
                    new String[] { String.valueOf(uid), String.valueOf(type), String.valueOf(fid),
                            String.valueOf(3), });

            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                int position = -1;
                int i = 0;
                List<Integer> list = new ArrayList<Integer>();
                while (!c.isAfterLast()) {
                    int uwid = c.getInt(0);
                    list.add(c.getInt(0));
                    // If the id occurs on several rows, the last match sets the position.
                    if (uwid == wid) {
                        position = i;
                    }
                    i++;
                    c.moveToNext();
                }

                // A word not present gives null; an empty folder or a failed query also falls
                // through to null at the end.
                if (position < 0) {
                    return null;
                }

                return positions.append(list.size()).append("_").append(position).toString();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return null;
    }

    /**
     * @param changedOnly
     *            if true, only return words whose state is not 0, else only
     *            return words that are not marked to be deleted.
     */
    public static synchronized List<CollectionInfo> getCollectionsByIds(int folderId, int uid,
            int type, boolean changedOnly, List<String> ids) {
        // Fetches the folder's rows whose uwid is in ids, with the same column mapping and
        // changedOnly filter as getCollections. The placeholders are built before the try, so a
        // null ids list throws straight to the caller.
        SQLiteDatabase database = getDatabase();
        Cursor c = null;

        List<CollectionInfo> collections = new ArrayList<CollectionInfo>();
        List<Integer> wids = new ArrayList<Integer>();

        StringBuilder sql = new StringBuilder();
        StringBuilder builder = new StringBuilder();
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(uid));
        args.add(String.valueOf(type));
        args.add(String.valueOf(folderId));
        builder.append("(");
        for (String id : ids) {
            builder.append("?,");
            args.add(String.valueOf(id));
        }
        // Removes the trailing comma. With an empty list it removes the "(" instead, leaving "in
        // )", so the statement fails inside the try and the method logs and returns the empty
        // list.
        builder.deleteCharAt(builder.length() - 1);
        String where = builder.toString() + ")";

        try {
            sql.append("select table_scb_word.uid,table_scb_word.uwid,table_scb_word.fidList,table_scb_word.type,table_scb_word.add_time,table_scb_word.modify_time,table_scb_word.state,table_scb_word.error_code,table_familiar.level ");
            sql.append("from table_scb_word LEFT JOIN table_familiar ON table_scb_word.uwid=table_familiar.uwid and table_scb_word.uid=table_familiar.uid ");
            sql.append("WHERE table_scb_word.uid=? and table_scb_word.type=? and table_scb_word.fidList=? and  ");
            sql.append("table_scb_word.uwid in " + where + ";");
            c = database.rawQuery(sql.toString(), args.toArray(new String[args.size()]));
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    CollectionInfo info = new CollectionInfo();
                    info.uid = c.getInt(0);
                    info.uwid = c.getInt(1);
                    info.fid = c.getInt(2);
                    info.type = c.getInt(3);
                    info.add_time = c.getLong(4);
                    info.modify_time = c.getLong(5);
                    info.state = c.getInt(6);
                    info.error_code = c.getString(7);
                    info.familiar = c.getInt(8);
                    if (info.familiar <= 0) {
                        info.familiar = 1;
                    }

                    if (changedOnly) {
                        if (info.state == 0) {
                            c.moveToNext();
                            continue;
                        }
                    } else {
                        if (info.state == 3) {
                            c.moveToNext();
                            continue;
                        }
                    }

                    collections.add(info);
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // On error the rows gathered so far are returned, not null as in getCollections.
            return collections;
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return collections;
    }

    /**
     * Returns fidList of the first row matching user, type and word, including deleted rows since
     * state is not filtered. It returns 0 when nothing matches or on error, and with several
     * folders, which row comes first is unspecified without ORDER BY.
     */
    public static synchronized int getFidOfWord(int type, int uid, int wordId) {
        SQLiteDatabase database = getDatabase();
        Cursor c = null;
        int fid = 0;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select fidList from table_scb_word where");
            sql.append(" uid=?");
            sql.append(" and type=?");
            sql.append(" and uwid=?;");
            String[] params = new String[] { String.valueOf(uid), String.valueOf(type),
                    String.valueOf(wordId), };
            c = database.rawQuery(sql.toString(), params);
            if (DatabaseTool.hasData(c) && c.moveToFirst()) {
                fid = c.getInt(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }
        return fid;
    }

    /**
     * count the words that are not marked deleted, except the words whose
     * familiar level is 4.
     */
    public static synchronized int countActiveWords(int uid) {
        // Counts type 2 rows in the CollectionManager.PLAN_FID folder that are not deleted and
        // whose level is not exactly 4. Levels above 4 and level 0 are still counted.
        SQLiteDatabase database = getDatabase();

        int size = 0;
        Cursor c = null;

        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select table_scb_word.state,table_familiar.level ");
            sql.append(" FROM table_scb_word LEFT JOIN table_familiar ON table_scb_word.uwid=table_familiar.uwid and table_scb_word.uid=table_familiar.uid ");
            sql.append("WHERE table_scb_word.uid=? and table_scb_word.type=? and table_scb_word.fidList=?;");
            c = database
                    .rawQuery(sql.toString(), new String[] { String.valueOf(uid),
                            String.valueOf(2),
                            String.valueOf(CollectionManager.PLAN_FID), });
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    int familiar = c.getInt(1);
                    int state = c.getInt(0);
                    if (state == 3) {
                        c.moveToNext();
                        continue;
                    }

                    // words of level 4 are not counted
                    if (familiar == 4) {
                        c.moveToNext();
                        continue;
                    }

                    size++;
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return size;
    }

    /**
     * Computes the smallest level × 86400 + modify_time, in seconds, over the user's non-deleted
     * type 2 rows in every folder. A level 2 word modified at t gives t + 172800. Unlike the due
     * checks, this is not aligned to day starts, and a level 0 row contributes its modify_time
     * unchanged.
     */
    public static synchronized long getNextReviewTime(String uid) {
        long time = 0;
        SQLiteDatabase db = getDatabase();
        Cursor c = null;
        try {
            StringBuilder sql = new StringBuilder();
            // Rows without a table_familiar match make the sum null, and SQL min skips nulls; it
            // returns null only when no row has a level.
            sql.append("select min(table_familiar.level * ");
            sql.append(86400);
            sql.append(" + table_scb_word.modify_time) as ts from table_scb_word");
            sql.append(" LEFT JOIN table_familiar ON");
            sql.append(" table_scb_word.uwid=table_familiar.uwid and table_scb_word.uid=table_familiar.uid ");
            sql.append("where table_scb_word.uid=? ");
            sql.append("and table_scb_word.type=? and table_scb_word.state!=?;");

            c = db.rawQuery(sql.toString(),
                    new String[] { uid, String.valueOf(2),
                    String.valueOf(3) });
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                // The column is looked up by its alias ts, not by position.
                time = c.getLong(c.getColumnIndex("ts"));
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return time;
    }

    /**
     * Runs the same count as countCollected, but holds the result in size instead of returning
     * from inside the try.
     */
    @Deprecated
    public static synchronized int countCollectedLegacy(int uid) {
        SQLiteDatabase database = getDatabase();
        Cursor c = null;
        int size = 0;
        long curTime = TimeUtils.currentMillis() / 1000;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select count(*) from table_scb_word");
            sql.append(" where uid=?");
            sql.append(" and type=?");
            sql.append(" and fidList=?");
            sql.append(" and state!=?;");
            c = database.rawQuery(sql.toString(), new String[] { String.valueOf(uid),
                    String.valueOf(2),
                    String.valueOf(CollectionManager.PLAN_FID),
                    String.valueOf(3) });
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                size = c.getInt(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return size;
    }

    /**
     * Lists the uwid of every non-deleted type 2 row for the user, across all folders, as decimal
     * strings. A word in several folders appears once per row, in no fixed order.
     */
    public static synchronized List<String> getWordIdStrings(int uid) {
        SQLiteDatabase database = getDatabase();
        List<String> ids = new ArrayList<String>();
        Cursor c = null;
        try {
            StringBuilder sql = new StringBuilder();
            sql.append("select uwid from table_scb_word");
            sql.append(" where uid=?");
            sql.append(" and type=?");
            sql.append(" and state!=?;");
            c = database.rawQuery(sql.toString(),
                    new String[] { String.valueOf(uid), String.valueOf(2),
                    String.valueOf(3) });
            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    ids.add(String.valueOf(c.getInt(0)));
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return ids;
    }

    /**
     * Returns the data of the first row for this uwid, or null when there is none or the query
     * fails.
     */
    public static synchronized String getSentence(int wid) {
        SQLiteDatabase database = getDatabase();
        Cursor c = null;

        try {
            String sql = "select data from table_sentence where uwid=?;";
            c = database.rawQuery(sql, new String[] { String.valueOf(wid) });

            if(DatabaseTool.hasData(c)) {
                c.moveToFirst();
                return c.getString(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return null;
    }

    /**
     * The ids are concatenated as integers into the IN list rather than bound. An empty list turns
     * "(" into ")", the query fails inside the try, and an empty list is returned.
     */
    public static synchronized List<String> getSentences(List<Integer> wids) {
        SQLiteDatabase database = getDatabase();
        Cursor c = null;
        List<String> sentences = new ArrayList<String>();

        StringBuilder builder = new StringBuilder();
        builder.append("(");
        for (Integer id : wids) {
            builder.append(id).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        String where = builder.toString() + ")";

        try {
            String sql = "select data from table_sentence where uwid in " + where ;
            c = database.rawQuery(sql, new String[] {});
            // Rows come back in SQLite's order, not the order of wids, and ids with no sentence
            // row add nothing, so list positions need not line up with the ids passed in.
            if(c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    String sentence = c.getString(0);
                    // A sentence that StringUtils.isEmpty rejects still takes a slot, as an empty
                    // string.
                    if (!StringUtils.isEmpty(sentence)) {
                        sentences.add(sentence);
                    } else {
                        sentences.add("");
                    }
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(c);
        }

        return sentences;
    }
}
