/*
 * Connects the seven views of a word_plan_item row to the fields of
 * PlanShowAdapter.PlanSelectHolder and clears them again on unbind. ButterKnife.bind, called from
 * the holder's constructor, locates this class by the holder's binary name plus _ViewBinding and
 * builds one per row.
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

public class PlanShowAdapter$PlanSelectHolder_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the binding as released.
   */
  private PlanShowAdapter.PlanSelectHolder target;

  @UiThread
  public PlanShowAdapter$PlanSelectHolder_ViewBinding(PlanShowAdapter.PlanSelectHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw IllegalStateException, naming
    // the quoted field, at the moment the row is inflated.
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
    PlanShowAdapter.PlanSelectHolder target = this.target;
    // Calling unbind twice throws here, since the first call cleared target.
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
