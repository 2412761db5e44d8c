/*
 * Fills in the seat registration completion screen and runs its two expandable cards. bindViews
 * must run first, because it attaches every @BindView field to the inflated layout and captures
 * the Context. showDisplayInfo then picks the headline and calls the passenger, flight, seat and
 * boarding-pass binders in that order. The flight binder fills the text views before it builds a
 * spoken summary from them. The touch-exploration flag saved by showDisplayInfo is later read by
 * the four click handlers, which open and close the important-information and user-hints cards.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.seat

import android.content.Context
import android.transition.TransitionManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import app.checkin.flight.formatPassengerName
import app.checkin.flight.buildFullName

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.CompartmentClass
import jp.co.lanvelor.android.tabidachi.galdevan.SeatRegistrationDisplayInfo
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

import app.galdevan.validation.Transitions

import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

/**
 * Every lateinit field stays unset until bindViews runs, and reading one before then throws
 * UninitializedPropertyAccessException.
 */
internal class SeatRegistrationCompleteActivityViewHolder {

    /**
     * The important-information card has a body plus two header rows, expand and collapse, and the
     * click handlers keep exactly one row visible.
     */
    @BindView(R.id.accordion_important_information_body_view)
    lateinit var importantInformationBody: LinearLayout

    @BindView(R.id.text_important_information_airport_procedures_title)
    lateinit var importantInformationAirportProceduresTitleTextView: TextView

    @BindView(R.id.accordion_important_information_collapse_layout)
    lateinit var importantInformationCollapse: LinearLayout

    @BindView(R.id.accordion_important_information_expand_layout)
    lateinit var importantInformationExpand: LinearLayout

    @BindView(R.id.accordion_important_information_area)
    lateinit var importantInformationArea: CardView

    @BindView(R.id.seat_map_submit_seat_info_departure_date)
    lateinit var boardingDateTextView: TextView

    @BindView(R.id.seat_map_submit_seat_info_flight_number)
    lateinit var flightNumberTextView: TextView

    @BindView(R.id.seat_map_submit_seat_info_departure_airport_code)
    lateinit var departureAirportCodeTextView: TextView

    @BindView(R.id.seat_map_submit_seat_info_departure_airport_name)
    lateinit var departureAirportNameTextView: TextView

    @BindView(R.id.seat_map_submit_seat_info_arrival_airport_code)
    lateinit var arrivalAirportCodeTextView: TextView

    @BindView(R.id.seat_map_submit_seat_info_arrival_airport_name)
    lateinit var arrivalAirportNameTextView: TextView

    @BindView(R.id.seat_map_submit_seat_info_seat_before_change)
    lateinit var seatBeforeChangeTextView: TextView

    @BindView(R.id.accordion_important_information_greater_than_image)
    lateinit var greaterThanTextView: ImageView

    @BindView(R.id.seat_map_submit_seat_info_seat_after_change)
    lateinit var seatAfterChangeTextView: TextView

    @BindView(R.id.seat_map_submit_seat_info_commpartment_class)
    lateinit var compartmentClassTextView: TextView

    @BindView(R.id.text_passenger_name)
    lateinit var passengerNameTextView: TextView

    @BindView(R.id.text_complete_message)
    lateinit var completeMessageTextView: TextView

    lateinit var autoAssignMessageTextView: TextView

    @BindView(R.id.text_mbp_message)
    lateinit var messageTextView: TextView

    @BindView(R.id.text_see_user_hints_detail)
    lateinit var hintsObtainBoardingPassTextView: TextView

    @BindView(R.id.notes_area)
    lateinit var notesArea: LinearLayout

    /**
     * The row holding the flight summary; updateContentDescription gives it one combined
     * description so TalkBack reads the flight info as a single item.
     */
    @BindView(R.id.seat_chosen_mbp_checked_in_area)
    lateinit var seatMapFlightModuleArea: LinearLayout

    @BindView(R.id.seat_chose_issue_boarding_pass)
    lateinit var issueBoardingPassArea: LinearLayout

