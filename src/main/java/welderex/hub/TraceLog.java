/*
 * A singleton created eagerly that passes lifecycle trace messages to LogRecorder under the tag
 * "TraceLog". log and record make the same add call, with false as the third argument.
 */
package welderex.hub;

/**
 * 页面生命周期轨迹（BaseActivity / BaseFragment），记录交给 {@link LogRecorder}。
 */
public final class TraceLog {

    private static final String TAG = "TraceLog";

    private static final TraceLog INSTANCE = new TraceLog();

    private TraceLog() {
    }

    public static TraceLog getInstance() {
        return INSTANCE;
    }

    public void log(String msg) {
        LogRecorder.getInstance().add(TAG, msg, false);
    }

    public void record(String msg) {
        LogRecorder.getInstance().add(TAG, msg, false);
    }
}
