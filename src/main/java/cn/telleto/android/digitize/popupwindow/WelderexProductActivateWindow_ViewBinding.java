/*
 * Connects the window's annotated fields to views in the inflated layout and wires six views to
 * the window's onClick. The constructor looks up each view by id and casts it to the field's type,
 * and for clickable views it also keeps the view so unbind can remove its listener. unbind nulls
 * every bound field, clears each listener and may run only once.
 */
package cn.telleto.android.digitize.popupwindow;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.InterceptNestedScrollView;

public class WelderexProductActivateWindow_ViewBinding implements Unbinder {
  /**
   * Window the bindings write into; null after unbind, which is how a second unbind is detected.
   */
  private WelderexProductActivateWindow target;

  /**
   * The six clickable views are held here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View viewUserLoginTip;

  private View viewWxpay;

  private View viewAlipay;

  private View viewIvInsideClose;

  private View viewIvClose;

  private View viewHwPay;

  @UiThread
  public WelderexProductActivateWindow_ViewBinding(WelderexProductActivateWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // string names the field in that error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvActivateAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_activate_all_price, "field 'tvActivateAllPrice'", TextView.class);
    // Clickable views are found and cast in two steps so the same view can also be kept and given
    // a listener; the description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.user_login_tip, "field 'userLoginTip' and method 'onClick'");
    target.userLoginTip = Utils.castView(view, R.id.user_login_tip, "field 'userLoginTip'", TextView.class);
    viewUserLoginTip = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on a pay button
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view, and onClick chooses its action by the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay, "field 'wxpay' and method 'onClick'");
    target.wxpay = Utils.castView(view, R.id.wxpay, "field 'wxpay'", TextView.class);
    viewWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", TextView.class);
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_inside_close, "field 'ivInsideClose' and method 'onClick'");
    target.ivInsideClose = Utils.castView(view, R.id.iv_inside_close, "field 'ivInsideClose'", ImageView.class);
    viewIvInsideClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flInsideTitle = Utils.findRequiredViewAsType(source, R.id.fl_inside_title, "field 'flInsideTitle'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvLimitTip = Utils.findRequiredViewAsType(source, R.id.tv_limit_tip, "field 'tvLimitTip'", TextView.class);
    target.tvScrollUp = Utils.findRequiredViewAsType(source, R.id.tv_scroll_up, "field 'tvScrollUp'", TextView.class);
    target.llScrollTip = Utils.findRequiredViewAsType(source, R.id.ll_scroll_tip, "field 'llScrollTip'", LinearLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", InterceptNestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    // hwPay is bound and wired like the other pay views even when setupWindow hides it.
    view = Utils.findRequiredView(source, R.id.hw_pay, "field 'hwPay' and method 'onClick'");
    target.hwPay = Utils.castView(view, R.id.hw_pay, "field 'hwPay'", TextView.class);
    viewHwPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelderexProductActivateWindow target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the window holds no view references after unbinding.
    target.textView = null;
    target.tvActivateAllPrice = null;
    target.userLoginTip = null;
    target.wxpay = null;
    target.alipay = null;
    target.llBottom = null;
    target.ivInsideClose = null;
    target.flInsideTitle = null;
    target.webView = null;
    target.tvLimitTip = null;
    target.tvScrollUp = null;
    target.llScrollTip = null;
    target.bottomSheet = null;
    target.ivClose = null;
    target.flTitle = null;
    target.ivBanner = null;
    target.hwPay = null;

    // Listeners are removed through the kept views, since the target's matching fields are already
    // null.
    viewUserLoginTip.setOnClickListener(null);
    viewUserLoginTip = null;
    viewWxpay.setOnClickListener(null);
    viewWxpay = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewIvInsideClose.setOnClickListener(null);
    viewIvInsideClose = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewHwPay.setOnClickListener(null);
    viewHwPay = null;
  }
}
