/*
 * Counts today's server word searches against a daily limit. The count is stored together with the
 * date, so it starts again from zero once the date changes. isLimitReached and update are
 * synchronized on the class, so a check and its increment cannot interleave with another caller's.
 */
package welderex.hub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily limit of server word searches without a purchased dictionary. The limit is
 * SettingsStore.getLimitDict() (sent by the server as daily_limits); the count of today's searches
 * is kept in SettingsStore's search-word time as "yyyyMMdd:count".
 */
public class SearchLimiter {
    private static final String TAG = "SearchLimiter";

    /**
     * True when today's searches reached the limit. With countThis, a search that is still allowed
     * is counted at once.
     */
    public static synchronized boolean isLimitReached(boolean countThis) {
        int limit = SettingsStore.getInstance().getLimitDict();
        int count = getTodayCount();
        // A limit of zero or less blocks every search. Example: with limit 5 and count 5 this
        // returns true, and the search is not counted.
        if (count >= limit) {
            return true;
        }
        if (countThis) {
            // Only a search that is still allowed gets counted.
            saveTodayCount(count + 1);
        }
        return false;
    }

    /**
     * Counts one more search for today.
     */
    public static synchronized void update() {
        saveTodayCount(getTodayCount() + 1);
    }

    private static String today() {
        // Locale.US keeps the digits ASCII, and the date is taken in the device's default time
        // zone.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis()));
    }

    private static int getTodayCount() {
        String value = SettingsStore.getInstance().getSearchWordTime();
        if (StringUtils.isEmpty(value)) {
            return 0;
        }
        int i = value.indexOf(':');
        // A value without ':' or from another day counts as zero searches today.
        if (i == -1 || !value.substring(0, i).equals(today())) {
            return 0;
        }
        try {
            // A count that cannot be parsed is logged and treated as zero.
            return Integer.parseInt(value.substring(i + 1));
        } catch (NumberFormatException e) {
            Logger.error(TAG, e);
            return 0;
        }
    }

    private static void saveTodayCount(int count) {
        SettingsStore.getInstance().setSearchWordTime(today() + ":" + count);
    }
}
