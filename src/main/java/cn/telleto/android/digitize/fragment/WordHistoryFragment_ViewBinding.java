package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

/**
 * Butterknife binding for WordHistoryFragment. The constructor looks up six views in source by id
 * and assigns them to the fragment's fields, failing with the given field description when a view
 * is missing or of the wrong type. unbind nulls the same fields.
 */
public class WordHistoryFragment_ViewBinding implements Unbinder {
  private WordHistoryFragment target;

  @UiThread
  public WordHistoryFragment_ViewBinding(WordHistoryFragment target, View source) {
    this.target = target;

    target.historyDataLayout = Utils.findRequiredViewAsType(source, R.id.history_data_layout, "field 'historyDataLayout'", LinearLayout.class);
    target.clearHistory = Utils.findRequiredViewAsType(source, R.id.history_trash_can, "field 'clearHistory'", LinearLayout.class);
    target.noHistory = Utils.findRequiredViewAsType(source, R.id.no_correlation, "field 'noHistory'", LinearLayout.class);
    target.noCrrelationTxt = Utils.findRequiredViewAsType(source, R.id.no_crrelation_txt, "field 'noCrrelationTxt'", TextView.class);
    target.tvSearchHelp = Utils.findRequiredViewAsType(source, R.id.tv_search_help, "field 'tvSearchHelp'", LinearLayout.class);
    target.mPullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mPullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordHistoryFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyDataLayout = null;
    target.clearHistory = null;
    target.noHistory = null;
    target.noCrrelationTxt = null;
    target.tvSearchHelp = null;
    target.mPullLoadMoreRecyclerView = null;
  }
}
