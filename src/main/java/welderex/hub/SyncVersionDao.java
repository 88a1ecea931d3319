/*
 * Reads, writes and deletes per-user sync version rows through the database handle that
 * ClipboardDao provides. All three operations are synchronized on the class, so they never
 * overlap, and each one logs exceptions instead of throwing them. Every method stores and queries
 * a null uid as "0", so a row written without a uid is found again by a read without one. Reads
 * always return an object, falling back to the default version when there is no row or no value.
 */
package welderex.hub;

import android.database.Cursor;

import cn.soldedor.base.dbentrys.SyncVersion;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 数据中心同步版本：learning.db 的 table_data_center_version(serverTag, version, uid, modify_time)，
 * 每个 (serverTag, uid) 一行。
 */
public class SyncVersionDao {
    private static final String TAG = SyncVersionDao.class.getSimpleName();

    //没有记录时的版本
    public static final String DEFAULT_VERSION = "0";

    private static SQLiteDatabase getDatabase() {
        // Shares ClipboardDao's database, so this table must be in the file that ClipboardDao
        // opens.
        return ClipboardDao.getDatabase();
    }

    /**
     * 同步项名称对应的 serverTag
     */
    public static String buildServerTag(String name) {
        // Maps null to an empty string and returns any other name unchanged.
        return name == null ? "" : name;
    }

    /**
     * 读取 (serverTag, uid) 的版本；没有记录或出错时返回版本为 "0" 的记录（不为 null）
     */
    public static synchronized SyncVersion getSyncVersion(String serverTag, String uid) {
        // The result is filled in first, so every failure path still returns a usable record with
        // the default version.
        SyncVersion sv = new SyncVersion();
        sv.serverTag = serverTag;
        sv.uid = uid;
        sv.version = DEFAULT_VERSION;
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(
                    "select version,modify_time from table_data_center_version where serverTag=? and uid=?;",
                    new String[] { String.valueOf(serverTag), uid == null ? "0" : uid });
            // Only the first row is read; with one row per (serverTag, uid), at most one row is
            // expected.
            if (DatabaseTool.hasData(cursor) && cursor.moveToFirst()) {
                String version = cursor.getString(0);
                // An empty stored version keeps the default rather than replacing it with an empty
                // string.
                if (!StringUtils.isEmpty(version)) {
                    sv.version = version;
                }
                // The modify time is copied as stored, including null.
                sv.modify_date = cursor.getString(1);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            // Closed in finally, so the cursor is released on both success and error.
            DatabaseTool.closeCursor(cursor);
        }
        return sv;
    }

    /**
     * 写入（覆盖）一条版本记录；serverTag 为空时不写
     */
    public static synchronized boolean saveSyncVersion(SyncVersion sv) {
        // Without a tag there is no key to write under, so nothing is saved and false is returned.
        if (sv == null || StringUtils.isEmpty(sv.serverTag)) {
            return false;
        }
        try {
            // REPLACE overwrites the row that has the same serverTag and uid instead of adding a
            // second one, so saving twice leaves one row.
            getDatabase().execSQL(
                    "replace into table_data_center_version (serverTag,version,uid,modify_time) VALUES(?,?,?,?);",
                    new Object[] { sv.serverTag, sv.version, sv.uid == null ? "0" : sv.uid, sv.modify_date });
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    /**
     * 删除 (serverTag, uid) 的版本记录
     */
    public static synchronized boolean remove(String name, String uid) {
        try {
            // The name goes through buildServerTag, so a null name deletes rows with an empty tag.
            // A result of true only means no exception was thrown, even when no row matched.
            getDatabase().execSQL("delete from table_data_center_version where serverTag=? and uid=?;",
                    new Object[] { buildServerTag(name), uid == null ? "0" : uid });
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }
}
