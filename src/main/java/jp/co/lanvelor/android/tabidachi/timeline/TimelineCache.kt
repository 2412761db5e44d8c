/*
 * Keeps the app's timelines in one process-wide list and edits that list in response to
 * reservation segments and user actions. TimelineEditor builds default timelines, each holding one
 * flight event, from purchased segments and refreshes them on later syncs. A default timeline
 * becomes a user timeline when it is renamed, gets an extra event or absorbs another timeline.
 * Most editing methods read the shared list through getTimelines, mutate Timeline and event
 * objects in place or swap the list through setTimelines, then pass the whole list to
 * TimelineListStore.saveTimelines. loadTimelines is meant to run before syncTimelines, since sync
 * picks a full rebuild or an incremental update by whether the cache is empty.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import analytics2.AnalyticsTracker
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.calendar.isDateEqualTo
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import org.joda.time.DateTimeZone
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import java.util.UUID

/**
 * Singleton holder, so every caller shares one list reference, and TimelineEditor instances carry
 * no timeline state of their own.
 */
object TimelineCache {
    /**
     * Starts empty, which syncTimelines reads as "nothing loaded yet". The Timeline objects inside
     * are mutated directly by the editor, so a caller holding a list sees those edits without a
     * new set.
     */
    private var timelines: List<Timeline> = mutableListOf()

    /**
     * Returns the live list itself, not a copy, so callers and the editor share the same Timeline
     * instances.
     */
    fun getTimelines(): List<Timeline> {
        return timelines
    }

    /**
     * Replaces the reference only, with no sorting or persisting. Callers that need order or
     * storage sort before calling and save afterwards.
     */
    @JvmStatic
    fun setTimelines(timelines: List<Timeline>) {
        this.timelines = timelines
    }


    /**
     * Stateless apart from its collaborators. Each call works on the shared cache and is handed
     * the TimelineListStore to persist into, so one editor can serve several stores.
     */
    class TimelineEditor(private val context: Context, private val analytics: AnalyticsTracker, private val timeSource: TimeSource) {
        /**
         * Preferences are read once at construction and used only for the one-time timestamp
         * migration flag.
         */
        private val sharedPreferences: SharedPreferences = SharedPreferencesProvider.getSharedPreferences(context)

        /**
         * Writes the flag before touching any timeline, mutates the given Timeline objects in
         * place and returns that same list, so the caller installs the stamped instances.
         */
        private fun updateNonDefaultTimelineTimes(cachedTimelineList: List<Timeline>): List<Timeline> {
            // Runs once: clears the flag and stamps every non-default timeline with the current UTC time
            sharedPreferences.edit().putBoolean("SHOULD_UPDATE_TIMELINE_UTC_DATE_TIME_4_5_8", false).apply()
            cachedTimelineList.forEach {
                if (!it.defaultFlag) {
                    it.timelineUtcDateTime = timeSource.utcNow()
                }
            }
            return cachedTimelineList
        }

        fun loadTimelines(cachedTimelineList: List<Timeline>) {
            // A missing key reads as true, so a preferences file that never stored the flag gets
            // the stamp once; after that the cached list is installed unchanged.
            if (sharedPreferences.getBoolean("SHOULD_UPDATE_TIMELINE_UTC_DATE_TIME_4_5_8", true))
                setTimelines(updateNonDefaultTimelineTimes(cachedTimelineList))
            else
                setTimelines(cachedTimelineList)
        }

        /**
         * The branch depends on load order. If loadTimelines has not filled the cache, the empty
         * branch builds only default timelines and hands just those to saveTimelines.
         */
        fun syncTimelines(
            segmentList: List<ReservationSegment>,
            timelineRegistrationManager: TimelineListStore
        ) {
            // An empty cache is rebuilt from the segments; otherwise existing timelines are
            // pruned, marked and refreshed in place.
            if (getTimelines().isEmpty()) {
                createTimelinesFromSegments(segmentList, timelineRegistrationManager)
            } else {
                updateTimelinesFromSegments(segmentList, timelineRegistrationManager)
            }
        }

