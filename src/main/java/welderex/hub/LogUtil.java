package welderex.hub;

/**
 * 与 {@link Logger} 相同的静态日志入口（JsonUtil 使用），全部转给 Logger。
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void warn(String tag, Throwable e) {
        Logger.warn(tag, e);
    }

    public static void error(String tag, Throwable e) {
        Logger.error(tag, e);
    }
}
