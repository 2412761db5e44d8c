package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import app.binding.BoardingTimelineBinding3
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.push.PermissionType
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

import app.melvavel.FlightStatusPresenter

open class BoardingTimelineViewHolder2 {

    private lateinit var binding: BoardingTimelineBinding3

    lateinit var flightIdTextView: TextView

    lateinit var arrivalTimeTextView: TextView

    lateinit var departureTbdImageView: ImageView

    lateinit var departureAirportTextView: TextView

    lateinit var departureSmallAirportTextView: TextView

    lateinit var arrivalAirportTextView: TextView

    lateinit var arrivalTerminalArea: LinearLayout

    lateinit var arrivalTerminalTextView: TextView

    lateinit var arrivalTbdImageView: ImageView

    lateinit var arrivalSmallAirportTextView: TextView

    lateinit var arrivalSmallTerminalTextView: TextView

    lateinit var departureTerminalTextView: TextView

    lateinit var arrivalGateTextView: TextView

    lateinit var departureGateTextView: TextView

    lateinit var mostImportantActionAreaLayout: LinearLayout

    lateinit var mostImportantActionTextArea: LinearLayout

    lateinit var mostImportantActionText: TextView

    lateinit var mostImportantActionButton: FrameLayout

    lateinit var mostImportantActionIcon: ImageView

    lateinit var mostImportantActionDetailsArea: LinearLayout

    lateinit var boardingTimelineFloatingButton: ExtendedFloatingActionButton

    lateinit var afterChangeDepartureTimeTextView: TextView

    lateinit var afterChangeArrivalTimeTextView: TextView

    lateinit var boardingSupportBaggageCard: CardView

    lateinit var boardingSupportGaldeVanButton: CardView

    lateinit var boardingSupportPaymentText: TextView

    lateinit var boardingSupportFreeBaggageAllowanceButton: TextView

    lateinit var boardingSupportPushNotificationsButton: CardView

    lateinit var boardingSupportAirportCongestionForecastCard: CardView

    lateinit var boardingSupportEbookDownloadButton: CardView

    lateinit var boardingSupportWaitingForAirportAvailabilityButton: TextView

    lateinit var boardingSupportCarryOnBaggageTitle: TextView

    lateinit var boardingSupportCarryOnBaggageButton: TextView

    lateinit var boardingSupportFreeBaggageAllowanceTitle: TextView

    lateinit var boardingSupportSeatDescription: TextView

    lateinit var boardingSupportGaldeVanText: TextView

    lateinit var boardingSupportCertificateOfDelayButton: TextView

    lateinit var boardingSupportCertificateOfDelayDescription: TextView

    lateinit var boardingSupportCertificateSecondButton: TextView

    lateinit var boardingSupportCertificateFirstButton: TextView

    lateinit var boardingSupportFirstBlankView: View

    lateinit var assistanceBlankView: View

    lateinit var boardingSupportCertificateFirstTitle: TextView

    lateinit var boardingSupportDamagedAndLeftBehindItemsButton: TextView

    lateinit var boardingSupportEbookCard: CardView

    lateinit var boardingSupportCongestionSituationButton: CardView

    lateinit var boardingSupportCongestionSituationButtonTitle: TextView

    lateinit var boardingSupportCongestionSituationButtonDescription: TextView

    lateinit var boardingSupportDamagedAndLeftBehindItemsBlankView: View

    lateinit var boardingSupportHowToPassThroughBoardingGateBlankView: View

    lateinit var arrivalTerminalDividerView: View

    private lateinit var scrollView: NestedScrollView

    lateinit var boardingSupportDamagedAndLeftBehindItemsArea: LinearLayout

    lateinit var boardingSupportAirportInformationTimeText: TextView

    lateinit var boardingSupportAirportAccessFromAirportTimeText: TextView

    lateinit var boardingSupportAirportAccessFromAirportButton: TextView

    lateinit var boardingSupportLossDescription: TextView

    lateinit var boardingSupportCertificateFirstDescription: TextView

    lateinit var boardingSupportPaymentCurrentArea: LinearLayout

    lateinit var boardingSupportCertificateSecondDescription: TextView

    lateinit var boardingSupportHowToBoardingGateTitle: TextView

    lateinit var boardingSupportCongestionSituationCurrentTitle: TextView

    lateinit var boardingSupportExtraTitle: TextView

    lateinit var boardingSupportFreeBaggageTitle: TextView

    lateinit var beforeChangeArrivalTimeTextView: TextView

