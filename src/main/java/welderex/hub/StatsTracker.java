/*
 * Records usage events by appending a line such as "event=open value=3" under the tag Stats to
 * LogRecorder. Null or empty event names are dropped, while a null value is written out as the
 * text null.
 */
package welderex.hub;

/**
 * 用户操作统计：每个事件（可带一个值）作为一行运行记录交给 {@link LogRecorder}。
 */
public final class StatsTracker {

    private static final String TAG = "Stats";

    private static final StatsTracker INSTANCE = new StatsTracker();

    private StatsTracker() {
    }

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String event) {
        if (event == null || event.isEmpty()) {
            return;
        }
        LogRecorder.getInstance().add(TAG, "event=" + event, false);
    }

    public void trackEventValue(String event, String value) {
        if (event == null || event.isEmpty()) {
            return;
        }
        LogRecorder.getInstance().add(TAG, "event=" + event + " value=" + value, false);
    }
}
