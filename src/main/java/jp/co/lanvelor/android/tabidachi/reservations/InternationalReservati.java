/*
 * Fetches the details of one international reservation for the logged-in member and returns an
 * updated copy of that reservation. call() builds a request from the stored reservation's locator
 * and passenger names, sends it through ApiGateway, and gets back an InternationalDetailsRe. That
 * object wraps a nested, field-only response tree and offers queries over it: the member's
 * passenger reference, ticket number, name, seats and segment status flags. The results filter and
 * enrich the reservation's existing segments. The reservation to work on must be set, by
 * constructor or by forReservation, before call() runs.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import jp.co.lanvelor.android.tabidachi.Result;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservati.SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.FrequentFlyerInformati;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservati.SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.FrequentFlyerInformati.FrequentTravellerInfo;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservati.SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.FrequentFlyerInformati.FrequentTravellerInfo.FrequentTraveler;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservati.SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.ReferenceForDataElemen.Reference;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservati.SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.TravellerInfoResponse.ElementManagementPasse;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservati.SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.TravellerInfoResponse.PassengerDataResponse.TravellerInformationRe;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservati.SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.TravellerInfoResponse.PassengerDataResponse.TravellerInformationRe.PassengerResponse;
import jp.co.lanvelor.android.tabidachi.session.Session;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A Callable, so it can run off the main thread; each call performs one blocking request and
 * builds a new Reservation without changing the stored one.
 */
public class InternationalReservati implements Callable<Result<Reservation>> {
    private final String reservationDetailsUrl;
    private final ApiGateway apiGateway;
    private final String udid;
    private final Session session;
    /**
     * Not final because forReservation can replace it. It is dereferenced without a null check in
     * call(), so it must be set before call().
     */
    private Reservation reservation;
    private final TimeSource timeSource;

    public InternationalReservati(String reservationDetailsUrl, String udid, Session session, Reservation reservation, TimeSource timeSource) {
        this.reservationDetailsUrl = reservationDetailsUrl;
        // Each instance builds its own gateway; it cannot be supplied from outside.
        this.apiGateway = new ApiGateway();
        this.udid = udid;
        this.session = session;
        this.reservation = reservation;
        this.timeSource = timeSource;
    }

    /**
     * Leaves reservation null, so forReservation must be called before call().
     */
    public InternationalReservati(String reservationDetailsUrl, String udid, Session session, TimeSource timeSource) {
        this(reservationDetailsUrl, udid, session, null, timeSource);
    }

    /**
     * Replaces the target reservation and returns this, so one configured instance can be reused
     * for several reservations in a chain such as forReservation(r).call().
     */
    public InternationalReservati forReservation(Reservation reservation){
        this.reservation = reservation;
        return this;
    }

    @Override
    public Result<Reservation> call() {
        // Returns before any network call, so session.getUser() below is only read for a logged-in
        // session.
        if(session.isLoggedOut()) {
            return Result.error(new Exception("Need to be logged in"));
        }
        // The member number is the key for every per-passenger lookup below: passenger reference,
        // ticket, name and seat.
        String amcNumber = session.getUser().amcNumber;

        // The locator and names come from the reservation already held, not from the session. The
        // trace id is generated fresh for each request.
        DetailsRequestBody body = new DetailsRequestBody(
                reservation.pnrRecordLocator,
                reservation.paxLastName,
                reservation.paxFirstName,
                getMsgTrcId());

        // Deserializes the reply into InternationalDetailsRe. A fault body still produces a
        // success here unless the gateway reports it as an error.
        Result<InternationalDetailsRe> result = apiGateway.request(reservationDetailsUrl, body, InternationalDetailsRe.class);
        // Re-wraps the error so the Result type changes from the response type to Reservation.
        if(result.isError()){
            return Result.error(result.getError());
        }

        InternationalDetailsRe response = result.get();

        // Null when the member has no ticket element with matching reference, or when carrier or
        // number is empty.
        String ticketNumber = response.ticketNumber(amcNumber);
        // For a group booking, a missing ticket for this member is treated like a pre-reservation.
        boolean findTicketNumberForGroupPnr = ticketNumber == null && reservation.isGroupPnr;

        // Both cases return the reservation with an empty segment list. lastUpdatedTime, names and
        // ticket number are not touched, so they keep the copied values.
        if (response.isPreReservation() || findTicketNumberForGroupPnr) {
            return Result.success(Reservation.reservationBuilder().copy(reservation).segments(new ArrayList<ReservationSegment>()).build());
        } else {
            // Can also be empty when the member is not found as an FQTS frequent flyer in the
            // reply.
            List<ReservationSegment> segments = buildSegmentsWithDetails(response, amcNumber);
            // The map may lack either key, in which case get returns null and the builder receives
            // a null name.
            Map<String, String> passengerName = response.passengerName(amcNumber);
            // lastUpdatedTime comes from the injected TimeSource, unlike the trace id, which uses
            // the device clock.
            return Result.success(Reservation.reservationBuilder()
                    .copy(reservation)
                    .lastUpdatedTime(timeSource.localNow().toString())
                    .paxLastName(passengerName.get("lastName"))
                    .paxFirstName(passengerName.get("firstName"))
                    .segments(segments).ticketNumber(ticketNumber)
                    .build());
        }
    }

