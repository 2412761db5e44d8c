/*
 * Finds the airport row's TextView inside a given view and stores it on an
 * AirportListAdapter.AirportViewHolder, then clears it again on unbind. The binding keeps its
 * target only until the first unbind, so a second unbind throws.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.airport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class AirportListAdapter$AirportViewHolder_ViewBinding implements Unbinder {
    private AirportListAdapter.AirportViewHolder target;

    @UiThread
    public AirportListAdapter$AirportViewHolder_ViewBinding(AirportListAdapter.AirportViewHolder target,
                                                            View view) {
        this.target = target;

        // findRequiredViewAsType fails if airport_item_text_view is absent or is not a TextView,
        // and names airportItemTextView in that error.
        target.airportItemTextView = Utils.findRequiredViewAsType(
                view, R.id.airport_item_text_view, "field 'airportItemTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        AirportListAdapter.AirportViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Dropping the target before clearing the field makes any later unbind hit the exception
        // above.
        this.target = null;

        target.airportItemTextView = null;
    }
}
