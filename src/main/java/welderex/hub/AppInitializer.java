/*
 * Brings the application up in a fixed order: version and clock settings, map and directory setup,
 * dictionary and local file loading, app configuration, the framework module with its encrypted
 * database, the account module, then startup tasks and collection sync. The framework call
 * receives an anonymous database callback whose onCreate builds every table the app uses. It also
 * receives a migration function that moves a stored login from a database into the account module.
 * The total startup time is logged at the end.
 */
package welderex.hub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;

import cn.soldedor.dictionary.dict.LocalFileSearch;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.account.api.WelderexAccountModuleApi;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.api.WelderexAppDBApi;
import com.welderex.framework.api.WelderexAppFileApi;
import com.welderex.framework.api.WelderexAppLaunchApi;
import com.welderex.framework.api.WelderexAppRequestApi;
import com.welderex.framework.constant.AppDeviceType;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;
import com.welderex.log.api.WelderexLogApi;

import kotlin.Triple;

import org.jetbrains.annotations.Nullable;
import org.sqlite.database.sqlite.SQLiteDatabase;

public class AppInitializer {
    private static final String TAG = "AppInitializer";

    /**
     * Synchronized on the class, so two threads calling it run one after the other; each call
     * repeats every step below.
     */
    public static synchronized void initApplication(Context context, boolean initDirectories) {
        long startTime = System.currentTimeMillis();
        SettingsStore settings = SettingsStore.getInstance();
        // When the stored version code is lower than the running build's, the new-version flag is
        // set to false; an equal or higher stored code leaves the flag as it was.
        if (settings.getVersionCode() < AppVersionInfo.getVersionCode()) {
            settings.setIsNewVersion(false);
        }
        // The start time uses the monotonic clock since boot, so later wall-clock changes do not
        // skew it. The server time is seeded from the device's wall clock.
        settings.setAppStartTime(SystemClock.elapsedRealtime());
        settings.setServerTime(System.currentTimeMillis());
        MapHelper.init();
        // Passing false skips directory creation; every later step still runs.
        if (initDirectories) {
            FileManager.initDirectories();
        }
        DictManager.getInstance().ensureLoaded(true);
        LocalFileSearch.getInstance().loadLocalFile();
        AppConfig.getInstance().init(false, "cn.telleto.android.digitize.lnrm_xrhhrcd_25200", "release", "lnrm_xrhhrcd_25200_vivo_hmsDict", "YOUR_WECHAT_APP_ID", 50, "1.5.0", "", false, "chi_sim.traineddata", "chi_sim", 3, 9485361, "lnrm_rhhrcd.ttf", AppConfigOptions.DEFAULT);
        // Framework setup: besides the callback below, the trailing arguments give the client id,
        // a database file named digitize.db under the framework's "database/" storage path, schema
        // version 4, a key from KeyUtil, and the migration lambda that calls migrateUserData.
        WelderexAppLaunchApi.Companion.initAppFrameworkModule(Integer.parseInt("25200"), "lnrm_xrhhrcd", "6451200", DigitizeApplication.getInstance().getString(R.string.theme_color), LaunchConfig.FRAMEWORK_OPTIONS, "", false, LaunchConfig.FRAMEWORK_EXTRAS, false, false, "YOUR_WECHAT_APP_ID", null, false, AppDeviceType.DEVICE_TYPE_PHONE, false, true, false, new DatabaseProvider.Options.DatabaseCallback() {
            @Override
            public void onCreate(@Nullable SQLiteDatabase database) {
                // A null database skips table creation entirely and logs nothing.
                if (database != null) {
                    WelderexLogApi.INSTANCE.info(TAG, "db onCreate() path=" +  database.getPath());
                    WelderexAppDBApi.Companion dbApi = WelderexAppDBApi.Companion;
                    // Each createTable call takes the table name, its CREATE statement and an
                    // optional index statement, or null when the table needs no extra index.
                    dbApi.createTable(database, "table_word", "CREATE TABLE table_word(uwid integer PRIMARY KEY,key TEXT,data BLOB,gzip INT(1),dataver TEXT,cachetime TEXT,md5 TEXT,dtype integer)", null);
                    dbApi.createTable(database, "table_image_info", "CREATE TABLE table_image_info(uid integer,name TEXT,data TEXT,cachetime TEXT,md5 TEXT,dtype integer,PRIMARY KEY (dtype,uid,name))", null);
                    dbApi.createTable(database, "table_history", "CREATE TABLE table_history(uwid integer primary key,word TEXT,key TEXT,define TEXT,symbol TEXT,state INT(1),modify_time LONG);", null);
                    // Composite keys scope rows: a (type, uid, fidList) triple can appear only
                    // once, so the same name in two lists needs two fidList values. The index
                    // statement uses IF NOT EXISTS, so running it again is harmless.
                    dbApi.createTable(database, "table_scb_categoery", "CREATE TABLE table_scb_categoery(uid integer,type integer,fidList integer,name TEXT,add_time long,modify_time long,state integer,PRIMARY KEY (type,uid,fidList));", "CREATE INDEX IF NOT EXISTS table_scb_categoery_index on table_scb_categoery(type,uid);");
                    // The primary key allows one row per word per list per user; the index covers
                    // lookups by user, type and list ordered by modify_time.
                    dbApi.createTable(database, "table_scb_word", "CREATE TABLE table_scb_word(uid integer,uwid integer,fidList integer,type integer,modify_time long,add_time long,error_code VARCHAR(4),state integer,PRIMARY KEY (type,uid,fidList,uwid));", "CREATE INDEX IF NOT EXISTS table_scb_word_index on table_scb_word(uid,type,fidList,modify_time);");
                    dbApi.createTable(database, "table_user_tag", "CREATE TABLE table_user_tag(uid integer,type integer,tag integer,content text,PRIMARY KEY (uid,type,tag));", null);
                    dbApi.createTable(database, "table_study_web", "create table table_study_web(uid integer,key TEXT,value TEXT,PRIMARY KEY (uid,key));", null);
                    dbApi.createTable(database, "table_familiar", "CREATE TABLE table_familiar(uid integer,uwid integer,modify_time long,level INT(1),state INT(1),PRIMARY KEY (uid,uwid));", null);
                    dbApi.createTable(database, "table_review_progress", "CREATE TABLE table_review_progress(uid integer,uwid integer,day INT(10) NOT NULL,state INT(1),status INT(1),modify_time long,PRIMARY KEY (uid,uwid,day));", null);
                    dbApi.createTable(database, "table_sentence", "CREATE TABLE table_sentence(uwid integer,data TEXT,PRIMARY KEY (uwid));", null);
                    dbApi.createTable(database, "table_user_info", "CREATE TABLE table_user_info(uid TEXT,openid TEXT,username TEXT,name TEXT,password TEXT,nickname TEXT,loginStatus integer,accountType integer,auth TEXT,mobile TEXT,email TEXT,mobile_binding TEXT,refresh TEXT,type integer,loginTime TEXT,iconUrl TEXT,thirdpart TEXT,haspwd TEXT,PRIMARY KEY (uid) )", null);
                    dbApi.createTable(database, "table_order_info", "CREATE TABLE table_order_info(grant TEXT,card TEXT,uid TEXT,order_id TEXT,cert TEXT,expire TEXT,modify_time TEXT,dest TEXT,PRIMARY KEY (uid,grant) )", "CREATE INDEX IF NOT EXISTS table_order_info_index on table_order_info(grant);");
                    dbApi.createTable(database, "table_statistics_info", "CREATE TABLE table_statistics_info(id TEXT,time TEXT,resv1 TEXT,resv2 TEXT);", null);
                    // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after
                    // rows are deleted.
                    dbApi.createTable(database, "table_user_message", "CREATE TABLE table_user_message(message_id integer PRIMARY KEY AUTOINCREMENT,create_time TEXT,deadline TEXT,content TEXT,uid TEXT,book_id TEXT,lesson_id TEXT,type integer,from_uid TEXT,tag TEXT,mode integer,state integer,resv1  TEXT,resv2  TEXT,resv3  TEXT)", "CREATE INDEX IF NOT EXISTS table_user_message_index on table_user_message(uid,type,book_id);");
                    dbApi.createTable(database, "table_feedback_message", "CREATE TABLE table_feedback_message(message_id integer PRIMARY KEY AUTOINCREMENT,message_time TEXT,message_type TEXT,message_content TEXT,message_flag TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", "CREATE INDEX IF NOT EXISTS table_feedback_message_index on table_feedback_message(message_time);");
                    dbApi.createTable(database, "table_free_use_count_statistics_info", "CREATE TABLE table_free_use_count_statistics_info(uwid TEXT,time TEXT,uid TEXT,count integer,type TEXT,comment1 TEXT,PRIMARY KEY (uwid,uid,time,type) );", null);
                    dbApi.createTable(database, "table_key_value_info", "CREATE TABLE table_key_value_info(auth TEXT,key TEXT,value TEXT,PRIMARY KEY (auth,key) );", null);
                    dbApi.createTable(database, "table_offline_package_info", "CREATE TABLE table_offline_package_info(id TEXT,packagename TEXT,word TEXT,summary TEXT,ver TEXT,localver TEXT,size TEXT,PRIMARY KEY (id,packagename) );", null);
                    dbApi.createTable(database, "network_domain", "CREATE TABLE network_domain(net_work_id TEXT,domain_name TEXT,domain_ip TEXT,PRIMARY KEY (net_work_id,domain_name) )", null);
                    dbApi.createTable(database, "table_package_info", "create table table_package_info(package_id integer PRIMARY KEY AUTOINCREMENT,package_name TEXT,download_type integer,package_extension TEXT,package_size TEXT,temppath TEXT,durl TEXT,dsd_url TEXT,package_md5 TEXT,package_crc TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", null);
                    dbApi.createTable(database, "table_server_info", "create table table_server_info(server_id integer PRIMARY KEY AUTOINCREMENT,server_pack TEXT, server_url TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", null);
                    dbApi.createTable(database, "table_download_info_slice", "create table table_download_info_slice(slice_id integer PRIMARY KEY AUTOINCREMENT,slice_package TEXT,slice_name TEXT,slice_crc TEXT,slice_md5 TEXT,slice_size TEXT,slice_complete_size TEXT,slice_ppos TEXT,slice_pos TEXT,slice_stat TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", null);
                    dbApi.createTable(database, "table_past_board_info", "CREATE TABLE table_past_board_info(md5_key TEXT,uid integer,content TEXT,modify_time long,state integer,PRIMARY KEY (uid,md5_key) );", "CREATE INDEX IF NOT EXISTS index_table_past_board_info on table_past_board_info(uid, state);");
                    dbApi.createTable(database, "table_data_center_version", "CREATE TABLE table_data_center_version(serverTag TEXT,version TEXT,uid TEXT,modify_time TEXT,PRIMARY KEY (serverTag, uid) );", null);
                    dbApi.createTable(database, "table_book_info", "CREATE TABLE table_book_info(packagename TEXT,type integer,title TEXT,version TEXT,updateInfo TEXT,isForce integer,updateApp integer,isFree integer,category TEXT,subtitle TEXT,press TEXT,print_price TEXT,print_price_txt TEXT,price TEXT,price_txt TEXT,cover TEXT,grant integer,grants TEXT,grade TEXT,gate TEXT,detail_url TEXT,dtypeId integer,dtype TEXT,bookId TEXT,publisher TEXT,introduction TEXT,PRIMARY KEY (grant) );", "CREATE INDEX IF NOT EXISTS table_book_info_index on table_book_info(dtype);");
                    dbApi.createTable(database, "table_product_list_info", "CREATE TABLE table_product_list_info(dtype integer,md5 TEXT,data BLOB,PRIMARY KEY (dtype) );", null);
                    dbApi.createTable(database, "table_product_res_info", "CREATE TABLE table_product_res_info(dtype TEXT,key TEXT,data BLOB,PRIMARY KEY (dtype,key) );", null);
                    dbApi.createTable(database, "table_app_res_info", "CREATE TABLE table_app_res_info(dtype TEXT,packagename TEXT,id TEXT,v TEXT,client_ver TEXT,size TEXT,PRIMARY KEY (dtype,packagename) );", null);
                }
            }

            // Both remaining callbacks are empty. A change of schema version therefore runs no
            // statements from this callback, so tables or columns added in onCreate reach only
            // newly created databases.
            @Override
            public void onCorruption(@Nullable SQLiteDatabase database) {
            }

            @Override
            public void onUpgrade(@Nullable SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        }, SettingsStore.getInstance().getClientId(), WelderexAppFileApi.Companion.getFileStoragePath("database/") + "digitize.db", 4, KeyUtil.getKey(), (database, otherDatabase) -> migrateUserData(database, otherDatabase), 0, 1);
        // Runs after the framework module, so the account module starts once the database and
        // request layer are configured.
        WelderexAccountModuleApi.Companion.initWelderexAccountModule(LaunchConfig.ACCOUNT_OPTIONS, true, false, R.mipmap.app_icon, null, false);
        // Startup tasks run first; the collection manager then prepares, refreshes and starts
        // syncing, in that order.
        StartupTasks.getInstance().run();
        CollectionManager.getInstance().prepareData();
        CollectionManager.getInstance().refreshData();
        CollectionManager.getInstance().startSync();
        Logger.debug(TAG, "initApplication结束: " + System.currentTimeMillis());
        // Elapsed wall-clock milliseconds since entry; for example, entering at 1000 and finishing
        // at 1350 records 350.
        LogRecorder.getInstance().record("APP启动时间: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Lint is silenced because getColumnIndex can return -1. If a column is missing, getString
     * fails and the catch below logs the error, so the rows are left undeleted.
     */
    @SuppressLint("Range")
    private static void mergeUserData(SQLiteDatabase database) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from table_user_info", null);
            // An empty table or a failed move to the first row skips the whole transfer.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                AppAccountInfo appAccountInfo = new AppAccountInfo();
                appAccountInfo.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                appAccountInfo.setAuth(cursor.getString(cursor.getColumnIndex("auth")));
                appAccountInfo.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                appAccountInfo.setMobile(cursor.getString(cursor.getColumnIndex("mobile_binding")));
                WelderexLogApi.INSTANCE.nLog(TAG + "->mergeUserData()");
                // The cursor is released before the account calls. The finally block calls
                // closeCursor again on every path, including errors raised before this line.
                DbHelper.closeCursor(cursor);
                WelderexAppAccountApi.Companion.saveUserInfo(appAccountInfo);
                WelderexAppRequestApi.Companion.renew();
                // Deletes every row, not just the one copied, and only after the save and renew
                // calls return without throwing.
                database.execSQL("delete from table_user_info");
            }
        } catch (Exception e) {
            // Any failure while reading, saving or deleting is logged and swallowed, so startup
            // continues.
            Logger.error(TAG, e);
        } finally {
            DbHelper.closeCursor(cursor);
        }
    }

    // Moves the stored account from the given database into the account module.
    private static Triple migrateUserData(SQLiteDatabase database, SQLiteDatabase otherDatabase) {
        // Reads only the first database; otherDatabase is not used, and the result passed back to
        // the framework is always null.
        mergeUserData(database);
        return null;
    }
}
