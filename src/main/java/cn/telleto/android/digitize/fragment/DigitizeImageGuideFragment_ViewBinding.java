/*
 * Binds DigitizeImageGuideFragment's viewpager and indicator fields to the ViewPager and
 * CirclePageIndicator found by id in the inflated root, throwing if either is absent or of another
 * type. unbind nulls both fields and the stored target. Each binding can therefore be unbound
 * once, and a repeated unbind throws IllegalStateException.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.welderex.viewpagerindicator.CirclePageIndicator;

public class DigitizeImageGuideFragment_ViewBinding implements Unbinder {
  private DigitizeImageGuideFragment target;

  @UiThread
  public DigitizeImageGuideFragment_ViewBinding(DigitizeImageGuideFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitizeImageGuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.indicator = null;
  }
}