        /**
         * Copies the reservation fields into a TimelineSegment with every date-time moved to UTC
         * and nullable strings turned into empty strings. The event time comes from
         * getPlannedOrUtcDepartureDateTime, and its offset is the segment's departure offset. The
         * unread flag defaults to true for new events; updateExistingEvent passes the existing
         * value through, so a flight already marked read stays read after a refresh.
         */
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        fun createFlightEvent(
            segment: ReservationSegment,
            unreadOfCancelledFlightFlag: Boolean = true
        ): FlightEvent {
            val timelineSegment = TimelineSegment(
                segment.parentReservation.isDomestic,
                segment.parentReservation.paxLastName,
                segment.parentReservation.paxFirstName,
                segment.flightId,
                segment.operationCompanyId,
                segment.departureDateTime.withZone(DateTimeZone.UTC),
                // Domestic flights, and flights without an offset, fall back to UTC+9
                if (segment.parentReservation.isDomestic) 9.0f else segment.departureDateTimeOffset ?: 9.0f,
                segment.arrivalDateTime.withZone(DateTimeZone.UTC),
                if (segment.parentReservation.isDomestic) 9.0f else segment.arrivalDateTimeOffset ?: 9.0f,
                segment.departureAirportName,
                segment.arrivalAirportName,
                segment.departureIATACode,
                segment.arrivalIATACode,
                segment.details.estimatedDepartureDateTime?.withZone(DateTimeZone.UTC),
                segment.details.estimatedArrivalDateTime?.withZone(DateTimeZone.UTC),
                segment.plannedDepartureDateTime?.withZone(DateTimeZone.UTC),
                segment.plannedArrivalDateTime?.withZone(DateTimeZone.UTC),
                segment.details.seat,
                segment.securityCheckLimit().withZone(DateTimeZone.UTC),
                segment.details.securityGate,
                segment.details.departureGate,
                segment.details.departureTerminalNumber,
                segment.details.arrivalTerminalNumber,
                segment.details.flightStatus,
                unreadOfCancelledFlightFlag,
                segment.fareType ?: "",
                segment.details.bookingClass ?: "",
                segment.segmentNumber,
                segment.parentReservation.departureIATACodeForFirstSegment ?: "",
                segment.details.compartmentClass ?: "",
                segment.actionCode ?: "",
                segment.dayChangeIndicator,
                segment.details.estimatedDayChangeIndicator,
                segment.plannedDayChangeIndicator,
                segment.details.remarksInfo
            )
            val utcDateTime = getPlannedOrUtcDepartureDateTime(
                timelineSegment,
                isInternationalWithPlannedTimes(timelineSegment)
            )
            // The offset is taken from the built segment, so a domestic flight always gets the 9.0
            // fallback, whatever offset its reservation carries.
            val utcOffset = timelineSegment.departureDateTimeOffset
            return FlightEvent(
                utcDateTime,
                utcOffset,
                timelineSegment,
                activateFlag = true
            )
        }

        /**
         * Only purchased segments get a new default timeline; segments that already have events
         * are refreshed whether purchased or not.
         */
        private fun isPurchased(segment: ReservationSegment): Boolean {
            return !segment.details.isNotPurchased
        }

        /**
         * The timeline time is copied from the flight event time, so default timelines sort by
         * their flight. Passing true as the fourth argument marks the timeline as default, and the
         * last two arguments leave the last-selected offset fields null.
         */
        private fun createDefaultTimeline(segment: ReservationSegment): Timeline {
            val flightEvent = createFlightEvent(segment)
            return Timeline(
                UUID.randomUUID().toString(),
                context.getString(R.string.timeline_default_title),
                listOf(flightEvent),
                true,
                flightEvent.eventUtcDateTime,
                null,
                null
            )
        }

