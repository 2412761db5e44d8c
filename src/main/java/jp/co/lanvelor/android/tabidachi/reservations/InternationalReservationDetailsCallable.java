/*
 * Fetches the details of one stored international reservation and turns the response into an
 * updated Reservation wrapped in an ApiResult. call() first checks the session. It posts the
 * stored locator, the passenger names and a fresh trace id through ApiGateway, and saves the
 * response's autoRefreshInterval in shared preferences. It then finds the logged-in member's
 * passenger index to read ticket numbers and names. After that it either returns early, rebuilds
 * the segments with buildSegmentsWithDetails, or passes a non-empty result to
 * assignGaldevanInfoToResult. The reservation field must be set, through the constructor or
 * forReservation, before call() runs, because call() reads it throughout.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.executor.ApiResult;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.galdevan.BoardingPassPattern;
import jp.co.lanvelor.android.tabidachi.galdevan.CheckinPattern;
import jp.co.lanvelor.android.tabidachi.galdevan.SeatPattern;
import jp.co.lanvelor.android.tabidachi.reservations.api.NoFeeRefundException;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import static jp.co.lanvelor.android.tabidachi.reservations.ReservationRepositoryKt.isPastBoardingDateWithInternationalFlight;
import static jp.co.lanvelor.android.tabidachi.reservations.ReservationUtilsKt.convertToDateTime;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.estimatedArrivalDateTime;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.estimatedDepartureDateTime;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.findPt;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.findTargetItineraryInfo;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getArrivalTerminalNumber;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getCreationOfficeId;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getDataElementIndiv;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getDepartureGate;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getDepartureTerminalNumber;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getEstimatedDayChangeIndicator;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getFlightStatusCode;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getOperationCarrierCode;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getPlannedDepartureOrArrivalDateTime;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getPurchaseDeadLine;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getRemarksInfo;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.getSeat;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.hasADOC;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isBoardingLoggedInMember;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isGhostSegment;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isHLSegmentStatus;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isHkSegmentStatus;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isNoFeeRefundRequested;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isNotPurchased;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isPassiveSegment;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isPreReservation;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isRequiredCertificateOfTestingForCOVID19;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isSecondary;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isSelfReacc;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isStandByForUpgradeSegment;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.isUnSegmentStatus;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.passengerName;
import static jp.co.lanvelor.android.tabidachi.reservations.api.InternationalDetailsResponseBodyExtensionsKt.ticketNumber;

/**
 * Callable so the lookup can run on an executor; the mutable reservation field lets one instance
 * be pointed at another reservation through forReservation and called again.
 */
public class InternationalReservationDetailsCallable implements Callable<ApiResult<Reservation>> {

    /**
     * Built from the context inside the constructor, so each instance gets its own gateway rather
     * than receiving one from the caller.
     */
    private final ApiGateway apiGateway;
    private final String reservationDetailsUrl;
    private final String udid;
    /**
     * Not final: forReservation replaces it. It is null after the shorter constructor until
     * forReservation is called, and call() dereferences it for the locator, the names and the
     * segments.
     */
    private Reservation reservation;
    private final UserSession session;
    private final TimeSource timeSource;
    private final BoardingInfoAssigner boardingInfoAssigner;
    private final Context context;

    /**
     * Convenience constructor that leaves the reservation null; callers are expected to supply one
     * later with forReservation before calling call().
     */
    public InternationalReservationDetailsCallable(
            String reservationDetailsUrl,
            String udid,
            UserSession session,
            TimeSource timeSource,
            BoardingInfoAssigner boardingInfoAssigner,
            Context context
    ) {
        this(reservationDetailsUrl, udid, session, null, timeSource, boardingInfoAssigner, context);
    }

