/*
 * Zooms a chart and then scrolls it so that a stored origin sits at the centre of the view. run()
 * applies the zoom through the shared Token, converts a centred target from values to pixels with
 * the Transformer, and applies that as a translation. Offsets are then recalculated and a redraw
 * is posted.
 */
package welderex.hub;

import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;

public class ChartScrollRunnable extends ChartRunnable
{
    protected float xValue;
    protected float yValue;
    protected YAxis.AxisDependency axis;

    public ChartScrollRunnable(Token token, float xValue, float yValue, float xOrigin, float yOrigin,
                               Transformer transformer, YAxis.AxisDependency axis, View view) {
        super(token, xOrigin, yOrigin, transformer, view);

        this.xValue = xValue;
        this.yValue = yValue;
        this.axis = axis;
    }

    @Override
    public void run() {
        Matrix invertedMatrix = token.zoom(this.xValue, this.yValue);
        token.refresh(invertedMatrix, this.view, false);
        // Half the visible span on each axis shifts the target from a corner to the centre. For
        // example, 10 x values at scale 2 give an xOffset of 5, so the point used is xOrigin minus
        // 2.5.
        float yOffset = ((BarLineChartBase) this.view).v1(this.axis) / token.getScaleY();
        float xOffset = ((BarLineChartBase) this.view).getXAxis().getValues().size() / token.getScaleX();
        this.points[0] = this.xOrigin - xOffset / 2.0F;
        this.points[1] = this.yOrigin + yOffset / 2.0F;
        this.transformer.valuesToPixels(this.points);
        Matrix reset = token.translate(this.points);
        token.refresh(reset, this.view, false);
        ((BarLineChartBase) this.view).calculateOffsets();
        this.view.postInvalidate();
    }
}