    @NonNull
    private String getMsgTrcId() {
        // Millisecond precision keeps ids from the same process and thread apart, provided the
        // calls are at least one millisecond apart.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyyMMddHHmmssSSS");
        // Uses the default time zone and the system clock, not timeSource, so tests that fake time
        // do not affect this value.
        DateTime now = DateTime.now();
        String msgDateTime = formatter.print(now);

        return "GetPnrByLocator_Android_" + udid + "_" + String.format("%08d", android.os.Process.myPid()) + "_" + android.os.Process.myTid() + "_" + msgDateTime;
    }

    /**
     * Keeps the input segment order and adds a seat detail to each kept segment. The segment list
     * comes from the stored reservation; the reply only decides which of those segments stay and
     * what seat each one gets.
     */
    private List<ReservationSegment> buildSegmentsWithDetails(InternationalDetailsRe response, String amcNumber) {
        List<ReservationSegment> segments = new ArrayList<>();

        // If the member is not an FQTS frequent flyer in the reply, no segment is returned at all.
        if (!response.isBoardingLoggedInMember(amcNumber)) {
            return segments;
        }

        for (ReservationSegment segment : reservation.segments) {
            // "-" survives only when the lookup throws. If getSeat runs and finds nothing, seat
            // becomes null.
            String seat = "-";
            try {
                // Standby upgrade, ghost, passive and secondary segments are dropped. Each check
                // walks the whole reply again, so cost grows with segments times elements.
                if (response.isStandByForUpgradeSegment(segment.segmentNumber) ||
                        response.isGhostSegment(segment.segmentNumber) ||
                        response.isPassiveSegment(segment.segmentNumber) ||
                        response.isSecondary(segment.segmentNumber)) {
                    // The continue inside try still skips the rest of the loop body, so the
                    // segment is not added.
                    continue;
                }

                seat = response.getSeat(segment.segmentNumber, amcNumber);
            } catch (Exception e) {
                Log.e("IntlDetailsCallable", "Error getting seat from response: " + e);
            }

            // Runs after the seat lookup, so a past segment is dropped even when a seat was found.
            // The date check uses the injected TimeSource.
            if (segment.isPastBoardingDateWithInternationalFlight(timeSource)) {
                continue;
            }

            // A fresh details object replaces whatever details the copied segment had; only the
            // seat is set.
            segments.add(ReservationSegment.reservationSegmentBuilder()
                        .copy(segment)
                        .details(ReservationSegmentDetails.reservationSegmentDetailsBuilder().seat(seat).build())
                        .build());
        }

        return segments;
    }

    /**
     * Root of the deserialized reply. Every query method below follows
     * S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply without null checks on that path, so a
     * reply without it makes them throw NullPointerException.
     */
    public static class InternationalDetailsRe {
        public SEnvelopeResponse S_Envelope;

        /**
         * Follows the fault chain and returns null as soon as any link is missing. S_Envelope
         * itself is not checked.
         */
        public String getErrorMessage() {
            if (S_Envelope.S_Body == null ||
                    S_Envelope.S_Body.Fault == null ||
                    S_Envelope.S_Body.Fault.detail == null ||
                    S_Envelope.S_Body.Fault.detail.BusinessFault == null ||
                    S_Envelope.S_Body.Fault.detail.BusinessFault.FaultInfo == null ||
                    S_Envelope.S_Body.Fault.detail.BusinessFault.FaultInfo.ErrMsg == null) {
                return null;
            }
            return S_Envelope.S_Body.Fault.detail.BusinessFault.FaultInfo.ErrMsg;
        }

