/*
 * Binds the five views of an IntroSubItemHolder by id from the item view and nulls them all on
 * unbind. These are the pinyin, text and tag labels, the text container and the background image.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.resources.R;

public class IntroSubItem$IntroSubItemHolder_ViewBinding implements Unbinder {
    private IntroSubItem.IntroSubItemHolder target;

    @UiThread
    public IntroSubItem$IntroSubItemHolder_ViewBinding(IntroSubItem.IntroSubItemHolder target, View source) {
        this.target = target;

        // Each lookup fails if its id is absent from the layout or the view has another type, so
        // the layout must contain all five views.
        target.tvWordIntroChinesePinyin = Utils.findRequiredViewAsType(source, R.id.tv_word_intro_chinese_pinyin, "field 'tvWordIntroChinesePinyin'", TextView.class);
        target.tvWordIntroChineseText = Utils.findRequiredViewAsType(source, R.id.tv_word_intro_chinese_text, "field 'tvWordIntroChineseText'", TextView.class);
        target.tvWordIntroChineseTag = Utils.findRequiredViewAsType(source, R.id.tv_word_intro_chinese_tag, "field 'tvWordIntroChineseTag'", TextView.class);
        // This view must be a RelativeLayout in the layout, or the binding fails.
        target.flWordIntroChineseText = Utils.findRequiredViewAsType(source, R.id.fl_word_intro_chinese_text, "field 'flWordIntroChineseText'", RelativeLayout.class);
        target.ivWordIntroChineseBg = Utils.findRequiredViewAsType(source, R.id.iv_word_intro_chinese_bg, "field 'ivWordIntroChineseBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntroSubItem.IntroSubItemHolder target = this.target;
        // Unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWordIntroChinesePinyin = null;
        target.tvWordIntroChineseText = null;
        target.tvWordIntroChineseTag = null;
        target.flWordIntroChineseText = null;
        target.ivWordIntroChineseBg = null;
    }
}
