// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws each data set as a line through its values, straight or smoothed, with optional fill,
 * circles and value labels.
 */
public class LineChart extends BarLineChartBase {

    private static final float CUBIC_INTENSITY = 0.2f;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData instanceof LineData ? (LineData) mData : null;
    }

    @Override
    protected int getHighlightColor(IDataSet set) {
        if (set instanceof LineDataSet) {
            return ((LineDataSet) set).getHighLightColor();
        }
        return super.getHighlightColor(set);
    }

    @Override
    protected boolean isHorizontalHighlightEnabled(IDataSet set) {
        if (set instanceof LineDataSet) {
            return ((LineDataSet) set).isHorizontalHighlightIndicatorEnabled();
        }
        return super.isHorizontalHighlightEnabled(set);
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            if (set == null || !set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            drawDataSet(canvas, set, i);
        }
    }

    private void drawDataSet(Canvas canvas, IDataSet set, int dataSetIndex) {
        LineDataSet style = set instanceof LineDataSet ? (LineDataSet) set : null;
        List<Entry> entries = new ArrayList<>();
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            if (e != null && isRevealed(e)) {
                entries.add(e);
            }
        }
        if (entries.isEmpty()) {
            return;
        }
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Integer.compare(a.getXIndex(), b.getXIndex());
            }
        });
        float phaseY = mAnimator.getPhaseY();
        int n = entries.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int j = 0; j < n; j++) {
            xs[j] = xToPixel(entries.get(j).getXIndex());
            ys[j] = yToPixel(entries.get(j).getY() * phaseY, mAxisLeft);
        }

        Path line = new Path();
        line.moveTo(xs[0], ys[0]);
        // Only CUBIC_BEZIER is smoothed, and always with the fixed CUBIC_INTENSITY; the library
        // reads each set's cubic intensity and draws STEPPED and HORIZONTAL_BEZIER as their own
        // shapes, which here come out as straight segments.
        boolean cubic = style != null && style.getMode() == LineDataSet.Mode.CUBIC_BEZIER;
        for (int j = 1; j < n; j++) {
            if (cubic) {
                int pp = Math.max(j - 2, 0);
                int p = j - 1;
                int nx = Math.min(j + 1, n - 1);
                float prevDx = (xs[j] - xs[pp]) * CUBIC_INTENSITY;
                float prevDy = (ys[j] - ys[pp]) * CUBIC_INTENSITY;
                float curDx = (xs[nx] - xs[p]) * CUBIC_INTENSITY;
                float curDy = (ys[nx] - ys[p]) * CUBIC_INTENSITY;
                line.cubicTo(xs[p] + prevDx, ys[p] + prevDy, xs[j] - curDx, ys[j] - curDy, xs[j], ys[j]);
            } else {
                line.lineTo(xs[j], ys[j]);
            }
        }

        if (style != null && style.isDrawFilledEnabled() && n > 1) {
            Path fill = new Path(line);
            // The fill always closes at the bottom of the content area, while the library closes
            // it at the line its fill formatter gives, such as zero when the data crosses zero.
            fill.lineTo(xs[n - 1], mContentRect.bottom);
            fill.lineTo(xs[0], mContentRect.bottom);
            fill.close();
            Drawable drawable = style.getFillDrawable();
            if (drawable != null) {
                int save = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) mContentRect.left, (int) mContentRect.top,
                        (int) mContentRect.right, (int) mContentRect.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(save);
            } else {
                mFillPaint.setStyle(Paint.Style.FILL);
                mFillPaint.setColor(style.getFillColor());
                // Fixed here, whereas the library takes the set's fill alpha.
                mFillPaint.setAlpha(85);
                canvas.drawPath(fill, mFillPaint);
            }
        }

        if (n > 1) {
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(style != null ? style.getLineWidth() : 2.5f));
            mLinePaint.setPathEffect(style != null ? style.getDashPathEffect() : null);
            canvas.drawPath(line, mLinePaint);
        }

        float circleRadius = style != null ? dp(style.getCircleRadius()) : dp(4f);
        boolean circles = style == null || style.isDrawCirclesEnabled();
        if (circles) {
            mCirclePaint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < n; j++) {
                mCirclePaint.setColor(style != null ? style.getCircleColor() : set.getColor());
                canvas.drawCircle(xs[j], ys[j], circleRadius, mCirclePaint);
                if (style == null || style.isDrawCircleHoleEnabled()) {
                    // Always white here, while the library uses the set's circle hole colour.
                    mCirclePaint.setColor(Color.WHITE);
                    canvas.drawCircle(xs[j], ys[j], circleRadius / 2f, mCirclePaint);
                }
            }
        }

        if (set.isDrawValuesEnabled()) {
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            float lift = (circles ? circleRadius : 0f) + dp(4f);
            for (int j = 0; j < n; j++) {
                Entry e = entries.get(j);
                canvas.drawText(formatValue(set, e.getY(), e, dataSetIndex), xs[j], ys[j] - lift, mValuePaint);
            }
        }
    }
}
