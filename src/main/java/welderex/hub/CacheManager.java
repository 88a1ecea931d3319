/*
 * Keeps small per-slot values in table_user_tag of the database returned by CollectionDao, with
 * rows keyed by uid, type (the slot) and tag. Flags store their value in tag and leave content
 * null. Strings store their value in content under a tag key, and JSON objects are read from tag
 * 0. Every public call is synchronized on the singleton, and any failure is logged and returned as
 * false or null rather than thrown.
 */
package welderex.hub;

import android.database.Cursor;

import com.google.gson.Gson;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 按编号（slot）保存的小块状态，存于 dictionary.db 的 table_user_tag(uid, type, tag, content)，type 即 slot：
 * <ul>
 * <li>13–16：应用级提示标记（uid 0），tag 为标记值，0 表示未设；</li>
 * <li>4：显示样式，content 为 JSON；</li>
 * <li>1、9：按收藏夹（tag 为 fid）保存的字符串（定位的单词、排序/显示设置）；</li>
 * <li>5、8：有新增收藏的收藏夹（tag 为 fid），打开收藏夹时清除。</li>
 * </ul>
 * 除 13–16 外都按当前用户保存。
 */
public class CacheManager {
    private static final String TAG = CacheManager.class.getSimpleName();

    //应用级标记的用户id
    private static final String SYSTEM_UID = "0";
    //对象保存在 tag 0 下
    private static final int OBJECT_TAG = 0;

    private static CacheManager instance;

    private final Gson gson = new Gson();

    private CacheManager() {
    }

    /**
     * Lazily created singleton; the method is synchronized so that concurrent first calls create
     * only one instance.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private SQLiteDatabase getDatabase() {
        return CollectionDao.getDatabase();
    }

    /**
     * Slots 13 to 16 are app-wide and shared by every account; all other slots are scoped to the
     * current user.
     */
    private static boolean isSystemSlot(int slot) {
        return slot >= 13 && slot <= 16;
    }

    /**
     * The uid is read on every call, so after an account switch the other user's rows are seen
     * without anything being cleared.
     */
    private String uidFor(int slot) {
        return isSystemSlot(slot) ? SYSTEM_UID : AccountManager.getInstance().getCurrentUserId();
    }

    // ---------------- 标记 ----------------

    public synchronized void setFlag(int slot, int value) {
        // Deletes and then inserts inside one transaction, so the slot ends with exactly one flag
        // row whatever tag it had before, and a failure rolls back both steps.
        SQLiteDatabase db = getDatabase();
        try {
            db.beginTransaction();
            db.execSQL("delete from table_user_tag where uid=? and type=?;", new Object[] { uidFor(slot), slot });
            db.execSQL("insert into table_user_tag(uid,type,tag,content) values (?,?,?,?);",
                    new Object[] { uidFor(slot), slot, value, null });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.endTransaction(db);
        }
    }

    public synchronized boolean isFlagSet(int slot) {
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select tag from table_user_tag where uid=? and type=?;",
                    new String[] { uidFor(slot), String.valueOf(slot) });
            // A missing row and a stored 0 both read as not set.
            if (DatabaseTool.hasData(cursor) && cursor.moveToFirst()) {
                return cursor.getInt(0) != 0;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return false;
    }

    public void clearFlag(int slot) {
        // Clearing writes a row with value 0 instead of deleting the row.
        setFlag(slot, 0);
    }

    // ---------------- 对象 ----------------

    /**
     * slot 中保存的对象（JSON），没有或无法解析时为 null
     */
    public synchronized <T> T get(int slot, Class<T> clazz) {
        // Objects share string storage under tag 0, so getString(slot, 0) returns the raw JSON.
        String json = getString(slot, OBJECT_TAG);
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON or JSON that does not fit clazz gives null instead of throwing.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            Logger.error(TAG, e);
            return null;
        }
    }

    // ---------------- 按 key 的字符串 ----------------

    public synchronized String getString(int slot, Object key) {
        Cursor cursor = null;
        try {
            // The key is turned into text with String.valueOf, so an int fid and its string form
            // reach the same row, and a null key becomes the text "null".
            cursor = getDatabase().rawQuery("select content from table_user_tag where uid=? and type=? and tag=?;",
                    new String[] { uidFor(slot), String.valueOf(slot), String.valueOf(key) });
            if (DatabaseTool.hasData(cursor) && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return null;
    }

    public synchronized boolean putString(int slot, Object key, String value) {
        try {
            // The key is stored as text, the same form that getString and removeItem use to look
            // it up.
            getDatabase().execSQL("replace into table_user_tag(uid,type,tag,content) values (?,?,?,?);",
                    new Object[] { uidFor(slot), slot, String.valueOf(key), value });
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }

    public synchronized boolean removeItem(int slot, Object key) {
        try {
            // Deleting a key that does not exist still returns true; false only means the
            // statement threw.
            getDatabase().execSQL("delete from table_user_tag where uid=? and type=? and tag=?;",
                    new Object[] { uidFor(slot), slot, String.valueOf(key) });
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            return false;
        }
    }
}
