/*
 * Shows a list of definition strings, each rendered from HTML after HtmlUtils.applyScripts, with a
 * number glyph beside it. The glyph is chosen by the item's index in the backing list. Its
 * visibility depends on the list size and the row position: hidden when there is only one row, and
 * blank but still taking space from the sixth row on.
 */
package cn.telleto.android.digitize.quickadapter;

import android.view.View;
import android.widget.TextView;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import welderex.hub.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:自定义的RecyclerView适配器
 */

public class ScbDefListItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The constructor points this at the same list the base adapter displays, so indexOf here
     * searches the rows actually shown.
     */
    private List<String> items = new ArrayList<>();
    /**
     * The number glyph for each row. Rows beyond its length get no glyph.
     */
    private static final String[] glyphs = { //
            "\uF002", "\uF003", "\uF004", "\uF005", "\uF006", "\uF007", "\uF008", "\uF009", "\uF00A", "\uF00B",//
            "\uF00C", "\uF00D", "\uF00E", "\uF00F", "\uF010", //
            "\uF01A", "\uF01B", "\uF01C", "\uF01D", "\uF01E"
    };

    public ScbDefListItemAdapter(List<String> data) {
        super(R.layout.scb_def_list_item, data);
        this.items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int currentPosition = helper.getAdapterPosition();
        TextView num = (TextView) helper.convertView.findViewById(R.id.def_num_tv);
        // indexOf finds the first equal string, so duplicate definitions share the glyph of the
        // first copy. For example, the same text at indexes 1 and 4 gets glyphs[1] in both rows.
        int glyphIndex = items.indexOf(item);
        // Only indexes 0 to 19 have glyphs, so index 20 or above, or -1, shows an empty string.
        num.setText(glyphIndex >= 0 && glyphIndex < glyphs.length ? glyphs[glyphIndex] : "");
        helper.setText(R.id.wordMoreDefineTV, HtmlUtils.fromHtmlSafe(HtmlUtils.applyScripts(String.valueOf(item))));
        if (items.size() == 1) {
            // GONE removes the glyph's space, so a lone definition sits flush left.
            num.setVisibility(View.GONE);
        } else {
            if (currentPosition >= 5) {
                // INVISIBLE keeps the glyph's width, so rows from adapter position 5 onward still
                // line up with the numbered rows above.
                num.setVisibility(View.INVISIBLE);
            } else {
                num.setVisibility(View.VISIBLE);

            }
        }
    }
}
