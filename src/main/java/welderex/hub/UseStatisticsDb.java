/*
 * Keeps per-user, per-day usage counts in table_free_use_count_statistics_info, one row per uwid,
 * uid, type and time, where time is the start of today in milliseconds. All methods share one
 * SQLiteDatabase that getDatabase opens lazily. Every public method except getDatabase is
 * synchronized on the class, so reads and writes run one at a time. Errors are logged rather than
 * thrown, and the methods fall back to 0, false or no change.
 */
package welderex.hub;

import android.database.Cursor;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class UseStatisticsDb
{
    private static final String TAG = "c00";

	private static SQLiteDatabase db = null;

    /**
	 * 记录课程使用次数
	 * uwid  课程内容
	 * uid   用户id
	 * class 课程处理类型
	 */
	public synchronized static void recordUse(String _xwid, String _uid, String _class)
    {
        SQLiteDatabase database = getDatabase();
		Cursor cursor = null;
        try
        {
			// Checks only today's row; rows from earlier days do not count as existing.
			cursor = database.rawQuery("select * from table_free_use_count_statistics_info where uid=? and uwid=? and time=? and type=?;",
					new String[]{_uid, _xwid, String.valueOf(TimeUtils.getTodayStartMillis()), _class});
			if (!DatabaseTool.hasData(cursor))
            {
                // The first use of the day starts at count 1.
                database.execSQL("insert into table_free_use_count_statistics_info (uwid,uid,time,count,type) values (?,?,?,?,?);",
						new Object[]{_xwid, _uid, TimeUtils.getTodayStartMillis(), 1, _class});
            }
            else
            {
				// getUseCount re-queries today's row; the nested synchronized call is allowed
				// because the class lock is reentrant.
				int count = getUseCount(_xwid, _uid, _class);
				++count;

				// This WHERE clause leaves out time, so every row for this uwid, uid and type
				// receives today's time and the new count.
				database.execSQL("update table_free_use_count_statistics_info set time=?,count=? where uwid=? and uid=? and type=?;",
						new Object[]{TimeUtils.getTodayStartMillis(), count, _xwid, _uid, _class});
			}
        }
        catch (Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
		{
			DatabaseTool.closeCursor(cursor);
		}
    }

  	/**
     * 获取课程当天的使用次数
     * @param _uwid 课程内容
     * @param _uid 用户id
	 * @param _type 课程处理类型
     * @return 使用次数
     */
    public synchronized static int getUseCount(String _uwid, String _uid, String _type)
    {
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        try
        {
			cursor = database.rawQuery("select count,time from table_free_use_count_statistics_info where uid=? and uwid=? and time=? and type=?;",
					new String[]{_uid, _uwid, String.valueOf(TimeUtils.getTodayStartMillis()), _type});
			// The cursor is still closed in finally on this early return.
			if (!DatabaseTool.hasData(cursor)) {
				return 0;
			}

			cursor.moveToFirst();
			int count = cursor.getInt(0);
			String dbTime = cursor.getString(1);
			long time = TimeUtils.getTodayStartMillis();
			// A row stamped before today's start resets the count to 0; a negative stored count is
			// also returned as 0.
			if (time > Long.parseLong(dbTime)) {
				count = 0;
			}

			return (count >= 0) ? count : 0;
		}
		catch (Exception e)
		{
			Logger.error(TAG, e);
		}
		finally
		{
			DatabaseTool.closeCursor(cursor);
		}
		return 0;
	}

    /**
     * 统计用户当天使用过的不同课程数量，课程当天已使用过时返回0
     * @param _uid 用户id
     * @param _uwid 课程内容
     * @param _class 课程处理类型
     * @return 不同课程数量
     */
    public synchronized static int countDistinctUwids(String _uid, String _uwid, String _class)
    {
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
        try
        {
            //判断此课程是否访问过
            cursor = database.rawQuery("select * from table_free_use_count_statistics_info where uwid=? and uid=? and time=? and type=?;",
				new String[]{_uwid, _uid, String.valueOf(TimeUtils.getTodayStartMillis()), _class});
            // A course already used today returns 0 instead of a count.
            boolean exists = DatabaseTool.hasData(cursor);
            if(!exists)
            {
				// Closed here because the cursor variable is reassigned and finally closes only
				// the last one.
				DatabaseTool.closeCursor(cursor);

				//获取当天使用过的不同课程数
                cursor = database.rawQuery("select count(DISTINCT uwid) from table_free_use_count_statistics_info where uid=? and time=? and type=?;",
					new String[]{_uid, String.valueOf(TimeUtils.getTodayStartMillis()), _class});
                if(DatabaseTool.hasData(cursor))
                {
                    cursor.moveToFirst();
                    int count = cursor.getInt(0);
                    return (count >= 0) ? count : 0;
                }
            }

        }
        catch (Exception e)
        {
            Logger.error(TAG, e);
        }
        finally
		{
			DatabaseTool.closeCursor(cursor);
		}
        return 0;
    }

    /**
     * 将uid为0的统计记录合并到指定用户下
     * @param _uid 用户id
     * @return 是否合并成功
     */
    public synchronized static boolean mergeRecords(String _uid)
    {
        SQLiteDatabase database = getDatabase();
        Cursor cursor = null;
		Cursor result = null;
        try
        {
            // Rows stored under uid 0 are copied to _uid; the source rows are not deleted.
            cursor = database.rawQuery("select * from table_free_use_count_statistics_info where uid=?;", new String[]{String.valueOf(0)});

            // Every insert and update joins one transaction, so a failure part-way leaves no
            // partial merge.
            database.beginTransaction();
            if (DatabaseTool.hasData(cursor) && cursor.moveToFirst())
            {
                while (!cursor.isAfterLast())
                {
                    String xwid = cursor.getString(cursor.getColumnIndex("uwid"));     // 课程内容
                    String timeStamp = cursor.getString(cursor.getColumnIndex("time"));// 合并记录之前的时间戳，作为是否是当天课程的依据
                    int count = cursor.getInt(cursor.getColumnIndex("count"));                  // 当天某个课程使用的个数
                    String typeSql = cursor.getString(cursor.getColumnIndex("type"));           // 课程处理类型

                    // Closes the previous iteration's lookup before opening the next one.
                    DatabaseTool.closeCursor(result);
                    result = database.rawQuery("select * from table_free_use_count_statistics_info where uwid=? and uid=? and time=? and type=?;",
						new String[]{xwid, _uid, timeStamp, typeSql});
                    if (DatabaseTool.hasData(result) && result.moveToFirst())
                    {
                        //更新
						database.execSQL("update table_free_use_count_statistics_info set count=? where uwid=? and uid=? and time=? and type=?;",
								new Object[]{count, xwid, _uid, timeStamp, typeSql});
                    }
                    else
                    {
                        //插入
						database.execSQL("insert into table_free_use_count_statistics_info (uwid,uid,time,count,type) values (?,?,?,?,?);",
								new Object[]{xwid, _uid, timeStamp, count, typeSql});
                    }

                    cursor.moveToNext();
                }
            }

            // 提交事务
            database.setTransactionSuccessful();
            // Returns true even when uid 0 has no rows.
            return true;
        }
        catch (Exception e)
        {
            Logger.error(TAG, e);
            return false;
        }
        finally
        {
            DatabaseTool.closeCursor(cursor);
            DatabaseTool.closeCursor(result);

            DatabaseTool.endTransaction(database);
        }
    }

	/**
	 * 删除指定用户的统计数据
	 * @param _type 用户id
	 * @return 固定返回0
	 */
	public synchronized static int deleteStatistics(String _type)
    {
        SQLiteDatabase database = getDatabase();
        try
        {
			// The parameter is bound as the uid, so all rows for that user are deleted.
			database.execSQL("delete from table_free_use_count_statistics_info where uid=?", new Object[]{_type});
		}
		catch (Exception e)
        {
            Logger.error(TAG, e);
        }

		return 0;
	}

	public synchronized static void closeDatabase()
	{
		if(db != null)
		{
			db.close();
		}
		// Clearing the field makes the next getDatabase call open a new connection.
		db = null;
	}

	public static SQLiteDatabase getDatabase()
	{
		// Reopens "digitize.db" when no connection exists or the last one was closed.
		if(null == db || !db.isOpen())
		{
			db = DatabaseTool.openDatabase("digitize.db");
		}
		return db;
	}
}
