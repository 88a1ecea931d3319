/*
 * Binds single characters from the paste board into one-text rows. Each row gets the shared click
 * listener or none, depending on the character class returned by StringUtils.gbkCharType. The
 * listener must be set through setClickListener before rows are bound.
 */
package cn.telleto.android.digitize.quickadapter;

import android.view.View;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import welderex.hub.StringUtils;

import java.util.List;

public class PasteBoardClickAdapter extends BaseQuickAdapter<Character, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, Character item) {
        // Views are recycled, so every branch sets the text and either attaches or clears the
        // listener. Otherwise a reused row could keep a click handler from an earlier character.
        switch (StringUtils.gbkCharType(item)) {
            case 0:
                // only this type reacts to clicks
                helper.setText(R.id.tv_paste_board_single_text, item.toString());
                // The listener reference is read at bind time, so calling setClickListener later
                // does not affect rows already on screen until they are bound again.
                helper.itemView.setOnClickListener(clickListener);
                break;
            case 1:
                helper.setText(R.id.tv_paste_board_single_text, item.toString());
                // Class 1 shows the character but makes the row inert.
                helper.itemView.setOnClickListener(null);
                break;
            case -1:
                helper.setText(R.id.tv_paste_board_single_text, item.toString());
                helper.itemView.setOnClickListener(null);
                break;
        }
    }

    public PasteBoardClickAdapter(List<Character> data) {
        super(R.layout.item_paste_board_single_text, data);
    }

    /**
     * Shared by every clickable row; may be null, which leaves class-0 rows without a handler.
     */
    private View.OnClickListener clickListener;


    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
