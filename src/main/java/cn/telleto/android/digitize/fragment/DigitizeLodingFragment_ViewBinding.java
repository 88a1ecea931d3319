/*
 * Binds DigitizeLodingFragment's tipTv, startLoadingView and statusbar fields to views found by id
 * in the inflated root. The first two are cast-checked to TextView and LinearLayout, while
 * statusbar is kept as a plain View. A missing id throws an error that quotes the field name.
 * unbind clears all three fields once and throws IllegalStateException on a second call.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class DigitizeLodingFragment_ViewBinding implements Unbinder {
  private DigitizeLodingFragment target;

  @UiThread
  public DigitizeLodingFragment_ViewBinding(DigitizeLodingFragment target, View source) {
    this.target = target;

    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tipTv'", TextView.class);
    target.startLoadingView = Utils.findRequiredViewAsType(source, R.id.startLoadingView, "field 'startLoadingView'", LinearLayout.class);
    target.statusbar = Utils.findRequiredView(source, R.id.statusbar, "field 'statusbar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitizeLodingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.startLoadingView = null;
    target.statusbar = null;
  }
}
