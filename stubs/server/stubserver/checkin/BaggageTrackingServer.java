package stubserver.checkin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Replacement for the baggage tracking API (BaggageTrackingApi: POST accessToken, POST baggage/search)
 * on 127.0.0.1. A test registers bags with {@link #addBag}; a token request gets a fresh token, and a
 * search answers the registered bag whose tag, departure date, flight and airline match the request
 * and whose token was issued here (otherwise 401 for the token, 404 for the bag).
 */
public final class BaggageTrackingServer implements AutoCloseable {
    public static final class Leg {
        final String flightNumber, depAirport, arrAirport, depStatus, arrStatus;

        public Leg(String flightNumber, String depAirport, String arrAirport, String depStatus, String arrStatus) {
            this.flightNumber = flightNumber;
            this.depAirport = depAirport;
            this.arrAirport = arrAirport;
            this.depStatus = depStatus;
            this.arrStatus = arrStatus;
        }
    }

    private static final class Bag {
        String bagTagNumber, departureDate, flightNumber, callingAirline, currentAirport;
        List<Leg> route;
    }

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<Bag> bags = new ArrayList<>();
    private final Set<String> issuedTokens = new HashSet<>();
    private final List<String> requests = new ArrayList<>();
    private final long expiresInSeconds;

    public BaggageTrackingServer(long expiresInSeconds) throws IOException {
        this(0, expiresInSeconds);
    }

    /** On the given port (the app's BAGGAGE_TRACKING_API_BASE names 8080); paths may carry a prefix. */
    public BaggageTrackingServer(int port, long expiresInSeconds) throws IOException {
        this.expiresInSeconds = expiresInSeconds;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void addBag(String bagTagNumber, String departureDate, String flightNumber,
            String callingAirline, String currentAirport, List<Leg> route) {
        Bag bag = new Bag();
        bag.bagTagNumber = bagTagNumber;
        bag.departureDate = departureDate;
        bag.flightNumber = flightNumber;
        bag.callingAirline = callingAirline;
        bag.currentAirport = currentAirport;
        bag.route = route;
        bags.add(bag);
    }

    /** Paths of the requests received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        if (!"POST".equals(exchange.getRequestMethod()) || exchange.getRequestHeaders().getFirst("x-api-key") == null) {
            reply(exchange, 400, "{}");
        } else if (path.endsWith("/accessToken")) {
            String token = UUID.randomUUID().toString();
            issuedTokens.add(token);
            JsonObject body = new JsonObject();
            body.addProperty("accessToken", token);
            body.addProperty("issuedAt", String.valueOf(System.currentTimeMillis()));
            body.addProperty("expiresIn", String.valueOf(expiresInSeconds));
            reply(exchange, 200, body.toString());
        } else if (path.endsWith("/baggage/search")) {
            JsonObject request = gson.fromJson(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            if (request == null || !request.has("accessToken")
                    || !issuedTokens.contains(request.get("accessToken").getAsString())) {
                reply(exchange, 401, "{}");
                return;
            }
            Bag found = null;
            for (Bag bag : bags) {
                if (bag.bagTagNumber.equals(field(request, "bagTagNumber"))
                        && bag.departureDate.equals(field(request, "departureDate"))
                        && bag.flightNumber.equalsIgnoreCase(field(request, "flightNumber"))
                        && bag.callingAirline.equals(field(request, "callingAirline"))) {
                    found = bag;
                }
            }
            if (found == null) {
                reply(exchange, 404, "{}");
                return;
            }
            Map<String, Object> body = new HashMap<>();
            body.put("bagTagNumber", found.bagTagNumber);
            body.put("currentAirport", found.currentAirport);
            body.put("route", found.route);
            reply(exchange, 200, gson.toJson(body));
        } else {
            reply(exchange, 404, "{}");
        }
    }

    private static String field(JsonObject request, String name) {
        return request.has(name) ? request.get(name).getAsString() : "";
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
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
