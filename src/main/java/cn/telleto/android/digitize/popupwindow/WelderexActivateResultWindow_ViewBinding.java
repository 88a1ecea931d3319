/*
 * Looks up each view the activation popup needs in its inflated layout and stores it in the
 * popup's matching field. findRequiredViewAsType throws if an id is missing or the view has a
 * different type, and the quoted field name appears in that error. No click listeners are attached
 * here; the popup wires its close icon itself. unbind clears every field and works only once.
 */
package cn.telleto.android.digitize.popupwindow;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class WelderexActivateResultWindow_ViewBinding implements Unbinder {
  private WelderexActivateResultWindow target;

  @UiThread
  public WelderexActivateResultWindow_ViewBinding(WelderexActivateResultWindow target, View source) {
    this.target = target;

    target.tvCardDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_title, "field 'tvCardDialogTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvActivateResultAccount = Utils.findRequiredViewAsType(source, R.id.tv_activate_result_account, "field 'tvActivateResultAccount'", TextView.class);
    target.llActivateResultAccountArea = Utils.findRequiredViewAsType(source, R.id.ll_activate_result_account_area, "field 'llActivateResultAccountArea'", LinearLayout.class);
    target.tvCardDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_card_dialog_message, "field 'tvCardDialogMessage'", TextView.class);
    target.rvActivateResultList = Utils.findRequiredViewAsType(source, R.id.rv_activate_result_list, "field 'rvActivateResultList'", RecyclerView.class);
    target.tvActivateResultHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_activate_result_hint_title, "field 'tvActivateResultHintTitle'", TextView.class);
    target.tvActivateResultHintText = Utils.findRequiredViewAsType(source, R.id.tv_activate_result_hint_text, "field 'tvActivateResultHintText'", TextView.class);
    target.btnActivateResultCommit = Utils.findRequiredViewAsType(source, R.id.btn_activate_result_commit, "field 'btnActivateResultCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelderexActivateResultWindow target = this.target;
    // Copying target and then nulling it means a second unbind throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields by the popup, such as binding content, fails with a
    // NullPointerException.
    target.tvCardDialogTitle = null;
    target.ivClose = null;
    target.tvActivateResultAccount = null;
    target.llActivateResultAccountArea = null;
    target.tvCardDialogMessage = null;
    target.rvActivateResultList = null;
    target.tvActivateResultHintTitle = null;
    target.tvActivateResultHintText = null;
    target.btnActivateResultCommit = null;
  }
}
