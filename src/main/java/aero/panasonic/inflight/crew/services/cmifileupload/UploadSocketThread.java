/*
 * Runs a single-threaded, non-blocking NIO client that sends one file upload to the air server
 * host on port 50774. Other code hands it one message at a time through sendMessage. The select
 * loop in run() encodes that message into a little-endian header of up to three ints plus an
 * optional payload, then writes the header and then the payload on writable events. After a full
 * payload write it calls FileUploadManager for the next chunk or for EOF, and on read events it
 * decodes 8-byte int pairs as acknowledgements. Any I/O failure closes the channel, and the next
 * loop pass reopens it; stop() ends the loop, after which the channel and selector are closed.
 */
package aero.panasonic.inflight.crew.services.cmifileupload;

import aero.panasonic.inflight.services.utils.HostNameManager;
import aero.panasonic.inflight.services.utils.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

class UploadSocketThread implements Runnable {

    private static final String TAG = "c";
    /**
     * Static, so every instance shares one host name, and each constructor call overwrites it with
     * the current value from HostNameManager.
     */
    private static String hostName;
    /**
     * Only ever cleared, in onConnect; nothing in this class adds to it.
     */
    private ConcurrentLinkedQueue<ByteBuffer> pendingPayloads = new ConcurrentLinkedQueue<>();
    /**
     * Receive buffer of 572 bytes, allocated in run(); acknowledgement pairs are decoded from it
     * and any partial trailing pair is kept by compact().
     */
    private ByteBuffer inputBuffer;
    /**
     * Holds one payload, copied from the message's "payload" entry, with capacity
     * FileUploadManager.BUFFER_SIZE; it is written after the header.
     */
    private ByteBuffer outputBuffer;
    /**
     * Channel with the remote host.
     */
    private SocketChannel channel;
    /**
     * Address to open the client to.
     */
    private InetSocketAddress address;
    /**
     * The selector that manages events on the channel.
     */
    private Selector selector;
    /**
     * Whether this client should continue.
     */
    private boolean running = true;
    /**
     * Whether a message is currently being written.
     */
    private boolean commandInProgress;
    /**
     * Buffer to hold incoming header bytes.
     */
    private ByteBuffer inputHeaderBuffer;
    /**
     * Buffer for outgoing header bytes.
     */
    private ByteBuffer outputHeader;
    /**
     * Whether the header is the next part to be written.
     */
    private boolean writingHeader;
    /**
     * Signals disconnect state to thread.
     */
    private boolean disconnected;
    /**
     * Set when a read returns -1; makes onConnect start the next connection with read interest
     * instead of write interest.
     */
    private boolean serverClosedConnection;
    /**
     * Latest message from sendMessage; encoding removes its entries, so the isEmpty check in run()
     * stops the same message being encoded twice.
     */
    private PacketParams pendingMessage;
    private FileUpload upload;
    /**
     * Becomes true once EOF is requested; after that, acknowledgements are reported as
     * STATUS_MESSAGE instead of UPLOAD_RESPONSE_MESSAGE.
     */
    private boolean eofSent = false;


    /**
     * Recreated by openChannel and cancelled in onConnect, so a successful connect always clears
     * it.
     */
    private TimerTask connectTimeout = null;
    /**
     * Timeout for each select call, in milliseconds.
     */
    private int selectTimeout = 30000;

    /**
     * Only prepares the selector and host name; the socket is opened later, in run().
     */
    public UploadSocketThread(FileUpload fileUpload) {
        try {
            Log.v(TAG, "Creating Socket Thread Instance for: " + fileUpload.getFileName());
            hostName = HostNameManager.getAirServerHostName();
            selector = Selector.open();
            upload = fileUpload;
        } catch (IOException e) {
            Log.e(TAG, "IOException while opening a channel: " + e.getMessage());
        }

    }


    // Closes the connection's channel.
    private void closeChannel() {
        Log.v(TAG, "closeChannel ");
        // Close channel
        if (channel == null) {
            return;
        }
        try {
            channel.close();
        } catch (Exception ignored) {
        }

        channel = null;
        address = null;
    }

