/*
 * Stand-in for com.welderex.framework.api.WelderexAppDBApi of the maker's private framework SDK
 * (Kotlin, not served by any registry): database helpers.
 */
package com.welderex.framework.api;

import android.database.Cursor;

import com.welderex.log.api.WelderexLogApi;

import org.sqlite.database.sqlite.SQLiteDatabase;

public final class WelderexAppDBApi {

    public static final Companion Companion = new Companion();

    private WelderexAppDBApi() {
    }

    public static final class Companion {

        private static final String TAG = "WelderexAppDBApi";

        private Companion() {
        }

        /**
         * Creates tableName with createSql when the database has no such table, then runs
         * indexSql (when given). Failures are logged.
         */
        public void createTable(SQLiteDatabase db, String tableName, String createSql, String indexSql) {
            if (db == null || tableName == null || createSql == null) {
                return;
            }
            try {
                if (!tableExists(db, tableName)) {
                    db.execSQL(createSql);
                }
                if (indexSql != null && !indexSql.isEmpty()) {
                    db.execSQL(indexSql);
                }
            } catch (Exception e) {
                WelderexLogApi.INSTANCE.exception(TAG + " createTable " + tableName, e);
            }
        }

        private static boolean tableExists(SQLiteDatabase db, String tableName) {
            Cursor cursor = null;
            try {
                cursor = db.rawQuery("select name from sqlite_master where type='table' and name=?",
                        new String[]{tableName});
                return cursor != null && cursor.moveToFirst();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
