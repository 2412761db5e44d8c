package stubserver.reservation;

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
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the reservation (PNR) API the app calls through api/ReservationService: the
 * domestic searches by record locator, confirmation number and reservation number (and their
 * auto-refresh form), and the international ones by record locator and ticket number.
 * A test adds bookings (the response body the real API would send for them); each request is
 * answered by looking the booking up by its key and checking the passenger's name in that body.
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

    /** An international booking found by record locator or ticket number and the passenger's names. */
    public void addInternational(String locatorOrTicket, String surname, String givenName, String body) {
        bookings.add(new Booking(true, locatorOrTicket, surname, givenName, body));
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