        /**
         * True only when an FQTU service request exists anywhere in the reply and the given
         * segment's status list holds "HL". The FQTU element does not have to refer to this
         * segment.
         */
        private boolean isStandByForUpgradeSegment(int segmentNumber) {
            List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo> dataElementsIndiv = S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.dataElementsMaster.dataElementsIndiv;

            // After the loop this holds "FQTU" if one was found, otherwise the type of the last
            // element, which may be null. With an empty list it stays "".
            String ssrType = "";
            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo indiv : dataElementsIndiv) {
                ssrType = getSsrType(indiv);

                if("FQTU".equals(ssrType)) {
                    break;
                }
            }

            List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.OriginDestinationDetai.ItineraryInfoResponse> itineraryInfo = S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.originDestinationDetails.itineraryInfo;
            List<String> segmentStatus = getSegmentStatus(itineraryInfo, segmentNumber);

            // The constant comes first in equals, so a null ssrType yields false and does not
            // throw.
            return "FQTU".equals(ssrType) && segmentStatus.contains("HL");
        }

        /**
         * Collects the relatedProduct status list of the itinerary whose reference number equals
         * segmentNumber. If several itineraries match, the last one wins. If none matches, the
         * result is an empty list, so contains() checks in the callers simply return false.
         */
        private List<String> getSegmentStatus(List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.OriginDestinationDetai.ItineraryInfoResponse> itineraryInfo, int segmentNumber) {
            List<String> status = new ArrayList<>();
            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.OriginDestinationDetai.ItineraryInfoResponse itinerary : itineraryInfo) {
                // Integer is needed because reference.number is an Integer. The == against an int
                // unboxes it, so a null number throws here.
                Integer itineraryNumber = null;
                if (itinerary.elementManagementItinerary != null && itinerary.elementManagementItinerary.reference != null) {
                    for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.OriginDestinationDetai.ItineraryInfoResponse.ElementManagementItine.ReferenceResponse reference : itinerary.elementManagementItinerary.reference) {
                        if (reference.number == segmentNumber) {
                            itineraryNumber = reference.number;
                            break;
                        }
                    }
                }

