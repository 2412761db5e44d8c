package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.OperationCarrierCode
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

/**
 * 便情報表示用のクラス
 */
open class BoardingTimelineViewHolder2 {
    lateinit var transitAreaSecurityTextView: TextView
    lateinit var variousChangeButton: ExtendedFloatingActionButton
    lateinit var transitAreaBoardingLayout: LinearLayout
    lateinit var actionPatternLayout: LinearLayout
    lateinit var actionText: TextView
    lateinit var transitAreaTitleTextView: TextView
    lateinit var boardingSupportCertificateFirstTitle: TextView
    lateinit var boardingSupportCertificateFirstDescription: TextView
    lateinit var boardingSupportTimelineButton: CardView
    lateinit var boardingSupportAirportAccessToAirportButton: CardView
    lateinit var boardingSupportCertificateSecondDescription: TextView
    lateinit var boardingSupportAirportCongestionForecastButton: CardView
    lateinit var boardingSupportSelfServiceBaggageDropMachineButton: TextView
    lateinit var boardingSupportAirportInformationStatusText: TextView
    lateinit var boardingSupportSelfServiceBaggageTagKioskButton: TextView
    lateinit var boardingSupportAirportInformationTimeText: TextView
    lateinit var boardingSupportAirportInformationButton: TextView
    lateinit var boardingSupportAirportInformationCard: CardView
    lateinit var boardingSupportFreeBaggageAllowanceTitle: TextView
    lateinit var boardingSupportAirportAccessFromAirportButton: CardView
    lateinit var boardingSupportAirportAccessToAirportCurrentArea: LinearLayout
    lateinit var boardingSupportAirportCongestionForecastCurrentArea: LinearLayout
    lateinit var boardingSupportAirportInformationCurrentArea: LinearLayout
    lateinit var boardingSupportUpgradeReceiptFirstButton: TextView
    lateinit var boardingSupportUpgradeReceiptSecondButton: TextView
    lateinit var boardingSupportMyTimelineCurrentArea: RelativeLayout
    lateinit var boardingSupportIncreaseBaggageAllowanceButtonCard: CardView
    lateinit var boardingSupportAirportAccessToAirportTimeText: TextView
    lateinit var boardingSupportAirportAccessFromAirportTimeText: TextView
    lateinit var boardingSupportAirportAccessFromAirportCurrentArea: LinearLayout
    lateinit var boardingSupportCongestionSituationCardView: CardView
    lateinit var transitTitleCurrentAreaIcon: ImageView
    lateinit var boardingSupportAboutTicketsCard: CardView
    lateinit var boardingSupportArrivalTimeBadge: View
    lateinit var boardingSupportAirportInformationArea: LinearLayout
    lateinit var boardingSupportArrivalStatusBadge: View
    lateinit var boardingSupportReservationChangeArea: LinearLayout
    lateinit var transitCurrentArea: LinearLayout
    lateinit var arrivalTerminalDividerView: View
    /**
     * This supplies every string, drawable and color lookup in bind. It has to be set before bind
     * runs.
     */
    private lateinit var context: Context
    lateinit var boardingSupportSmoothTransportationArea: LinearLayout
    private lateinit var boardingSupportDetailsArea: LinearLayout
    private lateinit var scrollView: NestedScrollView
    lateinit var boardingSupportAboutTicketsArea: LinearLayout
    lateinit var boardingSupportAboutTicketsFooterView: LinearLayout

