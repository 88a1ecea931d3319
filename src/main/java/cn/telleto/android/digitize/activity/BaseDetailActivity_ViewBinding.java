/*
 * Looks up the eleven views BaseDetailActivity declares with BindView and assigns them to its
 * fields, then sets them back to null in unbind. The one-argument constructor searches the
 * activity window's decor view, and the two-argument one searches any root view passed in. Each
 * lookup uses findRequiredViewAsType, which throws and names the quoted field if the id is absent
 * or the view has another type. The layout must therefore contain every id, including the content
 * frame whose id comes from com.mobile.auth.R.
 */
package cn.telleto.android.digitize.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

public class BaseDetailActivity_ViewBinding implements Unbinder {
  private BaseDetailActivity target;

  @UiThread
  public BaseDetailActivity_ViewBinding(BaseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDetailActivity_ViewBinding(BaseDetailActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, com.mobile.auth.R.id.content, "field 'content'", FrameLayout.class);
    target.ivToggle = Utils.findRequiredViewAsType(source, R.id.iv_toggle, "field 'ivToggle'", ImageView.class);
    target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_keyboard, "field 'ivKeyboard'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.ivOcr = Utils.findRequiredViewAsType(source, R.id.iv_ocr, "field 'ivOcr'", ImageView.class);
    target.llTabTools = Utils.findRequiredViewAsType(source, R.id.ll_tab_tools, "field 'llTabTools'", LinearLayout.class);
    target.keyboardContainer = Utils.findRequiredViewAsType(source, R.id.keyboard_container, "field 'keyboardContainer'", FrameLayout.class);
    // panelRoot and rootView are the kpswitch panel and root layouts, bound by id like the other
    // views.
    target.panelRoot = Utils.findRequiredViewAsType(source, R.id.panel_root, "field 'panelRoot'", KPSwitchPanelLinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", KPSwitchRootLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDetailActivity target = this.target;
    // A second unbind throws because the first one nulled target; after unbind the activity's view
    // fields are all null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.ivToggle = null;
    target.ivKeyboard = null;
    target.ivEdit = null;
    target.ivVoice = null;
    target.ivHelp = null;
    target.ivOcr = null;
    target.llTabTools = null;
    target.keyboardContainer = null;
    target.panelRoot = null;
    target.rootView = null;
  }
}
