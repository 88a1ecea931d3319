/*
 * Stand-in for com.welderex.account.api.WelderexAccountModuleApi, the account (sign-in) module of the
 * maker's private SDK (Kotlin; not served by any registry). There is no account server: the module's
 * page is WelderexLoginActivity, which signs a user in on this device by user name, or shows the
 * signed-in account with a sign-out button. The account itself is kept by WelderexAppAccountApi.
 */
package com.welderex.account.api;

import android.app.Activity;
import android.content.Intent;

import com.welderex.account.ui.WelderexLoginActivity;
import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.base.AppBaseApplication;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

public final class WelderexAccountModuleApi {

    public static final Companion Companion = new Companion();

    private WelderexAccountModuleApi() {
    }

    public static final class Companion {

        /** Request code of the account page, so the opening activity gets its result. */
        private static final int REQUEST_CODE_ACCOUNT = 0x0A11;

        /** onAccountError type: the stored account has no session. */
        private static final int ACCOUNT_ERROR_INVALID_SESSION = 1;

        private int appIconRes;

        private Companion() {
        }

        /**
         * Sets the module up. The login options and switches are taken as the SDK takes them; this
         * stand-in uses the app icon, shown on its page.
         */
        public void initWelderexAccountModule(Object accountOptions, boolean reservedFlag1, boolean reservedFlag2,
                int appIconRes, Object reservedOption, boolean reservedFlag3) {
            this.appIconRes = appIconRes;
        }

        /**
         * Opens the account page for a result. After a sign-in the page starts targetIntent when one
         * is given. The module's own main page and tab choice are not part of this stand-in.
         */
        public void openWelderexAccountModule(Activity activity, String isOpenMain, String tabIndex,
                Intent targetIntent, boolean landscape) {
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(activity, WelderexLoginActivity.class);
            intent.putExtra(WelderexLoginActivity.EXTRA_APP_ICON, appIconRes);
            intent.putExtra(WelderexLoginActivity.EXTRA_LANDSCAPE, landscape);
            if (targetIntent != null) {
                intent.putExtra(WelderexLoginActivity.EXTRA_TARGET_INTENT, targetIntent);
            }
            activity.startActivityForResult(intent, REQUEST_CODE_ACCOUNT);
        }

        /**
         * Checks the stored account: a signed-in account without a session token is unusable, so it
         * is signed out and the application hears onAccountError.
         */
        public void checkAccountStatus(Activity activity) {
            if (!WelderexAppAccountApi.Companion.isLogin()) {
                return;
            }
            AppAccountInfo info = WelderexAppAccountApi.Companion.getLoginUserInfo();
            if (info != null && (info.getAuth() == null || info.getAuth().isEmpty())) {
                WelderexAppAccountApi.Companion.saveUserInfo(null);
                if (AppBaseApplication.instance != null) {
                    AppBaseApplication.instance.onAccountError(ACCOUNT_ERROR_INVALID_SESSION, "登录已失效，请重新登录");
                }
            }
        }
    }
}
