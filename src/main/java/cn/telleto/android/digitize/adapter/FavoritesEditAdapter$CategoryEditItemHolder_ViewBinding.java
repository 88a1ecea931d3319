/*
 * Fills the check box, rename button and two text views of a category-edit row from source by
 * resource id, and nulls them on unbind. Unbind works once; it clears its reference to the holder,
 * so a second call throws.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class FavoritesEditAdapter$CategoryEditItemHolder_ViewBinding implements Unbinder {
  private FavoritesEditAdapter.CategoryEditItemHolder target;

  @UiThread
  public FavoritesEditAdapter$CategoryEditItemHolder_ViewBinding(
      FavoritesEditAdapter.CategoryEditItemHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view has
    // another type.
    target.categoryDelte = Utils.findRequiredViewAsType(source, R.id.categoryDelte, "field 'categoryDelte'", AppCompatCheckBox.class);
    target.renameCategroy = Utils.findRequiredViewAsType(source, R.id.renameCategroy, "field 'renameCategroy'", Button.class);
    target.categoryNameTV = Utils.findRequiredViewAsType(source, R.id.categoryNameTV, "field 'categoryNameTV'", TextView.class);
    target.categoryNumTV = Utils.findRequiredViewAsType(source, R.id.categoryNumTV, "field 'categoryNumTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesEditAdapter.CategoryEditItemHolder target = this.target;
    // target is null only after a previous unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the holder let go of its views.
    target.categoryDelte = null;
    target.renameCategroy = null;
    target.categoryNameTV = null;
    target.categoryNumTV = null;
  }
}
