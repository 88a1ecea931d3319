/*
 * Two thin routes: static e logs a throwable at error level under the tag LogUtils, and the
 * singleton's log writes a debug record through LogRecorder.record.
 */
package welderex.hub;

/**
 * e 转给 {@link Logger}；实例方法 log 把一行运行记录交给 {@link LogRecorder}。
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private static final LogUtils INSTANCE = new LogUtils();

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    public static void e(Throwable t) {
        Logger.error(TAG, t);
    }

    public void log(String msg) {
        LogRecorder.getInstance().record(msg);
    }
}
