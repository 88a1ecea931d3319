// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * A data set that a line chart can draw.
 */
public interface ILineDataSet extends IDataSet {
}
