/*
 * Caches the reservation list and its last update time in a SessionStore under three keys, and
 * rebuilds reservations from that JSON on load. load reads the update time first and then the
 * domestic and international lists, because rebuilding a reservation falls back to the cached
 * update time when it has none of its own. Domestic JSON is read and written in the Asia/Tokyo
 * zone and international JSON in UTC. International segments are then shifted to their own stored
 * UTC offsets. save splits a list by isInternational and writes each part, while delete clears
 * both memory and storage.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import jp.co.lanvelor.android.tabidachi.session.SessionStore;
import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import kotlin.Pair;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class CachedReservations {

    /**
     * Static, so every instance shares this mapper and its time zone. That is why each read and
     * write sets the zone it needs just before using the mapper. Each constructor call also
     * registers the module and settings again on this same shared mapper.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();
    private final SessionStore fileStorage;
    /**
     * Starts empty, so load yields an empty list when nothing is stored. delete sets it to null,
     * which is why the getter is nullable.
     */
    private List<Reservation> cachedReservationList = new ArrayList<>();
    /**
     * Stays null until a stored value is read or save runs.
     */
    private UpdatedTime updatedTime;

    private CachedReservations(SessionStore fileStorage) {
        this.fileStorage = fileStorage;
        // JodaModule lets Joda DateTime fields be written and read back.
        // ACCEPT_SINGLE_VALUE_AS_ARRAY makes a single JSON object, stored where a list is
        // expected, read as a one-element list.
        this.objectMapper.registerModule(new JodaModule());
        this.objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        this.objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
    }

    /**
     * Wipes all three storage keys and returns an instance whose list and update time are null,
     * not empty.
     */
    public static CachedReservations deleteCacheAndGetEmptyCachedReservations(SessionStore fileStorage) {
        CachedReservations cachedReservations = new CachedReservations(fileStorage);
        cachedReservations.delete();
        return cachedReservations;
    }

    public static CachedReservations load(SessionStore fileStorage) {
        CachedReservations cachedReservations = new CachedReservations(fileStorage);
        // Must run before the list is loaded, because recreating a reservation uses
        // updatedTime.lastUpdatedTime when the reservation has no lastUpdatedTime of its own.
        cachedReservations.loadUpdatedTime();
        cachedReservations.loadCachedReservationList();
        return cachedReservations;
    }

    private void loadCachedReservationList() {
        try {
            // Either key may be absent. A missing key adds nothing, so with neither key stored the
            // list stays empty.
            SimpleOptional<String> domesticReservations = fileStorage.read("domesticReservations");
            SimpleOptional<String> internationalReservations = fileStorage.read("internationalReservations");
            if (domesticReservations.isPresent()) {
                // The zone is set before reading so that zone-less date text in domestic JSON is
                // taken as Tokyo time, matching the zone save writes it with.
                objectMapper.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
                List<Reservation> domesticReservationList = objectMapper.readValue(
                        domesticReservations.get(), new TypeReference<List<Reservation>>() {});
                // Domestic reservations are appended before international ones, so they come first
                // in the cached list.
                cachedReservationList.addAll(recreateDomesticReservations(domesticReservationList));
            }
            if (internationalReservations.isPresent()) {
                objectMapper.setTimeZone(TimeZone.getTimeZone("UTC"));
                List<Reservation> internationalReservationList = objectMapper.readValue(
                        internationalReservations.get(), new TypeReference<List<Reservation>>() {});
                cachedReservationList.addAll(rebuildReservationsWithTimeZone(internationalReservationList));
            }
        } catch (IOException e) {
            Log.e(CachedReservations.class.getSimpleName(), "Error when loading cachedReservations", e);
        }
    }

    private void loadUpdatedTime() {
        try {
            SimpleOptional<String> updatedTimeString = fileStorage.read("updatedTime");
            if (updatedTimeString.isPresent()) {
                // Uses the device default zone, the same zone save sets before writing this key.
                objectMapper.setTimeZone(TimeZone.getDefault());
                updatedTime = objectMapper.readValue(updatedTimeString.get(), UpdatedTime.class);
            }
        } catch (IOException e) {
            Log.e(UpdatedTime.class.getSimpleName(), "Error when loading updatedTime", e);
        }
    }

    // Re-applies each segment's departure/arrival UTC offset to its date-times.
    @NonNull
    private List<Reservation> rebuildReservationsWithTimeZone(List<Reservation> internationalReservationList) {
        List<Reservation> result = new ArrayList<>();
        // Runs the shared international recreation first, then builds new segments and
        // reservations instead of changing the recreated ones.
        for (Reservation reservation : recreateInternationalReservations(internationalReservationList)) {
            List<ReservationSegment> reservationSegments = new ArrayList<>();
            for (ReservationSegment segment : reservation.segments) {
                // A missing offset is treated as 0, so those times end up shown in UTC.
                float departureTimeOffset = segment.departureDateTimeOffset != null ? segment.departureDateTimeOffset : 0;
                float arrivalTimeOffset = segment.arrivalDateTimeOffset != null ? segment.arrivalDateTimeOffset : 0;
                // Joda takes hours and minutes separately, so the float offset is split into the
                // two parts by convertTimeOffsetToHoursAndMinutes.
                Pair<Integer, Integer> departureHoursAndMinutes = ReservationUtilsKt.convertTimeOffsetToHoursAndMinutes(departureTimeOffset);
                Pair<Integer, Integer> arrivalHoursAndMinutes = ReservationUtilsKt.convertTimeOffsetToHoursAndMinutes(arrivalTimeOffset);
                DateTimeZone departureTimeZone = DateTimeZone.forOffsetHoursMinutes(departureHoursAndMinutes.component1(), departureHoursAndMinutes.component2());
                DateTimeZone arrivalTimeZone = DateTimeZone.forOffsetHoursMinutes(arrivalHoursAndMinutes.component1(), arrivalHoursAndMinutes.component2());

                RemarksInfo remarksInfo = null;
                if(segment.details.remarksInfo != null){
                    // withZone keeps the same instant and only changes the local fields. For
                    // example, an instant read as 01:00 UTC with a departure offset of 9 becomes
                    // 10:00 at +09:00. Departure-side times take the departure zone and
                    // arrival-side times take the arrival zone.
                    DateTime latestDeparture = segment.details.remarksInfo.getLatestDeparture() == null ? null : segment.details.remarksInfo.getLatestDeparture().withZone(departureTimeZone);
                    DateTime latestArrival = segment.details.remarksInfo.getLatestArrival() == null ? null : segment.details.remarksInfo.getLatestArrival().withZone(arrivalTimeZone);

                    remarksInfo = segment.details.remarksInfo.copy(segment.details.remarksInfo.getDetails(),
                                    latestDeparture,
                                    latestArrival,
                                    segment.details.remarksInfo.getLatestDayChangeIndicator());
                }


                // departureDateTime and arrivalDateTime are re-zoned with no null check, so each
                // international segment needs both. The optional times stay null when absent.
                ReservationSegment rebuiltSegment = ReservationSegment.reservationSegmentBuilder()
                        .copy(segment)
                        .departureDateTime(segment.departureDateTime.withZone(departureTimeZone))
                        .arrivalDateTime(segment.arrivalDateTime.withZone(arrivalTimeZone))
                        .plannedDepartureDateTime(segment.plannedDepartureDateTime == null ? null : segment.plannedDepartureDateTime.withZone(departureTimeZone))
                        .plannedArrivalDateTime(segment.plannedArrivalDateTime == null ? null : segment.plannedArrivalDateTime.withZone(arrivalTimeZone))
                        .departureDateTimeBeforeCheckin(segment.departureDateTimeBeforeCheckin == null ? null : segment.departureDateTimeBeforeCheckin.withZone(departureTimeZone))
                        .details(ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                            .copy(segment.details)
                            .estimatedDepartureDateTime(segment.details.estimatedDepartureDateTime == null ? null : segment.details.estimatedDepartureDateTime.withZone(departureTimeZone))
                            .estimatedArrivalDateTime(segment.details.estimatedArrivalDateTime == null ? null : segment.details.estimatedArrivalDateTime.withZone(arrivalTimeZone))
                            .remarksInfo(remarksInfo)
                            .build())
                        .build();
                reservationSegments.add(rebuiltSegment);
            }
            // copy keeps every other reservation field and only swaps in the re-zoned segments.
            Reservation rebuiltReservation = Reservation.reservationBuilder()
                    .copy(reservation)
                    .segments(reservationSegments)
                    .build();
            result.add(rebuiltReservation);
        }
        return result;
    }

    /**
     * Rebuilds each domestic segment field by field and pins both offsets to 9. A null actionCode
     * becomes an empty string and a null connecting gate status becomes LoadingStatus.NONE. Fields
     * not listed here are not taken from the stored segment.
     */
    private List<ReservationSegment> recreateDomesticReservationSegments(Reservation reservation) {
        List<ReservationSegment> segments = new ArrayList<>();
        for (ReservationSegment segment : reservation.segments) {
            ReservationSegmentDetails segmentDetails = recreateReservationSegmentDetails(segment);
            ReservationSegment recreatedReservationSegment = ReservationSegment.reservationSegmentBuilder()
                    .operationCompanyId(segment.operationCompanyId)
                    .reservationNumber(segment.reservationNumber)
                    .actionCode(segment.actionCode == null ? "" : segment.actionCode)
                    .segmentNumber(segment.segmentNumber)
                    .flightId(segment.flightId)
                    .departureIATACode(segment.departureIATACode)
                    .departureAirportName(segment.departureAirportName)
                    .departureDateTime(segment.departureDateTime)
                    .departureDateTimeOffset(9F)
                    .arrivalIATACode(segment.arrivalIATACode)
                    .arrivalAirportName(segment.arrivalAirportName)
                    .arrivalDateTime(segment.arrivalDateTime)
                    .arrivalDateTimeOffset(9F)
                    .fareType(segment.fareType)
                    .flightIdBeforeCheckin(segment.flightIdBeforeCheckin)
                    .departureDateTimeBeforeCheckin(segment.departureDateTimeBeforeCheckin)
                    .connectingGateLastUpdateTimeList(segment.connectingGateLastUpdateTimeList)
                    .connectingGateLoadingStatus(segment.connectingGateLoadingStatus == null ? LoadingStatus.NONE : segment.connectingGateLoadingStatus)
                    .details(segmentDetails)
                    .build();

            segments.add(recreatedReservationSegment);
        }
        return segments;
    }

    /**
     * Each domestic reservation is rebuilt with isInternational false and loadingStatus NONE. When
     * stored as null, receiptIssueEnabledFlg becomes false, ckiEnabledFlg becomes true and
     * isMultiplePax becomes true.
     */
    private List<Reservation> recreateDomesticReservations(List<Reservation> domesticReservationList) {
        List<Reservation> result = new ArrayList<>();
        for (Reservation reservation : domesticReservationList) {
            List<ReservationSegment> recreatedSegments = recreateDomesticReservationSegments(reservation);
            // Prefers the reservation's own lastUpdatedTime and otherwise uses the cached update
            // time loaded before the list.
            String lastUpdatedTimeString = reservation.lastUpdatedTime != null ? reservation.lastUpdatedTime : updatedTime.lastUpdatedTime;
            Reservation recreatedReservation = Reservation.reservationBuilder()
                    .isInternational(false)
                    .pnrRecordLocator(reservation.pnrRecordLocator)
                    .paxLastName(reservation.paxLastName)
                    .paxFirstName(reservation.paxFirstName)
                    .ticketStatus(reservation.ticketStatus)
                    .segments(recreatedSegments)
                    .details(
                        ReservationDetails.reservationDetailsBuilder()
                        .purchaseStatus(reservation.details.purchaseStatus)
                        .cost(reservation.details.cost)
                        .purchaseDeadline(reservation.details.purchaseDeadline)
                        .ticketRecordLocator(reservation.details.ticketRecordLocator)
                        .confirmationNumber(reservation.details.confirmationNumber)
                        .receiptIssueEnabledFlg(reservation.details.receiptIssueEnabledFlg != null ? reservation.details.receiptIssueEnabledFlg : false)
                        .ckiEnabledFlg(reservation.details.ckiEnabledFlg != null ? reservation.details.ckiEnabledFlg : true)
                        .build()
                    )
                    .lastUpdatedTime(lastUpdatedTimeString)
                    .loadingStatus(LoadingStatus.NONE)
                    .departureIATACodeForFirstSegment(reservation.departureIATACodeForFirstSegment)
                    .isMultiplePax(reservation.isMultiplePax != null ? reservation.isMultiplePax : true)
                    .build();

            result.add(recreatedReservation);
        }
        return result;
    }

    /**
     * Unlike the domestic version, this keeps the stored offsets, planned times, day change
     * indicators and booking class, and does not copy reservationNumber.
     */
    private List<ReservationSegment> recreateInternationalReservationSegments(Reservation reservation) {
        List<ReservationSegment> segments = new ArrayList<>();
        for (ReservationSegment segment : reservation.segments) {
            ReservationSegmentDetails segmentDetails = recreateReservationSegmentDetails(segment);
            ReservationSegment recreatedReservationSegment = ReservationSegment.reservationSegmentBuilder()
                    .operationCompanyId(segment.operationCompanyId)
                    .actionCode(segment.actionCode == null ? "" : segment.actionCode)
                    .segmentNumber(segment.segmentNumber)
                    .flightId(segment.flightId)
                    .departureIATACode(segment.departureIATACode)
                    .departureAirportName(segment.departureAirportName)
                    .departureDateTime(segment.departureDateTime)
                    .departureDateTimeOffset(segment.departureDateTimeOffset)
                    .arrivalIATACode(segment.arrivalIATACode)
                    .arrivalAirportName(segment.arrivalAirportName)
                    .arrivalDateTime(segment.arrivalDateTime)
                    .arrivalDateTimeOffset(segment.arrivalDateTimeOffset)
                    .plannedDepartureDateTime(segment.plannedDepartureDateTime)
                    .plannedArrivalDateTime(segment.plannedArrivalDateTime)
                    .dayChangeIndicator(segment.dayChangeIndicator)
                    .plannedDayChangeIndicator(segment.plannedDayChangeIndicator)
                    .bookingClass(segment.bookingClass)
                    .details(segmentDetails)
                    .build();

            segments.add(recreatedReservationSegment);
        }
        return segments;
    }

    /**
     * Marks each reservation international, resets loadingStatus to NONE and keeps details as
     * stored. lastUpdatedTime uses the same fallback as the domestic path.
     */
    private List<Reservation> recreateInternationalReservations(List<Reservation> internationalReservationList) {
        List<Reservation> result = new ArrayList<>();
        for (Reservation reservation : internationalReservationList) {
            List<ReservationSegment> recreatedSegments = recreateInternationalReservationSegments(reservation);
            String lastUpdatedTimeString = reservation.lastUpdatedTime != null ? reservation.lastUpdatedTime : updatedTime.lastUpdatedTime;
            Reservation recreatedReservation = Reservation.reservationBuilder()
                    .isInternational(true)
                    .pnrRecordLocator(reservation.pnrRecordLocator)
                    .paxLastName(reservation.paxLastName)
                    .paxFirstName(reservation.paxFirstName)
                    .segments(recreatedSegments)
                    .details(reservation.details)
                    .lastUpdatedTime(lastUpdatedTimeString)
                    .loadingStatus(LoadingStatus.NONE)
                    .isGroupPnr(reservation.isGroupPnr)
                    .ticketNumber(reservation.ticketNumber)
                    .build();

            result.add(recreatedReservation);
        }
        return result;
    }

    /**
     * Returns the stored details unchanged unless the parent reservation is not domestic and at
     * least one of boardingPatternInfo, transitType or boardingFlightInfoList is null. Only then
     * is a copy built, with defaults filled into just the missing ones.
     */
    private ReservationSegmentDetails recreateReservationSegmentDetails(ReservationSegment segment) {
        if (!segment.parentReservation.isDomestic() && (
                segment.details.boardingPatternInfo == null ||
                        segment.details.transitType == null ||
                        segment.details.boardingFlightInfoList == null)) {
            ReservationSegmentDetails.Builder detailsBuilder = ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                    .copy(segment.details);
            if (segment.details.boardingPatternInfo == null) {
                detailsBuilder.boardingPatternInfo(new BoardingPatternInfo());
            }
            if (segment.details.transitType == null) {
                // A missing transit type is set to "LCL", the same value passed as the last
                // argument of the default boarding flight info below.
                detailsBuilder.transitType("LCL");
            }
            if (segment.details.boardingFlightInfoList == null) {
                // flightId is split on a space. Its first and second parts become the first two
                // BoardingFlightInfo arguments, and the departure time is printed with the
                // yyyyMMdd pattern. A flightId with no space makes index 1 out of range, and this
                // throws.
                String[] segmentFlightIdParts = segment.flightId.split(" ");
                detailsBuilder.boardingFlightInfoList(Collections.singletonList(new BoardingFlightInfo(segmentFlightIdParts[0],
                        segmentFlightIdParts[1],
                        DateTimeFormat.forPattern("yyyyMMdd").print(segment.departureDateTime),
                        segment.departureIATACode,
                        segment.arrivalIATACode,
                        "LCL")));
            }

            // remarksInfo is copied with the same values, or set to null when absent.
            RemarksInfo remarksInfo = null;
            if(segment.details.remarksInfo != null){
                remarksInfo = segment.details.remarksInfo.copy(segment.details.remarksInfo.getDetails(),
                                segment.details.remarksInfo.getLatestDeparture(),
                                segment.details.remarksInfo.getLatestArrival(),
                                segment.details.remarksInfo.getLatestDayChangeIndicator());
            }
            detailsBuilder.remarksInfo(remarksInfo);

            return detailsBuilder.build();
        }
        return segment.details;
    }

    /**
     * Clears only the in-memory time. Storage keeps its value until the next save or delete.
     */
    public void clearUpdatedTime() {
        updatedTime = null;
    }

    /**
     * In-memory fields are cleared too, so afterwards getCachedReservationList returns null rather
     * than an empty list.
     */
    public void delete() {
        this.cachedReservationList = null;
        this.updatedTime = null;
        fileStorage.delete("domesticReservations");
        fileStorage.delete("internationalReservations");
        fileStorage.delete("updatedTime");
    }

    @Nullable
    public List<Reservation> getCachedReservationList() {
        return cachedReservationList;
    }

    @Nullable
    public UpdatedTime getUpdatedTime() {
        return updatedTime;
    }

    /**
     * Keeps the given list reference in memory, then writes domestic and international
     * reservations under separate keys.
     */
    public void save(List<Reservation> reservations, DateTime updatedTime) {
        this.cachedReservationList = reservations;
        this.updatedTime = new UpdatedTime(updatedTime);
        final List<Reservation> domesticReservations = new ArrayList<>();
        final List<Reservation> internationalReservations = new ArrayList<>();
        for (Reservation reservation : reservations) {
            if (reservation.isInternational) {
                internationalReservations.add(reservation);
            } else {
                domesticReservations.add(reservation);
            }
        }

        try {
            // Each write first sets the zone that load uses for the same key. An IOException is
            // logged and skips the remaining writes, while the in-memory list and time stay
            // updated.
            objectMapper.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            fileStorage.write("domesticReservations", objectMapper.writeValueAsString(domesticReservations));
            objectMapper.setTimeZone(TimeZone.getTimeZone("UTC"));
            fileStorage.write("internationalReservations", objectMapper.writeValueAsString(internationalReservations));
            objectMapper.setTimeZone(TimeZone.getDefault());
            fileStorage.write("updatedTime", objectMapper.writeValueAsString(updatedTime));
        } catch (IOException e) {
            Log.e(CachedReservations.class.getSimpleName(), "Exception trying to persist cachedReservations", e);
        }
    }
}
