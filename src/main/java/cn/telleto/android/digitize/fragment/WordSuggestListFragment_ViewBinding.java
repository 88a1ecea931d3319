/*
 * Connects WordSuggestListFragment to its inflated layout: the constructor looks up each view by
 * ID and assigns it to the matching fragment field, and unbind later sets those fields back to
 * null. ButterKnife.bind in the fragment's onCreateView creates this object.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

public class WordSuggestListFragment_ViewBinding implements Unbinder {
  private WordSuggestListFragment target;

  @UiThread
  public WordSuggestListFragment_ViewBinding(WordSuggestListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, and the quoted
    // field name appears in that error.
    target.wordSuggestList = Utils.findRequiredViewAsType(source, R.id.word_suggest_recycler, "field 'wordSuggestList'", RecyclerView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.suggest_select_group, "field 'radioGroup'", RadioGroup.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_suggest_result, "field 'noResultLayout'", LinearLayout.class);
    target.noResultText = Utils.findRequiredViewAsType(source, R.id.no_result_txt, "field 'noResultText'", TextView.class);
    target.flSuggestListContent = Utils.findRequiredViewAsType(source, R.id.fl_suggest_list_content, "field 'flSuggestListContent'", FrameLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordSuggestListFragment target = this.target;
    // A second unbind call fails here because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordSuggestList = null;
    target.radioGroup = null;
    target.noResultLayout = null;
    target.noResultText = null;
    target.flSuggestListContent = null;
    target.progressLayout = null;
    target.progressBar = null;
  }
}