        private fun createTimelinesFromSegments(
            segmentList: List<ReservationSegment>,
            timelineRegistrationManager: TimelineListStore
        ) {
            val tempTimelineList = mutableListOf<Timeline>()

            segmentList.forEach { segment ->
                if (isPurchased(segment)) {
                    createDefaultTimeline(segment).let { tempTimelineList.add(it) }
                }
            }

            // Sorted ascending by timeline time before it is installed. For example, purchased
            // flights departing at 10:00 and 08:00 UTC give timelines in the order 08:00, 10:00.
            setTimelines(tempTimelineList.sortedWith(compareBy { it.timelineUtcDateTime }))
            timelineRegistrationManager.saveTimelines(getTimelines())
        }

        /**
         * Updates only the first event, in any given timeline, that matches by flight id,
         * departure date and both passenger names, then returns true. It returns false when
         * nothing matches, which tells the caller to create a new timeline.
         */
        fun updateExistingEvent(
            segment: ReservationSegment,
            timelineListForDisplay: List<Timeline>
        ): Boolean {
            for (timeline in timelineListForDisplay) {
                for (event in timeline.timelineEventList) {
                    if (event is FlightEvent && isSameFlight(segment, event) &&
                        event.segment.paxFirstName == segment.parentReservation.paxFirstName &&
                        event.segment.paxLastName == segment.parentReservation.paxLastName
                    ) {
                        // A fresh event is built only to take its time and segment. The existing
                        // event object is kept, so its identity and activateFlag survive in every
                        // list that holds it.
                        val updateEvent =
                            createFlightEvent(segment, event.segment.unreadOfCancelledFlightFlag)

                        // Only a default timeline follows its flight's time; a user timeline keeps
                        // its own timestamp.
                        if (timeline.defaultFlag) {
                            timeline.timelineUtcDateTime = updateEvent.eventUtcDateTime
                        }

                        event.eventUtcDateTime = updateEvent.eventUtcDateTime
                        event.segment = updateEvent.segment

                        return true
                    }
                }
            }

            return false
        }

        /**
         * Keeps every non-default timeline, and keeps a default timeline only if one of its
         * flights still matches some segment. For example, with default timelines for flights A
         * and B and only A in segmentList, B's timeline is left out of the result and so out of
         * the next cache.
         */
        fun findTimelinesToUpdate(segmentList: List<ReservationSegment>): List<Timeline> {
            val timelineListForDisplay = mutableListOf<Timeline>()

            for (timeline in getTimelines()) {
                if (!timeline.defaultFlag) {
                    timelineListForDisplay.add(timeline)
                    continue
                }

                val hasMatchingFlight = timeline.timelineEventList.filterIsInstance<FlightEvent>().any { flightEvent ->
                    segmentList.any { isSameFlight(it, flightEvent) }
                }
                if (hasMatchingFlight) {
                    timelineListForDisplay.add(timeline)
                }
            }
            return timelineListForDisplay
        }

        /**
         * Changes only non-default timelines: each flight event's activateFlag becomes true when
         * some segment matches it and false otherwise. The same list instance is returned, with
         * its events changed in place.
         */
        fun markActivatedEvents(
            segmentList: List<ReservationSegment>,
            timelineListForDisplay: List<Timeline>
        ): List<Timeline> {
            var result = timelineListForDisplay
            result.filter { !it.defaultFlag }.forEach { timeline ->

                timeline.timelineEventList.filterIsInstance<FlightEvent>().forEach { flightEvent ->
                    flightEvent.activateFlag = segmentList.any { isSameFlight(it, flightEvent) }
                }
            }
            return result
        }

        /**
         * The order matters. Pruning and marking run first, so updateExistingEvent searches only
         * timelines that survive; each segment then refreshes an event or, if purchased, adds a
         * new default timeline.
         */
        private fun updateTimelinesFromSegments(
            segmentList: List<ReservationSegment>,
            timelineRegistrationManager: TimelineListStore
        ) {
            var tempTimelineListForDisplay = findTimelinesToUpdate(segmentList)
            tempTimelineListForDisplay =
                markActivatedEvents(segmentList, tempTimelineListForDisplay)

            val timelineListForDisplay = tempTimelineListForDisplay.toMutableList()


            for (segment in segmentList) {
                if (!updateExistingEvent(segment, timelineListForDisplay)) {
                    if (isPurchased(segment)) {
                        val newDefaultTimeline = createDefaultTimeline(segment)
                        timelineListForDisplay.add(newDefaultTimeline)
                    }
                }
            }

            // The merged list is re-sorted by timeline time, because refreshed defaults may have
            // moved and new defaults are appended at the end.
            setTimelines(timelineListForDisplay.sortedWith(compareBy { it.timelineUtcDateTime }))
            timelineRegistrationManager.saveTimelines(getTimelines())
        }

