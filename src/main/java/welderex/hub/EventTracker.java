/*
 * An eagerly created singleton that passes each event name unchanged to StatsTracker's trackEvent
 * and keeps no state of its own.
 */
package welderex.hub;

/**
 * 用户操作统计，交给 {@link StatsTracker}。
 */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String event) {
        StatsTracker.getInstance().trackEvent(event);
    }
}
