// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A chart on x and y axes: the x axis has one slot per x label, the y axes span the data. The
 * whole x range is always shown; the chart does not zoom or scroll.
 */
public abstract class BarLineChartBase extends Chart {

    /**
     * Y labels are always six evenly spaced values from the axis minimum across its range, while
     * the library rounds its intervals and takes the count from the axis settings.
     */
    private static final int Y_LABEL_COUNT = 6;

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDrawGridBackground = true;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean mDrawBorders = false;
    protected boolean mScaleEnabled = true;
    protected boolean mDragEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mDoubleTapToZoom = true;
    protected float mMinOffset = 15f;
    protected float mViewX = 0f;

    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mAxisFormat = new DecimalFormat("###,###,##0.#");

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        // These gesture setters only store a flag, since this stub has no touch handling for
        // scaling, dragging or zooming, unlike the library, where they turn those gestures on and
        // off.
        mScaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** The least space around the content, in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    /**
     * The whole x range is always on screen here, so this only remembers the index and redraws.
     */
    public void moveViewToX(float xIndex) {
        mViewX = xIndex;
        invalidate();
    }

    @Override
    protected void calcMinMax() {
        mXAxis.setValues(mData.getXVals());
        // Both axes get the range of all data sets together here, while the library gives each
        // axis the range of only the sets that depend on it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    public void calculateOffsets() {
        float left = dp(mMinOffset + mExtraLeftOffset) + getLegendWidth();
        float right = dp(mMinOffset + mExtraRightOffset);
        float top = dp(mMinOffset + mExtraTopOffset);
        float bottom = dp(mMinOffset + mExtraBottomOffset) + getLegendHeight();
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            left += maxYLabelWidth(mAxisLeft) + dp(5f);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(dp(mAxisRight.getTextSize()));
            right += maxYLabelWidth(mAxisRight) + dp(5f);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float labelHeight = dp(mXAxis.getTextSize()) + dp(4f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += labelHeight;
            } else {
                bottom += labelHeight;
            }
        }
        mContentRect.set(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
    }