        /**
         * Finds the cached instance by id, so a stale copy passed in still edits the live object.
         * Renaming a default timeline turns it into a user timeline. It returns null and saves
         * nothing when the id is absent.
         */
        fun updateTimelineTitle(
            targetTimeline: Timeline,
            updatedTitle: String,
            timelineRegistrationManager: TimelineListStore
        ): Timeline? {
            val timeline = getTimelines().find { it.timelineId == targetTimeline.timelineId }

            if (timeline != null) {
                // Reads the first event directly, so a default timeline is expected to hold at
                // least one event here.
                if (timeline.defaultFlag) {
                    val flightEvent = timeline.timelineEventList[0] as? FlightEvent
                    if (flightEvent != null) {
                        trackFlightAnalytics(flightEvent.segment)
                    }
                    // On conversion the timeline's time changes from the flight time to now.
                    timeline.timelineUtcDateTime = timeSource.utcNow()
                }
                timeline.defaultFlag = false
                timeline.title = updatedTitle
                timelineRegistrationManager.saveTimelines(getTimelines())
            }

            return timeline
        }

        /**
         * The new timeline is appended unsorted; getNonDefaultTimelines orders it when read.
         */
        fun addEmptyTimeline(
            title: String,
            timelineRegistrationManager: TimelineListStore
        ): Timeline {
            val tempTimelineList = getTimelines().toMutableList()
            val newTimeline = createEmptyTimeline(title)

            tempTimelineList.add(newTimeline)
            setTimelines(tempTimelineList.toList())

            timelineRegistrationManager.saveTimelines(getTimelines())
            return newTimeline
        }

        /**
         * Appends the given instance as it is, with no id check, so appending a timeline that is
         * already in the cache puts it in the list twice.
         */
        fun appendTimeline(
            newTimeline: Timeline,
            timelineRegistrationManager: TimelineListStore
        ) {
            val tempTimelineList = getTimelines().toMutableList()

            tempTimelineList.add(newTimeline)
            setTimelines(tempTimelineList.toList())

            timelineRegistrationManager.saveTimelines(getTimelines())
        }

        /**
         * Finds by id and then removes the cached instance, so the caller's copy does not have to
         * be the same object. Nothing is saved when no match is found.
         */
        fun removeTimeline(
            targetTimeline: Timeline,
            timelineRegistrationManager: TimelineListStore
        ) {
            val timeline = getTimelines().find { it.timelineId == targetTimeline.timelineId }

            if (timeline != null) {
                val copiedTimelines = getTimelines().toMutableList()
                copiedTimelines.remove(timeline)
                setTimelines(copiedTimelines.toList())

                timelineRegistrationManager.saveTimelines(getTimelines())
            }
        }

