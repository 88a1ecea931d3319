package welderex.hub;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * A line chart data set, as the hot-word chart lists them for {@link LineChartData}.
 */
public interface LineDataSetInterface extends ILineDataSet {
}
