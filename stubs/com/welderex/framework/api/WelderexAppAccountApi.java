/*
 * Stand-in for com.welderex.framework.api.WelderexAppAccountApi of the maker's private framework SDK
 * (Kotlin, not served by any registry). There is no account server: the signed-in account is kept
 * on the device (SharedPreferences). Saving an account whose uid is not "0" signs it in, saving
 * null signs out; when that changes the sign-in state, the login-state broadcast
 * (AppBaseConstant.getLoginStateAction, extra "user_is_login") goes out and the application hears
 * onAccountChanged.
 */
package com.welderex.framework.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welderex.framework.base.AppBaseApplication;
import com.welderex.framework.constant.AppBaseConstant;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

public final class WelderexAppAccountApi {

    public static final Companion Companion = new Companion();

    private WelderexAppAccountApi() {
    }

    public static final class Companion {

        /** uid of the anonymous user. */
        private static final String ANONYMOUS_UID = "0";

        private static final String PREFS = "welderex_account";
        private static final String KEY_UID = "uid";
        private static final String KEY_AUTH = "auth";
        private static final String KEY_USERNAME = "username";
        private static final String KEY_MOBILE = "mobile";

        /** Used when no application runs (plain unit tests). */
        private AppAccountInfo memoryAccount;

        private Companion() {
        }

        /** The stored account, or null when none is stored. */
        public synchronized AppAccountInfo getLoginUserInfo() {
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                return memoryAccount;
            }
            String uid = prefs.getString(KEY_UID, null);
            if (uid == null || uid.isEmpty()) {
                return null;
            }
            AppAccountInfo info = new AppAccountInfo();
            info.setUid(uid);
            info.setAuth(prefs.getString(KEY_AUTH, null));
            info.setUsername(prefs.getString(KEY_USERNAME, null));
            info.setMobile(prefs.getString(KEY_MOBILE, null));
            return info;
        }

        /** True while a non-anonymous account is stored. */
        public boolean isLogin() {
            AppAccountInfo info = getLoginUserInfo();
            return info != null && info.getUid() != null && !info.getUid().isEmpty()
                    && !ANONYMOUS_UID.equals(info.getUid());
        }

        /** uid of the stored account; "0" (anonymous) when none. */
        public String getCurrentLoginUserUid() {
            AppAccountInfo info = getLoginUserInfo();
            if (info == null || info.getUid() == null || info.getUid().isEmpty()) {
                return ANONYMOUS_UID;
            }
            return info.getUid();
        }

        /** Stores info as the account (null removes it, signing out). */
        public void saveUserInfo(AppAccountInfo info) {
            boolean wasLogin = isLogin();
            synchronized (this) {
                SharedPreferences prefs = prefs();
                if (prefs == null) {
                    memoryAccount = info;
                } else if (info == null || info.getUid() == null || info.getUid().isEmpty()) {
                    prefs.edit().clear().apply();
                } else {
                    prefs.edit()
                            .putString(KEY_UID, info.getUid())
                            .putString(KEY_AUTH, info.getAuth())
                            .putString(KEY_USERNAME, info.getUsername())
                            .putString(KEY_MOBILE, info.getMobile())
                            .apply();
                }
            }
            boolean login = isLogin();
            if (login != wasLogin) {
                notifyLoginState(login);
            }
        }

        private static void notifyLoginState(boolean login) {
            AppBaseApplication app = AppBaseApplication.instance;
            if (app == null) {
                return;
            }
            Intent intent = new Intent(AppBaseConstant.Companion.getLoginStateAction());
            intent.putExtra("user_is_login", login);
            LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
            new Handler(Looper.getMainLooper()).post(app::onAccountChanged);
        }

        private static SharedPreferences prefs() {
            Context context = AppBaseApplication.instance;
            return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
        }
    }
}