        /**
         * Adding an event converts a default timeline into a user timeline, as renaming does. The
         * event's offset and display info are stored on the timeline as the last selected values.
         */
        fun addOriginalEventToTimeline(
            targetTimeline: Timeline,
            originalEvent: OriginalEvent,
            timelineRegistrationManager: TimelineListStore
        ): Timeline? {
            val timeline = getTimelines().find { it.timelineId == targetTimeline.timelineId }

            if (timeline != null) {
                if (timeline.defaultFlag) {
                    val flightEvent = timeline.timelineEventList[0] as? FlightEvent
                    if (flightEvent != null) {
                        trackFlightAnalytics(flightEvent.segment)
                    }
                    timeline.timelineUtcDateTime = timeSource.utcNow()
                }

                val mutableList = timeline.timelineEventList.toMutableList()
                timeline.defaultFlag = false
                timeline.lastSelectedOriginalEventTimeOffset =
                    originalEvent.eventDateTimeOffset
                timeline.lastSelectedOriginalEventTimeOffsetDisplayInfo =
                    originalEvent.eventDateTimeOffsetDisplayInfo
                mutableList.add(originalEvent)

                // Events are kept in ascending event-time order, so the new event lands at its
                // place in time rather than at the end.
                if (mutableList.size > 1) {
                    mutableList.sortWith(compareBy { it.eventUtcDateTime })
                }

                timeline.timelineEventList = mutableList.toList()

                timelineRegistrationManager.saveTimelines(getTimelines())
            }

            return timeline
        }

        /**
         * Returns null and skips saving when either the timeline id or an equal event cannot be
         * found. Equality here is the event type's own ==, not identity.
         */
        fun removeTimelineEvent(
            targetTimeline: Timeline,
            removeTimelineEvent: TimelineEvent,
            timelineRegistrationManager: TimelineListStore
        ): Timeline? {
            val timeline = getTimelines().find { it.timelineId == targetTimeline.timelineId }

            if (timeline != null) {
                val copiedTimelineEvents = timeline.timelineEventList.toMutableList()
                val timelineEvent = copiedTimelineEvents.find { it == removeTimelineEvent }

                if (timelineEvent != null) {
                    copiedTimelineEvents.remove(timelineEvent)
                    timeline.timelineEventList = copiedTimelineEvents.toList()

                    timelineRegistrationManager.saveTimelines(getTimelines())
                    return timeline
                }
            }

            return null
        }


        /**
         * Assumes position is a valid index into that timeline's events, since removeAt throws
         * otherwise. The save runs even when no timeline matches the id.
         */
        fun removeTimelineEventAt(
            targetTimeline: Timeline,
            position: Int,
            timelineRegistrationManager: TimelineListStore
        ) {
            getTimelines().forEach {
                if (it.timelineId == targetTimeline.timelineId) {
                    val copiedTimelineEvents = it.timelineEventList.toMutableList()
                    copiedTimelineEvents.removeAt(position)
                    it.timelineEventList = copiedTimelineEvents.toList()
                }
            }

            timelineRegistrationManager.saveTimelines(getTimelines())
        }

        /**
         * The element at position must be an OriginalEvent; otherwise the method returns null
         * without saving. The new values are written straight onto the shared event object, and
         * the event order is left as it was even when its time changes.
         */
        fun updateOriginalEvent(
            targetTimeline: Timeline,
            position: Int,
            updatedOriginalEventInfo: TimelineUpdatedOriginalEventInfo,
            timelineRegistrationManager: TimelineListStore
        ): Timeline? {
            getTimelines().forEach {
                if (it.timelineId == targetTimeline.timelineId) {
                    val copiedTimelineEvents = it.timelineEventList.toMutableList()
                    val originalEvent = copiedTimelineEvents[position] as? OriginalEvent ?: return null

                    originalEvent.defaultDateFlag = updatedOriginalEventInfo.defaultDateFlag
                    originalEvent.eventUtcDateTime = updatedOriginalEventInfo.selectedDateTime
                    originalEvent.eventDateTimeOffset = updatedOriginalEventInfo.dateTimeOffset
                    originalEvent.eventDateTimeOffsetDisplayInfo =
                        updatedOriginalEventInfo.timeOffsetDisplayInfo
                    originalEvent.defaultTimeFlag = updatedOriginalEventInfo.defaultTimeFlag
                    originalEvent.title = updatedOriginalEventInfo.title
                    originalEvent.memo = updatedOriginalEventInfo.memo
                    originalEvent.url = updatedOriginalEventInfo.url

                    // The copied list holds the same event objects, so this assignment sets a new
                    // list instance but leaves the events the same.
                    it.timelineEventList = copiedTimelineEvents.toList()

                    it.lastSelectedOriginalEventTimeOffset = originalEvent.eventDateTimeOffset
                    it.lastSelectedOriginalEventTimeOffsetDisplayInfo =
                        originalEvent.eventDateTimeOffsetDisplayInfo

                    timelineRegistrationManager.saveTimelines(getTimelines())

                    return it
                }
            }

            return null
        }

