/*
 * Subclass of MPAndroidChart's ChartData that only passes the x labels and data sets to the parent
 * constructors, giving the app one chart data type to use.
 */
package welderex.hub;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

/**
 * Chart data over the x labels and one or more data sets.
 */
public class BaseChartData<T extends IDataSet> extends ChartData<T> {

    /**
     * Accepts a list of any subtype of T.
     */
    public BaseChartData(List<String> xValues, List<? extends T> dataSets) {
        super(xValues, dataSets);
    }

    public BaseChartData(List<String> xValues, T dataSet) {
        super(xValues, dataSet);
    }
}
