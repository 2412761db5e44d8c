package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.cardview.widget.CardView
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.DomesticReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.TransitAreaDisplayStatus
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.reservationlist.TransitAreaDisplayType
import jp.co.lanvelor.android.tabidachi.push.PermissionType
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

open class BoardingTimelineViewHolder2 {
    lateinit var afterChangeDepartureAirportTextView: TextView
    lateinit var transitAreaArrivalsHallAreaLayout: LinearLayout
    lateinit var transitAreaCheckInAreaLayout: LinearLayout
    lateinit var transitAreaCheckInAreaTextView: TextView
    lateinit var boardingSupportGaldeVanText: TextView
    lateinit var afterChangeFlightNumberTextView: TextView
    lateinit var boardingSupportPaymentButton: CardView
    lateinit var afterChangeBoardingDateTextView: TextView
    lateinit var boardingSupportPaymentText: TextView
    lateinit var boardingSupportSeatText: TextView
    lateinit var transitAreaButtonAreaLayout: LinearLayout
    lateinit var boardingSupportFreeBaggageAllowanceText: TextView
    lateinit var transitAreaBoardingDateTextView: TextView
    lateinit var boardingSupportGaldeVanButton: CardView
    lateinit var boardingSupportAirportAccessToAirportCurrentArea: LinearLayout
    lateinit var boardingSupportSeatCard: CardView
    lateinit var boardingSupportMostImportantActionArea: RelativeLayout
    lateinit var boardingSupportBaggageCard: CardView
    lateinit var boardingSupportAirportCongestionForecastText: TextView
    lateinit var transitAreaArrivalTimeTextView: TextView
    lateinit var boardingSupportAirportInformationCurrentContainer: CardView
    lateinit var boardingSupportAirportAccessFromAirportCurrentArea: LinearLayout
    lateinit var boardingSupportAirportInformationCurrentArea: LinearLayout
    lateinit var boardingSupportAirportInformationText: TextView
    lateinit var boardingSupportGaldeVanCurrentArea: LinearLayout
    lateinit var afterChangeDepartureTimeTextView: TextView
    lateinit var boardingSupportSelfServiceBaggageDropMachineText: TextView
    lateinit var boardingSupportAirportCongestionForecastCurrentArea: LinearLayout
    lateinit var boardingSupportSelfServiceBaggageTagKioskText: TextView
    lateinit var boardingSupportFirstBlankView: View
    lateinit var boardingSupportPaymentCurrentArea: LinearLayout
    lateinit var boardingSupportAirportAccessToAirportText: TextView
    lateinit var boardingSupportSeatCurrentArea: LinearLayout
    lateinit var boardingSupportAirportAccessFromAirportText: TextView
    lateinit var boardingSupportMyTimelineCurrentArea: RelativeLayout
    lateinit var afterChangeArrivalTimeTextView: TextView
    lateinit var boardingSupportCarryOnBaggageText: TextView
    lateinit var boardingSupportGaldeVanCurrentIcon: ImageView
    lateinit var boardingSupportEbookDownloadContainer: CardView
    lateinit var boardingSupportPaymentCurrentIcon: ImageView
    lateinit var boardingSupportPaymentContainer: CardView
    lateinit var boardingSupportSeatCurrentIcon: ImageView
    lateinit var boardingSupportRestrictedBaggageText: TextView
    lateinit var boardingSupportCarryOnBaggageCurrentIcon: ImageView
    lateinit var boardingSupportPushNotificationsText: TextView
    lateinit var boardingSupportAirportCongestionForecastCurrentIcon: ImageView
    lateinit var boardingSupportMyTimelineCurrentText: TextView
    lateinit var boardingSupportEbookDownloadCurrentArea: LinearLayout
    lateinit var boardingSupportEbookDownloadArea: LinearLayout
    lateinit var boardingSupportReservationChangeArea: LinearLayout
    lateinit var boardingSupportPaymentCurrentText: TextView
    private lateinit var context: Context
    private lateinit var preferences: SharedPreferences
    lateinit var boardingSupportCongestionSituationArea: LinearLayout
    lateinit var boardingSupportGaldeVanCurrentText: TextView
    lateinit var dateFormatHelper: DateFormatHelper
    lateinit var boardingSupportThroughFlightArea: LinearLayout

