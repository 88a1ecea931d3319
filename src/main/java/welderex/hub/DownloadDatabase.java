/*
 * Persists download bookkeeping in a single SQLite file, download.db, across three tables: package
 * rows, slice rows and server rows, all tied together by a package name plus package type pair.
 * One static database handle is reused: openDatabase reopens it when it is null or closed, and
 * closeDatabase drops it. Every other method wraps its work in a synchronized block on LOCK_NAME,
 * so reads and writes from different threads run one at a time. savePackage writes one package
 * with its slices and servers in one transaction, and deletePackage removes all three kinds of row
 * for a package. Failures are logged and reported as false, null or 0 rather than thrown.
 */
package welderex.hub;

import android.content.ContentValues;
import android.database.Cursor;

import cn.soldedor.base.dbentrys.PackageInfo;
import cn.soldedor.base.dbentrys.ServerInfo;
import cn.soldedor.base.dbentrys.SliceInfo;

import java.util.ArrayList;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * download.db database class
 * 
 */
public class DownloadDatabase {
	public static final String TAG = "DownloadDatabase";
	/**
	 * The lock object is this string constant itself; string literals are interned, so every
	 * synchronized block on LOCK_NAME shares one monitor.
	 */
	public final static String LOCK_NAME = "download_db_lock";
	/**
	 * Shared handle reused by every method; it is replaced lazily by openDatabase and set back to
	 * null by closeDatabase.
	 */
	private static SQLiteDatabase database = null;//SQL database object

	/**
	 * open download.db
	 * 
	 * @return request database object
	 */
	public static SQLiteDatabase openDatabase() {
		// A handle that was closed elsewhere is treated like a missing one, so callers get a fresh
		// handle from DatabaseTool instead of a closed object.
		if (database == null || !database.isOpen()) {
			database = DatabaseTool.getDatabase("download.db");
		}
		return database;
	}

	/**
	 * clear download.db
	 * 
	 * @return return true if succeed
	 */
	public static boolean clearAll() {
		// The lock is taken before opening, so no other method can use or close the handle between
		// the open and the deletes.
		synchronized (LOCK_NAME) {
			SQLiteDatabase db = openDatabase();
			if (db == null) {
				return false;
			}
			try {
				// All three tables are emptied inside one transaction; setTransactionSuccessful is
				// reached only after the third delete, so an exception leaves the commit unmarked.
				db.beginTransaction();
				db.execSQL("delete from table_package_info", new Object[0]);
				db.execSQL("delete from table_download_info_slice", new Object[0]);
				db.execSQL("delete from table_server_info", new Object[0]);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Logger.error(TAG, e);
				// The finally block still runs on this early return, so the transaction is ended
				// on every path.
				return false;
			} finally {
				DatabaseTool.endTransaction(db);
			}
		}
		return true;
	}

	/**
	 * delete appointed package info by package name and package type
	 * 
	 * @param package_name
	 *            package name
	 * @param package_type
	 *            package type
	 * @return return true if succeed
	 */
	public static boolean deletePackage(String package_name, int package_type) {
		SQLiteDatabase db = null;
		// A name rejected by StringUtils.isEmpty or a negative type returns false before the lock
		// is taken or the database is opened.
		if (StringUtils.isEmpty(package_name)) {
			return false;
		}
		if (package_type < 0) {
			return false;
		}
		synchronized (LOCK_NAME) {
			try {
				db = openDatabase();
				db.beginTransaction();
				// The same pair matches in all three tables, but under different column names:
				// package_name here, slice_package for slices, server_pack for servers.
				db.execSQL("delete from table_package_info where package_name = ? and package_type = ?", new String[] {
						package_name, String.valueOf(package_type) });
				db.execSQL("delete from table_download_info_slice where slice_package = ? and package_type = ?", new String[] {
						package_name, String.valueOf(package_type) });
				db.execSQL("delete from table_server_info where server_pack = ? and package_type = ?", new String[] {
						package_name, String.valueOf(package_type) });
				// The commit is marked only after all three deletes succeed, so a package cannot
				// be left with some of its rows removed.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			} finally {
				DatabaseTool.endTransaction(db);
			}
			return true;
		}
	}

