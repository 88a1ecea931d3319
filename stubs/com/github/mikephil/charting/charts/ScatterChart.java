// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Draws each value as a square point.
 */
public class ScatterChart extends BarLineChartBase {

    public enum ScatterShape {
        SQUARE,
        CIRCLE,
        TRIANGLE,
        CROSS,
        X
    }

    private static final float SHAPE_SIZE = 10f;

    private final Paint mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScatterChart(Context context) {
        super(context);
    }

    public ScatterChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        float half = dp(SHAPE_SIZE) / 2f;
        mShapePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet set = mData.getDataSetByIndex(i);
            if (set == null || !set.isVisible()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e == null || !isRevealed(e)) {
                    continue;
                }
                float x = xToPixel(e.getXIndex());
                float y = yToPixel(e.getY() * mAnimator.getPhaseY(), mAxisLeft);
                mShapePaint.setColor(set.getColor(j));
                canvas.drawRect(x - half, y - half, x + half, y + half, mShapePaint);
            }
        }
    }
}
