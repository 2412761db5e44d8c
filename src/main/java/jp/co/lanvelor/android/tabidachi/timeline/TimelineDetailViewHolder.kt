/*
 * Fills one row of a timeline detail list from view models, showing either a flight event card or
 * a user-made original event card in the same item layout and hiding the other. The class looks up
 * the row's views once from the binding, and the public bind methods then write into them. Because
 * rows are reused between items, the update steps generally set a view's visibility in both arms
 * of a check, so an earlier item's state is replaced rather than kept. bindFlightEvent runs a
 * fixed chain of private update steps, and several steps write the same views, so their order
 * decides what is finally shown. Click handlers and the fade-in animation are attached by separate
 * methods that the caller invokes alongside the binds.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import formatter.DayChangeFormatter
import app.binding.TimelineDetailListItemBinding
import com.squareup.picasso.Picasso
import dimension.DimensionUtil
import app.melvavel.FlightStatusPresenter
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.calendar.format
import jp.co.lanvelor.android.tabidachi.reservations.Status
import jp.co.lanvelor.android.tabidachi.util.DateFormatUtil
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import org.joda.time.DateTime
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

/**
 * Holds no item data of its own: every shown value comes from the view model passed to a bind
 * call. The only lasting state is the cached views, the context and the Picasso instance obtained
 * from that context.
 */