    @BindView(R.id.text_see_expanded_details)
    lateinit var seeExpandedDetailsTextView: TextView

    @BindView(R.id.accordion_user_hints_body_view)
    lateinit var userHintsBody: LinearLayout

    @BindView(R.id.text_name_title)
    lateinit var boardingPassIsRequiredPerPassengerTextView: TextView

    @BindView(R.id.container_user_hints_read_more_icon)
    lateinit var userHintsReadMoreIcon: LinearLayout

    @BindView(R.id.container_user_hints_hide_icon)
    lateinit var userHintsHideIcon: LinearLayout

    @BindView(R.id.accordion_user_hints_area)
    lateinit var userHintsArea: CardView

    /**
     * Saved by showDisplayInfo; when true, the accordion handlers skip the delayed transition and
     * change visibility at once.
     */
    private var touchExplorationEnabled: Boolean = false


    /**
     * Set in bindViews from the bound view; every string and drawable lookup depends on it.
     */
    private lateinit var context: Context

    /**
     * Reads back the texts that bindFlightInfo has just set, so it must run after them.
     */
    private fun updateContentDescription() {
        // All the vals below name the same StringBuilder, because append returns its receiver.
        // With date D, flight F, codes C1/C2 and names N1/N2, the result is "D,F," + departure
        // label + "C1,N1," + arrival label + "C2,N2,", assuming a comma string of ",". The two
        // labels get no separator appended here.
        val commaString = context.getString(R.string.accessibility_comma)

        val departureDate =
            StringBuilder().append(boardingDateTextView.text?.toString() + commaString)
        val flightNumber =
            departureDate.append(flightNumberTextView.text?.toString() + commaString)
        val departureAirport =
            flightNumber.append(context.getString(R.string.accessibility_departure_airport))
        val departureAirportCode =
            departureAirport.append(departureAirportCodeTextView.text?.toString() + commaString)
        val departureAirportName =
            departureAirportCode.append(departureAirportNameTextView.text?.toString() + commaString)
        val arrivalAirport =
            departureAirportName.append(context.getString(R.string.accessibility_arrival_airport))
        val arrivalAirportCode =
            arrivalAirport.append(arrivalAirportCodeTextView.text?.toString() + commaString)
        val arrivalAirportName =
            arrivalAirportCode.append(arrivalAirportNameTextView.text?.toString() + commaString)

        val contentDescription = arrivalAirportName.toString()
        seatMapFlightModuleArea.contentDescription = contentDescription
    }

    /**
     * Copies the flight fields into their text views and then refreshes the combined accessibility
     * description.
     */
    private fun bindFlightInfo(displayInfo: SeatRegistrationDisplayInfo) {
        val departureDate = displayInfo.departureDate
        // The departure date arrives as a compact "yyyyMMdd" string. It is reparsed and shown
        // using the pattern held in the yyyyMdE_for_flight_info resource, so the resource decides
        // the shown format.
        boardingDateTextView.text = DateFormatUtil.reformatDate(
            departureDate,
            "yyyyMMdd",
            context.getString(R.string.yyyyMdE_for_flight_info)
        )
        // Carrier code and number are joined with no separator, so "AB" and "123" become "AB123".
        val fullFlightNumber = displayInfo.carrierCode + displayInfo.flightNumber
        flightNumberTextView.text = fullFlightNumber
        departureAirportCodeTextView.text = displayInfo.departureAirportCode
        departureAirportNameTextView.text = displayInfo.departureAirportName
        arrivalAirportCodeTextView.text = displayInfo.arrivalAirportCode
        arrivalAirportNameTextView.text = displayInfo.arrivalAirportName

        // For TalkBack, read the flight info out as one content description.
        updateContentDescription()
    }

