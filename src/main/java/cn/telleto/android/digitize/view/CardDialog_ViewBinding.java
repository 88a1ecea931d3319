/*
 * Connects CardDialog's annotated view fields to views in an inflated hierarchy and disconnects
 * them again. The two-argument constructor looks up each of the twelve ids in source and assigns
 * the matching field. unbind nulls the same twelve fields. CardDialog's ButterKnife.bind(this,
 * rootView) reaches the two-argument constructor with the freshly inflated layout.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.dictview.DictImageView;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class CardDialog_ViewBinding implements Unbinder {
  private CardDialog target;

  @UiThread
  public CardDialog_ViewBinding(CardDialog target) {
    // Searches the window's decor view, which contains the dialog's views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDialog_ViewBinding(CardDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view is not of the given class;
    // the quoted text names the field in that error.
    target.tvCardDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_title, "field 'tvCardDialogTitle'", TextView.class);
    target.tvCardDialogImage = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_image, "field 'tvCardDialogImage'", DictImageView.class);
    target.tvCardDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_message, "field 'tvCardDialogMessage'", TextView.class);
    target.tvCardDialogMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_message2, "field 'tvCardDialogMessage2'", TextView.class);
    target.rvCardDialogMessage = Utils.findRequiredViewAsType(source, R.id.rv_card_dialog_message, "field 'rvCardDialogMessage'", RecyclerView.class);
    target.llCardDialogMessage = Utils.findRequiredViewAsType(source, R.id.ll_card_dialog_message, "field 'llCardDialogMessage'", LinearLayout.class);
    target.btnCardDialogNegative = Utils.findRequiredViewAsType(source, R.id.btn_card_dialog_negative, "field 'btnCardDialogNegative'", TextView.class);
    target.btnCardDialogPositive = Utils.findRequiredViewAsType(source, R.id.btn_card_dialog_positive, "field 'btnCardDialogPositive'", TextView.class);
    target.llStudyIndexDialogBtnContent = Utils.findRequiredViewAsType(source, R.id.ll_study_index_dialog_btn_content, "field 'llStudyIndexDialogBtnContent'", LinearLayout.class);
    target.viewStudyDialogContent = Utils.findRequiredViewAsType(source, R.id.view_study_dialog_content, "field 'viewStudyDialogContent'", LinearLayout.class);
    target.ivStudyIndexDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_study_index_dialog_close, "field 'ivStudyIndexDialogClose'", ImageView.class);
    target.tvCardDialogMessage3 = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_message3, "field 'tvCardDialogMessage3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference means the dialog no longer holds its views after unbinding.
    target.tvCardDialogTitle = null;
    target.tvCardDialogImage = null;
    target.tvCardDialogMessage = null;
    target.tvCardDialogMessage2 = null;
    target.rvCardDialogMessage = null;
    target.llCardDialogMessage = null;
    target.btnCardDialogNegative = null;
    target.btnCardDialogPositive = null;
    target.llStudyIndexDialogBtnContent = null;
    target.viewStudyDialogContent = null;
    target.ivStudyIndexDialogClose = null;
    target.tvCardDialogMessage3 = null;
  }
}