    lateinit var boardingSupportSeatCurrentArea: LinearLayout

    lateinit var boardingSupportEbookContainer: RelativeLayout

    lateinit var boardingSupportEbookIcon: ImageView

    lateinit var boardingSupportHowToPassIcon: ImageView

    lateinit var afterChangeFlightNumberTextView: TextView

    lateinit var afterChangeDepartureAirportTextView: TextView

    lateinit var boardingSupportCurrentBaggageCard: CardView

    lateinit var boardingSupportGaldeVanCurrentArea: LinearLayout

    lateinit var beforeChangeArrivalTimeArea: LinearLayout

    lateinit var boardingSupportEbookDownloadCurrentArea: LinearLayout

    lateinit var assistanceWithYourFlightPlanningAreaCurrentIcon: ImageView

    lateinit var boardingSupportCongestionSituationArea: LinearLayout

    lateinit var boardingSupportDepartureDateArea: LinearLayout

    lateinit var boardingSupportMyTimelineCurrentArea: RelativeLayout

    lateinit var assistanceWithPrepareForBoardingAreaCurrentIcon: ImageView

    lateinit var galdeVanAreaCurrentIcon: ImageView

    lateinit var assistanceWithYourSeatCurrentIcon: ImageView

    lateinit var boardingSupportDamagedIcon: ImageView

    lateinit var boardingSupportCongestionSituationCurrentArea: LinearLayout

    lateinit var boardingSupportEbookDownloadArea: LinearLayout

    lateinit var boardingSupportExtraArea: LinearLayout

    lateinit var boardingSupportAssistanceArea: LinearLayout

    private lateinit var context: Context

    private lateinit var preferences: SharedPreferences

    lateinit var flightStatusViewHolder: FlightStatusPresenter

    fun isFlightStatusVisible(): Boolean {
        // INVISIBLE and GONE both count as not visible.
        return flightStatusArea.visibility == View.VISIBLE
    }

    /**
     * Open and public for tests; outside tests it is meant to be private.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    open fun resolveReceiptIssueVisibility(actionPattern: MostImportantActionPattern, receiptIssueEnabledFlg: Boolean, confirmationNumber: String?): Int {
        // The payment-deadline patterns always hide the receipt action, whatever the flag or
        // confirmation number. For any other pattern, it shows only when the flag is true and the
        // confirmation number is neither null nor empty. For example, (PAYMENT_DEADLINE_TTL, true,
        // any number) gives GONE, and (ALREADY_BOARDED, true, null) gives GONE.
        return when {
            actionPattern == MostImportantActionPattern.PAYMENT_DEADLINE_TTL -> View.GONE
            actionPattern == MostImportantActionPattern.PAYMENT_DEADLINE_BOARDING_DATE -> View.GONE
            receiptIssueEnabledFlg && !confirmationNumber.isNullOrEmpty() -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * This must run before any other method here. context, preferences, binding and
     * flightStatusViewHolder are lateinit, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    fun bind(binding: BoardingTimelineBinding3) {
        this.binding = binding
        context = binding.root.context
        preferences = SharedPreferencesProvider.getPreferences(context)

        // Each call builds a new presenter and section from the given binding, replacing any held
        // from an earlier bind.
        flightStatusViewHolder = FlightStatusPresenter(binding.flightInfoArea.flightStatusLayout, context)
        remarksSection = RemarksSection(binding.boardingTimelineRemarksInfoArea)

        // The scroll listener is attached only after initViews, because scrollView is lateinit and
        // must be assigned before it is read.
        initViews()

        scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY)
            }
        )
    }

    fun bindViewModel(
        viewModel: DomesticReservationSegmentViewModel, permissionTypeEnum: PermissionType,
        isFromMyBooking: Boolean, isShowPassThroughGate: Boolean, confirmationNumber: String?,
        isLoggedIn: Boolean, isMultiplePax: Boolean, checkedInSegmentExistFlg: Boolean
    ) {
        // The flight info, remarks, main action and support sections are bound first.
        // refreshLayout runs last so it sees their final visibilities.
        bindFlightInfo(viewModel, isFromMyBooking)

        remarksSection.showRemarks(viewModel.remarksInfoViewModel)

        bindMostImportantAction(viewModel)
        bindBoardingSupport(
            viewModel, permissionTypeEnum, isShowPassThroughGate, confirmationNumber,
            isLoggedIn, isMultiplePax, checkedInSegmentExistFlg
        )
        refreshLayout()
    }

    fun bindListeners(
        listeners: DomesticBoardingTimelineClickListeners,
        viewModel: DomesticReservationSegmentViewModel,
        segment: ReservationSegment,
        transitNextSegmentInfo: TransitNextSegmentInfo
    ) {
        reservationDetailsButton.setOnClickListener { view ->
            onReservationDetailsClick(listeners, viewModel, view)
        }

        segmentActionButton.setOnClickListener { view ->
            onSegmentActionClick(listeners, segment, transitNextSegmentInfo, viewModel, view)
        }

        supportContactButton.setOnClickListener { view ->
            onSupportContactClick(listeners, view)
        }

        // When the flag is false, no listener is set. A listener left on this card by an earlier
        // call stays in place.
        if (transitNextSegmentInfo.shouldSetClickListener) {
            transitNextSegmentCard.setOnClickListener { view ->
                onTransitNextSegmentClick(listeners, transitNextSegmentInfo, view)
            }
        }
    }

    /**
     * ボタンの背景を選択済みの背景に変更します
     */
    fun applyCurrentBackgrounds() {
        // This single drawable instance is assigned to both the free baggage allowance button and
        // the contents button.
        val contentsBackground = DrawableUtils.getDrawable(R.drawable.boarding_timeline_contents_button_background_current, context)
        // The arrow is shown as part of the selected state. Nothing in this method hides it again.
        currentContentsArrowIcon.visibility = View.VISIBLE
        // 選択済みの背景色に変更
        boardingSupportGuideArea.setBackgroundResource(R.drawable.boarding_timeline_support_button_background_current)
        boardingSupportServiceArea.setBackgroundResource(R.drawable.boarding_timeline_support_button_background_current)
        boardingSupportInfoContainer.setBackgroundResource(R.drawable.boarding_timeline_support_button_background_current)
        boardingSupportFreeBaggageAllowanceButton.background = contentsBackground
        boardingSupportContentsButton.background = contentsBackground
    }