	/**
	 * close SQL database
	 */
	public static void closeDatabase() {
		synchronized (LOCK_NAME) {
			try {
				// The close is wrapped so that a failure is only logged; the field is still
				// cleared below.
				if (database != null) {
					database.close();
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			// Clearing the field makes the next openDatabase call fetch a new handle from
			// DatabaseTool.
			database = null;
		}
	}

	/**
	 * delete package info only by package name and package type
	 * 
	 * @param package_name
	 *            package name
	 * @param package_type
	 *            package type
	 * @return return true if succeed
	 */
	public static boolean deletePackageInfo(String package_name, int package_type) {
		if (StringUtils.isEmpty(package_name)) {
			return false;
		}
		if (package_type < 0) {
			return false;
		}
		synchronized (LOCK_NAME) {
			try {
				SQLiteDatabase db = openDatabase();
				// Only the package row is removed, without a transaction; the slice and server
				// rows for the same pair remain, unlike in deletePackage.
				db.execSQL("delete from table_package_info where package_name = ? and package_type = ?", new String[] {
						package_name, String.valueOf(package_type) });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}

	/**
	 * delete server info by server id
	 * 
	 * @param server_id
	 *            server id
	 * @return return true if succeed
	 */
	public static boolean deleteServerInfo(int server_id) {
		if (server_id < 0) {
			return false;
		}
		synchronized (LOCK_NAME) {
			try {
				SQLiteDatabase db = openDatabase();
				// Removes at most the rows with this id; a server_id of 0 passes the guard, since
				// only negative values are rejected.
				db.execSQL("delete from table_server_info where server_id = ?",
						new String[] { String.valueOf(server_id) });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}

	/**
	 * delete slice info by slice id
	 * 
	 * @param slice_id
	 *            slice id
	 * @return return true if succeed
	 */
	public static boolean deleteSliceInfo(int slice_id) {
		if (slice_id < 0) {
			return false;
		}
		synchronized (LOCK_NAME) {
			try {
				SQLiteDatabase db = openDatabase();
				// Deleting an id that does not exist executes without error, so the method still
				// returns true.
				db.execSQL("delete from table_download_info_slice where slice_id = ?",
						new String[] { String.valueOf(slice_id) });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}

	/**
	 * get appointed package info
	 * 
	 * @param package_name
	 *            package name
	 * @param package_type
	 *            package type
	 * @return appointed package info object
	 */
	public static PackageInfo getPackageInfo(String package_name,
			int package_type) {
		if (StringUtils.isEmpty(package_name)) {
			return null;
		}
		if (package_type < 0) {
			return null;
		}
		synchronized (LOCK_NAME) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDatabase();
				// The select * result is read by column position, so the mapping below depends on
				// the table's column order: package_id first, then the ten columns in the same
				// order insertPackageInfo writes them.
				cursor = db.rawQuery("select * from table_package_info where package_name = ? and package_type = ?",
						new String[] { package_name,
								String.valueOf(package_type) });
				if (!DatabaseTool.hasData(cursor)) {
					return null;
				}
				// Only the first matching row is used; any further rows with the same name and
				// type are ignored.
				cursor.moveToFirst();
				PackageInfo info = new PackageInfo();
				info.package_id = cursor.getInt(0);
				info.package_name = cursor.getString(1);
				info.download_type = cursor.getInt(2);
				info.package_extension = cursor.getString(3);
				info.package_size = cursor.getLong(4);
				info.temppath = cursor.getString(5);
				info.durl = cursor.getString(6);
				info.dsd_url = cursor.getString(7);
				info.package_md5 = cursor.getString(8);
				info.package_crc = cursor.getString(9);
				info.package_type = cursor.getInt(10);
				// A row that fails PackageInfo.check() is not returned; control falls through to
				// the null below, after the cursor is closed.
				if (info.check()) {
					return info;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			// A null here covers both a failed check and a logged exception, so callers cannot
			// tell the two apart.
			return null;
		}
	}

	/**
	 * get server info by server id
	 * 
	 * @param server_id
	 *            sever id
	 * @return server info object
	 */
	public static ServerInfo getServerInfo(int server_id) {
		if (server_id < 0) {
			return null;
		}
		synchronized (LOCK_NAME) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDatabase();
				// Positions follow the table layout: server_id, then server_pack (read into
				// package_name), server_url and package_type.
				cursor = db.rawQuery("select * from table_server_info where server_id = ?",
						new String[] { String.valueOf(server_id) });
				if (!DatabaseTool.hasData(cursor)) {
					return null;
				}
				cursor.moveToFirst();
				ServerInfo info = new ServerInfo();
				info.server_id = cursor.getInt(0);
				info.package_name = cursor.getString(1);
				info.server_url = cursor.getString(2);
				info.package_type = cursor.getInt(3);
				if (info.check()) {
					return info;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return null;
		}
	}

	/**
	 * get server info list
	 * 
	 * @param package_name
	 *            package name
	 * @param package_type
	 *            package type
	 * @return server info list, or null if the query failed
	 */
	public static List<ServerInfo> getServerInfoList(String package_name,
			int package_type) {
		if (StringUtils.isEmpty(package_name)) {
			return null;
		}
		if (package_type < 0) {
			return null;
		}
		synchronized (LOCK_NAME) {
			Cursor cursor = null;
			// The list is created before the query, so no matching rows gives an empty list, while
			// an exception gives null.
			List<ServerInfo> serial_servers = new ArrayList<ServerInfo>();
			try {
				SQLiteDatabase db = openDatabase();
				cursor = db.rawQuery("select * from table_server_info where server_pack = ? and package_type = ?",
						new String[] { package_name,
								String.valueOf(package_type) });
				if (DatabaseTool.hasData(cursor)) {
					cursor.moveToFirst();
					// Walks every matching row from first to last; moveToNext runs even for a row
					// that is skipped, so the loop always advances.
					while (!cursor.isAfterLast()) {
						ServerInfo info = new ServerInfo();
						info.server_id = cursor.getInt(0);
						info.package_name = cursor.getString(1);
						info.server_url = cursor.getString(2);
						info.package_type = cursor.getInt(3);
						// Rows failing ServerInfo.check() are left out silently. For example,
						// three matching rows where one fails give a list of two.
						if (info.check()) {
							serial_servers.add(info);
						}
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
				return null;
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return serial_servers;
		}
	}

	/**
	 * get slice info by slice id
	 * 
	 * @param slice_id
	 *            slice id
	 * @return slice info object
	 */
	public static SliceInfo getSliceInfo(int slice_id) {
		if (slice_id < 0) {
			return null;
		}
		synchronized (LOCK_NAME) {
			Cursor cursor = null;
			try {
				SQLiteDatabase db = openDatabase();
				// Reads the first matching row only, with the same positional layout used by
				// getSliceInfoList and written by insertSliceInfo.
				cursor = db.rawQuery("select * from table_download_info_slice where slice_id = ?",
						new String[] { String.valueOf(slice_id) });
				if (!DatabaseTool.hasData(cursor)) {
					return null;
				}
				cursor.moveToFirst();
				SliceInfo info = new SliceInfo();
				info.slice_id = cursor.getInt(0);
				info.package_name = cursor.getString(1);
				info.slice_name = cursor.getString(2);
				info.slice_crc = cursor.getString(3);
				info.slice_md5 = cursor.getString(4);
				info.slice_size = cursor.getLong(5);
				info.slice_complete_size = cursor.getLong(6);
				// Positions 7 and 8 hold slice_ppos and slice_pos, in the same order
				// insertSliceInfo writes them.
				info.slice_ppos = cursor.getLong(7);
				info.slice_pos = cursor.getLong(8);
				info.slice_stat = cursor.getInt(9);
				info.package_type = cursor.getInt(10);
				if (info.check()) {
					return info;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
		}
		// Reached both when check() fails and after a logged exception.
		return null;
	}

	/**
	 * get slice info list by package name, package type and slice status
	 * 
	 * @param package_name
	 *            package name
	 * @param package_type
	 *            package type
	 * @param slice_stat
	 *            slice download status
	 * @return slice info list, or null if the query failed
	 */
	public static List<SliceInfo> getSliceInfoList(String package_name,
			int package_type, int slice_stat) {
		if (StringUtils.isEmpty(package_name)) {
			return null;
		}
		if (package_type < 0) {
			return null;
		}
		synchronized (LOCK_NAME) {
			Cursor cursor = null;
			List<SliceInfo> slices = new ArrayList<SliceInfo>();
			try {
				SQLiteDatabase db = openDatabase();
				// Filters on slice_stat as well, so callers pick which download status to list; a
				// status with no rows gives an empty list, not null.
				cursor = db.rawQuery(
						"select * from table_download_info_slice where slice_package = ? and package_type = ? and slice_stat = ?",
						new String[] { package_name,
								String.valueOf(package_type),
								String.valueOf(slice_stat) });
				if (DatabaseTool.hasData(cursor)) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						SliceInfo info = new SliceInfo();
						info.slice_id = cursor.getInt(0);
						info.package_name = cursor.getString(1);
						info.slice_name = cursor.getString(2);
						info.slice_crc = cursor.getString(3);
						info.slice_md5 = cursor.getString(4);
						info.slice_size = cursor.getLong(5);
						info.slice_complete_size = cursor.getLong(6);
						info.slice_ppos = cursor.getLong(7);
						info.slice_pos = cursor.getLong(8);
						info.slice_stat = cursor.getInt(9);
						info.package_type = cursor.getInt(10);
						// Only slices passing SliceInfo.check() are kept; the others are dropped
						// without logging.
						if (info.check()) {
							slices.add(info);
						}
						cursor.moveToNext();
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
				// Null signals a failed query, unlike the empty list returned when nothing
				// matched.
				return null;
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
			return slices;
		}
	}

	/**
	 * get downloaded size of appointed package
	 * 
	 * @param package_name
	 *            package name
	 * @param package_type
	 *            package type
	 * @return downloaded size of appointed package
	 */
	public static long getDownloadedSize(String package_name, int package_type) {
		if (StringUtils.isEmpty(package_name)) {
			return 0;
		}
		long downloaded_size = 0;
		Cursor cursor = null;
		synchronized (LOCK_NAME) {
			try {
				SQLiteDatabase db = openDatabase();
				// sums the sizes of slices whose slice_stat is 1
				cursor = db
						.rawQuery(
								"select sum(slice_size) from table_download_info_slice where slice_package = ? and slice_stat = ? and package_type = ?",
								new String[] { package_name,
										String.valueOf(1),
										String.valueOf(package_type) });
				// An empty cursor is reported as 0 downloaded bytes.
				if (!DatabaseTool.hasData(cursor)) {
					return 0;
				}
				cursor.moveToFirst();
				downloaded_size = cursor.getLong(0);
				// Any negative sum is reported as 0, so callers never see a size below zero. For
				// example, slices of 100 and 250 bytes with slice_stat 1 give 350, and slices with
				// any other status add nothing.
				if (downloaded_size < 0) {
					downloaded_size = 0;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
				return 0;
			} finally {
				DatabaseTool.closeCursor(cursor);
			}
		}
		return downloaded_size;
	}

	/**
	 * insert package info into database
	 * 
	 * @param info
	 *            PackageInfo object
	 * @return return true if succeed
	 */
	public static boolean insertPackageInfo(PackageInfo info) {
		if (info == null) {
			return false;
		}
		synchronized (LOCK_NAME) {
			SQLiteDatabase db = openDatabase();
			if (db == null) {
				return false;
			}
			try {
				// package_id is not supplied, so the stored id comes from the table itself. The
				// ten values must stay in the same order as the column list.
				db.execSQL("insert into table_package_info(package_name,download_type,package_extension,package_size,temppath,durl,dsd_url,package_md5,package_crc,package_type) values (?, ?, ?, ?, ?, ?, ?, ?, ? ,?)", new Object[] {
						info.package_name, info.download_type,
						info.package_extension, info.package_size,
						info.temppath, info.durl, info.dsd_url, info.package_md5, info.package_crc,
						info.package_type });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}

	/**
	 * insert server info into database
	 * 
	 * @param info
	 *            server info
	 * @return return true if succeed
	 */
	public static boolean insertServerInfo(ServerInfo info) {
		if (info == null) {
			return false;
		}
		synchronized (LOCK_NAME) {
			SQLiteDatabase db = openDatabase();
			if (db == null) {
				return false;
			}
			try {
				// ServerInfo.package_name is stored in the server_pack column, which is the column
				// getServerInfoList filters on.
				db.execSQL("insert into table_server_info(server_pack,server_url,package_type) values (?, ?, ?)", new Object[] {
						info.package_name, info.server_url,
						info.package_type });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}

	/**
	 * insert slice info into database
	 * 
	 * @param info
	 *            slace info object
	 * @return return true if succeed
	 */
	public static boolean insertSliceInfo(SliceInfo info) {
		if (info == null) {
			return false;
		}
		synchronized (LOCK_NAME) {
			SQLiteDatabase db = openDatabase();
			if (db == null) {
				return false;
			}
			try {
				// SliceInfo.package_name goes into slice_package; ten columns match ten
				// placeholders in order.
				db.execSQL("insert into table_download_info_slice(slice_package,slice_name,slice_crc,slice_md5,slice_size,slice_complete_size,slice_ppos,slice_pos,slice_stat,package_type) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ? )", new Object[] {
						info.package_name, info.slice_name, info.slice_crc,
						info.slice_md5, info.slice_size,
						info.slice_complete_size, info.slice_ppos,
						info.slice_pos, info.slice_stat, info.package_type });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}

	/**
	 * 保存下载信息
	 * 
	 * @param package_info
	 *            文件信息
	 * @param slices
	 *            分片信息
	 * @param servers
	 *            下载服务器列表
	 * @return true表示更新成功
	 */
	public static boolean savePackage(PackageInfo package_info,
			List<SliceInfo> slices, List<ServerInfo> servers) {
		if (package_info == null) {
			return false;
		}
		// A package is saved only together with at least one slice and at least one server; an
		// empty or missing list rejects the whole save before anything is written.
		if (StringUtils.isEmptyList(slices)) {
			return false;
		}
		if (StringUtils.isEmptyList(servers)) {
			return false;
		}
		SQLiteDatabase db = null;
		synchronized (LOCK_NAME) {
			try {
				StringBuffer sb = new StringBuffer();
				db = openDatabase();
				// One transaction covers the package insert and every slice and server insert. For
				// example, 3 slices and 2 servers give 6 inserts, and the commit is marked only
				// after the sixth succeeds.
				db.beginTransaction();

				// 保存文件信息
				sb.append("insert into ").append("table_package_info")
						.append("(")
						.append("package_name").append(",")
						.append("download_type").append(",")
						.append("package_extension")
						.append(",").append("package_size")
						.append(",").append("temppath")
						.append(",").append("durl")
						.append(",").append("dsd_url")
						.append(",").append("package_md5")
						.append(",").append("package_crc")
						.append(",").append("package_type")
						.append(") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ? )");
				Object[] package_objs = new Object[] {
						package_info.package_name,
						package_info.download_type,
						package_info.package_extension,
						package_info.package_size, package_info.temppath,
						package_info.durl, package_info.dsd_url, package_info.package_md5, package_info.package_crc,
						package_info.package_type };
				db.execSQL(sb.toString(), package_objs);

				// 保存分片信息
				sb.delete(0, sb.length());
				sb.append("insert into ")
						.append("table_download_info_slice").append("(")
						.append("slice_package")
						.append(",")
						.append("slice_name")
						.append(",")
						.append("slice_crc")
						.append(",")
						.append("slice_md5")
						.append(",")
						.append("slice_size")
						.append(",")
						.append("slice_complete_size")
						.append(",")
						.append("slice_ppos")
						.append(",")
						.append("slice_pos")
						.append(",")
						.append("slice_stat")
						.append(",")
						.append("package_type")
						.append(") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
				List<Object[]> slice_values = new ArrayList<Object[]>();
				for (int i = 0; i < slices.size(); i++) {
					SliceInfo info = slices.get(i);
					// The slice's own package_type is ignored; every slice is stored with the
					// package's type, so later lookups by the package's name and type find it.
					Object[] slice_objs = new Object[] { info.package_name,
							info.slice_name, info.slice_crc, info.slice_md5, info.slice_size,
							info.slice_complete_size, info.slice_ppos,
							info.slice_pos, info.slice_stat,
							package_info.package_type };
					slice_values.add(slice_objs);
				}
				// The same SQL text is executed once per slice, with that slice's parameter array.
				for (Object[] values : slice_values) {
					db.execSQL(sb.toString(), values);
				}

				// 保存服务器列表
				sb.delete(0, sb.length());
				sb.append("insert into ").append("table_server_info")
						.append("(")
						.append("server_pack")
						.append(",")
						.append("server_url")
						.append(",")
						.append("package_type")
						.append(") values (?, ?, ?)");
				List<Object[]> server_values = new ArrayList<Object[]>();
				for (int i = 0; i < servers.size(); i++) {
					ServerInfo info = servers.get(i);
					Object[] server_objs = new Object[] { info.package_name,
							info.server_url, package_info.package_type };
					server_values.add(server_objs);
				}
				for (Object[] values : server_values) {
					db.execSQL(sb.toString(), values);
				}
				// Reached only after every insert succeeded; any exception skips it and returns
				// false, after the finally block ends the transaction.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			} finally {
				DatabaseTool.endTransaction(db);
			}
			return true;
		}
	}

	/**
	 * update a piece of package info
	 * 
	 * @param package_name
	 *            package name
	 * @param package_type
	 *            package type
	 * @param cv
	 *            ContentValues object
	 * @return return true if succeed
	 */
	public static boolean updatePackageInfo(String package_name,
			int package_type, ContentValues cv) {
		if (StringUtils.isEmpty(package_name)) {
			return false;
		}
		if (package_type < 0) {
			return false;
		}
		if (cv == null) {
			return false;
		}
		synchronized (LOCK_NAME) {
			SQLiteDatabase db = openDatabase();
			if (db == null) {
				return false;
			}
			try {
				// Only the columns present in cv are changed, on every row matching the pair. The
				// returned row count is not used, so a pair with no rows still yields true.
				db.update(
						"table_package_info",
						cv,
						"package_name = ? and package_type = ?",
						new String[] { package_name,
								String.valueOf(package_type) });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}

	/**
	 * update a piece of server info
	 * 
	 * @param server_id
	 *            server id
	 * @param cv
	 *            ContentValues object
	 * @return return true if succeed
	 */
	public static boolean updateServerInfo(int server_id, ContentValues cv) {
		if (server_id < 0) {
			return false;
		}
		if (cv == null) {
			return false;
		}
		synchronized (LOCK_NAME) {
			SQLiteDatabase db = openDatabase();
			if (db == null) {
				return false;
			}
			try {
				// Updates by primary key; a nonexistent id changes nothing and still returns true.
				db.update("table_server_info", cv,
						"server_id = ?",
						new String[] { String.valueOf(server_id) });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}

	/**
	 * update a piece of slice info
	 * 
	 * @param slice_name
	 *            slice name
	 * @param package_name
	 *            package name
	 * @param package_type
	 *            package type
	 * @param cv
	 *            ContentValues object
	 * @return return true if succeed
	 */
	public static boolean updateSliceInfo(String slice_name,
			String package_name, int package_type, ContentValues cv) {
		if (StringUtils.isEmpty(package_name)) {
			return false;
		}
		if (StringUtils.isEmpty(slice_name)) {
			return false;
		}
		if (package_type < 0) {
			return false;
		}
		if (cv == null) {
			return false;
		}
		synchronized (LOCK_NAME) {
			SQLiteDatabase db = openDatabase();
			if (db == null) {
				return false;
			}
			try {
				// Slices are matched by name within a package, not by slice_id, so every row with
				// this name, package and type gets the same values.
				db.update(
						"table_download_info_slice",
						cv,
						"slice_package = ? and package_type = ? and slice_name = ?",
						new String[] { package_name,
								String.valueOf(package_type), slice_name });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}
}