    fun bindListeners(
        listeners: DomesticBoardingTimelineClickListeners,
        viewModel: DomesticReservationSegmentViewModel,
        segment: ReservationSegment
    ) {
        // Each setOnClickListener call replaces the view's previous listener. Calling this again
        // on a reused holder therefore rebinds every button to the new segment and viewModel, with
        // no stale captures left behind.
        mostImportantActionButton.setOnClickListener { view ->
            onDomesticSegmentClick(
                listeners,
                segment,
                viewModel,
                view
            )
        }
        variousChangeButton.setOnClickListener { view ->
            onSegmentDismissClick(
                listeners,
                segment,
                view
            )
        }
        boardingSupportPaymentButton.setOnClickListener { view ->
            onLastActionClick(
                listeners,
                view
            )
        }
        // The lambdas capture listeners, segment and viewModel as they are at bind time. Changing
        // the segment later needs another call to bindListeners.
        boardingSupportSeatButton.setOnClickListener { view ->
            dispatchPrimaryClick(
                listeners,
                view
            )
        }
        boardingSupportRestrictedBaggageButton.setOnClickListener { view ->
            dispatchFooterClick(
                listeners,
                view
            )
        }
        boardingSupportFreeBaggageAllowanceButton.setOnClickListener { view ->
            onButtonClickM(listeners, view)
        }
        boardingSupportAirportCongestionForecastButton.setOnClickListener { view ->
            onButtonClickD(listeners, view)
        }
        boardingSupportSelfServiceBaggageDropMachineButton.setOnClickListener { view ->
            onButtonClickA(listeners, view)
        }
        boardingSupportSelfServiceBaggageTagKioskButton.setOnClickListener { view ->
            onButtonClickB(listeners, view)
        }
        boardingSupportAirportInformationButton.setOnClickListener { view ->
            onAirportInformationClick(listeners, view)
        }
        boardingSupportGaldeVanButton.setOnClickListener { view ->
            onGaldeVanClick(listeners, view)
        }
        boardingSupportEbookDownloadCard.setOnClickListener { view ->
            onEbookDownloadCardClick(
                listeners,
                view
            )
        }
        boardingSupportEbookDownloadButton.setOnClickListener { view ->
            onEbookDownloadClick(
                listeners,
                view
            )
        }
        boardingSupportLoungeBoothButton.setOnClickListener { view ->
            onLoungeBoothButtonClick(listeners, viewModel, view)
        }
        boardingSupportWaitingForAirportAvailabilityButton.setOnClickListener { view ->
            onWaitingForAirportAvailabilityClick(listeners, view)
        }
        boardingSupportLoungeBoothLinkText.setOnClickListener { view ->
            onLoungeBoothLinkClick(listeners, view)
        }
        boardingSupportCarryOnBaggageButton.setOnClickListener { view ->
            onCarryOnBaggageClick(listeners, view)
        }
        boardingSupportFreeBaggageAllowanceLinkText.setOnClickListener { view ->
            onFreeBaggageAllowanceLinkClick(listeners, view)
        }
        boardingSupportReservationChangeOrRefundButton.setOnClickListener { view ->
            onReservationChangeOrRefundClick(listeners, view)
        }
        boardingSupportAboutTicketsButton.setOnClickListener { view ->
            onAboutTicketsClick(listeners, view)
        }
        boardingSupportCertificateFirstButton.setOnClickListener { view ->
            onCertificateFirstClick(listeners, view)
        }
        boardingSupportAirportAccessFromAirportButton.setOnClickListener { view ->
            onAirportAccessFromAirportClick(listeners, view)
        }
        boardingSupportRetroactiveMileageRegistrationButton.setOnClickListener { view ->
            onRetroactiveMileageRegistrationClick(listeners, view)
        }
        boardingSupportPushNotificationsButton.setOnClickListener { view ->
            onPushNotificationsClick(listeners, view)
        }
        boardingSupportAirportAccessToAirportButton.setOnClickListener { view ->
            onAirportAccessToAirportClick(listeners, view)
        }
        certificateImageButton.setOnClickListener { view ->
            onCertificateImageClick(listeners, view)
        }
        boardingSupportMyTimelineButton.setOnClickListener { view ->
            onMyTimelineClick(listeners, view)
        }
        boardingSupportLoungeBoothCard.setOnClickListener { view ->
            onLoungeBoothCardClick(listeners, view)
        }
        boardingSupportCertificateOfDelayButton.setOnClickListener { view ->
            onCertificateOfDelayClick(listeners, view)
        }
        boardingSupportUpgradeApplicationButton.setOnClickListener { view ->
            onUpgradeApplicationClick(listeners, segment, view)
        }
        boardingSupportReceiptButton.setOnClickListener { view ->
            onReceiptClick(listeners, segment, view)
        }
        boardingSupportCertificateSecondButton.setOnClickListener { view ->
            onCertificateSecondClick(listeners, segment, view)
        }
        boardingSupportCertificateOfDelaySecondButton.setOnClickListener { view ->
            onCertificateOfDelaySecondClick(listeners, segment, view)
        }
        boardingSupportUpgradeReceiptFirstButton.setOnClickListener { view ->
            onFirstOptionClick(listeners, view)
        }
        boardingSupportUpgradeReceiptSecondButton.setOnClickListener { view ->
            onSecondOptionClick(listeners, view)
        }
    }

