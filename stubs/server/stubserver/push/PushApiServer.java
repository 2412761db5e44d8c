package stubserver.push;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the push registration API (push/PushApi, push/PushService) and the notice API
 * (push/specialNotification/NoticeListApi, SpecialNotificationService). Every call must carry the
 * x-api-key the test gives, else 403.
 * <ul>
 * <li>POST terminalInfo: keeps the device registration (the request body) under its deviceId and
 * its member (ceCarrierCode/ceMemberNum); answers resultCode "C200", or "E400" when deviceId is
 * missing.</li>
 * <li>POST permissionInfo/{ceCarrierCode}/{ceMemberNum}: answers the permissionInfoList of that
 * member's latest registration (empty list and resultCode "E404" when there is none).</li>
 * <li>POST noticeList: answers the notice list JSON the test set.</li>
 * </ul>
 */
public final class PushApiServer implements AutoCloseable {

    private final HttpServer server;
    private final String apiKey;
    private volatile String noticeList = "{}";
    /** Latest registration body per deviceId. */
    public final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> members = new ConcurrentHashMap<>();
    /** Paths of the requests served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public PushApiServer(String apiKey) throws IOException {
        this(apiKey, 0);
    }

    /** On the port of the app's PUSH_API_BASE setting (8080), for runs from the app's start. */
    public PushApiServer(String apiKey, int port) throws IOException {
        this.apiKey = apiKey;
        server = stubserver.session.LoginApiServer.bind(port);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Base URL to give the app (ends with a slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The body noticeList answers (applicationNoticeList / specialNoticeList JSON). */
    public void setNoticeList(String json) {
        noticeList = json;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        if (!apiKey.equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
            status = 403;
            answer = "{\"message\":\"Forbidden\"}";
        } else if (path.endsWith("/terminalInfo")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            JsonElement deviceId = request.get("deviceId");
            JsonObject result = new JsonObject();
            if (deviceId == null || deviceId.isJsonNull() || deviceId.getAsString().isEmpty()) {
                result.addProperty("resultCode", "E400");
            } else {
                devices.put(deviceId.getAsString(), request);
                String member = memberKey(request.get("ceCarrierCode"), request.get("ceMemberNum"));
                if (member != null) members.put(member, request);
                result.addProperty("resultCode", "C200");
            }
            answer = result.toString();
        } else if (path.contains("/permissionInfo/")) {
            String[] parts = path.substring(path.indexOf("/permissionInfo/") + 16).split("/");
            JsonObject registration = parts.length == 2 ? members.get(parts[0] + "/" + parts[1]) : null;
            JsonObject result = new JsonObject();
            JsonElement list = registration == null ? null : registration.get("permissionInfoList");
            result.addProperty("resultCode", registration == null ? "E404" : "C200");
            result.add("permissionInfoList", list == null || list.isJsonNull() ? new JsonArray() : list);
            answer = result.toString();
        } else if (path.endsWith("/noticeList")) {
            answer = noticeList;
        } else {
            status = 404;
            answer = "{}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // No kept-alive connections: a client kept by the app outlives this server.
        exchange.getResponseHeaders().add("Connection", "close");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String memberKey(JsonElement carrier, JsonElement number) {
        if (carrier == null || carrier.isJsonNull() || number == null || number.isJsonNull()) return null;
        return carrier.getAsString() + "/" + number.getAsString();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
