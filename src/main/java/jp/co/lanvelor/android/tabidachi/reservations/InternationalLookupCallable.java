/*
 * Fetches the signed-in user's international reservations and turns the nested lookup response
 * into Reservation objects. call() is the entry point: it refuses logged-out sessions, sends the
 * user's amcNumber and a generated trace id to reservationsUrl through ApiGateway, maps the reply,
 * stores it with ApiReservations and returns it. For each reply entry whose header has companyId
 * "1A", mapping builds one Reservation from the first traveller with a full name, with one segment
 * per itinerary entry. The nested static classes give the response shape that is passed as the
 * target class to ApiGateway.execute.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.executor.ApiResult;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Each instance holds its inputs in final fields, so every call() reuses the same URL, device id,
 * session and gateway and differs only in the trace id and the current session state.
 */
public class InternationalLookupCallable implements Callable<ApiResult<Reservations>> {
    private final ApiGateway apiGateway;
    private final String reservationsUrl;
    /**
     * Device identifier, used only as one part of the trace id built by getMsgTrcId.
     */
    private final String udid;
    private final UserSession session;
    /**
     * Only its locale is read here, to pick the airport-name language; the trace-id timestamp uses
     * DateTime.now() instead.
     */
    private final TimeSource timeSource;
    private final Context context;

    /**
     * Errors come back as ApiResult.error values, not exceptions, both for a logged-out session
     * and for a failed gateway call; only a successful mapping is saved and returned.
     */
    @Override
    public ApiResult<Reservations> call() throws Exception {
        // The session is checked on every call, since session.getUser() below is only read once
        // the user is known to be logged in.
        if (session.isLoggedOut()) {
            return ApiResult.error(new Exception("Need to be logged in"));
        }

        LookupRequestBody requestBody = new LookupRequestBody(session.getUser().amcNumber, getMsgTrcId());
        // The request body is a LookupRequestBody with fields ffpNo and MsgTrcId, and
        // LookupResponse.class is the type the gateway is asked to produce.
        ApiResult<LookupResponse> apiResult = apiGateway.execute(reservationsUrl, requestBody, LookupResponse.class);
        if (apiResult.isError()) {
            // A new error result is made because ApiResult<LookupResponse> and
            // ApiResult<Reservations> are different types; only the wrapped error is carried over.
            return ApiResult.error(apiResult.getError());
        } else {
            LookupResponse lookupResponse = apiResult.getValue();
            List<Reservation> reservationList = mapLookupResponseToReservations(lookupResponse);
            // All mapped reservations go in as upcoming ones; no split by date is made here.
            Reservations reservations = Reservations.reservationsBuilder().upcomingReservations(reservationList).build();
            // Saving happens before the return, so the stored list and the returned one are the
            // same Reservations object, including when the mapped list is empty.
            ApiReservations.saveInternationalReservations(reservations);
            return ApiResult.success(reservations);
        }
    }

    /**
     * The gateway is built here from the context rather than passed in, so each callable owns its
     * own ApiGateway.
     */
    public InternationalLookupCallable(String reservationsUrl, String udid, UserSession session, TimeSource timeSource, Context context) {
        this.reservationsUrl = reservationsUrl;
        this.apiGateway = new ApiGateway(context);
        this.udid = udid;
        this.session = session;
        this.timeSource = timeSource;
        this.context = context;
    }

    /**
     * Returns the airName of the first entry in the wanted language, "ja" when the locale language
     * is "ja" and "en" otherwise. For example, under an English locale a list of entries in ja
     * then en yields the en name. If no entry matches, the result is the empty string, not null.
     */
    private String getAirportNameForCurrentLanguage(List<
            PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.
            TravelProductResponse.BoardOffpointDetailResponse.AirNameDetailsResponse> airNameDetailsList) {
        String airportName = "";
        for (PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.
                TravelProductResponse.BoardOffpointDetailResponse.AirNameDetailsResponse
                airNameDetailsResponse : airNameDetailsList) {
            // The locale is read again on each pass, so a list with no entries never reads it and
            // returns "".
            Boolean isInJapanese = timeSource.locale().getLanguage().equals("ja");
            if (airNameDetailsResponse.language.equals("ja") && isInJapanese) {
                airportName = airNameDetailsResponse.airName;
                break;
            } else if (airNameDetailsResponse.language.equals("en") && !isInJapanese) {
                airportName = airNameDetailsResponse.airName;
                break;
            }
        }
        return airportName;
    }

