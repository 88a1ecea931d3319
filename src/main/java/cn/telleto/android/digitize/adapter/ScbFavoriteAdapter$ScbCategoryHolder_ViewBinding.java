/*
 * Attaches the five views of an item_scb_category row to ScbFavoriteAdapter.ScbCategoryHolder and
 * releases them on unbind. ButterKnife.bind in the holder's constructor creates one instance per
 * row.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class ScbFavoriteAdapter$ScbCategoryHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards.
   */
  private ScbFavoriteAdapter.ScbCategoryHolder target;

  @UiThread
  public ScbFavoriteAdapter$ScbCategoryHolder_ViewBinding(ScbFavoriteAdapter.ScbCategoryHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the quoted field if the id is missing from the layout or
    // the view has another class.
    target.ivMemu = Utils.findRequiredViewAsType(source, R.id.iv_memu, "field 'ivMemu'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivRedpoint = Utils.findRequiredViewAsType(source, R.id.iv_redpoint, "field 'ivRedpoint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScbFavoriteAdapter.ScbCategoryHolder target = this.target;
    // unbind works once; a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMemu = null;
    target.tvName = null;
    target.tvNum = null;
    target.llItem = null;
    target.ivRedpoint = null;
  }
}
