/*
 * Wires a DictUseHelpFragment to its inflated layout. The constructor looks up three required
 * views by id and stores them in the fragment's fields. It attaches debouncing click listeners to
 * the two search views, and these forward to the fragment's onClick. unbind reverses all of this,
 * and because it drops the target reference it works once, so a second call throws
 * IllegalStateException.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class DictUseHelpFragment_ViewBinding implements Unbinder {
  private DictUseHelpFragment target;

  /**
   * Kept apart from target.tvInputSearch so unbind can still remove the listener after the
   * fragment's field has been set to null.
   */
  private View inputSearchView;

  private View indexSearchView;

  @UiThread
  public DictUseHelpFragment_ViewBinding(final DictUseHelpFragment target, View source) {
    this.target = target;

    View view;
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // findRequiredView throws if the id is absent from source. The description names both the
    // field and the onClick method, so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_input_search, "field 'tvInputSearch' and method 'onClick'");
    target.tvInputSearch = Utils.castView(view, R.id.tv_input_search, "field 'tvInputSearch'", TextView.class);
    inputSearchView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_index_search, "field 'tvIndexSearch' and method 'onClick'");
    target.tvIndexSearch = Utils.castView(view, R.id.tv_index_search, "field 'tvIndexSearch'", TextView.class);
    indexSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DictUseHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTip = null;
    target.tvInputSearch = null;
    target.tvIndexSearch = null;

    inputSearchView.setOnClickListener(null);
    inputSearchView = null;
    indexSearchView.setOnClickListener(null);
    indexSearchView = null;
  }
}
