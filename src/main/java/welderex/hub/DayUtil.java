/*
 * Converts epoch seconds into a local day number by adding the default time zone's offset at that
 * instant before dividing by a day.
 */
package welderex.hub;

import java.util.TimeZone;

/**
 * 日序号：从 1970-01-01 起按本地时区计的天数（复习进度表的 day 列）。
 */
public final class DayUtil {

    private static final long SECONDS_PER_DAY = 24 * 60 * 60;

    private DayUtil() {
    }

    /**
     * @param seconds 时间（秒）
     * @return 该时刻在本地时区所在日的序号
     */
    public static int getDay(long seconds) {
        // The offset is taken at the instant itself, so daylight saving counts; example: at UTC+8
        // the offset is 28800 seconds.
        long offset = TimeZone.getDefault().getOffset(seconds * 1000) / 1000;
        // floorDiv rounds toward negative infinity, so local times before the epoch fall on day -1
        // and not on day 0.
        return (int) Math.floorDiv(seconds + offset, SECONDS_PER_DAY);
    }
}
