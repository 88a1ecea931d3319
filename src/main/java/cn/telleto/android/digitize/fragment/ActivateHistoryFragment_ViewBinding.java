/*
 * Finds the six views that ActivateHistoryFragment declares in its inflated layout and assigns
 * them to its fields, and unbind sets those fields back to null. Each lookup uses the field's
 * layout id and a description string that ButterKnife puts into the exception it throws when the
 * id is missing or the type does not match.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class ActivateHistoryFragment_ViewBinding implements Unbinder {
  private ActivateHistoryFragment target;

  @UiThread
  public ActivateHistoryFragment_ViewBinding(ActivateHistoryFragment target, View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.llActivateHistoryEmptyImage = Utils.findRequiredViewAsType(source, R.id.ll_activate_history_empty_image, "field 'llActivateHistoryEmptyImage'", LinearLayout.class);
    target.tvActivateHistoryAccount = Utils.findRequiredViewAsType(source, R.id.tv_activate_history_account, "field 'tvActivateHistoryAccount'", TextView.class);
    target.llTopNologinAlert = Utils.findRequiredViewAsType(source, R.id.ll_top_nologin_alert, "field 'llTopNologinAlert'", LinearLayout.class);
    target.rlActivateHistoryTopContent = Utils.findRequiredViewAsType(source, R.id.rl_activate_history_top_content, "field 'rlActivateHistoryTopContent'", RelativeLayout.class);
    target.rvActivateHistoryMainList = Utils.findRequiredViewAsType(source, R.id.rv_activate_history_main_list, "field 'rvActivateHistoryMainList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateHistoryFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.llActivateHistoryEmptyImage = null;
    target.tvActivateHistoryAccount = null;
    target.llTopNologinAlert = null;
    target.rlActivateHistoryTopContent = null;
    target.rvActivateHistoryMainList = null;
  }
}
