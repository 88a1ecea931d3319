/*
 * Stores and reads image blobs in table_image_info of dictionary.db by uid, dtype and name,
 * through one lazily opened static connection. The read, save and close methods serialize on LOCK.
 */
package welderex.hub;

import android.database.Cursor;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class ImageDatabase {

	private static SQLiteDatabase database = null;
	public static final String LOCK = "dict_lock";
	public static final String TAG = "e10";

	public static void closeDatabase() {
        synchronized (LOCK) {
            try {
                if (database != null) {
                    database.close();
                }
            } catch (Exception e) {
            	Logger.error(TAG, e);
            }
            // Cleared even when close throws, so the next getDatabase call opens a new connection.
            database = null;
        }
	}

	public static byte[] getImageData(int uid, String name, int dtype) {
		Cursor cursor = null;
		// An empty name returns null before the lock is taken or the database is touched.
		if (StringUtils.isEmpty(name))
			return null;
		synchronized (LOCK) {
			try {
				cursor = getDatabase()
						.rawQuery(
								"select * from table_image_info where uid=? and dtype=? and name=?;",
								new String[] { String.valueOf(uid), String.valueOf(dtype), name });
				// No match gives null; when several rows match, only the first row's data is
				// returned.
				if (cursor == null || cursor.getCount() <= 0)
					return null;
				cursor.moveToFirst();
				return cursor
						.getBlob(cursor
								.getColumnIndex("data"));
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
		}
		// Reached only after the query throws.
		return null;
	}

	public static SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			database = DatabaseTool.getDatabase("dictionary.db");
		}
		return database;
	}

	public static boolean saveImageData(int uid, int dtype, String name, byte[] data) {
		synchronized (LOCK) {
			try {
				SQLiteDatabase db = getDatabase();
				// Empty data writes nothing yet still returns true; only an exception returns
				// false. REPLACE overwrites any row that clashes on a unique constraint.
				if (!StringUtils.isEmptyBytes(data)) {
					db.execSQL("replace into table_image_info(uid,name,data,cachetime,md5,dtype) " +
                                    "VALUES(?,?,?,?,?,?);",
                            new Object[]{uid, name, data, TimeUtils.getServerTimeSecondsString(), "", dtype});
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}

}