class TimelineDetailViewHolder(binding: TimelineDetailListItemBinding) {
    private val context = binding.root.context
    /**
     * Image loader used only by bindOriginalEventCard, which also uses it to cancel a pending load
     * when the event's URL is empty.
     */
    private val picasso = Picasso.with(context)
    private val dateArea = binding.timelineDetailsDateArea
    private val dateText = binding.timelineDetailsDate
    private val dateBlankView = binding.timelineDetailsDateBlankView
    /**
     * Root of the flight layout. bindFlightEvent shows it and bindOriginalEventCard hides it, so a
     * row shows only one kind of card.
     */
    private val flightEventArea = binding.flightEventArea.flightEventArea
    private val outboundAccessCard = binding.flightEventArea.outboundAccessCard
    private val outboundAccessArea = binding.flightEventArea.outboundAccessArea
    private val inboundAccessCard = binding.flightEventArea.inboundAccessCard
    private val inboundAccessArea = binding.flightEventArea.inboundAccessArea
    private val flightEventCard = binding.flightEventArea.flightEventCard
    private val flightEventFrame = binding.flightEventArea.flightEventFrame
    private val flightEventContentArea = binding.flightEventArea.flightEventContentArea
    private val boardingPassCard = binding.flightEventArea.boardingPassCard
    private val boardingPassArea = binding.flightEventArea.boardingPassArea
    private val securityLimitArea = binding.flightEventArea.securityLimitArea
    private val boardingPassTitle = binding.flightEventArea.boardingPassTitle
    private val boardingPassDepartureAirport = binding.flightEventArea.boardingPassDepartureAirport
    private val boardingPassDepartureSmallAirport =
        binding.flightEventArea.boardingPassDepartureSmallAirport
    private val boardingPassArrivalAirport = binding.flightEventArea.boardingPassArrivalAirport
    private val boardingPassArrivalSmallAirport =
        binding.flightEventArea.boardingPassArrivalSmallAirport
    private val boardingPassFlightId = binding.flightEventArea.boardingPassFlightId
    private val securityLimitCard = binding.flightEventArea.securityLimitCard
    private val securityLimitTimeArea = binding.flightEventArea.securityLimitTimeArea
    private val securityLimitTimeText = binding.flightEventArea.securityLimitTimeText
    private val flightIdText = binding.flightEventArea.flightIdText
    private val boardingDateArea = binding.flightEventArea.boardingDateArea
    /**
     * Shows the date in effect: bindFlightEvent puts the scheduled departure date here, and
     * updateTimes replaces it with an estimated or latest date when one exists.
     */
    private val afterBoardingDate = binding.flightEventArea.afterBoardingDate
    /**
     * The scheduled date and the delay arrow appear only when a changed date is shown in
     * afterBoardingDate.
     */
    private val beforeBoardingDate = binding.flightEventArea.beforeBoardingDate
    private val boardingDateDelayArrow = binding.flightEventArea.boardingDateDelayArrow
    /**
     * Each time text and its TBD icon are shown one at a time by updateTimes, for departure and
     * arrival alike.
     */
    private val departureTime = binding.flightEventArea.departureTime
    private val departureTbdIcon = binding.flightEventArea.departureTbdIcon
    private val arrivalTime = binding.flightEventArea.arrivalTime
    private val arrivalTbdIcon = binding.flightEventArea.arrivalTbdIcon
    private val dayChangeText = binding.flightEventArea.dayChangeText
    /**
     * The scheduled-time areas appear only when a different estimated or latest time takes the
     * main slot, or under TBD, where the scheduled time is the only time shown.
     */
    private val departureScheduledTimeArea = binding.flightEventArea.departureScheduledTimeArea
    private val departureScheduledTime = binding.flightEventArea.departureScheduledTime
    private val arrivalScheduledTimeArea = binding.flightEventArea.arrivalScheduledTimeArea
    private val arrivalScheduledTime = binding.flightEventArea.arrivalScheduledTime
    private val domesticDepartureAirportArea = binding.flightEventArea.domesticDepartureAirportArea
    private val domesticDepartureAirport = binding.flightEventArea.domesticDepartureAirport
    private val domesticDepartureSmallAirport =
        binding.flightEventArea.domesticDepartureSmallAirport
    private val internationalDepartureAirportArea =
        binding.flightEventArea.internationalDepartureAirportArea
    private val internationalDepartureIataCode = binding.flightEventArea.internationalDepartureIataCode
    private val internationalDepartureAirport = binding.flightEventArea.internationalDepartureAirport
    private val domesticArrivalAirportArea = binding.flightEventArea.domesticArrivalAirportArea
    private val domesticArrivalAirport = binding.flightEventArea.domesticArrivalAirport
    private val domesticArrivalSmallAirport = binding.flightEventArea.domesticArrivalSmallAirport
    private val internationalArrivalAirportArea =
        binding.flightEventArea.internationalArrivalAirportArea
    private val internationalArrivalIataCode = binding.flightEventArea.internationalArrivalIataCode
    private val internationalArrivalAirport = binding.flightEventArea.internationalArrivalAirport
    /**
     * Shows the status badge. updateFlightStatus picks which status it shows, and bindFlightEvent
     * later reads its image view's visibility to choose the focus order.
     */
    private val flightStatusViewHolder =
        FlightStatusPresenter(binding.flightEventArea.flightStatusBinding, context)
    private val domesticDetailDot = binding.flightEventArea.domesticDetailDot
    private val internationalDetailDot = binding.flightEventArea.internationalDetailDot
    private val seatText = binding.flightEventArea.seatText
    private val securityGateArea = binding.flightEventArea.securityGateArea
    private val securityGateText = binding.flightEventArea.securityGateText
    private val departureGateText = binding.flightEventArea.departureGateText
    private val departureTerminalText = binding.flightEventArea.departureTerminalText
    private val arrivalTerminalText = binding.flightEventArea.arrivalTerminalText
    private val deleteText = binding.flightEventArea.deleteText
    /**
     * Shown only for a cancelled flight whose view model sets shouldBackToMyBooking.
     */
    private val procedureFromMyBookingArea = binding.flightEventArea.procedureFromMyBookingArea
    private val procedureFromMyBookingUnreadIcon =
        binding.flightEventArea.procedureFromMyBookingUnreadIcon
    private val procedureFromMyBookingText = binding.flightEventArea.procedureFromMyBookingText
    /**
     * Shown for conditional, delayed and cancelled statuses and hidden for all others.
     */
    private val followingScheduleText = binding.flightEventArea.followingScheduleText
    private val passengerGuideButton = binding.flightEventArea.passengerGuideButton
    /**
     * Views of the original event card, which shares the row with the flight event area.
     */
    private val originalImage = binding.timelineDetailOriginalEventItemOgpImageView
    private val originalCard = binding.timelineDetailOriginalEventItemCardView
    private val originalFrame = binding.timelineDetailOriginalEventItemFrameLayout
    private val originalTimeText = binding.timelineDetailOriginalEventItemTimeTextView
    private val originalTitleText = binding.timelineDetailOriginalEventItemTitleTextView
    private val originalMemoText = binding.timelineDetailOriginalEventItemMemoTextView

    /**
     * Read-only accessors that expose four views to code outside this class; every other view
     * stays private.
     */
    val dateAreaView: LinearLayout
        get() = dateArea

    val outboundAccessCardView: CardView
        get() = outboundAccessCard

    val securityLimitCardView: CardView
        get() = securityLimitCard

    val boardingPassCardView: CardView
        get() = boardingPassCard

