/*
 * Shows the word-review plan screen. After the view is bound, it starts a plan sync, and every
 * sync outcome ends in reloadData. reloadData copies counts from FamiliarStatsManager and
 * CollectionManager into fields, then redraws the plan or no-plan panel, the start-button label, a
 * four-level familiarity pie chart and the level views. The redraw order matters: updateSyncTime
 * runs updatePlanState, which copies the level counts out of familiarCounts, before
 * refreshFamiliarViews reads them. A plan-change event only sets planChanged, and the next
 * onResume does the reload. Every click goes through one switch, which uses the same cached counts
 * to decide which screen to open.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.FxPlanChangeEnvent;
import cn.soldedor.base.protocol.BusinessCallback3;
import cn.telleto.android.digitize.activity.FxHasReviewWordActivity;
import cn.telleto.android.digitize.activity.FxPlanShowOrMakeActivity;
import cn.telleto.android.digitize.activity.WordReviewActivity;
import cn.telleto.android.digitize.activity.WordReviewShareActivity;
import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.base.BaseFragment;
import cn.telleto.android.digitize.lnrm_xrhhrcd_25200.R;
import cn.telleto.android.digitize.view.CardDialog;
import cn.telleto.android.digitize.view.PlanFamiliarView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;

import welderex.hub.SyncManager;
import welderex.hub.PieChartData;
import welderex.hub.BaseChartData;
import welderex.hub.CollectionManager;
import welderex.hub.HtmlUtils;
import welderex.hub.AccountManager;
import welderex.hub.ChartValueFormatter;
import welderex.hub.FamiliarStatsManager;
import welderex.hub.SettingsStore;
import welderex.hub.PieDataSetSource;
import welderex.hub.AppConfig;
import welderex.hub.ToastHelper;
import welderex.hub.StringUtils;
import welderex.hub.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：单词计划主页
 */
public class FxPlanFragment extends BaseFragment {
	/**
	 * Labels of the nonzero slices; cleared and rebuilt on every fillPieChart call, and only read
	 * inside that method.
	 */
	private List<String> pieLabels = new ArrayList<>();

    @BindView(R.id.plan_pie_chart)
    PieChart planPieChart;
    // 四个状态
    @BindView(R.id.planFamiliarView1)
    PlanFamiliarView planFamiliarView1;
    @BindView(R.id.planFamiliarView2)
    PlanFamiliarView planFamiliarView2;
    @BindView(R.id.planFamiliarView3)
    PlanFamiliarView planFamiliarView3;
    @BindView(R.id.planFamiliarView4)
    PlanFamiliarView planFamiliarView4;
    /**
     * Word counts for familiarity levels 1 to 4, copied from familiarCounts in updatePlanState;
     * updateFamiliarViews sums them, and onClick uses them to ignore taps on an empty level.
     */
    private int level1Count = 0;
    private int level2Count = 0;
    private int level3Count = 0;
    private int level4Count = 0;
    /**
     * Recomputed in updateFamiliarViews as the sum of the four level counts; it is not read from
     * any manager.
     */
    private int totalWordCount = 0;// 计划表生词本词数
    @BindView(R.id.numberOfWordsInPlan)
    TextView numberOfWordsInPlan;    // 计划中的单词数
    /**
     * Above zero, the start button opens review; at zero, the button's label and action fall back
     * to planExpired and reviewedCount.
     */
    private int pendingReviewCount = 0;// 待复习的单词数
    private int reviewedCount = 0; // 已复习的单词
    @BindView(R.id.edit_plan)
    TextView editPlan;            // 编辑计划
    @BindView(R.id.start_word_plan_review)
    Button startWordPlanReview;    // 开始复习
    @BindView(R.id.word_plan_view)
    LinearLayout wordPlanView;    // 计划层
    @BindView(R.id.no_word_plan_text) // 没有计划
            TextView noWordPlanText;
    @BindView(R.id.create_new_plan)
    Button createNewPlan;
    @BindView(R.id.plan_sync_time)
    // 同步时间
            TextView planSyncTime;
    @BindView(R.id.no_word_ready_plan_view)
    // 没有计划内容
            LinearLayout noWordReadyPlanView;
    @BindView(R.id.home_vocabulary_count)
    // 复习状态说明
            TextView homeVocabularyCount;
    /**
     * Value from CollectionManager. 0 makes the start button offer a new plan; any other value
     * makes it show review progress or open the share screen.
     */
    private int planExpired = 0;   // 当前计划是否过期
    /**
     * Zero shows the no-plan layout instead of the plan layout, whatever the level counts are.
     */
    private int planWordCount; // 计划中单词数

