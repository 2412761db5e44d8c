/*
 * Shows a bottom sheet for an automatically exchanged reservation segment. It shows the segment's
 * flight date and flight id, and offers a button that passes the segment to MyBookingPresenter.
 * onCreateDialog takes the presenter and segment from the fragment arguments. If either is
 * missing, the dialog is returned with its texts unset and the button without a listener. The
 * close button and the procedure button both dismiss the sheet and log their own analytics event.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.graphics.Typeface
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
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

open class AutoExchangedBottomSheetFragment : ANABottomSheetDialogFragment() {

    @BindView(R.id.auto_exchange_first_message)
    lateinit var autoExchangeFirstMessage: TextView

    @BindView(R.id.auto_exchange_second_message)
    lateinit var autoExchangeSecondMessage: TextView

    @BindView(R.id.auto_exchange_start_procedure)
    lateinit var autoExchangeStartProcedureButton: Button

    private lateinit var analytics: AnalyticsTracker

    @OnClick(R.id.auto_exchanged_bottom_sheet_close)
    fun didClickClose(){
        dismiss()
        analytics.trackEvent(R.string.analytics_my_booking_dom_irgl_notice_close)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val services = ANAApplication.serviceLocator(activity)
        // Runs before every early return below, so both click handlers can use analytics.
        analytics = services.analytics

        // If the shared setup gives no dialog, a plain BottomSheetDialog without this layout is
        // returned.
        val dialog = super.setupBottomSheetDialog(R.layout.auto_exchanged_bottom_sheet, false) ?: return BottomSheetDialog(context!!)

        val context = context ?: return dialog
        val myBookingPresenter = arguments?.getSerializable("AUTO_EXCHANGED_MY_BOOKING_PRESENTER") as? MyBookingPresenter ?: return dialog

        val segment = arguments?.getSerializable("AUTO_EXCHANGED_RESERVATION_SEGMENT") as? ReservationSegment ?: return dialog
        val departureDateTime = segment.departureDateTime
        // The date pattern comes from resources, so each locale can format it differently.
        val flightDate = departureDateTime.format(context.getString(R.string.auto_exchange_bottom_sheet_format))

        // Japanese puts the bold 18sp "date flightId" line above the 14sp notice. Other locales
        // put the 14sp notice first, then a bold line such as "flightId on date".
        if (LocaleUtil.isJapaneseLocale()) {
            val firstMessageText: String = flightDate + " " + segment.flightId
            autoExchangeFirstMessage.text = firstMessageText
            autoExchangeFirstMessage.typeface = Typeface.DEFAULT_BOLD
            autoExchangeFirstMessage.setTextSize(18F)
            autoExchangeSecondMessage.text = context.getString(R.string.auto_exchange_message)
            autoExchangeSecondMessage.typeface = Typeface.DEFAULT
            autoExchangeSecondMessage.setTextSize(14F)
        } else {
            autoExchangeFirstMessage.text = context.getString(R.string.auto_exchange_message)
            autoExchangeFirstMessage.typeface = Typeface.DEFAULT
            autoExchangeFirstMessage.setTextSize(14F)
            val secondMessageText: String = segment.flightId + " on " + flightDate
            autoExchangeSecondMessage.text = secondMessageText
            autoExchangeSecondMessage.typeface = Typeface.DEFAULT_BOLD
            autoExchangeSecondMessage.setTextSize(18F)
        }

        // The listener keeps the presenter and segment read above. The sheet is dismissed only
        // after the presenter has been asked to open the detail screen.
        autoExchangeStartProcedureButton.setOnClickListener{
            myBookingPresenter.transitionToDomesticReservationDetailWebView(segment, 5)
            dismiss()
            analytics.trackEvent(R.string.analytics_my_booking_dom_irgl_notice_be)
        }
        return dialog
    }
}
