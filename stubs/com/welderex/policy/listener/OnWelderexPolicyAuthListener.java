/*
 * Stand-in for com.welderex.policy.listener.OnWelderexPolicyAuthListener of the maker's private
 * policy module (not served by any registry): the user's answer to the terms and privacy policy.
 */
package com.welderex.policy.listener;

public interface OnWelderexPolicyAuthListener {

    /** The user agreed. */
    void onAgreeProtocol();

    /**
     * The user refused. Return true when the app handles it; false lets the policy page close the
     * activity, as the app is not to be used without consent.
     */
    boolean onRejectProtocol();
}
