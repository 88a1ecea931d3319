/*
 * A single shared instance forwards debug messages to LogRecorder under one fixed tag.
 */
package welderex.hub;

/**
 * 调试记录（同步耗时等），交给 {@link LogRecorder}。
 */
public final class DebugLog {

    private static final String TAG = "DebugLog";

    private static final DebugLog INSTANCE = new DebugLog();

    private DebugLog() {
    }

    public static DebugLog getInstance() {
        return INSTANCE;
    }

    public void write(String msg) {
        // The false flag is passed on to LogRecorder.add unchanged.
        LogRecorder.getInstance().add(TAG, msg, false);
    }
}
