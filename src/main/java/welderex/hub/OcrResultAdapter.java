/*
 * Feeds an ExpandableListView from a list of InsideData: each entry is a group row with its word
 * and collect button, and it always has exactly one child row with its details. Rows are recycled,
 * so both view methods set every view and listener on each bind. Clicks on the collect button go
 * to the listener given to setChildClickListener, which finds the entry by the group index in the
 * button's tag. A tap on the child row hands the entry's uwid to the ResultCallback.
 */
package welderex.hub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soldedor.dictionary.inside.Pronounce;
import cn.soldedor.ui.baseview.FontImageView;
import cn.soldedor.ui.baseview.FontTextView;
import cn.telleto.android.digitize.base.BaseActivity;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;

import java.util.List;

/**
 * Results of a word lookup in the OCR popup: one group per entry (its word and the collect
 * button, wordAddScb, tagged with the group index for the child click listener) with one child
 * row holding the entry's symbol, translation, definition and sound button. Tapping the child row
 * opens the entry through the ResultCallback.
 */
public class OcrResultAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<InsideData> dataList;
    private final OcrResultPopupWindow.ResultCallback resultCallback;
    /**
     * Read at every group bind, so rows bound before it is set keep the earlier listener until
     * they are bound again.
     */
    private View.OnClickListener childClickListener;

    public OcrResultAdapter(Context context, List<InsideData> dataList, OcrResultPopupWindow.ResultCallback resultCallback) {
        this.context = context;
        this.dataList = dataList;
        this.resultCallback = resultCallback;
    }

    /**
     * Listener of the collect buttons; the button's tag is its group index.
     */
    public void setChildClickListener(View.OnClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Fixed at one, so every expanded group shows one detail row.
        return 1;
    }

    @Override
    public InsideData getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public InsideData getChild(int groupPosition, int childPosition) {
        // The child holds the same entry as its group.
        return dataList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, which is why hasStableIds is false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated only when there is no view to reuse.
            view = LayoutInflater.from(context).inflate(R.layout.layout_ocr_result_expand_item, parent, false);
        }
        InsideData item = dataList.get(groupPosition);
        TextView wordView = view.findViewById(R.id.tv_ocr_result_item_fanyi);
        wordView.setText(HtmlUtils.fromHtmlSafe(item.getWord()));

        FontTextView collectView = view.findViewById(R.id.wordAddScb);
        boolean collected = false;
        // A uwid that is not numeric cannot be looked up, so the entry shows as not collected.
        if (StringUtils.isNumeric(item.getUwid())) {
            collected = CollectionManager.getInstance().isCollected(1, Integer.valueOf(item.getUwid()));
        }
        // Colour and icon text both change, so a recycled row never shows the previous entry's
        // state.
        if (collected) {
            collectView.setTextColor(context.getResources().getColor(R.color.word_in_scb));
            collectView.setText(context.getResources().getString(R.string.icon_favorite));
        } else {
            collectView.setTextColor(context.getResources().getColor(R.color.word_not_in_scb));
            collectView.setText(context.getResources().getString(R.string.icon_unfavorite));
        }
        // The listener reads this tag to know which entry to collect.
        collectView.setTag(groupPosition);
        collectView.setOnClickListener(childClickListener);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_ocr_result_list_item, parent, false);
        }
        final InsideData item = dataList.get(groupPosition);

        // A new listener on each bind captures this row's entry, so a recycled view opens the
        // right one.
        view.findViewById(R.id.ly_click_search_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultCallback != null) {
                    // Passes the uwid, not the position, so the callback opens that entry.
                    resultCallback.onResult(item.getUwid());
                }
            }
        });
        // The collect button is on the group row.
        ImageView addView = view.findViewById(R.id.iv_ocr_result_item_add_scb);
        // Hidden on every bind, so a recycled row never shows it.
        addView.setVisibility(View.GONE);

        // The part of speech and then the first pronunciation's symbol, joined with no space: for
        // example, "n." and "[kat]" give "n.[kat]".
        StringBuilder symbol = new StringBuilder();
        if (!StringUtils.isEmpty(item.pos)) {
            symbol.append(item.pos);
        }
        final FontImageView soundView = view.findViewById(R.id.scbDetailSound);
        final List<Pronounce> pronounceList = item.getPronounceList();
        if (!StringUtils.isEmptyList(pronounceList)) {
            if (!StringUtils.isEmpty(pronounceList.get(0).getSymbol())) {
                symbol.append(pronounceList.get(0).getSymbol());
            }
            // The sound button shows only when the first pronunciation has a name to play.
            soundView.setVisibility(StringUtils.isEmpty(pronounceList.get(0).getName()) ? View.GONE : View.VISIBLE);
        } else {
            soundView.setVisibility(View.GONE);
        }
        soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again at tap time, and it is played only when the context is a
                // BaseActivity.
                List<Pronounce> pronounces = item.getPronounceList();
                if (!StringUtils.isEmptyList(pronounces) && context instanceof BaseActivity) {
                    Pronounce pronounce = pronounces.get(0);
                    ((BaseActivity) context).loadImageWithActivation(item.getUwid(), pronounce.getName(), pronounce.getLang(), "5", soundView);
                }
            }
        });
        TextView symbolView = view.findViewById(R.id.tv_ocr_result_item_symbol);
        symbolView.setText(HtmlUtils.fromHtmlSafe(symbol.toString()));

        // The child layout's own view with this id, not the group's word view.
        TextView fanyiView = view.findViewById(R.id.tv_ocr_result_item_fanyi);
        // An empty translation hides its line.
        if (StringUtils.isEmpty(item.getFanyi())) {
            fanyiView.setVisibility(View.GONE);
        } else {
            fanyiView.setVisibility(View.VISIBLE);
            fanyiView.setText(HtmlUtils.fromHtmlSafe(item.getFanyi()));
        }
        TextView defView = view.findViewById(R.id.tv_ocr_result_item_def);
        // The text is set even when hidden, so a recycled row never keeps an old definition.
        defView.setVisibility(StringUtils.isEmpty(item.getDef()) ? View.GONE : View.VISIBLE);
        defView.setText(HtmlUtils.fromHtmlSafe(item.getDef()));
        return view;
    }
}
