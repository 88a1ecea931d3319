/*
 * Reads and writes two SQLite tables in learning.db: a catalogue of teaching-material rows
 * (table_book_info), each turned into a TeachingMaterialInfo, and per-user grant records
 * (table_user_product_info). Every method gets the one shared handle through getDatabase, which
 * reopens learning.db when the handle is null or closed, so the next call after closeDatabase
 * connects again. saveBooks replaces the whole catalogue in one transaction; addUserGrant and
 * removeGrant write user rows; transferUserGrants moves rows stored under uid 0 to a given uid.
 * User-grant readers skip rows whose state is 3, the value removeGrant writes when isUpdate is
 * true. A book's list of grants is stored as one comma-joined string and split back on read;
 * exceptions raised inside method bodies are logged and turned into false, null or a full, empty
 * or partly filled collection.
 */
package welderex.hub;

import android.database.Cursor;

import androidx.annotation.NonNull;

import cn.soldedor.base.dbentrys.TeachingMaterialInfo;
import cn.soldedor.base.dbentrys.UserGrantInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Static access to table_book_info and table_user_product_info in learning.db. Every query and
 * write except getDatabase is synchronized on the class and shares the one cached handle.
 */
public class BookInfoDao {
	/**
	 * Tag passed to Logger.error by every catch block in this class.
	 */
	private static final String TAG = "BookInfoDao";
	/**
	 * Single handle shared by all methods. getDatabase replaces it when it is null or no longer
	 * open, and closeDatabase sets it back to null.
	 */
	private static SQLiteDatabase database;

