/*
 * Stand-in for com.welderex.framework.api.WelderexAppLaunchApi of the maker's private framework SDK
 * (Kotlin, not served by any registry). initAppFrameworkModule keeps the client id for
 * WelderexAppRequestApi.getCid and opens the app database at the given path: a new file gets the
 * app's tables from the callback's onCreate, an older version goes through onUpgrade, and a file
 * that cannot be opened is reported to onCorruption and made anew. The user-data migration then
 * runs on it. The database key is not used: this stand-in runs on plain SQLite.
 */
package com.welderex.framework.api;

import android.database.sqlite.SQLiteException;

import com.welderex.framework.constant.AppDeviceType;
import com.welderex.log.api.WelderexLogApi;

import org.sqlite.database.sqlite.SQLiteDatabase;

import java.io.File;

import kotlin.jvm.functions.Function2;
import welderex.hub.DatabaseProvider;

public final class WelderexAppLaunchApi {

    public static final Companion Companion = new Companion();

    private WelderexAppLaunchApi() {
    }

    public static final class Companion {

        private static final String TAG = "WelderexAppLaunchApi";

        private String databasePath;
        private int databaseVersion;
        private DatabaseProvider.Options.DatabaseCallback databaseCallback;
        private SQLiteDatabase database;

        private Companion() {
        }

        /**
         * Sets the framework up for the app. The product, channel, theme, sharing and device
         * settings are accepted as the SDK takes them; this stand-in uses the client id, the
         * database settings and the migration.
         */
        public void initAppFrameworkModule(int productId, String appName, String productGrant, String themeColor,
                Object frameworkOptions, String appKey, boolean debug, Object frameworkExtras,
                boolean reservedFlag1, boolean reservedFlag2, String wechatAppId, Object reservedOption,
                boolean reservedFlag3, AppDeviceType deviceType, boolean reservedFlag4, boolean reservedFlag5,
                boolean reservedFlag6, DatabaseProvider.Options.DatabaseCallback databaseCallback, String clientId,
                String databasePath, int databaseVersion, String databaseKey,
                Function2<SQLiteDatabase, SQLiteDatabase, ?> userDataMigration, int reservedValue1, int reservedValue2) {
            WelderexAppRequestApi.Companion.initCid(clientId);
            SQLiteDatabase db;
            synchronized (this) {
                closeAppDatabase();
                this.databasePath = databasePath;
                this.databaseVersion = databaseVersion;
                this.databaseCallback = databaseCallback;
                db = openAppDatabase();
            }
            if (db != null && userDataMigration != null) {
                try {
                    // No other database is kept by this stand-in, so the second one is null.
                    userDataMigration.invoke(db, null);
                } catch (Exception e) {
                    WelderexLogApi.INSTANCE.exception(TAG, e);
                }
            }
        }

        /**
         * The app database, opened again if it was closed; null before initAppFrameworkModule or
         * when it cannot be opened.
         */
        public synchronized SQLiteDatabase openAppDatabase() {
            if (database != null && database.isOpen()) {
                return database;
            }
            database = null;
            if (databasePath == null || databasePath.isEmpty()) {
                return null;
            }
            try {
                database = open();
            } catch (Exception e) {
                WelderexLogApi.INSTANCE.exception(TAG, e);
            }
            return database;
        }

        private void closeAppDatabase() {
            if (database != null && database.isOpen()) {
                database.close();
            }
            database = null;
        }

        private SQLiteDatabase open() {
            File file = new File(databasePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            SQLiteDatabase db;
            try {
                db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            } catch (SQLiteException e) {
                // The file is damaged: report it, then start a new one.
                WelderexLogApi.INSTANCE.exception(TAG, e);
                if (databaseCallback != null) {
                    databaseCallback.onCorruption(null);
                }
                file.delete();
                db = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
            }
            int version = db.getVersion();
            if (version < databaseVersion) {
                db.beginTransaction();
                try {
                    if (databaseCallback != null) {
                        if (version == 0) {
                            databaseCallback.onCreate(db);
                        } else {
                            databaseCallback.onUpgrade(db, version, databaseVersion);
                        }
                    }
                    db.setVersion(databaseVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            WelderexLogApi.INSTANCE.info(TAG, "app database " + databasePath + " version " + databaseVersion);
            return db;
        }
    }
}
