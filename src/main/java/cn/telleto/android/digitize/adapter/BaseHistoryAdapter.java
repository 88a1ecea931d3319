/*
 * Shows word-history items in a RecyclerView, with subclasses supplying the row holder and how an
 * item fills its text views. Pages arrive through addItems along with a total count, and the last
 * row carries a footer whose visibility and wording depend on hasMore, the loaded count and
 * totalCount. Tapping a row's content opens that item's detail in the hosting
 * WordSuggestionActivity, so context must be that activity when rows are tapped. Tapping delete
 * removes the entry through WordHistoryManager, then from the list, and tells the optional
 * listener.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.SwipeLayout;

import welderex.hub.WordHistoryManager;
import welderex.hub.HistoryItem;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHistoryAdapter extends RecyclerView.Adapter<BaseHistoryAdapter.WordHistoryItemHolder> {
    protected Context context;
    protected static String TAG = "BaseHistoryAdapter";
    protected List<HistoryItem> items = new ArrayList<HistoryItem>();

    /**
     * Appends rather than replaces, so a fresh first page needs clearItems first; hasMore is set
     * back to true and totalCount is the overall count the footer compares against.
     */
    public void addItems(List<HistoryItem> items, int totalCount) {
        this.items.addAll(items);
        this.totalCount = totalCount;
        this.hasMore = true;
        notifyDataSetChanged();
    }

    /**
     * Empties the list and sets hasMore back to true, leaving totalCount as it was.
     */
    public void clearItems() {
        this.hasMore = true;
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final WordHistoryItemHolder holder, int position) {
        final HistoryItem item = items.get(position);
        bindItem(holder, item);
        // Set on every bind so a recycled holder opens the item it now shows, passing that item's
        // uwid.
        holder.recyclerviewSwipe.setOnContentClickListener(new SwipeLayout.OnContentClickListener() {
            @Override
            public void onContentClick() {
                ((WordSuggestionActivity) context).openDetail(item.uwid, 0);
            }
        });
        // Only the last row can show the footer. Example: 10 loaded of totalCount 25 shows the
        // load-more text; 10 of 10 shows the end text because 10 > 8; 5 of 5 hides it; hasMore
        // false makes it INVISIBLE, keeping its space.
        if (position == this.items.size() - 1) {
            holder.historyAddMore.setVisibility(View.VISIBLE);
            if (hasMore) {
                holder.historyAddMore.setVisibility(View.VISIBLE);
                if (this.items.size() < totalCount) {
                    holder.historyAddMore.setText(context.getText(R.string.pull_to_load_more_history));
                } else if (this.items.size() == totalCount && totalCount > 8) {
                    holder.historyAddMore.setText(context.getText(R.string.pull_to_history_end));
                } else {
                    holder.historyAddMore.setVisibility(View.GONE);
                }
            } else {
                holder.historyAddMore.setVisibility(View.INVISIBLE);
            }
        } else {
            // Holders are recycled, so a row that once was last must hide the footer again here.
            holder.historyAddMore.setVisibility(View.GONE);
        }
        holder.historyItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list and count change only when the manager reports a successful delete.
                if (WordHistoryManager.getInstance().deleteHistory(item.uwid)) {
                    items.remove(item);
                    // The position is read from the holder at click time, not the bound position,
                    // because earlier removals shift rows without rebinding them.
                    notifyItemRemoved(holder.getAdapterPosition());
                    // Keeps totalCount in step with the shorter list so the footer comparison
                    // still holds.
                    totalCount--;
                    if (null != listener) {
                        listener.onDeleted();
                    }
                }
            }
        });
    }

    /**
     * Starts true and is set back to true by addItems and clearItems; only setHasMore can turn it
     * off.
     */
    protected boolean hasMore = true;

    /**
     * Overall number of history entries, lowered by one on each successful delete and compared
     * with the loaded count to pick the footer text.
     */
    protected int totalCount;

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only the last row shows the footer, so only that row is rebound.
        notifyItemChanged(items.size() - 1);
    }

    /**
     * Told after each successful delete; when null, the delete still happens without a callback.
     */
    protected OnDeleteListener listener;

    public interface OnDeleteListener {
        void onDeleted();
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmptyList(this.items) ? 0 : this.items.size();
    }


    /**
     * Subclasses fill the row's text views from item; onBindViewHolder then wires both click
     * listeners and the footer.
     */
    public abstract void bindItem(WordHistoryItemHolder holder, HistoryItem item);

    public int getDataSize() {
        return this.items.size();
    }


    @Override
    public WordHistoryItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Called from onCreateViewHolder; the holder's layout must contain every id
     * WordHistoryItemHolder binds.
     */
    public abstract WordHistoryItemHolder createItemHolder(ViewGroup parent, int viewType);


    public class WordHistoryItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.word_item_key)
        BaseTextView wordItemKey;
        @BindView(R.id.word_item_symbol)
        BaseTextView wordItemSymbol;
        @BindView(R.id.word_item_def)
        BaseTextView wordItemDef;
        @BindView(R.id.word_item_fanyi)
        BaseTextView wordItemFanyi;
        @BindView(R.id.word_item_layout)
        LinearLayout wordItemLayout;
        @BindView(R.id.history_item_delete)
        TextView historyItemDelete;
        @BindView(R.id.recyclerview_swipe)
        SwipeLayout recyclerviewSwipe;
        @BindView(R.id.history_add_more)
        TextView historyAddMore;

        public WordHistoryItemHolder(View itemView, int ttsWidth) {
            super(itemView);
            // Runs the generated binding, which fills the annotated fields from itemView and
            // throws if any id is missing.
            ButterKnife.bind(this, itemView);
        }
    }
}
