/*
 * Formats a database open or recovery result as "[type] tag: msg" and records it in LogRecorder
 * under the fixed tag Report.
 */
package welderex.hub;

/**
 * 上报数据库打开/恢复的结果：tag 为库的上报名，msg 为经过的步骤，type 为 "excep"（异常）或
 * "error"（失败）。结果作为错误记录交给 {@link LogRecorder}。
 */
public final class ReportUtil {

    private static final String TAG = "Report";

    private ReportUtil() {
    }

    public static void report(String tag, String msg, String type) {
        LogRecorder.getInstance().add(TAG, "[" + type + "] " + tag + ": " + msg, true);
    }
}
