/*
 * Starts the in-app web view for a domestic reservation segment. It chooses a check-in parameter
 * from the login state and from whether the booking's record locator was looked up by confirmation
 * number. transitionToReservationDetailWebView is the entry point: it records a click, rejects
 * segments past their boarding date with a toast, and otherwise calls startSeamlessWebView. That
 * method fills the intent and URL and hands them to the base launcher's startWebViewActivity.
 */
package jp.co.lanvelor.android.tabidachi.webview

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticSeamlessCkiParameterEnum
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.InternationalCidEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.isPastBoardingDateWithDomesticFlight
import jp.co.lanvelor.android.tabidachi.util.CustomToast

class DomesticSeamlessWebViewStarter(baseActivity: Activity?, baseFragment: Fragment?) :
    ReservationWebViewLauncher(baseActivity, baseFragment),
    Serializable {

    /**
     * Supplies the list of record locators searched by confirmation number, which decides between
     * the two non-member parameter variants.
     */
    private val reservationRepository: ReservationRepository = serviceLocator.reservationRepository

    fun getSeamlessCkiParameterForReservation(segment: ReservationSegment): DomesticSeamlessCkiParameterEnum {
        // Only a checkedInType of "C" leads to check-in details. Any other value gives
        // RESERVATION_DETAILS, whatever the login state.
        return when (segment.details.checkedInType) {
            "C" -> {
                if (session.isLoggedIn()) {
                    DomesticSeamlessCkiParameterEnum.AMC_MEMBER_CHECKIN_DETAILS
                } else {
                    // For a guest, the parameter depends on this booking's record locator. If it
                    // is among those searched by confirmation number, the confirmation-number
                    // variant is used; otherwise the plain non-member variant is used.
                    if (reservationRepository.fetchSearchedConfirmationNumberPnrList()
                            .contains(segment.parentReservation.pnrRecordLocator)
                    ) {
                        DomesticSeamlessCkiParameterEnum.NON_MEMBER_CHECKIN_DETAILS_FOR_CONFIRMATION_NUMBER
                    } else {
                        DomesticSeamlessCkiParameterEnum.NON_MEMBER_CHECKIN_DETAILS
                    }
                }
            }
            else -> DomesticSeamlessCkiParameterEnum.RESERVATION_DETAILS
        }
    }

    /**
     * Uses the same three-way choice as above but never looks at checkedInType. The segment is
     * read only for its record locator.
     */
    fun getSeamlessCkiParameterForStandByAirport(segment: ReservationSegment): DomesticSeamlessCkiParameterEnum {
        return if (session.isLoggedIn()) {
            DomesticSeamlessCkiParameterEnum.AMC_MEMBER_STANDBY_CHECKIN_FLOW
        } else {
            if (reservationRepository.fetchSearchedConfirmationNumberPnrList()
                    .contains(segment.parentReservation.pnrRecordLocator)
            ) {
                DomesticSeamlessCkiParameterEnum.NON_MEMBER_STANDBY_CHECKIN_FLOW_FOR_CONFIRMATION_NUMBER
            } else {
                DomesticSeamlessCkiParameterEnum.NON_MEMBER_STANDBY_CHECKIN_FLOW
            }
        }
    }

    fun startSeamlessWebView(
        reservationSegment: ReservationSegment,
        ckiParameter: DomesticSeamlessCkiParameterEnum,
        requestCode: Int? = null,
        pnrRecordLocator: String? = null,
        domesticCidEnum: DomesticCidEnum = DomesticCidEnum.FROM_OTHER,
    ) {
        val intent = Intent(activity, WebViewActivity::class.java)

        // The seamless key and CKI_PARAMETER extras are added only for eligible segments.
        // Ineligible ones still get SEGMENT and CID_PARAMETER, and their URL is still built with
        // ckiParameter.
        if (seamlessConnectionManager.isEligibleForSeamlessCheckIn(reservationSegment)) {
            intent.apply {
                putExtra(
                    "seamlessParameter",
                    seamlessConnectionManager.buildReservationKey(reservationSegment)
                )
                putExtra("CKI_PARAMETER", ckiParameter)
            }
        }
        intent.putExtra("SEGMENT", reservationSegment)
        intent.putExtra("CID_PARAMETER", domesticCidEnum)

        // The URL is nullable, and the !! below throws NullPointerException if buildWebviewUrl
        // returns null. It passes through the developer URL resolver before launch.
        val url: String? = seamlessConnectionManager.buildWebviewUrl(
            reservationSegment,
            activity,
            ckiParameter,
            domesticCidEnum,
            null
        )
        // requestCode and pnrRecordLocator are forwarded unchanged, and both default to null.
        startWebViewActivity(
            intent,
            DeveloperUrls.resolver.resolveLink(url!!, activity),
            requestCode,
            pnrRecordLocator
        )
    }

    override fun transitionToReservationDetailWebView(
        reservationSegment: ReservationSegment,
        ckiParameter: DomesticSeamlessCkiParameterEnum?,
        requestCode: Int?,
        pnrRecordLocator: String?,
        domesticCidEnum: DomesticCidEnum?,
        internationalCidEnum: InternationalCidEnum?,
    ) {
        // Runs before the date check, so clicks on past segments are also sent.
        sendClickEventToFirebase(reservationSegment)
        if (isPastBoardingDateWithDomesticFlight(reservationSegment.departureDateTime, timeSource)) {
            CustomToast(activity, R.string.past_reservation_error, Toast.LENGTH_LONG).show()
        } else {
            // With a null ckiParameter no web view starts, and only the click event has been sent.
            // A null domesticCidEnum falls back to FROM_OTHER.
            if (ckiParameter != null) {
                startSeamlessWebView(
                    reservationSegment = reservationSegment,
                    ckiParameter = ckiParameter,
                    requestCode = requestCode,
                    pnrRecordLocator = pnrRecordLocator,
                    domesticCidEnum = domesticCidEnum ?: DomesticCidEnum.FROM_OTHER,
                )
            }
        }
    }
}