    /**
     * Level number to word count, refilled on each reloadData; updatePlanState reads keys 1 to 4
     * from it.
     */
    private Map<Integer, Integer> familiarCounts = new HashMap<Integer, Integer>();
    /**
     * Set by onEventMainThread when a plan-change event arrives and cleared by reloadData;
     * onResume reloads only while it is true.
     */
    private boolean planChanged;

    /**
     * Full redraw after a reload: plan panels and button label first, then the chart and level
     * views, then the stored last sync time, or a placeholder tip when none is stored.
     */
    private void updateSyncTime() {
        updatePlanState();

        refreshFamiliarViews();

        String strSyncTime = SettingsStore.getInstance().getPlanSyncTime();
        if (StringUtils.isEmpty(strSyncTime))
            planSyncTime.setText(getString(R.string.word_plan_sync_none_tip));
        else
            planSyncTime.setText(strSyncTime);
    }

    // 更新计划的状态
    private void updatePlanState() {

        level1Count = familiarCounts.get(1);
        level2Count = familiarCounts.get(2);
        level3Count = familiarCounts.get(3);
        level4Count = familiarCounts.get(4);

        if (planWordCount == 0) {
            noWordReadyPlanView.setVisibility(View.VISIBLE);
            wordPlanView.setVisibility(View.GONE);
        } else // 有计划
        {
            noWordReadyPlanView.setVisibility(View.GONE);
            wordPlanView.setVisibility(View.VISIBLE);

            numberOfWordsInPlan.setText(HtmlUtils.fromHtmlSafe("<u>" + planWordCount + "</u>"));

            // Example: planExpired 1 with pendingReviewCount 0 and reviewedCount 12 gives the
            // summary title label, while pendingReviewCount 7 would format 7 into
            // word_plan_numbers instead.
            if (planExpired == 0) {
                startWordPlanReview.setText(getString(R.string.home_review_renew_plan));
            } else {
                // 还有待复习的单词
                if (pendingReviewCount != 0)
                    startWordPlanReview.setText(getString(R.string.word_plan_numbers, pendingReviewCount));
                else {
                    if (reviewedCount == 0)
                        startWordPlanReview.setText(getString(R.string.word_plan_review_none));
                    else
                        startWordPlanReview.setText(getString(R.string.word_summery_title1));
                }
            }
        }
    }

    // 没有计划，显示说明的文字编辑
    private void updateNoPlanText() {
        String end = getString(R.string.no_plan_tip04);
        String txt = getString(R.string.no_plan_tip01) +
                "<font color='#124FA2'><u>" + getString(R.string.no_plan_tip02) +
                "</u></font>"
                + end;
        // A logged-in user gets grey tip01 plus tip05 text in place of the blue underlined prompt;
        // tapping the view still opens login in both cases.
        if (AccountManager.getInstance().isLogin()) {
            txt = "<font color='#999999'>" + getString(R.string.no_plan_tip01) + getString(R.string.no_plan_tip05) + "</font>";
        }
        noWordPlanText.setText(Html.fromHtml(txt));
    }

