/*
 * Fetches the details of one domestic reservation for the logged-in member and merges them into a
 * Reservation the app already holds. call() rejects logged-out sessions, sends a
 * DetailsRequestBody with the reservation's PNR locator and the member number through ApiGateway,
 * and reads the reply into the nested DomesticDetailsResponseBody classes. It saves the reply's
 * refresh interval to shared preferences, then builds the segment list with
 * buildSegmentsWithDetails, which pairs reply segments with stored ones by position. The result is
 * a copy of the stored Reservation overlaid with passenger, cost, purchase and per-segment data,
 * so the stored Reservation must be set, by constructor or forReservation, before call().
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.executor.ApiResult;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticDetailsResponseBodyExtensionsKt;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Runs one details request per call() and keeps the target Reservation as mutable state, so one
 * instance serves one reservation at a time and forReservation switches it.
 */
public class DomesticReservationDetailsCallable implements Callable<ApiResult<Reservation>> {

    private final UserSession session;
    private final String reservationDetailsUrl;
    private final TimeSource timeSource;
    private final Context context;

    /**
     * Reservation whose PNR locator is requested and whose segments are copied and overlaid; it is
     * null after the four-argument constructor until forReservation sets it.
     */
    private Reservation reservation;

    private final ApiGateway apiGateway;

    public DomesticReservationDetailsCallable(String reservationDetailsUrl, UserSession session,
                                              TimeSource timeSource, Context context) {
        // Leaves the base reservation null, so forReservation has to supply it before call().
        this(reservationDetailsUrl, session, null, timeSource, context);
    }

    public DomesticReservationDetailsCallable(String reservationDetailsUrl, UserSession session,
                                              Reservation basicReservation, TimeSource timeSource, Context context) {
        this.reservationDetailsUrl = reservationDetailsUrl;
        this.session = session;
        // The gateway is built from the same Context that is later used for preferences and flight
        // IDs.
        apiGateway = new ApiGateway(context);
        reservation = basicReservation;
        this.timeSource = timeSource;
        this.context = context;
    }

    @Override
    public ApiResult<Reservation> call() {
        // Checked first so that no request is sent without a member; the failure carries a plain
        // Exception rather than a response error.
        if (session.isLoggedOut()) {
            return ApiResult.failure(new Exception("Need to be logged in"));
        }
        // The member number identifies the caller in the request and again when the reply's
        // passengers are searched for this member.
        String amcNumber = session.getUser().amcNumber;

        DetailsRequestBody detailsRequestBody = new DetailsRequestBody(
                reservation.pnrRecordLocator, amcNumber);

        ApiResult<DomesticDetailsResponseBody> apiResult = apiGateway.execute(
                reservationDetailsUrl,
                detailsRequestBody,
                DomesticDetailsResponseBody.class);

        // Gateway errors are passed through unchanged, with only the error re-wrapped into this
        // result type.
        if (apiResult.isFailure()) {
            return ApiResult.failure(apiResult.getError());
        }
        DomesticDetailsResponseBody body = apiResult.getValue();
        if (body != null) {
            // The interval is stored under the enum constant's name; apply() writes
            // asynchronously, so readers may briefly see the old value.
            SharedPreferencesProvider.Companion.getPreferences(context).edit()
                    .putInt(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH_INTERVAL.name(), body.autoRefreshInterval)
                    .apply();
        }

        // One timestamp is taken and reused for lastUpdatedTime and for the UTC gate update times,
        // so the two agree.
        DateTime now = timeSource.now();

        //予約セグメントのバリデーションとセグメント詳細設定
        List<ReservationSegment> segmentsWithDetails = buildSegmentsWithDetails(body, amcNumber, now);
        // The passenger number found for the member selects that passenger's name and check-in
        // flag here, and the fare, seat and skip flag per segment.
        int passengerNumber = DomesticDetailsResponseBodyExtensionsKt.getPassengerNumber(body, amcNumber);
        PassengerInfo passengerInfo = DomesticDetailsResponseBodyExtensionsKt.getPassengerInfo(body, passengerNumber);

        // copy(reservation) keeps every stored field, and only the fields set after it are
        // replaced; segments are replaced wholesale by the filtered list, which may be shorter
        // than the stored one.
        return ApiResult.success(Reservation.reservationBuilder()
                .copy(reservation)
                .paxFirstName(passengerInfo.paxFirstName)
                .paxLastName(passengerInfo.paxLastName)
                .lastUpdatedTime(now.toString())
                .details(ReservationDetails.reservationDetailsBuilder()
                        .cost(DomesticDetailsResponseBodyExtensionsKt.cost(body))
                        .purchaseStatus(DomesticDetailsResponseBodyExtensionsKt.purchaseStatus(body))
                        .purchaseDeadline(DomesticDetailsResponseBodyExtensionsKt.ttl(body))
                        .ticketRecordLocator(DomesticDetailsResponseBodyExtensionsKt.getTicketRecordLocator(body, amcNumber))
                        .confirmationNumber(DomesticDetailsResponseBodyExtensionsKt.confirmNumber(body))
                        .receiptIssueEnabledFlg(DomesticDetailsResponseBodyExtensionsKt.receiptIssueEnabledFlg(body))
                        .ckiEnabledFlg(DomesticDetailsResponseBodyExtensionsKt.isCkiEnabledFlg(body, passengerNumber))
                        .build())
                .segments(segmentsWithDetails)
                .isMultiplePax(DomesticDetailsResponseBodyExtensionsKt.isMultiplePax(body))
                .build());
    }

