/*
 * Fills a calendar month header's four view fields from its root view, and clears them all in
 * unbind. The fields are the English month-and-year text, a Japanese month-and-year container, and
 * separate year and month texts. Every lookup is required, so the header layout must contain all
 * four ids with matching view types.
 */
package jp.co.lanvelor.android.tabidachi.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class CalendarMonthViewContainer_ViewBinding implements Unbinder {
    private CalendarMonthViewContainer target;

    @UiThread
    public CalendarMonthViewContainer_ViewBinding(CalendarMonthViewContainer target, View source) {
        this.target = target;

        target.englishMonthAndYearTextView = Utils.findRequiredViewAsType(source, R.id.calendar_month_layout_month_and_year_of_english, "field 'englishMonthAndYearTextView'", TextView.class);
        // Bound as a LinearLayout, not a TextView, because it holds the separate year and month
        // texts.
        target.japaneseMonthAndYearArea = Utils.findRequiredViewAsType(source, R.id.calendar_month_layout_month_and_year_of_japanese, "field 'japaneseMonthAndYearArea'", LinearLayout.class);
        target.yearTextView = Utils.findRequiredViewAsType(source, R.id.calendar_month_layout_year, "field 'yearTextView'", TextView.class);
        target.monthTextView = Utils.findRequiredViewAsType(source, R.id.calendar_month_layout_month, "field 'monthTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        CalendarMonthViewContainer target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.englishMonthAndYearTextView = null;
        target.japaneseMonthAndYearArea = null;
        target.yearTextView = null;
        target.monthTextView = null;
    }
}
