// Stand-in for the aircraft's on-board portal box (the "Bluebox" the portal screens talk to): answers
// the reachability probe, the flight info call and the playlist call from data a test gives it.
package com.welroria.blueboxife;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class BlueboxServerStub implements AutoCloseable {
    private final HttpServer server;
    /** Flight state returned by the info call. */
    public volatile String flightNumber = "", flightId = "", flightToken = "";
    /** Other keys that the box sends first in the flight state and its route (a JSON fragment ending in a comma). */
    public volatile String otherKeys = "";
    /** Playlist JSON by playlist id. */
    public final Map<String, String> playlists = new HashMap<>();

    public BlueboxServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        ex.getResponseHeaders().add("Server", "BlueboxWOW");
        if (path.endsWith("/generate_204.html")) {
            reply(ex, 204, null);
        } else if (path.equals("/api/info") && "playlog".equals(query.get("filter"))) {
            reply(ex, 200, "{" + otherKeys + "\"stateData\":{" + otherKeys + "\"routeInfo\":{" + otherKeys + "\"flightNumber\":\""
                    + flightNumber + "\",\"flightID\":\"" + flightId + "\"},\"flightToken\":\"" + flightToken + "\"}}");
        } else if ("com_api".equals(query.get("option")) && "playlist".equals(query.get("resource"))) {
            String playlist = playlists.get(query.get("id"));
            if (playlist == null || !path.equals("/" + query.get("culture") + "/")) reply(ex, 404, "{}");
            else reply(ex, 200, playlist);
        } else {
            reply(ex, 404, "{}");
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body == null ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
