/*
 * Shows strings as rows numbered "1.", "2.", and so on, from the adapter position. Numbers are
 * written only when the adapter reports more than one item.
 */
package cn.telleto.android.digitize.quickadapter;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SingleTextNumberedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // With a single item the number view is never set, so it shows whatever the layout or a
        // recycled view left there. With several items, position 0 becomes "1.".
        if (getItemCount() > 1) {
            helper.setText(R.id.tv_single_text_number, String.valueOf(helper.getAdapterPosition() + 1) + ".");
        }
        helper.setText(R.id.tv_single_text_view, item);
    }

    public SingleTextNumberedAdapter(List<String> strings) {
        super(R.layout.view_text_left_numbered, strings);
    }

}
