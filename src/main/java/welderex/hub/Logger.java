/*
 * Static wrappers over android.util.Log that normalise their inputs first: tagOf swaps a null or
 * empty tag for the default tag, textOf turns a null message into the text "null", and messageOf
 * builds a one-line summary for the overloads that take a throwable.
 */
package welderex.hub;

import android.util.Log;

/**
 * 应用日志工具：所有方法都是静态的，按 tag 写入 logcat。
 * error/warn 级别总是输出；debug/info 级别交给 logcat 自身的级别过滤。
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Digitize";

    private Logger() {
    }

    private static String tagOf(String tag) {
        return (tag == null || tag.length() == 0) ? DEFAULT_TAG : tag;
    }

    private static String textOf(String msg) {
        return msg == null ? "null" : msg;
    }

    private static String messageOf(Throwable e) {
        if (e == null) {
            return "null";
        }
        String msg = e.getMessage();
        // For an IOException with the message "disk full" the summary is "java.io.IOException:
        // disk full"; without a message only the class name is logged.
        return msg == null ? e.getClass().getName() : e.getClass().getName() + ": " + msg;
    }

    public static void debug(String tag, String msg) {
        Log.d(tagOf(tag), textOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tagOf(tag), textOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tagOf(tag), textOf(msg));
    }

    public static void warn(String tag, Throwable e) {
        Log.w(tagOf(tag), messageOf(e), e);
    }

    public static void error(String tag, String msg) {
        Log.e(tagOf(tag), textOf(msg));
    }

    public static void error(String tag, Throwable e) {
        Log.e(tagOf(tag), messageOf(e), e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tagOf(tag), textOf(msg), e);
    }

    /**
     * 输出完整的调用栈（含 cause 链）。
     */
    public static void trace(String tag, Throwable e) {
        // Unlike error with a throwable, the whole trace goes into the message text itself.
        Log.e(tagOf(tag), Log.getStackTraceString(e));
    }
}
