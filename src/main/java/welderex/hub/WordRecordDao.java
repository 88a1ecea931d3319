package welderex.hub;

import android.database.Cursor;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 单词掌握度记录（dictionary.db 的 table_familiar）的用户迁移。
 */
public class WordRecordDao {
    private static final String TAG = WordRecordDao.class.getSimpleName();

    /**
     * 登录后把免登录（uid 0）的掌握度记录并入该用户：只插入该用户还没有的单词，然后删除 uid 0 的记录
     */
    public static synchronized void migrateRecords(String uid) {
        if (StringUtils2.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = CollectionDao.getDatabase();
            cursor = db.rawQuery("select uwid,modify_time,level,state from table_familiar where uid=?;",
                    new String[] { String.valueOf(0) });
            db.beginTransaction();
            if (DatabaseTool.hasRows(cursor) && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int uwid = cursor.getInt(0);
                    long modifyTime = cursor.getLong(1);
                    int level = cursor.getInt(2);
                    int state = cursor.getInt(3);
                    Cursor existing = db.rawQuery("select uwid from table_familiar where uid=? and uwid=?;",
                            new String[] { uid, String.valueOf(uwid) });
                    if (!DatabaseTool.hasRows(existing)) {
                        db.execSQL("insert into table_familiar(uid,uwid,modify_time,level,state) VALUES(?,?,?,?,?);",
                                new Object[] { uid, uwid, modifyTime, level, state });
                    }
                    DatabaseTool.closeCursor(existing);
                    cursor.moveToNext();
                }
                db.execSQL("delete from table_familiar where uid=?;", new Object[] { 0 });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
            DatabaseTool.endTransactionQuietly(db);
        }
    }
}