    /**
     * Returns the reply's segments merged onto the stored segments, in reply order, keeping only
     * those not yet past boarding.
     */
    private List<ReservationSegment> buildSegmentsWithDetails(DomesticDetailsResponseBody body,
                                                              String amcNumber, DateTime time) {
        List<ReservationSegment> result = new ArrayList<>();

        // When the member is not found among the boarding passengers the list stays empty, and the
        // built Reservation then has no segments.
        if (!DomesticDetailsResponseBodyExtensionsKt.isBoardingLoggedInMember(body, amcNumber)) {
            return result;
        }

        // index points at the next stored segment to pair with a reply segment.
        int index = 0;
        for (SegmentInfo segment : body.pnrInfo.segInfoList) {
            // OPEN segments and reply segments beyond the stored list are skipped without
            // advancing index; for example, reply segments [OPEN, A, B] with two stored segments
            // pair A with stored 0 and B with stored 1.
            if (segment.flightNumber.equals("OPEN") || reservation.segments.size() <= index) {
                continue;
            }
            ReservationSegment targetSegment = reservation.segments.get(index);
            int passengerNumber = DomesticDetailsResponseBodyExtensionsKt.getPassengerNumber(body, amcNumber);

            // Status
            Status status = DomesticDetailsResponseBodyExtensionsKt.flightStatus(segment);

            // Build up remarks info details
            RemarksInfo remarksInfo = DomesticDetailsResponseBodyExtensionsKt.remarksInfo(segment);

            // Departure and arrival times
            DateTime departureTime = DateTime.parse(DomesticCallableExtentionsKt.formatDateString(segment.boardingDate, segment.deptTime));
            // Arrival is parsed against the segment's boarding date as well; arrivalDateTime then
            // turns this value and the segment into the arrival string.
            DateTime arrivalTime = DateTime.parse(DomesticCallableExtentionsKt.formatDateString(segment.boardingDate, segment.arvlTime));
            DateTime departureDateTime = DomesticDetailsResponseBodyExtensionsKt.departureDateTime(segment, departureTime);
            String arrivalDateTime = DomesticDetailsResponseBodyExtensionsKt.arrivalDateTime(segment, arrivalTime);

            // The stored segment's flight ID is passed in alongside the reply segment and the
            // Context.
            String flightId = DomesticDetailsResponseBodyExtensionsKt.flightId(segment, targetSegment.flightId, context);

            // The current time in UTC feeds the connecting-gate update time list of every segment
            // added below.
            DateTime utcTime = time.withZone(DateTimeZone.UTC);
            // Segments for which isPastBoardingDateWithDomesticFlight returns true are dropped,
            // yet index still advances below, so later reply segments stay paired with the right
            // stored ones.
            if(!ReservationRepositoryKt.isPastBoardingDateWithDomesticFlight(departureDateTime, timeSource)) {
                result.add(ReservationSegment.reservationSegmentBuilder()
                        .copy(targetSegment)
                        .actionCode(segment.actionCode)
                        .segmentNumber(segment.segNumber)
                        .flightId(flightId)
                        .departureIATACode(DomesticDetailsResponseBodyExtensionsKt.departureIATACode(segment,
                                targetSegment.departureIATACode))
                        .departureAirportName(DomesticDetailsResponseBodyExtensionsKt.departureAirportName(segment,
                                targetSegment.departureAirportName))
                        .departureDateTime(departureDateTime)
                        .arrivalIATACode(DomesticDetailsResponseBodyExtensionsKt.arrivalIATACode(segment,
                                targetSegment.arrivalIATACode))
                        .arrivalAirportName(DomesticDetailsResponseBodyExtensionsKt.arrivalAirportName(segment,
                                targetSegment.arrivalAirportName))
                        .arrivalDateTime(arrivalDateTime)
                        .operationCompanyId(DomesticDetailsResponseBodyExtensionsKt.operationCarrierCode(segment))
                        .connectingGateLastUpdateTimeList(DomesticCallableExtentionsKt.getConnectingGateLastUpdateTimeList(utcTime))
                        .details(ReservationSegmentDetails.reservationSegmentDetailsBuilder()
                                .flightStatus(status)
                                .fare(DomesticDetailsResponseBodyExtensionsKt.fare(segment,passengerNumber))
                                .ticketClass(DomesticDetailsResponseBodyExtensionsKt.ticketClass(segment))
                                .estimatedDepartureDateTime(DomesticDetailsResponseBodyExtensionsKt.estimatedDeparture(segment, departureDateTime))
                                .estimatedArrivalDateTime(DomesticDetailsResponseBodyExtensionsKt.estimatedArrival(segment))
                                .bookingClass(segment.bookingClass)
                                .compartmentClass(DomesticDetailsResponseBodyExtensionsKt.compartmentClass(segment))
                                .seat(DomesticDetailsResponseBodyExtensionsKt.seat(segment, passengerNumber))
                                .departureGate(DomesticDetailsResponseBodyExtensionsKt.deptGateCode(segment))
                                .departureTerminalNumber(DomesticDetailsResponseBodyExtensionsKt.deptTerminal(segment))
                                .arrivalTerminalNumber(DomesticDetailsResponseBodyExtensionsKt.arvlTerminal(segment))
                                .securityGate(DomesticDetailsResponseBodyExtensionsKt.xray(segment))
                                .skipEnabledFlg(DomesticDetailsResponseBodyExtensionsKt.isSkipEnabled(segment, passengerNumber))
                                .checkedInFlg(DomesticDetailsResponseBodyExtensionsKt.isCheckedIn(segment))
                                .wiFiServiceFlg(DomesticDetailsResponseBodyExtensionsKt.isWiFiServiceAvailable(segment))
                                .autoExchangeFlg(DomesticDetailsResponseBodyExtensionsKt.isAutoExchanged(segment))
                                .notPurchasedFlg(DomesticDetailsResponseBodyExtensionsKt.isNotTicketing(reservation.ticketStatus))
                                .waitingNumber(segment.waitingNumber)
                                .waitingFlightEntryFlg(segment.waitingFlightEntryFlg)
                                .waitingSeatAllocationFlg(segment.waitingSeatAllocationFlg)
                                .checkedInType(DomesticDetailsResponseBodyExtensionsKt.ckiType(segment))
                                .checkedInSegmentExistFlg(DomesticDetailsResponseBodyExtensionsKt.checkedInSegInfo(segment))
                                .modelCode(DomesticDetailsResponseBodyExtensionsKt.modelCode(segment))
                                .remarksInfo(remarksInfo)
                                .build())
                        .build());
            }
            // Reached for every paired segment, whether it was added or dropped.
            index++;
        }
        return result;
    }

