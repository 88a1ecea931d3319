/*
 * Builds one log line from the level letter, a local timestamp with zero-padded milliseconds, the
 * thread name, the tag and the message. When a throwable is given, its stack trace follows.
 * levelName maps the single-bit level values to letters.
 */
package welderex.hub;

import android.text.format.Time;
import android.util.Log;

public final class LogFormatter {
    public static final LogFormatter INSTANCE = new LogFormatter();

    public String format(int level, Thread thread, long time, String tag, String msg, Throwable e) {
        String levelName = levelName(level);
        // time is in epoch milliseconds; the remainder is padded to three digits, so 7 prints as
        // .007 and 45 as .045.
        long millis = time % 1000;
        // new Time() uses the default time zone, so the date and clock part is local time.
        Time time2 = new Time();
        time2.set(time);
        StringBuilder sb = new StringBuilder();
        sb.append(levelName);
        sb.append('/');
        sb.append(time2.format("%Y-%m-%d %H:%M:%S"));
        sb.append('.');
        if (millis < 10) {
            sb.append("00");
        } else if (millis < 100) {
            sb.append('0');
        }
        sb.append(millis);
        sb.append(' ');
        sb.append('[');
        // A null thread prints N/A instead of failing.
        if (thread == null) {
            sb.append("N/A");
        } else {
            sb.append(thread.getName());
        }
        sb.append(']');
        sb.append('[');
        sb.append(tag);
        sb.append(']');
        sb.append(' ');
        sb.append(msg);
        sb.append('\n');
        if (e != null) {
            sb.append("* Exception : \n");
            sb.append(Log.getStackTraceString(e));
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * Only 1, 2, 4, 8, 16 and 32 have letters; anything else, including combined bits such as 3,
     * maps to "-".
     */
    public final String levelName(int level) {
        switch (level) {
            case 1:
                return "V";
            case 2:
                return "D";
            case 4:
                return "I";
            case 8:
                return "W";
            case 16:
                return "E";
            case 32:
                return "A";
            default:
                return "-";
        }
    }
}
