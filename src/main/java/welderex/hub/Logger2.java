/*
 * Static-only logging facade that cannot be instantiated; i reports -1 in place of a count.
 */
package welderex.hub;

import java.util.concurrent.atomic.AtomicInteger;

// Tracing is switched off here; every call is a no-op.
public final class Logger2 {
    private static final boolean enabled = false;

    /**
     * A tag of 128 or more characters comes back as its first 126; shorter tags are returned as
     * given.
     */
    private static String truncateTag(String tag) {
        return tag.length() > 127?tag.substring(0, 126):tag;
    }

    private static final AtomicInteger counter = null;
    private static final int MAX_TAG_LENGTH = 127;

    public static void d(String tag) {
    }

    public static int i(String tag) {
        return -1;
    }

    public static void v(String tag, Object arg) {
    }

    public static void w(String tag, Object arg1, Object arg2) {
    }

    public static void e(String tag, Object arg1, Object arg2, Object arg3) {
    }

    public static void logCount(String tag, int count) {
    }

    public static void flush() {
    }

    private Logger2() {
    }
}
