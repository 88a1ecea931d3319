/*
 * Stand-in for the sign-in page of the maker's private account module (not served by any registry).
 * Its views are built in code. Signed out, it takes a user name and signs that user in on this device
 * (WelderexAppAccountApi.saveUserInfo, which sends the login-state broadcast); signed in, it shows the
 * account and a sign-out button. It ends with RESULT_OK after either.
 */
package com.welderex.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welderex.framework.api.WelderexAppAccountApi;
import com.welderex.framework.repo.db.pojo.AppAccountInfo;

import java.util.UUID;

public class WelderexLoginActivity extends Activity {

    public static final String EXTRA_APP_ICON = "welderex_account_app_icon";
    public static final String EXTRA_LANDSCAPE = "welderex_account_landscape";
    public static final String EXTRA_TARGET_INTENT = "welderex_account_target_intent";

    /** Ids of the page's views. */
    public static final int ID_USERNAME = 0x0A110001;
    public static final int ID_LOGIN = 0x0A110002;
    public static final int ID_LOGOUT = 0x0A110003;
    public static final int ID_ACCOUNT = 0x0A110004;

    private EditText usernameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(buildContent());
    }

    private LinearLayout buildContent() {
        int padding = dp(24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        int icon = getIntent().getIntExtra(EXTRA_APP_ICON, 0);
        if (icon != 0) {
            ImageView iconView = new ImageView(this);
            iconView.setImageResource(icon);
            root.addView(iconView, new LinearLayout.LayoutParams(dp(72), dp(72)));
        }

        TextView title = new TextView(this);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(16), 0, dp(16));
        root.addView(title, matchWidth());

        AppAccountInfo account = WelderexAppAccountApi.Companion.getLoginUserInfo();
        if (WelderexAppAccountApi.Companion.isLogin() && account != null) {
            title.setText("我的账号");
            TextView accountView = new TextView(this);
            accountView.setId(ID_ACCOUNT);
            accountView.setGravity(Gravity.CENTER);
            accountView.setText("当前账号：" + account.getUsername());
            root.addView(accountView, matchWidth());

            Button logout = new Button(this);
            logout.setId(ID_LOGOUT);
            logout.setText("退出登录");
            logout.setOnClickListener(v -> logout());
            root.addView(logout, matchWidth());
        } else {
            title.setText("登录");
            usernameInput = new EditText(this);
            usernameInput.setId(ID_USERNAME);
            usernameInput.setHint("用户名");
            usernameInput.setSingleLine(true);
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
            root.addView(usernameInput, matchWidth());

            Button login = new Button(this);
            login.setId(ID_LOGIN);
            login.setText("登录");
            login.setOnClickListener(v -> login());
            root.addView(login, matchWidth());
        }
        return root;
    }

    private void login() {
        String username = usernameInput.getText().toString().trim();
        if (username.isEmpty()) {
            usernameInput.setError("请输入用户名");
            return;
        }
        AppAccountInfo info = new AppAccountInfo();
        info.setUid(uidOf(username));
        info.setUsername(username);
        // A new session token for this sign-in.
        info.setAuth(UUID.randomUUID().toString().replace("-", ""));
        WelderexAppAccountApi.Companion.saveUserInfo(info);
        setResult(RESULT_OK);
        Intent target = getIntent().getParcelableExtra(EXTRA_TARGET_INTENT);
        if (target != null) {
            startActivity(target);
        }
        finish();
    }

    private void logout() {
        WelderexAppAccountApi.Companion.saveUserInfo(null);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The same user name always gets the same numeric uid (never "0", the anonymous uid), so the
     * user's data stays theirs across sign-ins.
     */
    private static String uidOf(String username) {
        return String.valueOf(100000 + (username.hashCode() & 0x7fffffff) % 900000000);
    }

    private LinearLayout.LayoutParams matchWidth() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        return params;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
