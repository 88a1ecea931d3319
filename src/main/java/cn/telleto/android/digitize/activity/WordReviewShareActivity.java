/*
 * Shows a summary of review progress after a review session ends or is closed: text lines with
 * today's counts, the day count and tomorrow's count, a pie chart and four PlanFamiliarView rows
 * for mastery levels, and a line chart of the last four days' reviews, with a share button.
 * Loading runs in three handler steps. onInitView posts message 0, which shows a loading dialog
 * and starts LoadDataThread. The thread reads every statistic into fields and posts message 1,
 * which fills the views on the main thread, and message 2 then closes the dialog.
 * EXTRA_REVIEW_OVER only selects the title.
 */
package cn.telleto.android.digitize.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.soldedor.base.evententrys.BaseEvent;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.PlanFamiliarView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieDataSet;

import welderex.hub.AppVersionUtils;
import welderex.hub.BitmapUtils;
import com.github.mikephil.charting.data.ChartData;
import welderex.hub.ColorHelper;
import welderex.hub.ColorPalette;
import welderex.hub.CollectionManager;
import welderex.hub.FamiliarManager;
import welderex.hub.FileManager;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.data.LineData;
import welderex.hub.Logger;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.data.PieData;
import welderex.hub.ShareHelper;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;
import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class WordReviewShareActivity extends ToolbarActivity {
    public static final String EXTRA_REVIEW_OVER = "extra_review_over";
    private static final String TAG3 = WordReviewShareActivity.class.getSimpleName();
    private boolean reviewOver = false;
    /**
     * Review counts keyed by a day's start in seconds, as updateLineChart looks them up with time
     * / 1000.
     */
    private Map<Long, Integer> reviewCounts = null;
    /**
     * Read by index 0 to 3 for levels 1 to 4, so a non-null list needs at least four entries.
     */
    private List<Integer> masteryLevels = null;
    /**
     * Cleared by LoadDataThread when there are no reviews; it selects between the two finished
     * titles.
     */
    private boolean hasHistory = true;
    /**
     * Nulled in onDestroy; LoadDataThread posts its result only while this is still set.
     */
    private Handler handler = null;
    private View shareView;
    private TextView todayInfoView;
    private TextView tomorrowInfoView;
    private TextView daysInfoView;
    private Button shareButton;
    private PieChart pieChart;
    private LineChart lineChart;
    private PlanFamiliarView planView1;
    private PlanFamiliarView planView2;
    private PlanFamiliarView planView3;
    private PlanFamiliarView planView4;
    private int reviewedCount;
    private int masteredCount;
    private int daysCount;
    private int tomorrowCount;

    /**
     * Html.fromHtml renders the fixed texts in dark grey around the number in orange; the today
     * and tomorrow builders follow the same pattern.
     */
    private String buildDaysInfoHtml() {
        return new StringBuilder().append("<font color='#222222'>")
                .append(getString(R.string.review_summary_tip_4))
                .append("</font><font color='#ff3c00'>")
                .append(daysCount)
                .append("</font><font color='#222222'>")
                .append(getString(R.string.review_summary_tip_5))
                .append("</font>")
                .toString();
    }

    /**
     * Local-time month/day without zero padding. getMonth counts from 0, hence the + 1, so 5 March
     * gives "3/5".
     */
    public static String formatDate(long time) {
        Date d = new Date(time);
        return String.valueOf(d.getMonth() + 1) + "/"
                + d.getDate();
    }

    /**
     * Captures the view's drawing cache as a bitmap and saves it as a PNG in the picture
     * directory, named after the current milliseconds. The path is returned only when saveBitmap
     * reports success; otherwise, or on an exception, the result is null.
     */
    private String saveViewAsImage(View view) {
        String path = null;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bmp = view.getDrawingCache();
            String imagePath = null;
            if (bmp != null) {
                imagePath = FileManager.getPictureDir() + System.currentTimeMillis() + ".png";
            }
            if (BitmapUtils.saveBitmap(bmp, imagePath)) {
                path = imagePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    private String buildTodayInfoHtml() {
        return new StringBuilder().append("<font color='#222222'>")
                .append(getString(R.string.review_summary_tip_1))
                .append("</font><font color='#ff3c00'>")
                .append(reviewedCount)
                .append("</font><font color='#222222'>")
                .append(getString(R.string.review_summary_tip_2))
                .append("</font><font color='#ff3c00'>")
                .append(masteredCount)
                .append("</font><font color='#222222'>")
                .append(getString(R.string.review_summary_tip_3))
                .append("</font>")
                .toString();
    }

    private String buildTomorrowInfoHtml() {
        return new StringBuilder().append("<font color='#222222'>")
                .append(getString(R.string.review_summary_tip_7))
                .append("</font><font color='#ff3c00'>")
                .append(tomorrowCount)
                .append("</font><font color='#222222'>")
                .append(getString(R.string.review_summary_tip_8))
                .append("</font>")
                .toString();
    }

    private void findPlanViews() {
        planView1 = findViewById(R.id.planFamiliarView1);
        planView2 = findViewById(R.id.planFamiliarView2);
        planView3 = findViewById(R.id.planFamiliarView3);
        planView4 = findViewById(R.id.planFamiliarView4);
    }

    private void initLineChart() {
        lineChart.setNoDataTextDescription("");
        lineChart.setDrawBorders(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDrawMarkerViews(true);
        lineChart.setDescription("");
    }

    private void initPieChart() {
        pieChart.setHoleRadius(48.0f);
        pieChart.setTransparentCircleRadius(48.0f);
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationAngle(0f);
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setTouchEnabled(false);
        pieChart.setNoDataTextDescription("");
    }

    /**
     * Each row shows level n with entry n - 1; a null list shows 0 on every row.
     */
    private void fillPlanViews() {
        planView1.setFamiliar(1, masteryLevels == null ? 0 : masteryLevels.get(0), false);
        planView2.setFamiliar(2, masteryLevels == null ? 0 : masteryLevels.get(1), false);
        planView3.setFamiliar(3, masteryLevels == null ? 0 : masteryLevels.get(2), false);
        planView4.setFamiliar(4, masteryLevels == null ? 0 : masteryLevels.get(3), false);
    }

    /**
     * Plots four points, from three days before today up to today, labelled with formatDate and
     * valued from reviewCounts.
     */
    private void updateLineChart() {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        long time;
        int multiple = 3;
        for (int i = 0; i < 4; i++) {
            // A day is 86,400,000 ms, and three days stays within int range before being
            // subtracted from the long. For example, i = 0 uses multiple 3, the start of the day
            // three days ago, and i = 3 uses 0, the start of today.
            time = TimeUtils.getTodayStartMillis() - 1000 * 60 * 60 * 24 * multiple;
            multiple -= 1;
            int count = 0;
            // Days without an entry plot as 0.
            if (reviewCounts != null && reviewCounts.get(time / 1000) != null) {
                count = reviewCounts.get(time / 1000);
            }
            yVals.add(new Entry(count, i));
            xVals.add(formatDate(time));
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, getString(R.string.review_summary_tip_6));

        set1.enableDashedLine(10f, 5f, 1f); //换成虚线
        set1.setLineWidth(3f);//设置折线粗细
        set1.setDrawCircles(false);//不显示折线各点的小圆圈
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        YAxis leftAxis = lineChart.getAxisLeft();
        // Grid dashes are 10 long with gaps of 10 and phase 0; the same 10 is the lowest axis
        // maximum, so a top count of 4 still shows 0 to 10.
        float minimumAxisLabel = 10f;
        float factor = 0f;
        leftAxis.enableGridDashedLine(minimumAxisLabel, minimumAxisLabel, factor);
        // The value passed to setAxisMaxValue is never below 10.
        if (set1.getYMax() < minimumAxisLabel) {
            leftAxis.setAxisMaxValue(minimumAxisLabel);
        } else {
            leftAxis.setAxisMaxValue(set1.getYMax());
        }
        leftAxis.setAxisMinValue(0f);
        boolean isEnableAxis = true;
        leftAxis.setDrawGridLines(isEnableAxis);

        lineChart.getAxisRight().setEnabled(false);

        lineChart.setData(data);
        lineChart.animateX(1000);
    }

    /**
     * Builds four slices, one per level, with empty labels; setUsePercentValues and
     * PercentFormatter show each slice as a share of the total. A null or empty list gives four
     * zero slices.
     */
    private void updatePieChart() {
        int[] mMPColors = ColorPalette.getPieColors();
        ArrayList<Entry> yValues = new ArrayList<>(4);
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            int familiar = 0;
            if (!StringUtils.isEmptyList(masteryLevels)) {
                familiar = masteryLevels.get(i);
            }
            yValues.add(new Entry(familiar, i));
            xValues.add("");
        }
        // Set up pie chart
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setRotationEnabled(true);

        // Set up dataSet
        String label = "复习计划";
        PieDataSet dataSet = new PieDataSet(yValues, label);
        dataSet.setColors(ColorHelper.createColors(getResources(), mMPColors));
        ChartData<IPieDataSet> chartData = new PieData(xValues, dataSet);
        pieChart.highlightValues(null);
        pieChart.setDescription("");
        pieChart.getLegend().setEnabled(false);
        float mValTextSize = 10f;
        chartData.setValueTextSize(mValTextSize);
        int mValTextColor = 0;
        chartData.setValueTextColor(mValTextColor);
        pieChart.setData(chartData);
        chartData.setValueFormatter(new PercentFormatter());
        pieChart.animateXY(500, 500);
    }

    /**
     * Not finished gives title 0; finished gives title 1 with review history and title 2 without.
     */
    private void updateTitle() {
        if (!reviewOver) {
            setLeftTitleRes(R.string.word_summery_title0);
        } else {
            if (hasHistory) {
                setLeftTitleRes(R.string.word_summery_title1);
            } else {
                setLeftTitleRes(R.string.word_summery_title2);
            }
        }
    }

    /**
     * Must run on the main thread after LoadDataThread has filled the fields, since it reads all
     * of them.
     */
    public void reloadHistoryData() {
        Logger.info(TAG3, "reloadHistoryData");
        shareView.setVisibility(View.VISIBLE);
        updateTitle();
        todayInfoView.setText(Html.fromHtml(buildTodayInfoHtml()));
        daysInfoView.setText(Html.fromHtml(buildDaysInfoHtml()));
        tomorrowInfoView.setText(Html.fromHtml(buildTomorrowInfoHtml()));
        updatePieChart();
        fillPlanViews();
        updateLineChart();
        shareView.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_review_share);
        // Defaults to false when the intent has no such extra.
        reviewOver = getIntent().getBooleanExtra(EXTRA_REVIEW_OVER, false);
        ButterKnife.bind(this);
    }

    @Override
    public void onInitView() {
        handler = new ReviewHandler();
        shareView = findViewById(R.id.review_share_view);
        todayInfoView = (TextView) findViewById(R.id.review_today_info);
        tomorrowInfoView = (TextView) findViewById(R.id.review_tomorrow_info);
        daysInfoView = (TextView) findViewById(R.id.review_days_info);
        shareButton = (Button) findViewById(R.id.review_share_info);
        pieChart = (PieChart) findViewById(R.id.review_pie_chart);
        lineChart = (LineChart) findViewById(R.id.review_line_chart);
        // The share button is shown only when the setting_share boolean resource is true.
        shareButton.setVisibility(getResources().getBoolean(R.bool.setting_share) ? View.VISIBLE : View.GONE);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The share text carries the reviewed and mastered counts and the app link with
                // its version parameter; the image path is null if saving failed.
                ShareHelper.getInstance().share(
                        WordReviewShareActivity.this,
                        String.format(
                                getResources().getString(
                                        R.string.share_review_content),
                                reviewedCount,
                                masteredCount,
                                getString(R.string.share_app_url) + AppVersionUtils.getVersionParam()),
                        saveViewAsImage(shareView));
            }
        });
        shareButton.setText(R.string.review_summary_tip_9);
        initPieChart();
        initLineChart();
        findPlanViews();
        // Starts the load chain after a 50 ms delay.
        handler.sendEmptyMessageDelayed(0, 50);
    }

    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages, so steps 1 and 2 never touch a destroyed screen; nulling the
        // field stops LoadDataThread from posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInitData() {
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
    }

    @Override
    public void onRefreshData() {
    }

    @Override
    public void onEnterFinished() {
    }

    /**
     * Created in onInitView on the main thread, so the no-argument Handler uses the main looper.
     * Message 0 starts loading, 1 fills the views and 2 closes the dialog.
     */
    class ReviewHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showLoadingMessageRes(R.string.wait);
                    new LoadDataThread().start();
                    break;
                case 1:
                    reloadHistoryData();
                    // Closes the loading dialog 20 ms after the views are filled.
                    sendEmptyMessageDelayed(2, 20);
                    break;
                case 2:
                    dismissLoadingDialog();
                    break;
            }
        }
    }

    /**
     * Runs off the main thread and writes the fields that message 1 later reads.
     */
    class LoadDataThread extends Thread {

        @Override
        public void run() {
            // hasHistory is cleared only here and never set back to true.
            if (CollectionManager.getInstance().getReviewCount() == 0) {
                hasHistory = false;
            }
            reviewCounts = FamiliarManager.getInstance().getReviewCounts(5);
            masteryLevels = FamiliarManager.getInstance().getMasteryLevels();
            reviewedCount = FamiliarManager.getInstance().getReviewedCount();
            masteredCount = FamiliarManager.getInstance().getMasteredCount();
            daysCount = FamiliarManager.getInstance().getDaysCount();
            tomorrowCount = CollectionManager.getInstance().getTomorrowReviewCount();
            // A local copy means the null check and the post use the same reference, even if
            // onDestroy clears the field in between.
            Handler h = handler;
            if (h != null) {
                h.sendEmptyMessageDelayed(1, 20);
            }
        }
    }
}
