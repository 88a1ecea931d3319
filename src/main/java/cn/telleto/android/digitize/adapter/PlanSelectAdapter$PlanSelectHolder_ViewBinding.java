/*
 * Wires the seven child views of one word_plan_item row into the fields of
 * PlanSelectAdapter.PlanSelectHolder, and later releases them. ButterKnife.bind in the holder's
 * constructor finds this class by the holder's binary name plus _ViewBinding, so it runs once for
 * each inflated row. unbind is the only way back, and it may run just once.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.DictCheckBox;

public class PlanSelectAdapter$PlanSelectHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; null means the binding is spent.
   */
  private PlanSelectAdapter.PlanSelectHolder target;

  @UiThread
  public PlanSelectAdapter$PlanSelectHolder_ViewBinding(PlanSelectAdapter.PlanSelectHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field name, if the id is missing from
    // the row layout or the view is not of the requested class. A layout edit therefore fails when
    // the row is inflated, not at first use.
    target.imgIsPlan = Utils.findRequiredViewAsType(source, R.id.img_is_plan, "field 'imgIsPlan'", DictCheckBox.class);
    target.wordSoundIV = Utils.findRequiredViewAsType(source, R.id.wordSoundIV, "field 'wordSoundIV'", FontImageView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", BaseTextView.class);
    target.tvDef = Utils.findRequiredViewAsType(source, R.id.tv_def, "field 'tvDef'", BaseTextView.class);
    target.wordLayout = Utils.findRequiredViewAsType(source, R.id.word_layout, "field 'wordLayout'", LinearLayout.class);
    target.textFamiliar = Utils.findRequiredViewAsType(source, R.id.text_familiar, "field 'textFamiliar'", ImageView.class);
    target.planItemLayout = Utils.findRequiredViewAsType(source, R.id.plan_item_layout, "field 'planItemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanSelectAdapter.PlanSelectHolder target = this.target;
    // A second unbind stops here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIsPlan = null;
    target.wordSoundIV = null;
    target.tvWord = null;
    target.tvDef = null;
    target.wordLayout = null;
    target.textFamiliar = null;
    target.planItemLayout = null;
  }
}
