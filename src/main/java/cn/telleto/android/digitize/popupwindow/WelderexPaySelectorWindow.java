/*
 * Shows a full-width popup at the bottom of the screen that offers payment choices. The
 * constructor inflates and binds the layout and dims the host window. show stores the callback,
 * opens the popup, and hides any option whose settings flag is off. A click on an option reports
 * the choice to the callback and then closes the popup; the close icon only closes it.
 */
package cn.telleto.android.digitize.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.SettingsStore;

/**
 * Description: 支付方式选择窗口
 */

public class WelderexPaySelectorWindow extends PopupWindow {

    private static final String TAG = WelderexPaySelectorWindow.class.getSimpleName();

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.alipay)
    TextView alipay;
    @BindView(R.id.wxpay)
    TextView wxpay;

    private BaseActivity activity;
    private View anchorView;

    /**
     * Set by show, which is what makes the options visible and clickable, so onClick can call it
     * without a null check.
     */
    private PayCallback callback;

    public WelderexPaySelectorWindow(BaseActivity ctx) {

        activity = ctx;
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_pay_selector_window, null);
        ButterKnife.bind(this, view);

        this.setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        //设置背景虚化
        WindowManager.LayoutParams lp = ctx.getWindow().getAttributes();
        // Alpha 0.7 dims the host window while the popup is open; dismiss restores it to 1.0.
        lp.alpha = 0.7f;
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ctx.getWindow().setAttributes(lp);

        this.setBackgroundDrawable(new BitmapDrawable());
        // Unlike the activation popup, outside touches are allowed to reach this window. If it
        // closes that way no callback method is called, because only onClick calls them.
        this.setOutsideTouchable(true);
        //设置背景色
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        //设置动画效果
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.update();
    }

    private void updatePayOptions() {
        // Visibility is recomputed on every show, so settings changes between shows take effect.
        // If both flags are off, only the close icon remains.
        alipay.setVisibility(SettingsStore.getInstance().isCtypesAlipay() ? View.VISIBLE : View.GONE);
        wxpay.setVisibility(SettingsStore.getInstance().isCtypesWxpay() ? View.VISIBLE : View.GONE);
    }

    public void show(View anchor, @NonNull PayCallback payCallback) {
        this.anchorView = anchor;
        this.callback = payCallback;
        // A second show while the popup is visible replaces the callback and then only dismisses.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            updatePayOptions();
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        //恢复背景
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @OnClick({R.id.alipay, R.id.iv_close, R.id.wxpay})
    public void onClick(View view) {
        // Each payment option calls the callback before dismissing, so the callback runs while the
        // popup is still showing.
        switch (view.getId()) {
            case R.id.alipay:
                callback.onAlipaySelected();
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.wxpay:
                callback.onWxpaySelected();
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller of show, which receives exactly one of these calls per option
     * click.
     */
    public interface PayCallback {
        void onAlipaySelected();

        void onWxpaySelected();
    }
}
