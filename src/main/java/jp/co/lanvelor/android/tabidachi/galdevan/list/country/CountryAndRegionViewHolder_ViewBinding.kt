package jp.co.lanvelor.android.tabidachi.galdevan.list.country

import android.view.View
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.Unbinder
import butterknife.internal.Utils
import jp.co.lanvelor.android.tabidachi.R

/**
 * Fills the country row holder's text and divider fields from the row view; findRequiredView
 * throws if either id is missing from the layout.
 */
class `CountryAndRegionListAdapter$CountryAndRegionViewHolder_ViewBinding` @UiThread constructor(target: CountryAndRegionListAdapter.CountryAndRegionViewHolder, source: View) : Unbinder {
    private var target: CountryAndRegionListAdapter.CountryAndRegionViewHolder? = null

    init {
        this.target = target
        target.countryAndRegionItemTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_country_and_region_item_text_view, "field 'countryAndRegionItemTextView'", TextView::class.java)
        target.lineView = Utils.findRequiredView(source, R.id.online_checkin_country_and_region_item_line_view, "field 'lineView'")
    }

    override fun unbind() {
        checkNotNull(target) { "Bindings already cleared." }
        target = null
    }
}
