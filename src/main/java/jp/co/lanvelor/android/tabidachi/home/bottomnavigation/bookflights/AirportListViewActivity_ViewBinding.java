/*
 * Binds the airport picker's views into the activity's fields by id and clears them again on
 * unbind. The constructor fills each field from the source view, and unbind nulls them once.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class AirportListViewActivity_ViewBinding implements Unbinder {

    private AirportListViewActivity target;

    @UiThread
    public AirportListViewActivity_ViewBinding(AirportListViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout, or when the view
        // is not of the given class; the quoted field name goes into that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.historyAirportLabelTextView = Utils.findRequiredViewAsType(source, R.id.domestic_airport_list_history_label_text_view, "field 'historyAirportLabelTextView'", TextView.class);
        target.historyAirportListView = Utils.findRequiredViewAsType(source, R.id.domestic_airport_list_history_list_view, "field 'historyAirportListView'", ListView.class);
        // The separator is typed as a plain View, so it is looked up without a class check.
        target.separatorLineView = Utils.findRequiredView(source, R.id.airport_list_airport_item_separator_line, "field 'separatorLineView'");
        target.airportListView = Utils.findRequiredViewAsType(source, R.id.domestic_airport_list_airport_list_view, "field 'airportListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind call finds null and throws.
        AirportListViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.historyAirportLabelTextView = null;
        target.historyAirportListView = null;
        target.separatorLineView = null;
        target.airportListView = null;
    }

}
