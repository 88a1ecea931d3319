/*
 * Callback that reports which CalendarDay was picked on which MaterialCalendarView.
 */
package welderex.hub;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public interface DateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date);
}
