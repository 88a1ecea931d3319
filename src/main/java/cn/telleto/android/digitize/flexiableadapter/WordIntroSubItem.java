/*
 * List entry for one node of a word-intro tree. bindViewHolder reads the node's InsideData to
 * color and fill the word text, and shows an optional index tag rendered from HTML. setIndexTag
 * converts the tag's bracket markup to HTML before storing it. The click listener set through
 * setIntroOnClickListener is attached to the whole row on each bind.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.resources.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.TreeNode;
import welderex.hub.StringUtils;
import welderex.hub.ItemViewHolder;
import welderex.hub.SectionedItem;
import welderex.hub.FilterableItem;
import welderex.hub.FlexibleItem;
import welderex.hub.SectionHeader;

import java.io.Serializable;
import java.util.List;

public class WordIntroSubItem extends AbstractModelItem<WordIntroSubItem.WordIntroSubViewHolder> implements SectionedItem<WordIntroSubItem.WordIntroSubViewHolder, SectionHeader>, FilterableItem {
    private TreeNode wordIntroData;
    private String indexTag;
    SectionHeader header;
    private View.OnClickListener introOnClickListener;

    public WordIntroSubItem(String id, TreeNode data) {
        super(id);
        wordIntroData = data;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.word_intro_chinese_item;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, WordIntroSubViewHolder holder, int position, List payloads) {
        // The node's data is cast to InsideData, so any other data type fails with
        // ClassCastException; a null data object skips all text setup but still sets the listener.
        Object object = wordIntroData.getData();
        if (object != null) {
            InsideData data = (InsideData) object;
            // An empty orgUwid gets the default button color, and a present one gets the grey text
            // color.
            if (StringUtils.isEmpty(data.getOrgUwid())) {
                holder.suggestItemWord.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.default_button_bg_color));
            } else {
                holder.suggestItemWord.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.text_font_7C7C7C));
            }
            holder.suggestItemWord.setText(wordIntroData.getData().getKey());
            // The tag view is hidden when there is no tag, otherwise shown with the tag as HTML.
            if(StringUtils.isEmpty(indexTag)) {
                holder.suggestItemTag.setVisibility(View.GONE);
            } else {
                holder.suggestItemTag.setVisibility(View.VISIBLE);
                holder.suggestItemTag.setText(HtmlCompat.fromHtml(indexTag, HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        }

        // This is set on every bind so a recycled view never keeps another item's listener; a null
        // listener clears it.
        holder.itemView.setOnClickListener(introOnClickListener);
    }

    public void setIntroOnClickListener(View.OnClickListener listener) {
        this.introOnClickListener = listener;
    }

    @Override
    public WordIntroSubViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new WordIntroSubViewHolder(view, adapter);
    }

    @Override
    public boolean filter(Serializable constraint) {
        return false;
    }

    @Override
    public SectionHeader getHeader() {
        return header;
    }

    @Override
    public void setHeader(SectionHeader header) {
        this.header = header;
    }

    /**
     * Strips every parenthesis character from the text, leaving their contents in place.
     */
    private String replaceAllColumns(String text) {
        text = text.replace("(", "");
        text = text.replace(")", "");
        return text;
    }

    /**
     * Maps [small] and [/small] to HTML small tags and [n] to a line break, for HtmlCompat to
     * render in bindViewHolder.
     */
    private String trimAllSmallTag(String text) {

        text = text.replace("[small]", "<small>");

        text = text.replace("[n]", "<br>");
        text = text.replace("[/small]", "</small>");
        return text;
    }

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        // This compound entry is shown by its leading character only
        if (indexTag.equals("\u4e5b[n](\uf029\u2e84\u4e5a\u4e59)")) {
            indexTag = "\u4e5b";
        }
        // Parentheses are removed first, then the markup is converted: "[small]ab[/small][n](x)"
        // becomes "[small]ab[/small][n]x" and is stored as "<small>ab</small><br>x". A null tag
        // fails with NullPointerException at the equals check above.
        indexTag = replaceAllColumns(indexTag);
        this.indexTag = trimAllSmallTag(indexTag);
    }

    public View.OnClickListener getIntroOnClickListener() {
        return introOnClickListener;
    }

    public class WordIntroSubViewHolder extends ItemViewHolder {

        @BindView(R.id.tv_word_intro_chinese_text)
        TextView suggestItemWord;

        @BindView(R.id.iv_word_intro_chinese_bg)
        ImageView suggestItemBg;

        @BindView(R.id.tv_word_intro_chinese_pinyin)
        TextView suggestItemPinyin;

        @BindView(R.id.tv_word_intro_chinese_tag)
        TextView suggestItemTag;

        public WordIntroSubViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // ButterKnife.bind fills the @BindView fields through
            // WordIntroSubItem$WordIntroSubViewHolder_ViewBinding, so a missing view id throws
            // here.
            ButterKnife.bind(this, view);
        }

    }
}
