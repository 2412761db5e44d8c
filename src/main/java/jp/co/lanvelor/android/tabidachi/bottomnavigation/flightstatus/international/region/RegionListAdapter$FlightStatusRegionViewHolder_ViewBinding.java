/*
 * Finds the region row's TextView inside a given view, assigns it to a
 * RegionListAdapter.FlightStatusRegionViewHolder and releases it again through unbind. The binding
 * holds its target only between construction and the first unbind. A second unbind throws
 * IllegalStateException because the target is already null.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.region;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class RegionListAdapter$FlightStatusRegionViewHolder_ViewBinding implements Unbinder {
    private RegionListAdapter.FlightStatusRegionViewHolder target;

    @UiThread
    public RegionListAdapter$FlightStatusRegionViewHolder_ViewBinding(RegionListAdapter.FlightStatusRegionViewHolder target,
                                                                      View view) {
        this.target = target;

        // Throws if region_item_text_view is absent or is not a TextView, and names
        // regionItemTextView in the message.
        target.regionItemTextView = Utils.findRequiredViewAsType(view, R.id.region_item_text_view, "field 'regionItemTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RegionListAdapter.FlightStatusRegionViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the reference first marks these bindings as spent before the field is cleared.
        this.target = null;

        target.regionItemTextView = null;
    }
}
