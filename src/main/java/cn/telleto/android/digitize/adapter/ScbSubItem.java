/*
 * Fills one word row of a collection list from its InsideData: the headword, a pronunciation
 * button, a line of phonetic symbols plus part of speech, and the definitions. What shows depends
 * on the list display settings from the hosting activity. It also depends on whether this word's
 * uwid is the activity's selected one, which expands the row. The definitions list is built from
 * the tab-separated mDef when present, otherwise from the single getDef text. Nothing is set when
 * insideData is null.
 */
package cn.telleto.android.digitize.adapter;

import android.content.Context;
import android.view.View;

import cn.soldedor.dictionary.inside.Pronounce;
import cn.soldedor.ui.baseview.FontImageView;
import cn.telleto.android.digitize.flexiableadapter.BaseScbSubItem;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.quickadapter.ScbDefListItemAdapter;

import welderex.hub.CollectionItem;
import welderex.hub.DictCallback;
import welderex.hub.DisplaySettings;
import welderex.hub.HtmlUtils;
import welderex.hub.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ScbSubItem extends BaseScbSubItem {

	public ScbSubItem(Context context, String abstractItem, CollectionItem collectionItem,
			DictCallback dictCallback) {
		super(context, abstractItem, collectionItem, dictCallback);
	}

	@Override
	protected void initView(ScbSubViewHolder holder, final int position, final InsideData insideData) {
		// Settings are read on each bind, so a change takes effect the next time the row is
		// rebound.
		DisplaySettings settings = activity.getFavoriteInfo();
		if (insideData != null) {
			holder.tvCollectionWord.setText(HtmlUtils.fromHtmlSafe(insideData.getWord()));
			// A row expands only when the activity has a non-empty selected uwid equal to this
			// word's uwid.
			isExpand = StringUtils.isEmpty(activity.getSelectedUwid()) ? false : activity.getSelectedUwid().equals(insideData.getUwid());
			final List<Pronounce> pronouncelist = insideData.getPronounceList();
			if (StringUtils.isEmptyList(pronouncelist)) {
				holder.ivCollectionPron.setVisibility(View.INVISIBLE);
			} else {
				// The button needs both the showPron setting and a named first pronunciation;
				// INVISIBLE keeps its space in the row.
				if (settings.listConfig.showPron && !StringUtils.isEmpty(pronouncelist.get(0).getName())) {
					holder.ivCollectionPron.setVisibility(View.VISIBLE);
				} else {
					holder.ivCollectionPron.setVisibility(View.INVISIBLE);
				}
				// Each non-null symbol is followed by a space, then the part of speech is
				// appended. Symbols "a" and "b" with pos "n." give "a b n."; with no symbols and
				// no pos the line is hidden.
				StringBuffer sb = new StringBuffer();
				for (Pronounce pron : pronouncelist) {
					if (pron.getSymbol() != null) {
						sb.append(pron.getSymbol());
						sb.append(" ");
					}
				}
				if (!StringUtils.isEmpty(insideData.getPos())) {
					sb.append(insideData.getPos());
				}
				String info = sb.toString();
				holder.tvCollectionSymbol.setVisibility(StringUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
				holder.tvCollectionSymbol.setText(HtmlUtils.fromHtmlSafe(info));
				// The tap reads the list again and plays its first entry.
				holder.ivCollectionPron.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Pronounce> currentList = insideData.getPronounceList();
						if (!StringUtils.isEmptyList(currentList)) {
							Pronounce pronounce = currentList.get(0);
							activity.loadImageWithActivation(insideData.getUwid(), pronounce.getName(), pronounce.getLang(), "5", (FontImageView) v);
						}
					}
				});
			}
			// An expanded row hides the short definition and shows expandView instead.
			if (isExpand) {
				holder.tvCollectionDef.setVisibility(View.GONE);
				holder.expandView.setVisibility(View.VISIBLE);
			} else {
				holder.expandView.setVisibility(View.GONE);
				// A collapsed row shows the short definition only when showDef is on.
				if (settings.listConfig.showDef) {
					holder.tvCollectionDef.setVisibility(View.VISIBLE);
				} else {
					holder.tvCollectionDef.setVisibility(View.GONE);
				}
			}
			holder.tvCollectionDef.setText(HtmlUtils.fromHtmlSafe(insideData.getDef()));
			if (!StringUtils.isEmpty(insideData.mDef)) {
				List<String> defList = new ArrayList<>();
				// String.split drops trailing empty pieces, so a trailing tab adds nothing.
				String[] erciStrs = insideData.mDef.split("\\t");
				// show at most five definitions, then an ellipsis
				for (int i = 0; i < erciStrs.length; i++) {
					if (!StringUtils.isEmpty(erciStrs[i])) {
						defList.add(erciStrs[i]);
					}
					// Empty pieces are skipped but still use up one of the five slots. With seven
					// pieces, indices 0 to 4 are checked, then "......" is added and the loop
					// stops; with exactly five pieces there is no ellipsis.
					if (i == 4 && erciStrs.length > 5) {
						defList.add("......");
						break;
					}
				}
				ScbDefListItemAdapter erciAdapter = new ScbDefListItemAdapter(defList);
				holder.defListView.setAdapter(erciAdapter);
				holder.defListView.setVisibility(View.VISIBLE);
			} else {
				// Without mDef the list holds the single getDef text, or is hidden when that text
				// is empty.
				if (StringUtils.isEmpty(insideData.getDef())) {
					holder.defListView.setVisibility(View.GONE);
				} else {
					holder.defListView.setVisibility(View.VISIBLE);
					List<String> defList = new ArrayList<>();
					defList.add(insideData.getDef());
					ScbDefListItemAdapter erciAdapter = new ScbDefListItemAdapter(defList);
					holder.defListView.setAdapter(erciAdapter);
				}
			}
		}
	}

}
