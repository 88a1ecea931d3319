/*
 * Stores clipboard entries per user in table_past_board_info of learning.db and syncs them as
 * JSON. Rows are addressed by uid and md5_key and carry a state: local writes set 2 and soft
 * deletes set 3, while importFromJson purges the 3s and sets the uid's remaining rows to 0.
 * exportToJson emits only rows whose state is not 0, and importFromJson applies an object of the
 * same shape and also records the sync version. Every public method except getDatabase is
 * synchronized on the class, and all of them share one cached connection.
 */
package welderex.hub;

import android.database.Cursor;

import cn.soldedor.base.dbentrys.SyncVersion;
import cn.soldedor.base.dbentrys.WebBroswerHistoryInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 剪贴板
 * -----------------
 */
public class ClipboardDao {
    private static final String TAG = "ClipboardDao";

    /**
     * Null after closeDatabase; the next getDatabase call reopens learning.db.
     */
    private static SQLiteDatabase database;

    /**
     * Not synchronized itself, but every caller in this class holds the class lock when it calls
     * this.
     */
    public static SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = DbHelper.getDatabase("learning.db");
        }
        return database;
    }

    public static synchronized void closeDatabase() {
        if (database != null) {
            database.close();
        }
        database = null;
    }

    /**
     * Counts rows that are not soft-deleted, and returns 0 both when there are none and after a
     * logged exception.
     */
    public static synchronized int countByUid(String uid) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select count(*) FROM table_past_board_info WHERE uid=? and state!=?;",
                    new String[] { String.valueOf(uid), String.valueOf(3) });
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return 0;
    }

    /**
     * Reads each non-deleted row into a WebBroswerHistoryInfo, putting content into title. If an
     * exception occurs mid-loop it is logged, and the entries read so far are returned.
     */
    public static synchronized List<WebBroswerHistoryInfo> listByUid(String uid) {
        Cursor cursor = null;
        List<WebBroswerHistoryInfo> infoList = new ArrayList<WebBroswerHistoryInfo>();
        try {
            SQLiteDatabase db = getDatabase();
            cursor = db.rawQuery("select * from table_past_board_info where uid=? and state!=?",
                    new String[] { uid, String.valueOf(3) });
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    WebBroswerHistoryInfo entry = new WebBroswerHistoryInfo();
                    entry.md5Key = cursor.getString(cursor.getColumnIndex("md5_key"));
                    entry.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                    entry.title = cursor.getString(cursor.getColumnIndex("content"));
                    entry.modify_time = cursor.getLong(cursor.getColumnIndex("modify_time"));
                    infoList.add(entry);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return infoList;
    }

    /**
     * Soft delete: the row stays, and exportToJson still emits it as the time plus the separator.
     * Returns true even when no row matched, because execSQL gives no count.
     */
    public static synchronized boolean markDeleted(String uid, String md5Key) {
        try {
            SQLiteDatabase db = getDatabase();
            db.execSQL("update table_past_board_info set state=? where uid=? and md5_key=?",
                    new Object[] { 3, uid, md5Key });
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }


    /**
     * Applies the same soft delete to every row of the uid.
     */
    public static synchronized boolean markDeletedByUid(String uid) {
        try {
            SQLiteDatabase db = getDatabase();
            db.execSQL("update table_past_board_info set state=? WHERE uid=?;",
                    new String[] { String.valueOf(3), uid });
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    /**
     * md5_key is left as it was, so after an edit the key no longer equals the hash of the new
     * content; state 2 queues the row for the next export.
     */
    public static synchronized boolean update(int uid, String md5Key, String content) {
        try {
            SQLiteDatabase db = getDatabase();
            db.execSQL("update table_past_board_info set content=?,modify_time=?,state=? where uid=? and md5_key=?;"
                    , new Object[] {content, TimeUtils.getServerTimeSecondsString(), 2, uid, md5Key });
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    /**
     * The key is the MD5 of the text, so saving identical text for the same uid writes the same
     * md5_key through replace into. Returns false only when an exception was logged.
     */
    public static synchronized boolean save(int uid, final String content) {
        try {
            String md5Key = StringUtils.md5Hex(content);
            SQLiteDatabase db = getDatabase();
            db.execSQL("replace into table_past_board_info(md5_key,uid,content,modify_time,state) values (?,?,?,?,?);"
                    , new Object[]{md5Key, uid, content, TimeUtils.getServerTimeSecondsString(), 2});
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }


    /**
     * Separates the timestamp from the content in entry values, and the timestamp from the version
     * in _ver.
     */
    private static final String SPLIT = "|";

    /**
     * json格式如下:
     * list(table_past_board_info)
     * [deletions(delete md5_key,uid)]
     * version
     */
    public static synchronized JSONObject exportToJson(int uid, String serverTag) {
        JSONObject json = new JSONObject();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getDatabase();
            cursor = db.rawQuery("select * from table_past_board_info where uid=? and state!=?;",
                    new String[] { String.valueOf(uid), String.valueOf(0) });
            if (DbHelper.hasData(cursor)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String md5Key = cursor.getString(cursor.getColumnIndex("md5_key"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    int state = cursor.getInt(cursor.getColumnIndex("state"));
                    // state 0 同步完成,2 新增/修改,3 标记删除
                    long modifyTime = cursor.getInt(cursor.getColumnIndex("modify_time"));
                    json.put("clipboard_" + md5Key, state == 3 ? (modifyTime + SPLIT) : (modifyTime + SPLIT + content));
                    cursor.moveToNext();
                }
            }
            // A version that already contains "|" is kept as it is; otherwise it is prefixed with
            // the current server seconds, so "7" becomes "<now>|7". A null version ends up as
            // "<now>|null".
            String version = SyncVersionDao.getSyncVersion(serverTag, String.valueOf(uid)).version;
            // 本地的version前面补上时间戳
            json.put("_ver",
                    (version = String.valueOf(version).contains(SPLIT) ? version
                                    : (TimeUtils.getServerTimeSecondsString() + SPLIT + version)));
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
        return json;
    }

    /* 解析json */
    public static synchronized void importFromJson(JSONObject json, String uid, String serverTag) {
        // Every write runs in one transaction, which is marked successful only after the loop and
        // both cleanup statements. A JSONException is logged; any other exception, such as a value
        // with no "|" reaching substring(0, -1) or a non-numeric time in parseLong, leaves the
        // method after finally without success having been set.
        SQLiteDatabase db = null;
        try {
            // 下载更新本地数据库
            db = getDatabase();
            db.beginTransaction();
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = json.getString(key);
                if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                    continue;
                }
                // 内部保存version: 取最后一个"|"之后的部分
                if (key.equals("_ver")) {
                    SyncVersion version = new SyncVersion();
                    // "1700|7" stores "7"; a value with no "|" is stored whole, because
                    // lastIndexOf returns -1.
                    version.version = value.substring(value.lastIndexOf(SPLIT) + 1);
                    version.serverTag = serverTag;
                    version.modify_date = TimeUtils.getServerTimeSecondsString();
                    version.uid = uid;
                    db.execSQL(
                            "replace into table_data_center_version (serverTag,version,uid,modify_time) VALUES(?,?,?,?);",
                            new Object[] {  version.serverTag, version.version, uid, version.modify_date });
                    continue;
                }
                if (!key.startsWith("clipboard_")) {
                    continue;
                }
                // The text after the first "_", up to the next "_", becomes md5_key, so
                // "clipboard_ab" gives "ab".
                String[] split = key.split("_");
                if (split.length < 2) {
                    continue;
                }
                // "1700|" deletes the row because its first "|" is also its last character.
                // "1700|hi" is instead written with content hi, time 1700 and state 0, and the
                // content may itself contain "|".
                String md5Key = split[1];
                // Nothing after the first "|" matches the export format for deleted rows.
                if (value.indexOf(SPLIT) == value.length() - 1) {// 有删除标签,删除该数据
                    db.execSQL("delete from table_past_board_info where uid=? and md5_key=?;",
                            new Object[] { uid, md5Key });
                    continue;
                }
                // 新增/编辑
                db.execSQL(
                        "replace into table_past_board_info(md5_key,uid,content,modify_time,state) values (?,?,?,?,?);",
                        new Object[] { md5Key, uid,
                                value.substring(value.indexOf(SPLIT) + 1),
                                Long.parseLong(value.substring(0, value.indexOf(SPLIT))),
                                0 });
            }
            // 后处理,删除打删除标签的数据
            db.execSQL("delete from table_past_board_info where uid=? and state=?;",
                    new Object[] { uid, 3 });
            // 其余数据state全部置为同步完成
            db.execSQL("update table_past_board_info set state=? where uid=? and state!=?;",
                    new Object[] {  0, uid, 0 });
            // The purge of state 3 must run before the reset to 0, or the reset would turn
            // soft-deleted rows back into synced ones. Local rows still at 2 that the incoming
            // JSON did not mention also end at 0.
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.endTransaction(db);
        }
    }

    /**
     * Moves guest rows (uid "0", not soft-deleted) to the given uid. A row is copied with its
     * state unless that uid already has one with the same md5_key and content. Afterwards every
     * uid 0 row, soft-deleted ones included, is deleted, but only when the first query found rows.
     */
    public static synchronized void migrateRecords(String uid) {
        Cursor cursor = null;
        // 免登录数据插入当前用户下
        SQLiteDatabase db = null;
        try {
            db = getDatabase();
            // This cursor is opened before beginTransaction; the cursor and the transaction are
            // both ended in finally.
            cursor = db.rawQuery("select * from table_past_board_info where uid=? and state!=?;",
                    new String[] { String.valueOf(0), String.valueOf(3) });
            db.beginTransaction();
            if (DbHelper.hasData(cursor) && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String md5_key = cursor.getString(cursor.getColumnIndex("md5_key"));
                    String content = cursor.getString(cursor.getColumnIndex("content"));
                    long modify_time = cursor.getLong(cursor.getColumnIndex("modify_time"));
                    int state = cursor.getInt(cursor.getColumnIndex("state"));
                    Cursor select = db.rawQuery(
                            "select * from table_past_board_info where uid=? and md5_key=? and content=? ;",
                            new String[] { uid, md5_key, content });
                    if (!DbHelper.hasData(select)) {
                        db.execSQL(
                                "replace into table_past_board_info(uid,md5_key,content,modify_time,state) values (?,?,?,?,?);",
                                new String[] { uid, md5_key, content, String.valueOf(modify_time), String.valueOf(state) });
                    }
                    // Closed on each pass so that the lookups do not leave cursors open.
                    DbHelper.closeCursor(select);
                    cursor.moveToNext();
                }
                db.execSQL("delete from table_past_board_info where uid=?;",
                        new Object[] { 0 });
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
            DbHelper.endTransaction(db);
        }
    }
}
