/*
 * Shows voice-recognition result strings, one per row, in a single text view. New result lists are
 * swapped in through setNewData.
 */
package cn.telleto.android.digitize.quickadapter;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VoiceInputResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public VoiceInputResultAdapter(List<String> strings) {
        super(R.layout.item_voice_input_chinese_item,strings);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_hand_writing_chinese_text,item);
    }

    @Override
    public void setNewData(List<String> data) {
        super.setNewData(data);
    }
}
