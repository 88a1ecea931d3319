/*
 * Keeps one lazily opened SQLite connection to dictionary.db and reads and writes single cache
 * rows keyed by uwid. saveItem stores the item's tag text uncompressed, stamped with the current
 * time. getItem reads a row back, unzips it when gzip=1, and marks rows older than seven days
 * hidden instead of dropping them. Reads and writes lock the DB_NAME string, while getDatabase and
 * reset synchronize on the class.
 */
package welderex.hub;

import android.database.Cursor;

import org.sqlite.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Cache of entries fetched from the content server: table_word in dictionary.db.
 * One row per uwid: key (the server md5 of the entry), data (the entry JSON, UTF-8, gzip-compressed
 * when gzip=1), cachetime (milliseconds when it was stored). An entry older than CACHE_MILLIS comes
 * back hidden, so the caller asks the server again in the background.
 */
public class DictionaryDb {
    private static final String TAG = "DictionaryDb";
    private static final String DB_NAME = "dictionary.db";
    /**
     * 7 days × 24 h × 60 min × 60 s × 1000 ms = 604,800,000 ms; the 7L keeps the product in long
     * arithmetic.
     */
    private static final long CACHE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static SQLiteDatabase database = null;

    public static synchronized SQLiteDatabase getDatabase() {
        // The connection is also reopened when something else has closed it, for example reset.
        if (database == null || !database.isOpen()) {
            database = DbHelper.getDatabase(DB_NAME);
        }
        return database;
    }

    public static synchronized void reset() {
        try {
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // Cleared even when close threw, so the next getDatabase always opens a fresh connection.
        database = null;
    }

    /**
     * Stores the item under its uwid; items without uwid or data are skipped.
     */
    public static void saveItem(DictItem item) {
        // The tag string is what gets stored as data, so a null tag leaves nothing to save; an
        // empty tag is still stored.
        if (item == null || StringUtils.isEmpty(item.getUwid()) || item.getTag() == null) {
            return;
        }
        // saveItem and getItem take this same lock, so cache reads and writes made through this
        // class run one at a time.
        synchronized (DB_NAME) {
            try {
                SQLiteDatabase db = getDatabase();
                // REPLACE INTO overwrites any row that conflicts on a unique column. The tag is
                // stored as plain UTF-8 bytes with gzip=0, so getItem will not unzip it. cachetime
                // is the current millisecond time as text, and key is written to both key and md5.
                db.execSQL("REPLACE INTO table_word(uwid,key,data,gzip,dataver,cachetime,md5,dtype) VALUES(?,?,?,?,?,?,?,?);",
                        new Object[]{item.getUwid(), item.key, item.getTag().getBytes(StandardCharsets.UTF_8), 0,
                                "", String.valueOf(System.currentTimeMillis()), item.key,
                                AppConfig.getInstance().getClientType()});
            } catch (Exception e) {
                // A failure is only logged; the caller gets no signal that nothing was stored.
                Logger.error(TAG, e);
            }
        }
    }

    /**
     * The cached item for uwid, or null when there is none.
     */
    public static DictItem getItem(String uwid) {
        if (StringUtils.isEmpty(uwid)) {
            return null;
        }
        synchronized (DB_NAME) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getDatabase();
                cursor = db.rawQuery("SELECT key,data,gzip,cachetime FROM table_word WHERE uwid=?;", new String[]{uwid});
                // No matching row gives null, the same answer as an empty uwid.
                if (cursor == null || !cursor.moveToFirst()) {
                    return null;
                }
                byte[] data = cursor.getBlob(1);
                if (data == null) {
                    return null;
                }
                // Only gzip=1 means compressed; any other value is read as it is.
                if (cursor.getInt(2) == 1) {
                    data = gunzip(data);
                }
                DictItem item = new DictItem();
                item.key = cursor.getString(0);
                item.setUwid(uwid);
                item.setTag(new String(data, StandardCharsets.UTF_8));
                // A null or unparsable cachetime leaves 0, so the age is huge and the item comes
                // back hidden.
                long cacheTime = 0;
                try {
                    cacheTime = Long.parseLong(cursor.getString(3));
                } catch (Exception ignored) {
                }
                // Stored 8 days ago, the age is 691,200,000 ms, which is more than 604,800,000, so
                // the item is hidden. At exactly 7 days it is not hidden, because the test is a
                // strict greater-than.
                item.setHidden(System.currentTimeMillis() - cacheTime > CACHE_MILLIS);
                return item;
            } catch (Exception e) {
                // Errors, including a corrupt gzip body, are logged and fall through to return
                // null, just like a cache miss.
                Logger.error(TAG, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Inflates the whole body into memory 4 KB at a time. A damaged stream throws IOException,
     * which getItem catches.
     */
    private static byte[] gunzip(byte[] data) throws java.io.IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
