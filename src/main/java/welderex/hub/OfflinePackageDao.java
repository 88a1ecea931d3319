/*
 * Stores offline package metadata in table_offline_package_info inside digitize.db, with each row
 * keyed by the pair id and packagename. Each row keeps a server version in ver and a local version
 * in localver. savePackages writes ver, updateLocalVersion copies ver into localver, and the
 * getters read either one back. Every method except getDatabase locks on the class, and all of
 * them share one lazily opened static handle; closeDatabase drops it so the next call reopens it.
 * Query errors are logged under tag and become empty or null results instead of being thrown.
 */
package welderex.hub;

import android.database.Cursor;

import cn.soldedor.base.dbentrys.OffLinePackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class OfflinePackageDao {
    private static final String tag = "g10";

    /**
     * Shared by every method; getDatabase reopens it whenever it is null or closed.
     */
    private static SQLiteDatabase database;

    public synchronized static void closeDatabase() {
        if (database != null) {
            database.close();
        }
        // Cleared even after close, so that getDatabase opens a fresh handle instead of reusing a
        // closed one.
        database = null;
    }

    public synchronized static List<OffLinePackageInfo> getAllPackages() {
        List<OffLinePackageInfo> allPackages = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {
            String sql = "select * from table_offline_package_info;";
            cursor = db.rawQuery(sql, new String[0]);

            // When the cursor has no rows the list stays empty, so the result is never null.
            if (DatabaseTool.hasData(cursor)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    OffLinePackageInfo info = new OffLinePackageInfo();
                    info.id = cursor.getString(cursor.getColumnIndex("id"));
                    info.packagename = cursor.getString(cursor.getColumnIndex("packagename"));
                    info.word = cursor.getString(cursor.getColumnIndex("word"));
                    info.summary = cursor.getString(cursor.getColumnIndex("summary"));
                    // The ver column feeds the field v; localver is not read here.
                    info.v = cursor.getString(cursor.getColumnIndex("ver"));
                    info.size = cursor.getString(cursor.getColumnIndex("size"));
                    allPackages.add(info);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // A failure partway through returns the rows read up to that point.
            Logger.error(tag, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return allPackages;
    }


    public synchronized static String getServerVersion(String id,
                                                       String packageName) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        String version = null;
        try {

            String sql = "select * from table_offline_package_info"
                    + " where id=? and packagename=?;";
            cursor = db.rawQuery(sql, new String[]{id, packageName});

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Only the first matching row is read. Null means there was no match or the
                    // query failed.
                    version = cursor.getString(cursor.getColumnIndex("ver"));
                }
            }
        } catch (Exception e) {
            Logger.error(tag, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return version;
    }


    /**
     * Same lookup as getServerVersion, but reads localver and returns null when the row is absent.
     */
    public synchronized static String getLocalVersion(String id, String packageName) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        String local = null;

        try {
            String sql = "select * from table_offline_package_info"
                    + " where id=? and packagename=?;";
            cursor = db.rawQuery(sql, new String[]{id, packageName});

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    local = cursor.getString(cursor.getColumnIndex("localver"));
                }
            }

        } catch (Exception e) {
            Logger.error(tag, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
        return local;
    }

    public static SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            // Opens digitize.db through DatabaseTool on first use, or after the handle was closed.
            database = DatabaseTool.getDatabase("digitize.db");
        }
        return database;
    }

    /**
     * Upserts each package. A new id/packagename pair is inserted with localver set to "1.0.2". An
     * existing pair only has ver replaced, so word, summary, size and localver keep their old
     * values. Returns false if any step throws; packages handled before the exception are not
     * undone here, and later ones are skipped.
     */
    public synchronized static boolean savePackages(List<OffLinePackageInfo> packages) {
        boolean flag = true;
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;

        try {
            for (OffLinePackageInfo p : packages) {
                String sql = "select * from table_offline_package_info where id=? and packagename=?;";
                // release the previous iteration's cursor before querying again
                DatabaseTool.closeCursor(cursor);
                cursor = db.rawQuery(sql, new String[]{p.id, p.packagename});

                // Example: saving {id "a", packagename "p", v "2"} twice inserts a row on the
                // first call and on the second call only sets ver to "2" again.
                if (!DatabaseTool.hasData(cursor)) {
                    db.execSQL("insert into table_offline_package_info"
                                    + " (id,packagename,word,summary,ver,localver,size)"
                                    + " values (?,?,?,?,?,?,?);",
                            new Object[]{p.id, p.packagename,
                                    p.word, p.summary, p.v, "1.0.2", p.size});
                } else {
                    db.execSQL("update table_offline_package_info"
                                    + " set ver=? where id=? and packagename=?;",
                            new Object[]{p.v, p.id, p.packagename});
                }

            }
        } catch (Exception e) {
            Logger.error(tag, e);
            flag = false;
        } finally {
            DatabaseTool.closeCursor(cursor);
        }

        return flag;
    }

    /**
     * Copies the row's ver into localver. Nothing changes when the row is missing or ver is empty.
     */
    public synchronized static void updateLocalVersion(String id, String packageName) {
        SQLiteDatabase db = getDatabase();
        Cursor cursor = null;
        try {

            String sql = "select * from table_offline_package_info"
                    + " where id=? and packagename=?;";
            cursor = db.rawQuery(sql, new String[]{id, packageName});


            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    String ver = cursor.getString(cursor.getColumnIndex("ver"));
                    if (!StringUtils.isEmpty(ver)) {
                        db.execSQL("update table_offline_package_info"
                                        + " set localver=? where id=? and packagename=?;",
                                new Object[]{ver, id, packageName});
                    }
                }
            }

        } catch (Exception e) {
            Logger.error(tag, e);
        } finally {
            DatabaseTool.closeCursor(cursor);
        }
    }
}
