package welderex.hub;

import com.welderex.framework.base.AppBaseApplication;

import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * 框架管理的应用数据库（由 WelderexAppLaunchApi.initAppFrameworkModule 创建）。
 */
public class DatabaseProvider {

    /**
     * 应用数据库；框架尚未初始化时为 null
     */
    public static SQLiteDatabase getDatabase(boolean writable) {
        AppBaseApplication app = AppBaseApplication.instance;
        return app == null ? null : app.openDatabase(writable);
    }

    /**
     * SQL 的 in 子句："('a','b')"，值中的单引号转义；空列表为 "()"
     */
    public static String toInClause(List<String> values) {
        StringBuilder sb = new StringBuilder("(");
        if (values != null) {
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    sb.append(',');
                }
                String value = values.get(i);
                sb.append('\'').append(value == null ? "" : value.replace("'", "''")).append('\'');
            }
        }
        return sb.append(')').toString();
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
