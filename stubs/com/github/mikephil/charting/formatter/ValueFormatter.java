// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

/**
 * Turns a drawn value into its label.
 */
public interface ValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex);
}
