/*
 * Connects ProductDetailsFragment's fields to the views of its inflated layout and routes clicks
 * on seven of them to the fragment's onClick method. The constructor looks up each view by id in
 * source, fails with the quoted field description when a required view is missing or has the wrong
 * type, and keeps each clickable view so its listener can be detached later. unbind nulls the
 * fragment's view fields and then clears those listeners, and it may run only once per binding.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import co.mobiwise.library.ProgressLayout;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which marks the binding as cleared and makes a
     * second unbind fail.
     */
    private ProductDetailsFragment target;

    /**
     * Clickable views are kept only so unbind can remove their listeners and drop the references.
     */
    private View tvResloadView;
    private View userLoginTipView;
    private View wxpayView;
    private View alipayView;
    private View tvActivateView;
    private View hwPayView;
    private View tvUseView;

    @UiThread
    public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
        // Clickable views are found with findRequiredView and then cast separately, so the same
        // view can also get the listener; the description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.tv_resload, "field 'tvResload' and method 'onClick'");
        target.tvResload = Utils.castView(view, R.id.tv_resload, "field 'tvResload'", TextView.class);
        tvResloadView = view;
        // DebouncingOnClickListener passes clicks to doClick while filtering rapid repeats; here
        // it forwards the clicked view to onClick, where the view's id chooses the case.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        target.tvActivateAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_activate_all_price, "field 'tvActivateAllPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_login_tip, "field 'userLoginTip' and method 'onClick'");
        target.userLoginTip = Utils.castView(view, R.id.user_login_tip, "field 'userLoginTip'", TextView.class);
        userLoginTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.wxpay, "field 'wxpay' and method 'onClick'");
        target.wxpay = Utils.castView(view, R.id.wxpay, "field 'wxpay'", TextView.class);
        wxpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
        target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", TextView.class);
        alipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_use, "field 'tvUse' and method 'onClick'");
        target.tvUse = Utils.castView(view, R.id.tv_use, "field 'tvUse'", TextView.class);
        tvUseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_activate, "field 'tvActivate' and method 'onClick'");
        target.tvActivate = Utils.castView(view, R.id.tv_activate, "field 'tvActivate'", TextView.class);
        tvActivateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
        target.tvHasActivate = Utils.findRequiredViewAsType(source, R.id.tv_has_activate, "field 'tvHasActivate'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.hw_pay, "field 'hwPay' and method 'onClick'");
        target.hwPay = Utils.castView(view, R.id.hw_pay, "field 'hwPay'", TextView.class);
        hwPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the fragment's fields be cleared after this.target is already null.
        ProductDetailsFragment target = this.target;
        if (target == null) {
            // target is null only after a previous unbind, so calling it a second time throws
            // instead of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Clearing the fragment's fields releases the views it referenced; the fragment must
            // not touch them after this.
            target.webView = null;
            target.loadingProgressBar = null;
            target.loadingText = null;
            target.tvResload = null;
            target.textView = null;
            target.tvActivateAllPrice = null;
            target.userLoginTip = null;
            target.llPrice = null;
            target.wxpay = null;
            target.alipay = null;
            target.llPay = null;
            target.tvUse = null;
            target.progressLayout = null;
            target.tvActivate = null;
            target.llBuy = null;
            target.tvHasActivate = null;
            target.llBottom = null;
            target.hwPay = null;
        }

        // Removing the listeners from the kept views, then dropping the references, stops the
        // views from calling back into the fragment.
        tvResloadView.setOnClickListener(null);
        tvResloadView = null;
        userLoginTipView.setOnClickListener(null);
        userLoginTipView = null;
        wxpayView.setOnClickListener(null);
        wxpayView = null;
        alipayView.setOnClickListener(null);
        alipayView = null;
        tvUseView.setOnClickListener(null);
        tvUseView = null;
        tvActivateView.setOnClickListener(null);
        tvActivateView = null;
        hwPayView.setOnClickListener(null);
        hwPayView = null;
    }
}
