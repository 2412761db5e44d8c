/*
 * Picks at most one reservation segment whose bottom sheet has not been shown yet, and shows the
 * matching sheet on an activity. showBottomSheet creates the web view starter and asks
 * findFirstFlightDisplayingBottomSheet for a segment. That method writes the sheet type to shared
 * preferences under TYPES_OF_MY_BOOKING_BOTTOM_SHEETS, which showBottomSheet then reads back and
 * removes. The repository keeps three displayed sets, one per sheet type, and each entry holds a
 * flight id and a departure date-time string.
 */
package jp.co.lanvelor.android.tabidachi.home

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity

import java.io.Serializable

import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.AutoExchangedBottomSheet
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DisplayedSegmentsInfo
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.StandbyNotifyBottomSheet
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.StandbySeatSecuredBottomSheet
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.reservations.util.ReservationSegmentUtils
import jp.co.lanvelor.android.tabidachi.webview.DomesticSeamlessWebViewStarter

import org.joda.time.DateTime

/**
 * The injected standby notification sheet is shown unchanged for every NOTIFY_STANDBY case, with
 * no segment arguments.
 */
class BottomSheetManager(
    context: Context,
    private val reservationRepository: ReservationRepository,
    private val notifyStandbyBottomSheetFragment: StandbyNotifyBottomSheet
) : Serializable {

    private val sharedPreferences: SharedPreferences =
        SharedPreferencesProvider.getSharedPreferences(context)

    /**
     * Must be set before either create method runs; showBottomSheet sets it first, but tests that
     * call the create methods directly must set it themselves.
     */
    lateinit var domesticSeamlessWebViewStarter: DomesticSeamlessWebViewStarter

    /**
     * Adds the segment to the set under the given key, so later hasNotDisplayed checks against
     * that set report it as shown; the departure is stored in its toString form, which
     * hasNotDisplayed parses back.
     */
    private fun markSegmentDisplayed(
        segment: ReservationSegment,
        saveSharedPreferencesKey: String
    ) {
        reservationRepository.storeDisplayedSegmentsInfoSet(
            DisplayedSegmentsInfo(
                segment.flightId,
                segment.departureDateTime.toString()
            ),
            saveSharedPreferencesKey
        )
    }

    /**
     * The segment reaches the new sheet as a serializable entry in its arguments bundle.
     */
    @VisibleForTesting
    fun createAutoExchangedBottomSheet(segment: ReservationSegment) =
        AutoExchangedBottomSheet(domesticSeamlessWebViewStarter)
            .also {
                val bundle = Bundle()
                bundle.putSerializable("AUTO_EXCHANGED_RESERVATION_SEGMENT", segment)
                it.arguments = bundle
            }

    @VisibleForTesting
    fun createStandbySeatSecuredBottomSheet(segment: ReservationSegment) =
        StandbySeatSecuredBottomSheet(domesticSeamlessWebViewStarter)
            .also {
                val bundle = Bundle()
                bundle.putSerializable(
                    "STANDBY_SEAT_SECURED_RESERVATION_SEGMENT",
                    segment
                )
                it.arguments = bundle
            }

    /**
     * Returns the first segment whose bottom sheet has not been shown yet, storing the
     * sheet type in preferences and marking the segment as displayed.
     */
    @VisibleForTesting
    fun findFirstFlightDisplayingBottomSheet(
        targetPNR: String?
    ): ReservationSegment? {
        // When a PNR is given, only segments whose parent reservation has that record locator are
        // kept, in the set's iteration order; a segment with no parent reservation never matches.
        val segments: Iterable<ReservationSegment> = if (targetPNR != null) {
            val segmentsOfTargetPNR = mutableListOf<ReservationSegment>()
            SortedReservationSegmentTreeSet.getInstance().forEach {
                if (it.parentReservation?.pnrRecordLocator == targetPNR) {
                    segmentsOfTargetPNR.add(it)
                }
            }
            segmentsOfTargetPNR
        } else {
            SortedReservationSegmentTreeSet.getInstance()
        }

        // All three sets are loaded once, before the loop, so this call never sees its own new
        // marks; that is harmless because it returns right after writing one.
        val displayedSegmentsAllocationInfoSet =
            reservationRepository.fetchDisplayedSegmentsInfoSet(
                "DISPLAYED_SEAT_ALLOCATION_SEGMENTS_INFO_SET"
            )
        val displayedSegmentsInfoSet = reservationRepository.fetchDisplayedSegmentsInfoSet(
            "DISPLAYED_SEGMENTS_INFO_SET"
        )
        val displayedSegmentsStandbyRequestsInfoSet =
            reservationRepository.fetchDisplayedSegmentsInfoSet(
                "DISPLAYED_STANDBY_REQUESTS_SEGMENTS_INFO_SET"
            )

        // The three types are tried in a fixed order: seat secured, auto exchanged, standby
        // requests. A segment whose seat-secured sheet was already shown can still be returned for
        // its auto-exchanged sheet, and the first segment with any unshown type wins.
        for (segment in segments) {
            if (ReservationSegmentUtils.isStandbySeatSecured(segment)) {
                if (hasNotDisplayed(
                        segment,
                        displayedSegmentsAllocationInfoSet
                    )
                ) {
                    // apply updates the in-memory preferences at once, so showBottomSheet can read
                    // the type back right away.
                    sharedPreferences
                        .edit()
                        .putString("TYPES_OF_MY_BOOKING_BOTTOM_SHEETS", "IS_SHEET_ALLOCATION")
                        .apply()
                    markSegmentDisplayed(
                        segment,
                        "DISPLAYED_SEAT_ALLOCATION_SEGMENTS_INFO_SET"
                    )
                    return segment
                }
            }
            if (ReservationSegmentUtils.isAutoExchanged(segment)) {
                if (hasNotDisplayed(
                        segment,
                        displayedSegmentsInfoSet
                    )
                ) {
                    sharedPreferences
                        .edit()
                        .putString("TYPES_OF_MY_BOOKING_BOTTOM_SHEETS", "AUTO_EXCHANGED")
                        .apply()
                    markSegmentDisplayed(
                        segment,
                        "DISPLAYED_SEGMENTS_INFO_SET"
                    )
                    return segment
                }
            }
            if (ReservationSegmentUtils.isStandbyRequests(segment)) {
                if (hasNotDisplayed(
                        segment,
                        displayedSegmentsStandbyRequestsInfoSet
                    )
                ) {
                    sharedPreferences
                        .edit()
                        .putString("TYPES_OF_MY_BOOKING_BOTTOM_SHEETS", "NOTIFY_STANDBY")
                        .apply()
                    markSegmentDisplayed(
                       segment,
                       "DISPLAYED_STANDBY_REQUESTS_SEGMENTS_INFO_SET"
                    )
                    return  segment
                }
            }
        }

        // Reached when nothing matches or every matching type was already shown; preferences are
        // left untouched.
        return null
    }

    @VisibleForTesting
    fun hasNotDisplayed(
        segment: ReservationSegment,
        displayedSegmentsInfoSet: Set<DisplayedSegmentsInfo>
    ): Boolean {
        // With an empty set this stays false, so the segment counts as not displayed.
        var displayed = false

        for (displayedSegmentInfo in displayedSegmentsInfoSet) {
            val displayedSegmentDateTime = DateTime.parse(displayedSegmentInfo.departureDateTime)

            // Both the flight id and the departure, compared through isDateEqualTo, must match;
            // the same flight id on another departure counts as a separate display.
            if (displayedSegmentInfo.flightId == segment.flightId &&
                displayedSegmentDateTime.isDateEqualTo(segment.departureDateTime)
            ) {
                displayed = true
                break
            }
        }
        return !displayed
    }

    fun showBottomSheet(activity: AppCompatActivity, pnrRecordLocator: String? = null) {
        // Assigned before the lookup so the lateinit field is ready for the create methods; each
        // call replaces it with a starter bound to this activity.
        domesticSeamlessWebViewStarter = DomesticSeamlessWebViewStarter(activity, null)
        // The lookup has already marked the segment as displayed, so it is not offered again even
        // if no sheet is shown below.
        val segment = findFirstFlightDisplayingBottomSheet(pnrRecordLocator)
        if (segment != null) {
            // The default empty string matches no branch, so in that case nothing is shown.
            when (sharedPreferences.getString("TYPES_OF_MY_BOOKING_BOTTOM_SHEETS", "")) {
                "IS_SHEET_ALLOCATION" -> createStandbySeatSecuredBottomSheet(segment).show(activity.supportFragmentManager, null)
                "NOTIFY_STANDBY" -> notifyStandbyBottomSheetFragment.show(activity.supportFragmentManager, null)
                "AUTO_EXCHANGED" -> createAutoExchangedBottomSheet(segment).show(activity.supportFragmentManager, null)
            }
            // The type only hands over the choice from the lookup to the when above, so it is
            // removed once used.
            sharedPreferences
                .edit()
                .remove("TYPES_OF_MY_BOOKING_BOTTOM_SHEETS")
                .apply()
        }
    }
}
