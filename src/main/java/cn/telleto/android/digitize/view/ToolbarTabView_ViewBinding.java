/*
 * Fills the ToolbarTabView fields marked with @BindView by finding each id under a source view,
 * and clears them again in unbind. ButterKnife.bind(this) in the view reaches the single-argument
 * constructor. The radio group is not among these fields, so the view looks it up itself.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class ToolbarTabView_ViewBinding implements Unbinder {
  private ToolbarTabView target;

  @UiThread
  public ToolbarTabView_ViewBinding(ToolbarTabView target) {
    // Uses the target as its own root, since the view inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public ToolbarTabView_ViewBinding(ToolbarTabView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or has another view type, and the error message names
    // the field.
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.fl_tab_left_content, "field 'leftBtn'", RadioButton.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.fl_tab_right_content, "field 'rightBtn'", RadioButton.class);
    target.middleBtn = Utils.findRequiredViewAsType(source, R.id.fl_tab_middle_content, "field 'middleBtn'", RadioButton.class);
    target.middleBtn2 = Utils.findRequiredViewAsType(source, R.id.fl_tab_middle_2_content, "field 'middleBtn2'", RadioButton.class);
    target.rightNumText = Utils.findRequiredViewAsType(source, R.id.num_right_text, "field 'rightNumText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarTabView target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftBtn = null;
    target.rightBtn = null;
    target.middleBtn = null;
    target.middleBtn2 = null;
    target.rightNumText = null;
  }
}
