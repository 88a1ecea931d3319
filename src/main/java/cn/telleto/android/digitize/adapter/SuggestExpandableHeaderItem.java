/*
 * Models a collapsible section header in the suggestion list and holds the child rows grouped
 * under it. Each header wraps a SuggestionHeaderData and shows two things: its title key,
 * optionally replaced by display text from letterTableJson, and its item count. It also picks the
 * arrow icon from its expanded flag. Children are appended with addSubItem and handed to
 * FlexibleAdapter through getSubItems. The holder can ask the adapter to rebind the header on
 * expand or collapse, so the arrow follows the state.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.dataEnum.SuggestType;
import cn.telleto.android.digitize.flexiableadapter.AbstractModelItem;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.ExpandableItem;
import welderex.hub.HeaderItem;
import welderex.hub.HeaderViewHolder;
import welderex.hub.FlexibleItem;
import welderex.hub.JsonUtil;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;
import welderex.hub.SuggestionHeaderData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SuggestExpandableHeaderItem extends AbstractModelItem<SuggestExpandableHeaderItem.SuggestExpandableHeaderHolder>
        implements ExpandableItem<SuggestExpandableHeaderItem.SuggestExpandableHeaderHolder, SuggestExpandableChildItem>,
        HeaderItem<SuggestExpandableHeaderItem.SuggestExpandableHeaderHolder>{

    private SuggestionHeaderData suggestionHeaderData;
    /**
     * Read by bindViewHolder for the arrow and by isExpanded; after the constructor it equals
     * isExpand.
     */
    private boolean mExpanded = false;
    /**
     * Null until the first addSubItem, so getSubItems can return null; hasSubItems covers both the
     * null and the empty case.
     */
    private List<SuggestExpandableChildItem> mSubItems;
    private SuggestType suggestType;
    private JSONObject letterTableJson;
    public SuggestExpandableHeaderItem(String id, SuggestionHeaderData suggestionHeaderData, boolean isExpand, SuggestType suggestType, JSONObject letterTableJson) {
        super(id);
        setDraggable(false);
        setHidden(false);
        // setExpanded(true) only sets mExpanded, which the isExpand assignment below overwrites,
        // so the starting state is isExpand.
        setExpanded(true);
        setSelectable(false);
        this.suggestionHeaderData = suggestionHeaderData;
        this.mExpanded = isExpand;
        this.suggestType = suggestType;
        this.letterTableJson = letterTableJson;
    }

    @Override
    public SuggestExpandableHeaderHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SuggestExpandableHeaderHolder(view, adapter);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.word_suggest_head_item;
    }

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean b) {
        mExpanded = b;
    }

    @Override
    public int getExpansionLevel() {
        // Zero marks the header as a top-level expandable item.
        return 0;
    }

    @Override
    public List<SuggestExpandableChildItem> getSubItems() {
        return mSubItems;
    }

    /**
     * Appends in call order; duplicate items are kept.
     */
    public void addSubItem(SuggestExpandableChildItem item){
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }

        mSubItems.add(item);
    }

    public final boolean hasSubItems() {
        return mSubItems != null && mSubItems.size() > 0;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SuggestExpandableHeaderHolder holder, int position, List payloads) {
        // Only a SUGGEST_NOHEAD header in the first position loses its title row; a SUGGEST_NOHEAD
        // header anywhere else still shows one.
        if (suggestionHeaderData.getType() == SuggestType.SUGGEST_NOHEAD && position == 0) {
            holder.titleLayout.setVisibility(View.GONE);
        }else {
            holder.titleLayout.setVisibility(View.VISIBLE);
            // The key starts empty and takes titleKey only when that is non-empty, so a null
            // titleKey never reaches has() or the title.
            String key = "";
            if (!StringUtils.isEmpty(suggestionHeaderData.getTitleKey())) {
                key = suggestionHeaderData.getTitleKey();
            }
            // getItems must not be null; the count becomes the subtitle, so three items show "3".
            String numberStr = String.valueOf(suggestionHeaderData.getItems().size());

            // Letter keys are replaced by their display text when the table has one
            if (letterTableJson != null && letterTableJson.has(key)) {
                key = JsonUtil.getStringOrEmpty(letterTableJson, key);
            }

            // An empty key sets nothing, so the title view keeps whatever text it already had.
            if (!StringUtils.isEmpty(key)) {
                holder.title.setText(HtmlUtils.fromHtmlSafe(key));
            }

            if (!StringUtils.isEmpty(numberStr)) {
                holder.subTitle.setText(HtmlUtils.fromHtmlSafe(numberStr));
            }

            if (StringUtils.isEmpty(numberStr) && StringUtils.isEmpty(key)) {
                holder.itemView.setVisibility(View.GONE);
            }

            // Up arrow while expanded, down arrow while collapsed.
            if (mExpanded) {
                holder.arrow.setImageResource(R.drawable.ic_arrow_sugg_up);
            }else {
                holder.arrow.setImageResource(R.drawable.ic_arrow_sugg_down);
            }

        }

    }

    public SuggestionHeaderData getSuggestionHeaderData() {
        return suggestionHeaderData;
    }

    /**
     * A replacement takes effect on the next bind, since the title and count are read from this
     * data each time.
     */
    public void setSuggestionHeaderData(SuggestionHeaderData suggestionHeaderData) {
        this.suggestionHeaderData = suggestionHeaderData;
    }

    /**
     * Looks up its views by id in word_suggest_head_item, the same layout the word-intro header
     * uses.
     */
    class SuggestExpandableHeaderHolder extends HeaderViewHolder {
        RelativeLayout headerLayout;
        BaseTextView title;
        BaseTextView subTitle;
        ImageView arrow;
        BaseTextView preTitle;
        LinearLayout titleLayout;

        public SuggestExpandableHeaderHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            headerLayout = (RelativeLayout) view.findViewById(R.id.word_suggest_header);
            title = (BaseTextView) view.findViewById(R.id.suggest_head_title);
            subTitle = (BaseTextView) view.findViewById(R.id.suggest_head_sub_title);
            arrow = (ImageView) view.findViewById(R.id.suggest_header_arrow);
            preTitle = (BaseTextView) view.findViewById(R.id.suggest_head_pre_title);
            titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        }

        /**
         * Expand notifies when isExpanded(position) is false and collapse notifies when it is true. The
         * payload true asks for a partial rebind rather than a full one.
         */
        @Override
        protected void onItemExpanded(int position) {
            super.onItemExpanded(position);
            if (!adapter.isExpanded(position)) {
                adapter.notifyItemChanged(position, true);
            }
        }

        @Override
        protected void onItemCollapsed(int position) {
            super.onItemCollapsed(position);
            if (adapter.isExpanded(position))
                adapter.notifyItemChanged(position, true);
        }
    }
}
