/*
 * Binds SoftFeaturesActivity's WebView and progress overlay by id and clears them again on unbind.
 * Either lookup throws if the view is missing or has the wrong type. unbind clears target first,
 * so a second call throws IllegalStateException.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class SoftFeaturesActivity_ViewBinding implements Unbinder {
    private SoftFeaturesActivity target;

  @UiThread
  public SoftFeaturesActivity_ViewBinding(SoftFeaturesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoftFeaturesActivity_ViewBinding(SoftFeaturesActivity target, View source) {
    this.target = target;

    target.wordDetailWebView = Utils.findRequiredViewAsType(source, R.id.net_webview, "field 'wordDetailWebView'", WebView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftFeaturesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordDetailWebView = null;
    target.progressLayout = null;
  }
}