    /**
     * Picks one arrangement of the two certificate buttons and two blank views from the action
     * pattern, the confirmation number and the current visibility of
     * boardingSupportPrecedingButton. It reads that visibility at call time, so it has to run
     * after that button's visibility has been set.
     */
    open fun updateActionVisibility(viewModel: DomesticReservationSegmentViewModel, confirmationNumber: String?) {
        when {
            // 搭乗済みで予約番号がある場合は証明書ボタンを表示する
            viewModel.actionPattern == MostImportantActionPattern.ALREADY_BOARDED &&
                    !confirmationNumber.isNullOrEmpty() -> when {
                // Only VISIBLE counts here, so an INVISIBLE preceding button falls to the else
                // branch. In this branch the certificate takes the second slot and the second
                // blank view is shown.
                boardingSupportPrecedingButton.visibility == View.VISIBLE -> {
                    boardingSupportCertificateFirstButton.visibility = View.GONE
                    boardingSupportCertificateSecondButton.visibility = View.VISIBLE
                    boardingSupportFirstBlankView.visibility = View.GONE
                    boardingSupportSecondBlankView.visibility = View.VISIBLE
                }
                else -> {
                    // With no visible preceding button, the certificate takes the first slot and
                    // both blank views are hidden.
                    boardingSupportCertificateFirstButton.visibility = View.VISIBLE
                    boardingSupportCertificateSecondButton.visibility = View.GONE
                    boardingSupportFirstBlankView.visibility = View.GONE
                    boardingSupportSecondBlankView.visibility = View.GONE
                }
            }
            else -> when {
                // In this branch neither certificate button shows. The first blank view appears
                // only when the preceding button is GONE. If that button is VISIBLE or INVISIBLE,
                // all four views are hidden.
                boardingSupportPrecedingButton.visibility == View.GONE -> {
                    boardingSupportCertificateFirstButton.visibility = View.GONE
                    boardingSupportCertificateSecondButton.visibility = View.GONE
                    boardingSupportFirstBlankView.visibility = View.VISIBLE
                    boardingSupportSecondBlankView.visibility = View.GONE
                }
                else -> {
                    boardingSupportCertificateFirstButton.visibility = View.GONE
                    boardingSupportCertificateSecondButton.visibility = View.GONE
                    boardingSupportFirstBlankView.visibility = View.GONE
                    boardingSupportSecondBlankView.visibility = View.GONE
                }
            }
        }
    }

}
