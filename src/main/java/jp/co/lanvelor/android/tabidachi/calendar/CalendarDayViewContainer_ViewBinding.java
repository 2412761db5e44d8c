/*
 * Fills a calendar day cell's layout and day text fields from that cell's root view, and sets them
 * to null again in unbind. There is no constructor that takes only the target, so the caller must
 * supply the cell view to search.
 */
package jp.co.lanvelor.android.tabidachi.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class CalendarDayViewContainer_ViewBinding implements Unbinder {
    private CalendarDayViewContainer target;

    @UiThread
    public CalendarDayViewContainer_ViewBinding(CalendarDayViewContainer target, View source) {
        this.target = target;

        target.dayLayout = Utils.findRequiredViewAsType(source, R.id.calendar_day_layout, "field 'dayLayout'", LinearLayout.class);
        // Both lookups are required, so a cell layout without either id fails here.
        target.dayTextView = Utils.findRequiredViewAsType(source, R.id.calendar_day_layout_day, "field 'dayTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarDayViewContainer target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dayLayout = null;
        target.dayTextView = null;
    }
}
