/*
 * Shows handwriting recognition candidates, one string per row in a single text view; setNewData
 * only passes the replacement list on to BaseQuickAdapter.
 */
package cn.telleto.android.digitize.quickadapter;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HandwritingResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

  public HandwritingResultAdapter(List<String> dataList) {
    super(R.layout.item_hand_writing_chinese_item, dataList);
  }

  @Override
  protected void convert(BaseViewHolder helper, String item) {
    helper.setText(R.id.tv_hand_writing_chinese_text, item);
  }

  @Override
  public void setNewData(List<String> data) {
    super.setNewData(data);
  }

}
