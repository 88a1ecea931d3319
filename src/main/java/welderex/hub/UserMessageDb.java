/*
 * Reads and writes user messages through one lazily opened connection held in a static field:
 * getDatabase opens it on first use or after close, and every other method runs its SQL through
 * that connection. Both queries copy every column of each row into a UserMessageInfo and return
 * null rather than an empty list, while saveMessage looks for an existing row using keys that
 * depend on the message type and then either updates that row or inserts a new one.
 */
package welderex.hub;

import android.database.Cursor;

import cn.soldedor.base.dbentrys.UserMessageInfo;

import java.util.ArrayList;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Data access for table_user_message in "digitize.db"; every public method except getDatabase
 * is synchronized on the class, and each query and write logs and swallows its exceptions
 * instead of throwing.
 */
public class UserMessageDb {

    private static final String TAG = "UserMessageDb";
    /**
     * Shared by all methods; null until the first getDatabase call and again after close.
     */
    private static SQLiteDatabase database;

    public synchronized static void close() {
        if (database != null) {
            database.close();
        }
        // Cleared even when it was already null, so the next getDatabase call opens a fresh
        // connection.
        database = null;
    }

    /**
     * Only rows whose type is MESSAG_TYPE_REVIEW are removed; messages of other types for the same
     * lesson stay.
     */
    public synchronized static void deleteLessonMessages(String uid, String bookId, String lessonId) {
        try {
            getDatabase().execSQL("delete from table_user_message where uid=? and " +
                            "type=? and book_id=? and lesson_id=?;",
                    new Object[]{uid, UserMessageInfo.MESSAG_TYPE_REVIEW, bookId, lessonId});
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public synchronized static void deleteMessages(List<UserMessageInfo> mNeedDeleteItems) {
        // A null or empty list returns before the database is opened.
        if (mNeedDeleteItems == null || mNeedDeleteItems.size() == 0) {
            return;
        }
        SQLiteDatabase database = null;
        try {
            database = getDatabase();
            // All deletes share one transaction so they are committed together; an exception skips
            // setTransactionSuccessful, so the transaction is not marked successful when it is
            // ended in the finally block.
            database.beginTransaction();
            for (UserMessageInfo item : mNeedDeleteItems) {
                // Rows are matched only by message_id; other fields of each item are ignored, and
                // an id with no row deletes nothing.
                database.execSQL("delete from table_user_message where message_id=?;",
                        new Object[]{item.message_id});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(database);
        }
    }

    public synchronized static List<UserMessageInfo> queryMessagesByBook(String uid, String bookId) {
        Cursor cursor = null;
        try {
            // The inner try logs errors, while the outer finally closes the cursor on every path,
            // including after the list has been returned.
            try {
                cursor = getDatabase().rawQuery("select * from table_user_message where " +
                        "uid=? and book_id=? order by create_time desc", new String[]{uid, bookId});
                // When the cursor has no rows or the query throws, control falls through to return
                // null, so callers must check for null, not for an empty list.
                if (DatabaseTool.hasData(cursor)) {
                    List<UserMessageInfo> list = new ArrayList<>();
                    UserMessageInfo item;
                    // Rows arrive ordered by create_time, newest first, and each one is copied
                    // field by field into a new UserMessageInfo.
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        item = new UserMessageInfo();
                        // Each column is looked up by name on every row, so these names must match
                        // the table's column names exactly.
                        item.message_id = cursor.getInt(cursor.getColumnIndex("message_id"));
                        item.create_time = cursor.getString(cursor.getColumnIndex("create_time"));
                        item.deadline = cursor.getString(cursor.getColumnIndex("deadline"));
                        item.content = cursor.getString(cursor.getColumnIndex("content"));
                        item.uid = cursor.getString(cursor.getColumnIndex("uid"));
                        item.book_id = cursor.getString(cursor.getColumnIndex("book_id"));
                        item.lesson_id = cursor.getString(cursor.getColumnIndex("lesson_id"));
                        item.type = cursor.getInt(cursor.getColumnIndex("type"));
                        item.state = cursor.getInt(cursor.getColumnIndex("state"));
                        item.mode = cursor.getInt(cursor.getColumnIndex("mode"));
                        item.from_uid = cursor.getString(cursor.getColumnIndex("from_uid"));
                        item.tag = cursor.getString(cursor.getColumnIndex("tag"));
                        list.add(item);
                    }
                    return list;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Same row mapping as queryMessagesByBook, but filtered by type and mode, which are converted
     * to strings because rawQuery takes only String arguments.
     */
    public synchronized static List<UserMessageInfo> queryMessagesByMode(String uid, int type, int mode) {
        Cursor cursor = null;
        try {
            try {
                cursor = getDatabase().rawQuery("select * from table_user_message where " +
                        "uid=? and type=? and mode=? order by create_time desc", new String[]{
                            uid, String.valueOf(type), String.valueOf(mode)});
                if (DatabaseTool.hasData(cursor)) {
                    List<UserMessageInfo> list = new ArrayList<>();
                    UserMessageInfo item;
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        item = new UserMessageInfo();
                        item.message_id = cursor.getInt(cursor.getColumnIndex("message_id"));
                        item.create_time = cursor.getString(cursor.getColumnIndex("create_time"));
                        item.deadline = cursor.getString(cursor.getColumnIndex("deadline"));
                        item.content = cursor.getString(cursor.getColumnIndex("content"));
                        item.uid = cursor.getString(cursor.getColumnIndex("uid"));
                        item.book_id = cursor.getString(cursor.getColumnIndex("book_id"));
                        item.lesson_id = cursor.getString(cursor.getColumnIndex("lesson_id"));
                        item.type = cursor.getInt(cursor.getColumnIndex("type"));
                        item.state = cursor.getInt(cursor.getColumnIndex("state"));
                        item.mode = cursor.getInt(cursor.getColumnIndex("mode"));
                        item.from_uid = cursor.getString(cursor.getColumnIndex("from_uid"));
                        item.tag = cursor.getString(cursor.getColumnIndex("tag"));
                        list.add(item);
                    }
                    return list;
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return null;
    }

    /**
     * Returns 0 both when nothing matches and when the query fails, so a zero result does not tell
     * the two apart.
     */
    public synchronized static int countByMode(String uid) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select count(*) from table_user_message where uid=? " +
                    "and mode=? and state=?", new String[]{uid, String.valueOf(UserMessageInfo.MESSAG_MODE_UNCHECK)});
            // count(*) yields a single row, so only the first column of the first row is read.
            if (DatabaseTool.hasData(cursor)) {
                cursor.moveToFirst();
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return count;
    }

    /**
     * Callers in this class reach it with the class lock held; it reopens digitize.db whenever the
     * field is null or the connection has been closed.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = DatabaseTool.openDatabase("digitize.db");
        }
        return database;
    }

    public synchronized static boolean saveMessage(UserMessageInfo item) {
        if (item == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase();
            // Review and sync messages are matched by user, type, book and lesson; teacher
            // messages by user, type, sender and create_time; for any other type no query runs and
            // cursor stays null.
            switch (item.type) {
                case UserMessageInfo.MESSAG_TYPE_REVIEW:
                    cursor = database.rawQuery("select message_id from table_user_message where " +
                                    "uid=? and type=? and book_id=? and lesson_id=?;",
                            new String[]{item.uid, String.valueOf(item.type), item.book_id, item.lesson_id});
                    break;
                case UserMessageInfo.MESSAG_TYPE_SYNC:
                    cursor = database.rawQuery("select message_id from table_user_message where " +
                                    "uid=? and type=? and book_id=? and lesson_id=?;",
                            new String[]{item.uid, String.valueOf(item.type), item.book_id, item.lesson_id});
                    break;
                case UserMessageInfo.MESSAG_TYPE_TEACHER:
                    cursor = database.rawQuery("select message_id from table_user_message where " +
                            "uid=? and type=? and from_uid=? and create_time=?;", new String[]{item.uid,
                            String.valueOf(item.type), item.from_uid, item.create_time});
                    break;
            }
            if (DatabaseTool.hasData(cursor)) {
                // An entry already exists: update it instead of inserting a duplicate
                cursor.moveToFirst();
                int message_id = cursor.getInt(0);
                // Closed here, before the update runs; the finally block passes the same cursor to
                // closeCursor again.
                DatabaseTool.closeCursor(cursor);
                // An existing sync row gets a new mode, content and create_time, an existing
                // teacher row only a new mode, and an existing review row is left unchanged, yet
                // all three cases still return true.
                switch (item.type) {
                    case UserMessageInfo.MESSAG_TYPE_SYNC:
                        database.execSQL("update table_user_message set mode=?, content=?, " +
                                        "create_time=? where message_id=?;",
                                new Object[]{item.mode, item.content, item.create_time, message_id});
                        break;
                    case UserMessageInfo.MESSAG_TYPE_TEACHER:
                        database.execSQL("update table_user_message set mode=? where message_id=?;",
                                new Object[]{item.mode, message_id});
                        break;
                }
            } else {
                // message_id is left out of the column list, so its value comes from the table
                // definition.
                database.execSQL("insert into table_user_message(create_time,deadline,content" +
                                ",uid,book_id,lesson_id,type,state,mode,from_uid,tag) VALUES(?,?,?,?,?,?,?,?,?,?,?);",
                        new Object[]{item.create_time, item.deadline, item.content,
                                item.uid, item.book_id, item.lesson_id, item.type,
                                item.state, item.mode, item.from_uid, item.tag});
            }
            // true means the lookup and the insert or update ran without throwing; false comes
            // only from a null item or a caught exception.
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Sets every matching row to MESSAG_MODE_CHECKED; running it twice has the same effect as
     * running it once.
     */
    public synchronized static void updateModeByLesson(String uid, int type, String book_id, String lesson_id) {
        try {
            getDatabase().execSQL("update table_user_message set mode=? where uid=? and type=? and lesson_id=? and book_id=?;",
                    new Object[]{UserMessageInfo.MESSAG_MODE_CHECKED, uid, type, lesson_id, book_id});
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Every row of this user and type whose mode equals the given mode becomes
     * MESSAG_MODE_CHECKED, and its create_time is replaced with the string from
     * TimeUtils.getServerTimeSecondsString.
     */
    public synchronized static void resetModeAndTime(String uid, int type, String book_id, int mode) {
        try {
            getDatabase().execSQL("update table_user_message set mode=?, create_time=? where uid=? and type=? and mode=?;",
                    new Object[]{UserMessageInfo.MESSAG_MODE_CHECKED, TimeUtils.getServerTimeSecondsString(), uid, type, mode});
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
