/*
 * Binds the four view fields of WordIntroSubItem.WordIntroSubViewHolder to their views by id at
 * construction and clears them again in unbind. WordIntroSubViewHolder triggers it through
 * ButterKnife.bind.
 */
package cn.telleto.android.digitize.flexiableadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class WordIntroSubItem$WordIntroSubViewHolder_ViewBinding implements Unbinder {
  private WordIntroSubItem.WordIntroSubViewHolder target;

  @UiThread
  public WordIntroSubItem$WordIntroSubViewHolder_ViewBinding(
      WordIntroSubItem.WordIntroSubViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when a required view is missing from the
    // layout, and the field description string is used in that message.
    target.suggestItemWord = Utils.findRequiredViewAsType(source, R.id.tv_word_intro_chinese_text, "field 'suggestItemWord'", TextView.class);
    target.suggestItemBg = Utils.findRequiredViewAsType(source, R.id.iv_word_intro_chinese_bg, "field 'suggestItemBg'", ImageView.class);
    target.suggestItemPinyin = Utils.findRequiredViewAsType(source, R.id.tv_word_intro_chinese_pinyin, "field 'suggestItemPinyin'", TextView.class);
    target.suggestItemTag = Utils.findRequiredViewAsType(source, R.id.tv_word_intro_chinese_tag, "field 'suggestItemTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordIntroSubItem.WordIntroSubViewHolder target = this.target;
    // A second unbind call throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestItemWord = null;
    target.suggestItemBg = null;
    target.suggestItemPinyin = null;
    target.suggestItemTag = null;
  }
}
