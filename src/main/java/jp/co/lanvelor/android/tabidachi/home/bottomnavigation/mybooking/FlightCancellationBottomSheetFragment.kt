/*
 * Shows a flight-cancellation notice as a bottom sheet with a close button and a procedure button,
 * each of which records an analytics event before dismissing. onCreateDialog inflates the view
 * binding, builds the dialog through the base class and binds the two buttons. It attaches click
 * listeners only when both a presenter and a reservation segment are found in the arguments;
 * otherwise the sheet shows but its buttons do nothing. The procedure button hands the segment to
 * the presenter to open the domestic reservation detail web view.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.databinding.FlightCancellationBottomSheetBinding
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.ANABottomSheetDialogFragment

open class FlightCancellationBottomSheetFragment : ANABottomSheetDialogFragment() {

    lateinit var closeButton: ImageView
    lateinit var procedureButton: Button
    private lateinit var analytics: AnalyticsTracker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val serviceLocator = ANAApplication.getServiceLocator(requireActivity())
        analytics = serviceLocator.analytics

        val binding = FlightCancellationBottomSheetBinding.inflate(requireActivity().layoutInflater)
        // If setupBottomSheetDialog returns null, a plain BottomSheetDialog is returned instead,
        // with no views bound and no listeners set.
        return setupBottomSheetDialog(binding, false)?.apply {
            // bindViews must run before setupListeners, because the listeners are set on the
            // lateinit button fields and would fail if those were unassigned.
            bindViews(binding)
            val presenter = arguments?.getSerializable("FLIGHT_CANCELLATION_MY_BOOKING_PRESENTER") as? MyBookingPresenter
            presenter?.let {
                // The segment is read only once a presenter has been found.
                val segment = (arguments?.getSerializable(
                    "FLIGHT_CANCELLATION_RESERVATION_SEGMENT"
                ) as? ReservationSegment)

                if (segment != null) {
                    setupListeners(it, segment)
                }
            }
        } ?: BottomSheetDialog(requireContext())
    }

    private fun bindViews(binding: FlightCancellationBottomSheetBinding) {
        closeButton = binding.flightCancellationBottomSheetClose
        procedureButton = binding.flightCancellationProcedureButton
    }

    private fun setupListeners(
        presenter: MyBookingPresenter,
        reservationSegment: ReservationSegment
    ) {
        closeButton.setOnClickListener {
            analytics.track(R.string.analytics_my_booking_dom_cnl_notice_close)
            dismiss()
        }

        // Tracks the event, asks the presenter to open the detail web view for this segment, then
        // closes the sheet, in that order.
        procedureButton.setOnClickListener {
            analytics.track(R.string.analytics_my_booking_dom_cnl_notice_be)
            presenter.transitionToDomesticReservationDetailWebView(
                reservationSegment,
                6
            )
            dismiss()
        }
    }
}
