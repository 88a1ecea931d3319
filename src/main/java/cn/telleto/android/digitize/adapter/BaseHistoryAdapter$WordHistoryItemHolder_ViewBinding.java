/*
 * Looks up the eight views of a word-history row by resource id and stores them in the holder's
 * fields, then nulls those fields again on unbind. The constructor fills the holder first, and
 * unbind may run only once after it, because unbind also drops this object's own reference to the
 * holder.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.SwipeLayout;

public class BaseHistoryAdapter$WordHistoryItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private BaseHistoryAdapter.WordHistoryItemHolder target;

  @UiThread
  public BaseHistoryAdapter$WordHistoryItemHolder_ViewBinding(
      BaseHistoryAdapter.WordHistoryItemHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from source or the view
    // has another type, so a layout lacking any of these ids cannot be bound.
    target.wordItemKey = Utils.findRequiredViewAsType(source, R.id.word_item_key, "field 'wordItemKey'", BaseTextView.class);
    target.wordItemSymbol = Utils.findRequiredViewAsType(source, R.id.word_item_symbol, "field 'wordItemSymbol'", BaseTextView.class);
    target.wordItemDef = Utils.findRequiredViewAsType(source, R.id.word_item_def, "field 'wordItemDef'", BaseTextView.class);
    target.wordItemFanyi = Utils.findRequiredViewAsType(source, R.id.word_item_fanyi, "field 'wordItemFanyi'", BaseTextView.class);
    target.wordItemLayout = Utils.findRequiredViewAsType(source, R.id.word_item_layout, "field 'wordItemLayout'", LinearLayout.class);
    target.historyItemDelete = Utils.findRequiredViewAsType(source, R.id.history_item_delete, "field 'historyItemDelete'", TextView.class);
    target.recyclerviewSwipe = Utils.findRequiredViewAsType(source, R.id.recyclerview_swipe, "field 'recyclerviewSwipe'", SwipeLayout.class);
    target.historyAddMore = Utils.findRequiredViewAsType(source, R.id.history_add_more, "field 'historyAddMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseHistoryAdapter.WordHistoryItemHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder stop referencing its row views once unbound.
    target.wordItemKey = null;
    target.wordItemSymbol = null;
    target.wordItemDef = null;
    target.wordItemFanyi = null;
    target.wordItemLayout = null;
    target.historyItemDelete = null;
    target.recyclerviewSwipe = null;
    target.historyAddMore = null;
  }
}
