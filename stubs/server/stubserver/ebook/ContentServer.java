// Replacement for the e-book content server (ADAPTIVE_SERVER_URL) and the app's e-book token API
// (E_BOOK_TOKEN_API_BASE, POST e-book-token/securityToken: the device's id for the external token the
// content login takes; the "x-api-key" header must be the key given), started by tests on 127.0.0.1.
// It answers what the content SDK calls: POST content/token/ (login with the app's external token),
// GET content/catalogs/ (the catalogues, each with links to its items and groups), and each
// catalogue's items/ and groups/, and each media's components/ with their files (a PDF made from
// the media's name, or the files a test gives with putFile). It answers from the catalogues the test gives it: logins are
// checked against the application id and the token API's signature, every catalogue request needs
// the "JWT <token>" a login gives (tokens are checked by recomputing them, so a login begun against
// an earlier instance still works), and each item's "mediasExtended" are filtered by the media
// types ("mf") asked for.
package stubserver.ebook;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class ContentServer implements AutoCloseable {
    private final HttpServer server;
    private final String applicationId;
    private final String apiKey;
    private final JSONArray catalogs;
    private final List<String> requests = new ArrayList<>();
    private final java.util.Map<String, java.util.Map<String, byte[]>> files = new java.util.HashMap<>();

    /**
     * @param apiKey the x-api-key securityToken requests must carry
     * @param catalogs each {"uuid", "name", ..., "items": [item JSON], "groups": [group JSON]}
     */
    public ContentServer(int port, String applicationId, String apiKey, JSONArray catalogs)
            throws IOException {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.catalogs = catalogs;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Gives a media (by the name in its components URL) a file; its components are then its files. */
    public synchronized void putFile(String media, String name, byte[] content) {
        files.computeIfAbsent(media, m -> new java.util.LinkedHashMap<>()).put(name, content);
    }

    private synchronized java.util.Map<String, byte[]> filesOf(String media) {
        java.util.Map<String, byte[]> given = files.get(media);
        return given != null ? new java.util.LinkedHashMap<>(given) : java.util.Map.of("document.pdf", document(media));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "METHOD path" of every request answered, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        synchronized (this) {
            requests.add(method + " " + path);
        }
        try {
            if (method.equals("POST") && path.endsWith("/securityToken")) {
                securityToken(exchange);
                return;
            }
            if (method.equals("POST") && path.endsWith("/content/token/")) {
                login(exchange);
                return;
            }
            // The files themselves are fetched like a CDN's: no session, the SDK's user agent.
            String[] file = path.split("/");
            if (method.equals("GET") && file.length == 4 && file[1].equals("medias") && filesOf(file[2]).containsKey(file[3])) {
                String agent = exchange.getRequestHeaders().getFirst("User-Agent");
                if (agent == null || !agent.contains("ApplicationId/" + applicationId)) {
                    send(exchange, 403, "{}");
                } else {
                    sendBytes(exchange, filesOf(file[2]).get(file[3]));
                }
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String[] session = auth == null || !auth.startsWith("JWT ") ? new String[0] : auth.substring(4).split("\\.", 2);
            if (session.length != 2 || !auth.substring(4).equals(sessionToken(session[1]))) {
                send(exchange, 401, "{\"error\":\"not authenticated\"}");
                return;
            }
            if (method.equals("GET") && path.endsWith("/content/catalogs/")) {
                JSONArray answer = new JSONArray();
                for (int i = 0; i < catalogs.length(); i++) {
                    JSONObject catalog = new JSONObject(catalogs.getJSONObject(i).toString());
                    catalog.remove("items");
                    catalog.remove("groups");
                    String prefix = base() + "/content/catalogs/" + catalog.getString("uuid");
                    catalog.put("url", prefix + "/");
                    catalog.put("links", new JSONObject().put("items", prefix + "/items/").put("groups", prefix + "/groups/"));
                    answer.put(catalog);
                }
                send(exchange, 200, answer.toString());
                return;
            }
            String[] parts = path.split("/");
            // A media's components (GET medias/<uuid>/components/): one a file, its extension
            // from its name.
            if (method.equals("GET") && parts.length >= 3 && parts[parts.length - 3].equals("medias") && parts[parts.length - 1].equals("components")) {
                JSONArray components = new JSONArray();
                for (java.util.Map.Entry<String, byte[]> f : filesOf(parts[parts.length - 2]).entrySet()) {
                    components.put(new JSONObject().put("url", base() + "/medias/" + parts[parts.length - 2] + "/" + f.getKey())
                            .put("extension", f.getKey().substring(f.getKey().lastIndexOf('.') + 1)).put("size", f.getValue().length));
                }
                send(exchange, 200, components.toString());
                return;
            }
            // .../content/catalogs/<uuid>/items/ or .../groups/
            if (method.equals("GET") && parts.length >= 3 && parts[parts.length - 3].equals("catalogs")) {
                JSONObject catalog = findCatalog(parts[parts.length - 2]);
                if (catalog == null) {
                    send(exchange, 404, "{\"error\":\"no such catalog\"}");
                } else if (parts[parts.length - 1].equals("groups")) {
                    send(exchange, 200, catalog.optJSONArray("groups") == null ? "[]" : catalog.getJSONArray("groups").toString());
                } else if (parts[parts.length - 1].equals("items")) {
                    send(exchange, 200, itemsFor(catalog, mediaTypes(exchange.getRequestURI().getRawQuery())).toString());
                } else {
                    send(exchange, 404, "{}");
                }
                return;
            }
            send(exchange, 404, "{}");
        } catch (JSONException e) {
            send(exchange, 400, JSONObject.quote(e.getMessage()));
        }
    }

    /** The app's token API: a device id gives an external token, which the content login accepts. */
    private void securityToken(HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = new JSONObject(read(exchange.getRequestBody()));
        String device = body.optString("deviceId");
        if (!apiKey.equals(exchange.getRequestHeaders().getFirst("x-api-key")) || device.isEmpty()) {
            send(exchange, 403, "{\"message\":\"Forbidden\"}");
            return;
        }
        send(exchange, 200, new JSONObject().put("token", externalToken(device)).toString());
    }

    private void login(HttpExchange exchange) throws IOException, JSONException {
        JSONObject body = new JSONObject(read(exchange.getRequestBody()));
        if (!applicationId.equals(body.optString("app_id"))) {
            send(exchange, 403, "{\"error\":\"unknown application\"}");
            return;
        }
        String external = body.getJSONObject("credentials").optString("token");
        String[] parts = external.split("\\.", 2);
        if (parts.length != 2 || !external.equals(externalToken(parts[1]))) {
            send(exchange, 401, "{\"error\":\"invalid credentials\"}");
            return;
        }
        send(exchange, 200, new JSONObject().put("token", sessionToken(parts[1])).toString());
    }

    /** The token API's answer for a device: the device id signed with the API key. */
    private String externalToken(String device) {
        return Integer.toHexString((device + apiKey).hashCode()) + "." + device;
    }

    /** The session token a login gives a device: checked by recomputing it, like the external one. */
    private String sessionToken(String device) {
        return Integer.toHexString((device + applicationId).hashCode()) + "." + device;
    }

    private JSONObject findCatalog(String uuid) throws JSONException {
        for (int i = 0; i < catalogs.length(); i++) {
            if (catalogs.getJSONObject(i).getString("uuid").equals(uuid)) {
                return catalogs.getJSONObject(i);
            }
        }
        return null;
    }

    /** The "mf" parameters: "documentMedia,pdf" asks for media of type DocumentMedia. */
    private static List<String> mediaTypes(String query) {
        List<String> types = new ArrayList<>();
        if (query == null) {
            return types;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("mf")) {
                String value = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                types.add(value.split(",")[0].toLowerCase());
            }
        }
        return types;
    }

    /** Each item with only the medias of the asked types; items left without media are dropped. */
    private static JSONArray itemsFor(JSONObject catalog, List<String> types) throws JSONException {
        JSONArray items = catalog.optJSONArray("items");
        JSONArray answer = new JSONArray();
        if (items == null) {
            return answer;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = new JSONObject(items.getJSONObject(i).toString());
            JSONArray medias = item.optJSONArray("mediasExtended");
            JSONArray kept = new JSONArray();
            for (int m = 0; medias != null && m < medias.length(); m++) {
                JSONObject media = medias.getJSONObject(m);
                if (types.isEmpty() || types.contains(media.optString("type").toLowerCase())) {
                    kept.put(media);
                }
            }
            if (kept.length() > 0 || medias == null) {
                item.put("mediasExtended", kept);
                answer.put(item);
            }
        }
        return answer;
    }

    /** The document file of a media. */
    static byte[] document(String media) {
        return ("%PDF-1.4\n% " + media + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
    }

    private static void sendBytes(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
