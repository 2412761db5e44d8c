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
 * Stands in for the push registration API (push/PushApi, push/PushService), the notice API
 * (push/specialNotification/NoticeListApi, SpecialNotificationService) and the marketing push
 * permission API (push/sfdc/SfdcPermissionApi). Every call must carry an x-api-key, else 403: the
 * registration calls send a key that is a hidden value of the app (ApiGateway.PING_PONG, not
 * decoded here), so only its presence is checked.
 * <ul>
 * <li>POST terminalInfo: keeps the device registration (the request body) and, under its
 * member (ceCarrierCode/ceMemberNum); answers resultCode "C200", or "E400" when deviceId is
 * missing.</li>
 * <li>POST permissionInfo/{ceCarrierCode}/{ceMemberNum}: answers the permissionInfoList of that
 * member's latest registration (empty list and resultCode "E404" when there is none).</li>
 * <li>POST noticeList: answers the notice list JSON the test set.</li>
 * <li>POST accessToken: answers a new accessToken. POST permission/retrieve (accessToken,
 * memberNumber): the member's permissionLv1/permissionLv2 last stored (null when none), or 401
 * with errorCode "SMC_001" for a token it did not give. POST permission/upsert: stores the levels
 * sent (a null level is left as it was), 204.</li>
 * </ul>
 */
public final class PushApiServer implements AutoCloseable {

    private final HttpServer server;
    private volatile String noticeList = "{}";
    /** Registration bodies received with a deviceId, in order. */
    public final List<JsonObject> devices = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> members = new ConcurrentHashMap<>();
    /** Marketing push permissions (permissionLv1, permissionLv2) per member number. */
    public final Map<String, JsonObject> sfdcPermissions = new ConcurrentHashMap<>();
    private final List<String> accessTokens = new CopyOnWriteArrayList<>();
    /** Paths of the requests served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public PushApiServer() throws IOException {
        this(0);
    }

    /** On the port of the app's PUSH_API_BASE setting (8080), for runs from the app's start. */
    public PushApiServer(int port) throws IOException {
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
        String key = exchange.getRequestHeaders().getFirst("x-api-key");
        if (key == null || key.isEmpty()) {
            status = 403;
            answer = "{\"message\":\"Forbidden\"}";
        } else if (path.endsWith("/accessToken")) {
            String token = "token-" + (accessTokens.size() + 1);
            accessTokens.add(token);
            answer = "{\"accessToken\":\"" + token + "\"}";
        } else if (path.endsWith("/permission/retrieve") || path.endsWith("/permission/upsert")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String member = request.get("memberNumber").getAsString();
            if (!accessTokens.contains(request.get("accessToken").getAsString())) {
                status = 401;
                answer = "{\"errorCode\":\"SMC_001\",\"errorMessage\":\"invalid access token\"}";
            } else if (path.endsWith("/retrieve")) {
                answer = sfdcPermissions.getOrDefault(member, new JsonObject()).toString();
            } else {
                JsonObject stored = sfdcPermissions.computeIfAbsent(member, m -> new JsonObject());
                for (String level : new String[] {"permissionLv1", "permissionLv2"}) {
                    JsonElement value = request.get(level);
                    if (value != null && !value.isJsonNull()) stored.add(level, value);
                }
                status = 204;
                answer = "";
            }
        } else if (path.endsWith("/terminalInfo")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            JsonElement deviceId = request.get("deviceId");
            JsonObject result = new JsonObject();
            if (deviceId == null || deviceId.isJsonNull() || deviceId.getAsString().isEmpty()) {
                result.addProperty("resultCode", "E400");
            } else {
                devices.add(request);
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
        exchange.sendResponseHeaders(status, status == 204 ? -1 : out.length);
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
