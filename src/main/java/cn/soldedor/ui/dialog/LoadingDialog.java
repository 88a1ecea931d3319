/*
 * Builds a progress dialog in code. The constructor stores the message, sets how the dialog can be
 * cancelled and installs the view tree from buildContent, a dark rounded panel holding a spinner
 * above a text line. The text line is hidden whenever the message is null or empty, leaving only
 * the spinner. showDialog refuses to show while the dialog is already up or while the Activity
 * behind the dialog's context is finishing. dismissDialog only dismisses a showing dialog, so both
 * can be called repeatedly.
 */
package cn.soldedor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈的进度条，下面一行提示文字。
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;
    private String message;

    /**
     * @param theme      对话框样式
     * @param cancelable 是否可以用Back键取消
     * @param message    提示文字，空时只显示进度条
     */
    public LoadingDialog(Context context, int theme, boolean cancelable, String message) {
        super(context, theme);
        // message must be stored before setContentView, because buildContent reads it through
        // setMessage once the text view exists.
        this.message = message;
        setCancelable(cancelable);
        // A touch outside never cancels this dialog, even when cancelable is true; only Back can.
        setCanceledOnTouchOutside(false);
        setContentView(buildContent(context));
    }

    private View buildContent(Context context) {
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(context, 12);
        layout.addView(messageView, params);
        // Runs last so that messageView already exists; calling it any earlier would hit a null
        // view.
        setMessage(message);
        return layout;
    }

    private void setMessage(String message) {
        this.message = message;
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示对话框；所属的Activity已经结束时不显示
     */
    public void showDialog() {
        if (isHostGone() || isShowing()) {
            return;
        }
        show();
    }

    /**
     * 隐藏对话框
     */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    private boolean isHostGone() {
        Context context = getContext();
        // Walks down the ContextWrapper chain, for example the theme wrapper the Dialog builds
        // around the given context, and stops at the first Activity or at a context that is not a
        // wrapper.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // A context with no Activity in its chain counts as not gone, so the dialog still shows.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * Converts dp to whole pixels by truncation: 20dp at density 2.0 gives 40, and at density 1.33
     * gives 26.6, which is cut to 26. WaveDialog sizes its views with it too.
     */
    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
