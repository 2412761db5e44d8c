/*
 * Feeds the timeline detail list with one row per event in timeline.timelineEventList, binding
 * each row through a TimelineDetailViewHolder stored in the inflated view's tag. For every row,
 * getView decides whether a date header is shown and whether the card is focused, then branches on
 * the event type. Flight events get a view model from the TimelineEventMapper plus their
 * navigation, delete, boarding pass and card click callbacks. Original events get their own view
 * model and detail click. timeline, focusEnabled and targetFocusCardPosition are mutable, so
 * callers can change what later getView calls draw.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.VisibleForTesting
import app.binding.TimelineDetailListItemBinding
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.reservations.Status
import org.joda.time.DateTime

class TimelineDetailAdapter(
    private val activity: Activity,
    timeline: Timeline,
    private val viewModelFactory: TimelineEventMapper,
    private val didClickAirportAccessNavigation: (TimelineSegment, Boolean) -> Unit,
    private val didClickOriginalEvent: (OriginalEvent, Int) -> Unit,
    private val didClickDeleteFlightEventTextView: (TimelineEvent) -> Unit,
    private val cachedMobileTicketViewModels: List<MobileTicketViewModel>,
    private val didClickBoardingPassCardView: (MobileTicketViewModel?, Boolean) -> Unit,
    private val didClickFlightEventCardView: (FlightEvent) -> Unit,
    private val didClickCanceledFlightEventCardView: (FlightEvent) -> Unit,
    targetFocusCardPosition: Int?,
    private var currentDateTime: DateTime,
    private val boardingTimelineSegment: BoardingTimelineSegment?) : BaseAdapter() {

    override fun getCount() = timeline.timelineEventList.size
    override fun getItem(position: Int) = timeline.timelineEventList[position]
    override fun getItemId(position: Int) = position.toLong()
    /**
     * Rows are never enabled as list items, so interaction comes only from the click listeners
     * that the holder attaches to views inside each row.
     */
    override fun isEnabled(position: Int) = false

    var timeline: Timeline = timeline
    var focusEnabled = true

    var targetFocusCardPosition = targetFocusCardPosition

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: createView(parent)
        val holder = view.tag as TimelineDetailViewHolder
        val timelineEvent = timeline.timelineEventList[position]

        // A card is focused when it is the target itself, or when its display time equals the
        // target's and, for a flight, its arrival is still after currentDateTime. Example: the
        // target is at index 2 and shown at 10:00. A flight at index 3, also at 10:00, is focused
        // only if it has not yet arrived, while a non-flight event at 10:00 always is. A target
        // index outside the list throws.
        val shouldFocus =
            targetFocusCardPosition?.let { targetPosition ->
                val isSameTime =
                    getDisplayDateTime(timelineEvent) == getDisplayDateTime(timeline.timelineEventList[targetPosition])
                val isArrivalAhead =
                    when (timelineEvent) {
                        is FlightEvent -> isArrivalAhead(timelineEvent)
                        else -> true
                    }
                position == targetPosition || isSameTime && isArrivalAhead
            } ?: false

        val eventUtcDateTime = timelineEvent.eventUtcDateTime
        val eventDateTimeOffset = timelineEvent.eventDateTimeOffset
        // Header decisions use the event's local time, built from its UTC time and offset, rather
        // than the raw UTC time.
        val currentEventTime =
            toZonedDateTime(eventUtcDateTime, eventDateTimeOffset)
        holder.bindDateHeader(
            currentEventTime,
            shouldShowDateHeader(position, currentEventTime, timelineEvent),
            position
        )

        // The two type checks are independent; an event of neither type gets only its date header
        // bound.
        if (timelineEvent is FlightEvent) {
            val flightEventViewModel = viewModelFactory.createFlightEventViewModel(
                timelineEvent,
                true,
                timeline.timelineEventList,
                cachedMobileTicketViewModels,
                boardingTimelineSegment
            )
            holder.bindFlightEvent(
                flightEventViewModel,
                timelineEvent,
                timeline.defaultFlag,
                shouldFocus
            )
            holder.setOnAirportAccessNavigationClick(didClickAirportAccessNavigation, timelineEvent.segment)
            holder.setOnDeleteClick(didClickDeleteFlightEventTextView, timelineEvent)
            holder.setOnBoardingPassClick(didClickBoardingPassCardView, flightEventViewModel)
            holder.bindFlightEventClicks(
                didClickFlightEventCardView,
                didClickCanceledFlightEventCardView,
                timelineEvent,
                flightEventViewModel
            )
            // The animation also needs focusEnabled, so clearing that flag stops the animation
            // while shouldFocus is still passed to the holder.
            if (shouldFocus && focusEnabled) holder.startCardAnimation(true)
        }

        if (timelineEvent is OriginalEvent) {
            val originalEventViewModel =
                viewModelFactory.createOriginalEventViewModel(timelineEvent)
            holder.bindOriginalEventCard(originalEventViewModel, shouldFocus)
            holder.setOnOriginalEventDetailClick(didClickOriginalEvent, timelineEvent, position)
            if (shouldFocus && focusEnabled) holder.startCardAnimation(false)
        }

        return view
    }

    private fun createView(parent: ViewGroup): View {
        val binding = TimelineDetailListItemBinding.inflate(
            LayoutInflater.from(activity),
            parent,
            false
        )
        binding.root.tag = TimelineDetailViewHolder(binding)
        return binding.root
    }

    /**
     * A header is shown on the first row and on each row whose local date differs from the
     * previous row's; for example, events at 23:30 and 00:10 local time on consecutive days each
     * get one. An OriginalEvent with defaultDateFlag false never shows one, but the next row is
     * still compared against its date.
     */
    private fun shouldShowDateHeader(
        position: Int,
        eventZonedDateTime: DateTime,
        timelineEvent: TimelineEvent
    ): Boolean {
        // defaultDateFlag が false の OriginalEvent には日付ヘッダーを表示しない
        if (timelineEvent is OriginalEvent && !timelineEvent.defaultDateFlag) {
            return false
        }

        if (position == 0) {
            return true
        } else {
            val previousTimelineEvent = timeline.timelineEventList[position - 1]
            return !eventZonedDateTime.isDateEqualTo(
                toZonedDateTime(
                    previousTimelineEvent.eventUtcDateTime,
                    previousTimelineEvent.eventDateTimeOffset
                )
            )
        }
    }

    /**
     * A delayed flight is compared by its estimated departure, falling back to the scheduled event
     * time when no estimate exists; every other event uses eventUtcDateTime.
     */
    private fun getDisplayDateTime(timelineEvent: TimelineEvent) =
        when (timelineEvent) {
            is FlightEvent -> {
                if (timelineEvent.segment.flightStatus == Status.DELAYED) {
                    timelineEvent.segment.estimatedDepartureDateTime
                        ?: timelineEvent.eventUtcDateTime
                } else {
                    timelineEvent.eventUtcDateTime
                }
            }
            else -> timelineEvent.eventUtcDateTime
        }

    /**
     * True while currentDateTime is before the flight's arrival. A delayed flight uses its
     * estimated arrival when present, and every other case uses the scheduled UTC arrival.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun isArrivalAhead(flightEvent: FlightEvent) =
        if (flightEvent.segment.flightStatus == Status.DELAYED) {
            flightEvent.segment.estimatedArrivalDateTime?.let { arrivalDateTime ->
                currentDateTime.isBefore(arrivalDateTime)
            } ?: currentDateTime.isBefore(flightEvent.segment.arrivalUtcDateTime)
        } else {
            currentDateTime.isBefore(flightEvent.segment.arrivalUtcDateTime)
        }
}
