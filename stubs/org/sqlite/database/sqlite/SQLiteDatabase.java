/*
 * Stand-in for org.sqlite.database.sqlite.SQLiteDatabase, the SQLite Android bindings from sqlite.org
 * (a bundled native libsqliteX.so, which cannot load on the JVM). The API of those bindings is the
 * same as android.database.sqlite, so every member here hands on to an android.database.sqlite
 * SQLiteDatabase (run by Robolectric's native SQLite). Only the members the app calls are here.
 */
package org.sqlite.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import java.io.Closeable;

/**
 * The real class extends SQLiteClosable, but this stub only implements Closeable, so it cannot be
 * passed where an SQLiteClosable is expected.
 */
public final class SQLiteDatabase implements Closeable {

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Opens the database file at path, creating it when missing. The factory may be null.
     */
    public static SQLiteDatabase openOrCreateDatabase(String path,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
        // The factory parameter is Android's CursorFactory type, whereas the real bindings take
        // their own org.sqlite.database.sqlite.SQLiteDatabase.CursorFactory.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
    }

    public void execSQL(String sql) throws SQLException {
        db.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        db.execSQL(sql, bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public String getPath() {
        return db.getPath();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    @Override
    public void close() {
        db.close();
    }
}
