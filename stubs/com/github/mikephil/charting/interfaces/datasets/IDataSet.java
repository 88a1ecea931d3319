// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * What the charts read from a data set while drawing.
 */
public interface IDataSet {

    /**
     * The library's IDataSet declares many more methods; implementing only these satisfies this
     * stub, not the library.
     */
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** The entry whose x index is the given one, or null. */
    Entry getEntryForXIndex(int xIndex);

    int getColor();

    int getColor(int index);

    List<Integer> getColors();

    float getYMin();

    float getYMax();

    boolean isVisible();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();

    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter formatter);

    void setValueTextColor(int color);

    void setValueTextSize(float size);
}
