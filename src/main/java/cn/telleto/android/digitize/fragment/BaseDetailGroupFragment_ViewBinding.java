/*
 * Connects the fragment's annotated view fields to views in an inflated layout. The constructor
 * finds each view by id in source and fails if one is missing or of the wrong type. unbind nulls
 * the same ten fields and forgets the target, so a second call throws.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.tablayout.SlidingTabLayout;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.scrollableViewPager;

public class BaseDetailGroupFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * released.
   */
  private BaseDetailGroupFragment target;

  @UiThread
  public BaseDetailGroupFragment_ViewBinding(BaseDetailGroupFragment target, View source) {
    this.target = target;

    // Each lookup names the field in its error text, so a layout missing this id fails at binding
    // with a message that says which field.
    target.researchTv = Utils.findRequiredViewAsType(source, R.id.research_tv, "field 'researchTv'", TextView.class);
    target.noNetLayout = Utils.findRequiredViewAsType(source, R.id.no_net_layout, "field 'noNetLayout'", RelativeLayout.class);
    target.noNetNoticeTv = Utils.findRequiredViewAsType(source, R.id.no_net_notice, "field 'noNetNoticeTv'", TextView.class);
    target.webDataLayout = Utils.findRequiredViewAsType(source, R.id.web_data_layout, "field 'webDataLayout'", LinearLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.noticeActivateTv = Utils.findRequiredViewAsType(source, R.id.notice_activity, "field 'noticeActivateTv'", TextView.class);
    target.noRightLayout = Utils.findRequiredViewAsType(source, R.id.no_right, "field 'noRightLayout'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", scrollableViewPager.class);
    target.tlWordTabs = Utils.findRequiredViewAsType(source, R.id.tl_word_tabs, "field 'tlWordTabs'", SlidingTabLayout.class);
    target.llTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'llTabLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDetailGroupFragment target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields on a fragment
    // that was rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view reference so the fragment holds no views after unbinding.
    target.researchTv = null;
    target.noNetLayout = null;
    target.noNetNoticeTv = null;
    target.webDataLayout = null;
    target.progressLayout = null;
    target.noticeActivateTv = null;
    target.noRightLayout = null;
    target.viewpager = null;
    target.tlWordTabs = null;
    target.llTabLayout = null;
  }
}
