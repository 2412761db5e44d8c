/*
 * Binds the airport info area and its web view from the given view, then either shows airport info
 * as HTML or hides the area. display hides the area when the list is null or when the factory
 * returns empty HTML. Otherwise it prefixes a stylesheet link and loads the page with the asset
 * folder as base URL, so the relative airportInfo.css resolves from the app's assets.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus

import android.view.View
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife

import jp.co.lanvelor.android.tabidachi.R

class FlightStatusAirportInfoViewHolder(view: View) {
    @BindView(R.id.flight_status_airport_info_area)
    lateinit var airportInfoArea: LinearLayout
    @BindView(R.id.flight_status_airport_info_webview)
    lateinit var airportInfoWebView: NestedWebView

    init {
        ButterKnife.bind(this, view)
    }

    fun display(airportInfoList: List<AirportInfo>?, htmlFactory: FlightStatusHtmlFactory) {
        if (airportInfoList != null) {
            // Made visible before the HTML is built, and set back to GONE below if the HTML turns
            // out empty.
            airportInfoArea.visibility = View.VISIBLE
            val infoHtml = htmlFactory.createAirportInfoHtml(airportInfoList)
            if (infoHtml.isNotEmpty()) {
                val finishedHtml = "<link rel=\"stylesheet\" type=\"text/css\" href=\"airportInfo.css\">" + infoHtml
                airportInfoWebView.loadDataWithBaseURL("file:///android_asset/", finishedHtml, "text/html; charset=utf-8", "utf-8", null)
                airportInfoWebView.webViewClient = AirportInfoWebViewClient()
            } else {
                airportInfoArea.visibility = View.GONE
            }
        } else {
            airportInfoArea.visibility = View.GONE
        }
    }

}
