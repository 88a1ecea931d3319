package welderex.hub;

/**
 * 静态日志入口转给 {@link Logger}；实例方法 log 把一行运行记录交给 {@link LogRecorder}。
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

    public static void d(String tag, String msg, Throwable t) {
        Logger.error(tag, msg, t);
    }

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public void log(String msg) {
        LogRecorder.getInstance().record(msg);
    }
}
