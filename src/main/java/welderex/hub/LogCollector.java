/*
 * A singleton facade for web-page logs: both methods pass the text to LogRecorder under the fixed
 * tag WebLog and differ only in the error flag.
 */
package welderex.hub;

/**
 * 收集网页（详情页、商品页）通过 JS 提交的日志：error 类按错误级别、debug 类按调试级别交给
 * {@link LogRecorder}。
 */
public final class LogCollector {

    private static final String TAG = "WebLog";

    private static final LogCollector INSTANCE = new LogCollector();

    private LogCollector() {
    }

    public static LogCollector getInstance() {
        return INSTANCE;
    }

    public void addErrorLog(String log) {
        LogRecorder.getInstance().add(TAG, log, true);
    }

    public void addDebugLog(String log) {
        LogRecorder.getInstance().add(TAG, log, false);
    }
}