    /**
     * Replaces the target reservation and returns this instance so the call can be chained; the
     * change holds for every later call().
     */
    public DomesticReservationDetailsCallable forReservation(Reservation reservation) {
        this.reservation = reservation;
        return this;
    }

    /**
     * Payload passed to ApiGateway.execute; only the locator and the member number vary per
     * request.
     */
    private static class DetailsRequestBody {
        /**
         * A fixed name is sent on every request, independent of the member.
         */
        public final String paxLastName = "\u30bd\u30e9\u30ce";
        @SuppressWarnings("unused")
        public final String paxFirstName = "";
        @SuppressWarnings("unused")
        public final String pnrRecordLocator;
        @SuppressWarnings("unused")
        public final String memberNumber;

        public DetailsRequestBody(String pnrRecordLocator, String amcNumber) {
            this.pnrRecordLocator = pnrRecordLocator;
            this.memberNumber = amcNumber;
        }
    }

    /**
     * Reply type handed to ApiGateway.execute; pnrInfo holds the reservation, and
     * autoRefreshInterval is copied to preferences in call().
     */
    @SuppressWarnings("unused")
    public static class DomesticDetailsResponseBody {
        public PnrInfo pnrInfo;
        public int autoRefreshInterval;
        public ErrorInfo errorInfo;
    }

    @SuppressWarnings("unused")
    public static class InnerBizErrorInfo {
        public String innerBizErrorMessage;
    }

    @SuppressWarnings("unused")
    public static class ErrorInfo {
        public List<InnerBizErrorInfo> innerBizErrorInfoList;
    }

    /**
     * Reservation-level part of the reply; segInfoList drives the segment loop in
     * buildSegmentsWithDetails.
     */
    @SuppressWarnings("unused")
    public static class PnrInfo {
        public String pnrRecordLocator;
        public String confirmNumber;
        public IssueInfo issueInfo;
        public List<PassengerInfo> paxInfoList;
        public TotalPriceInfo totalPriceInfo;
        public Boolean receiptIssueEnabledFlg;
        public List<SegmentInfo> segInfoList;
    }

