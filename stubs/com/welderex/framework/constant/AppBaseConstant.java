/*
 * Stand-in for com.welderex.framework.constant.AppBaseConstant of the maker's private framework SDK
 * (not served by any registry): the framework's shared constants.
 */
package com.welderex.framework.constant;

public final class AppBaseConstant {

    public static final Companion Companion = new Companion();

    private AppBaseConstant() {
    }

    public static final class Companion {

        /**
         * Action of the local broadcast sent when the user signs in or out; its boolean extra
         * "user_is_login" tells which.
         */
        private static final String LOGIN_STATE_ACTION = "com.welderex.framework.action.LOGIN_STATE_CHANGED";

        private Companion() {
        }

        public String getLoginStateAction() {
            return LOGIN_STATE_ACTION;
        }
    }
}
