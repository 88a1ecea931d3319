/*
 * Hands guest user tags over in two steps. attachUser stores the receiving uid in a static field,
 * and commit takes that uid, clears the field, and runs WordRecordDao.moveGuestRows with the
 * table_user_tag statements. Both methods synchronize on the class, so a commit cannot read a uid
 * that is halfway through being set.
 */
package welderex.hub;

import android.database.Cursor;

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
        // The field is cleared before the move, so a second commit passes null and does nothing
        // until attachUser is called again.
        attachedUid = null;
        // keyCount 2 makes the existence check match on type and tag. Types 13 through 16 are
        // excluded from both the select and the delete, so uid 0 rows of those types stay where
        // they are.
        WordRecordDao.moveGuestRows(TAG, uid,
                "select type,tag,content from table_user_tag where uid=? and (type<? or type>?);",
                new String[] { "0", String.valueOf(13), String.valueOf(16) },
                "select tag from table_user_tag where uid=? and type=? and tag=?;", 2,
                "insert into table_user_tag(uid,type,tag,content) values (?,?,?,?);",
                "delete from table_user_tag where uid=? and (type<? or type>?);", new Object[] { "0", 13, 16 },
                new WordRecordDao.RowReader() {
                    @Override
                    public Object[] read(Cursor cursor) {
                        // The column order is type as int, then tag, then content, which matches
                        // the insert's columns after uid.
                        return new Object[] { cursor.getInt(0), cursor.getString(1), cursor.getString(2) };
                    }
                });
    }
}
