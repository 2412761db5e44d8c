/*
 * Opens the seamless digital-certificate registration page in WebViewActivity for one reservation
 * segment. openSeamlessWebView builds the URL from string resources, the session's country code
 * and the PNR query from ReservationUrlBuilder2, then starts the activity for a result from
 * whichever host it is given.
 */
package app.booking

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingtimeline.InternationalBoardingTimelineActivity
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationUrlBuilder2
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

class SeamlessCertificateNavigator(
    private val seamlessConnectionManager: ReservationUrlBuilder2,
    private val session: UserSession,
    private val context: Context
) {
    fun openSeamlessWebView(
        reservationSegment: ReservationSegment,
        fragment: Fragment? = null,
        activity: Activity? = null,
        cidParameter: String? = null
    ) {
        val reservationParameters =
            seamlessConnectionManager.buildPnrQuery(reservationSegment, false)
        val baseUrl =
            context.getString(R.string.WEBVIEW_REGISTER_DIGITAL_CERTIFICATES_SEAMLESS_URL)
        // A caller-supplied cid replaces the default from resources.
        val cid = cidParameter ?: context.getString(
            R.string.webview_international_bookings_seamless_url_cid
        )
        // Pieces are joined as they are: cid directly after the base URL, then the country code,
        // then the PNR query.
        val queryBase = "$baseUrl$cid&CONNECTION_KIND=${session.countryCode}"
        val url = "$queryBase$reservationParameters"
        // The segment itself and its PNR record locator travel with the URL.
        val intent = Intent(context, WebViewActivity::class.java).also {
            it.putExtra("url", url)
            it.putExtra("isUrlPasswordProtected", true)
            it.putExtra("pnr_record_locator", reservationSegment.parentReservation.pnrRecordLocator)
            it.putExtra("SEGMENT", reservationSegment)
        }
        // A fragment takes precedence over any activity and uses request code 11; the boarding
        // timeline activity uses 3, other activities 1, and with neither host nothing starts.
        if (fragment != null) {
            fragment.startActivityForResult(intent, 11)
        } else {
            if (activity is InternationalBoardingTimelineActivity) {
                activity.startActivityForResult(
                    intent,
                    3
                )
            } else {

                activity?.startActivityForResult(
                    intent,
                    1
                )
            }
        }
    }
}