    public InternationalReservationDetailsCallable(
            String reservationDetailsUrl,
            String udid,
            UserSession session,
            Reservation reservation,
            TimeSource timeSource,
            BoardingInfoAssigner boardingInfoAssigner,
            Context context
    ) {
        this.reservationDetailsUrl = reservationDetailsUrl;
        // The gateway is created before any other field is assigned, and it depends only on the
        // context argument.
        this.apiGateway = new ApiGateway(context);
        this.udid = udid;
        this.session = session;
        this.reservation = reservation;
        this.timeSource = timeSource;
        this.boardingInfoAssigner = boardingInfoAssigner;
        this.context = context;
    }

    @Override
    public ApiResult<Reservation> call() {
        // Must come before session.getUser() below, which is only meaningful for a logged-in
        // session; a logged-out session yields a failure result without any network call.
        if (session.isLoggedOut()) {
            return ApiResult.failure(new Exception("Need to be logged in"));
        }
        // The member card number is the key used later to pick the passenger entry (findPt) and to
        // decide whether the logged-in member is on board.
        String paxFrequentFlyerCard = session.getUser().amcNumber;

        // The request is built from the stored reservation rather than the response, with a new
        // trace id on every call; surname and givenName take paxLastName and paxFirstName.
        DetailsRequestBody detailsRequestBody = new DetailsRequestBody(reservation.pnrRecordLocator,
                reservation.paxLastName, reservation.paxFirstName, getMsgTrcId());

        ApiResult<InternationalDetailsResponseBody> result = apiGateway.execute(reservationDetailsUrl, detailsRequestBody, InternationalDetailsResponseBody.class);

        // The gateway's error is rewrapped as a new failure, so the caller sees the same Throwable
        // but a result typed for Reservation.
        if (result.isFailure()) {
            return ApiResult.failure(result.getError());
        }
        InternationalDetailsResponseBody fetchedReservation = result.getValue();
        // Only the preference write is guarded by this null check; when a body is present, apply()
        // updates the in-memory preferences at once and persists them in the background.
        if (fetchedReservation != null) {
            SharedPreferences preferences = SharedPreferencesProvider.Companion.getPreferences(context);
            preferences.edit().putInt(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH_INTERVAL.name(), fetchedReservation.autoRefreshInterval).apply();
        }

        // Starts empty so that, when no data elements come back, paxNameHash.get returns null for
        // both name keys and the rebuilt reservation gets null names.
        Map<String, String> paxNameHash = new HashMap<>();
        List<SEnvelopeResponse.SBodyResponse.PNRReplyResponse.DataElementsMasterResponse.DataElementsIndivResponse> dataElementsIndivResponseList = getDataElementIndiv(fetchedReservation);
        // Stays null when the response has no data elements; that null is what lets a group PNR
        // count as not yet ticketed in the check below.
        List<String> ticketNumber = null;
        if (dataElementsIndivResponseList != null) {
            // The same passenger index drives both the ticket-number and the name lookups, so both
            // describe the passenger matched by the member card.
            int currentPt = findPt(paxFrequentFlyerCard, dataElementsIndivResponseList);
            ticketNumber = ticketNumber(fetchedReservation, currentPt);
            paxNameHash = passengerName(fetchedReservation, currentPt);
        }

        // Checked before the refund check, so a pre-reservation or an unticketed group PNR returns
        // success with the stored reservation and an empty segment list, even if a no-fee refund
        // was requested.
        if (isPreBookOrNotTicketingGroupPnrReservation(fetchedReservation, ticketNumber)) {
            return ApiResult.success(Reservation.reservationBuilder().copy(reservation).segments(new ArrayList<ReservationSegment>()).build());
        }

        // The failure carries the stored locator, so the caller can tell which reservation has a
        // pending no-fee refund.
        if (isNoFeeRefundRequested(fetchedReservation)) {
            return ApiResult.failure(new NoFeeRefundException(reservation.pnrRecordLocator));
        }

        // When the logged-in member is not on board, the segment list is empty, and the
        // empty-segment check below then returns success without assigning boarding information.
        List<ReservationSegment> segments = isBoardingLoggedInMember(fetchedReservation, paxFrequentFlyerCard) ?
                buildSegmentsWithDetails(fetchedReservation, paxFrequentFlyerCard) : Collections.<ReservationSegment>emptyList();

        // Copies the stored reservation and overwrites only these fields. lastUpdatedTime is the
        // string form of timeSource.now(), so tests that inject a TimeSource control it.
        Reservation updatedReservation = Reservation.reservationBuilder().copy(reservation)
                .lastUpdatedTime(timeSource.now().toString())
                .paxLastName(paxNameHash.get("lastName"))
                .paxFirstName(paxNameHash.get("firstName"))
                .segments(segments)
                .ticketNumber(ticketNumber)
                .build();

        // An empty segment list skips boarding-info assignment, so no check-in API call is made
        // when nothing can be checked in.
        if (segmentsOfUpdatedReservationIsEmpty(updatedReservation)) {
            return ApiResult.success(updatedReservation);
        }
        // Only non-empty reservations reach this point, and the returned ApiResult may still be a
        // failure if the boarding info API throws.
        return assignGaldevanInfoToResult(updatedReservation);
    }

