/*
 * ButterKnife binding that looks up the et_card_group_name EditText in a given view and stores it
 * in the dialog's et_name field; unbind clears that field and may run only once.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class RenameScbCategoryDialog_ViewBinding implements Unbinder {
  private RenameScbCategoryDialog target;

  @UiThread
  public RenameScbCategoryDialog_ViewBinding(RenameScbCategoryDialog target) {
    // Without an explicit source view, the lookup runs in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenameScbCategoryDialog_ViewBinding(RenameScbCategoryDialog target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_card_group_name, "field 'et_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameScbCategoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
  }
}