    /**
     * Scans the headers in order and returns the controlNumber of the first one whose companyId is
     * "1A", skipping null links at every level. Returns null when none match, and the caller then
     * drops the whole reply.
     */
    private String getControlNumber(List<PNRReplyResponse.PNRHeaderResponse> pnrHeaderList) {
        String controlNumber = null;
        for (PNRReplyResponse.PNRHeaderResponse pnrHeaderResponse : pnrHeaderList) {
            if (pnrHeaderResponse != null
                    && pnrHeaderResponse.reservationInfo != null
                    && pnrHeaderResponse.reservationInfo.reservation != null
                    && pnrHeaderResponse.reservationInfo.reservation.companyId != null
                    && pnrHeaderResponse.reservationInfo.reservation.companyId.equals("1A")) {
                controlNumber = pnrHeaderResponse.reservationInfo.reservation.controlNumber;
                break;
            }
        }
        return controlNumber;
    }

    /**
     * Builds a trace id of the form "GetPnrListByFfp_Android_<udid>_<pid>_<tid>_<timestamp>". The
     * pid is zero-padded to eight digits, so 1234 becomes 00001234, while the thread id is written
     * unpadded. The timestamp has 17 digits from year down to milliseconds, so two calls on the
     * same thread only differ if they are at least a millisecond apart.
     */
    @NonNull
    private String getMsgTrcId() {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");
        DateTime dt = DateTime.now();
        return "GetPnrListByFfp_Android_" + udid + "_" + String.format("%08d", Process.myPid()) +
                "_" + Process.myTid() + "_" + formatter.print(dt);
    }

    /**
     * Reads the qualifier of the first passengerData entry only. Returns null when any link up to
     * traveller is null, and also when qualifier itself is null.
     */
    @Nullable
    private String getQualifier(PNRReplyResponse.
            TravellerInfoResponse travellerInfoResponse) {
        if (travellerInfoResponse != null &&
                travellerInfoResponse.passengerData != null &&
                travellerInfoResponse.passengerData.get(0) != null &&
                travellerInfoResponse.passengerData.get(0).travellerInformation != null &&
                travellerInfoResponse.passengerData.get(0).travellerInformation.traveller != null) {
            return travellerInfoResponse.passengerData.get(0).travellerInformation.traveller.qualifier;
        } else {
            return null;
        }
    }

    /**
     * Callers must make sure pnrReply is non-null; the mapping loop checks that before calling
     * this. An itineraryInfo list that is present but empty still counts as having itinerary info.
     */
    private boolean hasItineraryInfo(LookupResponse.
            SEnvelopeResponse.SBodyResponse.GetPNRListByFfpResponse.PNRReplyListResponse.
            PNRReplyByFrequentFlyerResponse pnrReplyByFrequentFlyerResponse) {
        PNRReplyResponse.
                OriginDestinationDetailsResponse originDestinationDetailsResponse =
                pnrReplyByFrequentFlyerResponse.pnrReply.originDestinationDetails;
        return originDestinationDetailsResponse != null &&
                originDestinationDetailsResponse.itineraryInfo != null;
    }

    /**
     * True only when both the surname and the first name of the first passengerData entry can be
     * reached and are non-null, which are exactly the fields the builder reads.
     */
    private boolean hasPassengerName(PNRReplyResponse.TravellerInfoResponse travellerInfoResponse) {
        return travellerInfoResponse != null &&
                travellerInfoResponse.passengerData != null &&
                travellerInfoResponse.passengerData.get(0) != null &&
                travellerInfoResponse.passengerData.get(0).travellerInformation != null &&
                travellerInfoResponse.passengerData.get(0).travellerInformation.traveller != null &&
                travellerInfoResponse.passengerData.get(0).travellerInformation.traveller.surname !=
                        null &&
                travellerInfoResponse.passengerData.get(0).travellerInformation.passenger !=
                        null &&
                travellerInfoResponse.passengerData.get(0).travellerInformation.passenger.
                        firstName != null;
    }