    /**
     * Walks the stored reservation's segments in order, not the response's, so segments found only
     * in the response are ignored. A segment is dropped when it is standby-for-upgrade, ghost,
     * passive or secondary, when the response has no data elements, when no itinerary matches its
     * number, or when its departure is past the boarding date. Each kept segment is a copy of the
     * stored one, enriched with schedule, status, seat and flag data from the response.
     */
    private List<ReservationSegment> buildSegmentsWithDetails(InternationalDetailsResponseBody fetchedReservation, String paxFrequentFlyerCard) {
        List<ReservationSegment> segments = new ArrayList<>();
        for (ReservationSegment segment : reservation.segments) {
            // Left unassigned here and set either by getSeat in the try or to "-" in the catch;
            // each continue path skips the later uses.
            String seat;
            // Reset for every segment. If an exception is caught part way, these keep whatever
            // value they had reached, for example a null list and index 0, and are still passed to
            // hasADOC below.
            String creationOfficeId = null;
            List<SEnvelopeResponse.SBodyResponse.PNRReplyResponse.DataElementsMasterResponse.DataElementsIndivResponse> dataElementsIndivResponseList = null;
            int currentPt = 0;
            try {
                // Because these status checks sit inside the try, an exception thrown by any of
                // them leads to the catch, and the segment is then built with seat "-" instead of
                // being skipped.
                if (isStandByForUpgradeSegment(fetchedReservation, segment.segmentNumber)
                        || isGhostSegment(fetchedReservation, segment.segmentNumber)
                        || isPassiveSegment(fetchedReservation, segment.segmentNumber)
                        || isSecondary(fetchedReservation, segment.segmentNumber)) {
                    // continue inside a try with no finally simply moves on to the next stored
                    // segment.
                    continue;
                }
                // Re-read for each segment; the earlier read in call() is a local there and is not
                // shared with this method.
                dataElementsIndivResponseList = getDataElementIndiv(fetchedReservation);
                if (dataElementsIndivResponseList == null) {
                    continue;
                }
                currentPt = findPt(paxFrequentFlyerCard, dataElementsIndivResponseList);
                seat = getSeat(fetchedReservation, segment.segmentNumber, currentPt);
                creationOfficeId = getCreationOfficeId(fetchedReservation);
            } catch (Exception e) {
                Log.e("IntlDetailsCallable", "Error getting seat from response: " + e);
                seat = "-";
            }
            // Called outside the try, so an exception here propagates out of
            // buildSegmentsWithDetails and call().
            SEnvelopeResponse.SBodyResponse.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse targetItineraryInfo = findTargetItineraryInfo(fetchedReservation, segment.segmentNumber);
            // A stored segment with no matching itinerary in the response is left out of the
            // result.
            if (targetItineraryInfo == null) {
                continue;
            }

            // The product is dereferenced without a null check, so every matched itinerary is
            // expected to carry a travel product.
            SEnvelopeResponse.SBodyResponse.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.ProductResponse product = targetItineraryInfo.travelProduct.product;
            Float depTimeOffset = product.depTimeOffset;
            DateTime departureDateTime;
            Integer dayChangeIndicator = product.scheduledDayChangeIndicator;
            // A null offset selects the two-argument conversion. Example: depTimeOffset null means
            // convertToDateTime(date, time); a non-null value means convertToDateTime(date, time,
            // offset).
            if (depTimeOffset != null) {
                departureDateTime = convertToDateTime(product.scheduledDeparture.date, product.scheduledDeparture.time, depTimeOffset);
            } else {
                departureDateTime = convertToDateTime(product.scheduledDeparture.date, product.scheduledDeparture.time);
            }

            // The arrival uses its own offset, independent of the departure offset, and follows
            // the same null rule.
            Float arrTimeOffset = product.arrTimeOffset;
            DateTime arrivalDateTime;
            if (arrTimeOffset != null) {
                arrivalDateTime = convertToDateTime(product.scheduledArrival.date, product.scheduledArrival.time, arrTimeOffset);
            } else {
                arrivalDateTime = convertToDateTime(product.scheduledArrival.date, product.scheduledArrival.time);
            }

            String departureGate = getDepartureGate(targetItineraryInfo);
            String departureTerminal = getDepartureTerminalNumber(targetItineraryInfo);
            String arrivalTerminal = getArrivalTerminalNumber(targetItineraryInfo);
            // The same departure and arrival offsets used for the scheduled times are passed to
            // the estimated, planned and remarks conversions, so all times of one segment share
            // one offset choice.
            DateTime estimatedDepartureDateTime = estimatedDepartureDateTime(targetItineraryInfo.flightStatusInfo, depTimeOffset);
            DateTime estimatedArrivalDateTime = estimatedArrivalDateTime(targetItineraryInfo.flightStatusInfo, arrTimeOffset);
            Integer estimatedDayChangeIndicator = getEstimatedDayChangeIndicator(targetItineraryInfo);
            String flightStatusCode = getFlightStatusCode(targetItineraryInfo);
            // The raw status code from the itinerary is mapped to the Status enum used by the
            // segment details.
            Status flightStatus = Status.toStatusEnumForInternational(flightStatusCode);

            DateTime plannedDepartureDateTime = getPlannedDepartureOrArrivalDateTime(product.plannedDeparture, depTimeOffset);
            DateTime plannedArrivalDateTime = getPlannedDepartureOrArrivalDateTime(product.plannedArrival, arrTimeOffset);
            // Copied as is, without going through the flight status info, unlike the estimated day
            // change indicator.
            Integer plannedDayChangeIndicator = product.plannedDayChangeIndicator;
            RemarksInfo remarksInfo = getRemarksInfo(targetItineraryInfo.flightStatusInfo, depTimeOffset, arrTimeOffset);

            // Only segments whose scheduled departure is not yet past the boarding date, as judged
            // against timeSource, are kept; this uses the scheduled time, not the estimated or
            // planned time.
            if (!isPastBoardingDateWithInternationalFlight(departureDateTime, timeSource)) {
                // copy(segment) keeps every field not set here from the stored segment, for
                // example its segment number.
                ReservationSegment tempSegment = ReservationSegment.reservationSegmentBuilder()
                        .copy(segment)
                        .departureDateTime(departureDateTime)
                        .departureDateTimeOffset(depTimeOffset)
                        .arrivalDateTime(arrivalDateTime)
                        .arrivalDateTimeOffset(arrTimeOffset)
                        .dayChangeIndicator(dayChangeIndicator)
                        .plannedDepartureDateTime(plannedDepartureDateTime)
                        .plannedArrivalDateTime(plannedArrivalDateTime)
                        .plannedDayChangeIndicator(plannedDayChangeIndicator)
                        .operationCompanyId(getOperationCarrierCode(targetItineraryInfo))
                        .details(ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                                .seat(seat)
                                .creationOfficeId(creationOfficeId)
                                .estimatedDepartureDateTime(estimatedDepartureDateTime)
                                .estimatedArrivalDateTime(estimatedArrivalDateTime)
                                .estimatedDayChangeIndicator(estimatedDayChangeIndicator)
                                .remarksInfo(remarksInfo)
                                .flightStatus(flightStatus)
                                .departureGate(departureGate)
                                .departureTerminalNumber(departureTerminal)
                                .arrivalTerminalNumber(arrivalTerminal)
                                .notPurchasedFlg(isNotPurchased(fetchedReservation))
                                .purchaseDeadline(getPurchaseDeadLine(fetchedReservation))
                                .selfReaccFlg(isSelfReacc(fetchedReservation, segment.segmentNumber))
                                .isUnSegmentStatus(isUnSegmentStatus(fetchedReservation, segment.segmentNumber))
                                .isHkSegmentStatus(isHkSegmentStatus(fetchedReservation, segment.segmentNumber))
                                .isHLSegmentStatus(isHLSegmentStatus(fetchedReservation, segment.segmentNumber))
                                .requiredCertificateOfTestingForCOVID19Flg(isRequiredCertificateOfTestingForCOVID19(targetItineraryInfo))
                                .adocFlg(hasADOC(dataElementsIndivResponseList, segment.segmentNumber, currentPt))
                                .build())
                        .build();
                // Added in the order of the stored segments, so the output keeps their order minus
                // the skipped ones.
                segments.add(tempSegment);
            }
        }
        return segments;
    }

