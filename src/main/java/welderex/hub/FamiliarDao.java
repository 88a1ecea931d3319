/*
 * Reads and writes per-word familiar levels in table_familiar through the connection that
 * CollectionDao owns, for the sync code. getFamiliarMap exports a user's rows as strings,
 * saveFamiliars and deleteFamiliars apply lists of rows in one transaction, and purgeDeleted drops
 * rows flagged as deleted. Every public method is synchronized on the class, so they never
 * interleave with each other.
 */
package welderex.hub;

import android.database.Cursor;

import cn.soldedor.base.dbentrys.FamiliarInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 掌握度（生字本备注）：dictionary.db 的 table_familiar(uid, uwid, modify_time, level, state)。
 * state 0 已同步，2 新增/修改，3 标记删除。
 */
public class FamiliarDao {
    private static final String TAG = FamiliarDao.class.getSimpleName();

    //与收藏同一连接，同步时可在同一事务中处理
    private static SQLiteDatabase getDatabase() {
        return CollectionDao.getDatabase();
    }

    /**
     * 同步用的掌握度数据：uwid → "modify_time|level"，标记删除的为 "modify_time|"
     */
    public static synchronized Map<Integer, String> getFamiliarMap(String uid) {
        // LinkedHashMap keeps the query's modify_time order. If one uwid came twice, the later
        // value would win while the key keeps its first place.
        Map<Integer, String> result = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(
                    "select uwid,modify_time,level,state from table_familiar where uid=? order by modify_time;",
                    new String[] { String.valueOf(uid) });
            if (DatabaseTool.hasData(cursor) && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int uwid = cursor.getInt(0);
                    long modifyTime = cursor.getLong(1);
                    int level = cursor.getInt(2);
                    int state = cursor.getInt(3);
                    // Example: modify_time 1000 with level 3 gives "1000|3"; the same row with
                    // state 3 gives "1000|".
                    result.put(uwid, state == 3 ? (modifyTime + "|") : (modifyTime + "|" + level));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            // On any failure the partly filled map is emptied, so callers get every row or none.
            result.clear();
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return result;
    }

    /**
     * 清除该用户标记删除的记录
     */
    public static synchronized void purgeDeleted(int uid) {
        try {
            // Failures are only logged, so callers get no sign that the flagged rows remain.
            getDatabase().execSQL("delete from table_familiar where uid=? and state=?;",
                    new Object[] { uid, 3 });
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    public static synchronized void deleteFamiliars(List<FamiliarInfo> infos) {
        execForEach(infos, "delete from table_familiar where uid=? and uwid=?;", true);
    }

    public static synchronized void saveFamiliars(List<FamiliarInfo> infos) {
        execForEach(infos, "replace into table_familiar(uid,uwid,level,modify_time,state) VALUES(?,?,?,?,?);", false);
    }

    /**
     * 在一个事务中对每条记录执行 sql：删除时参数为 (uid, uwid)，否则为 (uid, uwid, level, modify_time, state)
     */
    private static void execForEach(List<FamiliarInfo> infos, String sql, boolean delete) {
        // A null or empty list returns before a transaction is opened.
        if (StringUtils.isEmptyList(infos)) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransaction();
            for (FamiliarInfo info : infos) {
                db.execSQL(sql, delete ? new Object[] { info.uid, info.uwid }
                        : new Object[] { info.uid, info.uwid, info.level, info.modify_time, info.state });
            }
            // Reached only when every row succeeded. A failing row jumps to the catch, and the
            // transaction is ended without being marked successful.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(db);
        }
    }
}
