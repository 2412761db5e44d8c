package jp.co.lanvelor.android.tabidachi.boardingtimeline

import app.checkin.flight.AccessibilityHelper
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticBoardingPassPattern
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.TransitAreaDisplayStatus
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAirport
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitType
import jp.co.lanvelor.android.tabidachi.push.PermissionType
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import app.util2.DisplayUtils

class BoardingTimelineViewHolder2 {

  lateinit var transitAreaAirportTextView: TextView
  lateinit var afterChangeArrivalAirportTextView: TextView
  lateinit var departureSmallAirportTextView: TextView
  lateinit var boardingSupportDepartureTimeLayout: LinearLayout
  lateinit var transitAreaArrivalCard: CardView
  lateinit var boardingSupportFirstBlankView: View
  lateinit var boardingSupportDetailsArea: LinearLayout
  lateinit var abdDivider: View
  lateinit var nonNhDivider: View
  lateinit var boardingSupportGuideText: TextView
  lateinit var boardingSupportNoticeText: TextView

  lateinit var actionText: TextView
  lateinit var actionIcon: ImageView
  lateinit var actionListeners2: RemarksSection
  lateinit var actionPatternLayout: LinearLayout

  lateinit var boardingSupportEbookDownloadCurrentLayout: LinearLayout
  lateinit var boardingSupportEbookDownloadCurrentArea: LinearLayout
  lateinit var boardingSupportEbookDownloadArea: LinearLayout

  lateinit var boardingSupportGaldeVanCurrentArea: LinearLayout
  lateinit var boardingSupportDamagedAndLeftBehindItemsArea: LinearLayout


  lateinit var boardingSupportCertificateFirstTitle: TextView

  lateinit var boardingSupportAirportAccessFromAirportCurrentArea: LinearLayout
  lateinit var boardingSupportAirportAccessToAirportCurrentArea: LinearLayout
  lateinit var boardingSupportBaggageCard: CardView
  lateinit var boardingSupportBaggageCardCurrent: CardView
  lateinit var boardingSupportAirportAccessFromAirportButtonCard: CardView

  lateinit var boardingSupportLabelOne: TextView
  lateinit var boardingSupportAirportAccessFromAirportTimeText: TextView
  lateinit var boardingSupportCongestionSituationButtonDescriptionView: TextView
  lateinit var boardingSupportHowToBoardingGateTitle: TextView
  lateinit var boardingSupportCarryOnBaggageTitle: TextView
  lateinit var boardingSupportSeatDescription: TextView
  lateinit var boardingSupportRetroactiveMileageRegistrationButton: TextView

  private lateinit var context: Context
  private lateinit var boardingTimelineFlightInformation: LinearLayout

  private fun dispatchPrimaryClick(listeners: DomesticBoardingTimelineClickListeners, view: View) {
    listeners.outlineClickListener.onClick()
  }

  private fun bindKeyListener(){
    mostImportantActionButton.setOnKeyListener { view, keyCode, event ->
      handleFlightInfoKey(view, keyCode, event)
    }
  }

  private fun bindSecurityGateWaitingTime(viewModel: DomesticReservationSegmentViewModel) {
    if (viewModel.shouldDisplaySecurityGateWaitingTimeButton) {
      boardingSupportCongestionSituationCard.visibility = View.VISIBLE
      // && binds tighter than ||, so this branch covers HND departures from any terminal other
      // than "1", plus every OKA, NGO and ITM departure. The terminal is compared as a string.
      if (viewModel.departureIATACode == "HND" && viewModel.departureTerminal != "1" || viewModel.departureIATACode == "OKA" || viewModel.departureIATACode == "NGO" || viewModel.departureIATACode == "ITM") {
        boardingSupportCongestionSituationButtonTitle.text = context.getString(R.string.boarding_timeline_congestion_situation_button_title_hndt2_or_oka_or_ngo_or_itm)
        boardingSupportCongestionSituationButtonDescription.text = context.getString(R.string.boarding_timeline_congestion_situation_button_description_hndt2_or_oka_or_ngo_or_itm)
      } else if (viewModel.departureIATACode == "FUK") {
        boardingSupportCongestionSituationButtonTitle.text = context.getString(R.string.boarding_timeline_congestion_situation_button_title_fuk)
        boardingSupportCongestionSituationButtonDescription.text = context.getString(R.string.boarding_timeline_congestion_situation_button_description_fuk)
      } else {
        boardingSupportCongestionSituationButtonTitle.text = context.getString(R.string.boarding_timeline_congestion_situation_button_title_spk)
        boardingSupportCongestionSituationButtonDescription.text = context.getString(R.string.boarding_timeline_congestion_situation_button_description_spk)
      }
    } else {
      boardingSupportCongestionSituationCard.visibility = View.GONE
    }
  }