    /**
     * Shows the issue area or a message depending on check-in status and whether a mobile boarding
     * pass can be issued.
     */
    private fun bindBoardingPassArea(displayInfo: SeatRegistrationDisplayInfo) {
        // The boarding pass area is hidden until the passenger has checked in.
        if (displayInfo.didCheckIn) {
            if (displayInfo.canIssueMbp) {
                // In this branch the user-hints and important-information cards keep whatever
                // visibility they already had.
                issueBoardingPassArea.visibility = View.VISIBLE
                messageTextView.visibility = View.GONE
                notesArea.visibility = View.VISIBLE
            } else {
                issueBoardingPassArea.visibility = View.GONE
                messageTextView.visibility = View.VISIBLE
                // The transit type is either airport or connecting airport.
                if (displayInfo.transitType == "LCL") {
                    messageTextView.setText(R.string.online_checkin_seat_registration_message_airport)
                } else {
                    messageTextView.setText(R.string.online_checkin_seat_registration_message_connecting_airport)
                }
                notesArea.visibility = View.VISIBLE
                // When no pass can be issued, the user-hints card is hidden and the
                // important-information card is shown.
                userHintsArea.visibility = View.GONE
                importantInformationArea.visibility = View.VISIBLE
            }
        } else {
            // If the passenger has not checked in, all three areas are hidden and both cards keep
            // their current visibility.
            issueBoardingPassArea.visibility = View.GONE
            messageTextView.visibility = View.GONE
            notesArea.visibility = View.GONE
        }
    }

    /**
     * The visible text and the spoken description are built separately, and the description is
     * chosen by whether the locale is Japanese.
     */
    private fun bindPassengerName(displayInfo: SeatRegistrationDisplayInfo) {
        passengerNameTextView.text =
            buildFullName(displayInfo.title, displayInfo.firstName, displayInfo.lastName)
        passengerNameTextView.contentDescription = formatPassengerName(
            context,
            LocaleUtil.isJapaneseLocale(), displayInfo.title, displayInfo.firstName, displayInfo.lastName)
    }

    /**
     * An empty pre-change seat number means a first selection rather than a change, which is the
     * same test showDisplayInfo uses.
     */
    private fun bindSeatInfo(
        displayInfo: SeatRegistrationDisplayInfo) {
        val beforeChangeSeatNumberSize =
            displayInfo.beforeChangeSeatNumber.length
        if (beforeChangeSeatNumberSize == 0) {
            // Both the old seat and the arrow between the seats are hidden, so only the new seat
            // shows.
            seatBeforeChangeTextView.visibility = View.GONE
            greaterThanTextView.visibility = View.GONE
        } else {
            seatBeforeChangeTextView.visibility = View.VISIBLE
            greaterThanTextView.visibility = View.VISIBLE
            seatBeforeChangeTextView.text = displayInfo.beforeChangeSeatNumber
            // Only a seat change restyles the new-seat label; for a first selection its background
            // is left as it was.
            val drawable = DrawableUtils.getDrawable(
                R.drawable.online_checkin_seat_map_submit_area_tapped_seat_layout,
                context
            )
            seatAfterChangeTextView.background = drawable
        }
        seatAfterChangeTextView.text = displayInfo.afterChangeSeatNumber
        // The class name shown comes from the string resource of the CompartmentClass that
        // fromCode returns.
        val compartmentClass =
            CompartmentClass.fromCode(displayInfo.compartmentClass)
        compartmentClassTextView.text =
            context.getString(compartmentClass.stringId)
    }

    internal fun bindViews(view: View) {
        ButterKnife.bind(this, view)
        this.context = view.context
    }

    /**
     * The flag is stored before binding so that later accordion clicks can use it.
     */
    internal fun showDisplayInfo(
        displayInfo: SeatRegistrationDisplayInfo,
        touchExplorationEnabled: Boolean
    ) {
        this.touchExplorationEnabled = touchExplorationEnabled
        // An empty pre-change seat selects the "seat selected" headline; otherwise the "seat
        // changed" headline is used.
        val completeMessageId =
            if (displayInfo.beforeChangeSeatNumber.isEmpty())
                R.string.online_checkin_seat_registration_complete_selecting_seat_completed
            else
                R.string.online_checkin_seat_registration_complete_changing_seat_completed
        completeMessageTextView.setText(completeMessageId)
        bindPassengerName(displayInfo)
        bindFlightInfo(displayInfo)
        bindSeatInfo(displayInfo)
        bindBoardingPassArea(displayInfo)
    }