    /**
     * Builds a unique-looking trace id from the udid, the zero-padded process id, the thread id
     * and a millisecond timestamp. Example: pid 1234 becomes 00001234 through %08d, while the
     * thread id is appended unpadded. The timestamp comes from DateTime.now(), the device clock in
     * the default zone, not from timeSource.
     */
    @NonNull
    private String getMsgTrcId() {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");
        DateTime now = DateTime.now();
        return "GetPnrByLocator_Android_" + udid + "_" + String.format("%08d", Process.myPid()) + "_" + Process.myTid() + "_" + formatter.print(now);
    }

    /**
     * Immutable holder for the four request values; all fields are public and final and are set
     * only in the constructor.
     */
    private static class DetailsRequestBody {

        public final String pnrRecordLocator;
        public final String surname;
        public final String givenName;
        public final String MsgTrcId;

        public DetailsRequestBody(String pnrRecordLocator, String surname, String givenName, String msgTrcId) {
            this.pnrRecordLocator = pnrRecordLocator;
            this.surname = surname;
            this.givenName = givenName;
            this.MsgTrcId = msgTrcId;
        }
    }

    /**
     * Picks one of three ways to attach boarding information. A group PNR always gets the fixed
     * hyphen patterns for check-in, boarding pass and seat. Otherwise, if any segment is check-in
     * eligible, the boarding info API is used and any exception it throws becomes a failure.
     * Everything else is filled locally. The group check comes first, so group PNRs never reach
     * the API.
     */
    public ApiResult<Reservation> assignGaldevanInfoToResult(Reservation reservation) {
        if (reservation.isGroupPnr) {
            return ApiResult.success(
                    boardingInfoAssigner.assignWithBoardingPatternInfo(reservation,
                            new BoardingPatternInfo(CheckinPattern.CHECKIN_ACTIVE_HYPHEN_ASW,
                                    BoardingPassPattern.BOARDINGPASS_ACTIVE_HYPHEN_ASW,
                                    SeatPattern.SEAT_ACTIVE_HYPHEN_ASW)));
        }
        if (reservationHasCheckinEligibleSegments(reservation)) {
            try {
                // This is the only branch that can turn into a failure; the other two branches
                // return success directly.
                return ApiResult.success(boardingInfoAssigner.assignFromBoardingInfoApi(reservation));
            } catch (Exception e) {
                return ApiResult.failure(e);
            }
        }
        return ApiResult.success(boardingInfoAssigner.assignLocally(reservation));
    }

