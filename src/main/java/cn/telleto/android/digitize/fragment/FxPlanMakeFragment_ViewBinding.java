/*
 * Connects the fragment's @BindView fields to views in the inflated layout and undoes that on
 * unbind. The constructor looks up each view by id under the given root and assigns it to the
 * matching field, and unbind nulls the same fields. ButterKnife.bind in the fragment's
 * onCreateView is what creates this binding.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * released.
 */
public class FxPlanMakeFragment_ViewBinding implements Unbinder {
  private FxPlanMakeFragment target;

  /**
   * Must run on the UI thread. Each lookup names its field in the message ButterKnife reports when
   * an id is missing or the view has another type, so a layout change that drops or retypes one of
   * these ids fails here at bind time.
   */
  @UiThread
  public FxPlanMakeFragment_ViewBinding(FxPlanMakeFragment target, View source) {
    this.target = target;

    target.stickyHeaderContainer = Utils.findRequiredViewAsType(source, R.id.sticky_header_container, "field 'stickyHeaderContainer'", FrameLayout.class);
    target.listFrameLayout = Utils.findRequiredViewAsType(source, R.id.fx_plan_list_content, "field 'listFrameLayout'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_plan_select_list, "field 'recyclerView'", RecyclerView.class);
    target.TvNoDataNotice = Utils.findRequiredViewAsType(source, R.id.notice_no_data, "field 'TvNoDataNotice'", TextView.class);
    target.addWordLayout = Utils.findRequiredViewAsType(source, R.id.add_word_layout, "field 'addWordLayout'", LinearLayout.class);
    target.deleteWordLayout = Utils.findRequiredViewAsType(source, R.id.delete_word_layout, "field 'deleteWordLayout'", RelativeLayout.class);
    target.planBottomLayout = Utils.findRequiredViewAsType(source, R.id.plan_bottom_layout, "field 'planBottomLayout'", LinearLayout.class);
    target.rlLoadingProgress = Utils.findRequiredViewAsType(source, R.id.rl_loading_progress, "field 'rlLoadingProgress'", RelativeLayout.class);
    target.planAddSomeImg = Utils.findRequiredViewAsType(source, R.id.plan_add_some_img, "field 'planAddSomeImg'", FloatingActionButton.class);
    target.planDelAllImg = Utils.findRequiredViewAsType(source, R.id.plan_del_all_img, "field 'planDelAllImg'", FloatingActionButton.class);
    target.planAddAllImg = Utils.findRequiredViewAsType(source, R.id.plan_add_all_img, "field 'planAddAllImg'", FloatingActionButton.class);
    target.etCollectionSearch = Utils.findRequiredViewAsType(source, R.id.et_collection_search, "field 'etCollectionSearch'", EditText.class);
    target.imFavorieteSelection = Utils.findRequiredViewAsType(source, R.id.im_favorite_selection, "field 'imFavorieteSelection'", ImageView.class);
    target.imPlanSort = Utils.findRequiredViewAsType(source, R.id.im_plan_sort, "field 'imPlanSort'", ImageView.class);
    target.imPlanSearch = Utils.findRequiredViewAsType(source, R.id.im_plan_search, "field 'imPlanSearch'", ImageView.class);
  }

  /**
   * May be called once: the target is cleared before its fields, so a second call finds null and
   * throws. Subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    FxPlanMakeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to these views.
    target.stickyHeaderContainer = null;
    target.listFrameLayout = null;
    target.recyclerView = null;
    target.TvNoDataNotice = null;
    target.addWordLayout = null;
    target.deleteWordLayout = null;
    target.planBottomLayout = null;
    target.rlLoadingProgress = null;
    target.planAddSomeImg = null;
    target.planDelAllImg = null;
    target.planAddAllImg = null;
    target.etCollectionSearch = null;
    target.imFavorieteSelection = null;
    target.imPlanSort = null;
    target.imPlanSearch = null;
  }
}
