/*
 * Stand-in for com.welderex.framework.base.AppBaseApplication, the Application base class of the
 * maker's private framework SDK (not served by any registry). It keeps the running application in
 * the static field instance, hands out the app database that
 * WelderexAppLaunchApi.initAppFrameworkModule set up, and declares the account/log hooks that the
 * app overrides and that the account stand-in calls.
 */
package com.welderex.framework.base;

import android.app.Activity;
import android.app.Application;

import com.welderex.framework.api.WelderexAppLaunchApi;

import org.sqlite.database.sqlite.SQLiteDatabase;

import java.util.HashMap;

public abstract class AppBaseApplication extends Application {

    /** The running application; set in onCreate. */
    public static AppBaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The app database opened by WelderexAppLaunchApi.initAppFrameworkModule (reopened if it was
     * closed); null before that call. The database is always opened for reading and writing.
     */
    public SQLiteDatabase openDatabase(boolean writable) {
        return WelderexAppLaunchApi.Companion.openAppDatabase();
    }

    /** Called when the account module finds the stored account unusable. */
    public abstract void onAccountError(int type, String errMsg);

    /** Called with framework log events. */
    public abstract void onLogEvent(HashMap<String, String> logEventTypeMap);

    /** Called after the signed-in account changed (sign-in, sign-out). */
    public abstract void onAccountChanged();

    /** Called when the framework needs the user to sign in. */
    public abstract void openLogin(Activity activity);
}