    /**
     * Replaces the reservation that call() reads and returns the same instance for chaining; it
     * should be used before call() starts, since call() reads the field many times.
     */
    public InternationalReservationDetailsCallable forReservation(Reservation reservation) {
        this.reservation = reservation;
        return this;
    }

    /**
     * 事前チケット紐付く前の予約かどうかを判定
     *
     * @param fetchedReservation InternationalDetailsResponseBody
     * @return boolean
     */
    public boolean isPreBookOrNotTicketingGroupPnrReservation(InternationalDetailsResponseBody fetchedReservation, @Nullable List<String> ticketNumber) {
        // True only for a group PNR with no ticket numbers. ticketNumber is null both when the
        // response has no data elements and when the ticket-number lookup returned null.
        boolean isNotTicketingGroupPnrReservation = false;
        if (ticketNumber == null && reservation.isGroupPnr) {
            isNotTicketingGroupPnrReservation = true;
        }
        // Either condition is enough: a pre-reservation counts even with tickets present, and a
        // non-group reservation without tickets does not count.
        return isPreReservation(fetchedReservation) || isNotTicketingGroupPnrReservation;
    }

    /**
     * Package-private delegate that supplies this instance's timeSource, so eligibility is judged
     * against the same clock as the rest of the call.
     */
    boolean reservationHasCheckinEligibleSegments(Reservation reservation) {
        return ReservationRepositoryKt.reservationHasCheckinEligibleSegments(reservation, timeSource);
    }

