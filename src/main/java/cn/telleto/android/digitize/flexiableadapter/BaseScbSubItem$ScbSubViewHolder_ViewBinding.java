/*
 * Wires the views of one collection-detail row into a ScbSubViewHolder's public fields, and clears
 * them again later. ButterKnife.bind in the holder's constructor finds this class by the holder's
 * binary name plus _ViewBinding. The constructor therefore runs once for each holder, and unbind
 * may run at most once after it.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.baseview.SymbolTextView;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class BaseScbSubItem$ScbSubViewHolder_ViewBinding implements Unbinder {
  private BaseScbSubItem.ScbSubViewHolder holder;

  @UiThread
  public BaseScbSubItem$ScbSubViewHolder_ViewBinding(BaseScbSubItem.ScbSubViewHolder holder,
      View view) {
    this.holder = holder;

    // Each lookup throws, naming the field, when the inflated layout lacks that id or holds a view
    // of another type, so the layout and these fields must stay in step.
    holder.ivCollectionPron = Utils.findRequiredViewAsType(view, R.id.iv_collection_pron, "field 'ivCollectionPron'", FontImageView.class);
    holder.tvCollectionWord = Utils.findRequiredViewAsType(view, R.id.tv_collection_word, "field 'tvCollectionWord'", TextView.class);
    holder.tvCollectionSymbol = Utils.findRequiredViewAsType(view, R.id.tv_collection_symbol, "field 'tvCollectionSymbol'", SymbolTextView.class);
    holder.tvCollectionDef = Utils.findRequiredViewAsType(view, R.id.tv_collection_def, "field 'tvCollectionDef'", BaseTextView.class);
    holder.scbCollectionLayout = Utils.findRequiredViewAsType(view, R.id.scb_collection_layout, "field 'scbCollectionLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseScbSubItem.ScbSubViewHolder holder = this.holder;
    // A second unbind call ends here, because the first call nulls the stored holder.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling the fields drops the holder's references to the row's views.
    holder.ivCollectionPron = null;
    holder.tvCollectionWord = null;
    holder.tvCollectionSymbol = null;
    holder.tvCollectionDef = null;
    holder.scbCollectionLayout = null;
  }
}
