/*
 * A LineData subclass whose only addition is setXValues, which passes new x labels to the base
 * class's setXVals so a redrawn chart can keep the same data object.
 */
package welderex.hub;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Line chart data whose x labels can be swapped when the chart is redrawn with new values.
 */
public class LineChartData extends LineData {

    public LineChartData(List<String> xValues, List<? extends ILineDataSet> dataSets) {
        super(xValues, dataSets);
    }

    /**
     * Replaces the x labels. Call notifyDataChanged afterwards when the values changed too.
     */
    public void setXValues(List<String> xValues) {
        setXVals(xValues);
    }
}
