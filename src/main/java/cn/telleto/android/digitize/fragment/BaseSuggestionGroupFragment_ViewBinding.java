/*
 * ButterKnife view binder for BaseSuggestionGroupFragment. The constructor fills the empty-text,
 * tab-layout and pager fields by id, and a missing or wrongly typed view throws an error that
 * names the field. unbind nulls those fields once; a second call throws.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

import com.google.android.material.tabs.TabLayout;

public class BaseSuggestionGroupFragment_ViewBinding implements Unbinder {
  private BaseSuggestionGroupFragment target;

  @UiThread
  public BaseSuggestionGroupFragment_ViewBinding(BaseSuggestionGroupFragment target, View source) {
    this.target = target;

    target.suggEmptyTV = Utils.findRequiredViewAsType(source, R.id.tv_sugg_empty, "field 'suggEmptyTV'", TextView.class);
    target.suggTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs_sugg, "field 'suggTabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSuggestionGroupFragment target = this.target;
    // A null target means the bindings were already released, so a repeated unbind throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggEmptyTV = null;
    target.suggTabLayout = null;
    target.viewpager = null;
  }
}
