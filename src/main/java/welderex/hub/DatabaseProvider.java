/*
 * Reaches the framework's database through AppBaseApplication's static instance, and declares the
 * callbacks used when that database is set up.
 */
package welderex.hub;

import com.welderex.framework.base.AppBaseApplication;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 框架管理的应用数据库（由 WelderexAppLaunchApi.initAppFrameworkModule 创建）。
 */
public class DatabaseProvider {

    /**
     * 应用数据库；框架尚未初始化时为 null
     */
    public static SQLiteDatabase getDatabase(boolean writable) {
        // The static instance is read once into a local, so the null check and the call use the
        // same object.
        AppBaseApplication app = AppBaseApplication.instance;
        // writable is passed on to openDatabase; before the framework application exists the
        // result is null rather than an exception.
        return app == null ? null : app.openDatabase(writable);
    }

    /**
     * 初始化框架数据库时的选项
     */
    public static final class Options {

        private Options() {
        }

        /**
         * 框架数据库的建表、损坏与升级回调
         */
        public interface DatabaseCallback {

            void onCreate(SQLiteDatabase db);

            void onCorruption(SQLiteDatabase db);

            void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
        }
    }
}