    /**
     * True as soon as any traveller's qualifier equals "G"; travellers whose qualifier is null are
     * skipped rather than ending the scan.
     */
    private boolean isGroupPnr(List<PNRReplyResponse.TravellerInfoResponse>
                                       travellerInfoResponses) {
        for (PNRReplyResponse.TravellerInfoResponse travellerInfoResponse :
                travellerInfoResponses) {
            String qualifier = getQualifier(travellerInfoResponse);
            if (qualifier != null && qualifier.equals("G")) return true;
        }
        return false;
    }

    /**
     * Returns an empty list, never null, when the envelope chain is incomplete or nothing matches.
     * At most one Reservation is produced per reply entry, so the output size is bounded by the
     * pnrReplyByFrequentFlyer list size.
     */
    private List<Reservation> mapLookupResponseToReservations(LookupResponse lookupResponse) {
        List<Reservation> reservationList = new ArrayList<>();
        // Each level of the envelope is checked so that a partial response gives an empty list
        // instead of a NullPointerException.
        if (lookupResponse.S_Envelope != null
                && lookupResponse.S_Envelope.S_Body != null
                && lookupResponse.S_Envelope.S_Body.getPnrListByFfpResponse != null
                && lookupResponse.S_Envelope.S_Body.getPnrListByFfpResponse.PNR_Reply_List != null
                && lookupResponse.S_Envelope.S_Body.getPnrListByFfpResponse.PNR_Reply_List.pnrReplyByFrequentFlyer != null) {
            for (LookupResponse.
                    SEnvelopeResponse.SBodyResponse.GetPNRListByFfpResponse.PNRReplyListResponse.
                    PNRReplyByFrequentFlyerResponse pnrReplyByFrequentFlyerResponse :
                    lookupResponse.S_Envelope.S_Body.getPnrListByFfpResponse.PNR_Reply_List.
                            pnrReplyByFrequentFlyer) {
                if (pnrReplyByFrequentFlyerResponse.pnrReply != null && pnrReplyByFrequentFlyerResponse.pnrReply.pnrHeader != null) {
                    String controlNumber = getControlNumber(pnrReplyByFrequentFlyerResponse.pnrReply.pnrHeader);
                    // A reply without a matching control number cannot be given a record locator,
                    // so it is skipped entirely.
                    if (controlNumber == null) continue;

                    if (pnrReplyByFrequentFlyerResponse.pnrReply.travellerInfo != null) {
                        // The group flag is worked out once over all travellers, so every field of
                        // the reservation gets the same value whichever traveller supplies the
                        // name.
                        boolean isGroup = isGroupPnr(pnrReplyByFrequentFlyerResponse.pnrReply.travellerInfo);
                        for (PNRReplyResponse.TravellerInfoResponse travellerInfoResponse :
                                pnrReplyByFrequentFlyerResponse.pnrReply.travellerInfo) {
                            // The itinerary check does not depend on the traveller, but it sits in
                            // the loop, so a reply with no itinerary yields no reservation even
                            // when names are present.
                            if (hasPassengerName(travellerInfoResponse) &&
                                    hasItineraryInfo(pnrReplyByFrequentFlyerResponse)) {
                                // The reservation takes its locator from the header, its name from
                                // this traveller, and its segments from the whole reply's
                                // itinerary, so all passengers share one segment list.
                                Reservation reservation = Reservation.reservationBuilder()
                                        .isInternational(true)
                                        .pnrRecordLocator(controlNumber)
                                        .paxLastName(travellerInfoResponse.passengerData
                                                .get(0).travellerInformation.traveller.surname)
                                        .paxFirstName(travellerInfoResponse.passengerData
                                                .get(0).travellerInformation.passenger.firstName)
                                        .segments(mapSegmentResponsesToSegments(controlNumber,
                                                pnrReplyByFrequentFlyerResponse.pnrReply.
                                                        originDestinationDetails.itineraryInfo))
                                        .loadingStatus(LoadingStatus.NONE)
                                        .isGroupPnr(isGroup)
                                        .build();
                                reservationList.add(reservation);
                                // Stops after the first traveller with a full name, so a
                                // multi-passenger reply becomes a single reservation carrying one
                                // passenger's name.
                                break;
                            }
                        }
                    }
                }
            }
        }

        return reservationList;
    }

