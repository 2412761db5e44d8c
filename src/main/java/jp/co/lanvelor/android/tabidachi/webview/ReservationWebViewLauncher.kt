/*
 * Base class for launchers that open WebViewActivity for a reservation segment. At construction it
 * resolves a host Activity and pulls its services from the ServiceLocator. Subclasses decide the
 * URL in transitionToReservationDetailWebView and then call startWebViewActivity, which fills the
 * intent and starts it from whichever host was passed in. sendClickEventToFirebase records which
 * card was tapped, classed by domestic or international and by day relative to now.
 */
package jp.co.lanvelor.android.tabidachi.webview

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.ServiceLocator
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationUrlBuilder2
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSeamlessCkiParameterEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.InternationalCidEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.UserSession

import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.time.TimeSource

import org.joda.time.DateTime

abstract class ReservationWebViewLauncher(private val baseActivity: Activity?, private val baseFragment: Fragment?) {
    /**
     * Throws IllegalArgumentException when no activity is passed and the fragment is absent or not
     * attached, so construction fails rather than leaving a null host.
     */
    protected val activity: Activity = requireNotNull(baseActivity ?: baseFragment?.activity)

    /**
     * The fields below are initialised in declaration order from activity, so activity must stay
     * declared first.
     */
    protected val serviceLocator: ServiceLocator = ANAApplication.getServiceLocator(activity)

    private val firebaseAnalytics: FirebaseAnalytics = serviceLocator.getFirebaseAnalytics()

    protected val timeSource: TimeSource = serviceLocator.getTimeSource()

    protected val analytics: AnalyticsTracker = serviceLocator.analytics

    protected val session: UserSession = serviceLocator.session

    protected val seamlessConnectionManager: ReservationUrlBuilder2 = serviceLocator.seamlessConnectionManager

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun sendClickEventToFirebase(reservationSegment: ReservationSegment?) {
        if (reservationSegment == null) return
        // A segment without a parent reservation is skipped silently, with no event sent.
        val parentReservation = reservationSegment.parentReservation ?: return

        // Reads the system clock via DateTime.now(), not timeSource.
        val today = DateTime.now()
        val segmentDate = reservationSegment.departureDateTime

        val domesticOrInternational = if (parentReservation.isDomestic) "domestic" else "international"
        // The branches are tested in order. For example, a departure dated tomorrow gives "tapped
        // tomorrow's card", and one two days ago gives "tapped other card".
        val whichDay: String = when {
            segmentDate.isDateEqualTo(today) -> "tapped today's card"
            segmentDate.isDateEqualTo(today.plusDays(1)) -> "tapped tomorrow's card"
            segmentDate.isDateEqualTo(today.minusDays(1)) -> "tapped yesterday's card"
            else -> "tapped other card"
        }

        // The bundle key is the category and the value is the day label, e.g. "international" →
        // "tapped today's card".
        firebaseAnalytics.logEvent(
            "tapped_my_booking_card",
            Bundle().apply { putString(domesticOrInternational, whichDay) }
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun startWebViewActivity(
        intent: Intent,
        url: String,
        requestCode: Int? = null,
        pnrRecordLocator: String? = null) {
        intent.putExtra("url", url)
        intent.putExtra("isUrlPasswordProtected", true)
        // The PNR locator is attached only when a request code is given; without one it is
        // dropped.
        if (requestCode != null) {
            if (pnrRecordLocator != null) {
                intent.putExtra("pnr_record_locator", pnrRecordLocator)
            }
            // When both hosts are passed, the activity is preferred. The fragment starts the
            // intent only when no activity was given, so only then does its result come back to
            // the fragment.
            if (baseActivity != null) {
                baseActivity.startActivityForResult(intent, requestCode)
            } else if (baseFragment != null) {
                baseFragment.startActivityForResult(intent, requestCode)
            }
        } else {
            if (baseActivity != null) {
                baseActivity.startActivity(intent)
            } else if (baseFragment != null) {
                baseFragment.startActivity(intent)
            }
        }
    }

    /**
     * Default arguments are declared here, so callers may omit any of the optional parameters.
     */
    abstract fun transitionToReservationDetailWebView(
        reservationSegment: ReservationSegment,
        ckiParameter: DomesticSeamlessCkiParameterEnum? = null,
        requestCode: Int? = null,
        pnrRecordLocator: String? = null,
        domesticCidEnum: DomesticCidEnum? = null,
        internationalCidEnum: InternationalCidEnum? = null)
}