    /**
     * Package-private so the check can be exercised or overridden apart from call(); segments here
     * is the list passed to the builder in call(), never null on that path.
     */
    boolean segmentsOfUpdatedReservationIsEmpty(Reservation updatedReservation) {
        return updatedReservation.segments.isEmpty();
    }

    /**
     * Root of the response structure that ApiGateway parses into; autoRefreshInterval is what
     * call() stores in shared preferences.
     */
    public static class InternationalDetailsResponseBody {

        public int autoRefreshInterval;
        public SEnvelopeResponse S_Envelope;
    }

    public static class SEnvelopeResponse {

        public SBodyResponse S_Body;

        public static class SBodyResponse {

            /**
             * The locator and ticket reply variants share the same PNRReplyResponse shape, while
             * Fault carries an error message instead of a reply.
             */
            public GetPNRByLocatorResponseResponse getPnrByLocatorResponse;
            public GetPNRByTicketResponseResponse getPnrByTicketResponse;
            public FaultResponse Fault;

            public static class GetPNRByLocatorResponseResponse {
                public PNRReplyResponse PNR_Reply;
            }

            public static class GetPNRByTicketResponseResponse {
                public PNRReplyResponse PNR_Reply;
            }

            public static class FaultResponse {
                public DetailResponse detail;

                public static class DetailResponse {
                    public BusinessFaultResponse BusinessFault;

                    public static class BusinessFaultResponse {
                        public FaultInfoResponse FaultInfo;

                        public static class FaultInfoResponse {
                            public String ErrMsg;
                        }
                    }
                }
            }

            public static class PNRReplyResponse {

                /**
                 * Reuses the header type from InternationalLookupCallable, so changes to that type
                 * affect both responses.
                 */
                public List<InternationalLookupCallable.PNRReplyResponse.PNRHeaderResponse> pnrHeader;
                public OriginDestinationDetailsResponse originDestinationDetails;
                public List<TravellerInfoResponse> travellerInfo;
                public DataElementsMasterResponse dataElementsMaster;
                public SecurityInformationResponse securityInformation;

