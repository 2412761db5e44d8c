/*
 * ButterKnife binding for the airport row holder. The constructor finds the row's TextView and
 * stores it in the holder's field. unbind only drops this object's reference to the holder and
 * leaves the holder's field set.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.airport

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import jp.co.lanvelor.android.tabidachi.R

// The class name is resolved by ButterKnife at runtime from the target's binary class name.
class `AirportListAdapter$AirportViewHolder_ViewBinding` @UiThread constructor(
    target: AirportListAdapter.AirportViewHolder,
    view: View
) : Unbinder {

    private var target: AirportListAdapter.AirportViewHolder? = target

    init {
        // The lookup fails at once if the layout lacks this id or the view is not a TextView, and
        // the quoted field text names it in the error.
        target.airportItemTextView = Utils.findRequiredViewAsType(view, R.id.airport_list_airport_item_text_view,
            "field 'airportItemTextView'", TextView::class.java)
    }

    @UiThread
    override fun unbind() {
        target = null
    }
}
