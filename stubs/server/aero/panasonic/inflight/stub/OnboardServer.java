package aero.panasonic.inflight.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the aircraft's on-board server (the HTTP services under /inflight/services/) for
 * tests: plain HTTP on 127.0.0.1, a free port. A test gives it the items one endpoint holds; each
 * GET answers {"data": [...]} with the items that match the request's query: a parameter named
 * like an item field keeps the items whose field equals it (a comma list means any of them),
 * "blacklist_uris" drops items by "media_uri", "limit" caps the count. A POST answers with the
 * items plus the posted body under "request". An endpoint without items answers 404 with an
 * "error" object. An endpoint given one value object ({@link #setValues}, as the flight data service
 * answers) answers that object itself.
 */
public final class OnboardServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, List<JSONObject>> items = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, JSONObject> values = Collections.synchronizedMap(new HashMap<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    public OnboardServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port to put where the SDK reads its air server host. */
    public String hostAndPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void setItems(String path, JSONObject... endpointItems) {
        items.put(path, new ArrayList<>(Arrays.asList(endpointItems)));
    }

    public void setValues(String path, JSONObject endpointValues) {
        values.put(path, endpointValues);
    }

    /** "METHOD path?query" of every request received, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (rawQuery != null ? "?" + rawQuery : ""));
        String body = read(exchange.getRequestBody());
        List<JSONObject> endpoint = items.get(path);
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            if (values.containsKey(path)) {
                answer = values.get(path);
            } else if (endpoint == null) {
                status = 404;
                answer.put("error", new JSONObject().put("code", 404).put("message", "no such service: " + path));
            } else {
                answer.put("data", select(endpoint, query(rawQuery)));
                if ("POST".equals(exchange.getRequestMethod())) {
                    answer.put("request", body);
                }
            }
        } catch (JSONException e) {
            status = 500;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONArray select(List<JSONObject> endpoint, Map<String, String> q) {
        List<String> blacklist = q.containsKey("blacklist_uris")
                ? Arrays.asList(q.get("blacklist_uris").split(",")) : Collections.emptyList();
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : Integer.MAX_VALUE;
        JSONArray out = new JSONArray();
        for (JSONObject item : endpoint) {
            if (out.length() >= limit) {
                break;
            }
            if (blacklist.contains(item.optString("media_uri"))) {
                continue;
            }
            boolean keep = true;
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (item.has(e.getKey())
                        && !Arrays.asList(e.getValue().split(",")).contains(item.optString(e.getKey()))) {
                    keep = false;
                }
            }
            if (keep) {
                out.put(item);
            }
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
