/*
 * Formats calendar titles as a month label, a space and the year, taking the label from the array
 * by the month number that CalendarDay reports.
 */
package welderex.hub;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

public class ArrayLabelFormatter implements TitleFormatter {

    private final CharSequence[] labels;

    public ArrayLabelFormatter(CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        // Arrays with fewer than twelve labels are rejected here, so the failure happens at
        // construction and not later in format.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return new SpannableStringBuilder()
                .append(labels[day.getMonth()])
                .append(" ")
                .append(String.valueOf(day.getYear()));
    }
}
