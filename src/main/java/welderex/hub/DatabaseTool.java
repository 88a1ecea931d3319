package welderex.hub;

import android.database.Cursor;

import com.welderex.framework.base.AppBaseApplication;
import com.welderex.log.api.WelderexLogApi;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class DatabaseTool {
    /**
     * Log tag used by every log and error call in this class; it is public and not final, so other
     * code can reassign it.
     */
    public static String TAG = "DataBaseTool";

    public DatabaseTool() {
    }

    /**
     * Reports whether the CREATE statement stored in sqlite_master for tableName contains
     * columnName as text. The LIKE pattern wraps the column in % wildcards, so "md5" is found in
     * "CREATE TABLE t(id, md5 TEXT)". The name=? filter is not limited to type 'table'. A query
     * that throws is logged and yields false.
     */
    public static boolean isDbFieldExist(SQLiteDatabase db, String tableName, String columnName) {
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from sqlite_master where name=? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            // moveToFirst returns true only when at least one row matched, and that is the whole
            // existence test.
            if (cursor != null
                    && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception e) {
            WelderexLogApi.INSTANCE.exception(TAG, e);
        } finally {
            // Runs in finally so the cursor is released whether the query succeeded or threw.
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }

        // Logged on every path, including after an exception, with the final result.
        WelderexLogApi.INSTANCE.nLog("IsDbFieldExist: tableName=" + tableName + " columnName=" + columnName + " result=" + exists);
        return exists;
    }

    /**
     * Looks the name up in sqlite_master rows of type 'table', so an index or view with the same
     * name does not count. A null db, an empty result or any exception yields false, and the debug
     * lines record whether the table is absent or already present.
     */
    public static boolean isTableExist(SQLiteDatabase db, String tableName) {
        if (db == null) {
            return false;
        }

        Cursor c = null;
        try {
            String sql = "type='table' AND name=?";
            // Only the name column is fetched; tableName is bound as a selection argument rather
            // than placed into the SQL text.
            c = db.query("sqlite_master", new String[]{"name"}, sql, new String[]{tableName}, null, null, null);
            // A count of zero means no table of that name exists in this file.
            if (c == null || c.getCount() <= 0) {
                Logger.debug(TAG, "表" + tableName + "不存在");
                return false;
            }

            Logger.debug(TAG, "表" + tableName + "已存在");
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            // The finally block closes the cursor on both early returns inside the try as well as
            // after an exception.
            if (null != c) {
                c.close();
            }
        }
        return false;
    }

    /**
     * Resets or closes the dictionary, download, user and product databases through their owning
     * classes, in that order. getDatabase(dbName) replaces any cached handle that it finds closed
     * afterwards.
     */
    public static void resetDatabases() {
        DictionaryDb.reset();
        DownloadDatabase.closeDatabase();
        UserDb.reset();
        ProductDao.closeDatabase();
    }


    /**
     * Closes a cursor if it is not null and logs any exception from close instead of passing it
     * on, so it can be called from finally blocks.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception exception) {
                Logger.error(TAG, exception);
            }
        }
    }

    /**
     * Ends any open transaction before closing, so the close does not happen with a transaction
     * still pending. Because endTransaction without setTransactionSuccessful rolls back,
     * uncommitted work is discarded. Null is ignored and exceptions are logged.
     */
    public static void closeDatabase(SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        try {
            if (db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Same guard as closeDatabase but leaves the connection open. The transaction commits only if
     * the caller already called setTransactionSuccessful; otherwise it rolls back.
     */
    public static void endTransaction(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        try {
            if (db.inTransaction()) {
                db.endTransaction();
            }

        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
    }

    /**
     * Creates or opens the file at path through openEncryptedDatabase and logs success. On an
     * exception it logs, sends "create db excep " plus the message under dbName's report tag, and
     * returns null, so callers must check the result for null.
     */
    private static SQLiteDatabase createDatabase(String dbName, String path) {
        String reportDbName = "create db excep ";
        SQLiteDatabase db = null;
        try {
            db = openEncryptedDatabase(path);
            if (db != null)
                Logger.info(TAG, "数据库创建并打开成功");
        } catch (Exception e) {
            Logger.error(TAG, e);
            reportDbName = reportDbName + e.getMessage();
            ReportUtil.report(DbNameUtil.getReportTag(dbName), reportDbName, "excep");
        }
        return db;
    }

    /**
     * Creates the ten dictionary tables on DictionaryDb's handle inside one transaction, each only
     * if it is missing; these are the same statements as the dictionary.db case of createTables.
     * createTable catches its own exceptions, so one failed table does not stop the others and the
     * transaction is still marked successful. setTransactionSuccessful must come before
     * endTransaction, or every create rolls back.
     */
    private static void createDictionaryTables() {
        SQLiteDatabase db = DictionaryDb.getDatabase();
        String str;
        if (db != null) {
            db.beginTransaction();
            // str only carries the table name to createTable. It must match the name inside the
            // SQL literal, because existence is checked by that name.
            str = "table_word";
            createTable(db, str, "CREATE TABLE table_word(uwid integer PRIMARY KEY,key TEXT,data BLOB,gzip INT(1),dataver TEXT,cachetime TEXT,md5 TEXT,dtype integer)", null);

            str = "table_image_info";
            createTable(db, str, "CREATE TABLE table_image_info(uid integer,name TEXT,data TEXT,cachetime TEXT,md5 TEXT,dtype integer,PRIMARY KEY (dtype,uid,name))", null);

            str = "table_history";
            createTable(db, str, "CREATE TABLE table_history(uwid integer primary key,word TEXT,key TEXT,define TEXT,symbol TEXT,state INT(1),modify_time LONG);", null);

            str = "table_scb_categoery";
            // The index statement runs only when the table is created in this call; IF NOT EXISTS
            // keeps it harmless if the index is already there.
            createTable(db, str, "CREATE TABLE table_scb_categoery(uid integer,type integer,fidList integer,name TEXT,add_time long,modify_time long,state integer,PRIMARY KEY (type,uid,fidList));", "CREATE INDEX IF NOT EXISTS table_scb_categoery_index on table_scb_categoery(type,uid);");

            str = "table_scb_word";
            createTable(db, str, "CREATE TABLE table_scb_word(uid integer,uwid integer,fidList integer,type integer,modify_time long,add_time long,error_code VARCHAR(4),state integer,PRIMARY KEY (type,uid,fidList,uwid));", "CREATE INDEX IF NOT EXISTS table_scb_word_index on table_scb_word(uid,type,fidList,modify_time);");

            str = "table_user_tag";
            createTable(db, str, "CREATE TABLE table_user_tag(uid integer,type integer,tag integer,content text,PRIMARY KEY (uid,type,tag));", null);

            str = "table_study_web";
            createTable(db, str, "create table table_study_web(uid integer,key TEXT,value TEXT,PRIMARY KEY (uid,key));", null);

            str = "table_familiar";
            createTable(db, str, "CREATE TABLE table_familiar(uid integer,uwid integer,modify_time long,level INT(1),state INT(1),PRIMARY KEY (uid,uwid));", null);

            str = "table_review_progress";
            createTable(db, str, "CREATE TABLE table_review_progress(uid integer,uwid integer,day INT(10) NOT NULL,state INT(1),status INT(1),modify_time long,PRIMARY KEY (uid,uwid,day));", null);

            str = "table_sentence";
            createTable(db, str, "CREATE TABLE table_sentence(uwid integer,data TEXT,PRIMARY KEY (uwid));", null);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Creates the nine user tables on UserDb's handle in one transaction, each only if missing,
     * using the same statements as the digitize.db case of createTables. A null handle skips the
     * whole step.
     */
    private static void createUserTables() {
        SQLiteDatabase db = UserDb.getDatabase();
        String str;
        if (db != null) {
            db.beginTransaction();

            str = "table_user_info";
            createTable(db, str, "CREATE TABLE table_user_info(uid TEXT,openid TEXT,username TEXT,name TEXT,password TEXT,nickname TEXT,loginStatus integer,accountType integer,auth TEXT,mobile TEXT,email TEXT,mobile_binding TEXT,refresh TEXT,type integer,loginTime TEXT,iconUrl TEXT,thirdpart TEXT,haspwd TEXT,PRIMARY KEY (uid) )", null);

            str = "table_order_info";
            createTable(db, str, "CREATE TABLE table_order_info(grant TEXT,card TEXT,uid TEXT,order_id TEXT,cert TEXT,expire TEXT,modify_time TEXT,dest TEXT,PRIMARY KEY (uid,grant) )", "CREATE INDEX IF NOT EXISTS table_order_info_index on table_order_info(grant);");

            str = "table_statistics_info";
            createTable(db, str, "CREATE TABLE table_statistics_info(id TEXT,time TEXT,resv1 TEXT,resv2 TEXT);", null);

            str = "table_user_message";
            createTable(db, str, "CREATE TABLE table_user_message(message_id integer PRIMARY KEY AUTOINCREMENT,create_time TEXT,deadline TEXT,content TEXT,uid TEXT,book_id TEXT,lesson_id TEXT,type integer,from_uid TEXT,tag TEXT,mode integer,state integer,resv1  TEXT,resv2  TEXT,resv3  TEXT)", "CREATE INDEX IF NOT EXISTS table_user_message_index on table_user_message(uid,type,book_id);");

            str = "table_feedback_message";
            createTable(db, str, "CREATE TABLE table_feedback_message(message_id integer PRIMARY KEY AUTOINCREMENT,message_time TEXT,message_type TEXT,message_content TEXT,message_flag TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", "CREATE INDEX IF NOT EXISTS table_feedback_message_index on table_feedback_message(message_time);");

            str = "table_free_use_count_statistics_info";
            createTable(db, str, "CREATE TABLE table_free_use_count_statistics_info(uwid TEXT,time TEXT,uid TEXT,count integer,type TEXT,comment1 TEXT,PRIMARY KEY (uwid,uid,time,type) );", null);

            str = "table_key_value_info";
            createTable(db, str, "CREATE TABLE table_key_value_info(auth TEXT,key TEXT,value TEXT,PRIMARY KEY (auth,key) );", null);

            str = "table_offline_package_info";
            createTable(db, str, "CREATE TABLE table_offline_package_info(id TEXT,packagename TEXT,word TEXT,summary TEXT,ver TEXT,localver TEXT,size TEXT,PRIMARY KEY (id,packagename) );", null);

            str = "network_domain";
            createTable(db, str, "CREATE TABLE network_domain(net_work_id TEXT,domain_name TEXT,domain_ip TEXT,PRIMARY KEY (net_work_id,domain_name) )", null);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Creates the three download tables, the same set as the download.db case of createTables. The
     * handle comes from DownloadDatabase.openDatabase, while the other create methods call
     * getDatabase on their owning class.
     */
    private static void createDownloadTables() {
        SQLiteDatabase db = DownloadDatabase.openDatabase();
        String str;
        if (db != null) {
            db.beginTransaction();

            str = "table_package_info";
            createTable(db, str, "create table table_package_info(package_id integer PRIMARY KEY AUTOINCREMENT,package_name TEXT,download_type integer,package_extension TEXT,package_size TEXT,temppath TEXT,durl TEXT,dsd_url TEXT,package_md5 TEXT,package_crc TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", null);

            str = "table_server_info";
            createTable(db, str, "create table table_server_info(server_id integer PRIMARY KEY AUTOINCREMENT,server_pack TEXT, server_url TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", null);

            str = "table_download_info_slice";
            createTable(db, str, "create table table_download_info_slice(slice_id integer PRIMARY KEY AUTOINCREMENT,slice_package TEXT,slice_name TEXT,slice_crc TEXT,slice_md5 TEXT,slice_size TEXT,slice_complete_size TEXT,slice_ppos TEXT,slice_pos TEXT,slice_stat TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", null);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Creates the three product tables on ProductDao's handle in one transaction, matching the
     * products.db case of createTables.
     */
    private static void createProductTables() {
        SQLiteDatabase db = ProductDao.getDatabase();
        String str;
        if (db != null) {
            db.beginTransaction();
            str = "table_product_list_info";
            createTable(db, str, "CREATE TABLE table_product_list_info(dtype integer,md5 TEXT,data BLOB,PRIMARY KEY (dtype) );", null);

            str = "table_product_res_info";
            createTable(db, str, "CREATE TABLE table_product_res_info(dtype TEXT,key TEXT,data BLOB,PRIMARY KEY (dtype,key) );", null);

            str = "table_app_res_info";
            createTable(db, str, "CREATE TABLE table_app_res_info(dtype TEXT,packagename TEXT,id TEXT,v TEXT,client_ver TEXT,size TEXT,PRIMARY KEY (dtype,packagename) );", null);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Creates the three learning tables on ClipboardDao's handle, matching the learning.db case of
     * createTables. The creation order differs from that case, and none of these statements refers
     * to another table.
     */
    private static void createLearningTables() {
        SQLiteDatabase db = ClipboardDao.getDatabase();
        String str;
        if (db != null) {
            db.beginTransaction();
            str = "table_data_center_version";
            createTable(db, str, "CREATE TABLE table_data_center_version(serverTag TEXT,version TEXT,uid TEXT,modify_time TEXT,PRIMARY KEY (serverTag, uid) );", null);

            str = "table_book_info";
            createTable(db, str, "CREATE TABLE table_book_info(packagename TEXT,type integer,title TEXT,version TEXT,updateInfo TEXT,isForce integer,updateApp integer,isFree integer,category TEXT,subtitle TEXT,press TEXT,print_price TEXT,print_price_txt TEXT,price TEXT,price_txt TEXT,cover TEXT,grant integer,grants TEXT,grade TEXT,gate TEXT,detail_url TEXT,dtypeId integer,dtype TEXT,bookId TEXT,publisher TEXT,introduction TEXT,PRIMARY KEY (grant) );", "CREATE INDEX IF NOT EXISTS table_book_info_index on table_book_info(dtype);");

            str = "table_past_board_info";
            createTable(db, str, "CREATE TABLE table_past_board_info(md5_key TEXT,uid integer,content TEXT,modify_time long,state integer,PRIMARY KEY (uid,md5_key) );", "CREATE INDEX IF NOT EXISTS index_table_past_board_info on table_past_board_info(uid, state);");

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Returns false for a null db, an empty name or SQL, or any exception. It returns true when
     * the table already existed or was created. For a table that already exists, indexSql is not
     * run.
     */
    public static boolean createTable(SQLiteDatabase db, String tableName, String createSql, String indexSql) {
        if (db == null) return false;
        try {
            if (StringUtils.isEmpty(tableName) || StringUtils.isEmpty(createSql))
                return false;

            // The CREATE statements have no IF NOT EXISTS, so this check is what keeps repeated
            // calls from failing.
            if (!isTableExist(db, tableName)) {
                db.execSQL(createSql);
                if (!StringUtils.isEmpty(indexSql))
                    db.execSQL(indexSql);
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    /**
     * Builds the schema for a file that has just been recreated, choosing the table set by file
     * name. For example, "digitize.db" gets the nine user tables and "dictionary.db" gets the ten
     * dictionary tables. A name that matches no case still begins and commits an empty
     * transaction.
     */
    private static void createTables(String dbName, SQLiteDatabase db) {
        if (db == null)
            return;
        String str = "";

        db.beginTransaction();
        // Switching on a String compares with equals, and a null dbName would throw
        // NullPointerException here, after the transaction has begun.
        switch (dbName) {
            case "digitize.db":
                str = "table_user_info";
                createTable(db, str, "CREATE TABLE table_user_info(uid TEXT,openid TEXT,username TEXT,name TEXT,password TEXT,nickname TEXT,loginStatus integer,accountType integer,auth TEXT,mobile TEXT,email TEXT,mobile_binding TEXT,refresh TEXT,type integer,loginTime TEXT,iconUrl TEXT,thirdpart TEXT,haspwd TEXT,PRIMARY KEY (uid) )", null);

                str = "table_order_info";
                createTable(db, str, "CREATE TABLE table_order_info(grant TEXT,card TEXT,uid TEXT,order_id TEXT,cert TEXT,expire TEXT,modify_time TEXT,dest TEXT,PRIMARY KEY (uid,grant) )", "CREATE INDEX IF NOT EXISTS table_order_info_index on table_order_info(grant);");

                str = "table_statistics_info";
                createTable(db, str, "CREATE TABLE table_statistics_info(id TEXT,time TEXT,resv1 TEXT,resv2 TEXT);", null);

                str = "table_user_message";
                createTable(db, str, "CREATE TABLE table_user_message(message_id integer PRIMARY KEY AUTOINCREMENT,create_time TEXT,deadline TEXT,content TEXT,uid TEXT,book_id TEXT,lesson_id TEXT,type integer,from_uid TEXT,tag TEXT,mode integer,state integer,resv1  TEXT,resv2  TEXT,resv3  TEXT)", "CREATE INDEX IF NOT EXISTS table_user_message_index on table_user_message(uid,type,book_id);");

                str = "table_feedback_message";
                createTable(db, str, "CREATE TABLE table_feedback_message(message_id integer PRIMARY KEY AUTOINCREMENT,message_time TEXT,message_type TEXT,message_content TEXT,message_flag TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", "CREATE INDEX IF NOT EXISTS table_feedback_message_index on table_feedback_message(message_time);");

                str = "table_free_use_count_statistics_info";
                createTable(db, str, "CREATE TABLE table_free_use_count_statistics_info(uwid TEXT,time TEXT,uid TEXT,count integer,type TEXT,comment1 TEXT,PRIMARY KEY (uwid,uid,time,type) );", null);

                str = "table_key_value_info";
                createTable(db, str, "CREATE TABLE table_key_value_info(auth TEXT,key TEXT,value TEXT,PRIMARY KEY (auth,key) );", null);

                str = "table_offline_package_info";
                createTable(db, str, "CREATE TABLE table_offline_package_info(id TEXT,packagename TEXT,word TEXT,summary TEXT,ver TEXT,localver TEXT,size TEXT,PRIMARY KEY (id,packagename) );", null);

                str = "network_domain";
                createTable(db, str, "CREATE TABLE network_domain(net_work_id TEXT,domain_name TEXT,domain_ip TEXT,PRIMARY KEY (net_work_id,domain_name) )", null);
                break;
            case "dictionary.db":

                str = "table_word";
                createTable(db, str, "CREATE TABLE table_word(uwid integer PRIMARY KEY,key TEXT,data BLOB,gzip INT(1),dataver TEXT,cachetime TEXT,md5 TEXT,dtype integer)", null);

                str = "table_image_info";
                createTable(db, str, "CREATE TABLE table_image_info(uid integer,name TEXT,data TEXT,cachetime TEXT,md5 TEXT,dtype integer,PRIMARY KEY (dtype,uid,name))", null);

                str = "table_history";
                createTable(db, str, "CREATE TABLE table_history(uwid integer primary key,word TEXT,key TEXT,define TEXT,symbol TEXT,state INT(1),modify_time LONG);", null);

                str = "table_scb_categoery";
                createTable(db, str, "CREATE TABLE table_scb_categoery(uid integer,type integer,fidList integer,name TEXT,add_time long,modify_time long,state integer,PRIMARY KEY (type,uid,fidList));", "CREATE INDEX IF NOT EXISTS table_scb_categoery_index on table_scb_categoery(type,uid);");

                str = "table_scb_word";
                createTable(db, str, "CREATE TABLE table_scb_word(uid integer,uwid integer,fidList integer,type integer,modify_time long,add_time long,error_code VARCHAR(4),state integer,PRIMARY KEY (type,uid,fidList,uwid));", "CREATE INDEX IF NOT EXISTS table_scb_word_index on table_scb_word(uid,type,fidList,modify_time);");

                str = "table_user_tag";
                createTable(db, str, "CREATE TABLE table_user_tag(uid integer,type integer,tag integer,content text,PRIMARY KEY (uid,type,tag));", null);

                str = "table_study_web";
                createTable(db, str, "create table table_study_web(uid integer,key TEXT,value TEXT,PRIMARY KEY (uid,key));", null);

                str = "table_familiar";
                createTable(db, str, "CREATE TABLE table_familiar(uid integer,uwid integer,modify_time long,level INT(1),state INT(1),PRIMARY KEY (uid,uwid));", null);

                str = "table_review_progress";
                createTable(db, str, "CREATE TABLE table_review_progress(uid integer,uwid integer,day INT(10) NOT NULL,state INT(1),status INT(1),modify_time long,PRIMARY KEY (uid,uwid,day));", null);

                str = "table_sentence";
                createTable(db, str, "CREATE TABLE table_sentence(uwid integer,data TEXT,PRIMARY KEY (uwid));", null);

                break;
            case "download.db":

                str = "table_package_info";
                createTable(db, str, "create table table_package_info(package_id integer PRIMARY KEY AUTOINCREMENT,package_name TEXT,download_type integer,package_extension TEXT,package_size TEXT,temppath TEXT,durl TEXT,dsd_url TEXT,package_md5 TEXT,package_crc TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", null);

                str = "table_server_info";
                createTable(db, str, "create table table_server_info(server_id integer PRIMARY KEY AUTOINCREMENT,server_pack TEXT, server_url TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", null);

                str = "table_download_info_slice";
                createTable(db, str, "create table table_download_info_slice(slice_id integer PRIMARY KEY AUTOINCREMENT,slice_package TEXT,slice_name TEXT,slice_crc TEXT,slice_md5 TEXT,slice_size TEXT,slice_complete_size TEXT,slice_ppos TEXT,slice_pos TEXT,slice_stat TEXT,package_type TEXT,resv1  TEXT,resv2  TEXT,resv3  TEXT)", null);
                break;
            case "learning.db":

                str = "table_past_board_info";
                createTable(db, str, "CREATE TABLE table_past_board_info(md5_key TEXT,uid integer,content TEXT,modify_time long,state integer,PRIMARY KEY (uid,md5_key) );", "CREATE INDEX IF NOT EXISTS index_table_past_board_info on table_past_board_info(uid, state);");

                str = "table_data_center_version";
                createTable(db, str, "CREATE TABLE table_data_center_version(serverTag TEXT,version TEXT,uid TEXT,modify_time TEXT,PRIMARY KEY (serverTag, uid) );", null);

                str = "table_book_info";
                createTable(db, str, "CREATE TABLE table_book_info(packagename TEXT,type integer,title TEXT,version TEXT,updateInfo TEXT,isForce integer,updateApp integer,isFree integer,category TEXT,subtitle TEXT,press TEXT,print_price TEXT,print_price_txt TEXT,price TEXT,price_txt TEXT,cover TEXT,grant integer,grants TEXT,grade TEXT,gate TEXT,detail_url TEXT,dtypeId integer,dtype TEXT,bookId TEXT,publisher TEXT,introduction TEXT,PRIMARY KEY (grant) );", "CREATE INDEX IF NOT EXISTS table_book_info_index on table_book_info(dtype);");

                break;
            case "products.db":

                str = "table_product_list_info";
                createTable(db, str, "CREATE TABLE table_product_list_info(dtype integer,md5 TEXT,data BLOB,PRIMARY KEY (dtype) );", null);

                str = "table_product_res_info";
                createTable(db, str, "CREATE TABLE table_product_res_info(dtype TEXT,key TEXT,data BLOB,PRIMARY KEY (dtype,key) );", null);

                str = "table_app_res_info";
                createTable(db, str, "CREATE TABLE table_app_res_info(dtype TEXT,packagename TEXT,id TEXT,v TEXT,client_ver TEXT,size TEXT,PRIMARY KEY (dtype,packagename) );", null);

                break;
        }
        // Reached after every case, so the transaction is marked successful even when some
        // createTable calls returned false.
        db.setTransactionSuccessful();
        db.endTransaction();

    }

    /**
     * Returns true when the table was dropped or did not exist, and false for a null db, an empty
     * name or an exception. tableName is placed into the statement text unquoted, so it must be a
     * plain identifier.
     */
    public static boolean dropTable(SQLiteDatabase db, String tableName) {

        try {

            if (db == null || StringUtils.isEmpty(tableName))
                return false;

            if (isTableExist(db, tableName)) {
                String sql = "drop table " + tableName;
                db.execSQL(sql);
                Logger.debug(TAG, "表" + tableName + "删除成功");
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return false;
    }

    /**
     * 创建所有数据库的表
     */
    public static void createBook() {
        // Each creator fetches its own handle and skips quietly when it is null, so one
        // unavailable database does not stop the rest.
        createUserTables();
        createDictionaryTables();
        createDownloadTables();
        createLearningTables();
        createProductTables();

    }

    /**
     * Opens the file at path. If an Exception's report text contains "file is encrypted or is not
     * a database", the file is deleted, recreated and given its tables, and the outcome is
     * reported. Other exceptions and any Error are logged and reported, and the method returns
     * null. Example: for an unreadable dictionary.db this runs deletePath, then createDatabase,
     * then createTables with the dictionary set, and the report ends with " success".
     */
    private static SQLiteDatabase openDatabase(String dbName, String path) {
        String reportDbName = "open db error excep ";
        SQLiteDatabase db = null;
        try {
            db = openEncryptedDatabase(path);
        } catch (Exception ex) {
            Logger.error(TAG, ex);
            reportDbName = reportDbName + ex.getMessage();
            ReportUtil.report(DbNameUtil.getReportTag(dbName), reportDbName, "excep");

            // 数据库文件损坏时删除后重新创建
            if (reportDbName != null && reportDbName.contains("file is encrypted or is not a database")) {
                reportDbName = "creating new db";
                // If the delete fails, db stays null and only the "creating new db" report is
                // sent.
                if (FileManager.deletePath(path)) {
                    db = createDatabase(dbName, path);
                    if (db != null) {
                        reportDbName = reportDbName + " success";
                        createTables(dbName, db);
                    } else {
                        reportDbName = reportDbName + " failed";
                    }
                }
                ReportUtil.report(DbNameUtil.getReportTag(dbName), reportDbName, "excep");
            }
        } catch (Error err) {
            Logger.error(TAG, err);
            reportDbName = "open db error " + err.getMessage();
            ReportUtil.report(DbNameUtil.getReportTag(dbName), reportDbName, "error");

        }
        return db;
    }

    /**
     * A file that exists goes through openDatabase and its recovery path. A missing file is
     * created empty, and createTables runs only in the recovery path. The method is synchronized
     * on the class, the same lock used by getDatabase(String).
     */
    private static synchronized SQLiteDatabase getDatabase(String dbName, String path) {
        if (FileManager.fileExists(path)) {
            return openDatabase(dbName, path);
        }
        return createDatabase(dbName, path);
    }

    /**
     * Returns null for an empty path. Otherwise it opens or creates the file with no cursor
     * factory, initialises AppConfig, and then applies the key from KeyUtil before returning, so
     * the caller's first query already runs with the key set. Exceptions from the open propagate
     * to the callers, which catch them.
     */
    private static SQLiteDatabase openEncryptedDatabase(String dbpath) {
        if (StringUtils.isEmpty(dbpath)) {
            return null;
        }
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbpath, null);
        AppConfig.getInstance().init();
        // 设置数据库密钥
        db.execSQL("PRAGMA key = '" + KeyUtil.getKey() + "'");
        return db;
    }

    /**
     * Delegates to the application instance's openDatabase(true).
     */
    public static SQLiteDatabase getAppDatabase(String str) {
        return AppBaseApplication.instance.openDatabase(true);
    }

    /**
     * True only for a non-null cursor with at least one row; the cursor is neither moved nor
     * closed.
     */
    public static boolean hasData(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
            return true;
        }

        return false;
    }

    /**
     * One open connection per database file, shared by its DAOs, so a transaction begun on one
     * DAO's handle (as SyncManager does) covers the others' statements instead of locking them out.
     */
    private static final java.util.Map<String, SQLiteDatabase> sharedDatabases = new java.util.HashMap<>();

    /**
     * Returns the cached connection for dbName. It opens a new one when nothing is cached, when
     * the cached one is closed, or when its path no longer equals the path FileManager now gives
     * for that name. A null result is cached too, and the null check reopens on the next call.
     * Synchronized so two threads cannot each open and cache their own connection for one file.
     */
    public static synchronized SQLiteDatabase getDatabase(String dbName) {
        String path = FileManager.getDatabasePath(dbName);
        SQLiteDatabase db = sharedDatabases.get(dbName);
        // Example: after closeDatabase is called on the cached handle, isOpen is false, so the
        // next call opens a new connection and overwrites the map entry.
        if (db == null || !db.isOpen() || !path.equals(db.getPath())) {
            db = getDatabase(dbName, path);
            sharedDatabases.put(dbName, db);
        }
        return db;
    }

    /**
     * Opens a new connection on every call, bypassing the sharedDatabases cache and the class
     * lock, so the caller owns it and must close it.
     */
    public static SQLiteDatabase openDatabase(String dbName) {
        return openDatabase(dbName, FileManager.getDatabasePath(dbName));
    }

}
