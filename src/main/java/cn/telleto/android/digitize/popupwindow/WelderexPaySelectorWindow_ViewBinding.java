/*
 * Binds the pay selector's three views to the popup's fields and gives each one a
 * DebouncingOnClickListener that forwards to the popup's single onClick switch. Each view is also
 * kept here so unbind can remove its listener after the popup's fields are nulled. unbind works
 * only once; a second call throws IllegalStateException.
 */
package cn.telleto.android.digitize.popupwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class WelderexPaySelectorWindow_ViewBinding implements Unbinder {
  private WelderexPaySelectorWindow target;

  private View closeView;
  private View alipayView;
  private View wxpayView;

  @UiThread
  public WelderexPaySelectorWindow_ViewBinding(WelderexPaySelectorWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; castView then checks the type against the named
    // field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Kept so unbind can detach the listener, since target.ivClose is nulled first.
    closeView = view;
    // DebouncingOnClickListener drops further clicks that arrive shortly after one it has
    // accepted, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the captured constructor argument, not this.target, so clearing the field in unbind
        // does not stop it; removing the listener does.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipay, "field 'alipay' and method 'onClick'");
    target.alipay = Utils.castView(view, R.id.alipay, "field 'alipay'", TextView.class);
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wxpay, "field 'wxpay' and method 'onClick'");
    target.wxpay = Utils.castView(view, R.id.wxpay, "field 'wxpay'", TextView.class);
    wxpayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelderexPaySelectorWindow target = this.target;
    // Copying target and then nulling it makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.alipay = null;
    target.wxpay = null;

    // Listeners are removed after the fields are cleared, so later taps on the retained views no
    // longer reach the popup.
    closeView.setOnClickListener(null);
    closeView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    wxpayView.setOnClickListener(null);
    wxpayView = null;
  }
}
