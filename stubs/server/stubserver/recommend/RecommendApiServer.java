package stubserver.recommend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the recommend API of the top page (GET recommendInfoList, x-api-key header,
 * query lang, category="C001,C002,..." and/or area="A001"). A test adds recommended pages; a
 * request gets those whose category is one of the requested ones and whose area matches the
 * requested one (when given), as {"response":[{title, category, area, url, imageUrl}, ...]}.
 * A request without the key header gets 403.
 */
public final class RecommendApiServer implements AutoCloseable {

    private final HttpServer server;
    private final List<String[]> pages = new CopyOnWriteArrayList<>();
    /** Query strings of the requests served, in order. */
    public final List<String> queries = new CopyOnWriteArrayList<>();

    public RecommendApiServer() throws IOException {
        this(0);
    }

    /** On {@code port} of this machine: the port of the app's RECOMMEND_API_BASE (0: any free port). */
    public RecommendApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void addPage(String title, String category, String area, String url, String imageUrl) {
        pages.add(new String[] {title, category, area, url, imageUrl});
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        queries.add(query == null ? "" : query);
        int status;
        String body;
        if (!exchange.getRequestURI().getPath().endsWith("/recommendInfoList")) {
            status = 404;
            body = "{}";
        } else if (exchange.getRequestHeaders().getFirst("x-api-key") == null) {
            status = 403;
            body = "{}";
        } else {
            Map<String, String> params = parse(query);
            List<String> categories = params.containsKey("category")
                    ? Arrays.asList(params.get("category").split(",")) : null;
            String area = params.get("area");
            JsonArray response = new JsonArray();
            for (String[] p : pages) {
                if ((categories == null || categories.contains(p[1])) && (area == null || area.equals(p[2]))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", p[0]);
                    item.addProperty("category", p[1]);
                    item.addProperty("area", p[2]);
                    item.addProperty("url", p[3]);
                    item.addProperty("imageUrl", p[4]);
                    response.add(item);
                }
            }
            JsonObject root = new JsonObject();
            root.add("response", response);
            status = 200;
            body = root.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
