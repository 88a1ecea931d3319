/*
 * Draws scatter data sets on a Canvas. initBuffers allocates one point buffer per data set.
 * drawData fills and projects each visible set's buffer, then draws the configured shape at every
 * point. drawValues labels points, and drawHighlighted draws highlight lines at chosen x indices.
 * initBuffers must run before drawData, because buffers are looked up by data-set index and sized
 * from the entry counts present when they were built. Every point pass walks x,y pixel pairs,
 * stops at the first x right of the content and skips points left of it or outside it vertically.
 */
package welderex.hub;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class ScatterChartRenderer extends LineScatterBaseRenderer {
    protected ScatterChartProvider chart;

    /**
     * One buffer per data set, in the same order as the chart's data sets; null until initBuffers
     * runs.
     */
    protected ScatterPointBuffer[] scatterBuffers;

    public ScatterChartRenderer(ScatterChartProvider chart, com.github.mikephil.charting.animation.ChartAnimator animator, Token viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawData(Canvas c) {

        // Invisible sets are skipped entirely, so their buffers are not refreshed that frame.
        for (ScatterSeries set : this.chart.getScatterData().getDataSets()) {

            if (set.isVisible())
                drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ScatterSeries dataSet) {

        // Each set projects through the transformer of its own axis dependency.
        ValueTransformer trans = this.chart.getTransformer(dataSet.getAxisDependency());

        // phaseX is clamped to 0..1, while phaseY is passed through as the animator gives it.
        float phaseX = Math.max(0.0F, Math.min(1.0F, this.animator.getPhaseX()));

        float phaseY = this.animator.getPhaseY();

        float shapeSize = PixelUtils.convertDpToPixel(dataSet.getShapeSize());

        float shapeHalf = shapeSize / 2f;

        float shapeHoleSizeHalf = PixelUtils.convertDpToPixel(dataSet.getShapeHoleRadius());

        float shapeHoleSize = shapeHoleSizeHalf * 2f;

        // With a 10 px shape and a 3 px hole radius: shapeHalf is 5, the hole size is 6, the
        // stroke is 2 and the stroke half is 1. A stroke centred at 3 + 1 = 4 from the middle then
        // covers 3 to 5, which is exactly the ring between the hole and the outer edge.
        float shapeStrokeSize = (shapeSize - shapeHoleSize) / 2f;

        float shapeStrokeSizeHalf = shapeStrokeSize / 2f;

        int shapeHoleColor = dataSet.getShapeHoleColor();

        final ScatterChart.ScatterShape shape = dataSet.getShape();

        ScatterPointBuffer buffer = scatterBuffers[chart.getScatterData().getIndexOfDataSet(dataSet)];
        // The buffer is reused across frames: it is refilled from the set with the current phases,
        // then converted in place from values to pixels.
        buffer.setPhases(phaseX, phaseY);
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.points);

        switch (shape) {

            case SQUARE:

                // points[j] is x and points[j + 1] is y, so j steps by 2 and j / 2 is the entry
                // index. The loop stops, rather than skips, at the first x right of the content,
                // so no later pair is visited.
                for (int j = 0; j < buffer.size() && this.viewPortHandler.isInBoundsRight(buffer.points[j]); j += 2) {

                    if (!this.viewPortHandler.isInBoundsLeft(buffer.points[j]))
                        continue;

                    if (!this.viewPortHandler.isInBoundsY(buffer.points[j + 1]))
                        continue;

                    // renderPaint is shared, so its color, and its style in each branch, are set
                    // again for every point.
                    this.renderPaint.setColor(dataSet.getColor(j / 2));

                    // With a hole, the square is stroked along the middle of the ring so its outer
                    // edge sits at hole plus stroke from the centre. Without a hole it is filled
                    // out to shapeHalf.
                    if (shapeHoleSize > 0.0) {

                        this.renderPaint.setStyle(Paint.Style.STROKE);
                        this.renderPaint.setStrokeWidth(shapeStrokeSize);

                        c.drawRect(buffer.points[j] - shapeHoleSizeHalf - shapeStrokeSizeHalf,
                                buffer.points[j + 1] - shapeHoleSizeHalf - shapeStrokeSizeHalf,
                                buffer.points[j] + shapeHoleSizeHalf + shapeStrokeSizeHalf,
                                buffer.points[j + 1] + shapeHoleSizeHalf + shapeStrokeSizeHalf, this.renderPaint);

                        // When the hole color is 1122867 no inner fill is drawn and the hole stays
                        // unpainted; any other color fills the inner square.
                        if (shapeHoleColor != 1122867) {

                            this.renderPaint.setStyle(Paint.Style.FILL);
                            this.renderPaint.setColor(shapeHoleColor);
                            c.drawRect(buffer.points[j] - shapeHoleSizeHalf,
                                    buffer.points[j + 1] - shapeHoleSizeHalf,
                                    buffer.points[j] + shapeHoleSizeHalf,
                                    buffer.points[j + 1] + shapeHoleSizeHalf, this.renderPaint);
                        }
                    } else {

                        this.renderPaint.setStyle(Paint.Style.FILL);

                        c.drawRect(buffer.points[j] - shapeHalf,
                                buffer.points[j + 1] - shapeHalf,
                                buffer.points[j] + shapeHalf,
                                buffer.points[j + 1] + shapeHalf, this.renderPaint);
                    }
                }
                break;

            case CIRCLE:

                for (int j = 0; j < buffer.size() && this.viewPortHandler.isInBoundsRight(buffer.points[j]); j += 2) {

                    if (!this.viewPortHandler.isInBoundsLeft(buffer.points[j]))
                        continue;

                    if (!this.viewPortHandler.isInBoundsY(buffer.points[j + 1]))
                        continue;

                    this.renderPaint.setColor(dataSet.getColor(j / 2));

                    if (shapeHoleSize > 0.0) {

                        this.renderPaint.setStyle(Paint.Style.STROKE);
                        this.renderPaint.setStrokeWidth(shapeStrokeSize);

                        // As with the square, the stroke radius of hole half plus stroke half
                        // places the ring between the hole and the outer radius.
                        c.drawCircle(buffer.points[j], buffer.points[j + 1], shapeHoleSizeHalf + shapeStrokeSizeHalf, this.renderPaint);

                        if (shapeHoleColor != 1122867) {

                            this.renderPaint.setStyle(Paint.Style.FILL);
                            this.renderPaint.setColor(shapeHoleColor);
                            c.drawCircle(buffer.points[j], buffer.points[j + 1], shapeHoleSizeHalf, this.renderPaint);
                        }
                    } else {

                        this.renderPaint.setStyle(Paint.Style.FILL);

                        c.drawCircle(buffer.points[j], buffer.points[j + 1], shapeHalf, this.renderPaint);
                    }
                }
                break;

            case TRIANGLE:

                // Fill style is set once for all triangles; only the color changes per point.
                this.renderPaint.setStyle(Paint.Style.FILL);

                // create a new path
                Path tri = new Path();

                for (int j = 0; j < buffer.size() && this.viewPortHandler.isInBoundsRight(buffer.points[j]); j += 2) {

                    if (!this.viewPortHandler.isInBoundsLeft(buffer.points[j]))
                        continue;

                    if (!this.viewPortHandler.isInBoundsY(buffer.points[j + 1]))
                        continue;

                    this.renderPaint.setColor(dataSet.getColor(j / 2));

                    // Outer triangle: apex at y - shapeHalf, base corners at y + shapeHalf and x ±
                    // shapeHalf.
                    tri.moveTo(buffer.points[j], buffer.points[j + 1] - shapeHalf);

                    tri.lineTo(buffer.points[j] + shapeHalf, buffer.points[j + 1] + shapeHalf);

                    tri.lineTo(buffer.points[j] - shapeHalf, buffer.points[j + 1] + shapeHalf);

                    // With a hole, an inner triangle inset by shapeStrokeSize is added to the same
                    // path but traced the other way round, so with the path's default winding fill
                    // its inside cancels out and only the outline band is painted.
                    if (shapeHoleSize > 0.0) {
                        tri.lineTo(buffer.points[j], buffer.points[j + 1] - shapeHalf);

                        tri.moveTo(buffer.points[j] - shapeHalf + shapeStrokeSize,
                                buffer.points[j + 1] + shapeHalf - shapeStrokeSize);

                        tri.lineTo(buffer.points[j] + shapeHalf - shapeStrokeSize,
                                buffer.points[j + 1] + shapeHalf - shapeStrokeSize);

                        tri.lineTo(buffer.points[j],
                                buffer.points[j + 1] - shapeHalf + shapeStrokeSize);

                        tri.lineTo(buffer.points[j] - shapeHalf + shapeStrokeSize,
                                buffer.points[j + 1] + shapeHalf - shapeStrokeSize);

                    }

                    tri.close();

                    c.drawPath(tri, this.renderPaint);

                    tri.reset();

                    // The inner triangle is then filled on its own with the hole color, unless
                    // that color is 1122867.
                    if (shapeHoleSize > 0.0
                            && shapeHoleColor != 1122867) {

                        this.renderPaint.setColor(shapeHoleColor);

                        tri.moveTo(buffer.points[j], buffer.points[j + 1] - shapeHalf + shapeStrokeSize);
                        tri.lineTo(buffer.points[j] + shapeHalf - shapeStrokeSize,
                                buffer.points[j + 1] + shapeHalf - shapeStrokeSize);
                        tri.lineTo(buffer.points[j] - shapeHalf + shapeStrokeSize,
                                buffer.points[j + 1] + shapeHalf - shapeStrokeSize);
                        tri.close();

                        c.drawPath(tri, this.renderPaint);

                        tri.reset();
                    }
                }

                break;
            case X:
                // X and CROSS are two 1 dp stroked lines, each reaching shapeHalf either side of
                // the point; the hole settings are ignored for them.
                this.renderPaint.setStyle(Paint.Style.STROKE);
                this.renderPaint.setStrokeWidth(PixelUtils.convertDpToPixel(1f));

                for (int i = 0; i < buffer.size() && this.viewPortHandler.isInBoundsRight(buffer.points[i]); i += 2) {
                    if (!this.viewPortHandler.isInBoundsLeft(buffer.points[i]))
                        continue;

                    if (!this.viewPortHandler.isInBoundsY(buffer.points[i + 1]))
                        continue;

                    this.renderPaint.setColor(dataSet.getColor(i / 2));

                    c.drawLine(buffer.points[i] - shapeHalf, buffer.points[i + 1] - shapeHalf,   // 左上
                            buffer.points[i] + shapeHalf, buffer.points[i + 1] + shapeHalf, this.renderPaint);    // 右下
                    c.drawLine(buffer.points[i] + shapeHalf, buffer.points[i + 1] - shapeHalf,   // 右上
                            buffer.points[i] - shapeHalf, buffer.points[i + 1] + shapeHalf, this.renderPaint);    // 左下
                }

                break;
            case CROSS:
                this.renderPaint.setStyle(Paint.Style.STROKE);
                this.renderPaint.setStrokeWidth(PixelUtils.convertDpToPixel(1f));

                for (int i = 0; i < buffer.size() && this.viewPortHandler.isInBoundsRight(buffer.points[i]); i += 2) {
                    if (!this.viewPortHandler.isInBoundsLeft(buffer.points[i]))
                        continue;

                    if (!this.viewPortHandler.isInBoundsY(buffer.points[i + 1]))
                        continue;

                    this.renderPaint.setColor(dataSet.getColor(i / 2));
                    c.drawLine(buffer.points[i] - shapeHalf, buffer.points[i + 1],    // 左
                            buffer.points[i] + shapeHalf, buffer.points[i + 1], this.renderPaint);   // 右
                    c.drawLine(buffer.points[i], buffer.points[i + 1] - shapeHalf,    // 上
                            buffer.points[i], buffer.points[i + 1] + shapeHalf, this.renderPaint);   // 下
                }

                break;
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        ScatterSeriesData scatterData = this.chart.getScatterData();

        for (Highlight high : indices) {
            int firstIndex = 0, lastIndex = 0;

            // A data set index of -1 selects every set, from 0 to the set count; otherwise only
            // that one set is used, e.g. index 2 gives the range 2 to 3.
            firstIndex = high.getDataSetIndex() == -1 ? 0 : high.getDataSetIndex();

            lastIndex = high.getDataSetIndex() == -1 ? scatterData.getDataSetCount()
                    : high.getDataSetIndex() + 1;

            int diffIndex = lastIndex - firstIndex;

            // Skips when the range holds no sets, as with -1 on data that has no sets.
            if (diffIndex < 1)
                continue;

            for (int i = firstIndex; i < lastIndex; i++) {

                ScatterSeries set = (ScatterSeries) scatterData
                        .getDataSetByIndex(i);

                if (set == null || !set.isHighlightEnabled())
                    continue;

                int index = high.getXIndex();

                // Highlights beyond the chart's max x scaled by phaseX are skipped, so points the
                // animation has not yet revealed get no lines.
                if ((float) index > this.chart.getXChartMax()
                        * this.animator.getPhaseX())
                    continue;

                float yVal = set.getYValueAt(index);
                // A NaN y value at that index is skipped before any transform.
                if (Float.isNaN(yVal))
                    continue;

                // y is scaled by phaseY, as drawn points are, so the lines follow the animated
                // height; pts is then converted in place to pixels.
                float y = yVal * this.animator.getPhaseY();
                float[] pts = new float[]{index, y};

                this.chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

                drawHighlightLines(c, pts, set);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {

        // if values are drawn
        // 如果绘制了值
        if (this.chart.getScatterData().getEntryCount() < this.chart.getMaxVisibleCount()
                * this.viewPortHandler.getScaleX()) {

            List<ScatterSeries> dataSets = this.chart.getScatterData().getDataSets();

            for (int i = 0; i < this.chart.getScatterData().getDataSetCount(); i++) {

                ScatterSeries dataSet = dataSets.get(i);

                if (!dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0)
                    continue;

                // apply the text-styling defined by the DataSet
                // 应用由数据集定义的文本样式
                applyValueTextStyle(dataSet);

                ValueTransformer trans = this.chart.getTransformer(dataSet.getAxisDependency());

                final float[] positions = trans.generateTransformedValues(
                        dataSet, this.animator.getPhaseY());

                // values are drawn above the point, offset by the shape size
                final float shapeSize = PixelUtils.convertDpToPixel(dataSet.getShapeSize());

                // positions.length * phaseX caps the walk, so during animation only the leading
                // share is labelled: 20 floats at phase 0.5 stop before j = 10, which is 5 points.
                for (int j = 0; j < positions.length * this.animator.getPhaseX() && this.viewPortHandler.isInBoundsRight(positions[j]); j += 2) {

                    // skip points outside the content bounds
                    if (!this.viewPortHandler.isInBoundsLeft(positions[j]))
                        continue;

                    if (!this.viewPortHandler.isInBoundsY(positions[j + 1]))
                        continue;

                    // Get the current drawing position
                    // 获取当前的绘图位置
                    Entry entry = dataSet.getEntryForIndex(j / 2);

                    final float val = entry.getY();
                    final float x = positions[j];
                    final float y = positions[j + 1] - shapeSize;

                    // Passes the set index i and the per-entry text color at j / 2 to the shared
                    // drawValue.
                    drawValue(c, dataSet.getValueFormatter(), val, entry, i, x,
                            y, dataSet.getValueTextColor(j / 2));
                }
            }
        }
    }


    @Override
    public void initBuffers() {
        ScatterSeriesData scatterData = this.chart.getScatterData();

        // Each buffer holds two floats per entry, x then y, so 12 entries need 24 slots; sizes
        // stay fixed until initBuffers runs again.
        scatterBuffers = new ScatterPointBuffer[scatterData.getDataSetCount()];

        for (int i = 0; i < scatterBuffers.length; i++) {
            ScatterSeries set = (ScatterSeries) scatterData.getDataSetByIndex(i);
            scatterBuffers[i] = new ScatterPointBuffer(
                    set.getEntryCount() * 2);
        }
    }
}
