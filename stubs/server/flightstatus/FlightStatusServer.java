package flightstatus;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the flight status API (GET flight, route, airport under FLIGHT_STATUS_API_BASE).
 * Answers from the flights and airport notes a test gives: /flight matches flightNumber (digits) and
 * date, /route matches origin, destination and date, /airport matches origin and arrival; the
 * "international" query flag (Y, else N) must match the flight's. Each flight is a map of the JSON
 * fields the app reads (fltNo, depAirportCode, arrAirportCode, ...) plus "date" (yyyy-MM-dd) and
 * optionally "international".
 */
public final class FlightStatusServer implements AutoCloseable {

    private final List<Map<String, String>> flights = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> airportNotes = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private String prefix = "/";

    public FlightStatusServer addFlight(Map<String, String> flight) {
        flights.add(new HashMap<>(flight));
        return this;
    }

    public FlightStatusServer addAirportInfo(String origin, String arrival, String title, String main) {
        Map<String, String> note = new HashMap<>();
        note.put("origin", origin);
        note.put("arrival", arrival);
        note.put("titleText", title);
        note.put("mainText", main);
        airportNotes.add(note);
        return this;
    }

    public FlightStatusServer start() throws IOException {
        return start(0, "/");
    }

    /** Listens on the port and path of a base URL (e.g. the app's FLIGHT_STATUS_API_BASE). */
    public FlightStatusServer start(String baseUrl) throws IOException {
        java.net.URI uri = java.net.URI.create(baseUrl);
        return start(uri.getPort(), uri.getPath());
    }

    private FlightStatusServer start(int port, String path) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(path + "flight", ex -> answer(ex, "flight"));
        server.createContext(path + "route", ex -> answer(ex, "route"));
        server.createContext(path + "airport", ex -> answer(ex, "airport"));
        server.start();
        prefix = path;
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + prefix;
    }

    /** Paths and queries received, in order. */
    public List<String> requests() {
        return requests;
    }

    @Override
    public void close() {
        if (server != null) server.stop(0);
    }

    private void answer(HttpExchange ex, String kind) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        requests.add(ex.getRequestURI().getPath().substring(prefix.length() - 1) + "?" + (query == null ? "" : query));
        Map<String, String> q = parse(query);
        Map<String, Object> body = new LinkedHashMap<>();
        boolean international = "Y".equals(q.get("international"));
        if ("airport".equals(kind)) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> n : airportNotes) {
                if (n.get("origin").equals(q.get("origin")) && n.get("arrival").equals(q.get("arrival"))) {
                    Map<String, String> info = new LinkedHashMap<>();
                    info.put("titleText", n.get("titleText"));
                    info.put("mainText", n.get("mainText"));
                    list.add(info);
                }
            }
            body.put("data", Map.of("airportInfoList", list));
            send(ex, body);
            return;
        }
        List<Map<String, String>> found = new ArrayList<>();
        boolean airportInfo = false;
        for (Map<String, String> f : flights) {
            if (!f.getOrDefault("date", "").equals(q.get("date"))) continue;
            if ("Y".equals(f.get("international")) != international) continue;
            boolean match = "flight".equals(kind)
                    ? digits(f.get("fltNo")).equals(digits(q.get("flightNumber")))
                    : f.get("depAirportCode") != null && f.get("depAirportCode").equals(q.get("origin"))
                        && f.get("arrAirportCode") != null && f.get("arrAirportCode").equals(q.get("destination"));
            if (!match) continue;
            Map<String, String> out = new LinkedHashMap<>(f);
            out.remove("date");
            out.remove("international");
            found.add(out);
            for (Map<String, String> n : airportNotes) {
                if (n.get("origin").equals(f.get("depAirportCode")) && n.get("arrival").equals(f.get("arrAirportCode"))) {
                    airportInfo = true;
                }
            }
        }
        Map<String, String> status = new LinkedHashMap<>();
        if (q.get("date") == null || ("flight".equals(kind) ? q.get("flightNumber") == null
                : q.get("origin") == null || q.get("destination") == null)) {
            status.put("result", "NG");
            status.put("code", "0400");
            status.put("message", "Search conditions are missing.");
        } else if (found.isEmpty()) {
            status.put("result", "NG");
            status.put("code", "0501");
            status.put("message", "No flight matches the search conditions.");
        } else {
            status.put("result", "OK");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("existsAirportInfo", airportInfo ? "1" : "0");
            data.put("fsList", found);
            body.put("data", data);
        }
        body.put("status", status);
        send(ex, body);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "").replaceFirst("^0+(?=.)", "");
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> q = new HashMap<>();
        if (query == null) return q;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private void send(HttpExchange ex, Map<String, Object> body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
