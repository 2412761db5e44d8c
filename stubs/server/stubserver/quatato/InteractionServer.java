package stubserver.quatato;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the messaging SDK's runtime server (com.quatato connectivity transport):
 * PUT one/oauth1/rt/api/2.0/interaction must carry an OAuth 1.0a HMAC-SHA1 Authorization header
 * signed with the consumer secret of its consumer key (the server recomputes the signature from the
 * method, URL, query and oauth parameters); a good call keeps its JSON body under its sk query
 * parameter and answers {statusCode 200, message "accepted"}, a bad signature or unknown key 401.
 */
public final class InteractionServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** The body of the last accepted interaction per sk. */
    public final Map<String, JsonObject> interactions = new ConcurrentHashMap<>();

    public InteractionServer(String consumerKey, String consumerSecret) throws IOException {
        secrets.put(consumerKey, consumerSecret);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/one/oauth1/rt/api/2.0/interaction", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        String answer;
        // Every method other than PUT gets 405 before the signature is looked at.
        if (!"PUT".equals(exchange.getRequestMethod())) {
            status = 405;
            answer = "{\"statusCode\":405,\"message\":\"method\"}";
        } else if (!signedCorrectly(exchange)) {
            status = 401;
            answer = "{\"statusCode\":401,\"message\":\"invalid signature\"}";
        } else {
            String sk = queryParameters(exchange).stream().filter(p -> p[0].equals("sk")).map(p -> p[1]).findFirst().orElse("");
            interactions.put(sk, JsonParser.parseString(body).getAsJsonObject());
            status = 200;
            answer = "{\"statusCode\":200,\"message\":\"accepted\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private boolean signedCorrectly(HttpExchange exchange) throws UnsupportedEncodingException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("OAuth ")) return false;
        List<String[]> params = queryParameters(exchange);
        String signature = null;
        String key = null;
        for (String part : header.substring(6).split(",")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length != 2) continue;
            String name = URLDecoder.decode(kv[0], "UTF-8");
            String value = URLDecoder.decode(kv[1].replace("\"", ""), "UTF-8");
            // The header's oauth_signature_method is never read: the signature is always checked
            // as HMAC-SHA1, whereas OAuth 1.0a verifies with the method the request names.
            if (name.equals("oauth_signature")) signature = value;
            else if (name.startsWith("oauth_")) params.add(new String[]{name, value});
            if (name.equals("oauth_consumer_key")) key = value;
        }
        String secret = key == null ? null : secrets.get(key);
        if (signature == null || secret == null) return false;
        params.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
        StringBuilder normalized = new StringBuilder();
        for (String[] p : params) {
            normalized.append(normalized.length() == 0 ? "" : "&").append(encode(p[0])).append('=').append(encode(p[1]));
        }
        // The base string URL always starts with http and the Host header, where OAuth 1.0a uses
        // the request's own scheme.
        String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getRawPath();
        String base = "PUT&" + encode(url) + "&" + encode(normalized.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key is the encoded consumer secret and "&" with nothing after it, as OAuth 1.0a
            // forms it only for a request without a token.
            mac.init(new SecretKeySpec((encode(secret) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
            return expected.equals(signature);
        } catch (Exception e) {
            return false;
        }
    }

    private static List<String[]> queryParameters(HttpExchange exchange) throws UnsupportedEncodingException {
        List<String[]> params = new ArrayList<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.add(new String[]{URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : ""});
        }
        return params;
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
