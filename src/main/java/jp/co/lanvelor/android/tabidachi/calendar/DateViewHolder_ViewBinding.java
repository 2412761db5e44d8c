/*
 * Binds the five child views of one calendar date cell into a DateViewHolder by resource id, with
 * no listeners. The five views are the date and today labels, the boarding-date and disabled-date
 * images, and a colour layer. unbind nulls those fields and throws if called a second time,
 * because the target reference is cleared first.
 */
package jp.co.lanvelor.android.tabidachi.calendar;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class DateViewHolder_ViewBinding implements Unbinder {
    private DateViewHolder target;

    @UiThread
    public DateViewHolder_ViewBinding(DateViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at bind time with an error naming the field if the cell layout lacks
        // that id or holds a view of another type, so a layout missing any of these ids cannot
        // bind.
        target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_text_view, "field 'dateTextView'", TextView.class);
        target.todayTextView = Utils.findRequiredViewAsType(source, R.id.today_text_view, "field 'todayTextView'", TextView.class);
        target.boardingDateImageView = Utils.findRequiredViewAsType(source, R.id.boarding_date_image_view, "field 'boardingDateImageView'", ImageView.class);
        target.colorLayer = Utils.findRequiredViewAsType(source, R.id.cell_color_layer, "field 'colorLayer'", RelativeLayout.class);
        target.disabledDateImageView = Utils.findRequiredViewAsType(source, R.id.disabled_date_image_view, "field 'disabledDateImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        DateViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dateTextView = null;
        target.todayTextView = null;
        target.boardingDateImageView = null;
        target.colorLayer = null;
        target.disabledDateImageView = null;
    }
}
