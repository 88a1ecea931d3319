/*
 * Assigns the five views of CollectionMoveDialog's layout from a given root into the dialog's
 * fields, and clears them on unbind. Lookups use Utils.findRequiredViewAsType, so a missing id or
 * a wrong view type throws during construction. A second unbind throws because the first one nulls
 * target.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class CollectionMoveDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private CollectionMoveDialog target;

  @UiThread
  public CollectionMoveDialog_ViewBinding(CollectionMoveDialog target, View source) {
    this.target = target;

    // source is the inflated dialog view that CollectionMoveDialog passes to ButterKnife.bind.
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", ListView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", RelativeLayout.class);
    target.addCategory = Utils.findRequiredViewAsType(source, R.id.add_category, "field 'addCategory'", LinearLayout.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", TextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionMoveDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind is caught by the check above.
    this.target = null;

    target.categoryList = null;
    target.layoutEmpty = null;
    target.addCategory = null;
    target.cancelBtn = null;
    target.sureBtn = null;
  }
}
