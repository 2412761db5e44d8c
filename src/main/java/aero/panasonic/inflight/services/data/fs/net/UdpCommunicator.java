/*
 * Joins a multicast group on port 52550 and receives datagrams in a blocking loop on the thread
 * that calls run(), passing each payload to the event source. stop() clears the flag and closes
 * the socket. A receive() that is blocked at that moment throws, so the loop then ends through the
 * catch block, which calls onUdpError. onUdpStopped is only reached if the flag is found false
 * between packets.
 */
package aero.panasonic.inflight.services.data.fs.net;

import aero.panasonic.inflight.services.data.fs.event.EventSource;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class UdpCommunicator implements Runnable {

    private static final String TAG = "UdpCommunicator";

    private MulticastSocket socket;
    private boolean running;
    private EventSource eventSource;
    private UdpListener listener;

    public UdpCommunicator(Context context, EventSource source) {
        setEventSource(source);
        this.running = true;
    }

    @Override
    public void run() {
        Log.v(TAG, "run() start");
        try {
            socket = new MulticastSocket(52550);
            socket.joinGroup(InetAddress.getByName("239.192.0.91"));
            // One buffer is shared by every packet, so a payload is only valid until the next
            // receive().
            byte[] buf = new byte[2048];
            while (running) {
                // The packet is built anew on each pass because receive() shrinks its length to
                // the size of the last datagram.
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                if (null != eventSource) {
                    // The offset is 0 because the packet wraps the whole array. The length is the
                    // number of bytes received, and a datagram longer than 2048 bytes is cut off.
                    eventSource.feedBytesWithSequenceNumber(buf, packet.getOffset(), packet.getLength());
                }
            }
            stop();
            if (null != listener)
                listener.onUdpStopped();
        } catch (IOException e) {
            stop();
            Log.e(TAG, e.getLocalizedMessage());
            e.printStackTrace();
            if (null != listener)
                listener.onUdpError();
        }
        Log.v(TAG, "run() end");
    }

    public void setEventSource(EventSource eventSource) {
        this.eventSource = eventSource;
    }

    public void setUdpListener(UdpListener l) {
        listener = l;
    }

    /**
     * Closing the socket is what unblocks a thread waiting in receive(); clearing the flag alone
     * would not.
     */
    public void stop() {
        running = false;
        if (null != socket)
            socket.close();
    }

    public interface UdpListener {
        void onUdpStopped();

        void onUdpError();
    }
}
