// Stand-in for the calendar view library (com.kizitonwose.calendarview 1.x, not served by the
// registry): the members the app's calendar screen calls.
package com.kizitonwose.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;
import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

/**
 * A vertical list of months: each month shows its header view and a grid of six weeks of day
 * views. The day and header layouts come from the cv_dayViewResource and cv_monthHeaderResource
 * attributes.
 */
public class CalendarView extends RecyclerView {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private int dayViewResource;
    private int monthHeaderResource;
    private DayBinder<ViewContainer> dayBinder;
    private MonthHeaderFooterBinder<ViewContainer> monthHeaderBinder;
    private YearMonth startMonth;
    private YearMonth endMonth;
    private DayOfWeek firstDayOfWeek = DayOfWeek.SUNDAY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // A missing cv_dayViewResource leaves 0 here, so every week row stays empty below,
            // unlike the library, which throws when that attribute has no value.
            dayViewResource = attrs.getAttributeResourceValue(APP_NS, "cv_dayViewResource", 0);
            monthHeaderResource = attrs.getAttributeResourceValue(APP_NS, "cv_monthHeaderResource", 0);
        }
        // The list is always vertical here, and other attributes the library reads, such as
        // cv_orientation, cv_scrollMode and cv_monthFooterResource, are ignored.
        setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        setAdapter(new MonthAdapter());
    }

    @SuppressWarnings("unchecked")
    public void setDayBinder(DayBinder<?> binder) {
        dayBinder = (DayBinder<ViewContainer>) binder;
        notifyCalendarChanged();
    }

    @SuppressWarnings("unchecked")
    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> binder) {
        monthHeaderBinder = (MonthHeaderFooterBinder<ViewContainer>) binder;
        notifyCalendarChanged();
    }

    public void setup(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek) {
        this.startMonth = startMonth;
        this.endMonth = endMonth;
        this.firstDayOfWeek = firstDayOfWeek;
        notifyCalendarChanged();
    }

    public void scrollToMonth(YearMonth month) {
        if (startMonth != null) {
            scrollToPosition((int) org.threeten.bp.temporal.ChronoUnit.MONTHS.between(startMonth, month));
        }
    }

    public void notifyCalendarChanged() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private final class MonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            if (startMonth == null || endMonth == null || endMonth.isBefore(startMonth)) {
                return 0;
            }
            return (int) org.threeten.bp.temporal.ChronoUnit.MONTHS.between(startMonth, endMonth) + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout month = new LinearLayout(parent.getContext());
            month.setOrientation(LinearLayout.VERTICAL);
            month.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (monthHeaderResource != 0) {
                month.addView(inflater.inflate(monthHeaderResource, month, false));
            }
            // Each month always gets six week rows, the spare cells holding next-month days,
            // unlike the library, whose default out-date style ends the grid at the month's last
            // week.
            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (int d = 0; d < 7 && dayViewResource != 0; d++) {
                    View day = inflater.inflate(dayViewResource, row, false);
                    row.addView(day, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                }
                month.addView(row);
            }
            return new RecyclerView.ViewHolder(month) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LinearLayout month = (LinearLayout) holder.itemView;
            YearMonth yearMonth = startMonth.plusMonths(position);
            int index = 0;
            if (monthHeaderResource != 0) {
                View header = month.getChildAt(index++);
                if (monthHeaderBinder != null) {
                    monthHeaderBinder.bind(container(header, null), new CalendarMonth(yearMonth));
                }
            }
            LocalDate first = yearMonth.atDay(1);
            int lead = (first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
            LocalDate date = first.minusDays(lead);
            for (; index < month.getChildCount(); index++) {
                LinearLayout row = (LinearLayout) month.getChildAt(index);
                for (int d = 0; d < row.getChildCount(); d++, date = date.plusDays(1)) {
                    DayOwner owner = date.isBefore(first) ? DayOwner.PREVIOUS_MONTH
                            : YearMonth.from(date).equals(yearMonth) ? DayOwner.THIS_MONTH : DayOwner.NEXT_MONTH;
                    if (dayBinder != null) {
                        dayBinder.bind(container(row.getChildAt(d), dayBinder), new CalendarDay(date, owner));
                    }
                }
            }
        }

        private ViewContainer container(View view, DayBinder<ViewContainer> days) {
            Object tag = view.getTag();
            if (tag instanceof ViewContainer) {
                return (ViewContainer) tag;
            }
            ViewContainer made = days != null ? days.create(view) : monthHeaderBinder.create(view);
            view.setTag(made);
            return made;
        }
    }
}
