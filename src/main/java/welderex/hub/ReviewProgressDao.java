/*
 * Reads and writes review-progress rows in table_review_progress, and through them familiarity
 * rows in table_familiar and word rows in table_scb_word, in the database dictionary.db.
 * openDatabase caches that database in a static field and fetches it again when the field is null
 * or closed. Every public method except openDatabase is static synchronized, so calls serialize on
 * the class monitor. closeDatabase and getWordProgressMap also lock the LOCK_NAME string, taking
 * the class monitor first. Most writes run in one transaction marked successful only after their
 * last statement. Failures are logged under TAG and turned into 0, false, null or a partial list
 * rather than thrown.
 */
package welderex.hub;

import android.database.Cursor;

import cn.soldedor.base.dbentrys.CollectionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class ReviewProgressDao {
    private static String TAG = "ReviewProgressDao";
    /**
     * A string literal is interned, so any code that synchronizes on this same literal shares this
     * monitor.
     */
    public static final String LOCK_NAME = "scbdb_lock";

    /**
     * The single cached connection that every method works on, set and cleared only by
     * openDatabase and closeDatabase.
     */
    private static SQLiteDatabase database;

    /**
     * Locks the class monitor the synchronized methods hold, then the LOCK_NAME string. The next
     * openDatabase call reopens the database.
     */
    public static synchronized void closeDatabase() {
        synchronized (LOCK_NAME) {
            if (database != null) {
                database.close();
            }

            // Clearing the field makes the next openDatabase call fetch a new database instead of
            // reusing the closed one.
            database = null;
        }
    }

    /**
     * Deletes every row that matches each entry's uid and uwid, all inside one transaction. A null
     * list throws inside the try and is only logged.
     */
    public static synchronized void deleteProgress(List<CollectionInfo> progressList) {
        SQLiteDatabase db = openDatabase();
        try {
            db.beginTransaction();
            for (CollectionInfo info : progressList) {
                db.execSQL("delete from table_review_progress where uid=? and uwid=?;",
                        new Object[]{
                                info.uid,
                                info.uwid
                        });
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        finally {
            DbHelper.endTransaction(db);
        }
    }

    /**
     * For each uwid of the user, sets state 3 when completed is true and otherwise deletes the
     * rows. Returns false when StringUtils.isEmptyList reports the list empty or when a statement
     * throws. Returns true once the transaction is marked successful.
     */
    public static synchronized boolean updateProgressStates(int uid, List<Integer> uwids, boolean completed) {
        if (StringUtils.isEmptyList(uwids)) {
            return false;
        }

        SQLiteDatabase db = openDatabase();
        try {
            db.beginTransaction();
            for (Integer uwid : uwids) {
                if (completed) {
                    db.execSQL("update table_review_progress set state=? where uid=? and uwid=?;"
                            , new Object[] {
                                    3,
                                    uid,
                                    uwid
                            });
                }
                else {
                    db.execSQL("delete from table_review_progress where uid=? and uwid=?;"
                            , new Object[] {uid, uwid});
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
            // The finally block still ends the transaction before this false is returned.
            return false;
        }
        finally {
            DbHelper.endTransaction(db);
        }
        return true;
    }

    /**
     * Counts distinct modify_time values among the user's rows outside state 3. Rows written by
     * insertProgressNow carry the start of a day in seconds, so each of those stamps counts as one
     * day.
     */
    public static synchronized int countStudyDays(int uid) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select COUNT(DISTINCT modify_time) from " +
                    "table_review_progress where uid=? and state!=?;",
                    new String[]{String.valueOf(uid), String.valueOf(3)});
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
            else {
                return 0;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return 0;
        }
        finally {
            DbHelper.closeCursor(cursor);
        }
    }

    /**
     * Maps each modify_time to its row count for the user's rows outside state 3 within the last
     * days days. Returns null when no row matches or on an error.
     */
    public static synchronized Map<Long, Integer> getDayCounts(int uid, int days) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            // Lower bound in seconds. The cast to long comes before the multiply, so days above 24
            // do not overflow int. With days 7 and now 1,700,000,000,000 ms: (1,700,000,000,000 −
            // 604,800,000) / 1000 = 1,699,395,200.
            long ago = (TimeUtils.currentMillis()-(long)(days)*86400*1000) / 1000;
            // The upper bound is TimeUtils.getServerTimeSecondsString while the lower comes from
            // currentMillis, and BETWEEN includes both ends.
            cursor = db.rawQuery("select count(*) as num," +
                            "modify_time  from table_review_progress where uid=? and state!=? " +
                            "and modify_time between ? and ? group by modify_time;",
                    new String[]{String.valueOf(uid),
                            String.valueOf(3),
                            String.valueOf(ago),
                            TimeUtils.getServerTimeSecondsString()});
            if (DbHelper.hasData(cursor)) {
                Map<Long, Integer> map = new HashMap<>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column 0 is the count aliased num and column 1 is modify_time, in select
                    // order.
                    int num = cursor.getInt(0);
                    long time = cursor.getLong(1);
                    map.put(time, num);
                    cursor.moveToNext();
                }
                return map;
            }
            else {
                return null;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
        finally {
            DbHelper.closeCursor(cursor);
        }
    }

    /**
     * Counts the distinct words the user has in rows outside state 3. Returns 0 when nothing is
     * found or on an error.
     */
    public static synchronized int countStudiedWords(int uid) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select COUNT(DISTINCT uwid) from " +
                    "table_review_progress where uid=? and state!=?;",
                    new String[]{String.valueOf(uid), String.valueOf(3)});
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
            else {
                return 0;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return 0;
        }
        finally {
            DbHelper.closeCursor(cursor);
        }
    }

    /**
     * Lists the uwids in the user's rows outside state 3 whose table_familiar level equals level.
     * For level 1, any level below 2 also matches. The LEFT JOIN keeps words that have no familiar
     * row.
     */
    public static synchronized List<Integer> getWordIdsByLevel(int uid, int level) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        List<Integer> uwids = new ArrayList<>();
        try {
            String sql = "select DISTINCT table_review_progress.uwid," +
                    "table_familiar.level from table_review_progress " +
                    "LEFT JOIN table_familiar ON " +
                    "table_review_progress.uwid=table_familiar.uwid " +
                    "and table_review_progress.uid=table_familiar.uid " +
                    "where table_review_progress.uid=? and table_review_progress.state!=?;";
            cursor = db.rawQuery(sql,
                    new String[]{String.valueOf(uid), String.valueOf(3)});
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int fLevel = cursor.getInt(1);
                    if (level == 1) {
                        // Level 1 collects every read level below 2; rows (7,0), (8,1) and (9,2)
                        // give [7, 8].
                        if (fLevel < 2) {
                            uwids.add(cursor.getInt(0));
                        }
                    }
                    else if (fLevel == level) {
                        uwids.add(cursor.getInt(0));
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        finally {
            DbHelper.closeCursor(cursor);
        }
        // Returns whatever was collected before an exception, or an empty list when nothing
        // matched.
        return uwids;
    }

    /**
     * 获取所有的进度列表
     */
    public static synchronized HashMap<String, String> getWordProgressMap(String selectId) {
        // Takes the LOCK_NAME monitor after the class monitor, the same order closeDatabase uses.
        synchronized (LOCK_NAME) {
            SQLiteDatabase db;
            Cursor cursor4WordsInfo = null;
            Cursor cursor4ProgressForDay = null;
            try {
                db = openDatabase();
                // Both queries here exclude state 0, not state 3, and bind selectId as given. A
                // row in state 3 can therefore reach the loop, where it is filtered.
                cursor4WordsInfo = db.rawQuery("select uwid from table_review_progress where uid=? and state!=? group by uwid",
                        new String[]{selectId, String.valueOf(0)});
            } catch (Exception e) {
                Logger.error(TAG, e);
                // This early return skips the finally below, which belongs only to the second try.
                return null;
            }

            try {
                if (DbHelper.hasData(cursor4WordsInfo)) {
                    HashMap<String, String> statusMap = new HashMap<>();
                    // One buffer is reused for every word. It is filled with today's server time,
                    // a bar and the codes, then emptied after that word is stored.
                    StringBuffer forDays = new StringBuffer();
                    String today = TimeUtils.getServerTimeSecondsString();

                    cursor4WordsInfo.moveToFirst();
                    while (!cursor4WordsInfo.isAfterLast()) {
                        String uwid = String.valueOf(cursor4WordsInfo.getInt(0));
                        cursor4ProgressForDay =
                                db.rawQuery("select uwid,day,status,modify_time,state from table_review_progress where uid=? and uwid=? and state!=? order by modify_time desc",
                                        new String[]{selectId, uwid, String.valueOf(0)});
                        if (DbHelper.hasData(cursor4ProgressForDay)) {
                            cursor4ProgressForDay.moveToFirst();
                            while (!cursor4ProgressForDay.isAfterLast()) {
                                int day = cursor4ProgressForDay.getInt(1);
                                int status = cursor4ProgressForDay.getInt(2);
                                int state = cursor4ProgressForDay.getInt(4);
                                // The today prefix is written on a word's first row, even when
                                // that row is in state 3 and adds no code.
                                if (forDays.length() == 0) {
                                    forDays.append(today).append("|");
                                }
                                // Rows come newest first. Day 2 status 1 then day 0 status 5 give
                                // codes 17 and 5, so with today T the buffer reads "T|17,5,".
                                if (state != 3) {
                                    // 每条记录编码为 (day << 3) + status
                                    forDays.append((day << 3) + status).append(",");
                                }
                                cursor4ProgressForDay.moveToNext();
                            }

                            if (forDays.length() > 0) {
                                // Drops the trailing comma. When every row of the word was in
                                // state 3, it drops the bar instead, storing just "T".
                                forDays.deleteCharAt(forDays.length() - 1);
                                statusMap.put(uwid, forDays.toString());
                                forDays.delete(0, forDays.length());
                            }
                        }

                        // Each per-word cursor is closed before the next query. The finally also
                        // closes the last one assigned, which covers an exception thrown mid-loop.
                        DbHelper.closeCursor(cursor4ProgressForDay);
                        cursor4WordsInfo.moveToNext();
                    }

                    return statusMap;
                }

                return null;
            } catch (Exception e) {
                Logger.error(TAG, e);
                return null;
            }
            finally {
                DbHelper.closeCursor(cursor4WordsInfo);
                DbHelper.closeCursor(cursor4ProgressForDay);
            }
        }
    }

    /**
     * Counts the user's distinct (uwid, level) pairs outside state 3 into keys 1 to 4, each
     * present even when zero. Returns null on an error.
     */
    public static synchronized Map<Integer, Integer> getLevelCounts(int uid) {
        SQLiteDatabase db = openDatabase();

        Map<Integer, Integer> levelCounts = new HashMap<>();
        Cursor cursor = null;
        try {
            String sql = "select DISTINCT table_review_progress.uwid," +
                    "table_familiar.level from table_review_progress " +
                    "LEFT JOIN table_familiar ON " +
                    "table_review_progress.uwid=table_familiar.uwid " +
                    "and table_review_progress.uid=table_familiar.uid " +
                    "where table_review_progress.uid=? and table_review_progress.state!=?;";
            cursor = db.rawQuery(sql,
                    new String[]{String.valueOf(uid), String.valueOf(3)});

            int l1 = 0;
            int l2 = 0;
            int l3 = 0;
            int l4 = 0;
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int level = cursor.getInt(1);
                    // Level 0, which includes words with no familiar row read as 0, counts toward
                    // level 1. Levels such as 5 match no case and go uncounted.
                    if (level == 0) {
                        level = 1;
                    }
                    switch (level) {
                        case 1:
                            l1++;
                            break;
                        case 2:
                            l2++;
                            break;
                        case 3:
                            l3++;
                            break;
                        case 4:
                            l4++;
                            break;
                    }
                    cursor.moveToNext();
                }
            }

            levelCounts.put(1, l1);
            levelCounts.put(2, l2);
            levelCounts.put(3, l3);
            levelCounts.put(4, l4);

            return levelCounts;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
        finally {
            DbHelper.closeCursor(cursor);
        }
    }

    /**
     * Returns four counts in level order 1 to 4, with level 0 counted as 1. Returns null when no
     * row is on today's day index.
     */
    public static synchronized List<Integer> getTodayLevels(int uid) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            // Unlike getLevelCounts there is no DISTINCT, so every matching row counts, not every
            // word.
            String sql = "select table_familiar.level from table_review_progress " +
                    "LEFT JOIN table_familiar ON " +
                    "table_review_progress.uwid=table_familiar.uwid " +
                    "and table_review_progress.uid=table_familiar.uid " +
                    "where table_review_progress.uid=? and table_review_progress.state!=? " +
                    "and table_review_progress.day=?;";
            cursor = db.rawQuery(sql,
                    new String[]{String.valueOf(uid),
                            String.valueOf(3),
                            String.valueOf(DayUtil.getDay(TimeUtils.currentMillis() / 1000))});
            if (DbHelper.hasData(cursor)) {
                List<Integer> levels = new ArrayList<>();

                int l1 = 0;
                int l2 = 0;
                int l3 = 0;
                int l4 = 0;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int level = cursor.getInt(0);
                    // Levels outside 0 to 4, such as 5, fall through the switch uncounted.
                    switch (level) {
                        case 0:
                        case 1:
                            l1++;
                            break;
                        case 2:
                            l2++;
                            break;
                        case 3:
                            l3++;
                            break;
                        case 4:
                            l4++;
                            break;
                    }
                    cursor.moveToNext();
                }

                levels.add(l1);
                levels.add(l2);
                levels.add(l3);
                levels.add(l4);

                return levels;
            }
            else {
                return null;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
        finally {
            DbHelper.closeCursor(cursor);
        }
    }

    /**
     * Counts distinct words that have a row on today's day index with status 1. State is not
     * filtered here, unlike countWordsToday.
     */
    public static synchronized int countNewWordsToday(int uid) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            int day = DayUtil.getDay(TimeUtils.currentMillis()/1000);
            cursor = db.rawQuery("select COUNT(DISTINCT uwid) from " +
                    "table_review_progress where uid=? and day=? and status=?;",
                    new String[]{String.valueOf(uid), String.valueOf(day),
                            String.valueOf(1)});
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
            else {
                return 0;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return 0;
        }
        finally {
            DbHelper.closeCursor(cursor);
        }
    }

    /**
     * Counts distinct words that have a row on today's day index outside state 3. Returns 0 on no
     * data or on an error.
     */
    public static synchronized int countWordsToday(int uid) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            int day = DayUtil.getDay(TimeUtils.currentMillis()/1000);
            cursor = db.rawQuery("select COUNT(DISTINCT uwid) from " +
                            "table_review_progress where uid=? and day=? and state!=?;",
                    new String[]{String.valueOf(uid), String.valueOf(day),
                            String.valueOf(3)});
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
            else {
                return 0;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            return 0;
        }
        finally {
            DbHelper.closeCursor(cursor);
        }
    }

    /**
     * Not synchronized itself. The other public methods call it while holding the class monitor,
     * and it fetches dictionary.db from DbHelper when the cached one is null or closed.
     */
    public static SQLiteDatabase openDatabase() {
        if (database == null || !database.isOpen()) {
            database = DbHelper.getDatabase("dictionary.db");
        }

        return database;
    }

    /**
     * Replaces the progress row, then updates familiarity in the same transaction. Status 1 raises
     * the word's level and stamps its table_scb_word row. Otherwise, familiar 1 resets the level
     * to 1. Any other input changes only the progress row.
     */
    public static synchronized void saveProgress(CollectionInfo progress) {
        SQLiteDatabase db = openDatabase();
        Cursor cursor = null;
        try {
            db.beginTransaction();
            db.execSQL("replace into table_review_progress" +
                    "(uid,uwid,day,modify_time,status,state) VALUES(?,?,?,?,?,?);",
                    new Object[]{progress.uid,
                            progress.uwid,
                            progress.day,
                            progress.modify_time,
                            progress.status,
                            progress.state
                    });

            if (progress.status == 1) {
                // The lookup skips state-3 familiar rows, so a word that has only such a row takes
                // the insert branch.
                cursor = db.rawQuery("select level from table_familiar where uid=? " +
                                "and uwid=? and state!=?;",
                        new String[]{String.valueOf(progress.uid), String.valueOf(progress.uwid),
                                String.valueOf(3)});
                if (DbHelper.hasData(cursor)) {
                    cursor.moveToFirst();
                    int level = cursor.getInt(0);
                    // Levels 0 to 4 rise by one and get state 2. A word at level 5 or above keeps
                    // its level and its modify_time.
                    if (level <= 4) { // 等级最高加到 5
                        db.execSQL("update table_familiar set level=level+1,modify_time=?,state=?" +
                                        " where uid=? and uwid=?;",
                                new Object[]{
                                        progress.modify_time,
                                        2,
                                        progress.uid,
                                        progress.uwid});
                    }
                }
                else {
                    // A word with no usable familiar row starts at level 2 with state 1.
                    db.execSQL("insert into table_familiar" +
                            "(uid,uwid,level,modify_time,state) VALUES(?,?,?,?,?);",
                            new Object[]{progress.uid, progress.uwid,
                                    2,
                                    progress.modify_time,
                                    1});
                }

                // Stamped with server time in seconds rather than progress.modify_time, and only
                // for the row with type 2 and fidList 50003.
                db.execSQL("update table_scb_word set modify_time=? where type=? and fidList=? and " +
                                "uid=? and uwid=?;",
                        new Object[]{
                                TimeUtils.getServerTimeMillis()/1000,
                                2,
                                50003,
                                progress.uid,
                                progress.uwid
                        });
            }
            else if (progress.familiar == 1) {
                // Sets level 1 and state 2 whatever the previous level was.
                db.execSQL("replace into table_familiar" +
                                "(uid,uwid,level,modify_time,state) VALUES(?,?,?,?,?);",
                        new Object[]{
                                progress.uid,
                                progress.uwid,
                                1,
                                progress.modify_time,
                                2
                        });
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        finally {
            DbHelper.endTransaction(db);
            // The cursor stays null unless status is 1, and it is closed after the transaction
            // ends.
            DbHelper.closeCursor(cursor);
        }
    }

    /**
     * Replaces each entry's row inside one transaction. When isEmptyList reports the list empty,
     * no transaction is begun and nothing is written.
     */
    public static synchronized void saveProgressList(List<CollectionInfo> progressList) {
        SQLiteDatabase db = openDatabase();
        try {
            if (!StringUtils.isEmptyList(progressList)) {
                db.beginTransaction();
                for (CollectionInfo progress : progressList) {
                    db.execSQL("replace into table_review_progress" +
                                    "(uid,uwid,day,modify_time,status,state) VALUES(?,?,?,?,?,?);",
                            new Object[]{progress.uid,
                                    progress.uwid,
                                    progress.day,
                                    progress.modify_time,
                                    progress.status,
                                    progress.state
                            });
                }
                db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        finally {
            DbHelper.endTransaction(db);
        }
    }

    /**
     * Replaces each entry's row, keeping its uid, uwid, day and status but using the shared
     * start-of-day stamp and state 0.
     */
    public static synchronized void insertProgressNow(List<CollectionInfo> progressList) {
        SQLiteDatabase db = openDatabase();
        // The start of today in seconds, like the progress rows FamiliarManager saves.
        long modify_time = TimeUtils.getStartOfDayMillis(TimeUtils.currentMillis()) / 1000;
        try {
            db.beginTransaction();
            for (CollectionInfo progress : progressList) {
                db.execSQL("replace into table_review_progress" +
                                "(uid,uwid,day,modify_time,status,state) VALUES(?,?,?,?,?,?);",
                        new Object[]{progress.uid,
                                progress.uwid,
                                progress.day,
                                modify_time,
                                progress.status,
                                0
                        });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        finally {
            DbHelper.endTransaction(db);
        }
    }

    /**
     * Moves progress rows kept under uid 0 to selectId in one transaction. Each uid 0 row is
     * inserted for selectId unless that user already has a row with the same uwid and day. All uid
     * 0 rows are then deleted.
     */
    public static synchronized void copyProgress(String selectId) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openDatabase();
            // This read runs before beginTransaction. The inserts and the delete that follow are
            // inside the transaction.
            cursor = db.rawQuery("select * from table_review_progress where uid=?;",
                    new String[]{String.valueOf(0)});
            db.beginTransaction();

            if (DbHelper.hasData(cursor) && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int uwid = cursor.getInt(cursor.getColumnIndex("uwid"));
                    long modify_time = cursor.getLong(cursor.getColumnIndex("modify_time"));
                    int state = cursor.getInt(cursor.getColumnIndex("state"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));
                    // day is read as text so that it binds back unchanged into the lookup and the
                    // insert.
                    String day = cursor.getString(cursor.getColumnIndex("day"));

                    Cursor cursor2 = db.rawQuery("select * from table_review_progress where uid=? " +
                                    "and uwid=? and day=?;",
                            new String[]{selectId, String.valueOf(uwid), day});
                    // Rows that selectId already has win. If uid 0 holds uwid 5 on days 1 and 2
                    // and selectId holds uwid 5 on day 1, only the day 2 row is copied.
                    if (!DbHelper.hasData(cursor2)) {
                        db.execSQL("insert into table_review_progress" +
                                        "(uid,uwid,day,modify_time,status,state) VALUES(?,?,?,?,?,?);",
                                new Object[]{selectId, uwid, day,
                                        modify_time, status, state});
                    }
                    DbHelper.closeCursor(cursor2);
                    cursor.moveToNext();
                }

                // The delete runs only when uid 0 rows were found. With none, the transaction
                // commits without changes.
                db.execSQL("delete from table_review_progress where uid=?;",
                        new Object[]{0});
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        finally {
            DbHelper.closeCursor(cursor);
            DbHelper.endTransaction(db);
        }
    }

    /**
     * Deletes the user's state-3 rows, then sets every other row to state 0. The two statements
     * run outside a transaction, so each commits on its own.
     */
    public static synchronized void clearUserProgress(int uid) {
        SQLiteDatabase db = openDatabase();
        try {
            db.execSQL("delete from table_review_progress where uid=? and state=?;",
                    new Object[]{uid, 3});
            db.execSQL("update table_review_progress set state=? where uid=? and state!=?;",
                    new Object[]{0, uid, 0});
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
