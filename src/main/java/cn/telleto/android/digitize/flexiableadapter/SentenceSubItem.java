/*
 * List row for one collected sentence under a section header. bindViewHolder fills word and
 * definition from the CollectionItem's sentence as HTML, shows a sound button when pronunciations
 * exist, and wires row clicks to the DictCallback. The item must be created with a
 * CollectionActivity context, because the sound button calls back into that activity. Rows are put
 * into a grid section layout on every bind, and the section header is kept through getHeader and
 * setHeader.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import cn.soldedor.dictionary.sentence.SentenceData;
import cn.soldedor.dictionary.sentence.SentencePron;
import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.layoutmanager.GridSLM;
import cn.soldedor.ui.layoutmanager.LayoutManager;
import cn.soldedor.ui.layoutmanager.SectionLayoutIds;
import cn.telleto.android.digitize.activity.CollectionActivity;
import cn.telleto.android.digitize.resources.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import welderex.hub.CollectionItem;
import welderex.hub.DictCallback;
import welderex.hub.HtmlUtils;
import welderex.hub.WordUtil;
import welderex.hub.StringUtils;
import welderex.hub.ItemViewHolder;
import welderex.hub.SectionedItem;
import welderex.hub.FilterableItem;
import welderex.hub.FlexibleItem;
import welderex.hub.SectionHeader;

import java.io.Serializable;
import java.util.List;

public class SentenceSubItem extends AbstractModelItem<SentenceSubItem.SentenceSubViewHolder> implements SectionedItem<SentenceSubItem.SentenceSubViewHolder, SectionHeader>, FilterableItem {
    protected CollectionItem dataEntity;
    protected SectionHeader header;
    protected Context context;
    protected CollectionActivity activity;
    protected DictCallback subItemClickListener;

    public SentenceSubItem(Context context, String id, CollectionItem item, DictCallback subItemClickListener) {
        super(id);
        this.context = context;
        this.dataEntity = item;
        // Casting here means a context that isn't a CollectionActivity fails with
        // ClassCastException at construction rather than at click time.
        this.activity = (CollectionActivity) context;
        this.subItemClickListener = subItemClickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.sentence_collection_detail_layout;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, SentenceSubViewHolder viewHolder, int position, List payloads) {
        View view = viewHolder.itemView;
        // Params are converted to grid section params and written back at the end of the method,
        // on every path including a null dataEntity.
        LayoutManager.LayoutParams layoutParams = GridSLM.LayoutParams.fromParams(view.getLayoutParams());
        layoutParams.setSectionLayout(SectionLayoutIds.GRID);
        if (dataEntity != null) {
            SentenceData collectionData = dataEntity.sentence;
            if (collectionData != null) {
                // Text passes through WordUtil.normalizeText and is then parsed as HTML, so markup
                // in word or def is rendered rather than shown raw.
                viewHolder.wordText.setText(HtmlUtils.fromHtmlSafe(WordUtil.normalizeText(collectionData.word)));
                viewHolder.defText.setText(HtmlUtils.fromHtmlSafe(WordUtil.normalizeText(dataEntity.sentence.def)));
                if (!StringUtils.isEmptyList(dataEntity.sentence.pron)) {
                    viewHolder.soundButton.setVisibility(View.VISIBLE);
                    viewHolder.soundButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the first pronunciation is played; the list is read again at
                            // click time, and the clicked view is passed on as a FontImageView.
                            SentencePron pron = dataEntity.sentence.pron.get(0);
                            activity.loadImageWithActivation(String.valueOf(dataEntity.uwid), pron.name, pron.lang, "5", (FontImageView) view);
                        }
                    });
                } else {
                    viewHolder.soundButton.setVisibility(View.GONE);
                }
            }
            // The row click is set whenever dataEntity exists, even without a sentence; the null
            // check inside then makes such clicks do nothing.
            viewHolder.collectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both ids are sent as strings, so uwid 12 and parentUwid 3 arrive as "12" and
                    // "3".
                    if (subItemClickListener != null && dataEntity.sentence != null)
                        subItemClickListener.onDictLoaded(String.valueOf(dataEntity.sentence.uwid), String.valueOf(dataEntity.sentence.parentUwid));
                }
            });
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public SentenceSubViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new SentenceSubViewHolder(context, view, adapter);
    }


    @Override
    public boolean filter(Serializable constraint) {
        // Returns false for any constraint, so this item never matches a filter.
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
     * This is a non-static inner class, so each holder keeps a reference to the SentenceSubItem
     * that created it; the Context argument is not stored.
     */
    public class SentenceSubViewHolder extends ItemViewHolder {
        public BaseTextView wordText;
        public BaseTextView defText;
        public RelativeLayout collectionLayout;
        public FontImageView soundButton;

        public SentenceSubViewHolder(Context context, View view, FlexibleAdapter adapter) {
            super(view, adapter);
            wordText = (BaseTextView) view.findViewById(R.id.sentence_word);
            defText = (BaseTextView) view.findViewById(R.id.sentence_def);
            collectionLayout = (RelativeLayout) view.findViewById(R.id.sentence_collection_layout);
            soundButton = (FontImageView) view.findViewById(R.id.sentence_sound);
        }
    }

}