	/**
	 * Deletes every catalogue row without a transaction and leaves table_user_product_info
	 * untouched. Returns true once the statement runs and false after logging any exception.
	 */
	public static synchronized boolean clearBooks() {
		try {
			getDatabase().execSQL("delete from table_book_info", new String[0]);
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return false;
	}

	/**
	 * Because this is synchronized, it waits for any other synchronized method here that is using
	 * the handle. The next method that calls getDatabase then opens learning.db again.
	 */
	public static synchronized void closeDatabase() {
		if (database != null) {
			database.close();
		}
		// Set to null whether or not a handle existed, so the next getDatabase call takes the
		// reopen branch.
		database = null;
	}

	/**
	 * With isUpdate the rows for this uid and grant stay in the table but get state 3, which
	 * getBooksOfUser, getUserGrantInfos, getUserGrantSet and hasUserGrant filter out. Without it
	 * the rows are deleted. Returns true even when no row matched, because execSQL reports no row
	 * count.
	 */
	public static synchronized boolean removeGrant(int uid, String grant, boolean isUpdate) {
		try {
			SQLiteDatabase db = getDatabase();
			if (isUpdate) {
				db.execSQL("update table_user_product_info set state=? where uid=? and grant=?", new Object[]{Integer.valueOf(3), Integer.valueOf(uid), grant});
			} else {
				db.execSQL("delete from table_user_product_info where uid=? and grant=?", new Object[]{Integer.valueOf(uid), grant});
			}
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return false;
	}

	/**
	 * 获取所有不为0的dtypeId（去重）
	 * @return
	 */
	public static synchronized List<Integer> getDtypeIds() {
		Cursor cursor = null;
		List<Integer> dtypeIds = new ArrayList<Integer>();
		try {
			SQLiteDatabase db = getDatabase();
			// DISTINCT collapses repeated ids, so each id appears once in the list.
			cursor = db.rawQuery("select distinct dtypeId from table_book_info", new String[] { });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					int dtypeId = cursor.getInt(cursor.getColumnIndex("dtypeId"));
					// DISTINCT still yields the value 0 when some row stores it, so it is dropped
					// here. For example, stored ids 0, 4, 4 and 9 give the list 4, 9 in the order
					// the cursor returns them.
					if (dtypeId != 0) {
						dtypeIds.add(dtypeId);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// The list is not cleared here, so ids read before the failure are still returned.
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return dtypeIds;
	}

	/**
	 * Collects the distinct grant values of catalogue rows whose type is not 6206, skipping null
	 * and empty strings. The query has no ORDER BY, and on error the values read so far are
	 * returned.
	 */
	public static synchronized List<String> getGrants() {
		Cursor cursor = null;
		List<String> grants = new ArrayList<String>();
		try {
			SQLiteDatabase db = getDatabase();
			cursor = db.rawQuery("select distinct grant from table_book_info where type!=?;", new String[] { String.valueOf(6206) });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					String grant = cursor.getString(cursor.getColumnIndex("grant"));
					if (!StringUtils.isEmpty(grant)) {
						grants.add(grant);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return grants;
	}

	/**
	 * 通过年级获取教材信息，按出版社分组
	 * @param grade
	 * @return
	 */
	public static synchronized Map<String, List<TeachingMaterialInfo>> getBooksByGradeGroupedByPress(String grade) {
		// Keyed by each row's press value. A null press becomes a null key, which HashMap accepts.
		Map<String, List<TeachingMaterialInfo>> resultMap = new HashMap<String, List<TeachingMaterialInfo>>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getDatabase();
			// Rows are sorted by the dtype text column (stored into dtypeName), not by dtypeId.
			// Each press list therefore keeps that text order, because rows are appended as they
			// are read.
			cursor = db.rawQuery("select * from table_book_info where grade=? and type=? order by dtype asc;", new String[] { grade, String.valueOf(TeachingMaterialInfo.VIEW_TYPE_BOOK) });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					TeachingMaterialInfo info = new TeachingMaterialInfo();
					// Column dtypeId fills info.dtype and column dtype fills info.dtypeName. Every
					// catalogue reader below uses this same mapping, and saveBooks writes the
					// fields back to the same columns.
					info.dtype = cursor.getInt(cursor.getColumnIndex("dtypeId"));
					info.dtypeName = cursor.getString(cursor.getColumnIndex("dtype"));

					info.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
					info.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
					info.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
					info.title = cursor.getString(cursor.getColumnIndex("title"));
					info.category = cursor.getString(cursor.getColumnIndex("category"));

					info.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
					info.print_price = cursor.getString(cursor.getColumnIndex("print_price"));
					info.price = cursor.getString(cursor.getColumnIndex("price"));
					info.cover = cursor.getString(cursor.getColumnIndex("cover"));
					// grant is read with getInt here and in the other catalogue readers, while
					// getGrants and the user-grant readers read the grant column with getString.
					info.grant = cursor.getInt(cursor.getColumnIndex("grant"));

					info.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
					info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
					info.grade = cursor.getString(cursor.getColumnIndex("grade"));
					info.press = cursor.getString(cursor.getColumnIndex("press"));
					info.print_price_txt = cursor.getString(cursor.getColumnIndex("print_price_txt"));

					info.price_txt = cursor.getString(cursor.getColumnIndex("price_txt"));
					// Column packagename fills info.id and column version fills info.v.
					info.id = cursor.getString(cursor.getColumnIndex("packagename"));
					info.v = cursor.getString(cursor.getColumnIndex("version"));
					info.updateInfo = cursor.getString(cursor.getColumnIndex("updateInfo"));
					info.isForce = cursor.getInt(cursor.getColumnIndex("isForce"));

					info.updateApp = cursor.getInt(cursor.getColumnIndex("updateApp"));
					info.isFree = cursor.getInt(cursor.getColumnIndex("isFree"));
					info.gate = cursor.getInt(cursor.getColumnIndex("gate"));

					String grantsString = cursor.getString(cursor.getColumnIndex("grants"));
					// A stored value such as "3,5" becomes the list ["3", "5"]. Arrays.asList
					// returns a fixed-size list, so callers cannot add to it or remove from it.
					// When the column is null or empty, info.grants is left as it was.
					if (!StringUtils.isEmpty(grantsString)) {
						info.grants = Arrays.asList(grantsString.split(","));
					}

					// isEmptyList treats the null returned for a missing key as empty, so the
					// first book of each press creates that press's list. Later books are added to
					// the existing list.
					if (StringUtils.isEmptyList(resultMap.get(info.press))) {
						resultMap.put(info.press, new ArrayList<TeachingMaterialInfo>());
					}
					resultMap.get(info.press).add(info);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// The map is not cleared on error, so presses and books read before the failure are
			// returned.
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return resultMap;
	}

	/**
	 * Indexes every catalogue row by String.valueOf(dtypeId). Rows that share a dtypeId overwrite
	 * each other and the last one the cursor returns wins; all rows with dtypeId 0 share the key
	 * "0".
	 */
	public static synchronized Map<String, TeachingMaterialInfo> getBookMapByDtype() {
		Map<String, TeachingMaterialInfo> resultMap = new HashMap<String, TeachingMaterialInfo>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getDatabase();
			cursor = db.rawQuery("select * from table_book_info", new String[] { });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					TeachingMaterialInfo info = new TeachingMaterialInfo();
					info.dtype = cursor.getInt(cursor.getColumnIndex("dtypeId"));
					info.dtypeName = cursor.getString(cursor.getColumnIndex("dtype"));

					info.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
					info.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
					info.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
					info.title = cursor.getString(cursor.getColumnIndex("title"));
					info.category = cursor.getString(cursor.getColumnIndex("category"));

					info.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
					info.print_price = cursor.getString(cursor.getColumnIndex("print_price"));
					info.price = cursor.getString(cursor.getColumnIndex("price"));
					info.cover = cursor.getString(cursor.getColumnIndex("cover"));
					info.grant = cursor.getInt(cursor.getColumnIndex("grant"));

					info.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
					info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
					info.grade = cursor.getString(cursor.getColumnIndex("grade"));
					info.press = cursor.getString(cursor.getColumnIndex("press"));
					info.print_price_txt = cursor.getString(cursor.getColumnIndex("print_price_txt"));

					info.price_txt = cursor.getString(cursor.getColumnIndex("price_txt"));
					info.id = cursor.getString(cursor.getColumnIndex("packagename"));
					info.v = cursor.getString(cursor.getColumnIndex("version"));
					info.updateInfo = cursor.getString(cursor.getColumnIndex("updateInfo"));
					info.isForce = cursor.getInt(cursor.getColumnIndex("isForce"));

					info.updateApp = cursor.getInt(cursor.getColumnIndex("updateApp"));
					info.isFree = cursor.getInt(cursor.getColumnIndex("isFree"));
					info.gate = cursor.getInt(cursor.getColumnIndex("gate"));

					String grantsString = cursor.getString(cursor.getColumnIndex("grants"));
					if (!StringUtils.isEmpty(grantsString)) {
						info.grants = Arrays.asList(grantsString.split(","));
					}

					resultMap.put(String.valueOf(info.dtype), info);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			// Cleared so that a failure yields an empty map rather than a partial index.
			resultMap.clear();
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return resultMap;
	}

	/**
	 * Builds book objects the same way as getBookMapByDtype, but keys them by the integer grant
	 * turned back into text. For example, grant 42 gives key "42"; when grants repeat, the last
	 * row read wins.
	 */
	public static synchronized Map<String, TeachingMaterialInfo> getBookMapByGrant() {
		Map<String, TeachingMaterialInfo> resultMap = new HashMap<String, TeachingMaterialInfo>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getDatabase();
			cursor = db.rawQuery("select * from table_book_info", new String[] { });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					TeachingMaterialInfo info = new TeachingMaterialInfo();
					info.dtype = cursor.getInt(cursor.getColumnIndex("dtypeId"));
					info.dtypeName = cursor.getString(cursor.getColumnIndex("dtype"));

					info.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
					info.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
					info.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
					info.title = cursor.getString(cursor.getColumnIndex("title"));
					info.category = cursor.getString(cursor.getColumnIndex("category"));

					info.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
					info.print_price = cursor.getString(cursor.getColumnIndex("print_price"));
					info.price = cursor.getString(cursor.getColumnIndex("price"));
					info.cover = cursor.getString(cursor.getColumnIndex("cover"));
					info.grant = cursor.getInt(cursor.getColumnIndex("grant"));

					info.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
					info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
					info.grade = cursor.getString(cursor.getColumnIndex("grade"));
					info.press = cursor.getString(cursor.getColumnIndex("press"));
					info.print_price_txt = cursor.getString(cursor.getColumnIndex("print_price_txt"));

					info.price_txt = cursor.getString(cursor.getColumnIndex("price_txt"));
					info.id = cursor.getString(cursor.getColumnIndex("packagename"));
					info.v = cursor.getString(cursor.getColumnIndex("version"));
					info.updateInfo = cursor.getString(cursor.getColumnIndex("updateInfo"));
					info.isForce = cursor.getInt(cursor.getColumnIndex("isForce"));

					info.updateApp = cursor.getInt(cursor.getColumnIndex("updateApp"));
					info.isFree = cursor.getInt(cursor.getColumnIndex("isFree"));
					info.gate = cursor.getInt(cursor.getColumnIndex("gate"));

					String grantsString = cursor.getString(cursor.getColumnIndex("grants"));
					if (!StringUtils.isEmpty(grantsString)) {
						info.grants = Arrays.asList(grantsString.split(","));
					}

					resultMap.put(String.valueOf(info.grant), info);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			resultMap.clear();
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return resultMap;
	}

	/**
	 * 获取type为6203的教材
	 * @return
	 */
	public static synchronized List<TeachingMaterialInfo> getBooksByType() {
		Cursor cursor = null;
		List<TeachingMaterialInfo> infos = new ArrayList<TeachingMaterialInfo>();
		try {
			SQLiteDatabase db = getDatabase();
			// Filters on TeachingMaterialInfo.VIEW_TYPE_GAME. There is no ORDER BY, so the list
			// keeps whatever order SQLite returns.
			cursor = db.rawQuery("select * from table_book_info where type=?;", new String[] { String.valueOf(TeachingMaterialInfo.VIEW_TYPE_GAME) });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					TeachingMaterialInfo info = new TeachingMaterialInfo();
					info.dtype = cursor.getInt(cursor.getColumnIndex("dtypeId"));
					info.dtypeName = cursor.getString(cursor.getColumnIndex("dtype"));

					info.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
					info.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
					info.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
					info.title = cursor.getString(cursor.getColumnIndex("title"));
					info.category = cursor.getString(cursor.getColumnIndex("category"));

					info.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
					info.print_price = cursor.getString(cursor.getColumnIndex("print_price"));
					info.price = cursor.getString(cursor.getColumnIndex("price"));
					info.cover = cursor.getString(cursor.getColumnIndex("cover"));
					info.grant = cursor.getInt(cursor.getColumnIndex("grant"));

					info.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
					info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
					info.grade = cursor.getString(cursor.getColumnIndex("grade"));
					info.press = cursor.getString(cursor.getColumnIndex("press"));
					info.print_price_txt = cursor.getString(cursor.getColumnIndex("print_price_txt"));

					info.price_txt = cursor.getString(cursor.getColumnIndex("price_txt"));
					info.id = cursor.getString(cursor.getColumnIndex("packagename"));
					info.v = cursor.getString(cursor.getColumnIndex("version"));
					info.updateInfo = cursor.getString(cursor.getColumnIndex("updateInfo"));
					info.updateApp = cursor.getInt(cursor.getColumnIndex("updateApp"));

					info.isFree = cursor.getInt(cursor.getColumnIndex("isFree"));
					info.isForce = cursor.getInt(cursor.getColumnIndex("isForce"));
					info.gate = cursor.getInt(cursor.getColumnIndex("gate"));

					String grantsString = cursor.getString(cursor.getColumnIndex("grants"));
					if (!StringUtils.isEmpty(grantsString)) {
						info.grants = Arrays.asList(grantsString.split(","));
					}

					infos.add(info);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			// Cleared on error so that a partly read list is not returned.
			infos.clear();
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return infos;
	}

	/**
	 * 获取type为6202的教材的所有年级
	 * @return
	 */
	public static synchronized List<String> getGrades() {
		Cursor cursor = null;
		List<String> grades = new ArrayList<String>();
		try {
			SQLiteDatabase db = getDatabase();
			// Distinct grades of VIEW_TYPE_BOOK rows, sorted ascending by SQLite; the list keeps
			// that order. Null and empty grades are dropped below, and grades read before an error
			// are still returned.
			cursor = db.rawQuery("select distinct grade from table_book_info where type=? order by grade asc;", new String[] { String.valueOf(TeachingMaterialInfo.VIEW_TYPE_BOOK) });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String grade = cursor.getString(cursor.getColumnIndex("grade"));
					if (!StringUtils.isEmpty(grade)) {
						grades.add(grade);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return grades;
	}

	/**
	 * 根据书的grant列表获取该组教材信息
	 * @param grants
	 * @return
	 */
	public static synchronized List<TeachingMaterialInfo> getBooksByGrants(List<String> grants) {
		Cursor cursor = null;
		List<TeachingMaterialInfo> infos = new ArrayList<TeachingMaterialInfo>();
		try {
			SQLiteDatabase db = getDatabase();

			// Builds one placeholder per grant and binds the grants in list order. For two grants
			// the clause is "(?,?);" once deleteCharAt removes the trailing comma. With an empty
			// list deleteCharAt removes the opening bracket instead, the statement cannot be
			// parsed, and the caught error gives an empty list. A null list also ends in the catch
			// block.
			StringBuilder builder = new StringBuilder();
			List<String> args = new ArrayList<String>();
			builder.append("(");
			for (String grant : grants) {
				builder.append("?").append(",");
				// String.valueOf binds a null element as the text "null".
				args.add(String.valueOf(grant));
			}
			builder.deleteCharAt(builder.length() - 1);
			builder.append(");");
			String in = builder.toString();

			// Matching rows come back in SQLite's order, not in the order of the grants list, and
			// one grant can match several rows.
			cursor = db.rawQuery("select * from table_book_info where grant in " + in, args.toArray(new String[0]));

			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					TeachingMaterialInfo info = new TeachingMaterialInfo();
					info.dtype = cursor.getInt(cursor.getColumnIndex("dtypeId"));
					info.dtypeName = cursor.getString(cursor.getColumnIndex("dtype"));

					info.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
					info.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
					info.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
					info.title = cursor.getString(cursor.getColumnIndex("title"));
					info.category = cursor.getString(cursor.getColumnIndex("category"));

					info.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
					info.print_price = cursor.getString(cursor.getColumnIndex("print_price"));
					info.price = cursor.getString(cursor.getColumnIndex("price"));
					info.cover = cursor.getString(cursor.getColumnIndex("cover"));
					info.grant = cursor.getInt(cursor.getColumnIndex("grant"));

					info.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
					info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
					info.grade = cursor.getString(cursor.getColumnIndex("grade"));
					info.press = cursor.getString(cursor.getColumnIndex("press"));
					info.print_price_txt = cursor.getString(cursor.getColumnIndex("print_price_txt"));

					info.price_txt = cursor.getString(cursor.getColumnIndex("price_txt"));
					info.id = cursor.getString(cursor.getColumnIndex("packagename"));
					info.v = cursor.getString(cursor.getColumnIndex("version"));
					info.updateInfo = cursor.getString(cursor.getColumnIndex("updateInfo"));
					// This reader never reads the grants column, so info.grants is left as it was
					// for every book it returns.
					info.isFree = cursor.getInt(cursor.getColumnIndex("isFree"));

					info.updateApp = cursor.getInt(cursor.getColumnIndex("updateApp"));
					info.isForce = cursor.getInt(cursor.getColumnIndex("isForce"));
					info.gate = cursor.getInt(cursor.getColumnIndex("gate"));

					infos.add(info);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			infos.clear();
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return infos;
	}

	/**
	 * 获取相应gid的教材信息和相应的捆绑包信息
	 * @param grant 相应的gid
	 * @return
	 */
	public static synchronized List<TeachingMaterialInfo> getBooksForGrant(@NonNull String grant) {
		Cursor cursor = null;
		List<TeachingMaterialInfo> infos = new ArrayList<TeachingMaterialInfo>();
		try {
			SQLiteDatabase db = getDatabase();

			// Only the first row that matches the grant is turned into a book below; there is no
			// loop. If nothing matches, the list can still be filled by the type 6206 rows.
			cursor = db.rawQuery("select * from table_book_info where grant=?", new String[] { String.valueOf(grant) });

			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				TeachingMaterialInfo info = new TeachingMaterialInfo();
				info.dtype = cursor.getInt(cursor.getColumnIndex("dtypeId"));
				info.dtypeName = cursor.getString(cursor.getColumnIndex("dtype"));

				info.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
				info.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
				info.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
				info.title = cursor.getString(cursor.getColumnIndex("title"));
				info.category = cursor.getString(cursor.getColumnIndex("category"));

				info.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
				info.print_price = cursor.getString(cursor.getColumnIndex("print_price"));
				info.price = cursor.getString(cursor.getColumnIndex("price"));
				info.cover = cursor.getString(cursor.getColumnIndex("cover"));
				info.grant = cursor.getInt(cursor.getColumnIndex("grant"));

				info.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
				info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
				info.grade = cursor.getString(cursor.getColumnIndex("grade"));
				info.press = cursor.getString(cursor.getColumnIndex("press"));
				info.print_price_txt = cursor.getString(cursor.getColumnIndex("print_price_txt"));

				info.price_txt = cursor.getString(cursor.getColumnIndex("price_txt"));
				info.gate = cursor.getInt(cursor.getColumnIndex("gate"));
				info.v = cursor.getString(cursor.getColumnIndex("version"));
				info.updateInfo = cursor.getString(cursor.getColumnIndex("updateInfo"));
				info.updateApp = cursor.getInt(cursor.getColumnIndex("updateApp"));

				info.isFree = cursor.getInt(cursor.getColumnIndex("isFree"));
				info.isForce = cursor.getInt(cursor.getColumnIndex("isForce"));
				info.id = cursor.getString(cursor.getColumnIndex("packagename"));

				infos.add(info);
			}

			// Closed here because the cursor variable is reused for the second query, and the
			// finally block closes only the cursor it holds at the end.
			DatabaseTool.closeCursor(cursor);

			// Type 6206 rows are appended after the grant's own row. They are added only when
			// their comma-separated grants list holds the given grant, and only those get
			// info.grants set.
			cursor = db.rawQuery("select * from table_book_info where type=?;", new String[] { String.valueOf(6206) });

			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					TeachingMaterialInfo info = new TeachingMaterialInfo();
					info.dtype = cursor.getInt(cursor.getColumnIndex("dtypeId"));
					info.dtypeName = cursor.getString(cursor.getColumnIndex("dtype"));

					info.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
					info.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
					info.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
					info.title = cursor.getString(cursor.getColumnIndex("title"));
					info.category = cursor.getString(cursor.getColumnIndex("category"));

					info.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
					info.print_price = cursor.getString(cursor.getColumnIndex("print_price"));
					info.price = cursor.getString(cursor.getColumnIndex("price"));
					info.cover = cursor.getString(cursor.getColumnIndex("cover"));
					info.grant = cursor.getInt(cursor.getColumnIndex("grant"));

					info.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
					info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
					info.grade = cursor.getString(cursor.getColumnIndex("grade"));
					info.press = cursor.getString(cursor.getColumnIndex("press"));
					info.print_price_txt = cursor.getString(cursor.getColumnIndex("print_price_txt"));

					info.price_txt = cursor.getString(cursor.getColumnIndex("price_txt"));
					info.id = cursor.getString(cursor.getColumnIndex("packagename"));
					info.gate = cursor.getInt(cursor.getColumnIndex("gate"));
					info.v = cursor.getString(cursor.getColumnIndex("version"));
					info.updateInfo = cursor.getString(cursor.getColumnIndex("updateInfo"));

					info.updateApp = cursor.getInt(cursor.getColumnIndex("updateApp"));
					info.isFree = cursor.getInt(cursor.getColumnIndex("isFree"));
					info.isForce = cursor.getInt(cursor.getColumnIndex("isForce"));

					String grantsString = cursor.getString(cursor.getColumnIndex("grants"));
					// The grant must equal a whole element after splitting on commas. With grants
					// "12,345", the grant "12" matches and "34" does not; a stored "12, 345" would
					// contain " 345" with a leading space.
					if (!StringUtils.isEmpty(grantsString) && Arrays.asList(grantsString.split(",")).contains(grant)) {
						info.grants = Arrays.asList(grantsString.split(","));
						infos.add(info);
					}

					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			// Cleared on error, so the grant's own row is dropped too if the second query fails.
			infos.clear();
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return infos;
	}

	/**
	 * 根据dtypeId获取对应的教材信息
	 * @param dtypeId
	 * @return
	 */
	public static synchronized TeachingMaterialInfo getBookByDtype(int dtypeId) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getDatabase();
			// If several rows share the dtypeId, only the first one the cursor returns becomes the
			// result. Null is returned when none match or when a query step throws.
			cursor = db.rawQuery("select * from table_book_info where dtypeId=?", new String[] { String.valueOf(dtypeId) });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				TeachingMaterialInfo info = new TeachingMaterialInfo();
				info.dtype = cursor.getInt(cursor.getColumnIndex("dtypeId"));
				info.dtypeName = cursor.getString(cursor.getColumnIndex("dtype"));

				info.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
				info.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
				info.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
				info.title = cursor.getString(cursor.getColumnIndex("title"));
				info.category = cursor.getString(cursor.getColumnIndex("category"));

				info.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
				info.print_price = cursor.getString(cursor.getColumnIndex("print_price"));
				info.price = cursor.getString(cursor.getColumnIndex("price"));
				info.cover = cursor.getString(cursor.getColumnIndex("cover"));
				info.grant = cursor.getInt(cursor.getColumnIndex("grant"));

				info.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
				info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
				info.grade = cursor.getString(cursor.getColumnIndex("grade"));
				info.press = cursor.getString(cursor.getColumnIndex("press"));
				info.print_price_txt = cursor.getString(cursor.getColumnIndex("print_price_txt"));

				info.price_txt = cursor.getString(cursor.getColumnIndex("price_txt"));
				info.id = cursor.getString(cursor.getColumnIndex("packagename"));
				info.v = cursor.getString(cursor.getColumnIndex("version"));
				info.updateInfo = cursor.getString(cursor.getColumnIndex("updateInfo"));
				info.updateApp = cursor.getInt(cursor.getColumnIndex("updateApp"));

				info.isForce = cursor.getInt(cursor.getColumnIndex("isForce"));
				info.isFree = cursor.getInt(cursor.getColumnIndex("isFree"));
				info.gate = cursor.getInt(cursor.getColumnIndex("gate"));

				String grantsString = cursor.getString(cursor.getColumnIndex("grants"));
				if (!StringUtils.isEmpty(grantsString)) {
					info.grants = Arrays.asList(grantsString.split(","));
				}

				// Returning inside the try still runs the finally block, so the cursor is closed
				// on this path as well.
				return info;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return null;
	}

	/**
	 * 根据grant获取对应的教材信息
	 * @param grant
	 * @return
	 */
	public static synchronized TeachingMaterialInfo getBookByGrant(String grant) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getDatabase();
			// Returns the first matching row or null. Unlike getBooksForGrant, it fills
			// info.grants and adds no type 6206 rows.
			cursor = db.rawQuery("select * from table_book_info where grant=?", new String[] { String.valueOf(grant) });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				TeachingMaterialInfo info = new TeachingMaterialInfo();
				info.dtype = cursor.getInt(cursor.getColumnIndex("dtypeId"));
				info.dtypeName = cursor.getString(cursor.getColumnIndex("dtype"));

				info.bookId = cursor.getString(cursor.getColumnIndex("bookId"));
				info.publisher = cursor.getString(cursor.getColumnIndex("publisher"));
				info.introduction = cursor.getString(cursor.getColumnIndex("introduction"));
				info.title = cursor.getString(cursor.getColumnIndex("title"));
				info.category = cursor.getString(cursor.getColumnIndex("category"));

				info.subtitle = cursor.getString(cursor.getColumnIndex("subtitle"));
				info.print_price = cursor.getString(cursor.getColumnIndex("print_price"));
				info.price = cursor.getString(cursor.getColumnIndex("price"));
				info.cover = cursor.getString(cursor.getColumnIndex("cover"));
				info.grant = cursor.getInt(cursor.getColumnIndex("grant"));

				info.detail_url = cursor.getString(cursor.getColumnIndex("detail_url"));
				info.bookType = cursor.getInt(cursor.getColumnIndex("type"));
				info.grade = cursor.getString(cursor.getColumnIndex("grade"));
				info.press = cursor.getString(cursor.getColumnIndex("press"));
				info.print_price_txt = cursor.getString(cursor.getColumnIndex("print_price_txt"));

				info.price_txt = cursor.getString(cursor.getColumnIndex("price_txt"));
				info.id = cursor.getString(cursor.getColumnIndex("packagename"));
				info.v = cursor.getString(cursor.getColumnIndex("version"));
				info.updateInfo = cursor.getString(cursor.getColumnIndex("updateInfo"));
				info.updateApp = cursor.getInt(cursor.getColumnIndex("updateApp"));

				info.isFree = cursor.getInt(cursor.getColumnIndex("isFree"));
				info.isForce = cursor.getInt(cursor.getColumnIndex("isForce"));
				info.gate = cursor.getInt(cursor.getColumnIndex("gate"));

				String grantsString = cursor.getString(cursor.getColumnIndex("grants"));
				if (!StringUtils.isEmpty(grantsString)) {
					info.grants = Arrays.asList(grantsString.split(","));
				}

				return info;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return null;
	}

	/**
	 * 获取用户下所有教材信息
	 * @param uid 用户id
	 * @return
	 */
	public static synchronized List<TeachingMaterialInfo> getBooksOfUser(int uid) {
		Cursor cursor = null;
		List<TeachingMaterialInfo> infos = new ArrayList<TeachingMaterialInfo>();
		try {
			SQLiteDatabase db = getDatabase();
			// Although this is a LEFT JOIN, the WHERE clause tests columns of
			// table_user_product_info. Catalogue rows with no matching user row have NULL there
			// and drop out, and so do rows whose state is NULL, because NULL != 3 is not true. The
			// result holds only books this uid has a grant row for, one row per matching pair.
			cursor = db.rawQuery("SELECT table_user_product_info.grant,table_book_info.dtypeId,table_book_info.bookId From table_book_info LEFT JOIN table_user_product_info ON table_user_product_info.grant=table_book_info.grant WHERE table_user_product_info.uid=? and table_user_product_info.state!=?;",
					new String[] { String.valueOf(uid), String.valueOf(3) });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					TeachingMaterialInfo info = new TeachingMaterialInfo();
					// Columns are read by position and must follow the select list: grant, then
					// dtypeId, then bookId. Reordering the select breaks this mapping. Note that
					// column dtypeId here goes into info.dtype.
					info.grant = cursor.getInt(0);
					info.dtype = cursor.getInt(1);
					info.bookId = cursor.getString(2);
					infos.add(info);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			// Cleared on error so that a partly built list is not returned.
			infos.clear();
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return infos;
	}

	/**
	 * Lists the user's grant rows whose state is not 3, newest modify_time first, and pairs each
	 * grant with its stored version, which may be null. Rows with a null or empty grant are
	 * skipped.
	 */
	public static synchronized List<UserGrantInfo> getUserGrantInfos(int uid) {
		Cursor cursor = null;
		List<UserGrantInfo> infos = new ArrayList<UserGrantInfo>();
		try {
			SQLiteDatabase db = getDatabase();
			cursor = db.rawQuery("select grant,version from table_user_product_info where uid=? and state!=? order by modify_time desc;",
					new String[] { String.valueOf(uid), String.valueOf(3) });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					String grant = cursor.getString(cursor.getColumnIndex("grant"));
					String version = cursor.getString(cursor.getColumnIndex("version"));
					if (!StringUtils.isEmpty(grant)) {
						UserGrantInfo info = new UserGrantInfo();
						info.grant = grant;
						info.version = version;
						infos.add(info);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			infos.clear();
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return infos;
	}

	/**
	 * Collects the same grants as getUserGrantInfos into a HashSet. Duplicates collapse, and the
	 * set does not keep the modify_time order the query asks for.
	 */
	public static synchronized Set<String> getUserGrantSet(int uid) {
		Cursor cursor = null;
		Set<String> grants = new HashSet<String>();
		try {
			SQLiteDatabase db = getDatabase();
			cursor = db.rawQuery("select grant from table_user_product_info where uid=? and state!=? order by modify_time desc;",
					new String[] { String.valueOf(uid), String.valueOf(3) });
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					String grant = cursor.getString(cursor.getColumnIndex("grant"));
					if (!StringUtils.isEmpty(grant)) {
						grants.add(grant);
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			grants.clear();
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return grants;
	}

	/**
	 * True when any row for this uid and grant has a state other than 3, so rows that removeGrant
	 * marked with isUpdate count as absent. A null grant is bound as the text "null", and errors
	 * give false.
	 */
	public static synchronized boolean hasUserGrant(int uid, String grant) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getDatabase();
			cursor = db.rawQuery("select * from table_user_product_info where uid=? and grant=? and state!=?",
					new String[] { String.valueOf(uid), String.valueOf(grant), String.valueOf(3) });
			if (!DatabaseTool.hasData(cursor)) {
				return false;
			}
			cursor.moveToFirst();
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return false;
	}

	/**
	 * 查询指定专属教材是否存在于所有的捆绑包内
	 * @param grant
	 * @return
	 */
	public static synchronized boolean isGrantInBundle(@NonNull String grant) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getDatabase();
			cursor = db.rawQuery("select * from table_book_info where type=?;", new String[] { String.valueOf(6206) });
			// The search stops at the first type 6206 row whose grants list holds the grant.
			// Rows with empty grants are skipped.
			if (DatabaseTool.hasData(cursor)) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					String grantsString = cursor.getString(cursor.getColumnIndex("grants"));
					// Uses the same whole-element test as the second query in getBooksForGrant,
					// and returns from inside the loop, with the finally block closing the cursor.
					if (!StringUtils.isEmpty(grantsString) && Arrays.asList(grantsString.split(",")).contains(grant)) {
						return true;
					}
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
		}
		return false;
	}

	/**
	 * Not synchronized itself; every call from inside this class comes from a synchronized method
	 * and so holds the class lock. It reopens through DatabaseTool.getDatabase whenever the handle
	 * is null or closed, for example after closeDatabase.
	 */
	public static SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			BookInfoDao.database = DatabaseTool.getDatabase("learning.db");
		}
		return database;
	}

	/**
	 * 清空教材表后重新写入全部教材
	 * @param books
	 * @return
	 */
	public static synchronized boolean saveBooks(Map<String, TeachingMaterialInfo> books) {
		// A null or empty map returns false before the database is touched, so the stored
		// catalogue is kept instead of being emptied.
		if (books == null || books.isEmpty()) {
			return false;
		}

		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			// The delete and every insert run inside one transaction. setTransactionSuccessful is
			// reached only after the last insert, so a failure on any row leaves the transaction
			// unmarked, and the finally block ends it in that state.
			db.beginTransaction();
			TimeUtils.getServerTimeSecondsString();

			db.execSQL("delete from table_book_info", new String[0]);
			// Only the map values are written and the keys are ignored. Rows are inserted in the
			// map's iteration order.
			for (TeachingMaterialInfo bookInfo : books.values()) {
				// type comes from getBookType(), while the readers fill bookType straight from the
				// type column.
				int type = bookInfo.getBookType();
				String grants = null;
				if (!StringUtils.isEmptyList(bookInfo.grants)) {
					// A list such as ["3", "5"] is stored as "3,5", which the readers split back.
					// A null or empty list binds null to the grants column.
					grants = org.apache.commons.lang3.StringUtils.join(bookInfo.grants, ",");
				}
				// The 26 column names and the 26 values must stay in the same order. For example,
				// bookInfo.id goes to packagename, v to version and dtypeName to dtype, matching
				// what the readers expect.
				db.execSQL("replace into table_book_info(grade,press,type,title,category,subtitle,print_price,price," +
								"cover,grant,grants,detail_url,dtypeId,dtype,bookId,publisher,introduction," +
								"price_txt,print_price_txt,packagename,gate,version,isForce,updateInfo,updateApp,isFree" +
								") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
						new Object[] { bookInfo.grade, bookInfo.press, type, bookInfo.title, bookInfo.category, bookInfo.subtitle, bookInfo.print_price, bookInfo.price,
						bookInfo.cover, bookInfo.grant, grants, bookInfo.detail_url, bookInfo.dtype, bookInfo.dtypeName, bookInfo.bookId, bookInfo.publisher, bookInfo.introduction,
						bookInfo.price_txt, bookInfo.print_price_txt, bookInfo.id, bookInfo.gate, bookInfo.v, bookInfo.isForce, bookInfo.updateInfo, bookInfo.updateApp, bookInfo.isFree });
			}

			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.endTransaction(db);
		}
		return false;
	}

	/**
	 * Returns false, without writing, for a null or empty grant and for the grant "0". Writes
	 * state 1 with the server time in seconds as modify_time. REPLACE INTO overwrites an existing
	 * row only when the new row collides with it on a uniqueness constraint, and the new row sets
	 * no version column.
	 */
	public static synchronized boolean addUserGrant(int userId, String grant) {
		try {
			if (StringUtils.isEmpty(grant) || grant.equals("0")) {
				return false;
			}

			SQLiteDatabase db = getDatabase();
			db.execSQL("replace into table_user_product_info(uid,grant,modify_time,state) values (?,?,?,?);",
					new Object[] { userId, grant, TimeUtils.getServerTimeSecondsString(), 1 });
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return false;
	}

	/**
	 * Applies the same checks and state 1 as addUserGrant, and also stores version, which
	 * getUserGrantInfos later returns.
	 */
	public static synchronized boolean addUserGrantWithVersion(int userId, String grant, String version) {
		try {
			if (StringUtils.isEmpty(grant) || grant.equals("0")) {
				return false;
			}

			SQLiteDatabase db = getDatabase();
			db.execSQL("replace into table_user_product_info(uid,grant,version,modify_time,state) values (?,?,?,?,?);",
					new Object[] { userId, grant, version, TimeUtils.getServerTimeSecondsString(), 1 });
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return false;
	}

	/**
	 * 将uid为0下的授权记录转移到指定uid（已存在的不覆盖），然后删除uid为0的记录
	 * @param uia
	 */
	public static synchronized void transferUserGrants(String uia) {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			// The uid 0 rows are read before the transaction begins. Every copied row gets the
			// same modify_time, taken once into time.
			cursor = db.rawQuery("select * from table_user_product_info where uid=?;",
				new String[] { String.valueOf(0) });

			String time = TimeUtils.getServerTimeSecondsString();
			db.beginTransaction();
			if (DatabaseTool.hasData(cursor) && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					// grant is read with getInt and bound back as that integer in the copied row.
					// state and version are carried over unchanged.
					int grant = cursor.getInt(cursor.getColumnIndex("grant"));
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					String version = cursor.getString(cursor.getColumnIndex("version"));
					// Copies a row only when uia has no row of its own for this grant; uia's
					// existing rows are kept whatever their state. For example, if uid 0 holds
					// grants 7 and 9 and uia holds 9, one row for 7 is copied with uid 0's version
					// and state, and then both uid 0 rows are deleted.
					Cursor temp = db.rawQuery("select * from table_user_product_info where uid=? and grant=?;",
						new String[] { uia, String.valueOf(grant) });
					if (!DatabaseTool.hasData(temp)) {
						db.execSQL("replace into table_user_product_info(uid,grant,version,modify_time,state) values (?,?,?,?,?);",
							new Object[] { uia, grant, version, time, state });
					}
					// Closed on each pass so the loop does not leave one open cursor per uid 0
					// row.
					DatabaseTool.closeCursor(temp);
					cursor.moveToNext();
				}
				// Runs only when uid 0 had rows, inside the same transaction as the copies.
				db.execSQL("delete from table_user_product_info where uid=?;", new Object[] { 0 });
			}
			// Also reached when there are no uid 0 rows; the transaction then contains no writes.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			DatabaseTool.closeCursor(cursor);
			DatabaseTool.endTransaction(db);
		}
	}
}
