package stubserver.dorvomex;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the indoor-map assets server (Configuration.assetsBase): answers
 * GET /accounts/[{account}/]{formatVersion}/{venueId}/venue.json with the venue a test added under
 * that account, built as the venue data JSON (id, name, maps with floors, pois); 404 for an
 * unknown venue or account, 400 for a format version other than v4.
 */
public final class VenueAssetsServer implements AutoCloseable {
    private static final Pattern PATH = Pattern.compile("^/accounts/(?:([^/]+)/)?(v\\d+)/([^/]+)/venue\\.json$");
    private final Map<String, Map<String, Object>> venues = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Adds a venue with one map; floors are {id, name} pairs, pois {id, name, gate, floorId}. */
    public VenueAssetsServer addVenue(String account, String venueId, String name, List<String[]> floors, List<String[]> pois) {
        Map<String, Object> venue = new LinkedHashMap<>();
        venue.put("id", venueId);
        venue.put("name", name);
        List<Map<String, Object>> floorList = new ArrayList<>();
        for (String[] f : floors) {
            Map<String, Object> floor = new LinkedHashMap<>();
            floor.put("id", f[0]);
            floor.put("name", f[1]);
            floor.put("ordinal", floorList.size());
            floorList.add(floor);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", venueId + "-main");
        map.put("name", name);
        map.put("floors", floorList);
        List<Object> maps = new ArrayList<>();
        maps.add(map);
        venue.put("maps", maps);
        List<Map<String, Object>> poiList = new ArrayList<>();
        for (String[] p : pois) {
            Map<String, Object> poi = new LinkedHashMap<>();
            poi.put("id", p[0]);
            poi.put("name", p[1]);
            poi.put("gate", p[2]);
            poi.put("floorId", p[3]);
            for (String[] f : floors) {
                if (f[0].equals(p[3])) {
                    poi.put("floorName", f[1]);
                }
            }
            poiList.add(poi);
        }
        venue.put("pois", poiList);
        venues.put(key(account, venueId), venue);
        return this;
    }

    private static String key(String account, String venueId) {
        return (account == null ? "" : account) + "|" + venueId;
    }

    public VenueAssetsServer start() throws IOException {
        return start(0);
    }

    /** Starts on the port of the given assetsBase (the app's config.json setting). */
    public VenueAssetsServer start(String assetsBase) throws IOException {
        return start(java.net.URI.create(assetsBase).getPort());
    }

    private VenueAssetsServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The assetsBase to give Configuration. */
    public String assetsBase() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/accounts/";
    }

    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " " + path);
        Matcher m = PATH.matcher(path);
        int status;
        String body;
        if (!"GET".equals(exchange.getRequestMethod()) || !m.matches()) {
            status = 404;
            body = "{\"error\":\"not found\"}";
        } else if (!"v4".equals(m.group(2))) {
            status = 400;
            body = "{\"error\":\"unsupported format " + m.group(2) + "\"}";
        } else {
            Map<String, Object> venue = venues.get(key(m.group(1), m.group(3)));
            status = venue == null ? 404 : 200;
            body = venue == null ? "{\"error\":\"no venue " + m.group(3) + "\"}" : gson.toJson(venue);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        if (server != null) {
            server.stop(0);
        }
    }
}
