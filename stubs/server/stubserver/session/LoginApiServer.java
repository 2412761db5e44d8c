package stubserver.session;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in for the member sign-in service (the login API the app calls through
 * session/SessionApi): getMemberInfoAPI.jsp takes the form fields amcno, pass and scode and
 * answers statusCode "0" with the member's record when a member the test added has that number
 * and password, and statusCode "1" (no record) otherwise. A POST to the base URL itself (the mock
 * environment's fetchSession) answers the first member added.
 */
public final class LoginApiServer implements AutoCloseable {

    private final HttpServer server;
    private final Map<String, String[]> members = new ConcurrentHashMap<>(); // amcno -> {pass, record}
    private volatile String firstRecord;
    /** Member numbers of the sign-ins asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LoginApiServer() throws IOException {
        this(0);
    }

    /** On the port of the app's LOGIN_API_BASE setting (8080), for runs from the app's start. */
    public LoginApiServer(int port) throws IOException {
        server = bind(port);
        server.createContext("/", this::handle);
        server.start();
    }

    // A fixed port may still be held by a run that is ending; wait for it a while (the push stand-in binds with it too).
    public static HttpServer bind(int port) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (java.net.BindException e) {
                if (port == 0 || attempt == 60) throw e;
                try { Thread.sleep(500); } catch (InterruptedException i) { throw e; }
            }
        }
    }

    /** Base URL to give the app (ends with a slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A member: {@code recordJson} is the record object of the answer (amcno, jname, ename, ettscode...). */
    public void addMember(String amcNumber, String password, String recordJson) {
        members.put(amcNumber, new String[] {password, recordJson});
        if (firstRecord == null) firstRecord = recordJson;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String record = null;
        int status = 200;
        if (path.endsWith("/getMemberInfoAPI.jsp")) {
            String amcno = form.getOrDefault("amcno", "");
            requests.add(amcno);
            String[] member = members.get(amcno);
            if (member != null && member[0].equals(form.get("pass"))) record = member[1];
        } else if (path.equals("/")) {
            requests.add("");
            record = firstRecord;
        } else {
            status = 404;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", record != null ? "0" : "1");
        if (record != null) answer.add("record", JsonParser.parseString(record));
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // No kept-alive connections: a client kept by the app outlives this server.
        exchange.getResponseHeaders().add("Connection", "close");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
