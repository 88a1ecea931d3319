/*
 * Shows the words already in a plan, each row with its checkbox forced on. Tapping a row reports
 * the word to the toggle listener and removes it from the list in place. The list given to setData
 * is kept by reference, so that removal also shrinks the caller's list. Definitions come from
 * DataCache on every bind and are stored on the holder. Rows reuse the word_plan_item layout and
 * the sectioned-grid layout params of the selection list.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.CollectionInfo;
import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.layoutmanager.GridSLM;
import cn.soldedor.ui.layoutmanager.LayoutManager;
import cn.soldedor.ui.layoutmanager.SectionLayoutIds;
import cn.telleto.android.digitize.flexiableadapter.PlanExpandableAdapter;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.DictCheckBox;

import welderex.hub.DataCache;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;

import java.util.Arrays;
import java.util.List;

public class PlanShowAdapter extends RecyclerView.Adapter<PlanShowAdapter.PlanSelectHolder> {
    private static final int defaultFlag = 0;
    /**
     * Indexed by familiar minus one, so levels 1 to 4 map to the four images; any other level
     * throws IndexOutOfBoundsException.
     */
    private static List<Integer> familiarImages = Arrays.asList(R.mipmap.image_scb_right_familiar01, R.mipmap.image_scb_right_familiar02,
            R.mipmap.image_scb_right_familiar03, R.mipmap.image_scb_right_familiar04);
    private List<CollectionInfo> collections;
    private Context context;
    private PlanExpandableAdapter.PlanToggleListener listener;

    public PlanShowAdapter(Context context, PlanExpandableAdapter.PlanToggleListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final PlanSelectHolder holder, int i) {
    	// The row is looked up by the holder's adapter position, and the click handler reads
    	// the current position again when the row is tapped.
    	final int adapterPosition = holder.getAdapterPosition();
        View itemView = holder.itemView;
        LayoutManager.LayoutParams layoutParams = GridSLM.LayoutParams.fromParams(itemView.getLayoutParams());
        // Each row is marked as a grid section whose first position is 0, read later by the
        // sectioned layout manager.
        layoutParams.setSectionLayout(SectionLayoutIds.GRID);
        layoutParams.setFirstPosition(defaultFlag);
        itemView.setLayoutParams(layoutParams);

        final CollectionInfo collectionInfo = collections.get(adapterPosition);
        // The definition is kept on the holder, not on the data item, and is fetched on every bind.
        holder.insideData = DataCache.getInstance().findInsideData(String.valueOf(collectionInfo.uwid));

        if (holder.insideData != null) {
            holder.tvWord.setText(HtmlUtils.fromHtmlSafe(holder.insideData.getWord()));
            holder.tvDef.setText(HtmlUtils.fromHtmlSafe(holder.insideData.getDef()));
        } else {
            // Blanked so a recycled holder shows nothing when DataCache has no entry.
            holder.tvWord.setText("");
            holder.tvDef.setText("");
        }

        // Every row here is a planned word, so the box is always checked; the sound button keeps
        // whatever state the layout gives it.
        holder.imgIsPlan.setChecked(true);
        holder.planItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A holder whose item has already been removed reports NO_POSITION (-1), so a tap
                // on it does nothing.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (listener != null) {
                    listener.onPlanToggled(collectionInfo);
                }
                // The removal goes by object, matching the item captured at bind, while the index
                // for the animation is read at tap time. Example: after row 2 is removed, the old
                // row 3 reports position 2 when tapped, so notifyItemRemoved targets the right row
                // without a rebind.
                collections.remove(collectionInfo);
                notifyItemRemoved(position);
            }
        });
        // familiar levels start at 1
        holder.textFamiliar.setImageResource(familiarImages.get(collectionInfo.familiar - 1));
    }

    @Override
    public PlanSelectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.word_plan_item, viewGroup, false);
        return new PlanSelectHolder(view, defaultFlag);
    }

    /**
     * null is ignored; the list is held by reference and is later shortened by row taps.
     */
    public void setData(List<CollectionInfo> collections) {
        if (collections != null) {
            this.collections = collections;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // 0 until a non-empty list has been set.
        return StringUtils.isEmptyList(collections) ? 0 : collections.size();
    }

    class PlanSelectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_is_plan)
        DictCheckBox imgIsPlan;

        @BindView(R.id.wordSoundIV)
        FontImageView wordSoundIV;

        @BindView(R.id.tv_word)
        BaseTextView tvWord;

        @BindView(R.id.tv_def)
        BaseTextView tvDef;

        @BindView(R.id.word_layout)
        LinearLayout wordLayout;

        @BindView(R.id.text_familiar)
        ImageView textFamiliar;

        @BindView(R.id.plan_item_layout)
        RelativeLayout planItemLayout;
        
        /**
         * Definition for the row's current item, refreshed on each bind; null when DataCache has
         * no entry.
         */
        private InsideData insideData;

        public PlanSelectHolder(View itemView, int mode) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