    private float maxYLabelWidth(YAxis axis) {
        float max = 0f;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            max = Math.max(max, mAxisLabelPaint.measureText(yLabel(axis, i)));
        }
        return max;
    }

    private String yLabel(YAxis axis, int i) {
        float step = axis.mAxisRange / (Y_LABEL_COUNT - 1);
        return mAxisFormat.format(axis.getAxisMinimum() + step * i);
    }

    /** The px x of an x index. */
    protected float xToPixel(float xIndex) {
        int count = mData == null ? 0 : mData.getXVals().size();
        if (count <= 1) {
            return mContentRect.centerX();
        }
        return mContentRect.left + xIndex / (count - 1) * mContentRect.width();
    }

    /** The px y of a value on the given axis. */
    protected float yToPixel(float value, YAxis axis) {
        if (axis.mAxisRange == 0f) {
            return mContentRect.bottom;
        }
        return mContentRect.bottom - (value - axis.getAxisMinimum()) / axis.mAxisRange * mContentRect.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        if (mDrawGridBackground) {
            mGridPaint.setStyle(Paint.Style.FILL);
            mGridPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContentRect, mGridPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        drawXAxis(canvas);
        drawDataSets(canvas);
        if (mDrawBorders) {
            mAxisLinePaint.setColor(Color.BLACK);
            mAxisLinePaint.setStrokeWidth(dp(1f));
            mAxisLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(mContentRect, mAxisLinePaint);
        }
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawDataSets(Canvas canvas);

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float step = mContentRect.height() / (Y_LABEL_COUNT - 1);
        if (axis.isDrawGridLinesEnabled()) {
            preparePaint(mGridPaint, axis.getGridColor(), axis.getGridDashPathEffect());
            for (int i = 0; i < Y_LABEL_COUNT; i++) {
                float y = mContentRect.bottom - step * i;
                Path path = new Path();
                path.moveTo(mContentRect.left, y);
                path.lineTo(mContentRect.right, y);
                canvas.drawPath(path, mGridPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            preparePaint(mAxisLinePaint, axis.getAxisLineColor(), null);
            float x = left ? mContentRect.left : mContentRect.right;
            canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mAxisLinePaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setColor(axis.getTextColor());
            mAxisLabelPaint.setTextSize(dp(axis.getTextSize()));
            mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = left ? mContentRect.left - dp(5f) : mContentRect.right + dp(5f);
            for (int i = 0; i < Y_LABEL_COUNT; i++) {
                float y = mContentRect.bottom - step * i + mAxisLabelPaint.getTextSize() / 3f;
                canvas.drawText(yLabel(axis, i), x, y, mAxisLabelPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<String> labels = mXAxis.getValues();
        if (mXAxis.isDrawGridLinesEnabled()) {
            preparePaint(mGridPaint, mXAxis.getGridColor(), mXAxis.getGridDashPathEffect());
            for (int i = 0; i < labels.size(); i++) {
                float x = xToPixel(i);
                Path path = new Path();
                path.moveTo(x, mContentRect.top);
                path.lineTo(x, mContentRect.bottom);
                canvas.drawPath(path, mGridPaint);
            }
        }
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (mXAxis.isDrawAxisLineEnabled()) {
            preparePaint(mAxisLinePaint, mXAxis.getAxisLineColor(), null);
            float y = top ? mContentRect.top : mContentRect.bottom;
            canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mAxisLinePaint);
        }
        if (mXAxis.isDrawLabelsEnabled() && !labels.isEmpty()) {
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            mAxisLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            float widest = 0f;
            for (String label : labels) {
                widest = Math.max(widest, label == null ? 0f : mAxisLabelPaint.measureText(label));
            }
            // Labels are skipped evenly when they would overlap.
            float slot = labels.size() > 1 ? mContentRect.width() / (labels.size() - 1) : mContentRect.width();
            int every = slot <= 0f ? 1 : Math.max(1, (int) Math.ceil((widest + dp(4f)) / slot));
            float y = top ? mContentRect.top - dp(4f) : mContentRect.bottom + dp(4f) + mAxisLabelPaint.getTextSize();
            for (int i = 0; i < labels.size(); i += every) {
                String label = labels.get(i);
                if (label != null) {
                    canvas.drawText(label, xToPixel(i), y, mAxisLabelPaint);
                }
            }
        }
    }

    private void preparePaint(Paint paint, int color, DashPathEffect effect) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(dp(1f));
        paint.setPathEffect(effect);
    }

    /** The colour of the highlight lines for a data set. */
    protected int getHighlightColor(IDataSet set) {
        // Every set gets the library's default highlight colour here, and the set's own highlight
        // colour is ignored.
        return Color.rgb(255, 187, 115);
    }

    /** Whether the horizontal highlight line is drawn for a data set. */
    protected boolean isHorizontalHighlightEnabled(IDataSet set) {
        // Always true in this stub, while the library reads each data set's own setting for this
        // line.
        return true;
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Highlight[] highlights) {
        for (Highlight h : highlights) {
            if (h == null) {
                continue;
            }
            IDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || !isRevealed(e)) {
                continue;
            }
            float[] pos = getMarkerPosition(e, h);
            mHighlightPaint.setStyle(Paint.Style.STROKE);
            // The line width is fixed at the library's default, and a data set's own highlight
            // line width is ignored.
            mHighlightPaint.setStrokeWidth(dp(0.5f));
            mHighlightPaint.setColor(getHighlightColor(set));
            canvas.drawLine(pos[0], mContentRect.top, pos[0], mContentRect.bottom, mHighlightPaint);
            if (isHorizontalHighlightEnabled(set)) {
                canvas.drawLine(mContentRect.left, pos[1], mContentRect.right, pos[1], mHighlightPaint);
            }
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        // The y is always placed on the left axis, even for a set that depends on the right axis,
        // unlike the library, which uses the set's own axis.
        return new float[]{xToPixel(e.getXIndex()), yToPixel(e.getY() * mAnimator.getPhaseY(), mAxisLeft)};
    }

    /**
     * The nearest x index to the touch, and of the sets with a value there, the one whose value is
     * nearest the touch in y.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int count = mData.getXVals().size();
        if (count == 0 || x < mContentRect.left - dp(10f) || x > mContentRect.right + dp(10f)) {
            return null;
        }
        int xIndex = count == 1 ? 0
                : Math.round((x - mContentRect.left) / mContentRect.width() * (count - 1));
        xIndex = Math.max(0, Math.min(count - 1, xIndex));
        int best = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXIndex(xIndex);
            if (e == null) {
                continue;
            }
            // Distances are measured on the left axis for every set, so a right-axis set may be
            // picked against a different scale than it is drawn on.
            float distance = Math.abs(yToPixel(e.getY(), mAxisLeft) - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best < 0 ? null : new Highlight(xIndex, best);
    }

    @Override
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }
}
