package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import data.BoardingRepository

/**
 * Holder of view references and collaborators, all lateinit and non-null. The class is open with
 * no constructor arguments, so every property must be assigned after construction. Reading one
 * before it is assigned throws UninitializedPropertyAccessException, and null can never be stored
 * in any of them.
 */
open class BoardingTimelineViewHolder2 {

    /**
     * Public and mutable so code outside the class can bind each view. Declared types differ: the
     * check-in, online check-in, seat, push-notification and next-segment entries are CardView,
     * while most buttons are TextView.
     */
    lateinit var arrivalAirportTextView: TextView
    lateinit var arrivalSmallAirportTextView: TextView
    lateinit var arrivalTbdImageView: ImageView
    lateinit var arrivalTerminalTextview: TextView
    lateinit var assistanceWithPrepareForBoardingAreaCurrentIcon: ImageView
    lateinit var assistanceWithYourFlightPlanningAreaCurrentIcon: ImageView
    lateinit var beforeChangeArrivalTimeArea: LinearLayout
    lateinit var beforeChangeArrivalTimeTextView: TextView
    lateinit var beforeChangeDepartureTimeArea: LinearLayout
    lateinit var beforeChangeDepartureTimeTextView: TextView
    lateinit var boardingDateTextView: TextView
    lateinit var boardingSupportAboutTicketsButton: TextView
    lateinit var boardingSupportAboutTicketsCurrentArea: LinearLayout
    lateinit var boardingSupportBaggageBlankView: View
    lateinit var boardingSupportBaggageButton: TextView
    lateinit var boardingSupportCheckInButton: CardView
    lateinit var boardingSupportCheckInCurrentArea: LinearLayout
    lateinit var boardingSupportFirstBlankView: View
    lateinit var boardingSupportFlightStatusButton: TextView
    lateinit var boardingSupportLoungeBlankView: View
    lateinit var boardingSupportLoungeButton: TextView
    lateinit var boardingSupportMealBlankView: View
    lateinit var boardingSupportMealButton: TextView
    lateinit var boardingSupportGaldeVanButton: CardView
    lateinit var boardingSupportGaldeVanCurrentArea: LinearLayout
    lateinit var boardingSupportPaymentText: TextView
    lateinit var boardingSupportPushNotificationsButton: CardView
    lateinit var boardingSupportPushNotificationsCurrentArea: LinearLayout
    lateinit var boardingSupportReceiptButton: TextView
    lateinit var boardingSupportReservationChangeOrRefundButton: TextView
    lateinit var boardingSupportRestrictedBaggageBlankView: View
    lateinit var boardingSupportRestrictedBaggageButton: TextView
    lateinit var boardingSupportRetroactiveMileageRegistrationButton: TextView
    lateinit var boardingSupportSeatButton: CardView
    lateinit var boardingSupportSeatCurrentArea: LinearLayout
    lateinit var boardingSupportSeatText: TextView
    lateinit var boardingSupportSecondBlankView: View
    lateinit var boardingSupportSelfServiceBaggageDropMachineBlankView: View
    lateinit var transitAreaArrivalAirportTextView: TextView
    lateinit var transitAreaArrivalSmallAirportTextView: TextView
    lateinit var transitAreaArrivalTerminalTextView: TextView
    lateinit var transitAreaArrivalTimeTextView: TextView
    lateinit var transitAreaDelayAttentionAreaLayout: LinearLayout
    lateinit var transitAreaDepartureAirportTextView: TextView
    lateinit var transitAreaDepartureSmallAirportTextView: TextView
    lateinit var transitAreaDepartureTerminalTextView: TextView
    lateinit var transitAreaDepartureTimeTextView: TextView
    lateinit var transitAreaDividerView: View
    lateinit var transitAreaFlightDateTextView: TextView
    lateinit var transitAreaFlightIdTextView: TextView
    lateinit var transitAreaFlightInfoArrivalTbdImageView: ImageView
    lateinit var transitAreaFlightInfoDepartureAndArrivalTbdArea: RelativeLayout
    lateinit var transitAreaFlightInfoDepartureAndArrivalTimeArea: LinearLayout
    lateinit var transitAreaFlightInfoDepartureTbdImageView: ImageView
    lateinit var transitAreaFlightInfoLayout: LinearLayout
    lateinit var transitAreaLayout: LinearLayout
    lateinit var transitAreaMctAttentionLayout: LinearLayout
    lateinit var transitAreaMctLayout: LinearLayout
    lateinit var transitAreaMctLinkLayout: TextView
    lateinit var transitAreaNextSegment: CardView
    lateinit var transitAreaNextSegmentCurrentArea: LinearLayout
    lateinit var transitAreaNoticeIcon: ImageView
    lateinit var transitAreaNoticeTextView: TextView
    lateinit var transitAreaTransitTimeTextView: TextView

    /**
     * Private, so only this class can assign these four. Subclasses cannot set them even though
     * the class is open.
     */
    private lateinit var context: Context
    private lateinit var preferences: SharedPreferences
    private lateinit var contentLayout: LinearLayout
    private lateinit var scrollView: NestedScrollView

    /**
     * The holder never creates these collaborators. Whoever builds it must supply both before any
     * code reads them.
     */
    lateinit var repository: BoardingRepository
    lateinit var navigator: BoardingTimelineNavigator

}
