/*
 * Stand-in for com.welderex.framework.api.WelderexAppAuthApi of the maker's private framework SDK
 * (Kotlin, not served by any registry): the store of grants (products) the user holds. Billing and
 * the licence server are stand-ins that never grant anything, so no grant is authorised and there
 * are no orders. Tests can mark a grant authorised with setAuthorizeForTest.
 */
package com.welderex.framework.api;

import com.welderex.framework.repo.db.pojo.AppOrderInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class WelderexAppAuthApi {

    public static final Companion Companion = new Companion();

    private static final Set<String> testGrants = new CopyOnWriteArraySet<>();

    private WelderexAppAuthApi() {
    }

    /** For tests only: marks grant as authorised (or not). */
    public static void setAuthorizeForTest(String grant, boolean authorized) {
        if (grant == null) {
            return;
        }
        if (authorized) {
            testGrants.add(grant);
        } else {
            testGrants.remove(grant);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /** Whether the user holds grant; false unless a test set it. */
        public boolean isAuthorize(String grant, boolean checkOnline) {
            return grant != null && testGrants.contains(grant);
        }

        /** The order of grant; none is recorded here, so null. */
        public AppOrderInfo getOrderInfo(String grant) {
            return null;
        }

        /** The grants the user has orders for; none here. */
        public List<String> getUserOrderGrants(boolean checkOnline) {
            return new ArrayList<>();
        }
    }
}
