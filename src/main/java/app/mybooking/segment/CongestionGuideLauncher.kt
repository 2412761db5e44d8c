/*
 * Opens an airport congestion page in a Custom Tab, chosen by the departure IATA code, after
 * recording an analytics event for it. openCongestionGuide picks a URL string resource and an
 * analytics string resource for each code and passes both to openCongestionWebView.
 * openCongestionWebView tracks the analytics id first, then launches the resolved URL. For HND
 * only, isFromTopFragment switches both ids between the home and boarding-timeline variants, and
 * selectCongestionTitleId supplies the analytics half of that choice. Codes outside the six
 * handled cases return without tracking or launching anything.
 */
package app.mybooking.segment

import android.app.Activity
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import analytics2.AnalyticsTracker

import jp.co.lanvelor.android.tabidachi.R

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

class CongestionGuideLauncher(
    private val analytics: AnalyticsTracker
) {

    /**
     * Only the HND branch calls this. true gives the home analytics id and false the
     * passenger-guide id, matching the URL chosen beside it in openCongestionGuide.
     */
    private fun selectCongestionTitleId(isFromTopFragment: Boolean): Int {
        return if (isFromTopFragment) {
            R.string.analytics_home_dom_vacan_congestion_hnd
        } else {
            R.string.analytics_passenger_guide_support_vacan_congestion_hnd
        }
    }

    /**
     * The event is tracked before the URL is read or the tab is built, so it is already recorded
     * if anything after it throws. The URL is read from a string resource through the given
     * activity, parsed with Uri.parse and launched from that same activity.
     */
    private fun openCongestionWebView(activity: Activity, idURL: Int, idTitle: Int) {
        analytics.track(idTitle)
        val urlString = activity.getString(idURL)
        CustomTabsIntent.Builder().apply {
            setShowTitle(true)
            // The toolbar colour is resolved through ColorResolver against the activity, so the
            // tab uses the app's white resource rather than the browser default.
            setToolbarColor(ColorResolver.getColor(R.color.white, activity))
        }.build().also { intent ->
            intent.launchUrl(activity, Uri.parse(urlString))
        }
    }

    /**
     * Matching is exact and case-sensitive, so "hnd" or "HND " falls to else and nothing happens.
     * Example: ("HND", false) opens WEBVIEW_BOARDING_TIMELINE_VACAN_HND and tracks the
     * passenger-guide HND id.
     */
    fun openCongestionGuide(activity: Activity, iataCode: String, isFromTopFragment: Boolean) {
        when (iataCode) {
            "FUK" -> {
                openCongestionWebView(
                    activity = activity,
                    idURL = R.string.WEBVIEW_BOARDING_TIMELINE_VACAN_FUK,
                    idTitle = R.string.analytics_passenger_guide_support_vacan_congestion_fuk
                )
            }
            "HND" -> {
                openCongestionWebView(
                    activity = activity,
                    idURL = if (isFromTopFragment) R.string.WEBVIEW_HOME_VACAN_HND
                    else R.string.WEBVIEW_BOARDING_TIMELINE_VACAN_HND,
                    idTitle = selectCongestionTitleId(isFromTopFragment)
                )
            }
            "ITM" -> {
                openCongestionWebView(
                    activity = activity,
                    idURL = R.string.WEBVIEW_BOARDING_TIMELINE_VACAN_ITM,
                    idTitle = R.string.analytics_passenger_guide_support_vacan_congestion_itm
                )
            }
            "NGO" -> {
                openCongestionWebView(
                    activity = activity,
                    idURL = R.string.WEBVIEW_BOARDING_TIMELINE_VACAN_NGO,
                    idTitle = R.string.analytics_passenger_guide_support_vacan_congestion_ngo
                )
            }
            "OKA" -> {
                openCongestionWebView(
                    activity = activity,
                    idURL = R.string.WEBVIEW_BOARDING_TIMELINE_VACAN_OKA,
                    idTitle = R.string.analytics_passenger_guide_support_vacan_congestion_oka
                )
            }
            "SPK" -> {
                openCongestionWebView(
                    activity = activity,
                    idURL = R.string.WEBVIEW_BOARDING_TIMELINE_VACAN_SPK,
                    idTitle = R.string.analytics_passenger_guide_support_vacan_congestion_cts
                )
            }
            else -> return
        }
    }
}
