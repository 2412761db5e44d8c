package stubserver.checkin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the online check-in API (ApiService: customer-and-product, check-in,
 * check-in-cancellation, seat-map, seat, apis, passport, ffp, email, baggage-consent, boarding-pass,
 * boarding-info) on 127.0.0.1. A test registers passengers and their flights; each answer is built
 * from that data and the check-in state that the requests change: check-in marks the requested
 * flights checked in, cancellation clears them, a seat request moves the seat, a passport request
 * registers the passport, a boarding pass is issued only for checked-in flights. Unknown passengers get 404 with an error message.
 */
public final class GaldeVanCheckinServer implements AutoCloseable {

    public static final class Flight {
        final String did, carrier, number, departureDate, departureAirport, arrivalAirport, transitType;
        String compartmentClass = "Y";
        String seatNumber;
        String boardingTime = "", boardingGate = "", departureTerminal = "";
        boolean checkedIn;

        /** Boarding time (HHmm), gate and terminal the boarding pass shows. */
        public Flight boarding(String time, String gate, String terminal) {
            boardingTime = time;
            boardingGate = gate;
            departureTerminal = terminal;
            return this;
        }

        public Flight(String did, String carrier, String number, String departureDate,
                String departureAirport, String arrivalAirport, String transitType, String seatNumber) {
            this.did = did;
            this.carrier = carrier;
            this.number = number;
            this.departureDate = departureDate;
            this.departureAirport = departureAirport;
            this.arrivalAirport = arrivalAirport;
            this.transitType = transitType;
            this.seatNumber = seatNumber;
        }

        public boolean isCheckedIn() {
            return checkedIn;
        }

        public String seatNumber() {
            return seatNumber;
        }
    }

    private static final class Passenger {
        String pnr, uci, firstName, lastName, passengerType;
        boolean baggageHolder;
        JsonObject documents;
        List<Flight> flights = new ArrayList<>();
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<Passenger> passengers = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    public GaldeVanCheckinServer() throws IOException {
        this(0);
    }

    /** On the given port (the app's ONLINE_CHECKIN_API_BASE names 18111); the path's last segment names the endpoint. */
    public GaldeVanCheckinServer(int port) throws IOException {
        server = bind(port);
        server.createContext("/", this::handle);
        server.start();
    }

