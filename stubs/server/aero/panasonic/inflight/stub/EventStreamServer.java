package aero.panasonic.inflight.stub;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the aircraft server's event stream (TCP 127.0.0.1:50710, the port the SDK's
 * SystemEventProxy connects to) for tests. Frames both ways are a 4-byte big-endian header (payload
 * length in the first 16 bits, then 1) and that many bytes of UTF-8 JSON. A client's
 * {"command_name": "subscribe"/"unsubscribe", "events": [...]} adds or drops event names for its
 * connection; {@link #emit} sends {"event_name": name, "data": data} to each connection subscribed
 * to that name.
 */
public final class EventStreamServer implements AutoCloseable {

    public static final int PORT = 50710;

    private final ServerSocket server;
    private final Map<Socket, Set<String>> clients = new ConcurrentHashMap<>();

    public EventStreamServer() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    clients.put(client, ConcurrentHashMap.newKeySet());
                    new Thread(() -> read(client), "event-stream-client").start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "event-stream-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** Whether a connected client is subscribed to the event. */
    public boolean subscribed(String eventName) {
        return clients.values().stream().anyMatch(events -> events.contains(eventName));
    }

    /** Sends the event to the clients subscribed to it; returns how many got it. */
    public int emit(String eventName, JSONObject data) throws IOException, JSONException {
        byte[] body = new JSONObject().put("event_name", eventName).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
        int sent = 0;
        for (Map.Entry<Socket, Set<String>> client : clients.entrySet()) {
            if (client.getValue().contains(eventName)) {
                DataOutputStream out = new DataOutputStream(client.getKey().getOutputStream());
                synchronized (client.getKey()) {
                    out.writeShort(body.length);
                    out.writeShort(1);
                    out.write(body);
                    out.flush();
                }
                sent++;
            }
        }
        return sent;
    }

    private void read(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readUnsignedShort();
                in.readUnsignedShort();
                byte[] body = new byte[length];
                in.readFully(body);
                JSONObject command = new JSONObject(new String(body, StandardCharsets.UTF_8));
                JSONArray events = command.optJSONArray("events");
                for (int i = 0; events != null && i < events.length(); i++) {
                    if ("subscribe".equals(command.optString("command_name"))) {
                        clients.get(client).add(events.getString(i));
                    } else if ("unsubscribe".equals(command.optString("command_name"))) {
                        clients.get(client).remove(events.getString(i));
                    }
                }
            }
        } catch (IOException | JSONException gone) {
            clients.remove(client);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Socket client : clients.keySet()) {
            client.close();
        }
    }
}
