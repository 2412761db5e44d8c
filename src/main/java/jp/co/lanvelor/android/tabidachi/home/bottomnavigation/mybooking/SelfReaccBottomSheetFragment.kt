/*
 * Shows a bottom sheet with a segment's departure time and flight id, and a button that opens the
 * international reservation detail web view through the presenter. Butter Knife annotations bind
 * the views. onCreateDialog reads the segment and presenter from the arguments and fills the text
 * and the button listener only when the context, segment and presenter are all present. The
 * annotated close button tracks an event and dismisses whether or not the rest was set up.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.ANABottomSheetDialogFragment

open class SelfReaccBottomSheetFragment : ANABottomSheetDialogFragment() {
    @BindView(R.id.self_reacc_start_procedure)
    lateinit var procedureButton: Button
    @BindView(R.id.self_reacc_flight_info)
    lateinit var selfReaccFlightInfo: TextView
    private lateinit var analytics: AnalyticsTracker

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val serviceLocator = ANAApplication.getServiceLocator(activity)
        analytics = serviceLocator.analytics

        // If the base class returns null, a plain BottomSheetDialog is returned without any of
        // this setup.
        return super.setupBottomSheetDialog(R.layout.self_reacc_bottom_sheet, false)
                ?.apply {

                    val context = this@SelfReaccBottomSheetFragment.context
                    if (context != null) {
                        val reservationSegment = (arguments?.getSerializable(
                            "SELF_REACC_RESERVATION_SEGMENT"
                        ) as? ReservationSegment)
                        if (reservationSegment != null) {
                            val presenter = arguments?.getSerializable(
                                "SELF_REACC_MY_BOOKING_PRESENTER"
                            ) as? MyBookingPresenter
                            if (presenter != null) {
                                val departureDateTime = reservationSegment.departureDateTime
                                // The departure time is formatted with a pattern from resources,
                                // then joined to the flight id with a single space.
                                val departureDateTimeStr =
                                    format(
                                        departureDateTime,
                                        context.getString(R.string.auto_exchange_bottom_sheet_format)
                                    )

                                // If the context, segment or presenter is missing, this text and
                                // the procedure button keep their layout defaults.
                                selfReaccFlightInfo.text =
                                    departureDateTimeStr + " " + reservationSegment.flightId

                                // Tracks the event, asks the presenter for the web view for this
                                // segment, then dismisses, in that order.
                                procedureButton.setOnClickListener {
                                    analytics.track(R.string.analytics_selfreacc_be_detail)
                                    presenter.transitionToInternationalReservationDetailWebView(
                                        reservationSegment,
                                        7
                                    )
                                    dismiss()
                                }
                            }
                        }
                    }
                }
                ?: BottomSheetDialog(context!!)
    }

    @OnClick(R.id.self_reacc_bottom_sheet_close)
    fun didClickClose() {
        analytics.track(R.string.analytics_selfreacc_close)
        dismiss()
    }
}
