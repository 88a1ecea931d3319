/*
 * Throttles actions with one shared timestamp: isFastClick admits a call only if 3000 ms of
 * elapsedRealtime have passed since the last admitted call.
 */
package welderex.hub;

import android.os.SystemClock;

/**
 * 点击过滤器
 *
 */

public class ClickGuard {
    public static final long MIN_INTERVAL_MS = 3000L;
    public static long lastClickTime = -1L;

    /**
     * 距上次放行不足3秒视为过快
     * @return true 不能执行
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            return false;
        }
        return true;
    }
}
