package welderex.hub;

import android.database.Cursor;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 登录时把免登录期间的用户标签（dictionary.db 的 table_user_tag 中 uid 0 的记录，应用级标记 13–16 除外）
 * 转给登录用户：attachUser 指定用户，其余数据迁移完成后 commit 执行转移。
 */
public class UserDataStore {
    private static final String TAG = UserDataStore.class.getSimpleName();

    private static String attachedUid = null;

    /**
     * 指定接收数据的用户
     */
    public static synchronized void attachUser(String uid) {
        attachedUid = uid;
    }

    /**
     * 把 uid 0 的用户标签转给 attachUser 指定的用户：该用户已有的 (type, tag) 不覆盖；随后删除 uid 0 的这些记录
     */
    public static synchronized void commit() {
        String uid = attachedUid;
        attachedUid = null;
        if (StringUtils2.isEmpty(uid) || "0".equals(uid)) {
            return;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = CollectionDao.getDatabase();
            cursor = db.rawQuery("select type,tag,content from table_user_tag where uid=? and (type<? or type>?);",
                    new String[] { "0", String.valueOf(13), String.valueOf(16) });
            db.beginTransaction();
            if (DatabaseTool.hasRows(cursor) && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int type = cursor.getInt(0);
                    String tag = cursor.getString(1);
                    String content = cursor.getString(2);
                    Cursor existing = db.rawQuery("select tag from table_user_tag where uid=? and type=? and tag=?;",
                            new String[] { uid, String.valueOf(type), tag });
                    if (!DatabaseTool.hasRows(existing)) {
                        db.execSQL("insert into table_user_tag(uid,type,tag,content) values (?,?,?,?);",
                                new Object[] { uid, type, tag, content });
                    }
                    DatabaseTool.closeCursor(existing);
                    cursor.moveToNext();
                }
                db.execSQL("delete from table_user_tag where uid=? and (type<? or type>?);",
                        new Object[] { "0", 13, 16 });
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
