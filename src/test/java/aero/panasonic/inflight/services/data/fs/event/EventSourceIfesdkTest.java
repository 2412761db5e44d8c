package aero.panasonic.inflight.services.data.fs.event;

import static org.junit.Assert.assertEquals;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The file server event link: framed JSON events fed by the TCP and UDP communicators reach the
 * listener (FileServerEventManager) in order; UDP repeats are dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class EventSourceIfesdkTest {

    private static byte[] frame(String eventName, String data) {
        byte[] body = ("{\"event_name\":\"" + eventName + "\",\"data\":\"" + data + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body.length >> 8);
        out.write(body.length & 0xFF);
        out.write(0);
        out.write(0);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private static BlockingQueue<Event> run(EventSource source) {
        BlockingQueue<Event> received = new LinkedBlockingQueue<>();
        source.setListener(new EventSource.EventListener() {
            @Override
            public void onEventReceived(Event event) {
                received.add(event);
            }

            @Override
            public void onEventSourceError(EventSource.EventSourceError error) {
            }

            @Override
            public void onEventSourceStop() {
            }
        });
        new Thread(source.getRunnable()).start();
        return received;
    }

    @Test
    public void aTcpMessageSplitAcrossReadsArrivesWhole() throws Exception {
        EventSource source = new EventSource();
        BlockingQueue<Event> received = run(source);
        byte[] bytes = frame("core.connecting_gate.data_update", "gate 42");

        source.feedBytes(bytes, 0, 7);
        source.feedBytes(bytes, 7, bytes.length - 7);

        Event event = received.poll(2, TimeUnit.SECONDS);
        assertEquals("core.connecting_gate.data_update", event.getEventName());
        assertEquals("gate 42", event.getData());
        source.stop();
    }

    @Test
    public void aRepeatedUdpDatagramIsDroppedOnce() throws Exception {
        EventSource source = new EventSource();
        BlockingQueue<Event> received = run(source);
        byte[] body = frame("core.logging.set", "on");
        byte[] datagram = new byte[4 + body.length];
        datagram[3] = 7;
        System.arraycopy(body, 0, datagram, 4, body.length);

        source.feedBytesWithSequenceNumber(datagram, 0, datagram.length);
        source.feedBytesWithSequenceNumber(datagram, 0, datagram.length);

        assertEquals("core.logging.set", received.poll(2, TimeUnit.SECONDS).getEventName());
        assertTrue(received.poll(200, TimeUnit.MILLISECONDS) == null);
        source.stop();
    }
}
