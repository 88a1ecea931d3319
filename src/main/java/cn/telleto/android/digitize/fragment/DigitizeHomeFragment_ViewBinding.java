/*
 * Binds DigitizeHomeFragment's centerView and appTag fields to views found by id in the inflated
 * root, throwing if either is missing or of the wrong type. unbind clears both fields and drops
 * the target, so a second unbind throws IllegalStateException instead of running twice.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.HomeFragmentCenterView;

public class DigitizeHomeFragment_ViewBinding implements Unbinder {
  private DigitizeHomeFragment target;

  @UiThread
  public DigitizeHomeFragment_ViewBinding(DigitizeHomeFragment target, View source) {
    this.target = target;

    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", HomeFragmentCenterView.class);
    target.appTag = Utils.findRequiredViewAsType(source, R.id.app_tag, "field 'appTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitizeHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerView = null;
    target.appTag = null;
  }
}
