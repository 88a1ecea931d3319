/*
 * Represents one sectioned list row for a WordNode. At bind time it looks up the node's meaning in
 * the DataCache singleton and shows the found Definition's word, passed through
 * HtmlUtils.fromHtmlSafe. A tap on that text passes the node's meaning and word to the hosting
 * context, which acts as a PairCallback. The context must implement PairCallback and also be a
 * WordIndexActivity, because the constructor casts it to both.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.telleto.android.digitize.activity.WordIndexActivity;
import cn.telleto.android.digitize.flexiableadapter.AbstractModelItem;
import cn.telleto.android.digitize.resources.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.AdapterItem;
import welderex.hub.AdapterItemHolder;
import welderex.hub.DataCache;
import welderex.hub.Definition;
import welderex.hub.FilterItem;
import welderex.hub.HeaderItem;
import welderex.hub.HtmlUtils;
import welderex.hub.PairCallback;
import welderex.hub.SectionItem;
import welderex.hub.WordNode;

import java.io.Serializable;
import java.util.List;

public class IntroSubItem extends AbstractModelItem<IntroSubItem.IntroSubItemHolder>
        implements SectionItem<IntroSubItem.IntroSubItemHolder, HeaderItem>, FilterItem {
    private HeaderItem header;

    private Context context;
    private WordNode introData;
    private WordIndexActivity activity;
    private PairCallback onItemClicklistener;

    public IntroSubItem(Context context, String id, WordNode intro) {
        super(id);
        this.context = context;
        // Both casts run here, so a wrong kind of context fails with ClassCastException when the
        // item is created rather than later on a click.
        this.onItemClicklistener = (PairCallback) context;
        this.activity = (WordIndexActivity) context;
        this.introData = intro;
    }

    @Override
    public HeaderItem getHeader() {
        return header;
    }

    @Override
    public void setHeader(HeaderItem header) {
        this.header = header;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.word_intro_chinese_item;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, IntroSubItemHolder holder, int position, List payloads) {

        // The lookup runs on every bind rather than once per item, so each rebind shows the
        // cache's current entry for this meaning.
        final Definition chineseTraditional = DataCache.getInstance().findInsideData(introData.getMeaning());
        holder.tvWordIntroChineseText.setText(HtmlUtils.fromHtmlSafe(chineseTraditional.getWord()));
        holder.tvWordIntroChineseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casting a null context yields null, so this check covers an item built without a
                // context.
                if (onItemClicklistener != null) {
                    // The click reports the node's own fields, meaning first and word second, not
                    // the looked-up Definition.
                    onItemClicklistener.onPair(introData.getMeaning(), introData.getWord());
                }
            }
        });

    }

    @Override
    public IntroSubItemHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new IntroSubItemHolder(context, view, adapter);
    }

    @Override
    public boolean filter(Serializable constraint) {
        // Returning false means no search constraint ever matches this item.
        return false;
    }

    public class IntroSubItemHolder extends AdapterItemHolder {

        @BindView(R.id.tv_word_intro_chinese_pinyin)
        TextView tvWordIntroChinesePinyin;
        @BindView(R.id.tv_word_intro_chinese_text)
        TextView tvWordIntroChineseText;
        @BindView(R.id.tv_word_intro_chinese_tag)
        TextView tvWordIntroChineseTag;
        @BindView(R.id.fl_word_intro_chinese_text)
        RelativeLayout flWordIntroChineseText;
        @BindView(R.id.iv_word_intro_chinese_bg)
        ImageView ivWordIntroChineseBg;

        public IntroSubItemHolder(Context context, View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }
}
