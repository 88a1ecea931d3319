/*
 * ButterKnife view binder for BaseDigitizeStudyFragment. The constructor finds each bound view by
 * id in the source view and assigns it to the matching field on the target. findRequiredViewAsType
 * throws if a view is missing or has the wrong type, and the quoted field name goes into that
 * error. unbind nulls the same fields so the fragment no longer holds views after the binding is
 * released.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.soldedor.ui.dictview.DictImageView;
import cn.telleto.android.digitize.resources.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BaseDigitizeStudyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is how a second unbind is detected.
   */
  private BaseDigitizeStudyFragment target;

  @UiThread
  public BaseDigitizeStudyFragment_ViewBinding(BaseDigitizeStudyFragment target, View source) {
    this.target = target;

    // Each lookup names the field it fills, so a layout without one of these ids fails right away
    // with that field in the message.
    target.llStudyMainTopContent = Utils.findRequiredViewAsType(source, R.id.ll_study_main_top_content, "field 'llStudyMainTopContent'", LinearLayout.class);
    target.fabStudyHomeAdd = Utils.findRequiredViewAsType(source, R.id.fab_study_home_add, "field 'fabStudyHomeAdd'", FloatingActionButton.class);
    target.civHomeUserIcon = Utils.findRequiredViewAsType(source, R.id.civ_home_user_icon, "field 'civHomeUserIcon'", DictImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.llLoginTip = Utils.findRequiredViewAsType(source, R.id.ll_login_tip, "field 'llLoginTip'", LinearLayout.class);
    target.tvStudyHomeStudyManage = Utils.findRequiredViewAsType(source, R.id.tv_study_home_study_manage, "field 'tvStudyHomeStudyManage'", TextView.class);
    target.rvStudyHomeBookList = Utils.findRequiredViewAsType(source, R.id.rv_study_home_book_list, "field 'rvStudyHomeBookList'", RecyclerView.class);
    target.llStudyMainContent = Utils.findRequiredViewAsType(source, R.id.ll_study_main_content, "field 'llStudyMainContent'", LinearLayout.class);
    target.fabStudyHomeTest = Utils.findRequiredViewAsType(source, R.id.fab_study_home_test, "field 'fabStudyHomeTest'", FloatingActionButton.class);
    target.ivAddBookNotice = Utils.findRequiredViewAsType(source, R.id.iv_more_settings_alert, "field 'ivAddBookNotice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDigitizeStudyFragment target = this.target;
    // Refuses a second unbind instead of quietly nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llStudyMainTopContent = null;
    target.fabStudyHomeAdd = null;
    target.civHomeUserIcon = null;
    target.username = null;
    target.llLoginTip = null;
    target.tvStudyHomeStudyManage = null;
    target.rvStudyHomeBookList = null;
    target.llStudyMainContent = null;
    target.fabStudyHomeTest = null;
    target.ivAddBookNotice = null;
  }
}
