/*
 * Binds FxHasReviewWordActivity.list to the RecyclerView with id activtiy_list, searching the
 * window's decor view or a given root, and sets the field back to null on unbind.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class FxHasReviewWordActivity_ViewBinding implements Unbinder {
  private FxHasReviewWordActivity target;

  @UiThread
  public FxHasReviewWordActivity_ViewBinding(FxHasReviewWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FxHasReviewWordActivity_ViewBinding(FxHasReviewWordActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.activtiy_list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FxHasReviewWordActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
