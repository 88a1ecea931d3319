/*
 * Stand-in for com.welderex.log.api.WelderexLogApi, the log module of the maker's private SDK (a
 * Kotlin object, not served by any registry). Writes to android.util.Log.
 */
package com.welderex.log.api;

import android.util.Log;

public final class WelderexLogApi {

    public static final WelderexLogApi INSTANCE = new WelderexLogApi();

    private static final String TAG = "WelderexLog";

    private WelderexLogApi() {
    }

    /** Logs an exception caught at the place named by tag. */
    public void exception(String tag, Throwable e) {
        Log.e(TAG, String.valueOf(tag), e);
    }

    /** Debug log. */
    public void dLog(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Information log under the caller's tag. */
    public void info(String tag, String msg) {
        Log.i(tag != null ? tag : TAG, String.valueOf(msg));
    }

    /** Normal (verbose) log. */
    public void nLog(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
