/*
 * Shows a bottom sheet for a reservation segment whose standby seat has been secured, with a close
 * button and a button that opens the reservation detail web view. onCreateDialog gets analytics,
 * inflates the layout, has the base class set up the dialog, binds the views and then reads the
 * segment from the arguments. Click listeners are attached only after that segment is found. Both
 * buttons log an analytics event and dismiss. Unlike the auto-exchanged sheet, the segment is not
 * stored in a field and no shown-state delegate is updated.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.StandbySeatSecuredBottomSheetBinding
import analytics2.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.SentinelObject
import jp.co.lanvelor.android.tabidachi.webview.DomesticSeamlessWebViewStarter

open class StandbySeatSecuredBottomSheet(private val domesticSeamlessWebViewStarter: DomesticSeamlessWebViewStarter) : BaseBottomSheetDialogFragment() {

    lateinit var closeButton: ImageView
    lateinit var procedureButton: TextView

    private lateinit var analytics: AnalyticsTracker

    companion object {

        private const val STANDBY_SEAT_SECURED_RESERVATION_SEGMENT = "STANDBY_SEAT_SECURED_RESERVATION_SEGMENT"
    }

    private fun bindViews(binding: StandbySeatSecuredBottomSheetBinding) {
        closeButton = binding.standbySeatSecuredBottomSheetClose
        procedureButton = binding.standbySeatSecuredStartProcedure
    }

    /**
     * The segment is captured by the procedure lambda instead of being kept on the fragment, so
     * the handler always gets the segment read in onCreateDialog.
     */
    private fun setupClickListeners(standbySeatSecuredReservationSegment: ReservationSegment) {
        closeButton.setOnClickListener { onCloseClicked(it) }
        procedureButton.setOnClickListener { onProcedureClicked(standbySeatSecuredReservationSegment, it) }
    }

    private fun onCloseClicked(view: View) {
        analytics.trackEvent(R.string.analytics_my_booking_standby_close)
        dismiss()
    }

    private fun onProcedureClicked(standbySeatSecuredReservationSegment: ReservationSegment, view: View) {
        analytics.trackEvent(R.string.analytics_my_booking_standby_be_detail)
        // The check-in parameter comes from the standby-airport variant of the starter rather than
        // the per-reservation one.
        val ckiParameter = domesticSeamlessWebViewStarter.getSeamlessCkiParameterForStandByAirport(standbySeatSecuredReservationSegment)
        domesticSeamlessWebViewStarter.transitionToReservationDetailWebView(
            standbySeatSecuredReservationSegment,
            ckiParameter,
            13,
            standbySeatSecuredReservationSegment.parentReservation.pnrRecordLocator,
            DomesticCidEnum.FROM_BOTTOM_SHEET_STANDBY_SEAT_AT_THE_INTERNET_UN_ALLOCATION
        )
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Assigned first because both click handlers log through it.
        analytics = ANAApplication.getAppComponent(activity).analytics
        val binding = StandbySeatSecuredBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // If the base setup returns null, a plain BottomSheetDialog is returned and the views are
        // never bound.
        val dialog = setupBottomSheetDialog(binding, false) ?: return BottomSheetDialog(requireContext())
        bindViews(binding)
        // When there are no arguments or no segment, the dialog is returned with neither button
        // having a listener, since setupClickListeners is skipped.
        val standbySeatSecuredReservationSegment = arguments?.let { SentinelObject.getSerializableCompat<ReservationSegment>(it, STANDBY_SEAT_SECURED_RESERVATION_SEGMENT) }
            ?: return dialog
        setupClickListeners(standbySeatSecuredReservationSegment)
        return dialog
    }
}
