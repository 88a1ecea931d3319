/*
 * Adds nothing to DatabaseTool; the private constructor stops instances from being made.
 */
package welderex.hub;

/**
 * DatabaseTool 的另一名字：数据库的打开、游标关闭与事务结束都由 DatabaseTool 完成
 * （closeCursor、hasData、endTransaction、getDatabase(String)）。
 */
public class DbHelper extends DatabaseTool {

    private DbHelper() {
    }
}
