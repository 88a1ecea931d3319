/*
 * Models an expandable header row for one Section of word cards. bindViewHolder fills a title
 * chosen by the section type, a subtitle with the item count and an up or down arrow, or hides the
 * head area entirely for type 3. Sub items are collected through addSubItem and returned by
 * getSubItems for the adapter to show under the header.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.view.View;

import cn.telleto.android.digitize.adapter.ScbSubItem;
import cn.telleto.android.digitize.resources.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.ExpandableItem;
import welderex.hub.HeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import welderex.hub.Section;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Item used to display an expandable header item.
 */
public class ScbCollectionHeaderItem extends AbstractModelItem<SentenceCollectionHeaderViewHolder> implements ExpandableItem<SentenceCollectionHeaderViewHolder, ScbSubItem>,HeaderItem<SentenceCollectionHeaderViewHolder> {

    private boolean mExpanded = false;
    private List<ScbSubItem> mSubItems;
    /**
     * Taken from the Section at construction, so later changes to its item list do not alter the
     * subtitle.
     */
    private int size=0;
    private Section cardWordsHeadData;
    private boolean showHead;

    public ScbCollectionHeaderItem(String id, boolean expanded, final Section cardWordsHeadData) {
        super(id);
        setDraggable(false);
        setHidden(false);
        // The overridden setExpanded sets mExpanded, which the assignment below overwrites, so the
        // expanded argument decides the starting state.
        setExpanded(true);
        setSelectable(false);
        this.mExpanded = expanded;
        this.cardWordsHeadData=cardWordsHeadData;
        // Only type 3 sections hide the head layout.
        this.showHead=cardWordsHeadData.type!=3;
        this.size=cardWordsHeadData.getItems().size();
    }

    public void addSubItem(ScbSubItem subItem) {
        // The list is created on the first add, so getSubItems returns null until then;
        // hasSubItems treats null and empty alike.
        if (mSubItems == null) {
            mSubItems = new ArrayList<ScbSubItem>();
        }
        mSubItems.add(subItem);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final SentenceCollectionHeaderViewHolder holder, final int position, List payloads) {

        if(showHead) {
            holder.headLayout.setVisibility(View.VISIBLE);
            holder.headLayout.setVisibility(showHead ? View.VISIBLE : View.GONE);
            if(!StringUtils.isEmpty(cardWordsHeadData.value)) {
                // Types other than 0, 1 and 2 set no title here, even when the value is non-empty.
                switch (cardWordsHeadData.type){

                    case 0://time
                        // The value must parse as a long; it is multiplied by 1000 before
                        // formatting, so 90 becomes 90000.
                        long realTime= Long.valueOf(cardWordsHeadData.value);
                        holder.title.setText(TimeUtils.formatTime(realTime*1000,""));
                        break;
                    case 1://familiar
                        // Shows a fixed label followed by the value.
                        holder.title.setText("熟悉度： "+cardWordsHeadData.value);
                        break;
                    case 2://pos
                        holder.title.setText(cardWordsHeadData.value.toUpperCase());
                        break;
                }
            }else{
                // With an empty value, type 4 gets a fixed label and every other type gets an
                // empty title.
                if(cardWordsHeadData.type==4){
                    holder.title.setText("匹配结果");
                }else{
                    holder.title.setText("");
                }

            }
            holder.subTitle.setText(String.valueOf(size));
            if (mExpanded)
                holder.arrow.setImageResource(R.drawable.ic_arrow_sugg_up);
            else
                holder.arrow.setImageResource(R.drawable.ic_arrow_sugg_down);
        }else{
            holder.headLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public SentenceCollectionHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SentenceCollectionHeaderViewHolder(view, adapter);
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.card_word_head_layout;
    }

    @Override
    public List<ScbSubItem> getSubItems() {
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
