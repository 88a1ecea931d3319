/*
 * Stand-in for com.welderex.pay.api.WelderexAppPayApi, the payment module of the maker's private SDK
 * (a Kotlin object; not served by any registry). There is no payment service here: starting it does
 * nothing, and nothing is ever paid: every payment answers unpaid.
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

    /** The end of one payment: paid or not. */
    public interface PayListener {
        void onPayResult(String grant, String channel, boolean paid);
    }

    /** Pays grant by channel (wxpay, alipay, huaweipay); with no billing here it always ends unpaid. */
    public void pay(Activity activity, String grant, String channel, PayListener listener) {
        WelderexLogApi.INSTANCE.info("WelderexAppPayApi", "pay " + grant + " by " + channel + ": unpaid, no billing");
        if (listener != null) {
            listener.onPayResult(grant, channel, false);
        }
    }
}
