package welderex.hub;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Chart selection callbacks that receive the highlight as a {@link ChartHighlight}.
 */
public abstract class ChartValueSelectedListener implements OnChartValueSelectedListener {

    public abstract void onValueSelected(Entry e, int dataSetIndex, ChartHighlight h);

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // The chart hands over its own highlight type; it is passed on with the same indexes.
        ChartHighlight highlight;
        if (h == null || h instanceof ChartHighlight) {
            highlight = (ChartHighlight) h;
        } else {
            highlight = new ChartHighlight(h.getXIndex(), h.getDataSetIndex());
        }
        onValueSelected(e, dataSetIndex, highlight);
    }
}