                if (itineraryNumber != null && itinerary.relatedProduct != null && itinerary.relatedProduct.status != null) {
                    // Keeps the list object from the reply, so callers see the deserialized list
                    // directly.
                    status = itinerary.relatedProduct.status;
                }
            }
            return status;
        }

        /**
         * Null when the element carries no service request or no ssr, so callers must null-check
         * or compare constant-first.
         */
        private String getSsrType(SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo indiv) {
            if (indiv.serviceRequest != null && indiv.serviceRequest.ssr != null) {
                return indiv.serviceRequest.ssr.type;
            } else {
                return null;
            }
        }

        /**
         * Same guard as getSsrType but reads the status; used to drop service requests whose
         * status is not "HK" or "KK".
         */
        private String getSsrStatus(SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo indiv) {
            if (indiv.serviceRequest != null && indiv.serviceRequest.ssr != null) {
                return indiv.serviceRequest.ssr.status;
            } else {
                return null;
            }
        }

        /**
         * A segment counts as ghost when its status list holds any of "GK", "GN" or "GL".
         */
        public boolean isGhostSegment(int segmentNumber) {
            List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.OriginDestinationDetai.ItineraryInfoResponse> itineraryInfo = S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.originDestinationDetails.itineraryInfo;
            List<String> segmentStatus = getSegmentStatus(itineraryInfo, segmentNumber);

            return segmentStatus.contains("GK") || segmentStatus.contains("GN") || segmentStatus.contains("GL");
        }

        /**
         * A segment counts as passive when its status list holds "PK" or "PL".
         */
        public boolean isPassiveSegment(int segmentNumber) {
            List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.OriginDestinationDetai.ItineraryInfoResponse> itineraryInfo = S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.originDestinationDetails.itineraryInfo;
            List<String> segmentStatus = getSegmentStatus(itineraryInfo, segmentNumber);

            return (segmentStatus.contains("PK") || segmentStatus.contains("PL"));
        }

        /**
         * Unlike getSegmentStatus, the first itinerary that matches segmentNumber and has a
         * processing indicator decides the answer: true only for "N". A match with no
         * travelProduct or a null indicator is passed over, and the search goes on.
         */
        public boolean isSecondary(int segmentNumber) {
            List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.OriginDestinationDetai.ItineraryInfoResponse> itineraryInfo = S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.originDestinationDetails.itineraryInfo;
            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.OriginDestinationDetai.ItineraryInfoResponse itinerary : itineraryInfo) {
                Integer itineraryNumber = null;
                if (itinerary.elementManagementItinerary != null && itinerary.elementManagementItinerary.reference != null) {
                    for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.OriginDestinationDetai.ItineraryInfoResponse.ElementManagementItine.ReferenceResponse reference : itinerary.elementManagementItinerary.reference) {
                        if (reference.number == segmentNumber) {
                            itineraryNumber = reference.number;
                            break;
                        }
                    }
                }
                if (itineraryNumber != null && itinerary.travelProduct != null) {
                    String processingIndicator = itinerary.travelProduct.processingIndicator;
                    if (processingIndicator != null) {
                        return processingIndicator.equals("N");
                    }
                }
            }
            return false;
        }

        /**
         * All three tests must hold: a matching creating office, an "XL" ticket indicator, and
         * remarks that pass the pricing test. The && stops at the first false test, so later tests
         * are skipped.
         */
        public boolean isPreReservation() {
            List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo> dataElementsIndiv = S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.dataElementsMaster.dataElementsIndiv;
            return isCreatingOfficesRelatedToPreReservation() &&
                    isAutomaticCancellation(dataElementsIndiv) &&
                    isRemarksRelatedToPreReservation(dataElementsIndiv);
        }

        /**
         * Reads the office id from securityInformation.secondRpInformation and treats a missing
         * branch as not a pre-reservation.
         */
        private boolean isCreatingOfficesRelatedToPreReservation() {
            String creationOfficeId = null;
            if (S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.securityInformation != null &&
                    S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.securityInformation.secondRpInformation != null) {
                creationOfficeId = S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.securityInformation.secondRpInformation.creationOfficeId;
            }
            if (creationOfficeId == null) {
                return false;
            }

            // Two suffixes are matched anywhere at the end, so "XYZNH08AA" and "ABCNH08ZZ" both
            // pass. "TYONH08AP" has to match exactly.
            return creationOfficeId.endsWith("NH08AA") ||
                    creationOfficeId.endsWith("NH08ZZ") ||
                    creationOfficeId.equals("TYONH08AP");
        }

        /**
         * True when any element has a ticket indicator of exactly "XL". An empty list gives false.
         */
        private boolean isAutomaticCancellation(List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo> dataElementsIndiv) {
            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo indiv : dataElementsIndiv) {
                if (indiv.ticketElement != null && indiv.ticketElement.ticket != null && indiv.ticketElement.ticket.indicator != null && indiv.ticketElement.ticket.indicator.equals("XL")) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Two passes over the collected remark texts. First, at least one text must contain
         * "PRICING ENTRY". Second, no text may carry one of the markers that rule it out.
         */
        private boolean isRemarksRelatedToPreReservation(List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo> dataElementsIndiv) {

            // Only non-null remark texts are collected, so the checks below never see null.
            List<String> freeTexts = new ArrayList<>();
            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo indiv : dataElementsIndiv) {
                if (indiv.miscellaneousRemarks != null && indiv.miscellaneousRemarks.remarks != null && indiv.miscellaneousRemarks.remarks.freetext != null) {
                    freeTexts.add(indiv.miscellaneousRemarks.remarks.freetext);
                }
            }

            boolean containsPricingEntry = false;
            for (String freeText : freeTexts) {
                if (freeText.contains("PRICING ENTRY")) {
                    containsPricingEntry = true;
                    break;
                }
            }
            // With no "PRICING ENTRY" remark, or with no remarks at all, the result is false.
            if (!containsPricingEntry) {
                return false;
            }

            boolean result = true;
            for (String freeText : freeTexts) {
                // contains() finds the first three markers anywhere in a remark. "FARE" and "TID"
                // count only at the start, so "NO FARE" does not rule the reservation out but
                // "FARE 100" does.
                if (freeText.contains("MODETICKET") ||
                        freeText.contains("MOPPAY LATER") ||
                        freeText.contains("STATUSON HOLD") ||
                        freeText.startsWith("FARE") ||
                        freeText.startsWith("TID")) {
                    result = false;
                    break;
                }
            }

            return result;
        }

        /**
         * Finds the seat for the member on one segment. It looks for a service request with status
         * "HK" or "KK" that refers to the segment by an "ST" reference, then takes the ssrb entry
         * whose crossRef equals the member's passenger reference. The first non-empty match is
         * returned; otherwise the result is null.
         */
        public String getSeat(int segmentNumber, String membershipNumber) {
            String seat = null;
            // The cast assumes the deserializer produced an ArrayList. Another List type makes it
            // throw ClassCastException.
            ArrayList<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo> dataElementsIndiv = (ArrayList<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo>) S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.dataElementsMaster.dataElementsIndiv;

            // Equals 0 when the member has no matching frequent flyer element. An ssrb entry with
            // crossRef 0 would then still match.
            int pt = getPt(membershipNumber, dataElementsIndiv);

            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo envelope : dataElementsIndiv) {
                // The service request must exist, and its status (not its type) must be "HK" or
                // "KK".
                if (envelope.serviceRequest != null && !isNotApplicable(getSsrStatus(envelope))) {
                    SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.ReferenceForDataElemen referenceForDataElement = envelope.referenceForDataElement;
                    if (referenceForDataElement == null) {
                        continue;
                    }

                    // Scans all references, so an "ST" reference to this segment counts wherever
                    // it sits in the list.
                    boolean isStSegment = false;

                    List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.ReferenceForDataElemen.Reference> reference = referenceForDataElement.reference;
                    if (reference == null) {
                        continue;
                    }

                    for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.ReferenceForDataElemen.Reference ref : reference) {
                        if (ref.qualifier == null) {
                            continue;
                        }

                        if (ref.qualifier.equals("ST") && ref.number == segmentNumber) {
                            isStSegment = true;
                        }
                    }

                    SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.ServiceRequestResponse serviceRequest = envelope.serviceRequest;

                    // The serviceRequest null check repeats the one at the top of the loop, so
                    // here only isStSegment decides.
                    if (isStSegment && serviceRequest != null) {
                        List<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.ServiceRequestResponse.SsrbResponse> ssrb = serviceRequest.ssrb;
                        if (ssrb == null) {
                            continue;
                        }

                        for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.ServiceRequestResponse.SsrbResponse element : ssrb) {
                            if (element == null) {
                                continue;
                            }

                            // Stops at the first ssrb entry for this passenger even when its data
                            // is empty. In that case seat stays null and the outer loop moves on
                            // to the next service request.
                            if (pt == element.crossRef) {
                                if (element.data != null && !element.data.isEmpty()) {
                                    seat = element.data;
                                }
                                break;
                            }
                        }
                        // Returning at once means the first qualifying service request in reply
                        // order supplies the seat.
                        if (seat != null) {
                            return seat;
                        }
                    }
                }
            }
            return null;
        }


        @NonNull
        Map<String, String> passengerName(String membershipNumber) {
            ArrayList<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo> dataElementsIndiv = (ArrayList<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo>) S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.dataElementsMaster.dataElementsIndiv;
            int pt = getPt(membershipNumber, dataElementsIndiv);

            HashMap<String, String> map = new HashMap<>();
            // travellerInfo is iterated without a null check, so a reply without it throws.
            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.TravellerInfoResponse travellerInfo : S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.travellerInfo) {
                // Traveller entries whose "PT" reference differs from the member's passenger
                // reference are skipped.
                if (!isLoggedInMember(pt, travellerInfo)) {
                    continue;
                }
                if (travellerInfo.passengerData != null) {
                    for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.TravellerInfoResponse.PassengerDataResponse passengerData : travellerInfo.passengerData) {
                        putPassengerName(map, passengerData);
                    }
                }
            }
            return map;
        }

        // Passenger reference number of the member's NH frequent flyer (FQTS/FQTV) element, 0 if none.
        private int getPt(String membershipNumber, ArrayList<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo> dataElementsIndiv) {
            int pt = 0;
            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo indiv : dataElementsIndiv) {
                FrequentFlyerInformati frequentFlyerInformation = indiv.frequentFlyerInformationGroup;
                if (frequentFlyerInformation == null) {
                    continue;
                }

                FrequentTravellerInfo frequentTravellerInfo = frequentFlyerInformation.frequentTravellerInfo;
                if (frequentTravellerInfo == null) {
                    continue;
                }

                FrequentTraveler frequentTraveler = frequentTravellerInfo.frequentTraveler;
                if (frequentTraveler == null) {
                    continue;
                }

                // A null company skips the element before the membership comparison, so only a
                // fully populated entry is considered.
                String company = frequentTraveler.company;
                if (company == null) {
                    continue;
                }

                String ssrType = getSsrType(indiv);
                if (ssrType == null) {
                    continue;
                }

                // Compares membershipNumber on the reply object, so a null membership number in
                // the reply throws while a null argument simply fails to match.
                if (frequentTraveler.membershipNumber.equals(membershipNumber) && company.equals("NH") && (ssrType.equals("FQTS") || ssrType.equals("FQTV"))) {
                    SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo.ReferenceForDataElemen referenceForDataElement = indiv.referenceForDataElement;
                    if (referenceForDataElement != null && referenceForDataElement.reference != null) {
                        for (Reference reference : referenceForDataElement.reference) {
                            if (reference.qualifier != null && reference.qualifier.equals("PT")) {
                                pt = reference.number;
                            }
                        }
                    }
                }
            }
            return pt;
        }

        /**
         * The reply stores the passenger reference number as a String, so it is compared with
         * String.valueOf(pt). For example, pt 2 matches "2" but not "02".
         * elementManagementPassenger itself is not null-checked.
         */
        private boolean isLoggedInMember(int pt, SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.TravellerInfoResponse travellerInfo) {
            ElementManagementPasse.ReferenceResponse reference = travellerInfo.elementManagementPassenger.reference;

            if (reference == null || reference.qualifier == null || reference.number == null) {
                return false;
            }
            return reference.qualifier.equals("PT") && reference.number.equals(String.valueOf(pt));
        }

        /**
         * Writes both name keys only for an adult passenger that has a traveller block. Surname
         * comes from traveller and first name from passenger.
         */
        private void putPassengerName(Map<String, String> map, SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.TravellerInfoResponse.PassengerDataResponse passengerData) {
            TravellerInformationRe travellerInformation = passengerData.travellerInformation;
            PassengerResponse passenger = travellerInformation.passenger;
            if (passenger == null) {
                return;
            }
            // Non-adult passenger entries, by isAdult's rule, leave the map unchanged, so their
            // names never appear.
            if (!isAdult(passenger)) {
                return;
            }

            if (travellerInformation.traveller != null) {
                map.put("lastName", passengerData.travellerInformation.traveller.surname);
                map.put("firstName", passenger.firstName);
            }
        }

        /**
         * An explicit type counts only when it is "ADT". Without a type, any non-null infant
         * indicator makes the passenger count as an adult.
         */
        private boolean isAdult(PassengerResponse passenger) {
            if (passenger.type == null) {
                return passenger.infantIndicator != null;
            } else {
                return passenger.type.equals("ADT");
            }
        }

        /**
         * Called with the SSR status. Returns true for null and for anything other than "HK" or
         * "KK".
         */
        private boolean isNotApplicable(String ssrType) {
            return (ssrType == null || (!ssrType.equals("HK") && !ssrType.equals("KK")));
        }

        /**
         * True when any FQTS frequent flyer element carries this membership number. Unlike getPt,
         * the company code is not checked and FQTV does not count.
         */
        public boolean isBoardingLoggedInMember(String membershipNumber) {
            ArrayList<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo> dataElementsIndiv = (ArrayList<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo>) S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.dataElementsMaster.dataElementsIndiv;
            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo indiv : dataElementsIndiv) {
                String ssrType = getSsrType(indiv);
                if (ssrType == null) {
                    continue;
                }
                if (ssrType.equals("FQTS")) {
                    FrequentFlyerInformati frequentFlyerInformation = indiv.frequentFlyerInformationGroup;
                    if (frequentFlyerInformation == null) {
                        continue;
                    }
                    FrequentTravellerInfo frequentTravellerInfo = frequentFlyerInformation.frequentTravellerInfo;

                    if (frequentTravellerInfo == null) {
                        continue;
                    }

                    FrequentTraveler frequentTraveler = frequentTravellerInfo.frequentTraveler;
                    if (frequentTraveler == null) {
                        continue;
                    }

                    if (frequentTraveler.membershipNumber.equals(membershipNumber)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Nullable
        String ticketNumber(String membershipNumber) {
            ArrayList<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo> dataElementsIndiv = (ArrayList<SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo>) S_Envelope.S_Body.getPnrByLocatorResponse.PNR_Reply.dataElementsMaster.dataElementsIndiv;
            int pt = getPt(membershipNumber, dataElementsIndiv);

            String providerCarrier = null;
            String ticketNumber = null;
            for (SEnvelopeResponse.SBodyResponse.GetPNRByLocatorRespons.PNRReplyResponse.DataElementsMasterResp.DataElementsIndivRespo indiv : dataElementsIndiv) {
                if (indiv.automatedTicketInformation == null) {
                    continue;
                }

                // Elements without references are skipped, and the first match ends the search
                // even if its fields are empty. In that case the method returns null instead of
                // trying later elements.
                if (indiv.referenceForDataElement != null && indiv.referenceForDataElement.reference != null
                        && isPtMatch(pt, indiv.referenceForDataElement.reference)) {
                    providerCarrier = indiv.automatedTicketInformation.providerCarrier;
                    ticketNumber = indiv.automatedTicketInformation.ticketNumber;
                    break;
                }
            }

            // Both parts must be non-null and non-empty, otherwise the result is null.
            return doesTicketNumberExist(providerCarrier, ticketNumber) ? providerCarrier + ticketNumber : null;
        }

        private boolean doesTicketNumberExist(String providerCarrier, String ticketNumber) {
            return providerCarrier != null && ticketNumber != null && !providerCarrier.isEmpty() && !ticketNumber.isEmpty();
        }

        /**
         * Only the first "PT" reference in the list decides the result. A list without one gives
         * false.
         */
        private boolean isPtMatch(int pt, List<Reference> reference) {
            for (Reference ref : reference) {
                if (ref.qualifier.equals("PT")) {
                    return ref.number == pt;
                }
            }
            return false;
        }
    }

    /**
     * Field-only model of the SOAP-style reply that the gateway fills. The field names are kept
     * exactly as they are because they have to match the reply's keys for the fields to be filled.
     */
    public static class SEnvelopeResponse {

        public SBodyResponse S_Body;

        /**
         * A reply carries either getPnrByLocatorResponse on success or Fault on error. Only
         * getErrorMessage reads Fault.
         */
        public static class SBodyResponse {
            public GetPNRByLocatorRespons getPnrByLocatorResponse;
            public FaultResponse Fault;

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

            public static class GetPNRByLocatorRespons {
                public PNRReplyResponse PNR_Reply;

                public static class PNRReplyResponse {
                    public List<TravellerInfoResponse> travellerInfo;

                    /**
                     * One traveller entry. elementManagementPassenger holds the "PT" reference
                     * that isLoggedInMember compares.
                     */
                    public static class TravellerInfoResponse {
                        public List<PassengerDataResponse> passengerData;
                        public ElementManagementPasse elementManagementPassenger;

                        public static class PassengerDataResponse {
                            public TravellerInformationRe travellerInformation;

                            public static class TravellerInformationRe {
                                public TravellerResponse traveller;
                                public PassengerResponse passenger;

                                public static class TravellerResponse {
                                    public String surname;
                                }

                                public static class PassengerResponse {
                                    public String firstName;
                                    public String type;
                                    public String infantIndicator;
                                }
                            }
                        }

                        public static class ElementManagementPasse {
                            public ReferenceResponse reference;

                            /**
                             * number is a String here, unlike the int and Integer reference
                             * numbers elsewhere, which is why isLoggedInMember compares text.
                             */
                            public static class ReferenceResponse {
                                public String qualifier;
                                public String number;
                            }
                        }
                    }

                    /**
                     * Source of the creating office id used by the pre-reservation test.
                     */
                    public SecurityInformationRes securityInformation;

                    public static class SecurityInformationRes {
                        public SecondRpInformationRes secondRpInformation;

                        public static class SecondRpInformationRes {
                            public String creationOfficeId;
                        }
                    }

                    public OriginDestinationDetai originDestinationDetails;

                    public static class OriginDestinationDetai {
                        public List<ItineraryInfoResponse> itineraryInfo;

                        /**
                         * One itinerary segment. Its reference numbers link it to a reservation
                         * segment number, and its status and processing indicator drive the
                         * segment filters.
                         */
                        public static class ItineraryInfoResponse {
                            public ElementManagementItine elementManagementItinerary;
                            public RelatedProductResponse relatedProduct;
                            public TravelProductResponse travelProduct;

                            public static class RelatedProductResponse {
                                /**
                                 * Holds status codes such as "HL", "GK" or "PK" that the segment
                                 * checks look for.
                                 */
                                public List<String> status;
                            }

                            public static class TravelProductResponse {
                                public String processingIndicator;
                            }

                            public static class ElementManagementItine {
                                public List<ReferenceResponse> reference;

                                public static class ReferenceResponse {
                                    public Integer number;
                                }
                            }
                        }
                    }

                    public DataElementsMasterResp dataElementsMaster;

                    /**
                     * The list of data elements that most queries scan. Each element usually fills
                     * only some of its optional branches.
                     */
                    public static class DataElementsMasterResp {
                        public List<DataElementsIndivRespo> dataElementsIndiv;

                        /**
                         * A single data element. Any branch may be null, and the query methods
                         * pick elements by which branches are present.
                         */
                        public static class DataElementsIndivRespo {
                            public FrequentFlyerInformati frequentFlyerInformationGroup;
                            public TicketElement ticketElement;
                            public MiscellaneousRemarksRe miscellaneousRemarks;
                            public AutomatedTicketInforma automatedTicketInformation;
                            public ReferenceForDataElemen referenceForDataElement;
                            public ServiceRequestResponse serviceRequest;

                            public static class FrequentFlyerInformati {
                                public FrequentTravellerInfo frequentTravellerInfo;

                                public static class FrequentTravellerInfo {
                                    public FrequentTraveler frequentTraveler;

                                    public static class FrequentTraveler {
                                        public String company;
                                        public String membershipNumber;
                                    }
                                }
                            }

                            public static class MiscellaneousRemarksRe {
                                public RemarksResponse remarks;

                                public static class RemarksResponse {
                                    public String freetext;
                                }
                            }

                            public static class AutomatedTicketInforma {
                                public String providerCarrier;
                                public String ticketNumber;
                            }

                            public static class TicketElement {
                                public Ticket ticket;

                                public static class Ticket {
                                    public String indicator;
                                }
                            }

                            /**
                             * References that tie a data element to a passenger ("PT") or segment
                             * ("ST") by number.
                             */
                            public static class ReferenceForDataElemen {
                                public List<Reference> reference;

                                public static class Reference {
                                    public String qualifier;
                                    /**
                                     * A primitive int, so a missing value reads as 0.
                                     */
                                    public int number;
                                }
                            }

                            public static class ServiceRequestResponse {
                                public Ssr ssr;
                                /**
                                 * ssrb entries carry per-passenger data such as the seat, keyed by
                                 * crossRef.
                                 */
                                public List<SsrbResponse> ssrb;

                                public static class Ssr {
                                    public String type;
                                    public String status;
                                }

                                public static class SsrbResponse {
                                    public String data;
                                    /**
                                     * Compared with the passenger reference from getPt. A missing
                                     * value reads as 0.
                                     */
                                    public int crossRef;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Request payload sent to the details endpoint. Its field names form the request keys, so
     * MsgTrcId keeps its capitalization.
     */
    private static class DetailsRequestBody {
        public final String pnrRecordLocator;
        public final String surname;
        public final String givenName;
        public final String MsgTrcId;

        public DetailsRequestBody(String pnrRecordLocator, String surname, String givenName, String MsgTrcId) {
            this.pnrRecordLocator = pnrRecordLocator;
            this.surname = surname;
            this.givenName = givenName;
            this.MsgTrcId = MsgTrcId;
        }
    }
}
