/*
 * Stand-in for com.welderex.framework.api.WelderexAppEnvApi of the maker's private framework SDK
 * (Kotlin, not served by any registry): facts about the build the app runs as.
 */
package com.welderex.framework.api;

public final class WelderexAppEnvApi {

    public static final Companion Companion = new Companion();

    private WelderexAppEnvApi() {
    }

    public static final class Companion {

        /** The distribution channel of this build (as AppConfig is set up with). */
        private static final String CHANNEL = "lnrm_xrhhrcd_25200_vivo_hmsDict";

        private Companion() {
        }

        public String getChannel() {
            return CHANNEL;
        }

        /** Huawei Mobile Services (and its in-app payment) are not available here. */
        public boolean isSupportHuaweiHms() {
            return false;
        }
    }
}
