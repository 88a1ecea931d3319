/*
 * Lists word ids so the user can select or deselect them, showing each word and its definition
 * text from the definition cached in DataCache. Selection is kept in selectedWordIds on the
 * hosting FxHasReviewWordActivity, so context must be that activity; tapping a row adds or removes
 * the id there and refreshes the check box. Rows with a definition also show one familiarity image
 * picked by familiarLevel, so setFamiliarLevel must be called with 1 to 4 before such rows are
 * bound.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.ui.baseview.BaseTextView;
import cn.telleto.android.digitize.activity.FxHasReviewWordActivity;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.resources.R;

import welderex.hub.DataCache;
import welderex.hub.Definition;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;

import java.util.List;

public class HasReviewWordsEditAdapter extends RecyclerView.Adapter<HasReviewWordsEditAdapter.MyCardWordsEditHolder> {
    /**
     * One row per id, in the order given to setWordIds.
     */
    private List<Integer> wordIds;

    private Context context;
    /**
     * 熟悉程度 1-4 (level)
     */
    private int familiarLevel;
    /**
     * Four images indexed by familiarLevel minus one.
     */
    private Integer[] familiarImages={R.mipmap.image_scb_right_familiar01,R.mipmap.image_scb_right_familiar02,R.mipmap.image_scb_right_familiar03,R.mipmap.image_scb_right_familiar04};


    public HasReviewWordsEditAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list and rebinds every row.
     */
    public void setWordIds(List<Integer> wordIds) {
        this.wordIds = wordIds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return StringUtils.isEmptyList(wordIds) ? 0 : wordIds.size();
    }


    @Override
    public MyCardWordsEditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyCardWordsEditHolder(LayoutInflater.from(context).inflate(R.layout.item_mycard_words_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(MyCardWordsEditHolder holder, int position) {
        // Captured by the click listener below, so each row toggles its own id.
        int wordId = wordIds.get(position);
        // The lookup key is the id as a string; the result is also kept on the holder.
        holder.insideData = DataCache.getInstance().findInsideData(String.valueOf(wordId));
        Definition data = holder.insideData;
        // With no definition, the row is cleared and does not respond to taps.
        if (data == null) {
            // The check box still reflects selection even without a cached definition.
            holder.cbStatus.setChecked(((FxHasReviewWordActivity) context).selectedWordIds.indexOf(wordId) > -1);
            holder.tvMycardWordsEditKey.setText("");
            holder.tvMycardWordsEditTime.setText("");
            // Clearing the listener stops a recycled row from toggling the id it showed before.
            holder.editLyaout.setOnClickListener(null);
            return;
        }
        List<Integer> selectedWordIds = ((FxHasReviewWordActivity) context).selectedWordIds;
        holder.cbStatus.setChecked(selectedWordIds.indexOf(wordId) > -1);
        holder.tvMycardWordsEditKey.setText(HtmlUtils.fromHtmlSafe(data.getWord()));
        holder.tvMycardWordsEditTime.setText(HtmlUtils.fromHtmlSafe(data.getDef()));
        holder.editLyaout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again at tap time, since the selection may have changed since bind;
                // remove(index) takes the int position, not the Integer value.
                int index = ((FxHasReviewWordActivity) context).selectedWordIds.indexOf(wordId);
                if (index > -1) {
                    ((FxHasReviewWordActivity) context).selectedWordIds.remove(index);
                } else {
                    ((FxHasReviewWordActivity) context).selectedWordIds.add(wordId);
                }
                // Reads the list again after the change so the box shows what is actually stored.
                holder.cbStatus.setChecked(((FxHasReviewWordActivity) context).selectedWordIds.indexOf(wordId) > -1);
            }
        });
        holder.tvFamiliar.setVisibility(View.VISIBLE);
        // Level 1 uses index 0, so level 3 shows the third image; a value outside 1 to 4 throws
        // ArrayIndexOutOfBoundsException.
        holder.tvFamiliar.setImageResource(familiarImages[familiarLevel-1]);
    }

    class MyCardWordsEditHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_box)
        AppCompatCheckBox cbStatus;
        @BindView(R.id.edit_layout)
        RelativeLayout editLyaout;
        @BindView(R.id.collection_edit_key)
        BaseTextView tvMycardWordsEditKey;
        @BindView(R.id.collection_edit_time)
        BaseTextView tvMycardWordsEditTime;
        @BindView(R.id.iv_familiar)
        ImageView tvFamiliar;

        /**
         * Definition found for the row's id at bind time, or null when none is cached.
         */
        private InsideData insideData;


        public MyCardWordsEditHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Applies to rows bound after the call, as no rebind is triggered here.
     */
    public void setFamiliarLevel(int familiarLevel) {
        this.familiarLevel = familiarLevel;
    }
}
