package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import app.melvavel.FlightStatusPresenter
import app.util2.DisplayUtils
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

/**
 * Holds view references for one boarding timeline item. All of them are lateinit, so each must be
 * bound before a method that uses it is called.
 */
open class BoardingTimelineViewHolder2 {
    /**
     * Must be assigned before any method here runs, because every method reads it. Reading an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    lateinit var boardingTimelineDelegate: FlightStatusPresenter
    lateinit var beforeChangeDepartureTimeTextView: TextView
    lateinit var abdDivider: View
    lateinit var nonNhDivider: View
    lateinit var afterChangeFlightTextView: TextView
    lateinit var afterChangeDepartureAirportTextView: TextView
    lateinit var afterChangeArrivalAirportTextView: TextView
    lateinit var flightIdTextView: TextView
    lateinit var departureSmallAirportTextView: TextView
    lateinit var departureAirportTextView: TextView
    lateinit var departureTerminalTextView: TextView
    lateinit var departureGateTextView: TextView
    lateinit var boardingDateTextView: TextView
    lateinit var beforeChangeDepartureTimeArea: LinearLayout
    lateinit var departureTbdImageView: ImageView
    lateinit var mostImportantActionAreaLayout: LinearLayout
    lateinit var mostImportantActionButton: FrameLayout
    lateinit var mostImportantActionIcon: ImageView
    lateinit var actionText: TextView
    lateinit var remarksInfoAreaViewHolder: RemarksSection
    lateinit var actionPatternLayout: LinearLayout

    lateinit var boardingSupportAirportInformationCard: CardView
    lateinit var boardingSupportSelfServiceArea: LinearLayout
    lateinit var boardingSupportAirportInformationArea: LinearLayout
    lateinit var boardingSupportSeatText: TextView
    lateinit var boardingSupportAirportAccessToAirportTimeText: TextView
    lateinit var boardingSupportAirportInformationTimeText: TextView
    lateinit var boardingSupportSeatCurrentArea: LinearLayout
    lateinit var boardingSupportTimelineButton: CardView
    lateinit var boardingSupportAirportCongestionForecastCard: CardView
    lateinit var boardingSupportPaymentCurrentArea: LinearLayout
    lateinit var boardingSupportPaymentDeadlineText: TextView
    lateinit var assistanceWithYourFlightPlanningAreaCurrentIcon: ImageView
    lateinit var boardingSupportAboutTicketsCard: CardView
    lateinit var boardingSupportCertificateOfDelayDescription: TextView
    lateinit var boardingSupportLossDescription: TextView
    lateinit var boardingSupportCertificateFirstDescription: TextView
    lateinit var boardingSupportSeatDescription: TextView
    lateinit var boardingSupportFreeBaggageTitle: TextView
    lateinit var boardingSupportAboutTicketsArea : LinearLayout
    lateinit var boardingSupportAboutTicketsButton: TextView
    lateinit var boardingSupportDamagedIcon: ImageView
    lateinit var boardingSupportUpgradeReceiptLayout: LinearLayout
    lateinit var boardingSupportEbookDownloadCurrentLayout: LinearLayout
    lateinit var boardingSupportDamagedAndLeftBehindItemsArea: LinearLayout
    lateinit var boardingSupportReservationChangeArea: LinearLayout
    lateinit var boardingSupportHowToBoardingGateTitle: TextView
    lateinit var transitAreaMainTextView: TextView
    lateinit var transitAreaSubtitleTextView: TextView
    lateinit var transitAreaAirportTextView: TextView
    lateinit var transitAreaArrivalCard: CardView
    lateinit var arrivalSmallTbdImageView: ImageView
    lateinit var arrivalTbdImageView: ImageView
    lateinit var departureArea: LinearLayout
    lateinit var arrivalArea: LinearLayout
    lateinit var transitAreaLayout: LinearLayout

    lateinit var operationCarrierCodeTextView: TextView
    lateinit var seatTextView: TextView
    lateinit var securityGateTextView: TextView
    lateinit var postBoardingSupportAreaCurrentIcon: ImageView
    lateinit var smoothTransportationAreaCurrentIcon: ImageView
    lateinit var boardingSupportHowToPassThroughBoardingGateButton: TextView
    lateinit var boardingSupportInFlightServiceInformationBlankView: View
    lateinit var boardingSupportInFlightServiceInformationButton: TextView
    lateinit var boardingSupportLoungeBoothReservationButton: CardView
    lateinit var boardingSupportLoungeBoothReservationCurrentArea: LinearLayout
    lateinit var boardingSupportLoungeCongestionButton: CardView
    lateinit var boardingSupportLoungeCongestionCurrentArea: LinearLayout
    lateinit var boardingSupportMultiplePaxBoardingPassSaveButton: CardView
    lateinit var boardingSupportMultiplePaxCurrentArea: LinearLayout
    lateinit var boardingSupportMultiplePaxInformationCurrentArea: LinearLayout
    lateinit var boardingSupportMultiplePaxPassThroughGateButton: CardView
    lateinit var transitAreaAirportAccessNavigationTextView: TextView
    lateinit var transitAreaAirportMapBlankView: View
    lateinit var transitAreaAirportMapTextView: TextView
    lateinit var transitAreaAnotherPnrText: TextView
    lateinit var transitAreaArrivalAirportTextView: TextView
    lateinit var transitAreaArrivalSmallAirportTextView: TextView

    /** ログイン状態に応じて領収書ボタンと空白の表示を切り替える */
    open fun updateLoggedInVisibility(isLoggedIn: Boolean) {
        // Logged out, both upgrade receipt buttons are hidden and neither blank view is touched,
        // so the blanks keep their earlier visibility.
        if (isLoggedIn) {
            // The order of checks matters: the certificate second button is tested before the
            // receipt and certificate first buttons. When it is visible, the upgrade receipt takes
            // the second slot and the second blank is dropped.
            if ((boardingSupportCertificateSecondButton.visibility == View.VISIBLE)) {
                boardingSupportUpgradeReceiptFirstButton.visibility = View.GONE
                // Only this branch sets the 8dp left margin. The other branches leave whatever
                // margins the second button already has.
                boardingSupportUpgradeReceiptSecondButton.visibility = View.VISIBLE
                (boardingSupportUpgradeReceiptSecondButton.layoutParams as ViewGroup.MarginLayoutParams)
                    .setMargins(
                        DisplayUtils.dpToPx(context, 8),
                        0,
                        0,
                        0
                    )
                //空白を非表示
                boardingSupportSecondBlankView.visibility = View.GONE
            } else if (boardingSupportReceiptButton.visibility == View.VISIBLE || (boardingSupportCertificateFirstButton.visibility == View.VISIBLE)) {
                // Another receipt or certificate button is shown, so the upgrade receipt moves to
                // the second slot and the second blank stays as a spacer. The first blank is left
                // as it was.
                boardingSupportUpgradeReceiptFirstButton.visibility = View.GONE
                boardingSupportUpgradeReceiptSecondButton.visibility = View.VISIBLE
                // 空白を表示
                boardingSupportSecondBlankView.visibility = View.VISIBLE
            } else {
                // No other receipt or certificate button is visible, so the first slot is used and
                // both blanks are hidden.
                boardingSupportUpgradeReceiptFirstButton.visibility = View.VISIBLE
                // 空白を非表示
                boardingSupportUpgradeReceiptSecondButton.visibility = View.GONE
                boardingSupportFirstBlankView.visibility = View.GONE
                boardingSupportSecondBlankView.visibility = View.GONE
            }
        } else {
            boardingSupportUpgradeReceiptFirstButton.visibility = View.GONE
            boardingSupportUpgradeReceiptSecondButton.visibility = View.GONE
        }
    }

