package welderex.hub;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * A chart value to highlight, given by its x index and the index of its data set.
 */
public class ChartHighlight extends Highlight {

    public ChartHighlight(int xIndex, int dataSetIndex) {
        super(xIndex, dataSetIndex);
    }
}
