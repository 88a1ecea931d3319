/*
 * Merges guest (uid 0) rows into a logged-in user's rows. migrateRecords passes the table_familiar
 * statements to moveGuestRows, the shared routine that UserDataStore also uses. That routine reads
 * every guest row, skips rows the user already has, inserts the rest with the user's uid in front,
 * and deletes the guest rows, all inside one transaction. On an exception the error is logged and
 * the transaction is never marked successful.
 */
package welderex.hub;

import android.database.Cursor;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 单词掌握度记录（dictionary.db 的 table_familiar）的用户迁移。
 */
public class WordRecordDao {
    private static final String TAG = WordRecordDao.class.getSimpleName();

    /**
     * 读出查询结果当前行的各列（顺序同 insert 语句 uid 之后的列）
     */
    interface RowReader {
        Object[] read(Cursor cursor);
    }

    /**
     * 登录后把免登录（uid 0）的掌握度记录并入该用户：只插入该用户还没有的单词，然后删除 uid 0 的记录
     */
    public static synchronized void migrateRecords(String uid) {
        // keyCount 1 makes a guest word count as present when the user already has a row with the
        // same uwid; the user's level and state for that word are kept.
        moveGuestRows(TAG, uid,
                "select uwid,modify_time,level,state from table_familiar where uid=?;",
                new String[] { String.valueOf(0) },
                "select uwid from table_familiar where uid=? and uwid=?;", 1,
                "insert into table_familiar(uid,uwid,modify_time,level,state) VALUES(?,?,?,?,?);",
                "delete from table_familiar where uid=?;", new Object[] { 0 },
                new RowReader() {
                    @Override
                    public Object[] read(Cursor cursor) {
                        // The column order is uwid, modify_time, level, state, which matches the
                        // insert's columns after uid.
                        return new Object[] { cursor.getInt(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3) };
                    }
                });
    }

    /**
     * 把 select 查出的 uid 0 的各行在一个事务中转给 uid：该用户已有的（exists 以 uid 和各行的前 keyCount 列查到）不插入；
     * 有记录时随后执行 delete。uid 为空或 "0" 时不做。
     */
    static void moveGuestRows(String tag, String uid, String select, String[] selectArgs, String exists, int keyCount,
            String insert, String delete, Object[] deleteArgs, RowReader reader) {
        // Stops rows from being moved onto the guest itself, and covers the null uid from a commit
        // made without attachUser.
        if (StringUtils.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = CollectionDao.getDatabase();
            cursor = db.rawQuery(select, selectArgs);
            // The select runs before the transaction begins; the transaction covers only the
            // existence checks, the inserts and the delete.
            db.beginTransaction();
            if (DatabaseTool.hasData(cursor) && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Object[] values = reader.read(cursor);
                    // For example, keyCount 2 with the row {5, "t", "c"} gives the exists
                    // arguments {uid, "5", "t"}.
                    String[] existsArgs = new String[keyCount + 1];
                    existsArgs[0] = uid;
                    for (int i = 0; i < keyCount; i++) {
                        existsArgs[i + 1] = values[i] == null ? null : String.valueOf(values[i]);
                    }
                    Cursor existing = db.rawQuery(exists, existsArgs);
                    if (!DatabaseTool.hasData(existing)) {
                        Object[] insertArgs = new Object[values.length + 1];
                        insertArgs[0] = uid;
                        // The insert arguments are uid followed by every value read, so the
                        // reader's array must match the insert's column list after uid.
                        System.arraycopy(values, 0, insertArgs, 1, values.length);
                        db.execSQL(insert, insertArgs);
                    }
                    DatabaseTool.closeCursor(existing);
                    cursor.moveToNext();
                }
                // The delete runs only when the select returned rows, inside the same transaction
                // as the inserts.
                db.execSQL(delete, deleteArgs);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(tag, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
            DatabaseTool.endTransaction(db);
        }
    }
}