    /** 1セクション目の背景画像反映 */
    fun applyFirstSectionBackgrounds() {
        // The same two drawable objects are assigned to every view below. Each apply method
        // fetches its own pair and shares nothing with the other sections.
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)

        // The apply methods only switch a section to its current look. None of them hides the icon
        // again or restores another background, so a section stays current until other code resets
        // it.
        assistanceWithPrepareForBoardingAreaCurrentIcon.visibility = View.VISIBLE
        boardingSupportAirportAccessToAirportCurrentArea.background = supportBackground
        boardingSupportAirportCongestionForecastCurrentArea.background = supportBackground
        boardingSupportPushNotificationsCurrentArea.background = supportBackground

        boardingSupportAirportInformationButton.background = helpBackground
        boardingSupportSelfServiceBaggageDropMachineButton.background = helpBackground
        boardingSupportSelfServiceBaggageTagKioskButton.background = helpBackground
    }

    /** 2セクション目の背景画像反映 */
    fun applySecondSectionBackgrounds() {
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)

        // Mirrors the first section, applied to the online check-in, multiple passenger, e-book
        // and lounge booth views.
        galdeVanAreaCurrentIcon.visibility = View.VISIBLE
        boardingSupportGaldeVanCurrentArea.background = supportBackground
        boardingSupportMultiplePaxCurrentArea.background = supportBackground
        boardingSupportEbookDownloadCurrentArea.background = supportBackground
        boardingSupportLoungeBoothReservationCurrentArea.background = supportBackground

        boardingSupportWaitingForAirportAvailabilityButton.background = helpBackground
        boardingSupportInFlightServiceInformationButton.background = helpBackground
    }

    /** 3セクション目の背景画像反映 */
    fun applyThirdSectionBackgrounds() {
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)

        // The third section sets a single support area, and the details area gets the help
        // background rather than the support one.
        postBoardingSupportAreaCurrentIcon.visibility = View.VISIBLE
        boardingSupportAirportAccessFromAirportCurrentArea.background = supportBackground
        boardingSupportRetroactiveMileageRegistrationButton.background = helpBackground
        mostImportantActionDetailsArea.background = helpBackground
    }

    /** 4セクション目の背景画像反映 */
    fun applyFourthSectionBackgrounds() {
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)

        smoothTransportationAreaCurrentIcon.visibility = View.VISIBLE
        boardingSupportCongestionSituationCurrentArea.background = supportBackground
        boardingSupportMultiplePaxInformationCurrentArea.background = supportBackground
        boardingSupportLoungeCongestionCurrentArea.background = supportBackground


        boardingSupportCarryOnBaggageButton.background = helpBackground
        boardingSupportHowToPassThroughBoardingGateButton.background = helpBackground
    }

    /** 乗り継ぎセクションの背景画像反映 */
    fun applyFifthSectionBackgrounds() {
        val supportBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_support_button_background_current, context)
        val helpBackground =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)
        // Only the transit section uses this third drawable, and it goes to the transit container
        // itself.
        val transitArea =
            DrawableUtils.getDrawable(R.drawable.boarding_timeline_transit_area_background_current, context)

        transitTitleCurrentAreaIcon.visibility = View.VISIBLE
        transitCurrentArea.background = transitArea
        transitAreaNextSegmentCurrentArea.background = supportBackground
        transitAreaMctLinkLayout.background = helpBackground

        // These two text views take the help background directly, like the buttons in the other
        // sections.
        transitAreaAirportMapTextView.background = helpBackground
        transitAreaAirportAccessNavigationTextView.background = helpBackground
    }

    /** ラウンジブース予約ボタンの表示切替 */
    fun bindLoungeBoothReservationVisibility(viewModel: DomesticReservationSegmentViewModel) {
        when (viewModel.shouldDisplayLoungeBoothReservation) {
            // Both visible patterns show the button the same way. The view does not tell them
            // apart.
            LoungeBoothReservationPattern.VISIBLE_SPTIAL,
            LoungeBoothReservationPattern.VISIBLE ->
                boardingSupportLoungeBoothReservationButton.visibility = View.VISIBLE

            // GONE removes the button from layout so it leaves no gap.
            LoungeBoothReservationPattern.HIDDEN ->
                boardingSupportLoungeBoothReservationButton.visibility = View.GONE

            // When there is no pattern, the method returns and keeps the button's current
            // visibility instead of hiding it.
            null -> return
        }
    }

}
