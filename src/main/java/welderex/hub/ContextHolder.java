/*
 * Hands out the application object as a Context by reading DigitizeApplication's instance on each
 * call, so nothing is cached here.
 */
package welderex.hub;

import android.content.Context;

import cn.telleto.android.digitize.app.DigitizeApplication;

/**
 * Gives the application's context, or null before the application is created.
 */
final class ContextHolder {
    private ContextHolder() {
    }

    static Context getContext() {
        return DigitizeApplication.getInstance();
    }
}
