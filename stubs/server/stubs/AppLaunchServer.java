// Replacement for the app-launch API server, started by tests on 127.0.0.1 at the port of the
// APP_LAUNCH_BASE string resource. It answers POST /appLaunchInfo: the update is forced when the
// app version in the request's User-Agent is older than the minimum version it is given, or when
// the OS release in User-OS-Version is older than the minimum OS release.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppLaunchServer implements AutoCloseable {
    private final HttpServer server;
    private final String minimumAppVersion;
    private final String minimumOsRelease;
    private final int appLaunchInterval;
    private final List<String> availableFunctions;
    private final AtomicInteger requests = new AtomicInteger();

    public AppLaunchServer(int port, String minimumAppVersion, String minimumOsRelease, int appLaunchInterval,
                           List<String> availableFunctions) throws IOException {
        this.minimumAppVersion = minimumAppVersion;
        this.minimumOsRelease = minimumOsRelease;
        this.appLaunchInterval = appLaunchInterval;
        this.availableFunctions = availableFunctions;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/appLaunchInfo", this::handle);
        server.start();
    }

    /** How many launch requests have been answered. */
    public int requestCount() {
        return requests.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        if (!"POST".equals(exchange.getRequestMethod())) {
            respond(exchange, 405, "");
            return;
        }
        String userAgent = headerOrEmpty(exchange, "User-Agent");
        String appVersion = userAgent.substring(userAgent.lastIndexOf('-') + 1);
        String osRelease = headerOrEmpty(exchange, "User-OS-Version");
        boolean shouldUpdate = olderThan(appVersion, minimumAppVersion) || olderThan(osRelease, minimumOsRelease);

        StringBuilder functions = new StringBuilder();
        for (String f : availableFunctions) {
            functions.append(functions.length() == 0 ? "" : ",").append('"').append(f).append('"');
        }
        String body = "{\"appLaunchInterval\":" + appLaunchInterval
                + ",\"recommendUpdateIntervalByDay\":1,\"recommendUpdateStartTime\":\"04:00\""
                + ",\"forcedUpdateInfo\":{\"shouldUpdate\":" + shouldUpdate
                + ",\"availableFunctionList\":[" + functions + "]"
                + ",\"title\":" + section("Update required", "アップデートのお願い")
                + ",\"message\":" + section("Version " + appVersion + " is no longer supported. Please update to "
                        + minimumAppVersion + " or later.", "バージョン" + appVersion + "はご利用いただけません。")
                + ",\"userOSVersion\":" + section("Your OS: " + osRelease, "ご利用のOS: " + osRelease)
                + "}}";
        respond(exchange, 200, body);
    }

    private static String section(String en, String ja) {
        String text = "{\"ja\":\"" + ja + "\",\"en\":\"" + en + "\"}";
        return "{\"text\":" + text + ",\"accessibility\":" + text + "}";
    }

    /** Compares dotted numbers part by part; a missing part counts as 0. */
    static boolean olderThan(String version, String minimum) {
        String[] a = version.split("\\.");
        String[] b = minimum.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String headerOrEmpty(HttpExchange exchange, String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    private static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
