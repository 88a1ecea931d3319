/*
 * Lists tree nodes as single text rows in word_intro_chinese_item. A node with a target shows that
 * target's key; any other node shows its own text.
 */
package cn.telleto.android.digitize.adapter;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import welderex.hub.TreeNode;

import java.util.List;

public class WordIntroChildChineseAdapter extends BaseQuickAdapter<TreeNode, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TreeNode intro) {
        if (intro.getTarget() != null) {
            baseViewHolder.setText(R.id.tv_word_intro_chinese_text, intro.getTarget().getKey());
        }else {
            baseViewHolder.setText(R.id.tv_word_intro_chinese_text, intro.getText());
        }

    }

    public WordIntroChildChineseAdapter(List<TreeNode> data) {
        // data is handed to BaseQuickAdapter as the backing list.
        super(R.layout.word_intro_chinese_item, data);
    }
}
