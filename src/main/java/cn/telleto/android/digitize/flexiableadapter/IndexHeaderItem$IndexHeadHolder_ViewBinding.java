/*
 * Assigns the key label, arrow and layout of an index header row to IndexHeadHolder's fields, and
 * clears them later. ButterKnife.bind in the holder's constructor loads this class by name and
 * runs this constructor.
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
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class IndexHeaderItem$IndexHeadHolder_ViewBinding implements Unbinder {
  private IndexHeaderItem.IndexHeadHolder holder;

  @UiThread
  public IndexHeaderItem$IndexHeadHolder_ViewBinding(IndexHeaderItem.IndexHeadHolder holder,
      View view) {
    this.holder = holder;

    // A missing id or a view of the wrong type raises an exception that names the field.
    holder.indexKey = Utils.findRequiredViewAsType(view, R.id.index_key, "field 'indexKey'", BaseTextView.class);
    holder.arrow = Utils.findRequiredViewAsType(view, R.id.index_arrow, "field 'arrow'", ImageView.class);
    holder.indexHeadLayout = Utils.findRequiredViewAsType(view, R.id.index_head_layout, "field 'indexHeadLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexHeaderItem.IndexHeadHolder holder = this.holder;
    // Unbinding twice throws, since the first call nulls the stored holder.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.indexKey = null;
    holder.arrow = null;
    holder.indexHeadLayout = null;
  }
}
