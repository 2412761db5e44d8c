/*
 * Shows a bottom sheet with two airport images that open airport access for a reservation segment
 * and send an analytics event. onCreateDialog reads the segment, and for transit sheets also the
 * next segment and a TransitType, from the arguments. It then uses the fragment tag to choose
 * between setupCardAirportImages and setupTransitAirportImages, which decide for each image
 * whether it is active and which segment its click listener captures. A tap goes through
 * onAirportClicked, which builds an AirportAccessSegment, hands it to the delegate, and picks the
 * event from three flags read at creation.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import airport.isSupportedAirportCode
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitType
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.SentinelObject.getSerializableData

class AirportAccessNavigationBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    companion object

    /**
     * Assigned from the service locator in onCreateDialog before any click listener is attached,
     * so a listener never reaches this field uninitialised.
     */
    private lateinit var airportAccessNavigationDelegate: ReservationUrlBuilder
    private lateinit var analytics: AnalyticsTracker

    @BindView(R.id.from_airport_image)
    lateinit var fromAirportImage: ImageView

    @BindView(R.id.to_airport_image)
    lateinit var toAirportImage: ImageView

    /**
     * Flags default to false and are overwritten at the end of onCreateDialog; they are read only
     * when an image is tapped. If onCreateDialog returns early, they stay false and no event is
     * tracked.
     */
    private var isFromFlightInfo = false

    private var isFromTransitBottomSheet = false
    private var isFromTopFragment = false

    /**
     * Closes the sheet whenever the fragment pauses, so it is not still open when the user comes
     * back.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    /**
     * Each listener captures its own segment, so one sheet can hold two images bound to different
     * segments in the transit case.
     */
    private fun createAirportClickListener(segment: ReservationSegment): View.OnClickListener {
        return View.OnClickListener { onAirportClicked(segment, it) }
    }

    private fun onAirportClicked(segment: ReservationSegment, view: View) {
        // Only a tap on fromAirportImage counts as the arrival gate; a tap on toAirportImage gives
        // false.
        val isArrivalGate = view.id == fromAirportImage.id
        activity?.also {
            // Nullable terminal, fare, class, seat and first-segment code values become empty
            // strings, so AirportAccessSegment receives no nulls for these fields.
            val airportAccessSegment = AirportAccessSegment(
                segment.parentReservation.isInternational,
                segment.flightId,
                segment.departureAirportName,
                segment.arrivalAirportName,
                segment.departureIATACode,
                segment.arrivalIATACode,
                segment.details.departureTerminalNumber ?: "",
                segment.details.arrivalTerminalNumber ?: "",
                segment.departureDateTime,
                segment.arrivalDateTime,
                segment.fareType ?: "",
                segment.details.bookingClass ?: "",
                segment.segmentNumber,
                segment.parentReservation.departureIATACodeForFirstSegment ?: "",
                segment.details.compartmentClass ?: "",
                segment.details.seat ?: "",
            )
            airportAccessNavigationDelegate.openAirportAccess(it, airportAccessSegment, isArrivalGate)

            // isFromFlightInfo takes precedence over the transit flag. If neither flag is set, the
            // airport still opens but no event is sent. Example: a tap on fromAirportImage with a
            // domestic flight-info segment tracks analytics_home_dom_airport_access_arrgate.
            if (isFromFlightInfo) {
                if (airportAccessSegment.isInternational) {
                    analytics.trackEvent(
                        if (isArrivalGate)
                            R.string.analytics_home_int_airport_access_arrgate else
                            R.string.analytics_home_int_airport_access_depgate
                    )
                } else {
                    analytics.trackEvent(
                        if (isArrivalGate)
                            R.string.analytics_home_dom_airport_access_arrgate else
                            R.string.analytics_home_dom_airport_access_depgate
                    )
                }
            } else if (isFromTransitBottomSheet) {
                // Only domestic transit events are tracked here; the international flag is not
                // checked in this branch.
                if (isFromTopFragment) {
                    analytics.trackEvent(
                        if (isArrivalGate)
                            R.string.analytics_home_dom_transit_airport_access_arrgate else
                            R.string.analytics_home_dom_transit_airport_access_depgate
                    )
                } else {
                    analytics.trackEvent(
                        if (isArrivalGate)
                            R.string.analytics_my_trips_dom_transit_airport_access_arrgate else
                            R.string.analytics_my_trips_dom_transit_airport_access_depgate
                    )
                }
            }
        }
    }

    /**
     * Both images use the same segment. Example: if the departure code passes
     * isSupportedAirportCode and the arrival code does not, toAirportImage shows ic_airport_tochi
     * and is clickable, while fromAirportImage shows the _off drawable and has no listener.
     */
    private fun setupCardAirportImages(segment: ReservationSegment, context: Context) {
        val listener = createAirportClickListener(segment)
        if (isSupportedAirportCode(
                segment.departureIATACode
            )
        ) {
            toAirportImage.setOnClickListener(listener)
            toAirportImage.setImageDrawable(
                DrawableUtils.getDrawable(
                    R.drawable.ic_airport_tochi,
                    context
                )
            )
        } else {
            // Clearing the listener matters because a listener from an earlier setup would
            // otherwise keep the image clickable next to the _off drawable.
            toAirportImage.setOnClickListener(null)
            toAirportImage.setImageDrawable(
                DrawableUtils.getDrawable(
                    R.drawable.ic_airport_tochi_off,
                    context
                )
            )
        }
        if (isSupportedAirportCode(
                segment.arrivalIATACode
            )
        ) {
            fromAirportImage.setOnClickListener(listener)
            fromAirportImage.setImageDrawable(
                DrawableUtils.getDrawable(
                    R.drawable.ic_airport_kochi,
                    context
                )
            )
        } else {
            fromAirportImage.setOnClickListener(null)
            fromAirportImage.setImageDrawable(
                DrawableUtils.getDrawable(
                    R.drawable.ic_airport_kochi_off,
                    context
                )
            )
        }
    }

    /**
     * toAirportImage is bound to nextSegment and fromAirportImage to segment. An image is active
     * only on the side the transit type lists as ANA.
     */
    private fun setupTransitAirportImages(
        segment: ReservationSegment,
        nextSegment: ReservationSegment,
        transitType: TransitType,
        context: Context
    ) {
        when (transitType) {
            TransitType.ANA_ANA -> {
                toAirportImage.setOnClickListener(createAirportClickListener(nextSegment))
                toAirportImage.setImageDrawable(
                    DrawableUtils.getDrawable(
                        R.drawable.ic_airport_tochi,
                        context
                    )
                )

                fromAirportImage.setOnClickListener(createAirportClickListener(segment))
                fromAirportImage.setImageDrawable(
                    DrawableUtils.getDrawable(
                        R.drawable.ic_airport_kochi,
                        context
                    )
                )
            }
            TransitType.ANA_OTHERCARRIER -> {
                toAirportImage.setOnClickListener(null)
                toAirportImage.setImageDrawable(
                    DrawableUtils.getDrawable(
                        R.drawable.ic_airport_tochi_off,
                        context
                    )
                )
                fromAirportImage.setOnClickListener(createAirportClickListener(segment))
                fromAirportImage.setImageDrawable(
                    DrawableUtils.getDrawable(
                        R.drawable.ic_airport_kochi,
                        context
                    )
                )
            }
            TransitType.OTHERCARRIER_ANA -> {
                toAirportImage.setOnClickListener(createAirportClickListener(nextSegment))
                toAirportImage.setImageDrawable(
                    DrawableUtils.getDrawable(
                        R.drawable.ic_airport_tochi,
                        context
                    )
                )
                fromAirportImage.setOnClickListener(null)
                fromAirportImage.setImageDrawable(
                    DrawableUtils.getDrawable(
                        R.drawable.ic_airport_kochi_off,
                        context
                    )
                )
            }
            else -> {}
        }
    }

    @OnClick(R.id.airport_outside_navigation_close_button)
    fun didClickCloseButton() {
        val accessibilityManager =
            activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (accessibilityManager.isTouchExplorationEnabled) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the base setup gives no dialog, a plain BottomSheetDialog is returned without views,
        // listeners or services.
        val dialog =
            setupBottomSheetDialog(R.layout.airport_outside_navigation_bottom_sheet, true)
                ?: return BottomSheetDialog(requireContext())
        val context: Context = context ?: return dialog

        val serviceLocator = ANAApplication.getAppComponent(activity)
        analytics = serviceLocator.analytics
        airportAccessNavigationDelegate = serviceLocator.airportAccessNavigationDelegate

        // Any missing argument ends setup early, and the dialog is returned with no active images.
        val segment: ReservationSegment =
            arguments?.getSerializableData("ACCESS_NAVIGATION_RESERVATION_SEGMENT")
                ?: return dialog

        // A tag other than the two handled here configures no images, though the flags below are
        // still read.
        when (this.tag) {
            "ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_CARD" -> {
                setupCardAirportImages(segment, context)
            }
            "ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_TRANSIT_AREA" -> {
                val nextSegment: ReservationSegment =
                    arguments?.getSerializableData("ACCESS_NAVIGATION_RESERVATION_NEXT_SEGMENT")
                        ?: return dialog
                val transitType: TransitType =
                    arguments?.getSerializableData("ACCESS_NAVIGATION_TRANSIT_TYPE")
                        ?: return dialog
                setupTransitAirportImages(segment, nextSegment, transitType, context)
            }
        }

        isFromFlightInfo =
            arguments?.getSerializableData("ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_FLIGHT_INFO_LABEL")
                ?: false
        isFromTransitBottomSheet =
            arguments?.getSerializableData("ACCESS_NAVIGATION_BOTTOM_SHEET_TRANSIT_BOTTOM_SHEET")
                ?: false
        isFromTopFragment =
            arguments?.getSerializableData("ACCESS_NAVIGATION_BOTTOM_SHEET_FROM_TOP_FRAGMENT")
                ?: false

        return dialog
    }
}
