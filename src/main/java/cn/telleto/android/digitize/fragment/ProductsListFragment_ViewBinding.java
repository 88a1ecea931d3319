/*
 * Assigns ProductsListFragment's four bound view fields from the inflated layout and nulls them on
 * unbind. ButterKnife.bind in the fragment's onCreateView creates it. Each lookup throws if its id
 * is missing or has another view type. unbind throws on a second call because the first one clears
 * target.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class ProductsListFragment_ViewBinding implements Unbinder {
  private ProductsListFragment target;

  @UiThread
  public ProductsListFragment_ViewBinding(ProductsListFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    target.loadingText = Utils.findRequiredViewAsType(source, R.id.loading_text, "field 'loadingText'", TextView.class);
    target.tvResload = Utils.findRequiredViewAsType(source, R.id.tv_resload, "field 'tvResload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.loadingProgressBar = null;
    target.loadingText = null;
    target.tvResload = null;
  }
}
