/*
 * Lists collection items for editing; each row shows a title, a relative modify time and a check
 * box mirroring the item's selected flag. In mode 5 the title is the word of the item's sentence,
 * otherwise it is the word of the definition cached for its uwid. Every row sends clicks to one
 * shared listener, which tells rows apart by the position stored as the view tag. Selection lives
 * on the items themselves, and getItems hands the same list back to callers.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.CollectionItem;
import welderex.hub.DataCache;
import welderex.hub.Definition;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;
import welderex.hub.WordUtil;

import java.util.List;

public class CollectionEditAdapter extends RecyclerView.Adapter<CollectionEditAdapter.CollectionEditHolder> {
    private List<CollectionItem> items;
    private Context context;
    /**
     * Picks the title source in onBindViewHolder: 5 means sentence word, anything else means the
     * cached definition.
     */
    private int mode;

    /**
     * Shared by all rows; it finds the clicked item through the position tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener clickListener;

    public CollectionEditAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }


    /**
     * Keeps the caller's list itself rather than a copy, so the caller and adapter share one list.
     */
    public void setItems(List<CollectionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmptyList(items) ? 0 : items.size();
    }


    /**
     * Returns the same list the adapter binds from, so changes to selected flags made through it
     * show after the next rebind.
     */
    public List<CollectionItem> getItems() {
        return items;
    }


    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public class CollectionEditHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_box)
        AppCompatCheckBox checkBox;
        @BindView(R.id.collection_edit_key)
        BaseTextView editKey;
        @BindView(R.id.collection_edit_time)
        BaseTextView editTime;


        public CollectionEditHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public CollectionEditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionEditHolder(LayoutInflater.from(context).inflate(R.layout.item_mycard_words_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionEditHolder holder, int position) {
        // A null entry returns before any view is set.
        CollectionItem collectionItem = items.get(position);
        if (collectionItem == null) return;
        // A missing sentence gives an empty string, which is then formatted like any word.
        if (this.mode == 5) {
            String word = collectionItem.sentence == null ? "" : collectionItem.sentence.word;
            holder.editKey.setText(HtmlUtils.fromHtmlSafe(WordUtil.formatWord(word)));

        } else {
            Definition definition = DataCache.getInstance().findInsideData(String.valueOf(collectionItem.uwid));
            // If no definition is cached for the uwid, the key text is cleared.
            if (definition != null) {
                holder.editKey.setText(HtmlUtils.fromHtmlSafe(definition.getWord()));
            } else {
                holder.editKey.setText("");
            }
        }
        // modify_time is shown relative to now as formatted by TimeUtils.
        holder.editTime.setText(TimeUtils.formatTimeAgo(collectionItem.modify_time, context));
        // Set from the item on each bind, so a changed selected flag shows only once the row is
        // rebound.
        holder.checkBox.setChecked(collectionItem.selected);
        holder.itemView.setOnClickListener(this.clickListener);
        // The bound position, read back by the shared click listener to find the item.
        holder.itemView.setTag(position);
    }

}
