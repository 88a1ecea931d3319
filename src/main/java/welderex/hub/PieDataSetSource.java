package welderex.hub;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * The slice set of a {@link PieChartData}.
 */
public interface PieDataSetSource extends IPieDataSet {
}
