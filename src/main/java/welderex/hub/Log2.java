package welderex.hub;

/**
 * 与 {@link Logger} 相同的静态日志入口（旧名字），全部转给 Logger。
 */
public final class Log2 {

    private Log2() {
    }

    public static void a(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        Logger.error(tag, e);
    }

    public static void error(String tag, Throwable e) {
        Logger.error(tag, e);
    }
}
