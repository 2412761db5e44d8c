package campaignbanner;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the book flights campaign banner API (POST campaignBannerList under
 * BOOK_FLIGHTS_CAMPAIGN_BANNER_API_BASE). Answers with the banners a test gives, per language
 * ("ja", "en"; a language given no banner is left out of the answer), and the update interval.
 * A request that is not a POST gets 405; one without an x-api-key header gets 403.
 */
public final class CampaignBannerServer implements AutoCloseable {

    private final Map<String, List<Map<String, Object>>> banners = new LinkedHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private int updateInterval = 24;
    private HttpServer server;

    /** A banner of type 0 as the app reads it: image url, title, body, link and transition type. */
    public synchronized CampaignBannerServer addBanner(String language, String imageUrl, String title, String body,
            String url, int transitionType) {
        Map<String, Object> banner = new LinkedHashMap<>();
        banner.put("image", Map.of("url", imageUrl, "accessibility", title));
        banner.put("title", Map.of("text", title, "accessibility", title));
        banner.put("body", Map.of("text", body, "accessibility", body));
        banner.put("url", url);
        banner.put("transitionType", transitionType);
        banner.put("bannerType", 0);
        banner.put("analyticsPageName", title);
        banners.computeIfAbsent(language, k -> new ArrayList<>()).add(banner);
        return this;
    }

    public CampaignBannerServer updateInterval(int hours) {
        updateInterval = hours;
        return this;
    }

    /** Listens on the port and path of a base URL (the app's BOOK_FLIGHTS_CAMPAIGN_BANNER_API_BASE). */
    public CampaignBannerServer start(String baseUrl) throws IOException {
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath() + "campaignBannerList", this::answer);
        server.start();
        return this;
    }

    /** Method, path and User-Agent of each request received, in order. */
    public List<String> requests() {
        return requests;
    }

    @Override
    public void close() {
        if (server != null) server.stop(0);
    }

    private void answer(HttpExchange ex) throws IOException {
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + ex.getRequestHeaders().getFirst("User-Agent"));
        String key = ex.getRequestHeaders().getFirst("x-api-key");
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, Map.of("message", "Method Not Allowed"));
        } else if (key == null || key.isEmpty()) {
            send(ex, 403, Map.of("message", "Forbidden"));
        } else {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("bannerUpdateInterval", updateInterval);
            synchronized (this) {
                body.put("domestic", new LinkedHashMap<>(banners));
            }
            send(ex, 200, body);
        }
    }

    private void send(HttpExchange ex, int code, Map<String, Object> body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
