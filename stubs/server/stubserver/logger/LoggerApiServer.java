package stubserver.logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the logger API (app.logger.LoggerService): started on 127.0.0.1 at the port and
 * path of the LOGGER_API_BASE setting. POST {base}analytics takes one log entry (os, osVersion,
 * userIdentifier, version, amcNo, amcAccountStatus, key, value); an entry with every field present
 * and a non-empty key is kept and answered 200, any other body 400, any other method 405.
 */
public final class LoggerApiServer implements AutoCloseable {
    private static final String[] FIELDS = {"os", "osVersion", "userIdentifier", "version", "amcNo", "amcAccountStatus", "key", "value"};
    private final HttpServer server;
    private final LinkedBlockingQueue<JsonObject> entries = new LinkedBlockingQueue<>();

    public LoggerApiServer(String baseUrl) throws IOException {
        URI base = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        server.createContext(base.getPath() + "analytics", this::handle);
        server.start();
    }

    /** The next entry kept, waiting up to the given milliseconds; null when none came. */
    public JsonObject next(long millis) throws InterruptedException {
        return entries.poll(millis, TimeUnit.MILLISECONDS);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else {
            JsonObject entry = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            status = entry != null && complete(entry) ? 200 : 400;
            if (status == 200) entries.add(entry);
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean complete(JsonObject entry) {
        for (String field : FIELDS) {
            if (!entry.has(field) || entry.get(field).isJsonNull()) return false;
        }
        return !entry.get("key").getAsString().isEmpty();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
