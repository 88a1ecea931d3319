/*
 * Compares the current thread's Looper with the main Looper.
 */
package welderex.hub;

import android.os.Looper;

/**
 * 线程判断。
 */
public final class ThreadChecker {

    private ThreadChecker() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