    // プッシュ通知がONでない場合のみ表示
    fun updatePushNotificationsButtonVisibility(permissionTypeEnum: PermissionType) {
        boardingSupportPushNotificationsButton.setVisibility(
            if (permissionTypeEnum != PermissionType.PUSH_ON) View.VISIBLE else View.GONE
        )
    }

    fun bindTransitArea(
        transitAreaDisplayStatus: TransitAreaDisplayStatus,
        transitNextSegmentInfo: TransitNextSegmentInfo
    ) {
        // Optional views are hidden first so each branch below only has to turn on what it shows.
        // Views a branch does not touch stay hidden rather than keeping state from an earlier
        // bind.
        hideOptionalViews()

        val transitNextSegmentViewModel =
            transitNextSegmentInfo.nextViewModel
        // The next segment's card is filled before the branch logic runs, so it is populated for
        // every display type, including NOT_DISPLAY.
        bindNextSegment(transitNextSegmentViewModel)

        // このもろもろは次セグメントについて
        val isCheckedIn = transitNextSegmentViewModel.isCheckedIn
        val transitAreaDisplayType = transitAreaDisplayStatus.transitAreaDisplayType
        when (transitAreaDisplayType) {
            // Only the outer layout is hidden. Its children keep whatever visibility
            // hideOptionalViews left them with.
            TransitAreaDisplayType.NOT_DISPLAY -> transitAreaLayout.setVisibility(View.GONE)
            // Type A picks its title from the next segment's check-in state. It shows the check-in
            // area only while that segment is not checked in.
            TransitAreaDisplayType.TOP_8_AIRPORTS_A -> {
                transitAreaLayout.setVisibility(View.VISIBLE)
                transitAreaDelayAttentionAreaLayout
                    .setVisibility(if (transitAreaDisplayStatus.shouldDisplayDelayAttention) View.VISIBLE else View.GONE)
                transitAreaTitleTextView.setVisibility(View.VISIBLE)
                transitAreaTitleTextView.setText(
                    context.getString(
                        if (isCheckedIn) R.string.transit_area_main_text_type_a_checkedin else R.string.transit_area_main_text_type_a_uncheckedin
                    )
                )
                // The check-in area is shown only while the next segment is not checked in,
                // because that is when the check-in prompt applies.
                transitAreaCheckInAreaLayout
                    .setVisibility(if (isCheckedIn) View.GONE else View.VISIBLE)
                transitAreaCheckInAreaTextView.setText(
                    context.getString(R.string.transit_area_check_in_text_type_a)
                )
                transitAreaArrivalsHallAreaLayout.setVisibility(View.VISIBLE)
                transitAreaSecurityTextView.setText(
                    buildSecurityTitle(transitNextSegmentInfo, transitAreaDisplayStatus)
                )
                updateTransitAirport(transitAreaDisplayStatus)
                setTransitAnotherPnrVisible(transitAreaDisplayStatus.transitAnotherPnr)
            }

            // Type C has a single title and no check-in area. The check-in area stays as
            // hideOptionalViews left it.
            TransitAreaDisplayType.TOP_8_AIRPORTS_C -> {
                transitAreaLayout.setVisibility(View.VISIBLE)
                transitAreaDelayAttentionAreaLayout
                    .setVisibility(if (transitAreaDisplayStatus.shouldDisplayDelayAttention) View.VISIBLE else View.GONE)
                transitAreaTitleTextView.setVisibility(View.VISIBLE)
                transitAreaTitleTextView.setText(R.string.transit_area_main_text_type_c)
                transitAreaArrivalsHallAreaLayout.setVisibility(View.VISIBLE)
                transitAreaSecurityTextView.setText(
                    buildSecurityTitle(transitNextSegmentInfo, transitAreaDisplayStatus)
                )
                updateTransitAirport(transitAreaDisplayStatus)
                setTransitAnotherPnrVisible(transitAreaDisplayStatus.transitAnotherPnr)
            }

            // Type D follows the same steps as type A. Only the title and check-in string
            // resources differ.
            TransitAreaDisplayType.TOP_8_AIRPORTS_D -> {
                transitAreaLayout.setVisibility(View.VISIBLE)
                transitAreaDelayAttentionAreaLayout
                    .setVisibility(if (transitAreaDisplayStatus.shouldDisplayDelayAttention) View.VISIBLE else View.GONE)
                transitAreaTitleTextView.setVisibility(View.VISIBLE)
                transitAreaTitleTextView.setText(
                    context.getString(
                        if (isCheckedIn) R.string.transit_area_main_text_type_d_checkedin else R.string.transit_area_main_text_type_d_uncheckedin // ここがAと異なる
                    )
                )
                transitAreaCheckInAreaLayout
                    .setVisibility(if (isCheckedIn) View.GONE else View.VISIBLE)
                transitAreaCheckInAreaTextView.setText(
                    context.getString(R.string.transit_area_check_in_text_type_d)
                )
                transitAreaArrivalsHallAreaLayout.setVisibility(View.VISIBLE)
                transitAreaSecurityTextView.setText(
                    buildSecurityTitle(transitNextSegmentInfo, transitAreaDisplayStatus)
                )
                updateTransitAirport(transitAreaDisplayStatus)
                setTransitAnotherPnrVisible(transitAreaDisplayStatus.transitAnotherPnr)
            }

            TransitAreaDisplayType.MULTI -> {
                // Nothing is shown for MULTI unless both the airport and its title are present. A
                // missing value leaves the transit layout untouched by this method.
                val transitAirport = transitAreaDisplayStatus.transitAirport
                if (transitAirport != null) {
                    val transitAreaTitleText = transitAirport.transitAreaTitleText
                    if (transitAreaTitleText != null) {
                        // The title arrives as a string holding a resource id and is parsed here.
                        // A non-numeric value makes toInt throw NumberFormatException.
                        val titleTextId = transitAreaTitleText.toInt()
                        transitAreaLayout.setVisibility(View.VISIBLE)
                        transitAreaDelayAttentionAreaLayout
                            .setVisibility(if (transitAreaDisplayStatus.shouldDisplayDelayAttention) View.VISIBLE else View.GONE)
                        transitAreaTitleTextView.setVisibility(View.VISIBLE)
                        // This is the Int overload of setText, so titleTextId has to be a valid
                        // string resource id or the lookup fails.
                        transitAreaTitleTextView.setText(titleTextId)
                        transitAreaSecurityTextView.setText(
                            buildSecurityTitle(
                                transitNextSegmentInfo,
                                transitAreaDisplayStatus
                            )
                        )
                        updateTransitAirport(transitAreaDisplayStatus)
                        // Only MULTI fills the multi-airport area. The other types rely on it
                        // staying hidden from hideOptionalViews.
                        updateTransitMultiArea(transitAreaDisplayStatus)
                        setTransitAnotherPnrVisible(transitAreaDisplayStatus.transitAnotherPnr)
                    }
                }
            }

            else -> {}
        }
        // This block only disables the card. Nothing in this method re-enables it or restores its
        // elevation and background when a later bind allows clicks.
        if (!transitNextSegmentInfo.shouldSetClickListener()) {
            transitAreaNextSegment
                .setBackgroundResource(R.drawable.boarding_timeline_support_button_disabled_background)
            transitAreaNextSegment.setEnabled(false)
            // 無効化時は影をなくす
            transitAreaNextSegment.setCardElevation(0f)
        }
    }

