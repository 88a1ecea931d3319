/*
 * Models a collapsible header in the word introduction list, built from a TreeNode, and collects
 * the WordIntroSubItem rows shown beneath it. On bind, the node's text is used as the name of a
 * string resource, whose value becomes the title; the child count becomes the subtitle. Node texts
 * containing "bh" or "bs" also show a pre-title, taken from the resource named by the node's next
 * key. Two helpers turn bracket tags into HTML and color the part of a title before 画, ahead of
 * HtmlUtils rendering.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.flexiableadapter.AbstractModelItem;
import cn.telleto.android.digitize.flexiableadapter.WordIntroSubItem;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.ExpandableItem;
import welderex.hub.FlexibleItem;
import welderex.hub.HeaderItem;
import welderex.hub.HeaderViewHolder;
import welderex.hub.HtmlUtils;
import welderex.hub.ResourceLookup;
import welderex.hub.StringUtils;
import welderex.hub.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class WordIntroExpandableHeaderItem extends AbstractModelItem<WordIntroExpandableHeaderItem.WordIntroHeaderHolder>
        implements ExpandableItem<WordIntroExpandableHeaderItem.WordIntroHeaderHolder, WordIntroSubItem>,
        HeaderItem<WordIntroExpandableHeaderItem.WordIntroHeaderHolder> {

    private boolean mExpanded = false;
    private List<WordIntroSubItem> mSubItems;
    /**
     * Must be non-null for bindViewHolder, which reads its text, next key and children on every
     * bind.
     */
    private TreeNode wordIntroHeaderData;

    public WordIntroExpandableHeaderItem(String id, TreeNode wordIntroHeaderData, boolean isExpand) {
        super(id);
        setDraggable(false);
        setHidden(false);
        // Besides setting mExpanded, setExpanded also resolves the node's text as a resource name
        // here; the flag then ends as isExpand.
        setExpanded(true);
        setSelectable(false);
        this.wordIntroHeaderData = wordIntroHeaderData;
        this.mExpanded = isExpand;
    }

    public void addSubItem(WordIntroSubItem item){
        // Created on the first add, so getSubItems returns null until a child is added.
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(item);
    }

    public final boolean hasSubItems() {
        return mSubItems != null && mSubItems.size() > 0;
    }


    @Override
    public WordIntroHeaderHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new WordIntroHeaderHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, WordIntroHeaderHolder holder, int position, List payloads) {
        // key is the value of the resource named by the node text; numberStr is the child count,
        // so four children give "4".
        String key = ResourceLookup.getStringByName(holder.getContentView().getContext(), wordIntroHeaderData.getText());
        String numberStr = String.valueOf(wordIntroHeaderData.getChildren().size());


        // An empty key leaves the title and pre-title as they were; only the subtitle is then
        // updated.
        if (!StringUtils.isEmpty(key)) {
            // "bh" is checked first, so a text containing both "bh" and "bs" takes this branch. If
            // the resolved key contains 无, the title is cleared and only the pre-title desc shows.
            if (wordIntroHeaderData.getText().contains("bh")) {
                String desc = ResourceLookup.getStringByName(holder.getContentView().getContext(),wordIntroHeaderData.getNextKey());
                holder.preTitle.setVisibility(View.VISIBLE);
                if (key.contains("无")) {
                    holder.preTitle.setText(desc);
                    holder.title.setText("");
                }else {
                    holder.preTitle.setText(desc);
                    holder.title.setText(HtmlUtils.fromHtmlSafe(key));
                }
            }else if (wordIntroHeaderData.getText().contains("bs")) {
                String desc = ResourceLookup.getStringByName(holder.getContentView().getContext(),wordIntroHeaderData.getNextKey());
                holder.preTitle.setVisibility(View.VISIBLE);
                holder.preTitle.setText(HtmlUtils.fromHtmlSafe(trimAllSmallTag(desc)));
                String text = key;
                text = coloredHeadText(text);
                holder.title.setText(HtmlUtils.fromHtmlSafe(text));
            }else {
                // Other headers hide the pre-title so a recycled holder does not keep one left
                // over from a "bh" or "bs" header.
                holder.preTitle.setVisibility(View.GONE);
                holder.title.setText(HtmlUtils.fromHtmlSafe(key));
            }

        }

        if (!StringUtils.isEmpty(numberStr)) {
            holder.subTitle.setText(HtmlUtils.fromHtmlSafe(numberStr));
        }

    }


    /**
     * Colors the text before the first 画 and prefixes 剩. For example, "3画" splits to ["3"] and
     * gives 剩<font color="#51A46C">3</font>画, while "3画5" gives the same followed by 5. Only the
     * first two split pieces are kept, and text without 画 is returned unchanged.
     */
    private String coloredHeadText(String text) {
        if (text.contains("画")) {
            String[] temp = text.split("画");
            text = "剩<font color=\"#51A46C\">" + temp[0] + "</font>";
            if (temp.length > 1) {
                text = text + "画" + temp[1];
            }else {
                text = text + "画";
            }
        }
        return text;
    }

    /**
     * Maps [small] and [/small] to HTML small tags and removes [n], so "[small]a[/small][n]"
     * becomes "<small>a</small>"; text must not be null.
     */
    private String trimAllSmallTag(String text) {
        text = text.replace("[small]", "<small>");
        text = text.replace("[n]", "");
        text = text.replace("[/small]", "</small>");
        return text;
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
        if (wordIntroHeaderData != null && !StringUtils.isEmpty(wordIntroHeaderData.getText())) {
            String key = wordIntroHeaderData.getText();//标题名称
            ResourceLookup.getStringByName(DigitizeApplication.getInstance().getApplicationContext(), key);
        }
        mExpanded = b;
    }

    @Override
    public int getExpansionLevel() {
        // Zero marks this header as top level.
        return 0;
    }

    @Override
    public List<WordIntroSubItem> getSubItems() {
        return mSubItems;
    }

    /**
     * Looks up its views by id in word_suggest_head_item.
     */
    class WordIntroHeaderHolder extends HeaderViewHolder {
        RelativeLayout headerLayout;
        BaseTextView title;
        BaseTextView subTitle;
        ImageView arrow;
        BaseTextView preTitle;
        LinearLayout titleLayout;

        public WordIntroHeaderHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter, true);
            headerLayout = (RelativeLayout) view.findViewById(R.id.word_suggest_header);
            title = (BaseTextView) view.findViewById(R.id.suggest_head_title);
            subTitle = (BaseTextView) view.findViewById(R.id.suggest_head_sub_title);
            arrow = (ImageView) view.findViewById(R.id.suggest_header_arrow);
            preTitle = (BaseTextView) view.findViewById(R.id.suggest_head_pre_title);
            titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        }

        @Override
        protected void onItemExpanded(int position) {
            super.onItemExpanded(position);
            // Asks for a rebind with payload true only when the adapter does not report the
            // position as expanded.
            if (!adapter.isExpanded(position)) {
                adapter.notifyItemChanged(position, true);
            }
        }

        @Override
        protected void onItemCollapsed(int position) {
            super.onItemCollapsed(position);
            // Notify the Header that the item has changed
            if (adapter.isExpanded(position))
                adapter.notifyItemChanged(position, true);
        }
    }
}