    /**
     * Dims and disables the cards of an inactive flight. The access cards and the boarding pass
     * card follow activateFlag. The flight event card's clickability and elevation instead follow
     * shouldBackToMyBooking or shouldDisplayBoardingTimelineText, the same two flags
     * bindFlightEventClicks uses to pick its listener. Its elevation is still zero when the flight
     * is inactive, because the elevation value itself is zero then.
     */
    private fun updateActivation(activateFlag: Boolean, viewModel: TimelineFlightEventViewModel) {
        val isCheckinFlight = viewModel.shouldBackToMyBooking
                || viewModel.shouldDisplayBoardingTimelineText

        inboundAccessCard.isEnabled = activateFlag
        outboundAccessCard.isEnabled = activateFlag
        boardingPassCard.isEnabled = activateFlag

        inboundAccessCard.isClickable = activateFlag
        outboundAccessCard.isClickable = activateFlag
        boardingPassCard.isClickable = activateFlag
        flightEventCard.isClickable = isCheckinFlight

        // Inactive content is drawn at 55 percent opacity. The alpha is set on the inner areas
        // rather than on the cards, and the security limit area fades although its card is never
        // disabled.
        val alpha = if (activateFlag) 1.0f else 0.55f

        inboundAccessArea.alpha = alpha
        outboundAccessArea.alpha = alpha
        securityLimitArea.alpha = alpha
        boardingPassArea.alpha = alpha
        flightEventContentArea.alpha = alpha

        // Converts dp to pixels for the display density; for example, 2 dp at density 3.0 gives 6
        // px. Inactive cards get 0 so they lie flat.
        val elevation = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (activateFlag) 2.0f else 0.0f,
            context.resources.displayMetrics
        )
        inboundAccessCard.cardElevation = elevation
        outboundAccessCard.cardElevation = elevation
        boardingPassCard.cardElevation = elevation
        flightEventCard.cardElevation = if (isCheckinFlight) elevation else 0f
    }

    private fun updateAccessNavigation(viewModel: TimelineFlightEventViewModel) {
        // Each access card follows its own flag. GONE rather than INVISIBLE lets the layout close
        // the gap.
        outboundAccessCard.visibility =
            if (viewModel.shouldDisplayOutboundAccessNav) VISIBLE else GONE
        inboundAccessCard.visibility =
            if (viewModel.shouldDisplayInboundAccessNav) VISIBLE else GONE
    }

    /**
     * Domestic and international items use different layouts. Domestic items show the full and the
     * smaller airport names; international items show the IATA code with the airport name. Only
     * the visible pair is filled, so the hidden pair keeps whatever text it had before.
     */
    private fun updateAirportNames(viewModel: TimelineFlightEventViewModel) {
        domesticDepartureAirportArea.visibility = if (viewModel.isDomestic) VISIBLE else GONE
        domesticArrivalAirportArea.visibility = if (viewModel.isDomestic) VISIBLE else GONE
        internationalDepartureAirportArea.visibility = if (viewModel.isDomestic) GONE else VISIBLE
        internationalArrivalAirportArea.visibility = if (viewModel.isDomestic) GONE else VISIBLE

        if (viewModel.isDomestic) {
            domesticDepartureAirport.text = viewModel.departureAirportName
            domesticDepartureSmallAirport.text = viewModel.departureSmallAirportName
            domesticArrivalAirport.text = viewModel.arrivalAirportName
            domesticArrivalSmallAirport.text = viewModel.arrivalSmallAirportName
        } else {
            internationalDepartureIataCode.text = viewModel.departureAirportIataCode
            internationalDepartureAirport.text = viewModel.departureAirportName
            internationalArrivalIataCode.text = viewModel.arrivalAirportIataCode
            internationalArrivalAirport.text = viewModel.arrivalAirportName
        }
    }

    /**
     * The boarding pass card exists only when the view model carries a boarding pass view model,
     * and even then it is hidden for a cancelled flight. Domestic flights get the 2D barcode
     * title, airport names and the smaller names. Others get the boarding pass title and IATA
     * codes, with the smaller names hidden.
     */
    private fun updateBoardingPass(viewModel: TimelineFlightEventViewModel) {
        viewModel.boardingPassViewModel?.also {
            val flightStatus = viewModel.flightStatus
            boardingPassCard.visibility =
                if (flightStatus === Status.CANCELLED) GONE else VISIBLE
            boardingPassTitle.text =
                context.getString(if (viewModel.isDomestic) R.string.timeline_detail_2d_barcode else R.string.online_checkin_boarding_pass)
            boardingPassDepartureAirport.text =
                if (viewModel.isDomestic) viewModel.departureAirportName else viewModel.departureAirportIataCode
            boardingPassDepartureSmallAirport.visibility =
                if (viewModel.isDomestic) VISIBLE else GONE
            boardingPassDepartureSmallAirport.text = viewModel.departureSmallAirportName
            boardingPassArrivalAirport.text =
                if (viewModel.isDomestic) viewModel.arrivalAirportName else viewModel.arrivalAirportIataCode
            boardingPassArrivalSmallAirport.visibility =
                if (viewModel.isDomestic) VISIBLE else GONE
            boardingPassArrivalSmallAirport.text = viewModel.arrivalSmallAirportName
            boardingPassFlightId.text = viewModel.flightId
        } ?: run {
            boardingPassCard.visibility = View.GONE
        }
    }

    /**
     * The procedure from my booking area is shown for a cancelled flight when [viewModel.shouldBackToMyBooking] is true, regardless of viewModel.shouldDisplayBoardingTimelineText
     */
    private fun updateFlightStatus(viewModel: TimelineFlightEventViewModel, isActivate: Boolean) {
        // A remarks exclamation takes priority over every status: the badge and both follow-up
        // texts are hidden, and updateTimes then shows the latest times from the remarks instead.
        if (viewModel.remarksInfoViewModel.shouldDisplayExclamationArea) {
            flightStatusViewHolder.hide()
            procedureFromMyBookingArea.visibility = GONE
            followingScheduleText.visibility = GONE
            return
        }

        val flightStatus = viewModel.flightStatus
        // Statuses are compared by identity. Conditional, delayed and cancelled show the
        // following-schedule text, while on time and leg changed hide it. Any other status, TBD
        // included, also hides the badge.
        if (flightStatus === Status.ON_TIME) {
            flightStatusViewHolder.showOnTime()
            procedureFromMyBookingArea.visibility = GONE
            followingScheduleText.visibility = GONE
        } else if (flightStatus === Status.CONDITIONAL) {
            flightStatusViewHolder.showConditional()
            procedureFromMyBookingArea.visibility = GONE
            followingScheduleText.visibility = VISIBLE
        } else if (flightStatus === Status.DELAYED) {
            flightStatusViewHolder.showDelayed()
            procedureFromMyBookingArea.visibility = GONE
            followingScheduleText.visibility = VISIBLE
        } else if (flightStatus === Status.CANCELLED) {
            flightStatusViewHolder.showCancelled()
            procedureFromMyBookingArea.visibility = if (viewModel.shouldBackToMyBooking
            ) VISIBLE else GONE
            // The unread icon and the bold text mark an unread cancellation, but only while the
            // flight is active; an inactive flight shows plain text with no icon. Both views are
            // set only in this branch, while their parent area is hidden in every other branch.
            procedureFromMyBookingUnreadIcon.visibility =
                if (isActivate && viewModel.unreadOfCancelledFlightFlag
                ) VISIBLE else GONE
            procedureFromMyBookingText.typeface =
                if (isActivate && viewModel.unreadOfCancelledFlightFlag
                ) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            followingScheduleText.visibility = VISIBLE
        } else if (flightStatus === Status.LEG_CHANGED) {
            flightStatusViewHolder.showLegChanged()
            procedureFromMyBookingArea.visibility = GONE
            followingScheduleText.visibility = GONE
        } else {
            flightStatusViewHolder.hide()
            procedureFromMyBookingArea.visibility = GONE
            followingScheduleText.visibility = GONE
        }
    }

    private fun updateExclamationTimes(viewModel: TimelineFlightEventViewModel) {
            // Shows the latest date and times from the remarks in place of the booked ones. Each
            // value that has a latest version is shown in the alert color, with the booked value
            // in its scheduled area. Without a latest version, the booked value is shown in the
            // primary color and the scheduled area is hidden. Both TBD icons are hidden at the
            // end.
            viewModel.remarksInfoViewModel.latestDepartureDate?.also {
                // reformatDate converts the date from the pattern getDatePattern reports for it
                // into the pattern held in R.string.MdE_for_flight_info.
                val formattedDate = DateFormatUtil.reformatDate(
                    it,
                    DateFormatUtil.getDatePattern(it, context),
                    context.getString(R.string.MdE_for_flight_info)
                )
                afterBoardingDate.text = formattedDate
                beforeBoardingDate.text = viewModel.departureDate
                beforeBoardingDate.visibility = View.VISIBLE
                boardingDateDelayArrow.visibility = View.VISIBLE
            } ?:run {
                beforeBoardingDate.visibility = View.GONE
                boardingDateDelayArrow.visibility = View.GONE
            }

            viewModel.remarksInfoViewModel.latestDepartureDateTime?.also {
                departureTime.text = it
                departureScheduledTime.text = viewModel.departureTime
                departureTime.visibility = View.VISIBLE
                departureScheduledTimeArea.visibility = View.VISIBLE
                departureTime.setTextColor(ColorResolver.resolve(R.color.my_booking_alert_color, context))
            } ?:run {
                departureTime.text = viewModel.departureTime
                departureTime.visibility = View.VISIBLE
                departureScheduledTimeArea.visibility = View.GONE
                departureTime.setTextColor(ColorResolver.resolve(R.color.online_checkin_primary, context))
            }

            viewModel.remarksInfoViewModel.latestArrivalDateTime?.also {
                arrivalTime.text = it
                arrivalScheduledTime.text = viewModel.arrivalTime
                arrivalTime.visibility = View.VISIBLE
                arrivalScheduledTimeArea.visibility = View.VISIBLE
                arrivalTime.setTextColor(ColorResolver.resolve(R.color.my_booking_alert_color, context))
            } ?:run  {
                arrivalTime.text = viewModel.arrivalTime
                arrivalTime.visibility = View.VISIBLE
                arrivalScheduledTimeArea.visibility = View.GONE
                arrivalTime.setTextColor(ColorResolver.resolve(R.color.online_checkin_primary, context))
            }

            // Overwrites the day-change text that updateTimes set from targetDayChangeIndicator.
            // Only a positive count uses the future-day format: 1 gives the future format, while
            // -1 or 0 give the past format. A null count hides the text.
            viewModel.remarksInfoViewModel.latestDayChangeIndicator?.also {
                val dayChangeIndicator = it
                val displayFormat =
                    if (dayChangeIndicator > 0) R.string.day_change_indicator_future_day_display_format else R.string.day_change_indicator_past_day_display_format
                dayChangeText.visibility = View.VISIBLE
                dayChangeText.text = context.getString(displayFormat, dayChangeIndicator)
            } ?:run {
                dayChangeText.visibility = View.GONE
            }

            departureTbdIcon.visibility = View.GONE
            arrivalTbdIcon.visibility = View.GONE
    }

    /**
     * The security deadline card is shown only for domestic flights that are not cancelled.
     * International items return early and leave the text untouched, since the card is hidden.
     * Domestic items show the time only when the flight is active and its status is not TBD;
     * otherwise they get the hyphen placeholder, even when a cancelled flight hides the card.
     */
    private fun updateSecurityLimit(viewModel: TimelineFlightEventViewModel, isActivate: Boolean) {
        val flightStatus = viewModel.flightStatus
        securityLimitCard.visibility =
            if (flightStatus !== Status.CANCELLED && viewModel.isDomestic) VISIBLE else GONE

        if (!viewModel.isDomestic) {
            return
        }

        if (isActivate && viewModel.flightStatus != Status.TBD) {
            securityLimitTimeText.text = viewModel.securityLimitTime
        } else {
            securityLimitTimeText.text = context.getString(R.string.time_hyphen)
        }
    }

    /**
     * Picks one of four time layouts, checked in this order: remarks exclamation, TBD, estimated
     * time, then the plain schedule. The day-change text is set first from
     * targetDayChangeIndicator; the exclamation branch may replace it and the TBD branch hides it.
     * The arrival content description is built last, once arrivalTime holds its final text.
     */
    private fun updateTimes(viewModel: TimelineFlightEventViewModel) {
        viewModel.targetDayChangeIndicator?.also {
            val dayChangeIndicator = it
            val displayFormat =
                if (dayChangeIndicator > 0) R.string.day_change_indicator_future_day_display_format else R.string.day_change_indicator_past_day_display_format
            dayChangeText.visibility = View.VISIBLE
            dayChangeText.text = context.getString(displayFormat, dayChangeIndicator)
        } ?: run {
            dayChangeText.visibility = GONE
        }

        if (viewModel.remarksInfoViewModel.shouldDisplayExclamationArea) {
            updateExclamationTimes(viewModel)
        } else  if (viewModel.flightStatus === Status.TBD) {
            // The TBD icon is chosen by locale, and the same drawable object is set on both image
            // views.
            val tbdIconDrawable =
                DrawableUtils.getDrawable(
                    if (LocaleUtil.isJapaneseLocale()) R.drawable.ic_flight_status_tbd_ja else R.drawable.ic_flight_status_tbd_en,
                    context
                )

            // Under TBD the scheduled times are the only times shown. The scheduled areas
            // therefore become visible, while the time texts, date change and day-change text are
            // removed.
            beforeBoardingDate.visibility = GONE
            boardingDateDelayArrow.visibility = GONE
            departureTime.visibility = GONE
            departureTbdIcon.visibility = VISIBLE
            departureTbdIcon.setImageDrawable(tbdIconDrawable)
            arrivalTime.visibility = GONE
            arrivalTbdIcon.visibility = VISIBLE
            arrivalTbdIcon.setImageDrawable(tbdIconDrawable)
            dayChangeText.visibility = GONE

            departureScheduledTimeArea.visibility = VISIBLE
            departureScheduledTime.text = viewModel.departureTime
            arrivalScheduledTimeArea.visibility = VISIBLE
            arrivalScheduledTime.text = viewModel.arrivalTime
        } else if (viewModel.shouldDisplayEstimatedTime) {
            // Without an estimated date, only the scheduled date set by bindFlightEvent stays
            // visible, with no arrow.
            viewModel.estimatedDepartureDate?.also {
                val formattedDate = DateFormatUtil.reformatDate(
                    it,
                    DateFormatUtil.getDatePattern(it, context),
                    context.getString(R.string.MdE_for_flight_info)
                )
                afterBoardingDate.text = formattedDate
                beforeBoardingDate.text = viewModel.departureDate
                beforeBoardingDate.visibility = View.VISIBLE
                boardingDateDelayArrow.visibility = View.VISIBLE
                // The spoken date reads the date label, the scheduled date, the after-change
                // string, then the new date. In Japanese, the day-of-week string follows each
                // date. In the new date, each "." is replaced by the accessibility_month string
                // and each space by the accessibility_day string plus a space.
                val boardingDateContentDescription = SpannableStringBuilder().apply {
                    append(context.getString(R.string.timeline_add_or_edit_event_date_text))
                    append(viewModel.departureDate)

                    if (LocaleUtil.isJapaneseLocale()) {
                        append(context.getString(R.string.accessibility_day_of_the_week))
                    }

                    append(context.getString(R.string.accessibility_after_change))

                    if (LocaleUtil.isJapaneseLocale()) {
                        append(formattedDate!!.replace(
                            ".",
                            context.getString(R.string.accessibility_month)
                        ).replace(
                            " ",
                            context.getString(R.string.accessibility_day) + " "
                        ))
                        append(context.getString(R.string.accessibility_day_of_the_week))
                    } else {
                        append(formattedDate)
                    }
                }
                boardingDateArea.contentDescription = boardingDateContentDescription
            } ?: run {
                beforeBoardingDate.visibility = GONE
                boardingDateDelayArrow.visibility = GONE
            }

            departureTime.visibility = View.VISIBLE
            departureTbdIcon.visibility = GONE
            arrivalTime.visibility = View.VISIBLE
            arrivalTbdIcon.visibility = GONE
            // Estimated times take the main slots in the alert color, and the booked times move to
            // the scheduled areas.
            departureTime.text = viewModel.estimatedDepartureTime
            departureTime.setTextColor(ColorResolver.resolve(R.color.my_booking_alert_color, context))
            arrivalTime.text = viewModel.estimatedArrivalTime
            arrivalTime.setTextColor(ColorResolver.resolve(R.color.my_booking_alert_color, context))

            departureScheduledTimeArea.visibility = View.VISIBLE
            departureScheduledTime.text = viewModel.departureTime
            arrivalScheduledTimeArea.visibility = View.VISIBLE
            arrivalScheduledTime.text = viewModel.arrivalTime
        } else{
            beforeBoardingDate.visibility = GONE
            boardingDateDelayArrow.visibility = GONE
            departureTime.visibility = View.VISIBLE
            departureTbdIcon.visibility = GONE
            arrivalTime.visibility = View.VISIBLE
            arrivalTbdIcon.visibility = GONE
            // On the plain schedule, a cancelled flight uses its own time color. Color is reset in
            // every branch because reused text views keep the last color set on them.
            val colorId =
                if (viewModel.flightStatus === Status.CANCELLED) R.color.timeline_canceled_flight_time_text_color else R.color.online_checkin_primary
            departureTime.text = viewModel.departureTime
            departureTime.setTextColor(ColorResolver.resolve(colorId, context))
            arrivalTime.text = viewModel.arrivalTime
            arrivalTime.setTextColor(ColorResolver.resolve(colorId, context))
            departureScheduledTimeArea.visibility = GONE
            arrivalScheduledTimeArea.visibility = GONE
        }
        updateDayChangeText(viewModel.targetDayChangeIndicator)
    }

    /**
     * Builds the arrival time's content description from DayChangeFormatter's phrase, the comma
     * string, then the time text. When the formatter returns null or empty, only the time is read.
     * Inside the block, the local dayChangeText shadows the field of the same name. Because it
     * reads arrivalTime.text, it must run after updateTimes has set that text.
     */
    private fun updateDayChangeText(dayChangeCount: Int?) {
        val contentDescription = SpannableStringBuilder().apply {
            val dayChangeText = DayChangeFormatter.getDayChangeText(
                dayChangeCount,
                context
            )
            if (!dayChangeText.isNullOrEmpty()) {
                append("$dayChangeText${context.getString(R.string.accessibility_comma)}")
            }
            append(arrivalTime.text.toString())
        }
        arrivalTime.contentDescription = contentDescription
    }

    /**
     * The listener reads the boarding pass view model, which may be null, and the domestic flag at
     * click time, from the view model given here. It must therefore be set again when the row is
     * bound to another item.
     */
    fun setOnBoardingPassClick(
        didClickBoardingPassView: (MobileTicketViewModel?, Boolean) -> Unit,
        flightEventViewModel: TimelineFlightEventViewModel
    ) {
        boardingPassCard.setOnClickListener {
            didClickBoardingPassView.invoke(
                flightEventViewModel.boardingPassViewModel,
                flightEventViewModel.isDomestic
            )
        }
    }

    /**
     * Captures the event so the callback receives the item this row was last given. The listener
     * is set even when bindFlightEvent hides deleteText for default items.
     */
    fun setOnDeleteClick(
        didClickDeleteFlightEventTextView: (TimelineEvent) -> Unit,
        timelineEvent: TimelineEvent
    ) {
        deleteText.setOnClickListener { didClickDeleteFlightEventTextView.invoke(timelineEvent) }
    }

    /**
     * Chooses the card's listener using the same flags updateActivation uses for clickability. The
     * boarding text flag wins when both are true. With neither flag, the listener is cleared, so
     * an earlier item's handler cannot fire.
     */
    fun bindFlightEventClicks(
        didClickFlightEventCardView: (FlightEvent) -> Unit,
        didClickCanceledFlightEventCardView: (FlightEvent) -> Unit,
        flightEvent: FlightEvent,
        viewModel: TimelineFlightEventViewModel
    ) {
        if (viewModel.shouldDisplayBoardingTimelineText) {
            flightEventCard.setOnClickListener { didClickFlightEventCardView(flightEvent) }
        } else if (viewModel.shouldBackToMyBooking) {
            flightEventCard.setOnClickListener { didClickCanceledFlightEventCardView(flightEvent) }
        } else {
            flightEventCard.setOnClickListener(null)
        }
    }

    /**
     * Shows the date header when the caller asks for it. The blank spacer appears only at position
     * 0 with no header: position 0 without a header shows the spacer, while position 3 without a
     * header shows neither. A hidden header gets an empty string, and its content description is
     * built from that same string.
     */
    fun bindDateHeader(currentEventTime: DateTime, shouldDisplayDate: Boolean, position: Int) {
        dateArea.visibility = if (shouldDisplayDate) View.VISIBLE else View.GONE
        dateBlankView.visibility =
            if (!shouldDisplayDate && position == 0) View.VISIBLE else View.GONE
        val dateString =
            if (shouldDisplayDate) currentEventTime.format(context.getString(R.string.yyyyMdE_for_flight_info)) else ""
        dateText.text = dateString
        dateText.contentDescription = DayChangeFormatter.getContentDescription(context, dateString)
    }

    /**
     * Binds a flight item: it switches the row to the flight layout, applies activation, then runs
     * the update steps in an order they rely on. The date text and its description are set here
     * first and may be replaced by updateTimes. updateFlightStatus must run before the focus code
     * reads the badge's image visibility. isDefault removes the delete text, and
     * targetCardFocusFlag picks the highlighted background.
     */
    fun bindFlightEvent(
        viewModel: TimelineFlightEventViewModel,
        flightEvent: FlightEvent,
        isDefault: Boolean,
        targetCardFocusFlag: Boolean
    ) {
        flightEventArea.visibility = View.VISIBLE
        originalCard.visibility = View.GONE

        updateActivation(flightEvent.activateFlag, viewModel)

        flightIdText.text = viewModel.flightId
        val departureDate = viewModel.departureDate
        afterBoardingDate.text = departureDate

        // Base spoken date: the date label, then the departure date, with the day-of-week string
        // appended in Japanese.
        val boardingDateContentDescription = SpannableStringBuilder().apply {
            append(context.getString(R.string.timeline_add_or_edit_event_date_text))
            append(departureDate)

            if (LocaleUtil.isJapaneseLocale()) {
                append(context.getString(R.string.accessibility_day_of_the_week))
            }
        }
        boardingDateArea.contentDescription = boardingDateContentDescription

        updateAccessNavigation(viewModel)
        updateBoardingPass(viewModel)
        updateSecurityLimit(viewModel, flightEvent.activateFlag)
        updateFlightStatus(viewModel, flightEvent.activateFlag)
        updateTimes(viewModel)
        updateAirportNames(viewModel)

        domesticDetailDot.visibility = if (viewModel.isDomestic) VISIBLE else GONE
        internationalDetailDot.visibility = if (viewModel.isDomestic) GONE else VISIBLE
        seatText.text = viewModel.seat
        securityGateArea.visibility = if (viewModel.isDomestic) VISIBLE else GONE
        securityGateText.text = viewModel.securityGate
        departureGateText.text = viewModel.departureGate
        departureTerminalText.text = viewModel.departureTerminal
        arrivalTerminalText.text = viewModel.arrivalTerminal

        // Default items get no delete text, and this visibility is what the focus checks below
        // read.
        deleteText.visibility = if (isDefault) View.GONE else View.VISIBLE

        /**
         * Sets the focus order below the flight event card depending on whether the delete text and flight status are shown
         */
        if (deleteText.visibility == View.VISIBLE && flightStatusViewHolder.getImageView().visibility == View.GONE) {
            // With the delete text shown and no badge image, focus moves down from the card to the
            // delete text, then to the original card view.
            flightEventCard.nextFocusDownId = deleteText.id
            deleteText.nextFocusDownId = originalCard.id
        }

        if (deleteText.visibility == View.VISIBLE && flightStatusViewHolder.getImageView().visibility == View.VISIBLE) {
            // With the badge image shown, focus moves from the card to the badge layout first.
            flightEventCard.nextFocusDownId =flightStatusViewHolder.getLayout().id
        }

        passengerGuideButton.visibility =
            if (viewModel.shouldDisplayBoardingTimelineText)VISIBLE else GONE



        // A focused item gets the highlight background. Other items cancel any fade-in started by
        // startCardAnimation and reset to white, which also removes a highlight left by a previous
        // item.
        if (targetCardFocusFlag) {
            flightEventFrame.background =
                DrawableUtils.getDrawable(
                    R.drawable.timeline_detail_list_item_card_view_background,
                    context
                )
        } else {
            flightEventCard.clearAnimation()
            flightEventFrame.setBackgroundColor(ColorResolver.resolve(R.color.white, context))
        }
    }

    /**
     * Binds a user-made event. A null image URL hides the image. An empty URL cancels any pending
     * Picasso load into the view, so a late result for a previous item cannot replace the fallback
     * drawable, and then shows that drawable. Any other URL is loaded.
     */
    fun bindOriginalEventCard(
        viewModel: TimelineOriginalEventViewModel,
        targetCardFocusFlag: Boolean
    ) { viewModel.imageUrl
            ?.apply {
                originalImage.visibility = View.VISIBLE
                if (this.isNotEmpty()) {
                    picasso.load(this)
                        .into(originalImage)
                } else {
                    picasso.cancelRequest(originalImage)
                    originalImage.setImageDrawable(
                        DrawableUtils.getDrawable(
                            R.drawable.label_classic_gold_mini_red,
                            context
                        )
                    )
                }
            }
            ?: run {
                originalImage.visibility = View.GONE
            }

        flightEventArea.visibility = View.GONE
        originalCard.visibility = View.VISIBLE
        // Time and memo are removed when empty so they take no space, while the title text is
        // written as given.
        originalTimeText.visibility = if (viewModel.time.isEmpty()) View.GONE else View.VISIBLE
        originalTimeText.text = viewModel.time
        originalTitleText.text = viewModel.title
        originalMemoText.visibility = if (viewModel.memo.isEmpty()) View.GONE else View.VISIBLE
        originalMemoText.text = viewModel.memo

        // When focused, the image gets 1.4 dp margins on the left, top and right, leaving a strip
        // of the highlight frame visible at those edges. Otherwise the margins go back to zero,
        // since layout params persist on reused views.
        if (targetCardFocusFlag) {
            originalFrame.background = DrawableUtils.getDrawable(
                R.drawable.timeline_detail_list_item_card_view_background,
                context
            )
            val layoutParams =
                originalImage.layoutParams as MarginLayoutParams
            layoutParams.setMargins(
                DimensionUtil.dpToPx(context, 1.4f),
                DimensionUtil.dpToPx(context, 1.4f),
                DimensionUtil.dpToPx(context, 1.4f),
                DimensionUtil.dpToPx(context, 0.0f)
            )
        } else {
            originalCard.clearAnimation()
            originalFrame.setBackgroundColor(ColorResolver.resolve(R.color.white, context))
            val layoutParams =
                originalImage.layoutParams as MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
        }
    }

    /**
     * Loads a fresh instance of the fade-in animation on each call and runs it on either the
     * flight card or the original card. Binding with targetCardFocusFlag false clears it.
     */
    fun startCardAnimation(isFlightEvent: Boolean) {
        if (isFlightEvent) {
            flightEventCard.startAnimation(
                AnimationUtils.loadAnimation(
                    context, R.anim.timeline_detail_list_card_fade_in
                )
            )
        } else {
            originalCard.startAnimation(
                AnimationUtils.loadAnimation(
                    context, R.anim.timeline_detail_list_card_fade_in
                )
            )
        }
    }

    /**
     * The position passed to the callback is the one given here, so the listener must be set again
     * when the row moves to another position.
     */
    fun setOnOriginalEventDetailClick(
        didClickOriginalEventDetail: (originalEvent: OriginalEvent, position: Int) -> Unit,
        originalEvent: OriginalEvent,
        position: Int
    ) {
        originalCard.setOnClickListener { didClickOriginalEventDetail(originalEvent, position) }
    }

    /**
     * Both access cards report the same segment. The Boolean is false for the outbound card and
     * true for the inbound card.
     */
    fun setOnAirportAccessNavigationClick(
        didClickAirportAccessNavigation: (segment: TimelineSegment, inboundFlag: Boolean) -> Unit,
        segment: TimelineSegment
    ) {
        outboundAccessCard.setOnClickListener {
            didClickAirportAccessNavigation.invoke(
                segment,
                false
            )
        }
        inboundAccessCard.setOnClickListener {
            didClickAirportAccessNavigation.invoke(
                segment,
                true
            )
        }
    }
}