    @SuppressWarnings("unused")
    public static class TotalPriceInfo {
        public int price;
        public int pfcPrice;
    }

    @SuppressWarnings("unused")
    public static class IssueInfo {
        public DateTime ttl;
        public String ticketStatus;

        /**
         * A null string leaves ttl as it was; a non-null one is parsed by Joda's DateTime.parse,
         * which throws on a malformed value.
         */
        public void setTtl(String expirationDate) {
            if (expirationDate != null) {
                this.ttl = DateTime.parse(expirationDate);
            }
        }
    }

    /**
     * The passenger number used by the fare, seat and skip helpers matches against paxNumber, and
     * SeatInfo and FareTypeInfo entries carry a paxNumber too.
     */
    @SuppressWarnings("unused")
    public static class PassengerInfo {
        public String tktRecordLocator;
        public int paxNumber;
        public String paxFirstName;
        public String paxLastName;
        public CardInfo ffpCardInfo;
        public Boolean ckiEnabledFlg;
    }

    @SuppressWarnings("unused")
    public static class CardInfo {
        public String memberNumberFqtv;
        public String memberNumberFqts;
    }

    @SuppressWarnings("unused")
    public static class SegmentInfo {
        public String actionCode;
        public int segNumber;
        public String reservationNumber;
        public String deptGateCode;
        public int autoExchangeFlg;
        public String deptAirportCode;
        public String deptAirportName;
        public String arvlAirportCode;
        public String arvlAirportName;
        public String carrierCode;
        /**
         * Must be non-null, since the segment loop calls equals on it; the literal OPEN marks a
         * segment that is skipped.
         */
        public String flightNumber;
        /**
         * Combined with deptTime and with arvlTime to build the two strings parsed into departure
         * and arrival times.
         */
        public String boardingDate;
        public String deptTime;
        public String arvlTime;
        public List<FareTypeInfo> fareTypeInfoList;
        public List<SeatInfo> seatInfoList;
        public String compartmentClass;
        public String bookingClass;
        public String deptTerminal;
        public String arvlTerminal;
        public String xray;
        public int wifiServiceFlightType;
        public @Nullable
        String ckiType;
        public @Nullable
        String waitingNumber;
        public boolean waitingFlightEntryFlg;
        /**
         * Check-in data for the segment, passed as a whole segment to the checkedInSegInfo helper
         * when building the segment details.
         */
        public @Nullable
        CheckedInSegInfo checkedInSegInfo;
        public @Nullable
        FlightScheduleInfo flightScheduleInfo;
        public boolean waitingSeatAllocationFlg;
        public @Nullable
        String modelCode;
        public @Nullable
        String operationCarrierCode;
    }

    @SuppressWarnings("unused")
    public static class CheckedInSegInfo {
        public int paxNumber;
        public String seatNumber;
        public String boardingDate;
        public String deptAirportCode;
        public String deptAirportName;
        public String deptTerminal;
        public String deptTime;
        public String arvlAirportCode;
        public String arvlAirportName;
        public String arvlTerminal;
        public String arvlTime;
        public String carrierCode;
        public String xray;
        public String compartmentClass;
        public @Nullable
        String ckiType;
        public int wifiServiceFlightType;
        public String flightNumber;
        public String deptGateCode;
        public @Nullable
        FlightScheduleInfo flightScheduleInfo;
        public @Nullable
        String modelCode;
        public @Nullable
        String operationCarrierCode;
    }

    /**
     * Optional schedule data; the estimated arrival arrives as separate date and time strings.
     */
    @SuppressWarnings("unused")
    public static class FlightScheduleInfo {
        public String etd;
        public estimatedArrivalResponse estimatedArrival;
        public @Nullable
        RemarksInfoResponse remarksInfo;
        public List<GuidanceInfo> flightScheduleGuidanceInfoList;

        public static class estimatedArrivalResponse{
            public String date;
            public String time;
        }

        public static class RemarksInfoResponse {
            public List<DetailsResponse> details;

            public static class DetailsResponse {
                public String detailRemarks;
                public String boardingGateChange;
                public String remarks;
            }
        }
    }

    @SuppressWarnings("unused")
    public static class GuidanceInfo {
        public String informationCode;
        public String flightScheduleGuidanceMessage;
    }

    /**
     * skipEnabledFlg is per passenger, so the skip helper receives the passenger number along with
     * the segment.
     */
    @SuppressWarnings("unused")
    public static class SeatInfo {
        public int paxNumber;
        public String seatNumber;
        public boolean skipEnabledFlg;
    }

    @SuppressWarnings("unused")
    public static class FareTypeInfo {
        public int paxNumber;
        public String fareType;
        public String fareTypeName;
    }
}
