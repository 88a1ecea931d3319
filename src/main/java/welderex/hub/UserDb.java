/*
 * Keeps one shared connection to digitize.db, opened lazily through DatabaseTool. Both methods
 * synchronize on the class, so opening and closing cannot interleave.
 */
package welderex.hub;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 用户数据库 digitize.db（账号、订单、统计、键值、离线包列表等表）的共享连接。
 */
public class UserDb {
    private static final String TAG = UserDb.class.getSimpleName();
    private static final String DB_NAME = "digitize.db";

    private static SQLiteDatabase database = null;

    /**
     * 打开（或在关闭后重新打开）digitize.db
     */
    public static synchronized SQLiteDatabase getDatabase() {
        // The connection is also reopened when a caller closed it directly, not only after reset.
        if (database == null || !database.isOpen()) {
            database = DatabaseTool.getDatabase(DB_NAME);
        }
        return database;
    }

    /**
     * 关闭连接，下次 getDatabase 时重新打开
     */
    public static synchronized void reset() {
        try {
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        // The field is set to null even when close throws, so the next getDatabase always opens a
        // new connection.
        database = null;
    }
}
