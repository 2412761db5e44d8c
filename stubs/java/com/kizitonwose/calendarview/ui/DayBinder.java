// Stand-in for the calendar view library (com.kizitonwose.calendarview 1.x, not served by the
// registry): the members the app's calendar screen calls.
package com.kizitonwose.calendarview.ui;

import android.view.View;
import com.kizitonwose.calendarview.model.CalendarDay;

/** Makes a container for a day view and fills it for a day. */
public interface DayBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarDay day);
}
