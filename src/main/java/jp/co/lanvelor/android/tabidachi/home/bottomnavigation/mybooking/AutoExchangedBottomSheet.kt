/*
 * Shows a bottom sheet telling the user that a flight segment was exchanged automatically, using a
 * ReservationSegment read from the fragment arguments. onCreateDialog inflates the binding, wires
 * the views, takes analytics and the shown-sheet delegate from the app component, then fills the
 * two messages in an order that depends on the locale. Closing the sheet and starting the
 * procedure both log an analytics event, pass the segment to the delegate's updateShownBottomSheet
 * and dismiss. The procedure button also opens the reservation detail web view first.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.app.Dialog
import android.os.Bundle
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import app.binding.AutoExchangedBottomSheetBinding
import analytics2.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.DomesticCidEnum
import jp.co.lanvelor.android.tabidachi.reservations.DisplayAutoExchangedSegmentIdentifierDelegate
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.SentinelObject
import jp.co.lanvelor.android.tabidachi.webview.DomesticSeamlessWebViewStarter

open class AutoExchangedBottomSheet(
    private val domesticSeamlessWebViewStarter: DomesticSeamlessWebViewStarter
) : BaseBottomSheetDialogFragment() {

    lateinit var autoExchangeFirstMessage: TextView
    lateinit var autoExchangeSecondMessage: TextView
    lateinit var autoExchangeStartProcedureButton: TextView
    lateinit var autoExchangedBottomSheetClose: ImageView

    private lateinit var analytics: AnalyticsTracker
    private lateinit var displayAutoExchangedSegmentIdentifierDelegate: DisplayAutoExchangedSegmentIdentifierDelegate

    /**
     * Set only in onCreateDialog once the argument is read. didClickClose checks isInitialized
     * because the close listener exists even when no segment was found.
     */
    private lateinit var segment: ReservationSegment

    companion object {
        private const val AUTO_EXCHANGED_RESERVATION_SEGMENT = "AUTO_EXCHANGED_RESERVATION_SEGMENT"
    }

    private fun onCloseClicked(view: View) {
        didClickClose()
    }

    /**
     * Reached only after segment is set, because this listener is attached at the end of
     * onCreateDialog. The steps run in order: track, open the web view, record the segment,
     * dismiss.
     */
    private fun onProcedureClicked(view: View) {
        analytics.trackEvent(R.string.analytics_auto_exchanged_be_detail)

        val ckiParameter = domesticSeamlessWebViewStarter.getSeamlessCkiParameterForReservation(segment)
        domesticSeamlessWebViewStarter.transitionToReservationDetailWebView(
            segment,
            ckiParameter,
            13,
            segment.parentReservation.pnrRecordLocator,
            DomesticCidEnum.FROM_BOTTOM_SHEET_AUTO_EXCHANGED
        )

        // Matches didClickClose, so both ways out of the sheet leave the delegate updated for this
        // segment.
        displayAutoExchangedSegmentIdentifierDelegate.updateShownBottomSheet(segment)

        dismiss()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindViews(binding: AutoExchangedBottomSheetBinding) {
        autoExchangeFirstMessage = binding.autoExchangeFirstMessage
        autoExchangeSecondMessage = binding.autoExchangeSecondMessage
        autoExchangeStartProcedureButton = binding.autoExchangeStartProcedure
        autoExchangedBottomSheetClose = binding.autoExchangedBottomSheetClose
        // The close listener is attached here whatever the arguments hold. The procedure listener
        // is attached only after a segment is found.
        autoExchangedBottomSheetClose.setOnClickListener {
            onCloseClicked(it)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun didClickClose() {
        analytics.trackEvent(R.string.analytics_auto_exchanged_close)
        if (::segment.isInitialized) {
            displayAutoExchangedSegmentIdentifierDelegate.updateShownBottomSheet(segment)
        }
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = AutoExchangedBottomSheetBinding.inflate(layoutInflater)
        bindViews(binding)

        // Both click handlers use analytics and the delegate, so these must be assigned before the
        // dialog is returned.
        val component = ANAApplication.getAppComponent(activity)
        analytics = component.analytics
        displayAutoExchangedSegmentIdentifierDelegate = component.displayAutoExchangedSegmentIdentifierDelegate

        // If the base setup returns null, a plain BottomSheetDialog without this layout is
        // returned, and none of the text below is filled.
        val bottomSheetDialog = setupBottomSheetDialog(binding, false) ?: return BottomSheetDialog(requireContext())
        val context = context ?: return bottomSheetDialog
        val args = arguments
        // When there are no arguments or no segment, the dialog is returned with empty messages
        // and no procedure listener. Close still works but skips the delegate.
        val segment = (if (args == null) null else SentinelObject.getSerializableCompat<ReservationSegment>(args, AUTO_EXCHANGED_RESERVATION_SEGMENT)) ?: return bottomSheetDialog
        this.segment = segment

        segment.run {
            val updatedDepartureDateText = departureDateTime.format(context.getString(R.string.dMMM))
            // In Japanese, the bold 18sp "date flightId" line comes first and the 14sp message
            // second. Other locales swap them and word the line as "flightId on date". The date in
            // both uses the dMMM pattern string.
            if (LocaleUtil.isJapaneseLocale()) {
                autoExchangeFirstMessage.text = "$updatedDepartureDateText $flightId"
                autoExchangeFirstMessage.typeface = Typeface.DEFAULT_BOLD
                autoExchangeFirstMessage.textSize = 18F
                autoExchangeSecondMessage.text = context.getString(R.string.auto_exchange_message)
                autoExchangeSecondMessage.typeface = Typeface.DEFAULT
                autoExchangeSecondMessage.textSize = 14F
            } else {
                autoExchangeFirstMessage.text = context.getString(R.string.auto_exchange_message)
                autoExchangeFirstMessage.typeface = Typeface.DEFAULT
                autoExchangeFirstMessage.textSize = 14F
                autoExchangeSecondMessage.text = "$flightId on $updatedDepartureDateText"
                autoExchangeSecondMessage.typeface = Typeface.DEFAULT_BOLD
                autoExchangeSecondMessage.textSize = 18F
            }
        }

        autoExchangeStartProcedureButton.setOnClickListener { onProcedureClicked(it) }
        return bottomSheetDialog
    }
}
