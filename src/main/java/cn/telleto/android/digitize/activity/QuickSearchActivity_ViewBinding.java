/*
 * Binds QuickSearchActivity's views and click handlers, and later releases them. The constructor
 * finds each view under a root, stores it on the activity, and routes clicks from the three
 * clickable views to the activity's onClick. unbind undoes both and may run only once.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class QuickSearchActivity_ViewBinding implements Unbinder {
  private QuickSearchActivity target;

  private View searchTextView;

  private View categoryView;

  private View searchLeftView;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout; the
   * content view must already be set.
   */
  @UiThread
  public QuickSearchActivity_ViewBinding(QuickSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickSearchActivity_ViewBinding(final QuickSearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.searchText, "field 'searchText' and method 'onClick'");
    target.searchText = Utils.castView(view, R.id.searchText, "field 'searchText'", TextView.class);
    searchTextView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_category, "field 'ivCategory' and method 'onClick'");
    target.ivCategory = Utils.castView(view, R.id.iv_category, "field 'ivCategory'", ImageView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_redpoint, "field 'ivRedPoint'", ImageView.class);
    // searchLeftView has no field on the activity; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.searchLeftView, "method 'onClick'");
    searchLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSearchActivity target = this.target;
    // A second unbind throws, because target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.searchText = null;
    target.ivCategory = null;
    target.ivRedPoint = null;

    searchTextView.setOnClickListener(null);
    searchTextView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    searchLeftView.setOnClickListener(null);
    searchLeftView = null;
  }
}
