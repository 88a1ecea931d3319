/*
 * Formats a calendar day as its day-of-month number, using the pattern "d" in the default locale
 * unless a DateFormat is passed in.
 */
package welderex.hub;

import androidx.annotation.NonNull;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import com.prolificinteractive.materialcalendarview.format.DayFormatter;

public class DayNumberFormatter implements DayFormatter {

    private final DateFormat dateFormat;

    public DayNumberFormatter() {
        dateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

    public DayNumberFormatter(@NonNull final DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    @NonNull
    public String format(@NonNull final CalendarDay day) {
        // With the default pattern "d" there is no zero padding, so the 5th prints as 5 and the
        // 25th as 25.
        return dateFormat.format(day.getDate());
    }

}
