// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted value: the x index and the data set it belongs to.
 */
public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.mXIndex = xIndex;
        this.mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
