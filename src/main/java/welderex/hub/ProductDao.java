/*
 * Reads and writes cached product data in the products.db SQLite database through static methods
 * that share one lazily opened connection. Three tables are used: per-dtype product lists with an
 * MD5, per-dtype resource blobs under encoded keys, and offline package records per dtype and
 * package name. Reads and the product-list save are serialized on PRODUCT_LOCK, and each cursor is
 * closed in a finally block. Resource keys always pass through KeyCodec.encode before storage or
 * lookup, so every method that matches keys must encode the same way.
 */
package welderex.hub;

import android.database.Cursor;
import android.text.TextUtils;

import cn.soldedor.base.dbentrys.OffLinePackageInfo;
import cn.soldedor.base.dbentrys.ProductResourceInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 产品相关DAO
 * 
 */
public class ProductDao {
	public static final String TAG = "ProductDao";
	/** 访问app_online_res_info和products表的锁 */
	public static final String PRODUCT_LOCK = "product_lock";
	
	/**
	 * Shared connection used by every method; getDatabase reopens it when it is null or closed,
	 * and closeDatabase resets it to null.
	 */
	private static SQLiteDatabase database;
	
	/**
	 * 关闭数据库
	 */
	public static void closeDatabase() {
		// Closing under PRODUCT_LOCK keeps a locked query from running while the connection is
		// being closed.
		synchronized (PRODUCT_LOCK) {
			try {
				if (database != null)
					database.close();
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			// Cleared even if close threw, so the next getDatabase call opens a fresh connection.
			database = null;
		}
	}
	
	/**
	 * 获取OffLinePackageInfo对象
	 * 
	 * @param dtype 串联业务类型字符串
	 * @param packageName 应用包名
	 */
	public static OffLinePackageInfo getOffLinePackageInfo(String dtype, String packageName) {
		// An empty package name returns null without touching the database.
		if (TextUtils.isEmpty(packageName))
			return null;
		OffLinePackageInfo appInfo = null;
		Cursor cursor = null;
		synchronized (PRODUCT_LOCK) {
			try {
				cursor = getDatabase().rawQuery(
						"select * from table_app_res_info where dtype=? and packagename=?;",
						new String[] { String.valueOf(dtype), packageName});
				if (cursor != null && cursor.getCount() > 0) {
					// Only the first matching row is read, even if several rows share the dtype
					// and package name.
					cursor.moveToFirst();
					OffLinePackageInfo info = new OffLinePackageInfo();
					info.packagename = cursor.getString(cursor.getColumnIndex("packagename"));
					info.id = cursor.getString(cursor.getColumnIndex("id"));
					info.size = cursor.getString(cursor.getColumnIndex("size"));
					info.v = cursor.getString(cursor.getColumnIndex("v"));
					info.client_ver = cursor.getString(cursor.getColumnIndex("client_ver"));
					appInfo = info;
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			finally {
				DatabaseTool.closeCursor(cursor);
			}
		}
		return appInfo;
	}
	
	/**
	 * 获取资源信息
	 */
	public static ProductResourceInfo getProductResourceInfo(int dtype) {
		ProductResourceInfo resourceInfo = null;
		Cursor cursor = null;
		synchronized (PRODUCT_LOCK) {
			try {
				cursor = getDatabase().rawQuery("select md5,data from table_product_list_info where dtype=?;",
						new String[] {String.valueOf(dtype)});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					// The list data is stored as a blob and decoded here as UTF-8, falling back to
					// the default charset if UTF-8 is unsupported.
					byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
					String md5 = cursor.getString(cursor.getColumnIndex("md5"));
					if (data != null && data.length > 0) {
						String dataStr = null;
						try {
							dataStr = new String(data, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							Logger.error(TAG, e);
							dataStr = new String(data);
						}
						// Returning from inside the try still runs the finally block, so the
						// cursor is closed before null is returned.
						if (TextUtils.isEmpty(dataStr))
							return null;
						resourceInfo = new ProductResourceInfo();
						resourceInfo.md5 = md5;
						resourceInfo.dtype = dtype;
						resourceInfo.data = dataStr;
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			finally {
				DatabaseTool.closeCursor(cursor);
			}
		}
		return resourceInfo;
	}

    /**
     * 找到无效(未在缓存)的key
     * @param dtype
     * @param resourceKeyList
     */
    public static List<String> findMissingKeys(int dtype, List<String> resourceKeyList) {

        // The method returns null for a null list. Otherwise it returns this list, which stays
        // empty if the query throws.
        List<String> invalidList = new ArrayList<String>();
        Cursor cursor = null;

        if(resourceKeyList == null)
            return null;

        Map<String, Boolean> resMap = new HashMap<String, Boolean>();
        List<String> args = new ArrayList<String>();
        args.add(String.valueOf(dtype));
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        // Builds one placeholder per key, so keys [a, b] give "(?,?);" with args [dtype,
        // encode(a), encode(b)].
        for(String key : resourceKeyList) {

            String encoded = KeyCodec.encode(key);

            builder.append("?");
            builder.append(",");
            args.add(encoded);

            // The map is keyed by the encoded form so it matches the stored column values;
            // duplicate input keys collapse into one entry.
            resMap.put(encoded, false);
        }

        // Removes the trailing comma left by the loop before closing the parenthesis.
        builder.deleteCharAt(builder.length() - 1);
        builder.append(");");
        String sql = builder.toString();

        synchronized (PRODUCT_LOCK) {
			try {
				cursor = getDatabase().rawQuery("select key from table_product_res_info where dtype=? and key in " + sql,
						args.toArray(new String[args.size()]));

                boolean exist = DatabaseTool.hasData(cursor);

                if(exist) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        // Every key found in the table is removed, so only keys absent from the
                        // cache remain in the map.
                        resMap.remove(cursor.getString(0));

                        cursor.moveToNext();
                    }
                }

                if(!resMap.isEmpty()) {
                    for(String key : resMap.keySet()) {
                        // Decodes the remaining keys for the caller; the result follows HashMap
                        // iteration order, not the input order.
                        invalidList.add(KeyCodec.decode(key));
                    }
                }

			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			finally {
				DatabaseTool.closeCursor(cursor);
			}
		}
        return invalidList;
    }
	
	/**
	 * 获取资源
	 * 
	 * @param dType
	 *            类型
	 * @param key
	 *            关键字
	 */
	public static byte[] getProductResData(int dType, String key) {
		if (TextUtils.isEmpty(key))
			return null;
		byte[] data = null;
		Cursor cursor = null;
		synchronized (PRODUCT_LOCK) {
			try {
				cursor = getDatabase().rawQuery("select data from table_product_res_info where dtype=? and key=?;",
						new String[] { String.valueOf(dType), KeyCodec.encode(key)});
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					data = cursor.getBlob(cursor.getColumnIndex("data"));
					// A non-empty blob is returned at once. A null blob gives null, while an empty
					// blob falls through and is returned as a zero-length array.
					if (data != null && data.length > 0) {
						return data;
					}
				}
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			finally {
				DatabaseTool.closeCursor(cursor);
			}
		}
		return data;
	}
	
	/**
	 * 是否存在该类型的应用资源信息
	 * 
	 * @param dtype
	 */
	public static boolean hasAppResInfo(String dtype) {
		boolean result = false;
		Cursor cursor = null;
		synchronized (PRODUCT_LOCK) {
			try {
				cursor = getDatabase().rawQuery("select * from table_app_res_info where dtype=?;",
						new String[] {String.valueOf(dtype)});
				// True when at least one row exists for the dtype, whatever its package name.
				if (cursor != null && cursor.getCount() > 0)
					result = true;
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
			finally {
				DatabaseTool.closeCursor(cursor);
			}
		}
		return result;
	}
	
	public static SQLiteDatabase getDatabase() {
		// Reopens when the cached connection was never opened, was reset by closeDatabase, or has
		// been closed elsewhere.
		if (database == null || (database != null && !database.isOpen())) {
			database = DatabaseTool.getDatabase("products.db");
		}
		return database;
	}
	
	/**
	 * 批量插入尚不存在的离线包信息
	 * 
	 * @param dtype
	 * @param appInfos
	 */
	public static boolean insertOffLinePackages(String dtype, List<OffLinePackageInfo> appInfos) {
		if (appInfos == null)
			return false;
		SQLiteDatabase db = null;
		try {
			db = getDatabase();
			// All inserts share one transaction, and setTransactionSuccessful is reached only
			// after every package is handled without an exception.
			db.beginTransaction();
			Cursor temp = null;
			OffLinePackageInfo appInfo = null;
			Iterator<OffLinePackageInfo> iterator = appInfos.iterator();
			while (iterator.hasNext()) {
				appInfo = iterator.next();
				temp = db.rawQuery("select * from table_app_res_info where dtype=? and packagename=?;",
						new String[] { dtype, appInfo.packagename});
				// Existing rows are skipped, so a package already stored keeps its saved values,
				// including client_ver, which this insert does not write.
				boolean isExist = DatabaseTool.hasData(temp);
				DatabaseTool.closeCursor(temp);
				if(!isExist)
					db.execSQL("replace into table_app_res_info(dtype,packagename,id,size,v) VALUES(?,?,?,?,?);",
							new Object[] { dtype, appInfo.packagename, appInfo.id, appInfo.size, appInfo.v});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		} finally {
			DatabaseTool.endTransaction(db);
		}
		return true;
	}
	
	/**
	 * 保存产品列表
	 * 
	 * @param dtype 串联业务类型
	 * @param md5 md5字符串
	 * @param data 数据
	 */
	public static boolean saveProductList(int dtype, String md5, String data) {
		if (TextUtils.isEmpty(data))
			return false;
		synchronized (PRODUCT_LOCK) {
			try {
				SQLiteDatabase database = getDatabase();
				// The string is encoded with the platform default charset, while
				// getProductResourceInfo decodes it as UTF-8.
				byte[] byteData = data.getBytes();
				// "replace into" deletes any row that conflicts on a unique constraint and inserts
				// the new one, so re-saving overwrites earlier data.
				database.execSQL("replace into table_product_list_info(dtype,md5,data) VALUES(?,?,?);",
						new Object[] { dtype, md5, byteData });
			} catch (Exception e) {
				Logger.error(TAG, e);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 保存产品资源
	 * 
	 * @param dType 串联业务类型
	 * @param key 关键字
	 * @param data 二进制数据
	 */
	public static boolean saveProductRes(int dType, String key, byte[] data) {
		// A null data array is rejected, but an empty array is stored; getProductResData then
		// returns that zero-length array.
		if (TextUtils.isEmpty(key) || data == null)
			return false;
		try {
			SQLiteDatabase database = getDatabase();
			String encodeKey = KeyCodec.encode(key);
			database.execSQL("replace into table_product_res_info(dtype,key,data) VALUES(?,?,?);",
					new Object[] { dType, encodeKey, data });
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		}
		return true;
	}
	
	/**
	 * @param dtype 串联业务类型
	 * @param appInfo 应用离线信息
	 */
	public static boolean saveOffLinePackageInfo(String dtype, OffLinePackageInfo appInfo) {
		if (appInfo == null)
			return false;
		try {
			SQLiteDatabase database = getDatabase();
			// Unlike insertOffLinePackages, this always writes and overwrites the row, and it also
			// stores client_ver.
			database.execSQL("replace into table_app_res_info(dtype,packagename,id,size,v,client_ver) VALUES(?,?,?,?,?,?);",
					new Object[] { dtype, appInfo.packagename, appInfo.id, appInfo.size, appInfo.v,appInfo.client_ver});
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		}
		return true;
	}
}
