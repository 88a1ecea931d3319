/*
 * Finds the holder's eleven views in the row by id, each checked against its declared widget type,
 * including the ProgressLayout, and stores them in the holder's fields. unbind nulls all eleven
 * fields and the target, and it may run only once per binding.
 */
package cn.telleto.android.digitize.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import co.mobiwise.library.ProgressLayout;

public class StudyHomeBookViewAdapter$StudyHomeBookViewHolder_ViewBinding implements Unbinder {
  private StudyHomeBookViewAdapter.StudyHomeBookViewHolder target;

  @UiThread
  public StudyHomeBookViewAdapter$StudyHomeBookViewHolder_ViewBinding(
      StudyHomeBookViewAdapter.StudyHomeBookViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the inflated layout lacks the id or the view has a different type, so
    // every one of these ids must stay in the row layout with a matching widget.
    target.tvStudyBookItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_study_book_item_title, "field 'tvStudyBookItemTitle'", TextView.class);
    target.tvStudyBookItemSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_study_book_item_subtitle, "field 'tvStudyBookItemSubtitle'", TextView.class);
    target.tvStudyBookItemMessage = Utils.findRequiredViewAsType(source, R.id.tv_study_book_item_message, "field 'tvStudyBookItemMessage'", TextView.class);
    target.tvStudyBookItemProgress = Utils.findRequiredViewAsType(source, R.id.tv_study_book_item_progress, "field 'tvStudyBookItemProgress'", TextView.class);
    target.tvStudyBookItemGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_study_book_item_gold_num, "field 'tvStudyBookItemGoldNum'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.ivStudyHomeBookImage = Utils.findRequiredViewAsType(source, R.id.iv_study_home_book_image, "field 'ivStudyHomeBookImage'", ImageView.class);
    target.rlStudyHomeBookContent = Utils.findRequiredViewAsType(source, R.id.rl_study_home_book_content, "field 'rlStudyHomeBookContent'", RelativeLayout.class);
    target.ivStudyHomeBookRemove = Utils.findRequiredViewAsType(source, R.id.iv_study_home_book_remove, "field 'ivStudyHomeBookRemove'", ImageView.class);
    target.ivStudyHomeBookFlag = Utils.findRequiredViewAsType(source, R.id.iv_study_home_book_flag, "field 'ivStudyHomeBookFlag'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyHomeBookViewAdapter.StudyHomeBookViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null so the holder no longer keeps references to the row's views
    // after unbinding.
    target.tvStudyBookItemTitle = null;
    target.tvStudyBookItemSubtitle = null;
    target.tvStudyBookItemMessage = null;
    target.tvStudyBookItemProgress = null;
    target.tvStudyBookItemGoldNum = null;
    target.llProgress = null;
    target.ivStudyHomeBookImage = null;
    target.rlStudyHomeBookContent = null;
    target.ivStudyHomeBookRemove = null;
    target.ivStudyHomeBookFlag = null;
    target.progressLayout = null;
  }
}
