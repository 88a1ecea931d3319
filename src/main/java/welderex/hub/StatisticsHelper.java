/*
 * Passes user-action events unchanged to the StatsTracker singleton; it keeps no state and adds no
 * filtering.
 */
package welderex.hub;

/**
 * 用户操作统计，交给 {@link StatsTracker}。
 */
public final class StatisticsHelper {

    private static final StatisticsHelper INSTANCE = new StatisticsHelper();

    private StatisticsHelper() {
    }

    public static StatisticsHelper getInstance() {
        return INSTANCE;
    }

    public void onEvent(String event) {
        StatsTracker.getInstance().trackEvent(event);
    }
}
