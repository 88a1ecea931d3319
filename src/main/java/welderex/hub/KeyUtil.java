/*
 * Supplies the key string handed to the code that opens the databases.
 */
package welderex.hub;

/**
 * 数据库密钥（PRAGMA key，及框架模块打开数据库时使用）。本构建的数据库不加密，密钥为空串。
 */
public final class KeyUtil {

    private KeyUtil() {
    }

    public static String getKey() {
        return "";
    }
}
