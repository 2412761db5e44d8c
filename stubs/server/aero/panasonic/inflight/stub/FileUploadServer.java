package aero.panasonic.inflight.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the aircraft server's crew file upload socket (TCP 127.0.0.1:50774, the port the
 * SDK's UploadSocketThread connects to) for tests. The protocol is the one the client writes, in
 * little-endian ints: a request header (session id, start offset) answered with (status, offset to
 * send from): 200 and the start offset when the server holds that many bytes of the session, else
 * 416 and the count it holds; then packet headers (session id, file offset, size) each followed by
 * that many bytes, not answered; then an EOF header (session id, -1, -1) answered with
 * (session id, 200). It keeps the bytes of each session.
 */
public final class FileUploadServer implements AutoCloseable {

    public static final int PORT = 50774;

    private final ServerSocket server;
    private final Map<Integer, ByteArrayOutputStream> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> finished = new ConcurrentHashMap<>();

    public FileUploadServer() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> serve(client), "file-upload-client").start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "file-upload-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** The bytes received for a session whose EOF has come, or null. */
    public byte[] received(int sessionId) {
        return finished.containsKey(sessionId) ? sessions.get(sessionId).toByteArray() : null;
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            int sessionId = readInt(in);
            int start = readInt(in);
            ByteArrayOutputStream held = sessions.computeIfAbsent(sessionId, id -> new ByteArrayOutputStream());
            if (start == -1) {
                // The whole file was sent before: the first message is the EOF header.
                readInt(in);
            } else {
                boolean resume = held.size() == start;
                write(out, resume ? 200 : 416, resume ? start : held.size());
                while (true) {
                    readInt(in);
                    int offset = readInt(in);
                    int size = readInt(in);
                    if (offset == -1 && size == -1) {
                        break;
                    }
                    byte[] payload = new byte[size];
                    in.readFully(payload);
                    held.write(payload);
                }
            }
            finished.put(sessionId, true);
            write(out, sessionId, 200);
            // Wait for the client to close.
            in.read();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static int readInt(DataInputStream in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static void write(OutputStream out, int first, int second) throws IOException {
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(first).putInt(second).array());
        out.flush();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
