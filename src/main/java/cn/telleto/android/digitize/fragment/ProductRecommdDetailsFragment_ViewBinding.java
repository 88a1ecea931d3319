/*
 * Connects ProductRecommdDetailsFragment's annotated view fields to an inflated layout and clears
 * them again. ButterKnife.bind(this, v) in the fragment's onCreateView creates this class, whose
 * constructor looks up each of the seventeen ids in the source view and assigns the result to the
 * matching field. unbind reverses this by nulling the same fields. The fragment's fields must not
 * be private, because this class assigns them directly from the same package.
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
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import co.mobiwise.library.ProgressLayout;

public class ProductRecommdDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; set to null by unbind, which marks the binding as cleared.
   */
  private ProductRecommdDetailsFragment target;

  @UiThread
  public ProductRecommdDetailsFragment_ViewBinding(ProductRecommdDetailsFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or its view has another
    // type, and the quoted field name appears in the message. A layout that drops any of these ids
    // therefore fails at bind time rather than on first use.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.tvResload = Utils.findRequiredViewAsType(source, R.id.tv_resload, "field 'tvResload'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.tvActivateAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_activate_all_price, "field 'tvActivateAllPrice'", TextView.class);
    target.userLoginTip = Utils.findRequiredViewAsType(source, R.id.user_login_tip, "field 'userLoginTip'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", RelativeLayout.class);
    target.wxpay = Utils.findRequiredViewAsType(source, R.id.wxpay, "field 'wxpay'", TextView.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tvUse'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
    target.tvActivate = Utils.findRequiredViewAsType(source, R.id.tv_activate, "field 'tvActivate'", TextView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    target.tvHasActivate = Utils.findRequiredViewAsType(source, R.id.tv_has_activate, "field 'tvHasActivate'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductRecommdDetailsFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
