/*
 * Main-screen activity base that defers an account status check. Setting accountCheckPending makes
 * the next onResume run the account module's check once and then clear the flag.
 */
package cn.telleto.android.digitize.base;

import android.os.Bundle;

import com.welderex.account.api.WelderexAccountModuleApi;

public class BaseMainActivity extends BaseActivity {

    public boolean accountCheckPending = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (accountCheckPending) {
            WelderexAccountModuleApi.Companion.checkAccountStatus(this);
            accountCheckPending = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}