    // Opens a connection on the channel.
    private void openChannel() {
        // Any failure below closes the channel, so the run loop retries after the next select
        // returns, which can take up to selectTimeout.
        try {
            Log.v(TAG, "Open  socket channel");
            // Reset the connection timeout task
            if (connectTimeout != null) {
                connectTimeout.cancel();
                connectTimeout = null;
            }
            if (connectTimeout == null) {
                connectTimeout = new ConnectTimeoutTask();
            }
            // The port is fixed at 50774; hostName comes from the constructor.
            address = new InetSocketAddress(hostName, 50774);

            channel = selector.provider().openSocketChannel();
            channel.configureBlocking(false);
            Socket socket = channel.socket();

            socket.setKeepAlive(true);
            socket.setSoLinger(false, 0);

            // Registration happens before connect(), so a non-blocking connect that is still
            // pending is completed later through the isConnectable branch of run().
            channel.register(selector, SelectionKey.OP_CONNECT | SelectionKey.OP_WRITE);
            Log.v(TAG, "Channel connecting...1: ");

            // A non-blocking connect returns true only if it finished at once; in that case
            // onConnect must be called here, because no connect event will follow.
            if (channel.connect(address)) {
                // Connected immediately.
                Log.v(TAG, "Channel connecting...2");
                onConnect(channel.keyFor(selector));
            }
            Log.v(TAG, "Channel opened");
        } catch (Exception e) {
            Log.d(TAG, "Channel open exception: " + e);
            closeChannel();
        }
    }

    // Called when the channel has connected.
    private void onConnect(SelectionKey key) throws Exception {
        // Clear connection timeout
        if (connectTimeout != null) {
            connectTimeout.cancel();
            connectTimeout = null;
        }

        // Clearing commandInProgress lets the run loop encode a fresh message on this new
        // connection; a half-written message from a dropped connection is abandoned.
        commandInProgress = false;
        if (serverClosedConnection) {
            // After the server has closed a connection, the next one first waits for incoming
            // data; run() still ORs OP_WRITE onto the key after calling onConnect from the connect
            // event.
            key.interestOps(SelectionKey.OP_READ);
        } else {
            key.interestOps(SelectionKey.OP_WRITE);
        }
        // Ready to receive
        inputHeaderBuffer.clear().limit(4);
        inputBuffer.clear();
        Log.v(TAG, "on Connect: " + disconnected);
        pendingPayloads.clear();
        // Only a connection that follows an earlier disconnect is reported to the manager as a
        // reset; the first connect is not.
        if (disconnected) {

            FileUploadManager.getInstance().connectionReset();
        }
    }

    // Stops the client. Call this to shutdown the client from an external caller.
    protected final synchronized void stop() {
        upload.setIsTerminating(true);
        running = false;
    }

