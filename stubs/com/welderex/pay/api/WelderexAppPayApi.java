/*
 * Stand-in for com.welderex.pay.api.WelderexAppPayApi, the payment module of the maker's private SDK
 * (a Kotlin object; not served by any registry). There is no payment service here: starting it does
 * nothing, and nothing is ever paid.
 */
package com.welderex.pay.api;

import android.app.Activity;

import com.welderex.log.api.WelderexLogApi;

public final class WelderexAppPayApi {

    public static final WelderexAppPayApi INSTANCE = new WelderexAppPayApi();

    private WelderexAppPayApi() {
    }

    public void startPayService(Activity activity) {
        WelderexLogApi.INSTANCE.info("WelderexAppPayApi", "no payment service in this build");
    }
}
