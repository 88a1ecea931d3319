/*
 * Wires FxPlanFragment to its inflated layout. The constructor looks up each annotated view in the
 * source view and stores it in the matching fragment field. The nine clickable views also get a
 * debouncing listener that forwards to the fragment's single onClick switch. The binding keeps its
 * own references to those nine views so that unbind can detach their listeners after nulling the
 * fragment's fields. unbind may run only once; a second call throws IllegalStateException.
 */
package cn.telleto.android.digitize.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.PlanFamiliarView;

import com.github.mikephil.charting.charts.PieChart;

public class FxPlanFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private FxPlanFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; nothing else
   * reads them.
   */
  private View viewPlanFamiliar1;

  private View viewPlanFamiliar2;

  private View viewPlanFamiliar3;

  private View viewPlanFamiliar4;

  private View viewNumberOfWords;

  private View viewEditPlan;

  private View viewStartReview;

  private View viewNoPlanText;

  private View viewCreatePlan;

  /**
   * Must run on the UI thread. Each required lookup throws, naming the field, if the id is missing
   * from the layout or the view has the wrong type, so the layout and the fragment fields must
   * stay in step.
   */
  @UiThread
  public FxPlanFragment_ViewBinding(final FxPlanFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the fragment field, remembered in the
    // matching binding field, then given a listener.
    View view;
    target.planPieChart = Utils.findRequiredViewAsType(source, R.id.plan_pie_chart, "field 'planPieChart'", PieChart.class);
    target.homeVocabularyCount = Utils.findRequiredViewAsType(source, R.id.home_vocabulary_count, "field 'homeVocabularyCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.planFamiliarView1, "field 'planFamiliarView1' and method 'onClick'");
    target.planFamiliarView1 = Utils.castView(view, R.id.planFamiliarView1, "field 'planFamiliarView1'", PlanFamiliarView.class);
    viewPlanFamiliar1 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly; doClick passes the
    // tapped view on, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.planFamiliarView2, "field 'planFamiliarView2' and method 'onClick'");
    target.planFamiliarView2 = Utils.castView(view, R.id.planFamiliarView2, "field 'planFamiliarView2'", PlanFamiliarView.class);
    viewPlanFamiliar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.planFamiliarView3, "field 'planFamiliarView3' and method 'onClick'");
    target.planFamiliarView3 = Utils.castView(view, R.id.planFamiliarView3, "field 'planFamiliarView3'", PlanFamiliarView.class);
    viewPlanFamiliar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.planFamiliarView4, "field 'planFamiliarView4' and method 'onClick'");
    target.planFamiliarView4 = Utils.castView(view, R.id.planFamiliarView4, "field 'planFamiliarView4'", PlanFamiliarView.class);
    viewPlanFamiliar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.numberOfWordsInPlan, "field 'numberOfWordsInPlan' and method 'onClick'");
    target.numberOfWordsInPlan = Utils.castView(view, R.id.numberOfWordsInPlan, "field 'numberOfWordsInPlan'", TextView.class);
    viewNumberOfWords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_plan, "field 'editPlan' and method 'onClick'");
    target.editPlan = Utils.castView(view, R.id.edit_plan, "field 'editPlan'", TextView.class);
    viewEditPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_word_plan_review, "field 'startWordPlanReview' and method 'onClick'");
    target.startWordPlanReview = Utils.castView(view, R.id.start_word_plan_review, "field 'startWordPlanReview'", Button.class);
    viewStartReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that take no clicks are only looked up and cast, with no listener and no kept
    // reference.
    target.wordPlanView = Utils.findRequiredViewAsType(source, R.id.word_plan_view, "field 'wordPlanView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.no_word_plan_text, "field 'noWordPlanText' and method 'onClick'");
    target.noWordPlanText = Utils.castView(view, R.id.no_word_plan_text, "field 'noWordPlanText'", TextView.class);
    viewNoPlanText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_new_plan, "field 'createNewPlan' and method 'onClick'");
    target.createNewPlan = Utils.castView(view, R.id.create_new_plan, "field 'createNewPlan'", Button.class);
    viewCreatePlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.planSyncTime = Utils.findRequiredViewAsType(source, R.id.plan_sync_time, "field 'planSyncTime'", TextView.class);
    target.noWordReadyPlanView = Utils.findRequiredViewAsType(source, R.id.no_word_ready_plan_view, "field 'noWordReadyPlanView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied, then cleared first, so a second call sees null and throws instead of
    // touching the views again.
    FxPlanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planPieChart = null;
    target.homeVocabularyCount = null;
    target.planFamiliarView1 = null;
    target.planFamiliarView2 = null;
    target.planFamiliarView3 = null;
    target.planFamiliarView4 = null;
    target.numberOfWordsInPlan = null;
    target.editPlan = null;
    target.startWordPlanReview = null;
    target.wordPlanView = null;
    target.noWordPlanText = null;
    target.createNewPlan = null;
    target.planSyncTime = null;
    target.noWordReadyPlanView = null;

    // Listeners are removed through the kept references, because the fragment's own fields were
    // already nulled just above.
    viewPlanFamiliar1.setOnClickListener(null);
    viewPlanFamiliar1 = null;
    viewPlanFamiliar2.setOnClickListener(null);
    viewPlanFamiliar2 = null;
    viewPlanFamiliar3.setOnClickListener(null);
    viewPlanFamiliar3 = null;
    viewPlanFamiliar4.setOnClickListener(null);
    viewPlanFamiliar4 = null;
    viewNumberOfWords.setOnClickListener(null);
    viewNumberOfWords = null;
    viewEditPlan.setOnClickListener(null);
    viewEditPlan = null;
    viewStartReview.setOnClickListener(null);
    viewStartReview = null;
    viewNoPlanText.setOnClickListener(null);
    viewNoPlanText = null;
    viewCreatePlan.setOnClickListener(null);
    viewCreatePlan = null;
  }
}
