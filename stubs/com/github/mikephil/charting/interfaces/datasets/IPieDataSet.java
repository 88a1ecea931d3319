// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A data set that a pie chart can draw.
 */
public interface IPieDataSet extends IDataSet {

    /** Space between slices in dp. */
    float getSliceSpace();

    /** How far a highlighted slice moves out, in dp. */
    float getSelectionShift();
}