    /**
     * Builds one segment per itinerary entry, in list order, each tagged with the reply's record
     * locator as reservationNumber.
     */
    private List<ReservationSegment> mapSegmentResponsesToSegments(String pnrLocator,
                                                                   List<
                                                                           PNRReplyResponse.
                                                                           OriginDestinationDetailsResponse.
                                                                           ItineraryInfoResponse>
                                                                           itineraryInfoResponses) {
        List<ReservationSegment> reservationSegmentList = new ArrayList<>();
        for (PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse itineraryInfoResponse : itineraryInfoResponses) {
            // Board and off points each carry their own name list, and each is resolved separately
            // by the locale rule, so either name may be "".
            String departureAirportName = getAirportNameForCurrentLanguage(itineraryInfoResponse.travelProduct.boardpointDetail.airNameDetails);
            String arrivalAirportName = getAirportNameForCurrentLanguage(itineraryInfoResponse.travelProduct.offpointDetail.airNameDetails);
            // Date and time arrive as separate ints and are joined by
            // ReservationUtilsKt.convertToDateTime; arrival uses arrDate and arrTime, not the
            // departure date.
            DateTime departureDate = ReservationUtilsKt.convertToDateTime(itineraryInfoResponse.travelProduct.product.depDate, itineraryInfoResponse.travelProduct.product.depTime);
            DateTime arrivalDate = ReservationUtilsKt.convertToDateTime(itineraryInfoResponse.travelProduct.product.arrDate, itineraryInfoResponse.travelProduct.product.arrTime);

            // flightId joins the company identification and the numeric product identification
            // with one space, so "XX" and 123 give "XX 123". actionCode is always set to the empty
            // string, and segmentNumber comes from the itinerary element reference number.
            ReservationSegment reservationSegment = ReservationSegment.reservationSegmentBuilder()
                    .reservationNumber(pnrLocator)
                    .actionCode("")
                    .segmentNumber(itineraryInfoResponse.elementManagementItinerary.reference.number)
                    .flightId(String.format("%s %s",
                            itineraryInfoResponse.travelProduct.companyDetail.identification,
                            itineraryInfoResponse.travelProduct.productDetails.identification))
                    .departureIATACode(itineraryInfoResponse.travelProduct.boardpointDetail.cityCode)
                    .departureAirportName(departureAirportName)
                    .departureDateTime(departureDate)
                    .arrivalIATACode(itineraryInfoResponse.travelProduct.offpointDetail.cityCode)
                    .arrivalAirportName(arrivalAirportName)
                    .arrivalDateTime(arrivalDate)
                    .bookingClass(itineraryInfoResponse.travelProduct.productDetails.classOfService)
                    .build();
            reservationSegmentList.add(reservationSegment);
        }
        return reservationSegmentList;
    }

    /**
     * Only built inside call() and handed to ApiGateway; its public fields carry the user's number
     * and the trace id.
     */
    private static class LookupRequestBody {
        public String ffpNo;
        public String MsgTrcId;

        public LookupRequestBody(String ffpNo, String msgTrcId) {
            this.ffpNo = ffpNo;
            MsgTrcId = msgTrcId;
        }
    }

    /**
     * Mirrors the response nesting S_Envelope, then S_Body, then getPnrListByFfpResponse, then
     * PNR_Reply_List; any level may be null, and the mapper checks each one.
     */
    public static class LookupResponse {
        public SEnvelopeResponse S_Envelope;

