// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The base of every chart: data, description, no-data text, legend, highlights with their marker,
 * tap selection and the build-up animation. Subclasses lay out the content area and draw the data.
 */
public abstract class Chart extends View {

    protected ChartData<?> mData;
    protected String mDescription = "Description";
    protected int mDescriptionColor = Color.BLACK;
    protected String mNoDataText = "No chart data available.";
    protected String mNoDataTextDescription;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTap = true;
    protected boolean mDrawMarkerViews = true;
    protected MarkerView mMarkerView;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    protected final Legend mLegend = new Legend();
    protected float mExtraLeftOffset = 0f;
    protected float mExtraTopOffset = 0f;
    protected float mExtraRightOffset = 0f;
    protected float mExtraBottomOffset = 0f;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected final ChartAnimator mAnimator;
    /** The area the data is drawn in, in px. */
    protected final RectF mContentRect = new RectF();

    protected final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Every value without its own formatter gets at most one decimal here, whereas the library
     * works out the number of decimals from the spread of the data's values.
     */
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.#");
    private float mDownX;
    private float mDownY;
    private boolean mMoved;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(dp(9f));
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
    }

    // ---- data ----

    public ChartData<?> getData() {
        return mData;
    }

    /** Replaces the data, clears highlights and redraws. */
    public void setData(ChartData<?> data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            calcMinMax();
            calculateOffsets();
        }
        invalidate();
    }

    /** Call after the data's values changed. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        calcMinMax();
        calculateOffsets();
        invalidate();
    }

    /** True when there is nothing to draw. */
    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    // ---- texts ----

    /** The text drawn at the bottom right; empty draws none. */
    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
        invalidate();
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
    }

    /** A second line under the no-data text. */
    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    /** Shown while the chart has no data. */
    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    // ---- touch and highlight ----

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    /** Drawn at every highlighted value. */
    public void setMarkerView(MarkerView markerView) {
        mMarkerView = markerView;
    }

    /** Null or empty clears all highlights. The listener is not told. */
    public void highlightValues(Highlight[] highs) {
        if (highs == null || highs.length == 0) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = highs;
        }
        invalidate();
    }

    /** Kept within 0 to 0.999. */
    public void setDragDecelerationFrictionCoef(float coef) {
        // The value is only stored, and nothing here reads it, so a drag stops dead on release;
        // the library uses it to slow a flung chart, such as a spinning pie, after the finger
        // lifts.
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    // ---- layout ----

    public Legend getLegend() {
        return mLegend;
    }

    /** In dp: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    /** In dp. */
    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    /** In dp. */
    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    /** In dp. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    // ---- animation ----

    /** With an easing. */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateX(durationMillis, Easing.getEasingFunctionFromOption(easing));
    }

    /** With an easing. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        mAnimator.animateY(durationMillis, Easing.getEasingFunctionFromOption(easing));
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }

    /** Linear. */
    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.EasingOption.Linear);
    }

    // ---- for subclasses ----

    /** Works out the ranges from the data. */
    protected abstract void calcMinMax();

    /** Lays out the content area. */
    public abstract void calculateOffsets();

    protected abstract void drawData(Canvas canvas);

    /** Draws the highlight indicators (lines, shifted slices) under the markers. */
    protected abstract void drawHighlighted(Canvas canvas, Highlight[] highlights);

    /** The value under a touch point, or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where the marker for an entry goes, in px. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    /** Legend rows: labels and colours. */
    protected abstract void collectLegendEntries(List<String> labels, List<Integer> colors);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected String formatValue(IDataSet set, float value, Entry e, int dataSetIndex) {
        ValueFormatter formatter = set.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(value, e, dataSetIndex);
        }
        return mDefaultFormat.format(value);
    }

    /** The height the legend takes below the chart, in px; 0 when it is off or at the side. */
    protected float getLegendHeight() {
        // Only BELOW_CHART_LEFT reserves height and only LEFT_OF_CHART_CENTER reserves width in
        // this stub, while the library makes room for whichever legend position is set.
        if (!mLegend.isEnabled() || mData == null
                || mLegend.getPosition() != Legend.LegendPosition.BELOW_CHART_LEFT) {
            return 0f;
        }
        return Math.max(dp(mLegend.getFormSize()), dp(mLegend.getTextSize())) + dp(mLegend.getYEntrySpace()) + dp(6f);
    }

    /** The width the legend takes at the left, in px; 0 when it is off or below. */
    protected float getLegendWidth() {
        if (!mLegend.isEnabled() || mData == null
                || mLegend.getPosition() != Legend.LegendPosition.LEFT_OF_CHART_CENTER) {
            return 0f;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        mLegendPaint.setTextSize(dp(mLegend.getTextSize()));
        float max = 0f;
        for (String label : labels) {
            max = Math.max(max, label == null ? 0f : mLegendPaint.measureText(label));
        }
        return max + dp(mLegend.getFormSize()) + dp(mLegend.getXEntrySpace()) * 2;
    }

    // ---- drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mData != null) {
            calculateOffsets();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            drawNoData(canvas);
            return;
        }
        calculateOffsets();
        drawData(canvas);
        if (mIndicesToHighlight != null) {
            drawHighlighted(canvas, mIndicesToHighlight);
            drawMarkers(canvas);
        }
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private void drawNoData(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        if (!TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, x, y, mInfoPaint);
        }
        if (!TextUtils.isEmpty(mNoDataTextDescription)) {
            float lineHeight = mInfoPaint.getTextSize() * 1.5f;
            canvas.drawText(mNoDataTextDescription, x, y + lineHeight, mInfoPaint);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (TextUtils.isEmpty(mDescription)) {
            return;
        }
        mDescPaint.setColor(mDescriptionColor);
        canvas.drawText(mDescription, getWidth() - dp(10f), getHeight() - dp(10f), mDescPaint);
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || !mDrawMarkerViews || mData == null) {
            return;
        }
        for (Highlight highlight : mIndicesToHighlight) {
            if (highlight == null) {
                continue;
            }
            IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
            if (set == null) {
                continue;
            }
            Entry e = set.getEntryForXIndex(highlight.getXIndex());
            if (e == null || !isRevealed(e)) {
                continue;
            }
            float[] pos = getMarkerPosition(e, highlight);
            mMarkerView.refreshContent(e, highlight);
            mMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            mMarkerView.draw(canvas, pos[0], pos[1]);
        }
    }

    /** False for values the running x animation has not reached yet. */
    protected boolean isRevealed(Entry e) {
        int xCount = mData.getXVals().size();
        return e.getXIndex() <= Math.ceil(Math.max(xCount - 1, 0) * mAnimator.getPhaseX());
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || mData == null) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        mLegendPaint.setTextSize(dp(mLegend.getTextSize()));
        mLegendPaint.setColor(mLegend.getTextColor());
        float formSize = dp(mLegend.getFormSize());
        float xSpace = dp(mLegend.getXEntrySpace());
        float textHeight = mLegendPaint.getTextSize();
        boolean below = mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_LEFT;
        float x = dp(5f);
        float rowHeight = Math.max(formSize, textHeight) + dp(mLegend.getYEntrySpace());
        // Every position other than BELOW_CHART_LEFT is drawn as a column at the left edge,
        // centred vertically, unlike the library, which places the legend at the side, corner or
        // edge its position names.
        float y = below ? getHeight() - dp(5f) - rowHeight / 2f
                : getHeight() / 2f - rowHeight * labels.size() / 2f + rowHeight / 2f;
        for (int i = 0; i < labels.size(); i++) {
            mLegendFormPaint.setColor(colors.get(i));
            switch (mLegend.getForm()) {
                case CIRCLE:
                    canvas.drawCircle(x + formSize / 2f, y, formSize / 2f, mLegendFormPaint);
                    break;
                case LINE:
                    canvas.drawRect(x, y - dp(1f), x + formSize, y + dp(1f), mLegendFormPaint);
                    break;
                default:
                    canvas.drawRect(x, y - formSize / 2f, x + formSize, y + formSize / 2f, mLegendFormPaint);
                    break;
            }
            String label = labels.get(i) == null ? "" : labels.get(i);
            float textX = x + formSize + xSpace / 2f;
            canvas.drawText(label, textX, y + textHeight / 3f, mLegendPaint);
            if (below) {
                x = textX + mLegendPaint.measureText(label) + xSpace;
            } else {
                y += rowHeight;
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                onTouchStart(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop) {
                    mMoved = true;
                }
                if (mMoved) {
                    onDrag(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    if (mHighlightPerTap) {
                        performHighlight(getHighlightByTouchPoint(event.getX(), event.getY()));
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Called at the start of a touch. */
    protected void onTouchStart(MotionEvent event) {
    }

    /** Called for each move once the finger has left the touch slop. */
    protected void onDrag(MotionEvent event) {
    }

    /**
     * Highlights the tapped value and tells the listener. Tapping nothing, or the one value that
     * is already highlighted, clears the highlight and reports that nothing is selected.
     */
    protected void performHighlight(Highlight h) {
        boolean same = h != null && mIndicesToHighlight != null && mIndicesToHighlight.length == 1
                && mIndicesToHighlight[0] != null
                && mIndicesToHighlight[0].getXIndex() == h.getXIndex()
                && mIndicesToHighlight[0].getDataSetIndex() == h.getDataSetIndex();
        Entry e = null;
        if (h != null && !same) {
            IDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            e = set == null ? null : set.getEntryForXIndex(h.getXIndex());
        }
        if (e == null) {
            mIndicesToHighlight = null;
            invalidate();
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mIndicesToHighlight = new Highlight[]{h};
            invalidate();
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
            }
        }
    }
}