                public static class TravellerInfoResponse {
                    public ElementManagementPassengerResponse elementManagementPassenger;
                    public List<PassengerDataResponse> passengerData;

                    public static class ElementManagementPassengerResponse {
                        public ReferenceResponse reference;

                        public static class ReferenceResponse {
                            public String number;
                            public String qualifier;
                        }
                    }

                    public static class PassengerDataResponse {
                        public TravellerInformationResponse travellerInformation;

                        public static class TravellerInformationResponse {
                            public PassengerResponse passenger;
                            public TravellerResponse traveller;

                            public static class PassengerResponse {
                                public String firstName;
                                public String infantIndicator;
                                public String type;
                            }

                            public static class TravellerResponse {
                                public String surname;
                                public String qualifier;
                            }
                        }
                    }
                }

                public static class DataElementsMasterResponse {
                    public List<DataElementsIndivResponse> dataElementsIndiv;

                    public static class DataElementsIndivResponse {
                        public ElementManagementDataResponse elementManagementData;
                        public OptionElement optionElement;
                        public TicketElement ticketElement;
                        public FrequentFlyerInformationGroup frequentFlyerInformationGroup;
                        public MiscellaneousRemarksResponse miscellaneousRemarks;
                        public ReferenceForDataElementResponse referenceForDataElement;
                        public ServiceRequestResponse serviceRequest;
                        public AutomatedTicketInformationResponse automatedTicketInformation;

                        public static class ElementManagementDataResponse {
                            public String segmentName;
                        }

                        public static class MiscellaneousRemarksResponse {
                            public RemarksResponse remarks;

                            public static class RemarksResponse {
                                public String freetext;
                            }
                        }

                        public static class OptionElement {
                            public OptionElementInfo optionElementInfo;

                            public static class OptionElementInfo {
                                public String date;
                            }
                        }

                        public static class ReferenceForDataElementResponse {
                            public List<Reference> reference;

                            public static class Reference {
                                public String qualifier;
                                /**
                                 * A primitive int, unlike the boxed Integer number in the
                                 * itinerary reference below, so an absent value cannot be told
                                 * apart from 0 here.
                                 */
                                public int number;
                            }
                        }

                        public static class ServiceRequestResponse {
                            public List<SsrbResponse> ssrb;
                            public Ssr ssr;

                            public static class SsrbResponse {
                                public int crossRef;
                                public String data;
                            }

                            public static class Ssr {
                                public String type;
                                public String status;
                            }
                        }

                        public static class FrequentFlyerInformationGroup {
                            public FrequentTravellerInfo frequentTravellerInfo;

                            public static class FrequentTravellerInfo {
                                public FrequentTraveler frequentTraveler;

                                public static class FrequentTraveler {
                                    public String company;
                                    public String membershipNumber;
                                }
                            }
                        }

                        public static class TicketElement {
                            public Ticket ticket;

                            public static class Ticket {
                                public String indicator;
                            }
                        }

                        public static class AutomatedTicketInformationResponse {
                            public String providerCarrier;
                            public String ticketNumber;
                        }
                    }
                }

                public static class SecurityInformationResponse {
                    public SecondRpInformationResponse secondRpInformation;

                    public static class SecondRpInformationResponse {
                        public String creationOfficeId;
                    }
                }

                public static class OriginDestinationDetailsResponse {
                    public List<ItineraryInfoResponse> itineraryInfo;

                    public static class ItineraryInfoResponse {
                        public ElementManagementItineraryResponse elementManagementItinerary;
                        public TravelProductResponse travelProduct;
                        public FlightDetailResponse flightDetail;
                        public CodeShareInfoResponse codeShareInfo;
                        /**
                         * Reuses the reservation info type from InternationalLookupCallable, as
                         * pnrHeader does.
                         */
                        public InternationalLookupCallable.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.ItineraryReservationInfoResponse itineraryReservationInfo;
                        public FlightStatusInfoResponse flightStatusInfo;
                        public RelatedProductResponse relatedProduct;
                        public static class RelatedProductResponse {
                            public List<String> status;
                        }

