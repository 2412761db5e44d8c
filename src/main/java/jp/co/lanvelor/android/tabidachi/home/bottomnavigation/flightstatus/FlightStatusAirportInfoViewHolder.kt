/*
 * Binds the airport notice section of a flight status screen. ButterKnife fills the two lateinit
 * views in init, so they are ready before bindAirportInfo is called. The notices are turned into
 * HTML by the given formatter and shown in a WebView. The section is hidden when there is nothing
 * to show.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus

import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import jp.co.lanvelor.android.tabidachi.R
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.customwidgets.NestedWebView

class FlightStatusAirportInfoViewHolder(view: View) {
    @BindView(R.id.flight_status_airport_info_area)
    lateinit var airportInfoArea: LinearLayout
    @BindView(R.id.flight_status_airport_info_webview)
    lateinit var airportInfoWebView: NestedWebView

    init {
        ButterKnife.bind(this, view)
    }

    fun bindAirportInfo(airportInfoList: List<AirportInfo>?, htmlFactory: AirportInfoFormatter) {
        if (airportInfoList != null) {
            // The area is made visible first and hidden again below if the formatter returns an
            // empty string.
            airportInfoArea.visibility = View.VISIBLE

            var formattedText = htmlFactory.toHtml(airportInfoList)

            if (formattedText.isNotEmpty()) {
                // The relative stylesheet link resolves against the asset base URL passed below,
                // so airportInfo.css is read from the app's assets.
                val cssInlineLink = "<link rel=\"stylesheet\" type=\"text/css\" href=\"airportInfo.css\">"
                formattedText = cssInlineLink + formattedText
                airportInfoWebView.loadDataWithBaseURL("file:///android_asset/", formattedText, "text/html; charset=utf-8", "utf-8", null)
                airportInfoWebView.setWebViewClient(FlightStatusWebViewClient())
            } else {
                airportInfoArea.visibility = View.GONE
            }
        } else {
            // A null list hides the section, the same as a list that formats to empty text.
            airportInfoArea.visibility = View.GONE
        }
    }
}
