/*
 * ButterKnife binding for SupportMarketDialog: it finds the message text, the two buttons and the
 * close icon by id in a source view and stores each in the dialog's field with a type check, and
 * unbind nulls all four and rejects a second call.
 */
package cn.telleto.android.digitize.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class SupportMarketDialog_ViewBinding implements Unbinder {
  private SupportMarketDialog target;

  @UiThread
  public SupportMarketDialog_ViewBinding(SupportMarketDialog target) {
    // When no source view is passed, the lookup searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportMarketDialog_ViewBinding(SupportMarketDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, naming the field in the message.
    target.ivActivateDialogMsg = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_msg, "field 'ivActivateDialogMsg'", TextView.class);
    target.btLoginBuyedAccount = Utils.findRequiredViewAsType(source, R.id.bt_login_buyed_account, "field 'btLoginBuyedAccount'", Button.class);
    target.btActivateDialogLogin = Utils.findRequiredViewAsType(source, R.id.bt_activate_dialog_login, "field 'btActivateDialogLogin'", Button.class);
    target.ivActivateDialogClose = Utils.findRequiredViewAsType(source, R.id.iv_activate_dialog_close, "field 'ivActivateDialogClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportMarketDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivActivateDialogMsg = null;
    target.btLoginBuyedAccount = null;
    target.btActivateDialogLogin = null;
    target.ivActivateDialogClose = null;
  }
}
