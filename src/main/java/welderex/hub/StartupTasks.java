/*
 * Runs startup housekeeping once: DatabaseTool.createBook creates missing tables, then
 * FileManager.deleteRawFiles clears leftover recordings. Exceptions are logged, and a failure in
 * the first step skips the cleanup.
 */
package welderex.hub;

/**
 * 框架与账号模块初始化之后、收藏数据准备之前要做的启动任务：建好各数据库缺少的表，
 * 清掉上次运行留下的录音临时文件（record/ 下的 .raw）。
 */
public final class StartupTasks {

    private static final String TAG = "StartupTasks";

    private static final StartupTasks INSTANCE = new StartupTasks();

    private StartupTasks() {
    }

    public static StartupTasks getInstance() {
        return INSTANCE;
    }

    public void run() {
        try {
            DatabaseTool.createBook();
            FileManager.deleteRawFiles();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }
}
