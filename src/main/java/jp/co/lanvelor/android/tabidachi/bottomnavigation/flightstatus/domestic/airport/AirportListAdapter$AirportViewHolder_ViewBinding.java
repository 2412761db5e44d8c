/*
 * Fills and clears the three view fields of AirportListAdapter.AirportViewHolder. The constructor
 * finds each view by id inside the row view and stores it in the holder, and unbind sets the
 * fields back to null. ButterKnife.bind in the holder's init creates this binding.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.domestic.airport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class AirportListAdapter$AirportViewHolder_ViewBinding implements Unbinder {
    private AirportListAdapter.AirportViewHolder target;

    @UiThread
    public AirportListAdapter$AirportViewHolder_ViewBinding(AirportListAdapter.AirportViewHolder target, View source) {
        this.target = target;
        // A required lookup throws if the id is missing from the layout, and the error message
        // names the field.
        target.blankSpaceView = Utils.findRequiredView(source, R.id.blank_space, "field 'blankSpaceView'");
        target.separatorLineView = Utils.findRequiredView(source, R.id.airport_item_separator_line, "field 'separatorLineView'");
        target.airportItemTextView = Utils.findRequiredViewAsType(source, R.id.airport_item_text_view, "field 'airportItemTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AirportListAdapter.AirportViewHolder target = this.target;
        // A second unbind call fails here because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.blankSpaceView = null;
        target.separatorLineView = null;
        target.airportItemTextView = null;

        this.target = null;
    }
}