    /**
     * Fills the flight card from one segment. Every view used here and context must be assigned
     * first; a lateinit that is still unset throws UninitializedPropertyAccessException.
     */
    private fun bind(viewModel: DomesticReservationSegmentViewModel, isFromMyBooking: Boolean) {
        // 日付
        boardingDateTextView.text = formatDepartureDate(viewModel.departureDate)

        // 便名
        flightIdTextView.text = viewModel.flightId

        // 出発地
        departureAirportTextView.text = viewModel.departureAirportName
        departureSmallAirportTextView.text = viewModel.departureSmallAirportName

        // 到着地
        arrivalAirportTextView.text = viewModel.arrivalAirportName
        // The arrival sub-airport line is hidden when its name is empty, so no blank row takes
        // space.
        arrivalSmallAirportTextView.visibility =
            if (viewModel.arrivalSmallAirportName.isEmpty()) View.GONE else View.VISIBLE
        arrivalSmallAirportTextView.text = viewModel.arrivalSmallAirportName

        // 「マイタイムライン」ボタン
        boardingSupportTimelineButton.visibility =
            if (isFromMyBooking && viewModel.shouldDisplayTimelineButton) View.VISIBLE else View.GONE

        // 便の発着ステータス
        flightStatusViewHolder.updateStatus(
            viewModel.flightStatus,
            viewModel.remarksInfoViewModel.shouldDisplayExclamationArea
        )

        // 運航会社
        val operationCarrierCode = OperationCarrierCode.fromCode(viewModel.operationCarrierCode)
        operationCarrierTextView.text =
            context.getText(operationCarrierCode.operationCarrierNameResourceId)
        // Screen readers get their own resource, which can differ from the displayed carrier name.
        operationCarrierTextView.contentDescription =
            context.getText(operationCarrierCode.accessibilityOperationCarrierNameResourceId)

        // 出発ターミナル
        departureTerminalTextView.text = viewModel.departureTerminal
            ?: context.getString(R.string.half_width_hyphen)
        // 到着ターミナル
        arrivalTerminalTextView.text = viewModel.arrivalTerminal
            ?: context.getString(R.string.half_width_hyphen)

        // セキュリティゲート
        securityGateTextView.text = viewModel.securityGate

        // ゲート
        departureGateTextView.text = viewModel.departureGate

        // 座席
        seatTextView.text = if (viewModel.seat == context.getString(R.string.seat_unassigned)) {
            context.getString(R.string.half_width_hyphen)
        } else {
            viewModel.seat
        }

        // 出発時間
        if (viewModel.flightStatus == Status.TBD) {
            beforeChangeDepartureTimeTextView.text = viewModel.departureTime
            beforeChangeDepartureTimeArea.visibility = View.VISIBLE
            val resourceId = when (LocaleUtil.isJapaneseLocale()) {
                true -> R.drawable.ic_flight_status_tbd_ja
                false -> R.drawable.ic_flight_status_tbd_en
            }
            departureTbdImageView.setImageDrawable(DrawableUtils.getDrawable(resourceId, context))
            departureTbdImageView.visibility = View.VISIBLE
            afterChangeDepartureTimeTextView.visibility = View.GONE
            // This reads the text set a few lines above, so the text must be assigned before the
            // description is built.
            beforeChangeDepartureTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_departure
            ) + beforeChangeDepartureTimeTextView.text
            // This is announced as the changed time being TBD, because the visible time slot is
            // hidden in this branch.
            departureTbdImageView.contentDescription =
                context.getString(R.string.accessibility_after_change) + context.getString(R.string.accessibility_flight_status_tbd_label)
        } else if (viewModel.estimatedDepartureTime != null) {
            afterChangeDepartureTimeTextView.text = viewModel.estimatedDepartureTime
            beforeChangeDepartureTimeTextView.text = viewModel.departureTime
            beforeChangeDepartureTimeArea.visibility = View.VISIBLE
            departureTbdImageView.visibility = View.GONE
            afterChangeDepartureTimeTextView.visibility = View.VISIBLE
            beforeChangeDepartureTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_departure
            ) + beforeChangeDepartureTimeTextView.text
            afterChangeDepartureTimeTextView.contentDescription =
                context.getString(R.string.accessibility_after_change) + afterChangeDepartureTimeTextView.text
        } else {
            // The main slot holds the scheduled time. It is read as "scheduled", not "after
            // change", because no estimate exists.
            afterChangeDepartureTimeTextView.text = viewModel.departureTime
            afterChangeDepartureTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_departure
            ) + afterChangeDepartureTimeTextView.text
        }

        // 到着時間
        if (viewModel.flightStatus == Status.TBD) {
            beforeChangeArrivalTimeTextView.text = viewModel.arrivalTime
            beforeChangeArrivalTimeArea.visibility = View.VISIBLE
            val resourceId = when (LocaleUtil.isJapaneseLocale()) {
                true -> R.drawable.ic_flight_status_tbd_ja
                false -> R.drawable.ic_flight_status_tbd_en
            }
            arrivalTbdImageView.setImageDrawable(DrawableUtils.getDrawable(resourceId, context))
            arrivalTbdImageView.visibility = View.VISIBLE
            afterChangeArrivalTimeTextView.visibility = View.GONE
            // This reads the text set just above, so the assignment order matters here as well.
            beforeChangeArrivalTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_arrival
            ) + beforeChangeArrivalTimeTextView.text
            arrivalTbdImageView.contentDescription =
                context.getString(R.string.accessibility_after_change) + context.getString(R.string.accessibility_flight_status_tbd_label)
        } else if (viewModel.estimatedArrivalTime != null) {
            afterChangeArrivalTimeTextView.text = viewModel.estimatedArrivalTime
            beforeChangeArrivalTimeTextView.text = viewModel.arrivalTime
            beforeChangeArrivalTimeArea.visibility = View.VISIBLE
            arrivalTbdImageView.visibility = View.GONE
            afterChangeArrivalTimeTextView.visibility = View.VISIBLE
            beforeChangeArrivalTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_arrival
            ) + beforeChangeArrivalTimeTextView.text
            afterChangeArrivalTimeTextView.contentDescription =
                context.getString(R.string.accessibility_after_change) + afterChangeArrivalTimeTextView.text
        } else {
            // With no estimate and no TBD, the scheduled arrival time goes into the main slot.
            afterChangeArrivalTimeTextView.text = viewModel.arrivalTime
            afterChangeArrivalTimeTextView.contentDescription = context.getString(
                R.string.accessibility_scheduled_time_of_arrival
            ) + afterChangeArrivalTimeTextView.text
        }

        // 出発時刻・到着時刻の文字の色
        val scheduledTimeColor = when (viewModel.flightStatus == Status.CANCELLED) {
            true -> R.color.boarding_timeline_precautions_text_color
            false -> R.color.boarding_timeline_primary_text_color
        }
        afterChangeDepartureTimeTextView.setTextColor(
            ColorResolver.getColor(scheduledTimeColor, context)
        )
        afterChangeArrivalTimeTextView.setTextColor(
            ColorResolver.getColor(scheduledTimeColor, context)
        )
    }

    /**
     * These are click handlers. Each one forwards to the matching listener in listeners and
     * ignores view.
     */
    companion object {
        @JvmStatic
        private fun onFreeBaggageAllowanceButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.freeBaggageAllowanceClickListener.onClick()
        }

        @JvmStatic
        private fun onAirportCongestionForecastButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.airportCongestionForecastClickListener.onClick()
        }

        @JvmStatic
        private fun onSelfServiceBaggageDropMachineButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.selfServiceBaggageDropMachineClickListener.onClick()
        }

        @JvmStatic
        private fun onSelfServiceBaggageTagKioskButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.selfServiceBaggageTagKioskClickListener.onClick()
        }

        @JvmStatic
        private fun onAirportInformationButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.airportInformationClickListener.onClick()
        }

        @JvmStatic
        private fun onGaldeVanButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.galdeVanClickListener.onClick()
        }

        @JvmStatic
        private fun onMultiplePaxAboutBoardingButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.multiplePaxAboutBoardingClickListener.onClick()
        }

        @JvmStatic
        private fun onEbookDownloadButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.ebookDownloadClickListener.onClick()
        }

        /**
         * Besides the listeners, this needs the segment, because the flag it passes depends on the
         * reservation pattern.
         */
        @JvmStatic
        private fun onLoungeBoothButtonClick(
            listeners: DomesticBoardingTimelineClickListeners,
            viewModel: DomesticReservationSegmentViewModel,
            view: View
        ) {
            // ラウンジ・ブースの来訪予約ボタン
            // ボトムシートを表示するパターンの場合はtrueを渡す
            listeners.loungeBoothClickListener.onClick(
                viewModel.shouldDisplayLoungeBoothReservation == LoungeBoothReservationPattern.DISPLAY_BUTTON_ENABLE_BOTTOM_SHEET
            )
        }

        @JvmStatic
        private fun onWaitingForAirportAvailabilityButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.waitingForAirportAvailabilityClickListener.onClick()
        }

        @JvmStatic
        private fun onInFlightServiceInformationButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.inFlightServiceInformationClickListener.onClick()
        }

        @JvmStatic
        private fun onCarryOnBaggageButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.carryOnBaggageClickListener.onClick()
        }

        @JvmStatic
        private fun onPassThroughBoardingGateButtonClick(
            listeners: DomesticBoardingTimelineClickListeners,
            view: View
        ) {
            listeners.passThroughBoardingGateClickListener.onClick()
        }

        @JvmStatic
        private fun onReservationChangeOrRefundButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.reservationChangeOrRefundClickListener.onClick()
        }

        @JvmStatic
        private fun onAboutTicketsButtonClick(
            listeners: DomesticBoardingTimelineClickListeners,
            view: View
        ) {
            listeners.aboutTicketsClickListener.onClick()
        }

        @JvmStatic
        private fun onDamagedAndLeftBehindItemsButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.damagedAndLeftBehindItemsClickListener.onClick()
        }

        @JvmStatic
        private fun onAirportAccessButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            // This always passes true, unlike the lounge handler, which computes its flag.
            listeners.airportAccessClickListener.onClick(true)
        }

        @JvmStatic
        private fun onRetroactiveMileageRegistrationButtonClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
            listeners.retroactiveMileageRegistrationClickListener.onClick()
        }
    }
}
