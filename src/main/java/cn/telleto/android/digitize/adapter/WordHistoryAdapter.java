/*
 * Binds word-history rows for BaseHistoryAdapter. Each HistoryItem is resolved to its InsideData,
 * from DataCache the first time. Its word, definition, translation and pronunciation are then
 * written into the row's views.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.soldedor.dictionary.inside.Pronounce;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import welderex.hub.DataCache;
import welderex.hub.HistoryItem;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;

public class WordHistoryAdapter extends BaseHistoryAdapter {

    /**
     * Stores the context, which createItemHolder inflates with, and the delete listener, both in
     * fields of the base adapter.
     */
    public WordHistoryAdapter(Context context, OnDeleteListener listener) {
        super();
        this.context = context;
        this.listener = listener;

    }

    @Override
    public void bindItem(WordHistoryItemHolder holder, HistoryItem historyItem) {

        InsideData insideData;
        // A found InsideData is kept in historyItem.data, so later binds of the same item skip the
        // DataCache lookup. When data is already set, it must be an InsideData or the cast throws.
        if (historyItem.data == null) {
            insideData = DataCache.getInstance().findInsideData(historyItem.uwid);
            if (insideData != null) {
                historyItem.data = insideData;
            }
        }else {
            insideData = (InsideData) historyItem.data;
        }

        // With no data found, the row's views are not touched.
        if (insideData != null) {
            holder.wordItemKey.setText(HtmlUtils.fromHtmlSafe(insideData.getWord()));//单词
            holder.wordItemDef.setVisibility(StringUtils.isEmpty(insideData.getDef()) ? View.GONE : View.VISIBLE);
            holder.wordItemDef.setText(HtmlUtils.fromHtmlSafe(insideData.getDef()));//词典

            // Same hanzi-then-fanyi rule as the suggestion rows: each tab-separated hanzi entry
            // becomes a bracketed, colored piece.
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

            // Symbols are joined, each followed by a space; a missing or empty pron list gives an
            // empty line.
            StringBuffer phonsStrs = new StringBuffer();
            phonsStrs.append("");
            if (!StringUtils.isEmptyList(insideData.pron)) {
                for (Pronounce pron : insideData.pron) {
                    if (pron.getSymbol() != null) {
                        phonsStrs.append(pron.getSymbol());
                        phonsStrs.append(" ");
                    }
                }
            }
            holder.wordItemSymbol.setText(phonsStrs.toString());
        }

    }

    @Override
    public WordHistoryItemHolder createItemHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies its layout params without adding the view
        // to it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
        return new WordHistoryItemHolder(view,0);
    }
}
