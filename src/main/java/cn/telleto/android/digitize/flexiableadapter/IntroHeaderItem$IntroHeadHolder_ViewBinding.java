/*
 * Connects an IntroHeaderItem.IntroHeadHolder to its row layout: the constructor finds four views
 * by resource id in the given root view and stores them in the holder's fields. unbind later
 * clears those fields and drops the holder reference, so it must follow construction and run once.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.resources.R;

public class IntroHeaderItem$IntroHeadHolder_ViewBinding implements Unbinder {
  private IntroHeaderItem.IntroHeadHolder target;

  @UiThread
  public IntroHeaderItem$IntroHeadHolder_ViewBinding(IntroHeaderItem.IntroHeadHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is absent from source or the
    // view is not of the requested class.
    target.introKey = Utils.findRequiredViewAsType(source, R.id.intro_key, "field 'introKey'", BaseTextView.class);
    target.introSubKey = Utils.findRequiredViewAsType(source, R.id.intro_sub_key, "field 'introSubKey'", BaseTextView.class);
    target.introArrow = Utils.findRequiredViewAsType(source, R.id.intro_arrow, "field 'introArrow'", ImageView.class);
    target.introHeadLayout = Utils.findRequiredViewAsType(source, R.id.intro_head_layout, "field 'introHeadLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroHeaderItem.IntroHeadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introKey = null;
    target.introSubKey = null;
    target.introArrow = null;
    target.introHeadLayout = null;
  }
}
