/*
 * Reads and writes rows of table_user_tag in dictionary.db, where each row holds uid, type, tag
 * and content. Every method reaches the database through openDb, which reuses one static
 * connection and reopens it when it is null or closed; closeDb drops that connection. Most methods
 * hold the LOCK monitor, but insertTag, updateTag and updateTagOwner take no lock, and
 * migrateLegacy locks the class object instead. Exceptions thrown inside the try blocks are logged
 * and turned into false, null, 0 or an empty list.
 */
package welderex.hub;

import android.database.Cursor;

import cn.soldedor.base.dbentrys.UserTagInfo;

import java.util.ArrayList;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class UserTagDb {
	public static final String TAG = UserTagDb.class.getSimpleName();

	/**
	 * The string literal is interned, so any code that synchronizes on the same literal shares
	 * this monitor.
	 */
	public static final String LOCK = "usertag_db_lock";
	/**
	 * Shared by all methods; openDb replaces it when it is null or closed, and closeDb resets it
	 * to null.
	 */
	private static SQLiteDatabase db = null;

	/**
	 * Runs without LOCK. Under SQLite REPLACE, a row that conflicts on a unique constraint is
	 * deleted before the new one is inserted, so a repeated key overwrites instead of failing.
	 */
	public static boolean insertTag(String carrierUid, int type, int tag, String content) {
		SQLiteDatabase db = openDb();
		try {
			db.execSQL("REPLACE INTO table_user_tag (uid,type,tag,content) VALUES(?,?,?,?);",
					new Object[] { carrierUid, type, tag, content });
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		}
	}

	// Deletes the rows of uid 0, keeping types 13, 14, 15 and 16.
	public static boolean deleteAllExceptSystem() {
		// The four type placeholders are each bound to one of the kept types, so only uid 0 rows
		// of other types are removed.
		synchronized (LOCK) {
			try {
				SQLiteDatabase db = openDb();
				db.execSQL("DELETE FROM table_user_tag WHERE uid=? and type!=? and type!=? and type!=? and type!=? ;",
						new Object[] { 0, 13, 14, 15, 16 });
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
	}

	public static void closeDb() {
		synchronized (LOCK) {
			try{
				if (db != null) {
					db.close();
				}
			}catch(Exception e) {
				Logger.error(TAG, e);
			}
			// Runs even when close throws, so the next openDb always opens a fresh connection.
			db = null;
		}
	}

	public static boolean deleteByType(int type) {
		synchronized (LOCK) {
			try {
				SQLiteDatabase db = openDb();
				db.execSQL("DELETE FROM table_user_tag WHERE type=?;", new Object[] { type });
				return true;
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
	}
    
    // A whichTag of -1 deletes every tag of the type.
    public static boolean deleteTag(String carrierUid, int type,int whichTag) {
        synchronized (LOCK) {
            try {
                SQLiteDatabase db = openDb();
                // For example, deleteTag(uid, 9, 3) removes only tag 3, while deleteTag(uid, 9,
                // -1) removes every tag of type 9 for that uid.
                if (whichTag != -1) {
                    db.execSQL("DELETE FROM table_user_tag WHERE uid=? and type=? and tag=?;", new Object[] { carrierUid, type,whichTag});
                } else {
                    db.execSQL("DELETE FROM table_user_tag WHERE uid=? and type=?;", new Object[] { carrierUid, type});
                }
                return true;
            } catch (Exception e) {
                Logger.error(TAG, e);
                return false;
            }
        }
    }
    

    
	public static String getContent(String carrierUid,int type,int tag){
		synchronized (LOCK) {
			String ret = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select content from table_user_tag where uid=? and type=? and tag=?;",
						new String[] { carrierUid, String.valueOf(type),String.valueOf(tag)});
				// Only the first matching row is read. The result is null when no row matches or
				// the query fails.
				if (DatabaseTool.hasData(cursor)) {
	                cursor.moveToFirst();
					ret = cursor.getString(cursor.getColumnIndex("content"));
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return ret;
		}
	}

	public static List<Integer> getTags(String carrierUid,int type) {
		List<Integer> tags = new ArrayList<Integer>();
		synchronized (LOCK) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select tag from table_user_tag where uid=? and type=?",new String[]{carrierUid,String.valueOf(type)} );
				if (DatabaseTool.hasData(cursor)) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						// The tag is read as a string and parsed. A non-numeric value throws here,
						// and the catch clears the list, so the caller gets an empty list rather
						// than a partial one.
						int tag = Integer.valueOf(cursor.getString(cursor.getColumnIndex("tag")));
						tags.add(tag);
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
				tags.clear();
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
		}
		return tags;
	}

	/**
	 * Returns null, not an empty list, when nothing matches or the query fails. Only tag and
	 * content are copied into each entry.
	 */
	public static List<UserTagInfo<TagEntry>> getTagInfoList(String carrierUid,int type){
		synchronized (LOCK) {
			List<UserTagInfo<TagEntry>> tagInfo = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select * from table_user_tag where uid=? and type=?", 
						new String[]{carrierUid, String.valueOf(type)});
				if(DatabaseTool.hasData(cursor)){
	        		tagInfo = new ArrayList<UserTagInfo<TagEntry>>();
	        		cursor.moveToFirst();
	        		while (!cursor.isAfterLast()) {
		        		UserTagInfo<TagEntry> info = new UserTagInfo<TagEntry>();
		        		info.setTag(cursor.getString(cursor.getColumnIndex("tag")));
		        		info.setContent(cursor.getString(cursor.getColumnIndex("content")));
		        		tagInfo.add(info);
			        	cursor.moveToNext();
	        		}
	        	}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return tagInfo;			
		}
	}
	
	public static boolean hasTag(String carrierUid,int type){
		synchronized (LOCK) {
			boolean ret = false;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select tag from table_user_tag where uid=? and type=?", new String[] { carrierUid, String.valueOf(type)});
				if (DatabaseTool.hasData(cursor)) {
					// Returning inside the try still runs the finally block, so the cursor is
					// closed.
					return true;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return ret;
		}
	}
	
	public static int getTagValue(String carrierUid,int type){
		synchronized (LOCK) {
			int ret = 0;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				// Returns 0 instead of failing when no database could be opened; 0 is also the
				// result when no row matches.
				if (db==null){
					return ret;
				}
				cursor = db.rawQuery("select tag from table_user_tag where uid=? and type=?", 
						new String[]{carrierUid, String.valueOf(type)});
				if (DatabaseTool.hasData(cursor)) {
					cursor.moveToFirst();
					// Column 0 is tag, the only selected column; when several rows match, only the
					// first row's tag is returned.
					ret = cursor.getInt(0);
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return ret;
		}
	}
	
	/**
	 * openDb takes no lock of its own, so lazy opening is serialized only when the caller holds a
	 * monitor.
	 */
	public static SQLiteDatabase openDb() {
		if (db == null || !db.isOpen()) {
			db = DatabaseTool.getDatabase("dictionary.db");
		}
		return db;
	}
	
	// Moves the type 9 rows stored under uid 0 to the given uid.
	public static synchronized boolean migrateLegacy(String uid) {
		SQLiteDatabase db = openDb();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from table_user_tag where uid=? and type=?;",
					new String[] { String.valueOf(0),
							String.valueOf(9) } );
			if (DatabaseTool.hasData(cursor)) {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						int tag = cursor.getInt(cursor
								.getColumnIndex("tag"));
						String content = cursor.getString(cursor
								.getColumnIndex("content"));
						if (!StringUtils.isEmpty(content)) {
							db.execSQL(
									"REPLACE INTO table_user_tag (uid,type,tag,content) VALUES(?,?,?,?);",
									new Object[] { uid, String.valueOf(9), String.valueOf(tag),content });
						}
						cursor.moveToNext();
					}
					// The delete runs only after every row has been copied. If a copy throws, the
					// catch skips it and the uid 0 rows stay in place.
					db.execSQL(
							"delete from table_user_tag where uid=? and type=?;",
							new Object[] { 0,
									String.valueOf(9) });
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return true;
	}


	/**
	 * For each matching row, the content is copied into a row with newTag and the oldTag row is
	 * deleted; REPLACE overwrites any row that already uses newTag.
	 */
	public static void updateTag(int type,int newTag,int oldTag){
		SQLiteDatabase db = openDb();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from table_user_tag where uid=? and type=? and tag=?;",
					new String[]{String.valueOf(type),String.valueOf(9),String.valueOf(oldTag)}
					);
			if (DatabaseTool.hasData(cursor)) {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						String content = cursor.getString(cursor
								.getColumnIndex("content"));
						db.execSQL("REPLACE INTO table_user_tag(uid,type,tag,content) VALUES(?,?,?,?);"
								,new Object[]{type,String.valueOf(9),String.valueOf(newTag),content});
						db.execSQL("delete from table_user_tag where uid=? and type=? and tag=? ;",
								new Object[]{type,String.valueOf(9),String.valueOf(oldTag)});
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
			DatabaseTool.endTransaction(db);
		}
	
	}
	
	/**
	 * Works like updateTag, but the copy is written under newType and the delete removes the row
	 * under oldType.
	 */
	public static void updateTagOwner(int oldType,int newType,int newTag,int oldTag){
		SQLiteDatabase db = openDb();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from table_user_tag where uid=? and type=? and tag=?;",
					new String[]{String.valueOf(oldType),String.valueOf(9),String.valueOf(oldTag)}
					);
			if (DatabaseTool.hasData(cursor)) {
				if (cursor.moveToFirst()) {
					while (!cursor.isAfterLast()) {
						String content = cursor.getString(cursor
								.getColumnIndex("content"));
						db.execSQL("REPLACE INTO table_user_tag(uid,type,tag,content) VALUES(?,?,?,?);"
								,new Object[]{newType,String.valueOf(9),String.valueOf(newTag),content});
						db.execSQL("delete from table_user_tag where uid=? and type=? and tag=? ;",
								new Object[]{oldType,String.valueOf(9),String.valueOf(oldTag)});
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
			DatabaseTool.endTransaction(db);
		}
	}
	
	/**
	 * Matches on uid, type and tag only; existsWithContent below also requires the content to be
	 * equal.
	 */
	public static boolean exists(String carrierUid, int type, int tag){
		synchronized (LOCK) {
			boolean ret = false;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select * from table_user_tag WHERE uid=? and type=? and tag=?;", 
						new String[]{carrierUid, String.valueOf(type), String.valueOf(tag)});
				if (DatabaseTool.hasData(cursor)) {
					return true;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return ret;
		}
	}

	public static boolean existsWithContent(String carrierUid, int type, int tag, String content){
		synchronized (LOCK) {
			boolean ret = false;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select * from table_user_tag WHERE uid=? and type=? and tag=? and content=?;",
						new String[]{carrierUid, String.valueOf(type), String.valueOf(tag), content});
				if (DatabaseTool.hasData(cursor)) {
					return true;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return ret;
		}
	}

	/**
	 * T is not checked against the stored data. Only the content of the first matching row is set,
	 * and the result is null when there is no match.
	 */
	public static <T> UserTagInfo<T> getContentInfo(String carrierUid, int type) {
		synchronized (LOCK) {
			UserTagInfo<T> ret = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select * from table_user_tag where uid=? and type=?",
						new String[] { carrierUid, String.valueOf(type) } );
				if (DatabaseTool.hasData(cursor)) {
					cursor.moveToFirst();
					ret = new UserTagInfo<T>();
					ret.setContent(cursor.getString(cursor
							.getColumnIndex("content")));
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return ret;
		}
	}

	/**
	 * The tag is passed as a string here. When a row matches, both tag and content are filled from
	 * the first matching row.
	 */
	public static UserTagInfo<TagDetail> getTagInfo(String carrierUid, int type, String tag) {
		synchronized (LOCK) {
			UserTagInfo<TagDetail> ret = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select * from table_user_tag where uid=? and type=? and tag=?",
						new String[] { carrierUid, String.valueOf(type), String.valueOf(tag) } );
				if (DatabaseTool.hasData(cursor)) {
					cursor.moveToFirst();
					ret = new UserTagInfo<TagDetail>();
					ret.setTag(cursor.getString(cursor
							.getColumnIndex("tag")));
					ret.setContent(cursor.getString(cursor
							.getColumnIndex("content")));
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return ret;
		}
	}

	/**
	 * Like getTags but keeps the tags as strings, and returns null rather than an empty list when
	 * nothing matches.
	 */
	public static List<String> getTagNames(String carrierUid,int type) {
		synchronized (LOCK) {
			List<String> tags = null;
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select tag from table_user_tag where uid=? and type=?",new String[]{carrierUid,String.valueOf(type)} );
				if (DatabaseTool.hasData(cursor)) {
					tags = new ArrayList<String>();
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						tags.add(cursor.getString(cursor.getColumnIndex("tag")));
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return tags;
		}
	}

	/**
	 * Returns the content of the first matching row, or null when there is no match or the query
	 * fails.
	 */
	public static String getContentByTag(String carrierUid,int type,int tag){
		synchronized (LOCK) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDb();
				cursor = db.rawQuery("select * from table_user_tag WHERE uid=? and type=? and tag=?;", 
						new String[]{carrierUid, String.valueOf(type), String.valueOf(tag)});
				if(DatabaseTool.hasData(cursor)){
	        		cursor.moveToFirst();
					return cursor.getString(cursor.getColumnIndex("content"));
	        	}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return null;
		}
	}
}
