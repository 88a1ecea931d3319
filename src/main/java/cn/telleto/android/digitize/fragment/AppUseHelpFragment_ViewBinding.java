/*
 * Finds the WebView in AppUseHelpFragment's inflated layout by id and assigns it to the webview
 * field, throwing if it is absent. unbind sets that field back to null and throws when it is
 * called a second time.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class AppUseHelpFragment_ViewBinding implements Unbinder {
  private AppUseHelpFragment target;

  @UiThread
  public AppUseHelpFragment_ViewBinding(AppUseHelpFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppUseHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
