/*
 * Opens the booking detail web page for an international reservation segment.
 * transitionToReservationDetailWebView logs the tap through the base class, then rejects segments
 * whose boarding date has passed by showing a toast. Otherwise it builds one of two URLs and
 * passes them to the base startWebViewActivity. It builds the seamless URL, which also carries a
 * reservation query, when seamlessConnectionManager says the segment is eligible, and the plain
 * URL when it is not. Both URLs carry a cid value and CONNECTION_KIND taken from the session's
 * country code.
 */
package jp.co.lanvelor.android.tabidachi.webview

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSeamlessCkiParameterEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.InternationalCidEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.CustomToast

class InternationalWebViewLauncher(baseActivity: Activity?, baseFragment: Fragment?) : ReservationWebViewLauncher(baseActivity, baseFragment) {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildSeamlessUrl(reservationSegment: ReservationSegment, cidParameter: String): String {
        val reservation = reservationSegment.parentReservation
        // The ticket query is used only for a group PNR that already has a ticket number. A group
        // PNR without a ticket number falls through to the PNR query, like any other reservation.
        val pnrQuery = if (reservation.isGroupPnr && reservation.ticketNumber != null) {
            seamlessConnectionManager.buildTicketQuery(reservationSegment)
        } else {
            seamlessConnectionManager.buildPnrQuery(reservationSegment, true)
        }

        // The pieces are concatenated in a fixed order: base URL string, cid, CONNECTION_KIND,
        // then the reservation query. Nothing here adds separators between the base string and the
        // cid, or before the query.
        return activity.getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_SEAMLESS_URL) +
            cidParameter + "&CONNECTION_KIND=" + session.countryCode + pnrQuery
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun buildUrl(cidParameter: String): String {
        // This matches the seamless URL minus the reservation query, so the page receives no
        // booking identifiers from this path.
        return activity.getString(R.string.WEBVIEW_INTERNATIONAL_BOOKINGS_URL) +
            cidParameter + "&CONNECTION_KIND=" + session.countryCode
    }

    override fun transitionToReservationDetailWebView(
        reservationSegment: ReservationSegment,
        ckiParameter: DomesticSeamlessCkiParameterEnum?,
        requestCode: Int?,
        pnrRecordLocator: String?,
        domesticCidEnum: DomesticCidEnum?,
        internationalCidEnum: InternationalCidEnum?) {

        sendClickEventToFirebase(reservationSegment)

        // The past-boarding check runs after the analytics event, so a rejected tap is still
        // logged.
        if (reservationSegment.isPastBoardingDateWithInternationalFlight(timeSource)) {
            CustomToast(activity, R.string.past_reservation_error, Toast.LENGTH_LONG).show()
            return
        }

        val intent = Intent(activity, WebViewActivity::class.java)
        intent.putExtra("SEGMENT", reservationSegment)

        var url: String
        if (seamlessConnectionManager.isEligibleForSeamlessCheckIn(reservationSegment)) {
            // A null internationalCidEnum defaults to FROM_THREE_BUTTON_SEAT in both branches;
            // only the URL builder differs.
            val cidParameter = internationalCidEnum?.parameter ?: InternationalCidEnum.FROM_THREE_BUTTON_SEAT.parameter
            url = buildSeamlessUrl(reservationSegment, cidParameter)
        } else {
            val cidParameter = internationalCidEnum?.parameter ?: InternationalCidEnum.FROM_THREE_BUTTON_SEAT.parameter
            url = buildUrl(cidParameter)
        }

        // ckiParameter and domesticCidEnum are accepted but not used on this path.
        startWebViewActivity(intent, url, requestCode, pnrRecordLocator)
    }
}