                        public static class ElementManagementItineraryResponse {

                            public List<ReferenceResponse> reference;

                            public static class ReferenceResponse {
                                public Integer number;
                            }
                        }

                        public static class TravelProductResponse {
                            public ProductResponse product;
                            public BoardOffpointDetailResponse boardpointDetail;
                            public BoardOffpointDetailResponse offpointDetail;
                            public InternationalLookupCallable.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.TravelProductResponse.CompanyDetailResponse companyDetail;
                            public String processingIndicator;
                            public Boolean isRequiredCertificateOfTestingForCOVID19;
                            public InternationalLookupCallable.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.TravelProductResponse.ProductDetailsResponse productDetails;

                            public static class BoardOffpointDetailResponse {
                                public String cityCode;
                                public List<AirNameDetailsResponse> airNameDetails;

                                public static class AirNameDetailsResponse {
                                    public String language;
                                    public String airName;
                                }
                            }
                        }

                        public static class ProductResponse {
                            public Integer scheduledDayChangeIndicator;
                            public Integer plannedDayChangeIndicator;
                            /**
                             * Boxed so that an absent offset is null, which is what selects the
                             * no-offset date conversion in buildSegmentsWithDetails.
                             */
                            public Float depTimeOffset;
                            public Float arrTimeOffset;
                            public DepartureOrArrivalResponse scheduledDeparture;
                            public DepartureOrArrivalResponse scheduledArrival;
                            public DepartureOrArrivalResponse plannedDeparture;
                            public DepartureOrArrivalResponse plannedArrival;
                            public static class DepartureOrArrivalResponse {

                                /**
                                 * Primitive date and time values handed straight to
                                 * convertToDateTime for the scheduled times.
                                 */
                                public int date;
                                public int time;
                            }
                        }

                        public static class FlightDetailResponse {
                            public ArrivalInformationResponse arrivalInformation;
                            public DepartureInformationResponse departureInformation;

                            public static class DepartureInformationResponse {
                                public String departTerminal;
                                public String departGate;
                            }

                            public static class ArrivalInformationResponse {
                                public String arrivalTerminal;
                            }
                        }

                        public static class CodeShareInfoResponse {
                            public String companyId;
                        }

                        public static class FlightStatusInfoResponse {
                            public String code;
                            public RemarksInfoResponse remarksInfo;
                            public Integer estimatedDayChangeIndicator;
                            public EstimatedDepartureResponse estimatedDeparture;
                            public EstimatedArrivalResponse estimatedArrival;
                            /**
                             * Carries its own details type, with gate-change and detail-remark
                             * fields, separate from the remarks info details above.
                             */
                            public DomesticRemarksInfoResponse domesticRemarksInfo;

                            public static class RemarksInfoResponse {
                                public List<DetailsResponse> details;
                                public Integer latestDayChangeIndicator;
                                public LatestDepartureOrArrivalResponse latestDeparture;
                                public LatestDepartureOrArrivalResponse latestArrival;

                                public static class LatestDepartureOrArrivalResponse {
                                    public int date;
                                    public int time;
                                }

                                public static class DetailsResponse {
                                    public String depCondition;
                                    public String arrCondition;
                                    public String remarks;
                                }
                            }


                            public static class EstimatedArrivalResponse {
                                /**
                                 * Boxed Integer fields, so missing estimated-arrival values stay
                                 * null, while the estimated departure below uses primitive ints.
                                 */
                                public Integer time;
                                public Integer date;
                            }

                            public static class EstimatedDepartureResponse {
                                public int time;
                                public int date;
                            }

                            public static class DomesticRemarksInfoResponse {

                                public List<DetailsResponse> details;

                                public static class DetailsResponse {
                                    public String remarks;
                                    public String boardingGateChange;
                                    public String detailRemarks;
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
