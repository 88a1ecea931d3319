/*
 * Header row of an expandable list section. It is built from a Section and shows or hides its
 * head, picks the title text by the section's type code, and shows the section's item count with
 * an up or down arrow for the expansion state. Sentence sub-items are attached with addSubItem and
 * handed to the adapter through getSubItems, but the count shown comes from the Section, not from
 * those sub-items.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.view.View;

import cn.telleto.android.digitize.resources.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.ExpandableItem;
import welderex.hub.FlexibleItem;
import welderex.hub.Section;
import welderex.hub.SectionHeader;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SentenceCollectionHeaderItem extends AbstractModelItem<SentenceCollectionHeaderViewHolder> implements ExpandableItem<SentenceCollectionHeaderViewHolder, SentenceSubItem>, SectionHeader<SentenceCollectionHeaderViewHolder> {
    private List<SentenceSubItem> mSubItems;
    private boolean mExpanded = false;
    /**
     * Item count is taken once from the Section in the constructor, so later addSubItem calls
     * don't change the number shown.
     */
    private int size = 0;
    private welderex.hub.Section cardWordsHeadData;
    private boolean showHead;

    public SentenceCollectionHeaderItem(String id, boolean expanded, welderex.hub.Section cardWordsHeadData) {
        super(id);
        this.setDraggable(false);
        this.setHidden(false);
        // setExpanded(true) writes mExpanded, which the next line overwrites, so the expanded
        // argument sets the initial state.
        this.setExpanded(true);
        this.setSelectable(false);
        mExpanded = expanded;
        this.cardWordsHeadData = cardWordsHeadData;
        // Type 3 hides the head layout and every other type shows it.
        showHead = cardWordsHeadData.type != 3;
        size = cardWordsHeadData.getItems().size();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.card_word_head_layout;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SentenceCollectionHeaderViewHolder holder, int position, List payloads) {
        holder.headLayout.setVisibility(showHead ? View.VISIBLE : View.GONE);
        // With an empty value, only type 4 gets a fixed label and the other types get an empty
        // title; with a value, types outside 0 to 2 leave the title as it is.
        if (!(StringUtils.isEmpty(cardWordsHeadData.value))) {
            if (cardWordsHeadData.type == 0) {
                // Type 0 holds a time in seconds as text, so "60" becomes 60000 ms before
                // formatting; a non-numeric value makes Long.valueOf throw NumberFormatException.
                long utime = Long.valueOf(cardWordsHeadData.value);
                holder.title.setText(TimeUtils.formatTime(utime * 1000, ""));
            } else if (cardWordsHeadData.type == 1) {
                holder.title.setText("熟悉度： " + cardWordsHeadData.value);
            } else if (cardWordsHeadData.type == 2) {
                holder.title.setText(cardWordsHeadData.value.toUpperCase());
            }
        } else {
            if (cardWordsHeadData.type == 4) {
                holder.title.setText("匹配结果");
            } else {
                holder.title.setText("");
            }
        }
        holder.subTitle.setText(String.valueOf(size));
        if (mExpanded)
            holder.arrow.setImageResource(R.drawable.ic_arrow_sugg_up);
        else
            holder.arrow.setImageResource(R.drawable.ic_arrow_sugg_down);
    }

    @Override
    public SentenceCollectionHeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SentenceCollectionHeaderViewHolder(view, adapter);
    }

    public void addSubItem(SentenceSubItem subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    @Override
    public List<SentenceSubItem> getSubItems() {
        // This is null until the first addSubItem call, which is why hasSubItems checks for both
        // null and empty.
        return mSubItems;
    }

    public final boolean hasSubItems() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
}