    /**
     * Reached from the start button when nothing is pending and planExpired is 0. Confirming opens
     * the plan screen without a show-mode extra; cancelling only closes the dialog.
     */
    private void showCreatePlanDialog() {
        final CardDialog dlg = new CardDialog(context);
        dlg.setMessage(getString(R.string.word_plan_create_new_tip))
            .setNegativeButton(getString(R.string.cancle), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    })
            .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(context, FxPlanShowOrMakeActivity.class);
                            startActivity(intent);
                        }
                    });
        dlg.showIfHidden();
    }

    // 更新记本状态指示
    private void updateFamiliarViews() {
        // Sum of the four levels, e.g. 3+0+5+0 = 8. It picks the string passed to setupPieChart
        // and is formatted into the vocabulary summary line.
        totalWordCount = level1Count + level2Count + level3Count + level4Count;
        // 画饼图
        if (totalWordCount > 0) {
            setupPieChart(planPieChart, getString(R.string.familiar), false);
        } else {
            setupPieChart(planPieChart, getString(R.string.has_no_review_word), false);
        }
        // When every level is zero, fillPieChart draws a single placeholder slice, so the chart is
        // never left empty.
        fillPieChart(planPieChart, 4, level1Count, level2Count, level3Count, level4Count);
        // 级别指示
        planFamiliarView1.setFamiliarNumber(1, level1Count);
        planFamiliarView2.setFamiliarNumber(2, level2Count);
        planFamiliarView3.setFamiliarNumber(3, level3Count);
        planFamiliarView4.setFamiliarNumber(4, level4Count);
        // 数量描述
        homeVocabularyCount.setText(getString(R.string.home_vocabulary_familiarity, totalWordCount));
    }

    /**
     * Sets the donut look: no percent values, hole radius 50, slices starting at the top, no tap
     * highlight, no slice labels, and a one-second ease-out vertical animation. The legend sits
     * left of center only when hasValueTextFirst is true; both calls here pass false, so it stays
     * hidden.
     */
    private void setupPieChart(PieChart mChart, String text, boolean hasValueTextFirst) {
        mChart.setUsePercentValues(false);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterText("");
        mChart.setCenterTextSize(12f); // 字号
        mChart.setCenterTextTypeface(AppConfig.getInstance().getTypeface()); // text 字体
        mChart.setCenterTextColor(getAppResources().getColor(R.color.default_button_bg_color)); // text 颜色

        mChart.setDrawHoleEnabled(true);// 圆圈
        mChart.setTransparentCircleColor(Color.WHITE);

        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(50);
        mChart.setTransparentCircleRadius(30);
        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(270f);// 从上开始
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(false);
        mChart.setDrawSliceText(false);
        Legend l = mChart.getLegend();
        l.setFormSize(10);
        l.setForm(Legend.LegendForm.CIRCLE);
        if (hasValueTextFirst)
            l.setPosition(Legend.LegendPosition.LEFT_OF_CHART_CENTER);
        else
            l.setEnabled(false);// 相关色块不显示

        l.setTextSize(12f);// 字号
        l.setTextColor(Color.BLACK);
        l.setXEntrySpace(5);
        l.setYEntrySpace(5);
        mChart.animateY(1000, Easing.EasingOption.EaseOutCirc);
    }

    /**
     * Event-bus registration here is paired with the unregister in onDestroyView, so each created
     * view registers once. The sync it starts answers asynchronously through the callbacks in
     * syncPlan.
     */
    private void initViews(View rootView) {
        EventBusHelper.getInstance().register(this);

        editPlan.setText(R.string.fx_plan_edit);
        updateNoPlanText();
        syncPlan();
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment FxPlanFragment.
     */
    public static FxPlanFragment newInstance() {
        FxPlanFragment fragment = new FxPlanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pulls fresh counts into fields, clears planChanged, closes any loading dialog and redraws
     * through updateSyncTime. It runs from onCreateView, from each sync outcome, and from onResume
     * after a plan change.
     */
    private void reloadData() {
        // A sync may answer after the screen is gone; there is nothing left to draw.
        if (!isAdded()) return;

        // Cleared first, so a null or empty result from the manager leaves no counts over from the
        // previous load.
        familiarCounts.clear();
        Map<Integer, Integer> countMap = FamiliarStatsManager.getInstance().getFamiliarCounts();
        if (countMap != null && !countMap.isEmpty()) {
            familiarCounts.putAll(countMap);
        }

        // 计划的词数
        planWordCount = CollectionManager.getInstance().getPlanWordCount();

        // 待复习的单词数
        pendingReviewCount = CollectionManager.getInstance().getPendingReviewCount();

        // 当前计划是否已过期
        planExpired = CollectionManager.getInstance().getPlanExpired();

        // 已复习的单词
        reviewedCount = FamiliarStatsManager.getInstance().getReviewedCount();

        // Reset here rather than in onResume, so any reload, including one triggered by a sync,
        // also consumes a pending change flag.
        planChanged = false;

        dismissLoadingDialog();
        updateSyncTime();
    }

    /**
     * The parameters level1Count to level4Count are the word counts of levels 1 to 4. Each nonzero
     * level gets one slice, in level order, colored for its level. Example: counts 3, 0, 5, 0 give
     * entries (3, x0) and (5, x1), labels "3" and "5", and colors 1 and 3.
     */
    private void fillPieChart(PieChart mChart, int count, int level1Count,
                              int level2Count, int level3Count, int level4Count) {
        pieLabels.clear();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // j becomes each entry's x index and i counts the added slices; both rise together, so
        // xVals gets exactly one label per slice.
        int j = 0;
        int i = 0;
        if (level1Count != 0) {
            yVals1.add(new Entry(level1Count, j++));
            i++;
            pieLabels.add(String.valueOf(level1Count));
            colors.add(getColorCompat(R.color.familiar_color_1));
        }
        if (level2Count != 0) {
            yVals1.add(new Entry(level2Count, j++));
            pieLabels.add(String.valueOf(level2Count));
            i++;
            colors.add(getColorCompat(R.color.familiar_color_2));
        }
        if (level3Count != 0) {
            yVals1.add(new Entry(level3Count, j++));
            pieLabels.add(String.valueOf(level3Count));
            i++;
            colors.add(getColorCompat(R.color.familiar_color_3));
        }
        if (level4Count != 0) {
            yVals1.add(new Entry(level4Count, j++));
            pieLabels.add(String.valueOf(level4Count));
            i++;
            colors.add(getColorCompat(R.color.familiar_color_4));
        }
        // All-zero case: one slice of value 100 in the null color, plus one empty x label below,
        // so a full grey ring is still drawn.
        if (level1Count == 0 && level2Count == 0 && level3Count == 0 && level4Count == 0) {
            yVals1.add(new Entry(100f, 0));
            colors.add(getColorCompat(R.color.familiar_color_null));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        // k stays below i, which equals pieLabels.size(), so the modulo never wraps; with i at 0
        // the loop body never runs.
        for (int k = 0; k < i; k++) {
            xVals.add(pieLabels.get(k % pieLabels.size()));
        }

        if (i == 0)
            xVals.add("");

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);
        BaseChartData<PieDataSetSource> pData = new PieChartData(xVals, dataSet);
        pData.setValueFormatter(new ChartValueFormatter());

        // Value text is drawn in a transparent color, so no numbers appear on the slices; the
        // level views show the counts instead.
        pData.setValueTextColor(getColorCompat(R.color.base_transparent));

        mChart.setData(pData);
        mChart.setVisibility(View.VISIBLE);
        // Clears any highlight left over from the previous data set before redrawing.
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * 同步
     */
    public void syncPlan() {

        showLoadingResId(R.string.syncing);
        // Each callback closes the loading dialog and reloads, so the screen shows locally stored
        // data even offline or after an error; only success adds a toast. reloadData returns early
        // once the fragment is detached, but the dismiss calls still run.
        SyncManager.getInstance().sync(2,
                new BusinessCallback3() {

                    @Override
                    public void OnNoNetErr() {
                        dismissLoadingDialog();
                        reloadData();
                    }

                    @Override
                    public void OnSuccess(Object t) {
                        reloadData();
                        dismissLoadingDialog();
                        ToastHelper.getInstance().showToast(R.string.word_plan_sync_success);
                    }

                    @Override
                    public void OnError(String errMsg) {
                        dismissLoadingDialog();
                        reloadData();
                    }
                });
    }

    @OnClick({R.id.numberOfWordsInPlan,    //
            R.id.edit_plan,                // 编辑计划
            R.id.start_word_plan_review,    // 开始复习；创建单词
            R.id.no_word_plan_text, R.id.create_new_plan, //
            R.id.planFamiliarView1,
            R.id.planFamiliarView2,
            R.id.planFamiliarView3,
            R.id.planFamiliarView4

    })
    public void onClick(View view) {
        switch (view.getId()) {
            // A level view opens that level's word list only when the level has words; a tap on an
            // empty level returns without doing anything.
            case R.id.planFamiliarView1: {
                if (level1Count == 0) return;
                Intent intent = new Intent();
                intent.setClass(context, FxHasReviewWordActivity.class);
                intent.putExtra(FxHasReviewWordActivity.EXTRA_WORD_TYPE, 1);
                startActivity(intent);
                break;
            }
            case R.id.planFamiliarView2: {
                if (level2Count == 0) return;
                Intent intent = new Intent();
                intent.setClass(context, FxHasReviewWordActivity.class);
                intent.putExtra(FxHasReviewWordActivity.EXTRA_WORD_TYPE, 2);
                startActivity(intent);
                break;
            }
            case R.id.planFamiliarView3: {
                if (level3Count == 0) return;
                Intent intent = new Intent();
                intent.setClass(context, FxHasReviewWordActivity.class);
                intent.putExtra(FxHasReviewWordActivity.EXTRA_WORD_TYPE, 3);
                startActivity(intent);
                break;
            }
            case R.id.planFamiliarView4: {
                if (level4Count == 0) return;
                Intent intent = new Intent();
                intent.setClass(context, FxHasReviewWordActivity.class);
                intent.putExtra(FxHasReviewWordActivity.EXTRA_WORD_TYPE, 4);
                startActivity(intent);
                break;
            }
            // Opens the same screen as edit_plan and create_new_plan; only this entry adds the
            // EXTRA_SHOW_TYPE extra.
            case R.id.numberOfWordsInPlan:// 计划中的单词个数
                Intent intent = new Intent();
                intent.setClass(context, FxPlanShowOrMakeActivity.class);
                intent.putExtra(FxPlanShowOrMakeActivity.EXTRA_SHOW_TYPE, FxPlanShowOrMakeActivity.MODE_SHOW); // 来自主页计划上的点击，显示自己的计划
                startActivity(intent);
                break;
            case R.id.edit_plan: // 编辑计划
                Intent editPlanIntent = new Intent();
                editPlanIntent.setClass(context, FxPlanShowOrMakeActivity.class);
                startActivity(editPlanIntent);
                break;
            case R.id.start_word_plan_review: // 开始复习；创建单词
                // Pending words take priority and open review with its REQUEST_CODE. Otherwise,
                // planExpired 0 offers a new plan, and any other value opens the share screen
                // flagged as review over.
                if (pendingReviewCount > 0) {
                    Intent reviewIntent = new Intent();
                    reviewIntent.setClass(context, WordReviewActivity.class);
                    startActivityForResult(reviewIntent, WordReviewActivity.REQUEST_CODE);
                } else {
                    if (planExpired == 0)
                        showCreatePlanDialog();
                    else {
                        Intent shareIntent = new Intent();
                        shareIntent.setClass(context, WordReviewShareActivity.class);
                        shareIntent.putExtra(WordReviewShareActivity.EXTRA_REVIEW_OVER, true);
                        startActivity(shareIntent);
                    }
                }
                break;
            // Opens login whether or not the user is already logged in; the cast requires the
            // fragment's context to be an Activity.
            case R.id.no_word_plan_text:
                DigitizeApplication.getInstance().openLogin((Activity) context);
                break;
            case R.id.create_new_plan:
                Intent createPlanIntent = new Intent();
                createPlanIntent.setClass(context, FxPlanShowOrMakeActivity.class);
                startActivity(createPlanIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Binding must come before initViews, because initViews and reloadData write to the bound
     * views. reloadData then draws locally stored data right away, before the sync started in
     * initViews answers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_word_plan,
                container, false);
        ButterKnife.bind(this,rootView);
        initViews(rootView);
        reloadData();
        return rootView;
    }

    /**
     * Unregistering here ends the registration made in initViews for this view, so an event
     * arriving after the view is gone no longer reaches the fragment.
     */
    @Override
    public void onDestroyView() {

        //here we must unbind event evententrys
        EventBusHelper.getInstance().unregister(this);
        super.onDestroyView();
    }

    /**
     * Only marks the plan as changed, so nothing is redrawn while the fragment is in the
     * background. Other BaseEvent subclasses are ignored.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        if (event instanceof FxPlanChangeEnvent) {
            planChanged = true;
        }
    }

    /**
     * Reloads only if a plan-change event arrived since the last reload; reloadData clears the
     * flag again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (planChanged) reloadData();
    }

    /**
     * Called by updateSyncTime after updatePlanState has set the level counts.
     */
    private void refreshFamiliarViews() {
        updateFamiliarViews();
    }
}