    fun bindNextSegment(nextViewModel: DomesticReservationSegmentViewModel) {
        transitAreaFlightIdTextView.setText(nextViewModel.flightId)
        transitAreaBoardingDateTextView
            .setText(formatDepartureDate(nextViewModel.departureDate))
        transitAreaDepartureAirportTextView
            .setText(nextViewModel.departureAirportName)
        val departureSmallAirportName = nextViewModel.departureSmallAirportName
        // Hiding an empty small-airport name matters twice: it removes blank space, and the
        // content description below reads this visibility to decide whether to speak the name.
        if (departureSmallAirportName.isEmpty()) {
            transitAreaDepartureSmallAirportTextView.setVisibility(View.GONE)
        } else {
            transitAreaDepartureSmallAirportTextView.setVisibility(View.VISIBLE)
        }
        // The text is set even when the view is hidden, so the view always holds the current
        // segment's value.
        transitAreaDepartureSmallAirportTextView
            .setText(nextViewModel.departureSmallAirportName)
        afterChangeArrivalAirportTextView.setText(nextViewModel.arrivalAirportName)
        val arrivalSmallAirportName = nextViewModel.arrivalSmallAirportName
        // The arrival small-airport name follows the same rule as the departure one. Empty means
        // hidden and left out of the spoken description.
        if (arrivalSmallAirportName.isEmpty()) {
            arrivalSmallTerminalTextView.visibility = View.GONE
        } else {
            arrivalSmallTerminalTextView.visibility = View.VISIBLE
        }
        arrivalSmallTerminalTextView
            .setText(nextViewModel.arrivalSmallAirportName)
        var departureTbdIcon: Drawable
        // A TBD flight swaps the time row for an image row. The time text views are not written in
        // this branch.
        if (nextViewModel.flightStatus == Status.TBD) {
            transitAreaFlightInfoDepartureAndArrivalTimeArea.setVisibility(View.GONE)
            transitAreaFlightInfoDepartureAndArrivalTbdArea.setVisibility(View.VISIBLE)
            // The TBD badge is localised as an image, so the drawable is chosen by locale rather
            // than by string resources.
            @DrawableRes val drawableId =
                if (LocaleUtil.isJapaneseLocale()) R.drawable.ic_flight_status_tbd_ja else R.drawable.ic_flight_status_tbd_en
            // One drawable instance is shared by both the departure and arrival image views.
            departureTbdIcon = DrawableUtils.getDrawable(drawableId, context)
            transitAreaFlightInfoDepartureTbdImageView.setImageDrawable(departureTbdIcon)
            transitAreaFlightInfoArrivalTbdImageView.setImageDrawable(departureTbdIcon)
        } else {
            transitAreaFlightInfoDepartureAndArrivalTimeArea.setVisibility(View.VISIBLE)
            transitAreaFlightInfoDepartureAndArrivalTbdArea.setVisibility(View.GONE)
            // When the delay area is shown, estimated times replace the scheduled ones. Departure
            // and arrival use the same flag so the pair stays consistent.
            transitAreaDepartureTimeTextView.setText(
                if (nextViewModel.shouldShowDelayArea
                    ) nextViewModel.estimatedDepartureTime else nextViewModel.departureTime
            )
            transitAreaArrivalTimeTextView.setText(
                if (nextViewModel.shouldShowDelayArea
                    ) nextViewModel.estimatedArrivalTime else nextViewModel.arrivalTime
            )
        }
        // The content description is built last because it reads the text and visibility of views
        // set above. Moving it earlier would make it speak the previous segment's values.
        val separator = context.getString(R.string.accessibility_comma)
        // Every piece, the final one included, is followed by the separator. For example: date,
        // flight, departure airport, departure time, arrival airport, arrival time, each followed
        // by the separator. The small-airport names and the TBD label are inserted only when those
        // views are visible.
        transitAreaNextSegment.setContentDescription(
            SpannableStringBuilder().apply {
                // 搭乗日
                append(transitAreaBoardingDateTextView.text?.toString() + separator)
                // 便名
                append(transitAreaFlightIdTextView.text?.toString() + separator)
                // 出発空港名
                append(transitAreaDepartureAirportTextView.text?.toString() + separator)
                // 小空港名
                if (transitAreaDepartureSmallAirportTextView.visibility == View.VISIBLE) {
                    // This is read only when the view is visible, which matches the empty-name
                    // rule above.
                    append(transitAreaDepartureSmallAirportTextView.text?.toString() + separator)
                }
                // 出発時刻
                append(transitAreaDepartureTimeTextView.text?.toString() + separator)
                // tbdの場合「未定」よむ
                if (transitAreaFlightInfoDepartureAndArrivalTbdArea.visibility == View.VISIBLE) {
                    // The TBD label is spoken in place of the times, since TBD is shown as an
                    // image with no text to read.
                    append(context.getString(R.string.accessibility_flight_status_tbd_label) + separator)
                }
                // 到着空港名
                append(afterChangeArrivalAirportTextView.text?.toString() + separator)
                // 小空港名
                if (arrivalSmallTerminalTextView.visibility == View.VISIBLE) {
                    append(arrivalSmallTerminalTextView.text?.toString() + separator)
                }
                // 到着時刻
                append(transitAreaArrivalTimeTextView.text?.toString() + separator)
                // tbdの場合「未定」よむ
                if (transitAreaFlightInfoDepartureAndArrivalTbdArea.visibility == View.VISIBLE) {
                    append(context.getString(R.string.accessibility_flight_status_tbd_label) + separator)
                }
            }
        )
    }

    /**
     * Kept public only so tests can call it. Other code should treat it as private.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun formatDepartureDate(departureDate: String): String {
        // The input pattern is detected from the date string itself. The same method can therefore
        // take dates in more than one source format and still produce
        // boarding_timeline_date_format.
        val departureDatePattern = DateFormatUtil.getDatePattern(departureDate, context)
        return DateFormatUtil.formatStringToString(
            departureDate,
            departureDatePattern,
            context.getString(R.string.boarding_timeline_date_format)
        )
    }
}
