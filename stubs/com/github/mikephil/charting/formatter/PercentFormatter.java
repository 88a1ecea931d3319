// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2-style API): no registry serves the
// version the app was built against. Only the members the app calls, under the names it calls them by.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

/**
 * Shows a value with one decimal and a percent sign, e.g. 12.5 gives "12.5 %".
 */
public class PercentFormatter implements ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    public PercentFormatter() {
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return mFormat.format(value) + " %";
    }
}
