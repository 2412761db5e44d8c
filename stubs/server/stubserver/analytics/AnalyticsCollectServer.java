package stubserver.analytics;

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
 * Stands in for the analytics collect endpoint (analytics2.TealiumClient), started on 127.0.0.1 at
 * the port and path of the ANALYTICS_URL setting. A POSTed page view (JSON with pageName, appId
 * and body) is kept and answered 204; a body without a pageName gets 400, another method 405.
 */
public final class AnalyticsCollectServer implements AutoCloseable {
    private final HttpServer server;
    private final LinkedBlockingQueue<JsonObject> pageViews = new LinkedBlockingQueue<>();

    public AnalyticsCollectServer(String collectUrl) throws IOException {
        URI url = URI.create(collectUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), this::handle);
        server.start();
    }

    /** The next page view kept, waiting up to the given milliseconds; null when none came. */
    public JsonObject next(long millis) throws InterruptedException {
        return pageViews.poll(millis, TimeUnit.MILLISECONDS);
    }

    /** Waits for the page view of the given name, skipping others; null when it did not come. */
    public JsonObject await(String pageName, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        for (JsonObject view; (view = next(Math.max(1, end - System.currentTimeMillis()))) != null; ) {
            if (pageName.equals(view.get("pageName").getAsString())) return view;
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
        } else {
            JsonObject view = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            status = view != null && view.has("pageName") && view.get("pageName").isJsonPrimitive() ? 204 : 400;
            if (status == 204) pageViews.add(view);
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

    @Override
    public void close() {
        server.stop(0);
    }
}