  private fun bindViewModel(
      viewModel: DomesticReservationSegmentViewModel,
      permissionTypeEnum: PermissionType,
      isShowPassThroughGate: Boolean,
      confirmationNumber: String,
      isLoggedIn: Boolean,
      isMultiplePax: Boolean,
      checkedInSegmentExistFlg:Boolean
  ) {
    if (viewModel.isPurchasedFlight) {
      boardingSupportPaymentText.text = context.getString(R.string.boarding_timeline_purchased_massage)
    } else {
      boardingSupportPaymentText.text = viewModel.purchaseDeadlineInfo.text
    }

    // An unassigned seat is detected by matching the view model's seat text against the localized
    // seat_unassigned string. A seat text that differs from that string counts as assigned.
    boardingSupportSeatText.text = context.getString(
        if (viewModel.seat == context.getString(R.string.seat_unassigned)) {
          R.string.boarding_timeline_seat_select_guide_text
        } else {
          R.string.boarding_timeline_seat_already_specified_massage
        }
    )

    // When online check-in is disabled, the airport message is shown whatever isCheckedIn says.
    if (viewModel.ckiEnabledFlg) {
      boardingSupportGaldeVanText.text = context.getString(
        if (viewModel.isCheckedIn) {
          R.string.boarding_timeline_online_checkedin_text
        } else {
          R.string.boarding_timeline_online_not_checkedin_text
        }
      )
    } else {
      boardingSupportGaldeVanText.text = context.getString(R.string.boarding_timeline_check_in_at_the_airport_as_online_check_in_is_not_available)
    }

    boardingSupportRestrictedBaggageButton.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    // Each blank view mirrors the button set on the line before it, so a blank line must stay
    // below the button it reads.
    boardingSupportRestrictedBaggageBlankView.visibility = if (boardingSupportRestrictedBaggageButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    boardingSupportAirportCongestionForecastButton.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    boardingSupportSelfServiceBaggageDropMachineButton.visibility = if (viewModel.isAirportWithABD) View.VISIBLE else View.GONE
    boardingSupportSelfServiceBaggageTagKioskButton.visibility = if (viewModel.isIATACodeInListABK) View.VISIBLE else View.GONE
    // The spacer is hidden if either the ABD button or the kiosk button is shown. It is visible
    // only when both are gone.
    boardingSupportSelfServiceBaggageDropMachineBlankView.visibility = if (boardingSupportSelfServiceBaggageDropMachineButton.visibility == View.VISIBLE || boardingSupportSelfServiceBaggageTagKioskButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    boardingSupportAirportAccessToAirportText.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    nonNhDividerLine.visibility = if (boardingSupportAirportAccessToAirportText.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    boardingSupportCarryOnBaggageButton.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    passThroughGateText.visibility = if (isShowPassThroughGate) View.VISIBLE else View.GONE
    // The spacer is hidden only when both the pass-through text and the carry-on button are
    // visible.
    boardingSupportHowToPassThroughBoardingGateBlankView.visibility = if (passThroughGateText.visibility == View.VISIBLE && boardingSupportCarryOnBaggageButton.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    mostImportantActionDetailsArea.visibility = if (viewModel.isFlightsOperatedByNH) View.VISIBLE else View.GONE
    boardingSupportDamagedAndLeftBehindItemsBlankView.visibility = if (mostImportantActionDetailsArea.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    // The notice is shown only for multiple passengers who already have a seat.
    multiplePaxNoticeCard.visibility = if (isMultiplePax && (viewModel.seat != context.getString(R.string.seat_unassigned))) View.VISIBLE else View.GONE
    // This must run before updateSectionVisibility, which reads the congestion card's visibility.
    bindSecurityGateWaitingTime(viewModel)
    // All four conditions must hold. An active boarding pass alone is not enough.
    checkedInPassCard.visibility = if (isMultiplePax && viewModel.isCheckedIn && checkedInSegmentExistFlg
        && viewModel.boardingPassPattern == DomesticBoardingPassPattern.DOMESTIC_BOARDINGPASS_ACTIVE_DISPLAY) View.VISIBLE else View.GONE
    terminalTwoCard.visibility = if (viewModel.departureIATACode == "HND" && viewModel.departureTerminal == "2") View.VISIBLE else View.GONE
    // This reads visibilities set just above, including the congestion, carry-on, terminal two,
    // pass-through and checked-in cards, so it has to stay after them.
    updateSectionVisibility()
    updatePushPermissionVisibility(permissionTypeEnum)
    bindBoardingPassStatus(viewModel)
    boardingSupportReceiptButton.visibility = resolveReceiptIssueVisibility(
      viewModel.actionPattern, viewModel.receiptIssueEnabledFlg, confirmationNumber
    )
    updateActionVisibility(viewModel,confirmationNumber)
    // The three strings are joined with no separator between them.
    transitAreaMctLinkLayout.contentDescription = context.getString(R.string.transit_area_mct_link_text) + context.getString(R.string.accessibility_open_browser) + context.getString(R.string.accessibility_button)
    updateLoginVisibility(isLoggedIn)
  }

  private fun updateSectionVisibility() {
    boardingSupportSmoothTransportationArea.visibility = if (
      boardingSupportCongestionSituationCard.visibility == View.VISIBLE ||
      boardingSupportCarryOnBaggageButton.visibility == View.VISIBLE ||
      terminalTwoCard.visibility == View.VISIBLE ||
      passThroughGateText.visibility == View.VISIBLE ||
      checkedInPassCard.visibility == View.VISIBLE
    ) View.VISIBLE else View.GONE
  }

  // Tab key press moves focus to the flight information area
  private fun handleFlightInfoKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
    // This reads event.keyCode rather than the keyCode parameter. Only the TAB key-down is
    // consumed. The key-up and all other keys return false so default handling continues.
    if (event.keyCode == KeyEvent.KEYCODE_TAB
      && event.action == KeyEvent.ACTION_DOWN
    ) {
      boardingTimelineFlightInformation.requestFocus()
      return true
    }
    return false
  }

  private fun bindActionView(viewModel: DomesticReservationSegmentViewModel) {
    mostImportantActionText.setText(viewModel.actionText)

    // ic_cycle is used only for FLIGHT_CANCELLED. Every other pattern gets ic_support_mail.
    val drawableResId =
      if (viewModel.actionPattern == MostImportantActionPattern.FLIGHT_CANCELLED) {
        R.drawable.ic_cycle
      } else {
        R.drawable.ic_support_mail
      }

    mostImportantActionIcon.setImageResource(drawableResId)
    

    // These are the view's own layout params, edited in place. Left and right margins are always
    // kept, and only top and bottom change.
    val marginParams =
      mostImportantActionTextArea.layoutParams as ViewGroup.MarginLayoutParams

    when (viewModel.actionPattern) {
      MostImportantActionPattern.CANCEL_FEE_PAYMENT_AVAILABLE_NOTIFICATION,
      MostImportantActionPattern.NOTICE_CURRENCY_CHANGE_PAYMENT,
      MostImportantActionPattern.FLIGHT_CANCELLED,
      MostImportantActionPattern.RETROACTIVE_MILEAGE_REGISTRATION,
      MostImportantActionPattern.FEEDBACK,
      MostImportantActionPattern.GITTSH_SURVEY,
      MostImportantActionPattern.FREE_CONNECTING_FLIGHT_PROVIDED,
      MostImportantActionPattern.VOUCHER_PAYMENT,
      MostImportantActionPattern.BOOK_MY_FUTURE_FLIGHT,
      MostImportantActionPattern.ADDITIONAL_PAYMENT_REQUIRED,
      MostImportantActionPattern.FARE_TYPE_CHANGE_NOTICE,
      MostImportantActionPattern.AIRPORT_ASSISTANCE_REQUEST -> {

        // The current area is shown with tight margins of 6 dp on top and 7 dp below.
        boardingSupportCurrentArea.visibility = View.VISIBLE
        marginParams.setMargins(
          marginParams.leftMargin,
          DisplayUtils.dpToPx(context, 6),
          marginParams.rightMargin,
          DisplayUtils.dpToPx(context, 7)
        )
      }

      MostImportantActionPattern.EMERGENCY_DISASTER,
      MostImportantActionPattern.UPDATE_FROM_AIRLINE,
      MostImportantActionPattern.HOW_TO_GO_TO_THE_AIRPORT,
      MostImportantActionPattern.LOST_AND_UNCLAIMED_DAMAGED_BAGGAGE -> {

        // The current area is hidden with symmetric 17 dp margins. Accessibility focus is cleared
        // from the action button here.
        boardingSupportCurrentArea.visibility = View.GONE
        AccessibilityHelper.clearAccessibilityFocus(mostImportantActionButton)
        marginParams.setMargins(
          marginParams.leftMargin,
          DisplayUtils.dpToPx(context, 17),
          marginParams.rightMargin,
          DisplayUtils.dpToPx(context, 17)
        )
      }
      MostImportantActionPattern.FEEDBACK_FOR_REISSUE_OF_BOARDINGPASS -> {
        // This hides the whole action area and leaves the margins as they were.
        mostImportantActionAreaLayout.visibility = View.GONE
      }
      else -> {
      }
    }

  }

  private fun updateTransitAreaVisibility(transitAreaDisplayStatus: TransitAreaDisplayStatus) {
    // This method only ever turns views on. For OTHERCARRIER_OTHERCARRIER, or a later call with
    // it, nothing is hidden again.
    if (transitAreaDisplayStatus.transitType != TransitType.OTHERCARRIER_OTHERCARRIER) {
      transitAreaButtonAreaLayout.visibility = View.VISIBLE
      transitAreaAirportMapText.visibility = View.VISIBLE
    }
  }

  private fun updateTransitAirport(transitAreaDisplayStatus: TransitAreaDisplayStatus) {
    val transitAirport = transitAreaDisplayStatus.transitAirport

    // With no transit airport, nothing is changed.
    if (transitAirport != null) {
      when (transitAirport) {
        TransitAirport.HND,
        TransitAirport.ITM,
        TransitAirport.KIX,
        TransitAirport.CTS,
        TransitAirport.NGO,
        TransitAirport.FUK,
        TransitAirport.OKA -> {
          // For these airports the button area and map name appear only when airportMapName is
          // set. Otherwise the views are left untouched.
          transitAirport.airportMapName?.let { resourceId ->
            transitAreaButtonAreaLayout.visibility = View.VISIBLE
            airportMapNameText.visibility = View.VISIBLE
            airportMapNameText.setText(resourceId)
          }
        }
        else -> {
          transitAreaButtonAreaLayout.visibility = View.VISIBLE
          // INVISIBLE keeps the placeholder's layout space while hiding it.
          airportMapPlaceholder.visibility = View.INVISIBLE
        }
      }
    }
  }

  private fun dispatchTransitAirportClick(
    listeners: DomesticBoardingTimelineClickListeners,
    viewModel: DomesticReservationSegmentViewModel,
    view: View
  ) {
    // transitAirport may be null here, and it is passed on as is.
    listeners.airportMapClickListener.onClick(viewModel.transitAreaDisplayStatus.transitAirport)
  }

  private fun dispatchDetailsClick(
    listeners: DomesticBoardingTimelineClickListeners,
    view: View
  ) {
    listeners.transitAreaMctLinkClickListener.onClick()
  }

  private fun dispatchNextSegmentClick(
    listeners: DomesticBoardingTimelineClickListeners,
    segment: ReservationSegment,
    transitNextSegmentInfo: TransitNextSegmentInfo,
    viewModel: DomesticReservationSegmentViewModel,
    view: View
  ) {
    // The current segment, the next segment and the transit type are forwarded together to the
    // access navigation listener.
    listeners.transitAreaAirportAccessNaviButtonClickListener.onClick(
      segment,
      transitNextSegmentInfo.nextSegment,
      viewModel.transitAreaDisplayStatus.transitType
    )
  }

  private fun dispatchTransitNextSegmentClick(
    listeners: DomesticBoardingTimelineClickListeners,
    transitNextSegmentInfo: TransitNextSegmentInfo,
    view: View
  ) {
    listeners.transitAreaNextSegmentClickListener.onClick(transitNextSegmentInfo)
  }

  private fun dispatchFooterClick(
    listeners: DomesticBoardingTimelineClickListeners,
    view: View
  ) {
    listeners.restrictedBaggageClickListener.onClick()
  }

  private fun setTransitAnotherPnrVisible(transitAnotherPnr: Boolean) {
    if(transitAnotherPnr){
      transitAnotherPnrText.visibility = View.VISIBLE
    } else{
      transitAnotherPnrText.visibility = View.GONE
    }
  }
}
