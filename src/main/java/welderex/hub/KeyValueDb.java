/*
 * Stores string values in one SQLite table, table_key_value_info, addressed by an (auth, key)
 * pair, through static methods that share one lazily opened connection. Every method except
 * getDatabase is synchronized on the class, and most also lock LOCK, so calls run one at a time.
 * getDatabase reopens the connection after close. An empty auth is treated as "0" by every method
 * taking auth except the two hasEnabledKey checks. Failures are logged and reported as false, an
 * empty string or an empty map instead of being thrown.
 */
package welderex.hub;

import android.database.Cursor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class KeyValueDb
{
	private static final String TAG = "d10";
	/**
	 * Shared connection: null until first use and after close, and replaced by getDatabase
	 * whenever it is null or no longer open.
	 */
	private static SQLiteDatabase database;

	public static synchronized void close()
	{
		if (database != null)
		{
			database.close();
		}
		// Clearing the field after closing makes the next getDatabase call open a fresh connection
		// instead of returning the closed one.
		database = null;
	}

	/**
	 * As a string literal this constant is interned, so any code synchronizing on the same literal
	 * shares this monitor with the methods here.
	 */
	public static final String LOCK = "key_value_db_lock";

	public static synchronized boolean remove(String auth, String key)
	{
		if (StringUtils.isEmpty(auth))
		{
			auth = "0";
		}
		if (StringUtils.isEmpty(key))
		{
			return false;
		}
		boolean ret = false;
		synchronized (LOCK)
		{
			try
			{
				// Success only means the statement ran without an exception, so true is returned
				// even when no row matched.
				getDatabase().execSQL("delete from table_key_value_info where auth=? and key=?;", new Object[] { auth, key });
				return true;
			}
			catch (Exception ex)
			{
				Logger.error(TAG, ex);
			}
		}
		return ret;
	}

	public static synchronized boolean removeByPrefix(String auth, String key)
	{
		if (StringUtils.isEmpty(auth))
		{
			auth = "0";
		}
		if (StringUtils.isEmpty(key))
		{
			return false;
		}
		boolean ret = false;
		synchronized (LOCK)
		{
			try
			{
				// The appended % turns key into a prefix: "cfg" becomes "cfg%" and deletes every
				// row of this auth whose key starts with cfg. Any _ or % already inside key also
				// act as LIKE wildcards.
				getDatabase().execSQL("delete from table_key_value_info where auth=? and key like ?;",
						new Object[] { auth, key + "%" });
				return true;
			}
			catch (Exception ex)
			{
				Logger.error(TAG, ex);
			}
		}
		return ret;
	}

	public static synchronized String getValue(String auth, String key)
	{
		if (StringUtils.isEmpty(auth))
		{
			auth = "0";
		}
		if (StringUtils.isEmpty(key))
		{
			return "";
		}
		// An absent row, an empty key and a failed query all yield "", so callers cannot tell them
		// apart from a stored empty string.
		String ret = "";
		Cursor cursor = null;
		synchronized (LOCK)
		{
			try
			{
				cursor = getDatabase().rawQuery("select value from table_key_value_info where auth=? and key=?;",
						new String[] { auth, key });
				if (DatabaseTool.hasData(cursor))
				{
					// Only the first row is read.
					cursor.moveToFirst();
					ret = cursor.getString(0);
				}
			}
			catch (Exception ex)
			{
				Logger.error(TAG, ex);
				ret = "";
			}
			finally
			{
				DatabaseTool.closeCursor(cursor);
			}
		}
		return ret;
	}
	
	public static synchronized String getValueByPrefix(String auth, String key)
	{
		if (StringUtils.isEmpty(auth))
		{
			auth = "0";
		}
		if (StringUtils.isEmpty(key))
		{
			return "";
		}
		String ret = "";
		Cursor cursor = null;
		synchronized (LOCK)
		{
			try
			{
				// Unlike removeByPrefix, no % is added here. The key is used as the LIKE pattern
				// as given, so only wildcards the caller includes widen the match, and the first
				// matching row's value is returned.
				cursor = getDatabase().rawQuery("select value from table_key_value_info where auth=? and key like ?;",
						new String[] { auth, key });
				if (DatabaseTool.hasData(cursor))
				{
					cursor.moveToFirst();
					ret = cursor.getString(0);
				}
			}
			catch (Exception ex)
			{
				Logger.error(TAG, ex);
				ret = "";
			}
			finally
			{
				DatabaseTool.closeCursor(cursor);
			}
		}
		return ret;
	}

	// Keys without a stored plan value map to "-1"
	public static synchronized Map<String, String> getPlanValues(String auth, List<String> keys)
	{
		Map<String, String> ret = new HashMap<String, String>();
		if (StringUtils.isEmpty(auth))
		{
			auth = "0";
		}
		if (StringUtils.isEmptyList(keys))
		{
			return ret;
		}
		try
		{
			// Unlike the other lookups, this loop holds only the class monitor, not LOCK.
			SQLiteDatabase db = getDatabase();
			for (String key : keys)
			{
				// For key "a" and auth "7" the stored key is "plan_a_7", still filtered by auth
				// "7"; an empty auth gives "plan_a_0".
				String planKey = "plan_" + key + "_" + auth;
				// Seeding "-1" before the query leaves it in place when no row is found.
				ret.put(key, "-1");
				Cursor cursor = db.rawQuery("select value from table_key_value_info where auth=? and key=?;", new String[] { auth, planKey });
				if (DatabaseTool.hasData(cursor))
				{
					cursor.moveToFirst();
					// Each row overwrites the previous one, so the last row returned wins.
					while (!cursor.isAfterLast())
					{
						ret.put(key, cursor.getString(0));
						cursor.moveToNext();
					}
				}
				DatabaseTool.closeCursor(cursor);
			}
		}
		catch (Exception ex)
		{
			Logger.error(TAG, ex);
			// Any failure empties the whole map, so the caller gets the same result as for an
			// empty key list and never a partial one.
			ret.clear();
		}
		return ret;
	}

	/**
	 * Not synchronized itself; every caller in this class reaches it while holding the class
	 * monitor. Opens digitize.db through DatabaseTool.
	 */
	public static SQLiteDatabase getDatabase()
	{
		if (database == null || !database.isOpen())
		{
			database = DatabaseTool.getDatabase("digitize.db");
		}
		return database;
	}

	public static synchronized boolean put(String auth, String key, String value)
	{
		if (StringUtils.isEmpty(auth))
		{
			auth = "0";
		}
		if (StringUtils.isEmpty(key))
		{
			return false;
		}
		boolean ret = false;
		synchronized (LOCK)
		{
			try
			{
				// SQLite REPLACE deletes any existing row that conflicts with a uniqueness
				// constraint on the table before inserting the new one.
				getDatabase().execSQL("replace into table_key_value_info(auth,key,value) values (?,?,?);",
						new Object[] { auth, key, value });
				return true;
			}
			catch (Exception ex)
			{
				Logger.error(TAG, ex);
			}
		}
		return ret;
	}

	/**
	 * True when at least one row of this auth has a key matching the LIKE pattern key and the text
	 * value "1". Here auth is not mapped from empty to "0".
	 */
	public static synchronized boolean hasEnabledKey(String auth, String key)
	{
		boolean ret = false;
		Cursor cursor = null;
		synchronized (LOCK)
		{
			try
			{
				cursor = getDatabase().rawQuery("select * from table_key_value_info where auth=? and key like ? and value=?;",
						new String[] { auth, key, String.valueOf(1) });
				if (DatabaseTool.hasData(cursor))
				{
					cursor.moveToFirst();
					// Returning from inside try still runs the finally block, so the cursor is
					// closed.
					return true;
				}
			}
			catch (Exception ex)
			{
				Logger.error(TAG, ex);
			}
			finally
			{
				DatabaseTool.closeCursor(cursor);
			}
		}
		return ret;
	}

	/**
	 * Same test as hasEnabledKey, but ignores the row whose key equals exceptKey exactly. The
	 * first other match's key and value are logged before returning true.
	 */
	public static synchronized boolean hasEnabledKeyExcept(String auth, String key, String exceptKey)
	{
		boolean ret = false;
		Cursor cursor = null;
		synchronized (LOCK)
		{
			try
			{
				cursor = getDatabase().rawQuery(
						"select * from table_key_value_info where auth=? and key like ? and key!=? and value=?;",
						new String[] { auth, key, exceptKey, String.valueOf(1) });
				if (DatabaseTool.hasData(cursor))
				{
					cursor.moveToFirst();
					// Reading by column name relies on select * returning the table's key and
					// value columns.
					Logger.info(TAG, cursor.getString(cursor.getColumnIndex("key")));
					Logger.info(TAG, cursor.getString(cursor.getColumnIndex("value")));
					return true;
				}
			}
			catch (Exception ex)
			{
				Logger.error(TAG, ex);
			}
			finally
			{
				DatabaseTool.closeCursor(cursor);
			}
		}
		return ret;
	}
}