        /**
         * Filtering uses == on timelines, so the additional timeline leaves the cache even when no
         * event moves over. Its event is moved only when it has exactly one event and that event
         * is a FlightEvent.
         */
        fun mergeTimelines(
            targetTimeline: Timeline,
            additionalTimeline: Timeline,
            timelineRegistrationManager: TimelineListStore
        ) {
            val corsoredTimelines = getTimelines()
                .filter { it != additionalTimeline }

            corsoredTimelines.forEach {
                // The target is matched by id, while the additional timeline was removed by
                // equality, so a target equal to the additional timeline is already gone here.
                if (it.timelineId == targetTimeline.timelineId && additionalTimeline.timelineEventList.size == 1) {
                    if (it.defaultFlag) {
                        val flightEvent = it.timelineEventList[0] as? FlightEvent
                        if (flightEvent != null) {
                            trackFlightAnalytics(flightEvent.segment)
                        }
                        it.timelineUtcDateTime = timeSource.utcNow()
                    }

                    // Both flights are tracked, the target's first event only if the target was a
                    // default timeline, and the result is re-sorted by event time.
                    val additionalFlightEvent =
                        additionalTimeline.timelineEventList[0] as? FlightEvent
                    if (additionalFlightEvent != null) {
                        trackFlightAnalytics(additionalFlightEvent.segment)
                        val mutableList = it.timelineEventList.toMutableList()
                        it.defaultFlag = false
                        mutableList.add(additionalFlightEvent)

                        if (mutableList.size > 1) {
                            mutableList.sortWith(compareBy { event -> event.eventUtcDateTime })
                        }

                        it.timelineEventList = mutableList.toList()
                    }
                }
            }

            setTimelines(corsoredTimelines)
            timelineRegistrationManager.saveTimelines(getTimelines())
        }

        /**
         * Builds an event name from the domestic or international prefix string, the route and the
         * flight id with spaces removed. For example, flight "XX 12" from AAA to BBB gives prefix
         * + "AAA_BBB_XX12".
         */
        private fun trackFlightAnalytics(segment: TimelineSegment) {
            val analyticsIndex = if (segment.domesticSegmentFlag) {
                context.getString(R.string.analytics_timeline_flight_dom_)
            } else {
                context.getString(R.string.analytics_timeline_flight_int_)
            }

            val flightName = segment.flightId.replace(" ", "")
            analytics.track("$analyticsIndex${segment.departureIATACode}_${segment.arrivalIATACode}_${flightName}")
        }

        /**
         * Sorts one timeline's events ascending by event time, but saves the whole cache, because
         * the store takes only the full list.
         */
        private fun sortTimelineEvents(
            timeline: Timeline,
            timelineRegistrationManager: TimelineListStore
        ): Timeline {
            val timelineEvents = timeline.timelineEventList.toMutableList()

            if (1 < timelineEvents.size) {
                timelineEvents.sortWith(compareBy { it.eventUtcDateTime })
            }

            timeline.timelineEventList = timelineEvents.toList()
            timelineRegistrationManager.saveTimelines(getTimelines())
            return timeline
        }

        /**
         * Finds the timeline by equality, unlike sortTimelineById, which matches on the id string.
         */
        fun sortTimeline(
            targetTimeline: Timeline,
            timelineRegistrationManager: TimelineListStore
        ): Timeline? {
            return getTimelines().find { it == targetTimeline }?.let {
                sortTimelineEvents(it, timelineRegistrationManager)
            }
        }


        fun sortTimelineById(
            targetTimelineId: String,
            timelineRegistrationManager: TimelineListStore
        ): Timeline? {
            return getTimelines().find { it.timelineId == targetTimelineId }?.let {
                sortTimelineEvents(it, timelineRegistrationManager)
            }
        }

