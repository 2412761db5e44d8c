/*
 * Listens for TCP connections on a fixed port at the address returned by Util.getIPAddress(true),
 * and forwards every chunk of bytes read from the client to the event source. It does this in a
 * single-threaded NIO selector loop and keeps at most one client connection at a time. run() is
 * meant to run on its own thread, and stop() can be called from another thread to end the loop.
 * Once the loop ends, the listener gets onTcpStop, or onTcpError if an IOException is thrown, and
 * the selector is closed in either case.
 */
package aero.panasonic.inflight.services.data.fs.net;

import aero.panasonic.inflight.services.data.fs.Util;
import aero.panasonic.inflight.services.data.fs.event.EventSource;
import aero.panasonic.inflight.services.utils.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

public class TcpCommunicator implements Runnable {

    private final static String TAG = "TcpCommunicator";

    private SocketChannel socketChannel;
    private ServerSocketChannel serverChannel;
    /**
     * Volatile because stop() writes these from another thread while run() reads them in its loop.
     */
    private volatile boolean running;
    private volatile Selector selector;
    private EventSource eventSource;
    private TcpListener listener;

    /**
     * Counts reads that return 0 or -1, across all connections. With the post-increment, the close
     * happens on the 66th such read, when the old value is 65.
     */
    private int closeCounter;

    public TcpCommunicator(EventSource eventSource) {
        setEventSource(eventSource);
        closeCounter = 0;
        running = true;
    }

    @Override
    public void run() {
        try {
            // This one buffer is reused for every read, so a single read delivers at most 2048
            // bytes.
            ByteBuffer buffer = ByteBuffer.allocate(2048);
            buffer.order(ByteOrder.BIG_ENDIAN);
            selector = Selector.open();
            SocketAddress socketAddress = new InetSocketAddress(
                    InetAddress.getByName(Util.getIPAddress(true)),
                    52551
            );
            serverChannel = ServerSocketChannel.open();
            serverChannel.socket().bind(socketAddress);
            // The channel must be non-blocking before it is registered with the selector, or
            // register throws.
            serverChannel.configureBlocking(false);
            serverChannel.register(selector, SelectionKey.OP_ACCEPT);

            Log.v(TAG, "bind to " + socketAddress);

            while (running) {
                // Blocks until a key is ready, or until stop() calls wakeup() so the running flag
                // is checked again.
                selector.select();
                Set<SelectionKey> selectedKeys = selector.selectedKeys();
                Iterator<SelectionKey> it = selectedKeys.iterator();
                while (it.hasNext()) {
                    SelectionKey key = it.next();
                    // The selector never clears its selected set. Without this removal, the same
                    // key would be handled again on the next pass.
                    it.remove();
                    SelectableChannel nextKey = null;

                    if (!key.isValid()) {
                        Log.w(TAG, "not valid key, continue");
                        continue;
                    }

                    nextKey = key.channel();
                    if (key.isAcceptable() && nextKey == serverChannel) {
                        Log.v(TAG, "accept new tcp connection");
                        // Accept the new connection
                        if (null != socketChannel) {
                            socketChannel.close();
                            Log.w(TAG, "close previous tcp connection");
                        }
                        socketChannel = serverChannel.accept();
                        socketChannel.configureBlocking(false);
                        // Add the new connection to the selector
                        socketChannel.register(selector, SelectionKey.OP_READ);
                        Log.v(TAG, "accept a new connection from client: " + socketChannel);
                        continue;
                    }

                    // The identity check skips keys belonging to a channel that has since been
                    // replaced or closed.
                    if (key.isReadable() && null != socketChannel && nextKey == socketChannel) {
                        // clear() resets the position to 0, which matches the offset 0 passed to
                        // feedBytes below.
                        buffer.clear();
                        // Read the data
                        SocketChannel sc = (SocketChannel) key.channel();
                        int bytesRead = sc.read(buffer);
                        Log.v(TAG, "tcp read " + bytesRead);
                        Log.v(TAG, new String(buffer.array()));
                        if (bytesRead > 0) {
                            eventSource.feedBytes(buffer.array(), 0, bytesRead);
                        } else {
                            if (closeCounter++ > 64) {
                                Log.w(TAG, "close tcp connect");
                                socketChannel.close();
                                socketChannel = null;
                            }
                        }

                    }

                }

            }
            // The loop only exits after stop() has set running to false. Calling it again here
            // closes any channels still open before the listener is told.
            stop();
            if (null != listener)
                listener.onTcpStop();

        } catch (IOException e) {
            Log.exception(e);
            stop();
            if (null != listener)
                listener.onTcpError();
        } finally {
            // Closing the selector is left to this block on every path, because stop() only wakes
            // it.
            if (null != selector) {
                try {
                    selector.close();
                } catch (IOException e) {
                    Log.exception(e);
                }
            }
        }
    }

    public void setEventSource(EventSource eventSource) {
        this.eventSource = eventSource;
    }

    public void setTcpListener(TcpListener tcpListener) {
        this.listener = tcpListener;
    }

    /**
     * Clears the flag and wakes a select() blocked in run(), then closes the client and server
     * channels.
     */
    public void stop() {
        running = false;
        Selector s = selector;
        if (null != s) {
            s.wakeup();
        }
        try {
            if (null != socketChannel) {
                socketChannel.close();
                socketChannel = null;
            }
            if (null != serverChannel) {
                serverChannel.close();
                serverChannel = null;
            }
        } catch (IOException e) {
            // Both references are dropped even when close fails, so a later stop() does not try
            // the failed close again.
            socketChannel = null;
            serverChannel = null;
            Log.exception(e);
            e.printStackTrace();
        }
    }

    public interface TcpListener {
        void onTcpStop();

        void onTcpError();
    }

}
