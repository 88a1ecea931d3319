/*
 * Reads the fids of collection folders marked as having new items: every tag in table_user_tag for
 * the given uid and type, one int per row. Each call builds a new list.
 */
package welderex.hub;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 有新增收藏（显示红点）的收藏夹：dictionary.db 的 table_user_tag 中该用户 type 类标签的 tag 即收藏夹 fid
 * （单词收藏 5，句子收藏 8）。
 */
public class NewCollectionDb {
    private static final String TAG = NewCollectionDb.class.getSimpleName();

    /**
     * 该用户有新增收藏的收藏夹 fid，出错时返回空列表
     */
    public static synchronized List<Integer> getNewCollectionFids(String uid, int type) {
        List<Integer> fids = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = CollectionDao.getDatabase().rawQuery(
                    "select tag from table_user_tag where uid=? and type=?;",
                    new String[] { uid, String.valueOf(type) });
            // An empty result leaves the list empty.
            if (DatabaseTool.hasData(cursor) && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    fids.add(cursor.getInt(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // After a failure the rows read so far are dropped, so the caller gets an empty list
            // rather than part of the result.
            fids.clear();
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return fids;
    }
}
