/*
 * Stand-in for com.welderex.framework.base.AppBaseActivity, the activity base class of the maker's
 * private framework SDK (not served by any registry): an AppCompatActivity with the helpers the app's
 * activities use from it (context, getResColor, a plain loading dialog) and the status bar styles.
 */
package com.welderex.framework.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public abstract class AppBaseActivity extends AppCompatActivity {

    /** Status bar styles: light theme means a light bar with dark icons. */
    public enum ThemeStyle {
        STYLE_LIGHT_THEME
    }

    /** This activity, as a Context; set in onCreate. */
    protected Context context;

    private Dialog loadingDialog;
    private TextView loadingMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /** The colour resource colorRes. */
    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    /** Shows a loading dialog with message (updates it when already shown). */
    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            int padding = Math.round(16 * getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER_VERTICAL);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(this));
            loadingMessage = new TextView(this);
            loadingMessage.setPadding(padding, 0, 0, 0);
            content.addView(loadingMessage);
            loadingDialog = new Dialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.setContentView(content);
        }
        loadingMessage.setText(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Hides the loading dialog. */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        loadingDialog = null;
        super.onDestroy();
    }
}
