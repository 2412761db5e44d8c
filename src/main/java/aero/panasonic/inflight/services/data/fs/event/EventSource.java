package aero.panasonic.inflight.services.data.fs.event;

import aero.panasonic.inflight.services.utils.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the bytes the TCP and UDP communicators receive into events and hands them to its
 * listener on the thread that runs getRunnable(). A message is framed as the server's event link
 * frames it (SystemEventProxy): a 4-byte header whose first two bytes are the unsigned body
 * length, then a UTF-8 JSON body with "event_name" and "data". A UDP datagram starts with a 4-byte
 * sequence number; a datagram whose number is not newer than the last one is a repeat and is
 * dropped.
 */
public class EventSource {

    private static final String TAG = "EventSource";

    public enum EventSourceError {
        MALFORMED_EVENT
    }

    public interface EventListener {
        void onEventReceived(Event event);

        void onEventSourceError(EventSourceError error);

        void onEventSourceStop();
    }

    private static final Event STOP = new Event(null, null);

    private final BlockingQueue<Event> events = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private volatile EventListener listener;
    private volatile boolean running = true;
    private long lastSequenceNumber = -1;

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /** Delivers the queued events to the listener until stop(); then tells it the source stopped. */
    public Runnable getRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    while (running) {
                        Event event = events.take();
                        if (event == STOP) {
                            break;
                        }
                        EventListener l = listener;
                        if (l != null) {
                            l.onEventReceived(event);
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                EventListener l = listener;
                if (l != null) {
                    l.onEventSourceStop();
                }
            }
        };
    }

    public void stop() {
        running = false;
        events.offer(STOP);
    }

    /** Bytes of the TCP stream; a message may arrive in pieces. */
    public synchronized void feedBytes(byte[] bytes, int offset, int length) {
        pending.write(bytes, offset, length);
        byte[] all = pending.toByteArray();
        int pos = parseFrames(all, 0, all.length);
        pending.reset();
        pending.write(all, pos, all.length - pos);
    }

    /** One UDP datagram: a 4-byte sequence number, then whole messages. */
    public synchronized void feedBytesWithSequenceNumber(byte[] bytes, int offset, int length) {
        if (length < 4) {
            return;
        }
        long sequenceNumber = ByteBuffer.wrap(bytes, offset, 4).getInt() & 0xFFFFFFFFL;
        if (sequenceNumber <= lastSequenceNumber) {
            return;
        }
        lastSequenceNumber = sequenceNumber;
        parseFrames(bytes, offset + 4, offset + length);
    }

    /** Queues each whole message in [pos, end) and returns where the unfinished rest begins. */
    private int parseFrames(byte[] bytes, int pos, int end) {
        while (end - pos >= 4) {
            int bodyLength = ((bytes[pos] & 0xFF) << 8) | (bytes[pos + 1] & 0xFF);
            if (end - pos - 4 < bodyLength) {
                break;
            }
            String json = new String(bytes, pos + 4, bodyLength, StandardCharsets.UTF_8);
            pos += 4 + bodyLength;
            try {
                JSONObject reader = new JSONObject(json);
                events.offer(new Event(reader.getString("event_name"), reader.optString("data", "")));
            } catch (JSONException e) {
                Log.w(TAG, "malformed event: " + json);
                EventListener l = listener;
                if (l != null) {
                    l.onEventSourceError(EventSourceError.MALFORMED_EVENT);
                }
            }
        }
        return pos;
    }
}
