/*
 * ButterKnife binding for SettingNetworkDialog: the constructor finds five views by id in a source
 * view and assigns each to the matching dialog field with a type check, and unbind sets all five
 * back to null. ButterKnife.bind in the dialog's constructor creates it with the inflated content
 * view as source.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SettingNetworkDialog_ViewBinding implements Unbinder {
  private SettingNetworkDialog target;

  @UiThread
  public SettingNetworkDialog_ViewBinding(SettingNetworkDialog target) {
    // With no source given, lookups search the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingNetworkDialog_ViewBinding(SettingNetworkDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.ivActivateDialogActivate = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_activate, "field 'ivActivateDialogActivate'", TextView.class);
    target.cvActivateDialogActivate = Utils.findRequiredViewAsType(source, R.id.cv_activate_dialog_activate, "field 'cvActivateDialogActivate'", CardView.class);
    target.viewStudyDialogContent = Utils.findRequiredViewAsType(source, R.id.view_study_dialog_content, "field 'viewStudyDialogContent'", LinearLayout.class);
    target.cvActivatePopupContent = Utils.findRequiredViewAsType(source, R.id.cv_activate_popup_content, "field 'cvActivatePopupContent'", CardView.class);
    target.fabPopupStrokeClose = Utils.findRequiredViewAsType(source, R.id.fab_popup_stroke_close, "field 'fabPopupStrokeClose'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNetworkDialog target = this.target;
    // A second unbind fails loudly instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivateDialogActivate = null;
    target.cvActivateDialogActivate = null;
    target.viewStudyDialogContent = null;
    target.cvActivatePopupContent = null;
    target.fabPopupStrokeClose = null;
  }
}
