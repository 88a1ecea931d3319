/*
 * Stand-in for com.welderex.framework.base.AppDispatcherActivity, the activity base class of the
 * maker's private framework SDK (not served by any registry). It hands the results of the pages it
 * started (sign-in, purchase) to the callbacks registered with addResultCallback: each gets true
 * when the page ended with RESULT_OK.
 */
package com.welderex.framework.base;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import welderex.hub.UnaryFunction;

public abstract class AppDispatcherActivity extends AppBaseActivity {

    private final List<UnaryFunction<Boolean, ?>> resultCallbacks = new ArrayList<>();

    public void addResultCallback(UnaryFunction<Boolean, ?> callback) {
        if (callback != null && !resultCallbacks.contains(callback)) {
            resultCallbacks.add(callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean success = resultCode == RESULT_OK;
        for (UnaryFunction<Boolean, ?> callback : new ArrayList<>(resultCallbacks)) {
            callback.invoke(success);
        }
    }

    @Override
    protected void onDestroy() {
        resultCallbacks.clear();
        super.onDestroy();
    }
}