    /**
     * Sends a message to the server, potentially deferring until connected.
     */
    public final void sendMessage(PacketParams message, MessageType messageType) {
        Log.v(TAG, message.toString() + " : " + messageType);
        try {
            pendingMessage = message;
            // Wakes a blocked select() so the run loop picks up the message right away instead of
            // waiting out the timeout.
            selector.wakeup();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void run() {
        Log.v(TAG, "Socket thread started: ");
        address = new InetSocketAddress(hostName, 50774);
        Log.v(TAG, "mAddress : " + address.toString());
        // The buffers are allocated here, before openChannel, because onConnect clears them. The
        // outgoing header holds at most three 4-byte ints, which makes 12 bytes.
        inputHeaderBuffer = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN);
        outputHeader = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
        inputBuffer = ByteBuffer.allocate(572);
        outputBuffer = ByteBuffer.allocate(FileUploadManager.BUFFER_SIZE).order(ByteOrder.LITTLE_ENDIAN);

        channel = null;
        try {
            // Select loop for connection channel
            openChannel();
            while (running) {
                try {
                    // An I/O failure in select ends the loop, which then closes the channel and
                    // the selector.
                    selector.select(selectTimeout);
                } catch (IOException e) {
                    running = false;
                    continue;
                }

                // If channel is not open, open it... this also inits the connectTimeout
                if (channel == null) {
                    openChannel();
                }
                // If already open, check the state:
                else {
                    // If connected and a message is waiting, prepare it for writing.
                    if (channel != null && channel.isConnected()) {
                        Log.d(TAG, "mChannel.isConnected(): " + channel.isConnected());
                        // If new payload incoming.
                        if (pendingMessage != null && !pendingMessage.isEmpty() && !commandInProgress) {
                            outputHeader.clear();
                            outputBuffer.clear();

                            Log.v(TAG, "Writing header : " + pendingMessage.toString());

                            Log.v(TAG, "writeToBuffer() : " + pendingMessage.get("message_type") + ", file: " + upload.getFileName());
                            // The type entry is removed first, so only the field entries remain to
                            // be encoded and removed below.
                            MessageType messageType = (MessageType) pendingMessage.remove("message_type");
                            switch (messageType) {
                                // Request header: sessionId then startPosition, as little-endian
                                // ints. For example, sessionId 7 and startPosition 0 give the 8
                                // bytes 07 00 00 00 00 00 00 00, with no payload.
                                case REQUEST_HEADER: {
                                    if (pendingMessage.containsKey("sessionId")) {
                                        Log.v(TAG, String.valueOf(pendingMessage.get("sessionId")));
                                        outputHeader.putInt((int) pendingMessage.remove("sessionId"));
                                    }
                                    if (pendingMessage.containsKey("startPosition")) {
                                        Log.v(TAG, String.valueOf(pendingMessage.get("startPosition")));
                                        outputHeader.putInt((int) pendingMessage.remove("startPosition"));
                                    }

                                    break;
                                }
                                // Data packet: sessionId, fileOffset and packetSize make a 12-byte
                                // header, followed by the payload bytes. The payload's remaining
                                // bytes must fit in BUFFER_SIZE.
                                case PACKET_HEADER: {
                                    if (pendingMessage.containsKey("sessionId")) {
                                        Log.v(TAG, String.valueOf(pendingMessage.get("sessionId")));
                                        outputHeader.putInt((int) pendingMessage.remove("sessionId"));
                                    }
                                    if (pendingMessage.containsKey("fileOffset")) {
                                        Log.v(TAG, String.valueOf(pendingMessage.get("fileOffset")));
                                        outputHeader.putInt((int) pendingMessage.remove("fileOffset"));
                                    }
                                    if (pendingMessage.containsKey("packetSize")) {
                                        Log.v(TAG, String.valueOf(pendingMessage.get("packetSize")));
                                        outputHeader.putInt((int) pendingMessage.remove("packetSize"));
                                    }
                                    if (pendingMessage.containsKey("payload")) {
                                        outputBuffer.put((ByteBuffer) pendingMessage.remove("payload"));
                                    }
                                    break;
                                }
                                // The EOF header carries three ints and no payload, so
                                // outputBuffer flips to empty and the write path finishes the
                                // command right after the header.
                                case EOF_PACKET_HEADER: {
                                    if (pendingMessage.containsKey("sessionId")) {
                                        Log.v(TAG, String.valueOf(pendingMessage.get("sessionId")));
                                        outputHeader.putInt((int) pendingMessage.remove("sessionId"));
                                    }
                                    if (pendingMessage.containsKey("startPosition")) {
                                        Log.v(TAG, String.valueOf(pendingMessage.get("startPosition")));
                                        outputHeader.putInt((int) pendingMessage.remove("startPosition"));
                                    }
                                    if (pendingMessage.containsKey("packetSize")) {
                                        Log.v(TAG, String.valueOf(pendingMessage.get("packetSize")));
                                        outputHeader.putInt((int) pendingMessage.remove("packetSize"));
                                    }
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }

                            // Ready to read data
                            outputHeader.flip();
                            if (outputBuffer != null) {
                                outputBuffer.flip();
                            }

                            if (channel != null) {
                                // Set mode to write
                                SelectionKey key = channel.keyFor(selector);
                                int ops = key.interestOps();
                                ops |= SelectionKey.OP_WRITE;
                                key.interestOps(ops);
                            }

                            // These flags route the next writable events to the header branch
                            // first, then to the payload branch.
                            writingHeader = true;
                            commandInProgress = true;
                        }
                    } else if (channel != null && !channel.isConnectionPending()) {
                        Log.d(TAG, "mChannel.isConnectionPending(): " + channel.isConnectionPending());
                        openChannel();
                    }
                }

                Iterator<SelectionKey> iKey;
                SelectionKey key;
                Set<SelectionKey> selectedKeys;
                selectedKeys = selector.selectedKeys();
                iKey = selectedKeys.iterator();
                // The branches are chained with else-if, so each key handles one event kind per
                // pass: connect comes before read, and read before write.
                while (iKey.hasNext()) {
                    key = iKey.next();
                    try {
                        Log.v(TAG, "handleIO: " + key.isAcceptable() + ": " + key.isConnectable() + ": " + key.isReadable() + ": " + key.isWritable());

                        if (key.isConnectable() && !upload.isTerminating()) {
                            // Finishing the connection.
                            try {
                                // finishConnect returns false while the handshake is still
                                // pending; the key stays registered, and a later connect event
                                // retries.
                                if (channel != null && channel.finishConnect()) {
                                    onConnect(key);
                                    int ops = key.interestOps();
                                    ops |= SelectionKey.OP_WRITE;
                                    key.interestOps(ops);
                                    Log.d(TAG, "connected.");
                                } else {
                                    Log.d(TAG, "Not yet connected.");
                                }
                            } catch (IOException e) {
                                Log.e(TAG, "onDisconnect..IOException: " + e.getMessage());
                                Log.e(TAG, "onDisconnect..!");
                                // The other side is disconnected
                                disconnected = true;
                                closeChannel();
                            } catch (Exception e) {
                                Log.e(TAG, "onDisconnect..Exception: " + e.getMessage());
                                Log.e(TAG, "onDisconnect..!");
                                // The other side is disconnected
                                disconnected = true;
                                closeChannel();
                            }
                        }

                        // Reads incoming response from remote.
                        else if (key.isReadable() && !upload.isTerminating()) {
                            Log.v(TAG, " Read Event received:");
                            int numBytesRead = 0;
                            Log.v(TAG, " Reached here 1");

                            try {
                                Log.v(TAG, " Reached here 2");
                                if (channel != null) {
                                    // Try reading all the bytes we need
                                    numBytesRead = channel.read(inputBuffer);
                                    Log.v(TAG, "Bytes read: " + numBytesRead);
                                }
                            } catch (IOException e) {
                                Log.v(TAG, "Disconnect 6: ");
                                Log.e(TAG, "onDisconnect..!");
                                disconnected = true;
                                closeChannel();
                            }
                            // A return of -1 means end of stream. The flag makes the reconnect
                            // start by reading, and continue skips decoding because the channel
                            // and key are gone.
                            if (numBytesRead == -1) {
                                // Indicates the server has closed the socket
                                serverClosedConnection = true;
                                Log.v(TAG, "Disconnect 7: ");
                                Log.e(TAG, "onDisconnect..!");
                                disconnected = true;
                                closeChannel();
                                continue;
                            }
                            // We're done with reading for this run through the loop, so stop read polling
                            key.interestOps(key.interestOps() & ~SelectionKey.OP_READ);

                            // Maybe we're ready to write already? Enable write polling to find out
                            key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);

                            Log.v(TAG, " Reached here 3");
                            // Prepare the buffer for reading the response
                            inputBuffer.flip();


                            Log.v(TAG, " Reached here 4");
                            ByteBuffer rxBuffer = inputBuffer;
                            rxBuffer.order(ByteOrder.LITTLE_ENDIAN);
                            Log.v(TAG, "readFromServer():" + !eofSent);

                            // Each 8 bytes form two little-endian ints passed to ackReceived. For
                            // example, 12 bytes received give one call and leave 4 bytes, which
                            // compact() moves to the front so the next read completes the pair.
                            while (rxBuffer.remaining() >= 8) {
                                if (!eofSent) {
                                    FileUploadManager.getInstance().ackReceived(MessageType.UPLOAD_RESPONSE_MESSAGE, rxBuffer.getInt(), rxBuffer.getInt());
                                } else {
                                    FileUploadManager.getInstance().ackReceived(MessageType.STATUS_MESSAGE, rxBuffer.getInt(), rxBuffer.getInt());
                                }
                            }
                            rxBuffer.compact();
                        }

                        // Process outgoing to remote.
                        else if (key.isWritable() && !upload.isTerminating()) {
                            Log.v(TAG, "Write event received: Is command in progress: " + commandInProgress);
                            Log.v(TAG, "Bytes in mOutputHeader? : " + outputHeader.limit());
                            Log.v(TAG, "Is outputBuffer empty? : " + !outputBuffer.hasRemaining());

                            int numBytesWritten = 0;
                            // With nothing to send, the key switches to read interest and waits
                            // for the server's response.
                            if (!commandInProgress) {
                                Log.v(TAG, "Write event received....1");
                                // No command in progress, disable writing
                                key.interestOps(key.interestOps() & ~SelectionKey.OP_WRITE);

                                // Set mode to read
                                key.interestOps(key.interestOps() | SelectionKey.OP_READ);
                            } else if (writingHeader) {
                                // If we were writing the header, then start writing the payload
                                // after we're done.
                                Log.v(TAG, "Write event received....2");
                                try {
                                    if (channel != null) {
                                        numBytesWritten = channel.write(outputHeader);
                                        Log.v(TAG, "Bytes written: " + numBytesWritten);
                                    }
                                } catch (Exception e) {
                                    Log.v(TAG, "Got exception while writing: " + e.getMessage());
                                    Log.e(TAG, "onDisconnect..!");
                                    disconnected = true;
                                    closeChannel();
                                }
                                // The header was written only in part; the rest is sent on a later
                                // writable event.
                                if (outputHeader.hasRemaining()) {
                                    Log.v(TAG, "Write event received....3");
                                    continue;
                                }
                                writingHeader = false;
                                // With no payload to follow, the command is complete after the
                                // header, as for request and EOF headers.
                                if (!outputBuffer.hasRemaining()) {
                                    Log.v(TAG, "Write event received....4");
                                    commandInProgress = false;
                                    continue;
                                }
                            } else if (outputBuffer != null && outputBuffer.hasRemaining()) {
                                Log.v(TAG, "Write event received....5");
                                try {
                                    String output = new String(outputBuffer.array(), "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (channel != null) {
                                        numBytesWritten = channel.write(outputBuffer);
                                    }
                                    if (outputBuffer.hasRemaining()) {
                                        continue;
                                    }
                                    // After each complete payload write the manager is asked for the next
                                    // chunk, or for EOF once no data is left. eofSent switches how
                                    // later responses are interpreted.
                                    if (upload.isTerminating()) {
                                        continue;
                                    }
                                    // Any message produced by these calls is encoded only on a
                                    // later loop pass, after commandInProgress is cleared below.
                                    if (FileUploadManager.getInstance().hasRemaining()) {
                                        Log.v(TAG, "Write event received....6");
                                        FileUploadManager.getInstance().uploadFileContent();
                                    } else {
                                        Log.v(TAG, "Write event received....7");
                                        // This is set before sendEof, so any acknowledgement read
                                        // from now on is reported as STATUS_MESSAGE.
                                        eofSent = true;
                                        FileUploadManager.getInstance().sendEof();
                                    }
                                } catch (IOException e) {
                                    Log.v(TAG, "IOException while writing: " + e.getMessage());
                                    Log.e(TAG, "onDisconnect..!");
                                    disconnected = true;
                                    closeChannel();
                                }
                                if (outputBuffer.hasRemaining()) {
                                    continue;
                                }
                                // The command is done, so the next message starts again with its
                                // header.
                                writingHeader = true;
                                commandInProgress = false;
                            }
                            Log.v(TAG, "Bytes written: " + numBytesWritten);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "onDisconnect..while getting Selector key set: " + e.getMessage());
                        Log.e(TAG, "onDisconnect..!");
                        disconnected = true;
                        closeChannel();
                    }
                }
                // The selector never removes keys from the selected set itself, so the set must be
                // cleared here or the same events would be handled again.
                selectedKeys.clear();
            }
            Log.d(TAG, "File Upload client stopped.");
            closeChannel();
            Log.v(TAG, "closeSelector() ");
            // Close selector
            try {
                selector.close();
            } catch (IOException e) {
                Log.e(TAG, "IOException while closing Selector: " + e.getMessage());
            }
        } catch (Exception ex) {
            Log.e(TAG, ":" + ex.getMessage());
        }
    }

}