        /**
         * Builds a non-default timeline with no events and the current time. It neither adds it to
         * the cache nor saves it; addEmptyTimeline does both.
         */
        fun createEmptyTimeline(
            title: String
        ): Timeline {
            return Timeline(
                UUID.randomUUID().toString(),
                title,
                listOf(),
                false,
                timeSource.utcNow(),
                null,
                null
            )
        }

        /**
         * Clears the unread-cancellation flag only on an equal FlightEvent; other event types and
         * missing timelines change nothing and save nothing.
         */
        fun markEventAsRead(
            targetTimeline: Timeline,
            targetTimelineEvent: TimelineEvent,
            timelineRegistrationManager: TimelineListStore
        ) {
            val timeline = getTimelines().find { it.timelineId == targetTimeline.timelineId }

            if (timeline != null) {
                val tempEvent = timeline.timelineEventList

                tempEvent.filterIsInstance<FlightEvent>().find { it == targetTimelineEvent }
                    ?.let { flightEvent ->
                        flightEvent.segment.unreadOfCancelledFlightFlag = false
                        timelineRegistrationManager.saveTimelines(getTimelines())
                    }

            }
        }
    }

    /**
     * Searches only domestic segments from the shared SortedReservationSegmentTreeSet and returns
     * null for any non-flight event. Unlike isSameFlight, it also requires both passenger names to
     * match.
     */
    fun findSegmentForTimelineEvent(timelineEvent: TimelineEvent): ReservationSegment? {
        val domesticSegmentList = mutableListOf<ReservationSegment>()
        // The !! requires the shared set's list to be non-null; a null list throws.
        val segmentList = SortedReservationSegmentTreeSet.getInstance().list!!

        segmentList.forEach {
            if (it.parentReservation.isDomestic) domesticSegmentList.add(it)
        }

        return if (timelineEvent is FlightEvent) {
            domesticSegmentList.find {
                it.flightId == timelineEvent.segment.flightId &&
                        it.departureDateTime.withZone(DateTimeZone.UTC)
                            .isDateEqualTo(timelineEvent.segment.departureUtcDateTime) &&
                        it.parentReservation.paxFirstName == timelineEvent.segment.paxFirstName &&
                        it.parentReservation.paxLastName == timelineEvent.segment.paxLastName
            }
        } else {
            null
        }
    }

    /**
     * Ascending by timeline time, which for default timelines is their flight time.
     */
    fun getDefaultTimelines(): List<Timeline> {
        return getTimelines().filter { it.defaultFlag }.sortedWith(compareBy { it.timelineUtcDateTime })
    }

    /**
     * Ordered by Timeline's own natural ordering, reversed, not by timelineUtcDateTime.
     */
    fun getNonDefaultTimelines(): List<Timeline> {
        return getTimelines().filter { !it.defaultFlag }.sortedDescending()
    }

    /**
     * Returns the first timeline in cache order whose flight matches, default or user.
     */
    fun findTimelineForSegment(segment: ReservationSegment): Timeline? {
        return getTimelines().find { containsSegment(it, segment) }
    }

    fun findTimelineById(timelineId: String): Timeline? {
        return getTimelines().find { it.timelineId == timelineId }
    }

    /**
     * Matches on flight id and on the UTC departure compared by isDateEqualTo. Passenger names are
     * not compared here, so callers that need them check them separately.
     */
    fun isSameFlight(
        segment: ReservationSegment,
        timelineEvent: FlightEvent
    ): Boolean {
        return segment.flightId == timelineEvent.segment.flightId && segment.departureDateTime.withZone(DateTimeZone.UTC)
            .isDateEqualTo(timelineEvent.segment.departureUtcDateTime)
    }

    private fun containsSegment(timeline: Timeline, segment: ReservationSegment): Boolean {
        return timeline.timelineEventList.filterIsInstance<FlightEvent>().any { flightEvent ->
            isSameFlight(segment, flightEvent)
        }
    }
}
