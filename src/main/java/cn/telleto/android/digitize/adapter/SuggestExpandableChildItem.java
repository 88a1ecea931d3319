/*
 * Presents one word suggestion under a section header in a FlexibleAdapter list. On the first bind
 * it loads the word's InsideData from DataCache by uwid and keeps it. It then fills the word,
 * definition, pronunciation and translation views, and makes the row open the detail screen
 * through the WordSuggestionActivity. The SuggestType given at construction decides what fills the
 * definition line: a matching aDef entry for SUGGEST_YIXIANG, a matching aExam entry for
 * SUGGEST_LIZHENG, and the plain def otherwise. searchKey is highlighted in the first two cases.
 * The holder's views are filled by ButterKnife through the companion binding class.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.dictionary.inside.Pronounce;
import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.activity.WordSuggestionActivity;
import cn.telleto.android.digitize.dataEnum.SuggestType;
import cn.telleto.android.digitize.flexiableadapter.AbstractModelItem;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFilterable;

import welderex.hub.ChildItemViewHolder;
import welderex.hub.DataCache;
import welderex.hub.FlexibleItem;
import welderex.hub.HeaderItem;
import welderex.hub.HtmlUtils;
import welderex.hub.SectionableItem;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;
import welderex.hub.WordUtil;

import java.io.Serializable;
import java.util.List;

public class SuggestExpandableChildItem extends AbstractModelItem<SuggestExpandableChildItem.SuggestExpandableChildHolder>
        implements SectionableItem<SuggestExpandableChildItem.SuggestExpandableChildHolder, HeaderItem>, IFilterable<Serializable> {

    /**
     * Section header this row belongs to; it is only written and read through setHeader and
     * getHeader.
     */
    HeaderItem header;
    /**
     * Filled lazily from DataCache on the first bind, or set directly through setInsideData; once
     * non-null it is reused by every later bind.
     */
    private InsideData insideData;
    private WordSuggestionActivity mContext;
    private String uwid;
    private String searchKey;
    private SuggestType suggestType;

    @Override
    public boolean filter(Serializable serializable) {
        return false;
    }

    /**
     * id goes to the base item; uwid keys the DataCache lookup; suggestType selects the definition
     * branch and the detail mode; searchKey is the text that is matched and highlighted.
     */
    public SuggestExpandableChildItem(String id, WordSuggestionActivity context, String uwid, SuggestType suggestType, String searchKey) {
        super(id);
        setDraggable(false);
        this.mContext = context;
        this.uwid = uwid;
        this.suggestType = suggestType;
        this.searchKey = searchKey;
    }


    public class SuggestExpandableChildHolder extends ChildItemViewHolder {
        @BindView(R.id.word_item_key) BaseTextView wordItemKey;
        @BindView(R.id.word_item_symbol) BaseTextView wordItemSymbol;
        @BindView(R.id.word_item_def) BaseTextView wordItemDef;
        @BindView(R.id.word_item_fanyi) BaseTextView wordItemFanyi;
        @BindView(R.id.word_item_layout) LinearLayout wordItemLayout;

        public SuggestExpandableChildHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SuggestExpandableChildHolder holder, int position, List payloads) {
        TimeUtils.currentMillis();
        // When no data is found for uwid, the method binds nothing and sets no click listener.
        if (insideData == null) {
            insideData = DataCache.getInstance().findInsideData(uwid);
        }
        if (insideData != null) {
            holder.wordItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the insideData field at click time, so a later
                    // setInsideData changes which uwid opens. SUGGEST_LIZHENG and SUGGEST_YIXIANG
                    // pass 1 as the second openDetail argument; every other type passes 0.
                    if (suggestType == SuggestType.SUGGEST_LIZHENG || suggestType == SuggestType.SUGGEST_YIXIANG) {
                        mContext.openDetail(insideData.getUwid(), 1);
                    }else {
                        mContext.openDetail(insideData.getUwid(),0);
                    }
                }
            });
            holder.wordItemKey.setText(HtmlUtils.fromHtmlSafe(insideData.getWord()));//单词
            holder.wordItemDef.setVisibility(StringUtils.isEmpty(insideData.getDef()) ? View.GONE : View.VISIBLE);

            // For SUGGEST_YIXIANG the first tab-separated aDef entry that contains searchKey is
            // shown highlighted. For example, aDef "x<tab>abc<tab>y" with searchKey "b" shows
            // "abc". With no matching entry, the whole def is highlighted instead. searchKey must
            // not be null here, since indexOf(null) throws NullPointerException.
            if (SuggestType.SUGGEST_YIXIANG == suggestType) {
                String mingci = "";
                if (!StringUtils.isEmpty(insideData.getaDef())) {
                    String[] mcs = insideData.getaDef().split("\t");
                    for (String mc : mcs) {
                        if (mc.indexOf(searchKey) != -1) {
                            mingci = mc;
                            break;
                        }
                    }
                    if (StringUtils.isEmpty(mingci)) {
                        holder.wordItemDef.setText(HtmlUtils.fromHtmlSafe(WordUtil.highlightKeyword(insideData.getDef(), searchKey)));
                    }else {
                        holder.wordItemDef.setText(HtmlUtils.fromHtmlSafe(WordUtil.highlightKeyword(mingci, searchKey)));
                    }

                }else {
                    // Without aDef, the def is highlighted, or the line is cleared when def is
                    // empty too.
                    if (!StringUtils.isEmpty(insideData.getDef())) {
                        holder.wordItemDef.setText(HtmlUtils.fromHtmlSafe(WordUtil.highlightKeyword(insideData.getDef(), searchKey)));
                    }else {
                        holder.wordItemDef.setText("");
                    }
                }
            }else if (SuggestType.SUGGEST_LIZHENG == suggestType) {
                // Same search as the SUGGEST_YIXIANG branch, but over the tab-separated aExam
                // entries; without a match the def is highlighted.
                String liju = "";
                if (!StringUtils.isEmpty(insideData.getaExam())) {
                    String[] ljs = insideData.getaExam().split("\t");
                    for (String lj : ljs) {
                        if (lj.indexOf(searchKey) != -1) {
                            liju = lj;
                            break;
                        }
                    }
                    if (StringUtils.isEmpty(liju)) {
                        holder.wordItemDef.setText(HtmlUtils.fromHtmlSafe(WordUtil.highlightKeyword(insideData.getDef(), searchKey)));
                    }else {
                        holder.wordItemDef.setText(HtmlUtils.fromHtmlSafe(WordUtil.highlightKeyword(liju, searchKey)));
                    }
                }else {
                    if (!StringUtils.isEmpty(insideData.getDef())) {
                        holder.wordItemDef.setText(HtmlUtils.fromHtmlSafe(WordUtil.highlightKeyword(insideData.getDef(), searchKey)));
                    }else {
                        holder.wordItemDef.setText("");
                    }
                }
            }else {
                // All other suggestion types show def without any highlighting.
                if (!StringUtils.isEmpty(insideData.getDef())) {
                    holder.wordItemDef.setText(HtmlUtils.fromHtmlSafe(insideData.getDef()));//词典
                }else {
                    holder.wordItemDef.setText("");//词典
                }
            }

            // Joins every non-null pronunciation symbol, each followed by a space; for example,
            // symbols A and B give "A B ". With no pron entries the line is set to an empty
            // string.
            StringBuffer phonsStrs = new StringBuffer();
            if (!StringUtils.isEmptyList(insideData.pron)) {
                for (Pronounce pron : insideData.pron) {
                    if (pron.getSymbol() != null) {
                        phonsStrs.append(pron.getSymbol());
                        phonsStrs.append(" ");
                    }
                }
            }
            holder.wordItemSymbol.setText(phonsStrs.toString());

            // hanzi takes precedence over fanyi. Each tab-separated hanzi entry is wrapped in 【】
            // and a fixed font color, so "a<tab>b" becomes two bracketed, colored entries.
            if (!StringUtils.isEmpty(insideData.getHanzi())) {
                StringBuilder fys = new StringBuilder();
                String[] hzStrs = insideData.getHanzi().split("\t");
                for (String fy : hzStrs) {
                    fys.append("【<font color='#68AFAA'>");
                    fys.append(fy);
                    fys.append("</font>】");
                }
                holder.wordItemFanyi.setText(HtmlUtils.fromHtmlSafe(fys.toString()));
            }else {
                if (!StringUtils.isEmpty(insideData.getFanyi())) {
                    holder.wordItemFanyi.setText(HtmlUtils.fromHtmlSafe(insideData.getFanyi()));
                }else {
                    holder.wordItemFanyi.setText("");
                }
            }

        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_word_item;
    }

    @Override
    public SuggestExpandableChildHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SuggestExpandableChildHolder(view,adapter);
    }

    @Override
    public HeaderItem getHeader() {
        return header;
    }

    @Override
    public void setHeader(HeaderItem header) {
        this.header = header;
    }

    public InsideData getInsideData() {
        return insideData;
    }

    public void setInsideData(InsideData insideData) {
        this.insideData = insideData;
    }

}
