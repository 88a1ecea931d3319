/*
 * Connects a PlanExpandableAdapter.PlanSubItemHolder to a word row: the constructor finds six
 * views by resource id in the given root view and assigns them to the holder's fields. unbind
 * clears those fields again, so the holder stops referencing the layout's views.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.DictCheckBox;

public class PlanExpandableAdapter$PlanSubItemHolder_ViewBinding implements Unbinder {
  private PlanExpandableAdapter.PlanSubItemHolder target;

  @UiThread
  public PlanExpandableAdapter$PlanSubItemHolder_ViewBinding(PlanExpandableAdapter.PlanSubItemHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw with the field name in the
    // message, so the layout must provide all six views.
    target.imgIsPlan = Utils.findRequiredViewAsType(source, R.id.img_is_plan, "field 'imgIsPlan'", DictCheckBox.class);
    target.wordSoundIV = Utils.findRequiredViewAsType(source, R.id.wordSoundIV, "field 'wordSoundIV'", FontImageView.class);
    target.textWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'textWord'", BaseTextView.class);
    target.textDef = Utils.findRequiredViewAsType(source, R.id.tv_def, "field 'textDef'", BaseTextView.class);
    target.textFamiliar = Utils.findRequiredViewAsType(source, R.id.text_familiar, "field 'textFamiliar'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.plan_item_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanExpandableAdapter.PlanSubItemHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIsPlan = null;
    target.wordSoundIV = null;
    target.textWord = null;
    target.textDef = null;
    target.textFamiliar = null;
    target.itemLayout = null;
  }
}
