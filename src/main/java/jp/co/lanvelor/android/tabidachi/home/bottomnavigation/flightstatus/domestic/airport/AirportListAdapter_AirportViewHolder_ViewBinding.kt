/*
 * Assigns the holder's three view fields by looking each id up in the inflated row. Every id must
 * be present in source, and the text view must be a TextView. ButterKnife.bind in the holder's
 * init reaches this class.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.airport

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import jp.co.lanvelor.android.tabidachi.R

class `AirportListAdapter$AirportViewHolder_ViewBinding` @UiThread constructor(
    target: AirportListAdapter.AirportViewHolder,
    source: View
) : Unbinder {

    init {
        target.blankSpaceView = Utils.findRequiredView(source, R.id.blank_space, "field 'blankSpaceView'")
        target.separatorLineView = Utils.findRequiredView(source, R.id.airport_item_separator_line, "field 'separatorLineView'")
        target.airportItemTextView = Utils.findRequiredViewAsType(source, R.id.airport_item_text_view, "field 'airportItemTextView'", TextView::class.java)
    }

    override fun unbind() {
    }
}
