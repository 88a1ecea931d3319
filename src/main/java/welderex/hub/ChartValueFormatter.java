/*
 * Rounds each chart value to the nearest integer with Math.round, so 11.6 shows as 12 and 12.5 as
 * 13; entry and dataSetIndex are ignored.
 */
package welderex.hub;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Shows chart values as whole numbers, e.g. a slice of 12 words reads "12".
 */
public class ChartValueFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
        return String.valueOf(Math.round(value));
    }
}
