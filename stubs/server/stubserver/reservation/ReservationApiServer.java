package stubserver.reservation;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.co.lanvelor.android.tabidachi.reservations.InternationalLookupCallable;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.InternationalDetailsResponseBody;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.SEnvelopeResponse;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.DataElementsMasterResponse.DataElementsIndivResponse;
import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse;

/**
 * Stands in for the reservation (PNR) API the app calls through api/ReservationService: the
 * domestic searches by record locator, confirmation number and reservation number (and their
 * auto-refresh form), and the international ones by record locator and ticket number.
 * A test adds bookings (a domestic one as the response body the real API would send for it, an
 * international one as its locator, ticket, passenger and flights, from which the PNR reply is
 * built); each request is answered by looking the booking up by its key and the passenger's name.
 * An unknown booking or name gets a domestic error body (no pnrInfo) or an international fault
 * (S_Envelope.S_Body.Fault with its ErrMsg, as the app reads it).
 */
public final class ReservationApiServer implements AutoCloseable {

    private static final class Booking {
        final boolean international;
        final String key;
        final String lastName;
        final String firstName;
        final String body;

        Booking(boolean international, String key, String lastName, String firstName, String body) {
            this.international = international;
            this.key = key;
            this.lastName = lastName;
            this.firstName = firstName;
            this.body = body;
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer server;
    private final List<Booking> bookings = new CopyOnWriteArrayList<>();
    /** Paths of the requests served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public ReservationApiServer() throws IOException {
        this(0);
    }

    /** On {@code port} of this machine: the port of the app's API_MY_BOOKING_BASE_URL (0: any free port). */
    public ReservationApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL to give the app (ends with a slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * A domestic booking: {@code body} is the JSON the API returns for it (pnrInfo with
     * pnrRecordLocator, confirmNumber, paxInfoList, segInfoList...). It is found by its locator or
     * confirmation number, for any passenger listed in paxInfoList.
     */
    public void addDomestic(String body) {
        JsonObject pnrInfo = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("pnrInfo");
        for (JsonElement pax : pnrInfo.getAsJsonArray("paxInfoList")) {
            JsonObject p = pax.getAsJsonObject();
            for (String keyName : new String[] {"pnrRecordLocator", "confirmNumber"}) {
                if (pnrInfo.has(keyName) && !pnrInfo.get(keyName).isJsonNull()) {
                    bookings.add(new Booking(false, pnrInfo.get(keyName).getAsString(),
                            p.get("paxLastName").getAsString(), p.get("paxFirstName").getAsString(), body));
                }
            }
        }
    }

    /** One flight of an international booking: times are local at each airport, with its UTC offset. */
    public static final class Flight {
        final String carrier;
        final int number;
        final String from;
        final String fromName;
        final OffsetDateTime departure;
        final String to;
        final String toName;
        final OffsetDateTime arrival;
        final String seat;

        public Flight(String carrier, int number, String from, String fromName, OffsetDateTime departure,
                      String to, String toName, OffsetDateTime arrival, String seat) {
            this.carrier = carrier;
            this.number = number;
            this.from = from;
            this.fromName = fromName;
            this.departure = departure;
            this.to = to;
            this.toName = toName;
            this.arrival = arrival;
            this.seat = seat;
        }
    }

    /**
     * An international booking of one passenger: found by its record locator or the 13-digit
     * ticket number, with the passenger's names. The answer is the PNR reply the app reads
     * (InternationalDetailsResponseBody), built from these data when the booking is asked for.
     */
    public void addInternational(String locator, String ticketNumber, String surname, String givenName, Flight... flights) {
        // The reply is built and turned into JSON once, when the booking is added, through Gson
        // from the app's own response classes, so it holds only the fields those classes declare
        // and every later request for it gets the same text.
        String body = GSON.toJson(internationalReply(locator, ticketNumber, surname, givenName, flights));
        bookings.add(new Booking(true, locator, surname, givenName, body));
        bookings.add(new Booking(true, ticketNumber, surname, givenName, body));
    }

    private static InternationalDetailsResponseBody internationalReply(String locator, String ticketNumber, String surname,
                                                                       String givenName, Flight[] flights) {
        PNRReplyResponse reply = new PNRReplyResponse();
        InternationalLookupCallable.PNRReplyResponse.PNRHeaderResponse header = new InternationalLookupCallable.PNRReplyResponse.PNRHeaderResponse();
        header.reservationInfo = new InternationalLookupCallable.PNRReplyResponse.PNRHeaderResponse.ReservationInfoResponse();
        header.reservationInfo.reservation = new InternationalLookupCallable.PNRReplyResponse.PNRHeaderResponse.ReservationInfoResponse.ReservationResponse();
        // The header's companyId is always "1A" and its controlNumber is the upper-cased locator,
        // whatever carriers the flights name.
        header.reservationInfo.reservation.companyId = "1A";
        header.reservationInfo.reservation.controlNumber = locator.toUpperCase(Locale.ROOT);
        reply.pnrHeader = new ArrayList<>(List.of(header));

        // passenger 1 (PT 1)
        PNRReplyResponse.TravellerInfoResponse traveller = new PNRReplyResponse.TravellerInfoResponse();
        traveller.elementManagementPassenger = new PNRReplyResponse.TravellerInfoResponse.ElementManagementPassengerResponse();
        traveller.elementManagementPassenger.reference = new PNRReplyResponse.TravellerInfoResponse.ElementManagementPassengerResponse.ReferenceResponse();
        traveller.elementManagementPassenger.reference.qualifier = "PT";
        traveller.elementManagementPassenger.reference.number = "1";
        PNRReplyResponse.TravellerInfoResponse.PassengerDataResponse data = new PNRReplyResponse.TravellerInfoResponse.PassengerDataResponse();
        data.travellerInformation = new PNRReplyResponse.TravellerInfoResponse.PassengerDataResponse.TravellerInformationResponse();
        data.travellerInformation.traveller = new PNRReplyResponse.TravellerInfoResponse.PassengerDataResponse.TravellerInformationResponse.TravellerResponse();
        data.travellerInformation.traveller.surname = surname.toUpperCase(Locale.ROOT);
        data.travellerInformation.passenger = new PNRReplyResponse.TravellerInfoResponse.PassengerDataResponse.TravellerInformationResponse.PassengerResponse();
        data.travellerInformation.passenger.firstName = givenName.toUpperCase(Locale.ROOT);
        traveller.passengerData = new ArrayList<>(List.of(data));
        reply.travellerInfo = new ArrayList<>(List.of(traveller));

        // the ticket (FA element of PT 1) and a seat (SSR of PT 1 on each segment)
        reply.dataElementsMaster = new PNRReplyResponse.DataElementsMasterResponse();
        reply.dataElementsMaster.dataElementsIndiv = new ArrayList<>();
        DataElementsIndivResponse ticket = dataElement("FA", reference("PT", 1));
        ticket.automatedTicketInformation = new DataElementsIndivResponse.AutomatedTicketInformationResponse();
        ticket.automatedTicketInformation.providerCarrier = ticketNumber.substring(0, 3);
        ticket.automatedTicketInformation.ticketNumber = ticketNumber.substring(3);
        reply.dataElementsMaster.dataElementsIndiv.add(ticket);

        reply.originDestinationDetails = new PNRReplyResponse.OriginDestinationDetailsResponse();
        reply.originDestinationDetails.itineraryInfo = new ArrayList<>();
        for (int i = 0; i < flights.length; i++) {
            Flight f = flights[i];
            int segment = i + 1;
            ItineraryInfoResponse info = new ItineraryInfoResponse();
            info.elementManagementItinerary = new ItineraryInfoResponse.ElementManagementItineraryResponse();
            ItineraryInfoResponse.ElementManagementItineraryResponse.ReferenceResponse ref = new ItineraryInfoResponse.ElementManagementItineraryResponse.ReferenceResponse();
            ref.number = segment;
            info.elementManagementItinerary.reference = new ArrayList<>(List.of(ref));
            info.relatedProduct = new ItineraryInfoResponse.RelatedProductResponse();
            // Every segment gets status HK and class of service Y, and every seat request built
            // below gets type RQST and status HK, whatever the flight.
            info.relatedProduct.status = new ArrayList<>(List.of("HK"));
            info.travelProduct = new ItineraryInfoResponse.TravelProductResponse();
            info.travelProduct.companyDetail = new InternationalLookupCallable.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.TravelProductResponse.CompanyDetailResponse();
            info.travelProduct.companyDetail.identification = f.carrier;
            info.travelProduct.productDetails = new InternationalLookupCallable.PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.TravelProductResponse.ProductDetailsResponse();
            info.travelProduct.productDetails.identification = f.number;
            info.travelProduct.productDetails.classOfService = "Y";
            info.travelProduct.boardpointDetail = airport(f.from, f.fromName);
            info.travelProduct.offpointDetail = airport(f.to, f.toName);
            info.travelProduct.product = new ItineraryInfoResponse.ProductResponse();
            info.travelProduct.product.scheduledDeparture = dateTime(f.departure);
            info.travelProduct.product.depTimeOffset = f.departure.getOffset().getTotalSeconds() / 3600f;
            info.travelProduct.product.scheduledArrival = dateTime(f.arrival);
            info.travelProduct.product.arrTimeOffset = f.arrival.getOffset().getTotalSeconds() / 3600f;
            info.travelProduct.product.scheduledDayChangeIndicator = (int) (f.arrival.toLocalDate().toEpochDay() - f.departure.toLocalDate().toEpochDay());
            reply.originDestinationDetails.itineraryInfo.add(info);

            DataElementsIndivResponse seat = dataElement("SSR", reference("ST", segment), reference("PT", 1));
            seat.serviceRequest = new DataElementsIndivResponse.ServiceRequestResponse();
            seat.serviceRequest.ssr = new DataElementsIndivResponse.ServiceRequestResponse.Ssr();
            seat.serviceRequest.ssr.type = "RQST";
            seat.serviceRequest.ssr.status = "HK";
            DataElementsIndivResponse.ServiceRequestResponse.SsrbResponse ssrb = new DataElementsIndivResponse.ServiceRequestResponse.SsrbResponse();
            ssrb.crossRef = 1;
            ssrb.data = f.seat;
            seat.serviceRequest.ssrb = new ArrayList<>(List.of(ssrb));
            reply.dataElementsMaster.dataElementsIndiv.add(seat);
        }

        SEnvelopeResponse envelope = new SEnvelopeResponse();
        envelope.S_Body = new SEnvelopeResponse.SBodyResponse();
        envelope.S_Body.getPnrByLocatorResponse = new SEnvelopeResponse.SBodyResponse.GetPNRByLocatorResponseResponse();
        envelope.S_Body.getPnrByLocatorResponse.PNR_Reply = reply;
        InternationalDetailsResponseBody body = new InternationalDetailsResponseBody();
        // autoRefreshInterval is fixed at 30 for every international booking.
        body.autoRefreshInterval = 30;
        body.S_Envelope = envelope;
        return body;
    }

    private static DataElementsIndivResponse dataElement(String name, DataElementsIndivResponse.ReferenceForDataElementResponse.Reference... references) {
        DataElementsIndivResponse element = new DataElementsIndivResponse();
        element.elementManagementData = new DataElementsIndivResponse.ElementManagementDataResponse();
        element.elementManagementData.segmentName = name;
        element.referenceForDataElement = new DataElementsIndivResponse.ReferenceForDataElementResponse();
        element.referenceForDataElement.reference = new ArrayList<>(List.of(references));
        return element;
    }

    private static DataElementsIndivResponse.ReferenceForDataElementResponse.Reference reference(String qualifier, int number) {
        DataElementsIndivResponse.ReferenceForDataElementResponse.Reference reference = new DataElementsIndivResponse.ReferenceForDataElementResponse.Reference();
        reference.qualifier = qualifier;
        reference.number = number;
        return reference;
    }

    private static ItineraryInfoResponse.TravelProductResponse.BoardOffpointDetailResponse airport(String code, String name) {
        ItineraryInfoResponse.TravelProductResponse.BoardOffpointDetailResponse airport = new ItineraryInfoResponse.TravelProductResponse.BoardOffpointDetailResponse();
        airport.cityCode = code;
        airport.airNameDetails = new ArrayList<>();
        // The ja and en airport names are both the one name given.
        for (String language : new String[] {"ja", "en"}) {
            ItineraryInfoResponse.TravelProductResponse.BoardOffpointDetailResponse.AirNameDetailsResponse airName = new ItineraryInfoResponse.TravelProductResponse.BoardOffpointDetailResponse.AirNameDetailsResponse();
            airName.language = language;
            airName.airName = name;
            airport.airNameDetails.add(airName);
        }
        return airport;
    }

    /** The reply's ddMMyy date and HHmm time, as integers. */
    private static ItineraryInfoResponse.ProductResponse.DepartureOrArrivalResponse dateTime(OffsetDateTime time) {
        ItineraryInfoResponse.ProductResponse.DepartureOrArrivalResponse value = new ItineraryInfoResponse.ProductResponse.DepartureOrArrivalResponse();
        value.date = Integer.parseInt(time.format(DateTimeFormatter.ofPattern("ddMMyy")));
        value.time = time.getHour() * 100 + time.getMinute();
        return value;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String answer;
        int status = 200;
        JsonObject request;
        try (InputStream in = exchange.getRequestBody()) {
            request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            request = null;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || request == null) {
            status = 400;
            answer = "{}";
        } else if (path.startsWith("/domestic/search/pnrInfo/")) {
            String key = path.endsWith("byConfirmationNumber") ? text(request, "confirmNumber")
                    : path.endsWith("byReservationNumber") ? text(request, "reservationNumber")
                    : text(request, "pnrRecordLocator");
            Booking found = find(false, key, text(request, "paxLastName"), text(request, "paxFirstName"));
            answer = found != null ? found.body : domesticError("PNR not found: " + key);
        } else if (path.startsWith("/international/search/pnrInfo/")) {
            String key = path.endsWith("byTicketNumber") ? text(request, "ticketNo") : text(request, "pnrRecordLocator");
            Booking found = find(true, key, text(request, "surname"), text(request, "givenName"));
            answer = found != null ? found.body
                    : "{\"S_Envelope\":{\"S_Body\":{\"Fault\":{\"detail\":{\"BusinessFault\":{\"FaultInfo\":{\"ErrMsg\":\"PNR not found: " + key + "\"}}}}}}}";
        } else {
            status = 404;
            answer = "{}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Booking find(boolean international, String key, String lastName, String firstName) {
        for (Booking b : bookings) {
            // Matching ignores case in the key, and in both names it ignores case and all
            // whitespace, full-width spaces included; where several bookings share a key and name,
            // the first added is answered.
            if (b.international == international && b.key.equalsIgnoreCase(key)
                    && normalize(b.lastName).equals(normalize(lastName))
                    && normalize(b.firstName).equals(normalize(firstName))) {
                return b;
            }
        }
        return null;
    }

    private static String domesticError(String message) {
        JsonObject info = new JsonObject();
        info.addProperty("innerBizErrorMessage", message);
        JsonArray list = new JsonArray();
        list.add(info);
        JsonObject errorInfo = new JsonObject();
        errorInfo.add("innerBizErrorInfoList", list);
        JsonObject body = new JsonObject();
        body.add("errorInfo", errorInfo);
        return body.toString();
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String normalize(String name) {
        return name.replace("\u3000", "").replaceAll("\\s", "").toUpperCase(Locale.ROOT);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