    /**
     * Collapsing uses the short transition, while expanding uses the long one.
     */
    @OnClick(R.id.accordion_important_information_collapse_layout)
    fun didClickImportantInformationCollapse() {
        if (!touchExplorationEnabled) {
            // The transition is started before the visibility changes so the framework animates
            // them; with TalkBack on it is skipped and the change is instant.
            TransitionManager.beginDelayedTransition(
                importantInformationArea,
                Transitions.createShortTransition()
            )
        }
        importantInformationBody.visibility = View.GONE
        val seeExpandedDetailsWithEllipsisString =
            R.string.online_checkin_complete_important_information_see_expanded_details_with_ellipsis
        // The collapsed state shows the ellipsis form of the label, hinting there is more to read.
        seeExpandedDetailsTextView.setText(seeExpandedDetailsWithEllipsisString)
        importantInformationExpand.visibility = View.VISIBLE
        importantInformationCollapse.visibility = View.GONE
        // Focus moves to the expand row, which is now visible, so keyboard and TalkBack users are
        // not left on a hidden view.
        importantInformationExpand.requestFocus()
    }

    @OnClick(R.id.accordion_important_information_expand_layout)
    fun didClickImportantInformationExpand() {
        if (!touchExplorationEnabled) {
            TransitionManager.beginDelayedTransition(
                importantInformationArea,
                Transitions.createLongTransition()
            )
        }
        // Expanding restores the full label text and swaps which header row is visible.
        importantInformationBody.visibility = View.VISIBLE
        val seeExpandedDetailsString =
            R.string.online_checkin_complete_important_information_see_expanded_details
        seeExpandedDetailsTextView.setText(seeExpandedDetailsString)
        importantInformationExpand.visibility = View.GONE
        importantInformationCollapse.visibility = View.VISIBLE
        // Focus moves to the first title inside the body that was just revealed.
        importantInformationAirportProceduresTitleTextView.requestFocus()
    }

    /**
     * Mirrors the important-information collapse, swapping the read-more and hide icons and
     * shortening the title to its ellipsis form.
     */
    @OnClick(R.id.accordion_user_hints_collapse_layout)
    fun didClickUserHintsCollapse() {
        if (!touchExplorationEnabled) {
            TransitionManager.beginDelayedTransition(
                userHintsArea,
                Transitions.createShortTransition()
            )
        }
        userHintsBody.visibility = View.GONE
        val boardingPassIsRequiredPerPassengerWithEllipsisString =
            R.string.online_checkin_user_hints_boarding_pass_is_required_per_passenger_with_ellipsis
        boardingPassIsRequiredPerPassengerTextView.setText(
            boardingPassIsRequiredPerPassengerWithEllipsisString
        )
        userHintsReadMoreIcon.visibility = View.VISIBLE
        userHintsHideIcon.visibility = View.GONE
        // Focus goes to the read-more icon, which is the control for reopening the card.
        userHintsReadMoreIcon.requestFocus()
    }

    /**
     * Mirrors the important-information expand, showing the full title and the hide icon.
     */
    @OnClick(R.id.accordion_user_hints_expand_layout)
    fun didClickUserHintsExpand() {
        if (!touchExplorationEnabled) {
            TransitionManager.beginDelayedTransition(
                userHintsArea,
                Transitions.createLongTransition()
            )
        }
        userHintsBody.visibility = View.VISIBLE
        val boardingPassIsRequiredPerPassengerString =
            R.string.online_checkin_user_hints_boarding_pass_is_required_per_passenger
        boardingPassIsRequiredPerPassengerTextView.setText(boardingPassIsRequiredPerPassengerString)
        userHintsReadMoreIcon.visibility = View.GONE
        userHintsHideIcon.visibility = View.VISIBLE
        // Focus moves to the detail link inside the revealed body.
        hintsObtainBoardingPassTextView.requestFocus()
    }
}
