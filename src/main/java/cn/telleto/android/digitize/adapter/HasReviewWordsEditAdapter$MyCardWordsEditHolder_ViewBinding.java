/*
 * Fills the layout, check box, two text views and familiarity image of a reviewed-word row from
 * source by resource id, and nulls them on unbind. The layout the holder uses must contain all
 * five ids, including edit_layout and iv_familiar. Unbind works once and throws on a second call
 * because it clears its reference to the holder.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.resources.R;

public class HasReviewWordsEditAdapter$MyCardWordsEditHolder_ViewBinding implements Unbinder {
  private HasReviewWordsEditAdapter.MyCardWordsEditHolder target;

  @UiThread
  public HasReviewWordsEditAdapter$MyCardWordsEditHolder_ViewBinding(
      HasReviewWordsEditAdapter.MyCardWordsEditHolder target, View source) {
    this.target = target;

    // The whole-row container; the adapter attaches the toggle click to it.
    target.editLyaout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLyaout'", RelativeLayout.class);
    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.cbStatus = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'cbStatus'", AppCompatCheckBox.class);
    target.tvMycardWordsEditKey = Utils.findRequiredViewAsType(source, R.id.collection_edit_key, "field 'tvMycardWordsEditKey'", BaseTextView.class);
    target.tvMycardWordsEditTime = Utils.findRequiredViewAsType(source, R.id.collection_edit_time, "field 'tvMycardWordsEditTime'", BaseTextView.class);
    // Bound as ImageView despite the field name; a view of another type under this id would throw.
    target.tvFamiliar = Utils.findRequiredViewAsType(source, R.id.iv_familiar, "field 'tvFamiliar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasReviewWordsEditAdapter.MyCardWordsEditHolder target = this.target;
    // Second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLyaout = null;
    target.cbStatus = null;
    target.tvMycardWordsEditKey = null;
    target.tvMycardWordsEditTime = null;
    target.tvFamiliar = null;
  }
}