    /** A fixed port may still be held by another test run on this machine: wait for it a while. */
    static HttpServer bind(int port) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (port == 0 || attempt >= 240) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * documents holds the passenger's "passport", "ffp" and "apis" objects as the
     * customer-and-product answer carries them.
     */
    public synchronized void addPassenger(String pnr, String uci, String firstName, String lastName,
            String passengerType, boolean baggageHolder, JsonObject documents, Flight... flights) {
        Passenger p = new Passenger();
        p.pnr = pnr;
        p.uci = uci;
        p.firstName = firstName;
        p.lastName = lastName;
        p.passengerType = passengerType;
        p.baggageHolder = baggageHolder;
        p.documents = documents;
        for (Flight f : flights) {
            p.flights.add(f);
        }
        passengers.add(p);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^.*/", "");
        requests.add(path);
        JsonObject request = gson.fromJson(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        if (!"POST".equals(exchange.getRequestMethod()) || request == null
                || exchange.getRequestHeaders().getFirst("msgTrcId") == null) {
            error(exchange, 400, "bad request");
            return;
        }
        Passenger p = find(request);
        if (p == null) {
            error(exchange, 404, "OC_404");
            return;
        }
        switch (path) {
            case "passport":
                storePassport(p, request.getAsJsonObject("passport"));
                reply(exchange, 200, customerAndProduct(p));
                break;
            case "customer-and-product":
            case "apis":
            case "ffp":
                reply(exchange, 200, customerAndProduct(p));
                break;
            case "check-in":
                for (Flight f : requested(p, request)) {
                    f.checkedIn = true;
                }
                reply(exchange, 200, checkin(p));
                break;
            case "check-in-cancellation":
                for (Flight f : requested(p, request)) {
                    f.checkedIn = false;
                }
                reply(exchange, 200, customerAndProduct(p));
                break;
            case "seat":
                String seat = request.getAsJsonObject("seat").get("seatNumber").getAsString();
                for (Flight f : requested(p, request)) {
                    f.seatNumber = seat;
                }
                reply(exchange, 200, customerAndProduct(p));
                break;
            case "seat-map":
                reply(exchange, 200, seatMap(p, request.getAsJsonObject("flight")));
                break;
            case "baggage-consent":
                JsonObject consent = new JsonObject();
                consent.addProperty("html", "<html><body>" + p.lastName + " " + p.firstName + ": "
                        + request.get("departureAirportCode") + "</body></html>");
                reply(exchange, 200, consent);
                break;
            case "boarding-pass":
            case "boarding-info":
                List<Flight> flights = path.equals("boarding-pass") ? requested(p, request) : p.flights;
                if (flights.isEmpty()) {
                    error(exchange, 400, "OC_002");
                    return;
                }
                for (Flight f : flights) {
                    if (!f.checkedIn) {
                        error(exchange, 400, "OC_002");
                        return;
                    }
                }
                reply(exchange, 200, boardingPass(p, flights));
                break;
            case "email":
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                break;
            default:
                error(exchange, 404, "OC_404");
        }
    }

    /**
     * A registered passport is kept as the customer-and-product answer carries it; the country
     * name is its code (the app shows the name the server gives).
     */
    private static void storePassport(Passenger p, JsonObject passport) {
        JsonObject stored = passport.deepCopy();
        for (String key : new String[] {"nationality", "countryOfIssue"}) {
            JsonObject country = new JsonObject();
            country.addProperty("code", text(passport, key));
            country.addProperty("name", text(passport, key));
            stored.add(key, country);
        }
        if (p.documents == null) {
            p.documents = new JsonObject();
        }
        p.documents.add("passport", stored);
    }

    /** Matches by uci when the request has one, otherwise by record locator and name. */
    private Passenger find(JsonObject request) {
        JsonObject passenger = request.getAsJsonObject("passenger");
        if (passenger == null) {
            return passengers.size() == 1 ? passengers.get(0) : null;
        }
        String uci = text(passenger, "uci");
        String pnr = text(request, "pnrRecordLocator");
        for (Passenger p : passengers) {
            boolean sameName = p.firstName.equalsIgnoreCase(text(passenger, "firstName"))
                    && p.lastName.equalsIgnoreCase(text(passenger, "lastName"));
            if (sameName && (uci.isEmpty() || uci.equals(p.uci)) && (pnr.isEmpty() || pnr.equals(p.pnr))) {
                return p;
            }
        }
        return null;
    }

    private static List<Flight> requested(Passenger p, JsonObject request) {
        List<Flight> out = new ArrayList<>();
        JsonElement flights = request.get("flight");
        if (flights == null || !flights.isJsonArray()) {
            return out;
        }
        for (JsonElement e : flights.getAsJsonArray()) {
            JsonObject rf = e.getAsJsonObject();
            for (Flight f : p.flights) {
                if (f.did.equals(text(rf, "did")) || (f.carrier.equals(text(rf, "operatingCarrierCode"))
                        && f.number.equals(text(rf, "operatingFlightNumber"))
                        && f.departureDate.equals(text(rf, "departureDate")))) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static JsonObject passenger(Passenger p) {
        JsonObject o = new JsonObject();
        o.addProperty("uci", p.uci);
        o.addProperty("firstName", p.firstName);
        o.addProperty("lastName", p.lastName);
        o.addProperty("title", "");
        o.addProperty("passengerType", p.passengerType);
        o.addProperty("isBaggageHolder", p.baggageHolder);
        return o;
    }

    private static JsonObject flight(Passenger p, Flight f) {
        JsonObject o = new JsonObject();
        o.addProperty("did", f.did);
        o.addProperty("operatingCarrierCode", f.carrier);
        o.addProperty("operatingFlightNumber", f.number);
        o.addProperty("marketingCarrierCode", f.carrier);
        o.addProperty("marketingFlightNumber", f.number);
        o.addProperty("departureDate", f.departureDate);
        JsonObject dep = new JsonObject();
        dep.addProperty("departureAirportCode", f.departureAirport);
        dep.addProperty("departureAirportName", f.departureAirport);
        o.add("departureAirport", dep);
        JsonObject arr = new JsonObject();
        arr.addProperty("arrivalAirportCode", f.arrivalAirport);
        arr.addProperty("arrivalAirportName", f.arrivalAirport);
        o.add("arrivalAirport", arr);
        o.addProperty("totalFlightCount", String.valueOf(p.flights.size()));
        o.addProperty("transitType", f.transitType);
        o.addProperty("handlingHostType", "1A");
        JsonObject seat = new JsonObject();
        seat.addProperty("compartmentClass", f.compartmentClass);
        seat.addProperty("seatNumber", f.seatNumber);
        seat.addProperty("isAutoAssigned", false);
        o.add("seat", seat);
        o.addProperty("didCheckin", f.checkedIn);
        o.addProperty("canIssueMbp", f.checkedIn);
        o.addProperty("isRestrictedAsr", false);
        return o;
    }

    private JsonObject customerAndProduct(Passenger p) {
        JsonObject o = new JsonObject();
        o.add("passenger", passenger(p));
        JsonArray flights = new JsonArray();
        for (Flight f : p.flights) {
            flights.add(flight(p, f));
        }
        o.add("flight", flights);
        for (String key : new String[] {"passport", "ffp", "apis"}) {
            if (p.documents != null && p.documents.has(key)) {
                o.add(key, p.documents.get(key));
            }
        }
        return o;
    }

    private JsonObject checkin(Passenger p) {
        JsonObject o = new JsonObject();
        o.add("passenger", passenger(p));
        JsonArray flights = new JsonArray();
        for (Flight f : p.flights) {
            JsonObject flight = flight(p, f);
            flight.addProperty("isCheckinCompleted", f.checkedIn);
            flight.addProperty("isRequiredCertificateOfTestingForCOVID19", false);
            flight.addProperty("hasADOC", false);
            flights.add(flight);
        }
        o.add("flight", flights);
        return o;
    }

    private JsonObject seatMap(Passenger p, JsonObject requestFlight) {
        JsonObject o = new JsonObject();
        o.add("passenger", passenger(p));
        JsonArray flights = new JsonArray();
        Flight target = null;
        for (Flight f : p.flights) {
            if (requestFlight != null && f.carrier.equals(text(requestFlight, "operatingCarrierCode"))
                    && f.number.equals(text(requestFlight, "operatingFlightNumber"))) {
                target = f;
                flights.add(flight(p, f));
            }
        }
        if (target == null) {
            return customerAndProduct(p);
        }
        o.add("flight", flights);
        JsonObject seat = new JsonObject();
        seat.addProperty("compartmentClass", target.compartmentClass);
        seat.addProperty("seatNumber", target.seatNumber);
        o.add("seat", seat);
        JsonObject map = new JsonObject();
        map.addProperty("layout", "<html><body>" + target.carrier + target.number + " " + target.seatNumber + "</body></html>");
        map.addProperty("legend", "");
        o.add("seatMap", map);
        return o;
    }

    /** The pass of the first requested flight: its display part and the part the mail carries. */
    private JsonObject boardingPass(Passenger p, List<Flight> flights) {
        Flight f = flights.get(0);
        String barcode = "M1" + p.lastName + "/" + p.firstName + " " + p.pnr + " " + f.departureAirport
                + f.arrivalAirport + f.carrier + " " + f.number + " " + f.departureDate + " " + f.seatNumber;
        String ticketNo = "205" + p.uci.hashCode() % 10000000;
        JsonObject display = new JsonObject();
        JsonObject passenger = new JsonObject();
        passenger.addProperty("firstName", p.firstName);
        passenger.addProperty("lastName", p.lastName);
        passenger.addProperty("title", "");
        display.add("passengerInfo", passenger);
        JsonObject flight = new JsonObject();
        flight.addProperty("ticketNo", ticketNo);
        flight.addProperty("marketingCarrierCode", f.carrier);
        flight.addProperty("marketingFlightNumber", f.number);
        flight.add("departureAirport", airport(f.departureAirport));
        flight.add("arrivalAirport", airport(f.arrivalAirport));
        flight.addProperty("departureDate", f.departureDate);
        flight.addProperty("boardingTime", f.boardingTime);
        flight.addProperty("boardingGate", f.boardingGate);
        flight.addProperty("boardingPriority", "");
        flight.addProperty("departureTerminal", f.departureTerminal);
        display.add("flightInfo", flight);
        JsonObject seat = new JsonObject();
        seat.addProperty("compartmentClass", f.compartmentClass);
        seat.addProperty("seatNumber", f.seatNumber);
        display.add("seatInfo", seat);
        JsonObject ffp = new JsonObject();
        ffp.addProperty("ffpCarrierCode", "");
        ffp.addProperty("ffpNumber", "");
        display.add("ffpInfo", ffp);
        display.addProperty("securityNo", "");
        display.addProperty("isVip", false);
        display.addProperty("isTsaPre", false);
        display.addProperty("barcodeData", barcode);

        JsonObject mbp = new JsonObject();
        for (String key : new String[] {"contentsKind", "boardingPriority", "loungeName", "securityNo",
                "couponNo", "fastTrackIndicator", "preCheckIndicator"}) {
            mbp.addProperty(key, "");
        }
        mbp.addProperty("seatNo", f.seatNumber);
        mbp.addProperty("isVip", false);
        mbp.addProperty("isSelectee", false);
        mbp.addProperty("ticketNo", ticketNo);
        mbp.addProperty("barcodeData", barcode);
        for (String kind : new String[] {"fqts", "fqtv"}) {
            JsonObject membership = new JsonObject();
            for (String key : new String[] {"FfpCarrierCode", "MemberKind", "AllianceTierLevel", "FfpMemberNo"}) {
                membership.addProperty(kind + key, "");
            }
            mbp.add(kind, membership);
        }
        JsonObject mailPassenger = new JsonObject();
        mailPassenger.addProperty("familyName", p.lastName);
        mailPassenger.addProperty("firstName", p.firstName);
        mailPassenger.addProperty("title", "");
        mailPassenger.addProperty("pnrRecordLocator", p.pnr);
        mailPassenger.addProperty("nationality", "");
        mailPassenger.add("mbpInfo", mbp);
        JsonObject mailFlight = new JsonObject();
        mailFlight.addProperty("operatingCarrierCode", f.carrier);
        mailFlight.addProperty("marketingCarrierCode", f.carrier);
        mailFlight.addProperty("operatingFlightNumber", f.number);
        mailFlight.addProperty("marketingFlightNumber", f.number);
        mailFlight.addProperty("compartmentClass", f.compartmentClass);
        mailFlight.addProperty("boardingTime", f.boardingTime);
        mailFlight.addProperty("boardingGate", f.boardingGate);
        mailFlight.addProperty("departureTerminal", f.departureTerminal);
        JsonObject dep = new JsonObject();
        dep.addProperty("depYear", f.departureDate.substring(0, 4));
        dep.addProperty("depMonth", f.departureDate.substring(4, 6));
        dep.addProperty("depDate", f.departureDate.substring(6, 8));
        dep.addProperty("depTime", f.boardingTime);
        dep.addProperty("depAirport", f.departureAirport);
        mailFlight.add("depInfo", dep);
        JsonObject arr = new JsonObject();
        arr.addProperty("arrAirport", f.arrivalAirport);
        mailFlight.add("arrInfo", arr);
        JsonObject mail = new JsonObject();
        mail.add("passengerInfo", mailPassenger);
        mail.add("flightInfo", mailFlight);

        JsonObject o = new JsonObject();
        o.add("displayBoardingPass", display);
        o.add("sendMail", mail);
        return o;
    }

    private static JsonObject airport(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("name", code);
        return o;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private void error(HttpExchange exchange, int status, String code) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("message", code);
        reply(exchange, status, o);
    }

    private void reply(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
