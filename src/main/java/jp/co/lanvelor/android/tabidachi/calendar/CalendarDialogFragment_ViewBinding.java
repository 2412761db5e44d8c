/*
 * Connects a CalendarDialogFragment to its inflated layout. The constructor looks up seven views
 * by resource id, stores them in the fragment's fields, and gives four of them debounced click
 * listeners that call the fragment's chevron, OK and cancel handlers. Those four views are also
 * kept in this binding's own fields, which unbind uses to remove the listeners after clearing
 * every fragment field. A binding can be unbound only once.
 */
package jp.co.lanvelor.android.tabidachi.calendar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class CalendarDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CalendarDialogFragment target;

    /**
     * In order, these four fields hold the cancel button, OK button, right chevron and left
     * chevron views, kept only so unbind can detach their listeners.
     */
    private View view2131296356;

    private View view2131296355;

    private View view2131296777;

    private View view2131296778;

    @UiThread
    public CalendarDialogFragment_ViewBinding(final CalendarDialogFragment target, View source) {
        this.target = target;

        View view;
        target.monthAndYearTextView = Utils.findRequiredViewAsType(source, R.id.month_and_year, "field 'monthAndYearTextView'", TextView.class);
        target.calendarDialogViewPager = Utils.findRequiredViewAsType(source, R.id.calendar_dialog_view_pager, "field 'calendarDialogViewPager'", ViewPager.class);
        target.dayOfWeekGridView = Utils.findRequiredViewAsType(source, R.id.day_of_week, "field 'dayOfWeekGridView'", GridView.class);
        // One lookup serves both the typed field and the listener; if the id is absent, the error
        // names both the field and the handler method.
        view = Utils.findRequiredView(source, R.id.calendar_chevron_left, "field 'chevronLeftImageView' and method 'onClickChevronLeft'");
        target.chevronLeftImageView = Utils.castView(view, R.id.calendar_chevron_left, "field 'chevronLeftImageView'", ImageView.class);
        view2131296778 = view;
        // The debouncing listener ignores a click that arrives before the main thread has
        // processed the previous one, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChevronLeft();
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_chevron_right, "field 'chevronRightImageView' and method 'onClickChevronRight'");
        target.chevronRightImageView = Utils.castView(view, R.id.calendar_chevron_right, "field 'chevronRightImageView'", ImageView.class);
        view2131296777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChevronRight();
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_ok_button, "field 'okButton' and method 'onClickOkButton'");
        target.okButton = Utils.castView(view, R.id.calendar_ok_button, "field 'okButton'", TextView.class);
        view2131296355 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOkButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_cancel_button, "field 'cancelButton' and method 'onClickCancelButton'");
        target.cancelButton = Utils.castView(view, R.id.calendar_cancel_button, "field 'cancelButton'", TextView.class);
        view2131296356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancelButton();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarDialogFragment target = this.target;
        // Nulling this.target before any cleanup makes a second unbind throw here instead of
        // touching the cleared fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monthAndYearTextView = null;
        target.calendarDialogViewPager = null;
        target.dayOfWeekGridView = null;
        target.chevronLeftImageView = null;
        target.chevronRightImageView = null;
        target.okButton = null;
        target.cancelButton = null;

        // Each anonymous listener captures the fragment, so it is removed before the view
        // reference is dropped.
        view2131296778.setOnClickListener(null);
        view2131296778 = null;
        view2131296777.setOnClickListener(null);
        view2131296777 = null;
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
        view2131296356.setOnClickListener(null);
        view2131296356 = null;
    }
}
