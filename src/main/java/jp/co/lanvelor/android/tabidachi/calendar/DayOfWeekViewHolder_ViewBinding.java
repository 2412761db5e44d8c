/*
 * Binds the single day-of-week label of a DayOfWeekViewHolder by resource id and releases it in
 * unbind, which throws if the binding was already cleared.
 */
package jp.co.lanvelor.android.tabidachi.calendar;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class DayOfWeekViewHolder_ViewBinding implements Unbinder {
    private DayOfWeekViewHolder target;

    @UiThread
    public DayOfWeekViewHolder_ViewBinding(DayOfWeekViewHolder target, View source) {
        this.target = target;

        // The lookup fails at bind time if the layout has no TextView with this id.
        target.dayOfWeekTextView = Utils.findRequiredViewAsType(source, R.id.day_of_the_week_text, "field 'dayOfWeekTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        DayOfWeekViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dayOfWeekTextView = null;
    }
}
