/*
 * Shows collected words as rows with the word, its definition and a familiarity icon, in one of
 * two modes. setData supplies the items and a map of uwids already in the plan; that map decides
 * each row's check state. In mode 1 the plan checkbox is hidden and a pronunciation button may
 * appear; in any other mode the checkbox mirrors the map. Tapping a row reports the item to the
 * toggle listener and then reads the map again. The checkbox therefore only changes if the
 * listener updated that same map before returning.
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
import cn.soldedor.dictionary.inside.Pronounce;
import cn.soldedor.ui.baseview.BaseTextView;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.layoutmanager.GridSLM;
import cn.soldedor.ui.layoutmanager.LayoutManager;
import cn.soldedor.ui.layoutmanager.SectionLayoutIds;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.flexiableadapter.PlanExpandableAdapter;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.DictCheckBox;

import welderex.hub.CollectionItem;
import welderex.hub.DataCache;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class PlanSelectAdapter extends RecyclerView.Adapter<PlanSelectAdapter.PlanSelectHolder> {
	/**
	 * Used as the first position of every row's section and passed to each new holder.
	 */
	private static final int defaultFlag = 0;
	/**
	 * Indexed by familiar level minus one: level 1 picks the first image and level 4 the last. Any
	 * level outside 1 to 4 throws IndexOutOfBoundsException during bind.
	 */
	private static List<Integer> familiarImages = Arrays.asList(R.mipmap.image_scb_right_familiar01, R.mipmap.image_scb_right_familiar02,
			R.mipmap.image_scb_right_familiar03, R.mipmap.image_scb_right_familiar04);
	private List<CollectionItem> items;
	private int mode;
	private Context context;
	/**
	 * Keyed by uwid, and a key being present marks a row as planned. It is held by reference, so
	 * changes the caller makes to the map show on the next bind or tap.
	 */
	private LinkedHashMap<Integer, CollectionInfo> collectionMap;
	private PlanExpandableAdapter.PlanToggleListener listener;

	public PlanSelectAdapter(Context context, int mode, PlanExpandableAdapter.PlanToggleListener listener) {
		this.mode = mode;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(final PlanSelectHolder holder, int i) {
		View itemView = holder.itemView;
		// Tags every row as a grid section starting at position 0, which the sectioned layout
		// manager reads from the row's layout params.
		LayoutManager.LayoutParams layoutParams = GridSLM.LayoutParams.fromParams(itemView.getLayoutParams());
		layoutParams.setSectionLayout(SectionLayoutIds.GRID);
		layoutParams.setFirstPosition(defaultFlag);
		itemView.setLayoutParams(layoutParams);

		final CollectionItem item = items.get(i);
		// The definition is stored on the item at its first bind, so later binds skip the
		// DataCache lookup. If the lookup returns null, it is tried again on the next bind.
		if (item.definition == null) {
			item.definition = DataCache.getInstance().findInsideData(String.valueOf(item.uwid));
		}

		if (item.definition != null) {
			holder.tvWord.setText(HtmlUtils.fromHtmlSafe(item.definition.getWord()));
			holder.tvDef.setText(HtmlUtils.fromHtmlSafe(item.definition.getDef()));
		} else {
			// Cleared explicitly so a recycled holder does not keep the previous word.
			holder.tvWord.setText("");
			holder.tvDef.setText("");
		}

		if (mode == 1) {
			holder.imgIsPlan.setVisibility(View.GONE);
			// The sound button shows only when the first pronunciation has a non-empty name.
			// INVISIBLE keeps its space, so the row layout does not shift.
			if (item.definition == null || StringUtils.isEmptyList(item.definition.getPronounceList())) {
				holder.wordSoundIV.setVisibility(View.INVISIBLE);
			} else {
				if (StringUtils.isEmpty(((Pronounce) item.definition.getPronounceList().get(0)).getName())) {
					holder.wordSoundIV.setVisibility(View.INVISIBLE);
				} else {
					holder.wordSoundIV.setVisibility(View.VISIBLE);
					holder.wordSoundIV.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The list is read again at tap time rather than captured at bind, and
							// only its first pronunciation is played.
							if (item.definition != null) {
								List<Pronounce> pronounceList = item.definition.getPronounceList();
								if (!StringUtils.isEmptyList(pronounceList)) {
									Pronounce pronounce = pronounceList.get(0);
									((BaseActivity) context).loadImageWithActivation(
											item.definition.getUwid(), pronounce.getName(), pronounce.getLang(), "5", (FontImageView) v);
								}
							}
						}
					});
				}
			}
		} else {
			// Outside mode 1 the checkbox reflects whether this uwid is a key of collectionMap.
			holder.imgIsPlan.setChecked(collectionMap.containsKey(item.uwid));
		}

		holder.planItemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order matters: the listener runs first, so the containsKey check below sees any
				// change it made to collectionMap.
				if (listener != null) {
					listener.onPlanToggled(item);
				}
				holder.imgIsPlan.setChecked(collectionMap.containsKey(item.uwid));
			}
		});
		// familiar levels start at 1
		holder.textFamiliar.setImageResource(familiarImages.get(item.familiar - 1));
	}

	@Override
	public PlanSelectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.word_plan_item, viewGroup, false);
		return new PlanSelectHolder(view, defaultFlag);
	}

	/**
	 * A null list is ignored and the previous data stays; with a non-null list, the map is
	 * replaced along with it.
	 */
	public void setData(List<CollectionItem> items, LinkedHashMap<Integer, CollectionInfo> collectionMap) {
		if (items != null) {
			this.items = items;
			this.collectionMap = collectionMap;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		// Returns 0 until setData has supplied a non-empty list.
		return StringUtils.isEmptyList(items) ? 0 : items.size();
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

		public PlanSelectHolder(View itemView, int mode) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
