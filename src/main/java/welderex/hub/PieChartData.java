/*
 * Passes labels and a PieDataSet to BaseChartData, typed by PieDataSetSource, and adds nothing of
 * its own.
 */
package welderex.hub;

import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/**
 * Pie chart data: the slice labels and one slice set.
 */
public class PieChartData extends BaseChartData<PieDataSetSource> {

    public PieChartData(List<String> xValues, PieDataSet dataSet) {
        super(xValues, dataSet);
    }
}