        public static class SEnvelopeResponse {
            public SBodyResponse S_Body;

            public static class SBodyResponse {
                public GetPNRListByFfpResponse getPnrListByFfpResponse;

                public static class GetPNRListByFfpResponse {
                    public PNRReplyListResponse PNR_Reply_List;

                    public static class PNRReplyListResponse {
                        public List<PNRReplyByFrequentFlyerResponse> pnrReplyByFrequentFlyer;

                        public static class PNRReplyByFrequentFlyerResponse {
                            public PNRReplyResponse pnrReply;
                        }
                    }

                }
            }
        }
    }

    /**
     * A single reply entry: its headers supply the control number, originDestinationDetails the
     * segments, and travellerInfo the passenger names and group qualifier.
     */
    public static class PNRReplyResponse {
        public List<PNRHeaderResponse> pnrHeader;
        public OriginDestinationDetailsResponse originDestinationDetails;
        public List<TravellerInfoResponse> travellerInfo;

        public static class PNRHeaderResponse {
            public ReservationInfoResponse reservationInfo;

            public static class ReservationInfoResponse {
                public ReservationResponse reservation;

                public static class ReservationResponse {
                    public String controlNumber;
                    public String companyId;
                }
            }
        }

        public static class OriginDestinationDetailsResponse {
            public List<ItineraryInfoResponse> itineraryInfo;

            public static class ItineraryInfoResponse {
                public ElementManagementItineraryResponse elementManagementItinerary;
                public TravelProductResponse travelProduct;
                /**
                 * Not read by the mapping code; only elementManagementItinerary and travelProduct
                 * feed a segment.
                 */
                public ItineraryReservationInfoResponse itineraryReservationInfo;

                public static class ElementManagementItineraryResponse {
                    public ReferenceResponse reference;

                    public static class ReferenceResponse {
                        public int number;
                    }
                }

                public static class ItineraryReservationInfoResponse {
                    public ItineraryReservationResponse reservation;

                    public static class ItineraryReservationResponse {
                        public String companyId;
                    }
                }

                public static class TravelProductResponse {
                    public CompanyDetailResponse companyDetail;
                    public ProductResponse product;
                    public ProductDetailsResponse productDetails;
                    public BoardOffpointDetailResponse boardpointDetail;
                    public BoardOffpointDetailResponse offpointDetail;

                    public static class CompanyDetailResponse {
                        public String identification;
                    }

                    public static class ProductResponse {
                        /**
                         * Dates and times are ints, so a missing value reads as zero rather than
                         * null before it reaches convertToDateTime.
                         */
                        public int depDate;
                        public int depTime;
                        public int arrTime;
                        public int arrDate;
                    }

                    public static class ProductDetailsResponse {
                        /**
                         * The flight number is an int, so it is formatted without any leading
                         * zeros it might have had.
                         */
                        public int identification;
                        public String classOfService;
                    }

                    public static class BoardOffpointDetailResponse {
                        /**
                         * Used directly as the segment's departure or arrival IATA code, with no
                         * check for null.
                         */
                        public String cityCode;
                        public List<AirNameDetailsResponse> airNameDetails;

                        public static class AirNameDetailsResponse {
                            /**
                             * Compared with "ja" and "en" exactly, so a tag with a region or
                             * different case matches neither.
                             */
                            public String language;
                            public String airName;
                        }
                    }
                }
            }
        }

        public static class TravellerInfoResponse {
            public List<PassengerDataResponse> passengerData;

            public static class PassengerDataResponse {
                public TravellerInformationResponse travellerInformation;

                public static class TravellerInformationResponse {
                    public TravellerResponse traveller;
                    public PassengerResponse passenger;

                    public static class TravellerResponse {
                        public String surname;
                        /**
                         * Only the value "G" is tested, and only the first passengerData entry's
                         * qualifier is read.
                         */
                        public String qualifier;

                    }

                    public static class PassengerResponse {
                        public String firstName;
                    }
                }
            }
        }
    }
}
