/*
 * Binds ActivateCodeActivity's three view fields by resource id and clears them again in unbind.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root it is given. findRequiredViewAsType throws with the quoted field name if a
 * view is missing or has the wrong type.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class ActivateCodeActivity_ViewBinding implements Unbinder {
  private ActivateCodeActivity target;

  @UiThread
  public ActivateCodeActivity_ViewBinding(ActivateCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateCodeActivity_ViewBinding(ActivateCodeActivity target, View source) {
    this.target = target;

    target.etActivateCodeId = Utils.findRequiredViewAsType(source, R.id.et_activate_code_id, "field 'etActivateCodeId'", EditText.class);
    target.btnActivateCodeCommit = Utils.findRequiredViewAsType(source, R.id.btn_activate_code_commit, "field 'btnActivateCodeCommit'", Button.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateCodeActivity target = this.target;
    // unbind can run only once: a second call throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etActivateCodeId = null;
    target.btnActivateCodeCommit = null;
    target.tvInfo = null;
  }
}
