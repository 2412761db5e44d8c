/*
 * Fetches the logged-in member's domestic reservations from the server and turns the response into
 * Reservation objects. call fails at once when the session is logged out. Otherwise it sends a
 * request built from the member number through ApiGateway and passes any gateway error through. On
 * success it maps the response, stores the result with ApiReservations.saveDomesticReservations
 * and returns it as upcoming reservations. Mapping drops, rather than fails on, any reservation or
 * segment whose mapping throws, and reports the exception to Crashlytics. The nested classes are
 * the request and response shapes handed to ApiGateway.execute.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.executor.ApiResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.lanvelor.android.tabidachi.reservations.api.DomesticDetailsResponseBodyExtensionsKt;
import jp.co.lanvelor.android.tabidachi.session.UserSession;

public class DomesticLookupCallable implements Callable<ApiResult<Reservations>> {

    private final ApiGateway apiGateway;
    private final UserSession session;
    private final String reservationsUrl;
    private final Context context;

    public DomesticLookupCallable(String reservationsUrl, UserSession session, Context context) {
        this.reservationsUrl = reservationsUrl;
        this.session = session;
        this.apiGateway = new ApiGateway(context);
        this.context = context;
    }

    @Override
    public ApiResult<Reservations> call() throws Exception {
        if (session.isLoggedOut()) {
            return ApiResult.failure(new Exception("Need to be logged in"));
        } else {
            LookupRequestBody requestBody = new LookupRequestBody(session.getUser().amcNumber);
            ApiResult<LookupResponse> response = apiGateway.execute(reservationsUrl, requestBody, LookupResponse.class);
            if (response.isFailure()) {
                return ApiResult.failure(response.getError());
            } else {
                List<Reservation> reservations = mapLookupResponseToReservations(response.getValue());
                Reservations allReservations = Reservations.reservationsBuilder()
                        .upcomingReservations(reservations)
                        .build();
                ApiReservations.saveDomesticReservations(allReservations);
                return ApiResult.success(allReservations);
            }
        }
    }

    private String getDepartureIATACodeForFirstSegment(List<ReservationSegment> reservationSegments){
        // An empty segment list, for example when every segment was skipped or failed, yields an
        // empty string.
        return !reservationSegments.isEmpty() ? reservationSegments.get(0).departureIATACode : "";
    }

    private List<Reservation> mapLookupResponseToReservations(LookupResponse response) {
        List<Reservation> reservations = new ArrayList<>();
        if (response.rtqPnrInfoList != null) {
            for (ReservationResponse reservationResponse : response.rtqPnrInfoList) {
                try {
                    // Skipped reservations are left out entirely. A null issueInfo or segInfoList
                    // throws here, and the catch below drops only this reservation.
                    if (shouldSkipAdeskSegment(reservationResponse.segInfoList, reservationResponse.issueInfo.ticketStatus)) {
                        continue;
                    }

                    List<ReservationSegment> reservationSegments = mapSegmentResponsesToSegments(reservationResponse.segInfoList);
                    String departureIATACodeForFirstSegment = getDepartureIATACodeForFirstSegment(reservationSegments);

                    reservations.add(Reservation.reservationBuilder()
                            .isInternational(false)
                            .loadingStatus(LoadingStatus.NONE)
                            .pnrRecordLocator(reservationResponse.pnrRecordLocator)
                            .ticketStatus(reservationResponse.issueInfo.ticketStatus)
                            .segments(reservationSegments)
                            .departureIATACodeForFirstSegment(departureIATACodeForFirstSegment).build());
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        }
        return reservations;
    }

    private List<ReservationSegment> mapSegmentResponsesToSegments(List<SegmentResponse> segInfoList) {
        List<ReservationSegment> reservationSegments = new ArrayList<>();
        for (SegmentResponse segInfo : segInfoList) {
            try {
                // Segments whose flight number is "OPEN" are left out. A null flightNumber throws,
                // and the catch drops just that segment.
                if (segInfo.flightNumber.equals("OPEN")) continue;

                // Departure and arrival both use boardingDate, so they are built on the same date
                // string.
                String departureDateTime = DomesticCallableExtentionsKt.formatDateString(segInfo.boardingDate, segInfo.deptTime);
                String arrivalDateTime = DomesticCallableExtentionsKt.formatDateString(segInfo.boardingDate, segInfo.arvlTime);
                String flightId = DomesticCallableExtentionsKt.getFlightId(segInfo.carrierCode, segInfo.flightNumber, context);

                // Both offsets are fixed at 9, the same value CachedReservations pins when it
                // reloads domestic segments. Only the first fare type is used, and an empty
                // fareTypeInfoList throws, which drops the segment.
                ReservationSegment reservationSegment = ReservationSegment.reservationSegmentBuilder()
                        .reservationNumber(segInfo.reservationNumber)
                        .actionCode(segInfo.actionCode)
                        .segmentNumber(segInfo.segNumber)
                        .flightId(flightId)
                        .departureIATACode(segInfo.deptAirportCode)
                        .departureAirportName(segInfo.deptAirportName)
                        .departureDateTime(departureDateTime)
                        .departureDateTimeOffset(9F)
                        .arrivalIATACode(segInfo.arvlAirportCode)
                        .arrivalAirportName(segInfo.arvlAirportName)
                        .arrivalDateTime(arrivalDateTime)
                        .arrivalDateTimeOffset(9F)
                        .fareType(segInfo.fareTypeInfoList.get(0).fareType)
                        .flightIdBeforeCheckin(flightId)
                        .departureDateTimeBeforeCheckin(departureDateTime)
                        .build();

                reservationSegments.add(reservationSegment);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        return reservationSegments;
    }

    /**
     * Returns true when the ticket status counts as not ticketing and any segment's first fare
     * type passes isBusinessRepeatFare or isABizFare. The status check does not depend on the
     * segment, so a ticketing status or an empty segment list always gives false.
     */
    private boolean shouldSkipAdeskSegment(List<SegmentResponse> segInfoList, String ticketStatus) {
        for (SegmentResponse segInfo: segInfoList) {
            if (!DomesticDetailsResponseBodyExtensionsKt.isNotTicketing(ticketStatus)) continue;
            String fareType = segInfo.fareTypeInfoList.get(0).fareType;
            if (DomesticDetailsResponseBodyExtensionsKt.isBusinessRepeatFare(fareType)
                    || DomesticDetailsResponseBodyExtensionsKt.isABizFare(fareType)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the member number comes from the session, while both name fields are fixed strings.
     */
    private static class LookupRequestBody {
        public String memberNumber;
        public String paxLastName;
        public String paxFirstName;

        public LookupRequestBody(String amcNumber) {
            this.memberNumber = amcNumber;
            this.paxLastName = "ソラノ";
            this.paxFirstName = "タロウ";
        }
    }

    private static class LookupResponse {
        public List<ReservationResponse> rtqPnrInfoList;
    }
    private static class ReservationResponse {
        public String pnrRecordLocator;
        public IssueInfo issueInfo;
        public List<SegmentResponse> segInfoList;
    }
    private static class SegmentResponse {
        public String reservationNumber;
        public String actionCode;
        public int segNumber;
        public String boardingDate;
        public String deptTime;
        public String arvlTime;
        public String carrierCode;
        public String flightNumber;
        public String deptAirportCode;
        public String deptAirportName;
        public String arvlAirportCode;
        public String arvlAirportName;
        public List<FareTypeInfo> fareTypeInfoList;
        public String gateCode;
    }
    private static class IssueInfo {
        public String ticketStatus;
    }
    private static class FareTypeInfo {
        public String fareType;
    }
}
