/*
 * Shows the cached hot words as a line chart and lists words related to one chosen word below it.
 * onInitView binds the views and builds the presenter and the list adapter. onEnterFinished draws
 * from the cache and then fetches fresh data, and a successful fetch redraws the chart. Each chart
 * point carries a uwid, so tapping a point, like the initial draw, refills the one list the
 * adapter shows. Event bus registration lasts from onCreate to onDestroy and refreshes the list
 * when a collection changes.
 */
package cn.telleto.android.digitize.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.soldedor.base.dbentrys.HotWordInfo;
import cn.soldedor.base.evententrys.BaseEvent;
import cn.soldedor.base.evententrys.CollectionChangeEvent;
import cn.soldedor.base.protocol.BusinessCallback;
import cn.soldedor.framwork.manager.DictionaryManager;
import cn.telleto.android.digitize.adapter.OcrResultListAdapter;
import cn.telleto.android.digitize.insidedata.InsideData;
import cn.telleto.android.digitize.popupwindow.OcrResultPopupWindow;
import cn.telleto.android.digitize.resources.R;
import cn.telleto.android.digitize.view.AddCollectionDialog;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import welderex.hub.AddCategoryDialog;
import welderex.hub.AppConfig;
import welderex.hub.DataCache;
import welderex.hub.DbConfig;
import welderex.hub.DeviceUtils;
import welderex.hub.HotWordMarkerView;
import welderex.hub.HotWordPresenter;
import welderex.hub.LineChartData;
import welderex.hub.Logger;
import welderex.hub.StringUtils;
import welderex.hub.TimeUtils;
import welderex.hub.WordUtil;
import welderex.hub.EventBusHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DailyHotWordsActivity extends ToolbarActivity implements View.OnClickListener {

    @BindView(R.id.linechart_layout)
    LinearLayout linechart_layout;
    @BindView(R.id.lc_home_hotword_chart)
    LineChart mChart;
    @BindView(R.id.rv_hotword_detail)
    RecyclerView rvHotwordDetail;

    private AddCollectionDialog addCollectionDialog;
    private AddCategoryDialog collectionSelector;
    private HotWordPresenter dataHelper;
    /**
     * Shared with the adapter. showRelatedWords clears and refills this same instance rather than
     * replacing it, so the adapter keeps showing it.
     */
    private List<InsideData> insideDataList = new ArrayList<>();
    private OcrResultListAdapter adapter;
    /**
     * Filled from the dictionary cache and sorted in place by drawLineChart, so chart x index i
     * corresponds to hotWords.get(i - 1).
     */
    private List<HotWordInfo> hotWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithToolbar(R.layout.activity_daily_hotword, true);
        // Paired with the unregister in onDestroy, so events stop once the activity is destroyed.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Only collection changes matter here; rows are redrawn so their collection state updates.
        if (event instanceof CollectionChangeEvent) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showAddCollectionDialog(final String uwId, int index) {
        // An empty uwid or a negative index shows nothing. The dialog is built once and reused,
        // and its listener passes the chosen category on to addToCollection.
        if (!StringUtils.isEmpty(uwId) && index >= 0) {
            if (addCollectionDialog == null) {
                addCollectionDialog = new AddCollectionDialog(activity, new AddCollectionDialog.SelectionListener() {
                    @Override
                    public void onSelected(int eventCategory) {
                        addToCollection(eventCategory);
                    }
                });
            }
            addCollectionDialog.addToCollection(uwId, index);
        }
    }

    @Override
    public void onEnterFinished() {
        // Draws whatever is already cached first, so the chart is not empty while the fetch runs;
        // the fetch redraws on success.
        updateHotWordsView();
        loadHotWords();
    }

    @Override
    public void onInitData() {
        setLeftTitleRes(R.string.menu_hot_words);
        Logger.debug(TAG, "" + (TimeUtils.currentMillis() / 1000));
        setRightNav2Icon(R.drawable.icon_refresh);
        // The refresh icon only refetches; the redraw happens in the success callback.
        rightNav2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHotWords();
            }
        });
    }

    @Override
    public void onInitView() {
        ButterKnife.bind(this);
        dataHelper = new HotWordPresenter(this);
        insideDataList = new ArrayList<>();
        adapter = new OcrResultListAdapter(insideDataList, onWordClickListener);
        adapter.setAddScbClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row's button carries its uwid as the view tag; the index passed is always
                // 1.
                String uwid = (String) v.getTag();
                showAddCollectionDialog(uwid, 1);
            }
        });
        rvHotwordDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvHotwordDetail.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvHotwordDetail.setAdapter(adapter);
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onClick(View v) {

    }

    private void initChart() {
        // Returns if the chart view is not bound, and hides the chart if there is no activity.
        if (mChart == null) {
            return;
        }
        if (activity == null) {
            mChart.setVisibility(View.GONE);
            return;
        }
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        mChart.setDescriptionColor(Color.WHITE);
        // Scaling and zooming are off but dragging stays on, so the user can scroll the
        // fixed-scale chart sideways.
        mChart.setScaleEnabled(false);
        mChart.setNoDataText("暂无热搜词汇数据");
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateX(500, Easing.EasingOption.Linear);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResColor(R.color.default_button_bg_color));

        YAxis leftAxis = mChart.getAxisLeft();
        // Both Y axes and the legend are hidden, so only the dated X axis shows.
        leftAxis.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.setMinOffset(3f);
        mChart.setExtraLeftOffset(0f);
        mChart.setExtraRightOffset(0f);
        // The extra top offset leaves room above the curve for the marker view.
        mChart.setExtraTopOffset(50f);
        mChart.getLegend().setEnabled(false);
        HotWordMarkerView mv = new HotWordMarkerView(activity, R.layout.view_hotword_market);
        mChart.setMarkerView(mv);
        mChart.moveViewToX(mChart.getLineData().getXValCount());

    }

    private void loadHotWords() {
        // All three callbacks hide the loading indicator, but only success redraws, so a failed or
        // offline fetch leaves the current chart as it was.
        showLoading(getString(R.string.default_load));
        DictionaryManager.getInstance().fetchHotWords(new BusinessCallback() {
            @Override
            public void OnSuccess(String jsonResponse) {
                hideLoading();
                updateHotWordsView();
            }

            @Override
            public void OnError(String errorMsg) {
                hideLoading();
            }

            @Override
            public void OnNoNetErr() {
                hideLoading();
            }
        });
    }

    private void updateHotWordsView() {
        // Nothing happens until the layout is bound. With no cached words the chart layout is
        // hidden. Otherwise the chart is drawn, and the related words of the last entry in the
        // sorted list are shown; if DataCache has no entry for its uwid, the list below keeps its
        // old contents.
        if (linechart_layout != null) {
            linechart_layout.setVisibility(View.VISIBLE);
            hotWords = DictionaryManager.getInstance().getCachedHotWords();
            if (!StringUtils.isEmptyList(hotWords)) {
                linechart_layout.setVisibility(View.VISIBLE);
                drawLineChart();
                if (hotWords.get(hotWords.size() - 1) != null) {
                    String uwid = hotWords.get(hotWords.size() - 1).uwid;
                    InsideData data = DataCache.getInstance().findInsideData(uwid);
                    if (data == null) {
                        return;
                    }
                    showRelatedWords(data);
                }

            } else {
                linechart_layout.setVisibility(View.GONE);
            }
        }
    }

    private OcrResultPopupWindow.ResultCallback onWordClickListener = new OcrResultPopupWindow.ResultCallback() {
        @Override
        public void onResult(String result) {

            // Tapping a related word opens its web detail with an empty title.
            openWebDetailWithTitle(result, "");

        }
    };

    private void drawLineChart() {
        if (linechart_layout == null) {
            return;
        }
        if (activity == null) {
            linechart_layout.setVisibility(View.GONE);
            return;
        }
        // Sorting here sets the order of both the x labels and the points, which the loops below
        // rely on.
        HotWordInfo.TimeComparator bycomparator = new HotWordInfo.TimeComparator();
        Collections.sort(hotWords, bycomparator);
        int count = hotWords.size();
        ArrayList<String> xValues = new ArrayList<>();
        // Labels are padded with an empty string at each end, so 3 words give 5 labels: "", d1,
        // d2, d3, "". Each ts is in seconds; appending "000" to its text turns it into
        // milliseconds before formatting as MM-dd.
        for (int i = 0; i < count + 2; i++) {
            if (i == 0) {
                xValues.add("");
            } else {
                if (i == count + 1) {
                    xValues.add("");
                } else {
                    xValues.add(TimeUtils.formatTime(Long.parseLong(hotWords.get(i - 1).ts + "000"), "MM-dd"));
                }
            }
        }

        ArrayList<Entry> yValues = new ArrayList<Entry>();
        // Zero entries at x 0 and x count + 1 pin both ends of the filled curve to the baseline.
        // They carry null data, so selecting them loads no related words.
        yValues.add(new Entry(0, 0, null));
        for (int i = 1; i < count + 1; i++) {
            HotWordInfo item = hotWords.get(i - 1);

            // A count that does not parse is logged and skipped, so that x index keeps its date
            // label but has no point.
            try {
                float value = Float.parseFloat(item.count);
                yValues.add(new Entry(value, i, item.uwid));
            } catch (Exception ex) {
                Logger.error(TAG, ex);
            }
        }
        yValues.add(new Entry(0, count + 1, null));
        //判断图表中原来是否已有数据
        LineDataSet set;
        // On a redraw the existing set is reused: values and labels are replaced, then the data
        // and the chart are both notified so the new values are laid out, and the view scrolls to
        // the end. The cast works because the first draw stores a LineChartData.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {

            set = (LineDataSet) mChart.getData().getDataSetByIndex(0);

            set.setValues(yValues);

            ((LineChartData) mChart.getData()).setXValues(xValues);

            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
            mChart.moveViewToX(mChart.getLineData().getXValCount());
        } else {
            // First draw: a white cubic line with a filled area, no circles and a transparent
            // highlight line.
            set = new LineDataSet(yValues, "1");
            set.setColor(Color.WHITE);
            set.setCircleColor(Color.WHITE);
            set.setLineWidth(1f);
            set.setDrawCircles(false);
            set.setCircleRadius(3f);
            set.setDrawCircleHole(false);
            set.setValueTextSize(9f);
            set.setValueTextColor(Color.WHITE);
            set.setHighlightEnabled(true);
            set.setDrawFilled(true);
            set.setDrawHorizontalHighlightIndicator(false);
            set.setHighLightColor(AppConfig.getInstance().getContext().getResources().getColor(R.color.base_transparent));
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            // From SDK 18 on, the fill uses a drawable; older versions use a plain white fill.
            int sdk = DeviceUtils.getSdkVersion();
            if (sdk >= 18) {
                Drawable drawable = ContextCompat.getDrawable(
                        AppConfig.getInstance().getContext(), R.drawable.fade_white);
                set.setFillDrawable(drawable);
            } else {
                set.setFillColor(Color.WHITE);
            }
            // create a data object with the datasets
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set); // add the datasets
            LineChartData data = new LineChartData(xValues, dataSets);
            mChart.setData(data);
            // Highlights every real point, x indexes 1 through count of data set 0, so each point
            // shows its marker. The padding points are left out.
            List<Highlight> highlightList = new ArrayList<>();
            for (int i = 1; i < count + 1; i++) {

                Highlight highlight = new Highlight(i, 0);
                highlightList.add(highlight);
            }
            Highlight[] highlights = new Highlight[highlightList.size()];
            highlightList.toArray(highlights);
            mChart.highlightValues(highlights);
            // Both callbacks reapply the full highlight set, because a tap would otherwise leave
            // one point highlighted, or none.
            mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onNothingSelected() {
                    List<Highlight> list = new ArrayList<>();
                    for (int i = 1; i < count + 1; i++) {
                        Highlight highlight = new Highlight(i, 0);
                        list.add(highlight);
                    }
                    Highlight[] highlights = new Highlight[list.size()];
                    list.toArray(highlights);
                    mChart.highlightValues(highlights);
                }

                @Override
                public void onValueSelected(Entry e, int pos, Highlight h) {
                    // A point carrying a uwid loads its word from DataCache. If the lookup finds
                    // nothing, the method returns before the highlights are reset.
                    if (e.getData() != null) {
                        String entryValue = e.getData().toString();
                        InsideData data = DataCache.getInstance().query(entryValue, DbConfig.getDefault(), InsideData.class);
                        if (data == null) {
                            return;
                        }
                        showRelatedWords(data);
                    }
                    List<Highlight> list = new ArrayList<>();
                    for (int i = 1; i < count + 1; i++) {
                        Highlight highlight = new Highlight(i, 0);
                        list.add(highlight);
                    }
                    Highlight[] highlights = new Highlight[list.size()];
                    list.toArray(highlights);
                    mChart.highlightValues(highlights);
                }
            });
            // Runs only on the first draw, after setData, because initChart scrolls using
            // getLineData() and needs the data already set.
            initChart();
        }

    }

    /**
     * 显示相关词
     */
    private void showRelatedWords(InsideData bean) {
        // The presenter shows the chosen word first. Related uwids are looked up by the normalized
        // key, and if none are found, by the raw key. Any uwid without a cached entry is dropped.
        dataHelper.showData(bean);

        List<InsideData> relatedWords = new ArrayList<>();
        List<String> uwids = DataCache.getInstance().getRelatedUwids(WordUtil.normalizeKey(bean.getKey()));
        if (StringUtils.isEmptyList(uwids)) {
            uwids = DataCache.getInstance().findUwids(bean.getKey());
        }
        if (!StringUtils.isEmptyList(uwids)) {
            for (String uwid : uwids) {
                InsideData wData = DataCache.getInstance().findInsideData(uwid);
                if (wData != null) {
                    relatedWords.add(wData);
                }
            }
        }
        this.insideDataList.clear();
        this.insideDataList.addAll(relatedWords);
        // setNewData runs only when something was found. With no results, the adapter is told that
        // the shared list is now empty.
        if (!StringUtils.isEmptyList(insideDataList)) {
            adapter.setNewData(insideDataList);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The category dialog is created once, with the collection dialog passed in, and then reused
     * for each category chosen.
     */
    private void addToCollection(int eventCategory) {
        if (collectionSelector == null) {
            collectionSelector = new AddCategoryDialog(activity, addCollectionDialog);
        }
        collectionSelector.show(eventCategory);
    }
}
