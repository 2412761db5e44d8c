/*
 * Fills a check-in complete screen through views held by this plain class, not by an activity.
 * bindViews must run first: it injects the view fields and keeps the context that every later
 * string and inflation lookup needs. bind then sets the passenger name and rebuilds one
 * flight-and-seat module per flight. For each flight it sets the texts, then either the boarding
 * pass controls or a not-checked-in state, then a content description read from what is shown. The
 * four click handlers expand or collapse the user hints and important information cards. They
 * animate through beginTransition unless the explore-by-touch flag that bind stored is set.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin

import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.galdevan.validation.Transitions
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import app.checkin.flight.formatPassengerName
import app.checkin.flight.buildFullName
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinCompleteDisplayInfo
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinCompleteDisplayInfoFlight
import jp.co.lanvelor.android.tabidachi.galdevan.CompartmentClass
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

open class CheckinCompleteActivityViewHolder {
    @BindView(R.id.passengerNameTextView)
    lateinit var passengerNameTextView: TextView
    @BindView(R.id.flightAndSeatArea)
    lateinit var flightAndSeatArea: LinearLayout

    @BindView(R.id.userHintsArea)
    lateinit var userHintsArea: CardView
    @BindView(R.id.boardingPassIsRequiredPerPassengerTextView)
    lateinit var boardingPassIsRequiredPerPassengerTextView: TextView
    @BindView(R.id.obtainBoardingPassAtAirportTextView)
    lateinit var obtainBoardingPassAtAirportTextView: TextView
    @BindView(R.id.userHintsExpand)
    lateinit var userHintsExpand: LinearLayout
    @BindView(R.id.userHintsCollapse)
    lateinit var userHintsCollapse: LinearLayout
    @BindView(R.id.userHintsBody)
    lateinit var userHintsBody: LinearLayout

    @BindView(R.id.importantInformationArea)
    lateinit var importantInformationArea: CardView
    @BindView(R.id.importantInformationAirportProceduresTitleTextView)
    lateinit var importantInformationAirportProceduresTitleTextView: TextView
    @BindView(R.id.seeExpandedDetailsTextView)
    lateinit var seeExpandedDetailsTextView: TextView
    @BindView(R.id.boardingPassAtAirportDetailsMore)
    lateinit var boardingPassAtAirportDetailsMore: LinearLayout
    @BindView(R.id.importantInformationExpand)
    lateinit var importantInformationExpand: LinearLayout
    @BindView(R.id.importantInformationCollapse)
    lateinit var importantInformationCollapse: LinearLayout
    @BindView(R.id.importantInformationBody)
    lateinit var importantInformationBody: LinearLayout

    // contextは表示する各viewの引用先取得に必要
    private lateinit var context :Context
    @BindView(R.id.importantInformationTitleArea)
    lateinit var importantInformationTitleArea: LinearLayout

    /**
     * The old modules are removed first, so calling bind again replaces the flight list instead of
     * adding to it. The order per flight matters: texts and seat first, then buttons or the
     * not-checked-in state, then the description, which reads the final texts and visibilities.
     */
    private fun bindFlights(
        displayInfo: CheckinCompleteDisplayInfo,
        didClickIssueBoardingPassButton: (String) -> Unit,
        didClickRegisterDigitalCertificatesButton: () -> Unit
    ) {
        flightAndSeatArea.removeAllViews()
        for (flight in displayInfo.flight) {
            val moduleView = LayoutInflater.from(context).inflate(R.layout.online_checkin_checkin_complete_flight_and_seat_module, null, false)
            with(FlightAndSeatModuleViewHolder(moduleView)) {
                bindFlightInfo(flight, this)
                bindSeatInfo(this, flight)

                if (flight.isCheckinCompleted) {
                    // For flights not checked in, the else branch hides the issue button and
                    // message and shows flightInformationArea. The description step uses that
                    // visibility to add the attention text.
                    bindFlightButtons(this, flight, didClickIssueBoardingPassButton, didClickRegisterDigitalCertificatesButton)
                } else {
                    issueBoardingPassButton.visibility = View.GONE
                    boardingPassMessageTextView.visibility = View.GONE
                    flightInformationArea.visibility = View.VISIBLE
                }

                flightAndSeatArea.addView(moduleView)

                updateFlightContentDescription(this)
            }
        }
    }

    /**
     * All three controls are hidden first so each flight starts from the same state. Only the
     * branches below turn them back on.
     */
    private fun bindFlightButtons(
        holder: FlightAndSeatModuleViewHolder,
        displayInfoFlight: CheckinCompleteDisplayInfoFlight,
        didClickIssueBoardingPassButton: (String) -> Unit,
        didClickRegisterDigitalCertificatesButton: () -> Unit
    ) {
        holder.registerDigitalCertificatesButton.visibility = View.GONE
        holder.issueBoardingPassButton.visibility = View.GONE
        holder.boardingPassMessageTextView.visibility = View.GONE

        if (displayInfoFlight.shouldDisplayRegisterDigitalCertificates) {
            holder.registerDigitalCertificatesButton.visibility = View.VISIBLE
            holder.registerDigitalCertificatesButton.setOnClickListener {
                didClickRegisterDigitalCertificatesButton()
            }
        }

        // The issue button appears only when mbp can be issued and the digital certificates button
        // is not shown. In every other case the message view is shown instead of the button.
        if (displayInfoFlight.canIssueMbp && !displayInfoFlight.shouldDisplayRegisterDigitalCertificates) {
            holder.issueBoardingPassButton.visibility = View.VISIBLE
            holder.issueBoardingPassButton.setOnClickListener {
                didClickIssueBoardingPassButton(displayInfoFlight.transitType)
            }
        } else {
            holder.boardingPassMessageTextView.visibility = View.VISIBLE
            // Example: canIssueMbp true with certificates shown gives the issue-from-my-booking
            // text. With canIssueMbp false, transitType "LCL" gives pick-up-your-boarding-pass,
            // and any other transitType gives the transit-airport text.
            val messageId = when {
                displayInfoFlight.canIssueMbp -> R.string.online_checkin_checkin_complete_boarding_pass_issue_from_my_booking
                displayInfoFlight.transitType == "LCL" -> R.string.online_checkin_checkin_complete_pick_up_your_boarding_pass
                else -> R.string.online_checkin_checkin_complete_pick_up_your_boarding_pass_transit_airport
            }
            holder.boardingPassMessageTextView.setText(messageId)
        }
    }

    /**
     * The date is read as yyyyMMdd and shown in the pattern from the yyyyMdE_for_flight_info
     * string resource. The carrier code and flight number are joined with no separator, so "XY"
     * and "123" become "XY123".
     */
    private fun bindFlightInfo(displayInfoFlight: CheckinCompleteDisplayInfoFlight, moduleViewHolder: FlightAndSeatModuleViewHolder) {
        val departureDate = displayInfoFlight.departureDate
        moduleViewHolder.boardingDateTextView.text = DateFormatUtil.reformatDate(departureDate, "yyyyMMdd", context.getString(R.string.yyyyMdE_for_flight_info))
        val carrierCodeAndFlightNumber = displayInfoFlight.carrierCode + displayInfoFlight.flightNumber
        moduleViewHolder.carrierCodeAndFlightNumberTextView.text = carrierCodeAndFlightNumber
        moduleViewHolder.departureAirportTextView.text = displayInfoFlight.departureAirportName
        moduleViewHolder.departureAirportCodeTextView.text = displayInfoFlight.departureAirportCode
        moduleViewHolder.arrivalAirportTextView.text = displayInfoFlight.arrivalAirportName
        moduleViewHolder.arrivalAirportCodeTextView.text = displayInfoFlight.arrivalAirportCode
    }

    /**
     * The seat area is always made visible here, so the description always includes the seat part.
     * An empty seat number shows a dash, is read aloud as a hyphen and clears the class. Otherwise
     * the seat text itself is read, and the class text is set only when fromCode does not return
     * NONE; if it does, the class text is left as it was.
     */
    private fun bindSeatInfo(moduleViewHolder: FlightAndSeatModuleViewHolder, displayInfoFlight: CheckinCompleteDisplayInfoFlight) {
        moduleViewHolder.seatArea.visibility = View.VISIBLE
        when (displayInfoFlight.seatNumber.length) {
            0 -> {
                moduleViewHolder.seatNumberTextView.text = context.getString(R.string.online_checkin_dash)
                moduleViewHolder.seatNumberTextView.contentDescription = context.getString(R.string.accessibility_hyphen)
                moduleViewHolder.classTextView.text = ""
            }
            else -> {
                moduleViewHolder.seatNumberTextView.text = displayInfoFlight.seatNumber
                moduleViewHolder.seatNumberTextView.contentDescription = null
                val cc = CompartmentClass.fromCode(displayInfoFlight.compartmentClass)
                if (cc != CompartmentClass.NONE) {
                    moduleViewHolder.classTextView.text = context.getString(cc.stringId)
                }
            }
        }
    }

    /**
     * This reads back the texts already set on the module, so it must run after bindFlightInfo and
     * bindSeatInfo.
     */
    private fun updateFlightContentDescription(moduleViewHolder: FlightAndSeatModuleViewHolder) {
        val commaString = context.getString(R.string.accessibility_comma)

        val builder = StringBuilder()
        // 未チェックインの場合
        if(moduleViewHolder.flightInformationArea.visibility == View.VISIBLE) {
            //「注意」追加
            builder.append(context.getString(R.string.online_checkin_fight_info_attention))
            builder.append(context.getString(R.string.online_checkin_checkin_complete_not_checkin_complete_information))
            builder.append(commaString)
        }
        
        builder  .append(moduleViewHolder.boardingDateTextView.text?.toString() + commaString)
            .append(moduleViewHolder.carrierCodeAndFlightNumberTextView.text?.toString() + commaString)
            .append(context.getString(R.string.accessibility_departure_airport))
            .append(moduleViewHolder.departureAirportCodeTextView.text?.toString() + commaString)
            .append(moduleViewHolder.departureAirportTextView.text?.toString() + commaString)
            .append(context.getString(R.string.accessibility_arrival_airport))
            .append(moduleViewHolder.arrivalAirportCodeTextView.text?.toString() + commaString)
            .append(moduleViewHolder.arrivalAirportTextView.text?.toString() + commaString)

        // 座席表示の場合
        if(moduleViewHolder.seatArea.visibility == View.VISIBLE) {
            // The seat number and class are read last, each followed by the comma string, matching
            // the order they appear on screen.
            builder.append(moduleViewHolder.seatNumberTextView.text.toString() + commaString)
                .append(moduleViewHolder.classTextView.text?.toString() + commaString)
        }
        moduleViewHolder.flightModuleArea.contentDescription = builder.toString()
    }

    /**
     * bind sets this flag and the click handlers read it. Until bind runs it stays false, so
     * animations play.
     */
    private var exploreByTouchEnabled: Boolean = false

    /**
     * bind needs bindViews to have run first, because the name formatting and bindFlights both use
     * the stored context.
     */
    fun bind(displayInfo: CheckinCompleteDisplayInfo, didClickIssueBoardingPassButton: (String) -> Unit, didClickRegisterDigitalCertificatesButton: () -> Unit, isExploreByTouchEnabled: Boolean) {
        exploreByTouchEnabled = isExploreByTouchEnabled

        passengerNameTextView.text = buildFullName(displayInfo.title, displayInfo.firstName, displayInfo.lastName)
        passengerNameTextView.contentDescription = formatPassengerName(context, LocaleUtil.isJapaneseLocale(), displayInfo.title, displayInfo.firstName, displayInfo.lastName)

        bindFlights(displayInfo, didClickIssueBoardingPassButton, didClickRegisterDigitalCertificatesButton)
        // mbp表示可能なフライトの有無を確認
        userHintsArea.visibility = displayInfo.flight.any { it.canIssueMbp }.let{
                if(it) View.VISIBLE else View.GONE
        }
    }

    @OnClick(R.id.importantInformationCollapse)
    fun didClickImportantInformationCollapse() {
        // The transition must start before the visibility changes below. beginDelayedTransition
        // records the current state and animates the layout changes that follow. Collapsing uses
        // the short transition and expanding the long one.
        beginTransition(importantInformationArea, Transitions.createShortTransition(), exploreByTouchEnabled)

        importantInformationBody.visibility = View.GONE
        seeExpandedDetailsTextView.setText(R.string.online_checkin_complete_important_information_see_expanded_details_with_ellipsis)
        importantInformationExpand.visibility = View.VISIBLE
        importantInformationCollapse.visibility = View.GONE
        // Focus moves to the expand control that just became visible, so touch focus does not stay
        // on the collapse control, which is now hidden.
        importantInformationExpand.requestFocusFromTouch()
    }

    @OnClick(R.id.importantInformationExpand)
    fun didClickImportantInformationExpand() {
        beginTransition(importantInformationArea, Transitions.createLongTransition(), exploreByTouchEnabled)

        importantInformationBody.visibility = View.VISIBLE
        seeExpandedDetailsTextView.setText(R.string.online_checkin_complete_important_information_see_expanded_details)
        importantInformationExpand.visibility = View.GONE
        importantInformationCollapse.visibility = View.VISIBLE
        // After expanding, focus goes to the first title inside the revealed body.
        importantInformationAirportProceduresTitleTextView.requestFocusFromTouch()
    }

    @OnClick(R.id.userHintsCollapse)
    fun didClickUserHintsCollapse() {
        beginTransition(userHintsArea, Transitions.createShortTransition(), exploreByTouchEnabled)

        userHintsBody.visibility = View.GONE
        boardingPassIsRequiredPerPassengerTextView.setText(R.string.online_checkin_user_hints_boarding_pass_is_required_per_passenger_with_ellipsis)
        userHintsExpand.visibility = View.VISIBLE
        userHintsCollapse.visibility = View.GONE
        // This mirrors the important information collapse: the body is hidden, the ellipsis text
        // is shown, and focus moves to the expand control.
        userHintsExpand.requestFocusFromTouch()
    }

    @OnClick(R.id.userHintsExpand)
    fun didClickUserHintsExpand() {
        beginTransition(userHintsArea, Transitions.createLongTransition(), exploreByTouchEnabled)

        userHintsBody.visibility = View.VISIBLE
        boardingPassIsRequiredPerPassengerTextView.setText(R.string.online_checkin_user_hints_boarding_pass_is_required_per_passenger)
        userHintsExpand.visibility = View.GONE
        userHintsCollapse.visibility = View.VISIBLE
        // After expanding, focus goes to the first text in the revealed hints body.
        obtainBoardingPassAtAirportTextView.requestFocusFromTouch()
    }

    /**
     * This is open so a subclass can replace how the card animates. When the flag is true it
     * returns before any transition, so the visibility changes happen at once.
     */
    open fun beginTransition(view: CardView, transition: AutoTransition, exploreByTouchEnabled: Boolean) {
        // アクセシビリティ Talkback使用時はアニメーションを中断
        if(exploreByTouchEnabled){
            return
        }
        // アニメーション実行
        TransitionManager.beginDelayedTransition(view, transition)
    }

    /**
     * This must be called before bind or any click handler. It fills the lateinit view fields and
     * keeps the view's context for later string and layout lookups.
     */
    fun bindViews(view: View) {
        ButterKnife.bind(this, view)
        context = view.context
    }
}
