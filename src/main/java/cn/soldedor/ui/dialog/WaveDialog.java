/*
 * Builds in code the same dark rounded panel as LoadingDialog, reusing LoadingDialog.dp, but with
 * a 48dp FontImageView above the text line instead of a spinner. The image is shown only when
 * showWave is set. showDialog starts startPlayAnimation right after show, and dismissDialog always
 * calls stopPlayAnimation before hiding. Unlike LoadingDialog it does not check whether the host
 * Activity is finishing, and a touch outside cancels it whenever Back does.
 */
package cn.soldedor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.soldedor.ui.baseview.FontImageView;

/**
 * 播放提示对话框：一个正在播放的喇叭和一行提示文字。
 */
public class WaveDialog extends Dialog {

    private FontImageView waveView;
    private TextView messageView;
    /**
     * Fixed at construction; it decides both the image's visibility and whether showDialog starts
     * the animation.
     */
    private boolean showWave;

    /**
     * @param theme      对话框样式
     * @param cancelable 是否可以用Back键取消
     * @param message    提示文字
     * @param showWave   是否显示播放动画
     */
    public WaveDialog(Context context, int theme, boolean cancelable, String message, boolean showWave) {
        super(context, theme);
        this.showWave = showWave;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setContentView(buildContent(context, message));
    }

    private View buildContent(Context context, String message) {
        int padding = LoadingDialog.dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(LoadingDialog.dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(LoadingDialog.dp(context, 8));
        layout.setBackground(background);

        waveView = new FontImageView(context);
        int size = LoadingDialog.dp(context, 48);
        layout.addView(waveView, new LinearLayout.LayoutParams(size, size));
        waveView.setVisibility(showWave ? View.VISIBLE : View.GONE);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        // The text is set only here, so it cannot change after construction; null or empty hides
        // the line.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = LoadingDialog.dp(context, 12);
        layout.addView(messageView, params);
        return layout;
    }

    /**
     * 显示对话框并开始播放动画
     */
    public void showDialog() {
        if (isShowing()) {
            return;
        }
        show();
        if (showWave) {
            // Started only after show(), once the dialog's window is up.
            waveView.startPlayAnimation();
        }
    }

    /**
     * 停止动画并隐藏对话框
     */
    public void dismissDialog() {
        // Called even when the dialog is not showing and even when showWave is false, so every
        // dismissDialog call reaches the image.
        waveView.stopPlayAnimation();
        if (isShowing()) {
            dismiss();
        }
    }
}
