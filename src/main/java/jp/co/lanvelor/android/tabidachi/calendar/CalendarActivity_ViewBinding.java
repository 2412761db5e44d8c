/*
 * Binds the views of a CalendarActivity layout onto the activity's fields and routes OK-button
 * clicks to didClickOK. unbind undoes both steps. Each view is found by id under a root view, and
 * the lookup throws if a view is missing or has the wrong type.
 */
package jp.co.lanvelor.android.tabidachi.calendar;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kizitonwose.calendarview.CalendarView;

import jp.co.lanvelor.android.tabidachi.R;

public class CalendarActivity_ViewBinding implements Unbinder {
    private CalendarActivity target;

    /**
     * Held separately because unbind nulls target.okButton before it clears this view's click
     * listener.
     */
    private View clickableOkButtonView;

    @UiThread
    public CalendarActivity_ViewBinding(CalendarActivity target) {
        // Searches the whole window, so the activity's content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendar_layout, "field 'calendarLayout'", CalendarView.class);
        View view;
        // The description string appears only in the error raised when no view has this id.
        view = Utils.findRequiredView(source, R.id.calendar_activity_ok, "field 'okButton' and method 'didClickOK'");
        target.okButton = Utils.castView(view, R.id.calendar_activity_ok, "field 'okButton'", Button.class);
        clickableOkButtonView = view;
        // The debouncing listener drops rapid repeat clicks, so didClickOK does not run twice for
        // one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.didClickOK();
            }
        });

        target.okButtonLayout = Utils.findRequiredViewAsType(source, R.id.ok_button_layout, "field 'okButtonLayout'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CalendarActivity target = this.target;
        // A second unbind call is an error rather than a no-op, because target was set to null by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.calendarLayout = null;
        target.okButton = null;
        target.okButtonLayout = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        clickableOkButtonView.setOnClickListener(null);
        clickableOkButtonView = null;
    }
}
